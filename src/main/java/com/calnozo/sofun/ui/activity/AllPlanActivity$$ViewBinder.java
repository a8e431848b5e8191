/*
 * Connects the all-plans screen to its layout. bind first runs the parent binding, then looks up
 * five views by id and stores each one in the matching field of the target. Both ordering labels
 * get a click listener that calls the target's onViewClicked. unbind runs the parent first and
 * then nulls the same five fields.
 */
package com.calnozo.sofun.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnozo.sofun.R;

public class AllPlanActivity$$ViewBinder<T extends AllPlanActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, with the quoted description, if the layout has no view with this
    // id, so a layout mismatch fails at bind time instead of as a later null field.
    view = finder.findRequiredView(source, R.id.rv_plan_type, "field 'rvPlanType'");
    target.rvPlanType = finder.castView(view, R.id.rv_plan_type, "field 'rvPlanType'");
    view = finder.findRequiredView(source, R.id.tv_order_by, "field 'tvOrderBy' and method 'onViewClicked'");
    target.tvOrderBy = finder.castView(view, R.id.tv_order_by, "field 'tvOrderBy'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap opens only one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both labels share this handler; onViewClicked tells them apart by view id.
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
    view = finder.findRequiredView(source, R.id.rv_all_plan, "field 'rvAllPlan'");
    target.rvAllPlan = finder.castView(view, R.id.rv_all_plan, "field 'rvAllPlan'");
    view = finder.findRequiredView(source, R.id.srl_all_plan, "field 'srlAllPlan'");
    target.srlAllPlan = finder.castView(view, R.id.srl_all_plan, "field 'srlAllPlan'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields lets the activity drop its view references once it is unbound.
    target.rvPlanType = null;
    target.tvOrderBy = null;
    target.tvAgeOrder = null;
    target.rvAllPlan = null;
    target.srlAllPlan = null;
  }
}
