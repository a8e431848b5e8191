/*
 * Wires MyDataActivity's view fields and click handlers to its inflated layout. bind looks up each
 * view by id in source, casts it to the field's type and stores it on target. Four clickable views
 * get a debouncing listener that forwards to target.onViewClicked. unbind clears the same ten
 * fields after the parent's unbind. bind has to run after the layout is set, because every lookup
 * here is required.
 */
package com.calnozo.sofun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnozo.sofun.R;

public class MyDataActivity$$ViewBinder<T extends com.calnozo.sofun.ui.activity.MyDataActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * The parent bind runs first so base-class fields are filled before these. Each findRequiredView
   * fails with its quoted description when the id is absent from source, so a layout missing any
   * of these ids fails at bind time rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // vMargin is a plain View, so it is stored without a castView step.
    view = finder.findRequiredView(source, R.id.v_margin, "field 'vMargin'");
    target.vMargin = view;
    view = finder.findRequiredView(source, R.id.tv_total_sport_time, "field 'tvTotalSportTime'");
    target.tvTotalSportTime = finder.castView(view, R.id.tv_total_sport_time, "field 'tvTotalSportTime'");
    view = finder.findRequiredView(source, R.id.tv_stamina_test_date, "field 'tvStaminaTestDate' and method 'onViewClicked'");
    target.tvStaminaTestDate = finder.castView(view, R.id.tv_stamina_test_date, "field 'tvStaminaTestDate'");
    // DebouncingOnClickListener filters rapid repeat clicks before handing the view to doClick, so
    // onViewClicked receives the clicked view and can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_base_project, "field 'rvBaseProject'");
    target.rvBaseProject = finder.castView(view, R.id.rv_base_project, "field 'rvBaseProject'");
    view = finder.findRequiredView(source, R.id.rv_other_project, "field 'rvOtherProject'");
    target.rvOtherProject = finder.castView(view, R.id.rv_other_project, "field 'rvOtherProject'");
    view = finder.findRequiredView(source, R.id.ll_my_data, "field 'llMyData'");
    target.llMyData = finder.castView(view, R.id.ll_my_data, "field 'llMyData'");
    view = finder.findRequiredView(source, R.id.btn_create_report, "field 'btnCreateReport' and method 'onViewClicked'");
    target.btnCreateReport = finder.castView(view, R.id.btn_create_report, "field 'btnCreateReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pull_tip, "field 'tvPullTip'");
    target.tvPullTip = finder.castView(view, R.id.tv_pull_tip, "field 'tvPullTip'");
    view = finder.findRequiredView(source, R.id.sv_test_data, "field 'svTestData'");
    target.svTestData = finder.castView(view, R.id.sv_test_data, "field 'svTestData'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    // iv_return and tv_sport_history only get a listener and no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sport_history, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to the views and
   * still point at target.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.vMargin = null;
    target.tvTotalSportTime = null;
    target.tvStaminaTestDate = null;
    target.rvBaseProject = null;
    target.rvOtherProject = null;
    target.llMyData = null;
    target.btnCreateReport = null;
    target.tvPullTip = null;
    target.svTestData = null;
    target.tvNoData = null;
  }
}
