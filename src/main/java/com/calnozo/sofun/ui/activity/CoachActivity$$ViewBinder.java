/*
 * Binds nine views of the coach screen onto a CoachActivity and sends clicks on both the return
 * and the collect images to the one onViewClicked(View) method. Each listener passes the clicked
 * view, so the activity switches on its id. Every lookup is required, so a layout lacking any of
 * these ids fails at bind time. unbind nulls the same nine fields after the base unbind.
 */
package com.calnozo.sofun.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnozo.sofun.R;
import com.calnozo.sofun.ui.widget.XRecyclerView;

/**
 * Binds the coach screen views after the base binder has set vBaseMargin.
 */
public class CoachActivity$$ViewBinder<T extends com.calnozo.sofun.ui.activity.CoachActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // p0 is the clicked view; onViewClicked tells the two buttons apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_coach_head, "field 'ivCoachHead'");
    target.ivCoachHead = finder.castView(view, R.id.iv_coach_head, "field 'ivCoachHead'");
    view = finder.findRequiredView(source, R.id.tv_coach_name, "field 'tvCoachName'");
    target.tvCoachName = finder.castView(view, R.id.tv_coach_name, "field 'tvCoachName'");
    view = finder.findRequiredView(source, R.id.tv_profile, "field 'tvProfile'");
    target.tvProfile = finder.castView(view, R.id.tv_profile, "field 'tvProfile'");
    view = finder.findRequiredView(source, R.id.tv_good_at, "field 'tvGoodAt'");
    target.tvGoodAt = finder.castView(view, R.id.tv_good_at, "field 'tvGoodAt'");
    view = finder.findRequiredView(source, R.id.rv_pushed_task, "field 'rvPushedTask'");
    target.rvPushedTask = finder.castView(view, R.id.rv_pushed_task, "field 'rvPushedTask'");
    // vMargin is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.v_margin, "field 'vMargin'");
    target.vMargin = view;
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    // This listener is the same as the return button's; only the view id passed on differs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // The base unbind clears vBaseMargin before these fields are nulled.
    super.unbind(target);

    target.ivReturn = null;
    target.ivCoachHead = null;
    target.tvCoachName = null;
    target.tvProfile = null;
    target.tvGoodAt = null;
    target.rvPushedTask = null;
    target.vMargin = null;
    target.tvPosition = null;
    target.ivCollect = null;
  }
}
