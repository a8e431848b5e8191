/*
 * Connects the all-trainings screen to its layout. bind first runs the parent binding, then finds
 * five views by id and stores each in the matching field of the target. The sort label and the age
 * label each get a click listener that forwards to the target's onViewClicked. unbind runs the
 * parent first, then nulls the same five fields so the activity no longer holds its views.
 */
package com.calnozo.sofun.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnozo.sofun.R;

public class AllTrainingActivity$$ViewBinder<T extends AllTrainingActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, with the quoted description, when the layout lacks this id, so a
    // layout mismatch fails at bind time.
    view = finder.findRequiredView(source, R.id.rv_training_type, "field 'rvTrainingType'");
    target.rvTrainingType = finder.castView(view, R.id.rv_training_type, "field 'rvTrainingType'");
    view = finder.findRequiredView(source, R.id.tv_order_by, "field 'tvOrderBy' and method 'onViewClicked'");
    target.tvOrderBy = finder.castView(view, R.id.tv_order_by, "field 'tvOrderBy'");
    // DebouncingOnClickListener drops a click that comes before the previous one has been handled,
    // so one quick double tap opens one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both labels share this handler; onViewClicked branches on the view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_age_order, "field 'tvAgeOrder' and method 'onViewClicked'");
    target.tvAgeOrder = finder.castView(view, R.id.tv_age_order, "field 'tvAgeOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_all_training, "field 'rvAllTraining'");
    target.rvAllTraining = finder.castView(view, R.id.rv_all_training, "field 'rvAllTraining'");
    view = finder.findRequiredView(source, R.id.srl_all_training, "field 'srlAllTraining'");
    target.srlAllTraining = finder.castView(view, R.id.srl_all_training, "field 'srlAllTraining'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields releases the views held by the activity.
    target.rvTrainingType = null;
    target.tvOrderBy = null;
    target.tvAgeOrder = null;
    target.rvAllTraining = null;
    target.srlAllTraining = null;
  }
}
