/*
 * Connects the training-record layout to a TrainingRecordActivity. bind runs the parent binder,
 * then finds each view by id, casts it to the field's type and stores it in the activity. It also
 * routes taps on the two tab headers to the activity's onViewClicked. unbind runs the parent step
 * and then nulls the same eight fields, so no activity field still points at a view afterwards.
 */
package com.calnozo.sofun.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnozo.sofun.R;

public class TrainingRecordActivity$$ViewBinder<T extends com.calnozo.sofun.ui.activity.TrainingRecordActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * The quoted text passed to each lookup names the field or method that needs the view, and
   * appears in the exception ButterKnife throws when the layout has no view with that id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rl_during_training, "field 'rlDuringTraining' and method 'onViewClicked'");
    target.rlDuringTraining = finder.castView(view, R.id.rl_during_training, "field 'rlDuringTraining'");
    // Both headers call the same handler. The debouncing wrapper ignores a tap that arrives before
    // it re-enables itself, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_finish_training, "field 'rlFinishTraining' and method 'onViewClicked'");
    target.rlFinishTraining = finder.castView(view, R.id.rl_finish_training, "field 'rlFinishTraining'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lists, refresh layouts and empty-state labels are stored without listeners.
    target.rvDuringTraining = finder.castView(finder.findRequiredView(source, R.id.rv_during_training, "field 'rvDuringTraining'"), R.id.rv_during_training, "field 'rvDuringTraining'");
    target.srlDuringTraining = finder.castView(finder.findRequiredView(source, R.id.srl_during_training, "field 'srlDuringTraining'"), R.id.srl_during_training, "field 'srlDuringTraining'");
    target.rvFinishTraining = finder.castView(finder.findRequiredView(source, R.id.rv_finish_training, "field 'rvFinishTraining'"), R.id.rv_finish_training, "field 'rvFinishTraining'");
    target.srlFinishTraining = finder.castView(finder.findRequiredView(source, R.id.srl_finish_training, "field 'srlFinishTraining'"), R.id.srl_finish_training, "field 'srlFinishTraining'");
    target.tvNoIngData = finder.castView(finder.findRequiredView(source, R.id.tv_no_ing_data, "field 'tvNoIngData'"), R.id.tv_no_ing_data, "field 'tvNoIngData'");
    target.tvNoFinishData = finder.castView(finder.findRequiredView(source, R.id.tv_no_finish_data, "field 'tvNoFinishData'"), R.id.tv_no_finish_data, "field 'tvNoFinishData'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.rlDuringTraining = null;
    target.rlFinishTraining = null;
    target.rvDuringTraining = null;
    target.srlDuringTraining = null;
    target.rvFinishTraining = null;
    target.srlFinishTraining = null;
    target.tvNoIngData = null;
    target.tvNoFinishData = null;
  }
}
