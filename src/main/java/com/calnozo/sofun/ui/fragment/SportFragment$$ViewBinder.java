/*
 * Connects SportFragment's view fields to the views in its inflated layout and sends clicks on
 * five of those views to the fragment's single onViewClicked handler. bind must run after the
 * layout exists, because every id is looked up in source as a required view, and a missing one
 * fails with the quoted field or method name in its message. unbind later clears the same fourteen
 * fields so the fragment stops holding the views, while the click listeners set in bind stay on
 * the views.
 */
package com.calnozo.sofun.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnozo.sofun.R;

public class SportFragment$$ViewBinder<T extends SportFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the failure message; the clicked view itself is passed on
    // to onViewClicked, which tells the click sources apart by their id.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // fast double tap on search opens one activity rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lists and containers get a field but no listener; only ids whose description names the
    // method are wired to onViewClicked.
    view = finder.findRequiredView(source, R.id.rv_my_task, "field 'rvMyTask'");
    target.rvMyTask = finder.castView(view, R.id.rv_my_task, "field 'rvMyTask'");
    view = finder.findRequiredView(source, R.id.ll_find_training, "field 'llFindTraining' and method 'onViewClicked'");
    target.llFindTraining = finder.castView(view, R.id.ll_find_training, "field 'llFindTraining'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_my_training, "field 'rvMyTraining'");
    target.rvMyTraining = finder.castView(view, R.id.rv_my_training, "field 'rvMyTraining'");
    view = finder.findRequiredView(source, R.id.iv_more_plan, "field 'ivMorePlan'");
    target.ivMorePlan = finder.castView(view, R.id.iv_more_plan, "field 'ivMorePlan'");
    view = finder.findRequiredView(source, R.id.rv_recommend_plan, "field 'rvRecommendPlan'");
    target.rvRecommendPlan = finder.castView(view, R.id.rv_recommend_plan, "field 'rvRecommendPlan'");
    view = finder.findRequiredView(source, R.id.btn_find_training, "field 'btnFindTraining' and method 'onViewClicked'");
    target.btnFindTraining = finder.castView(view, R.id.btn_find_training, "field 'btnFindTraining'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_margin, "field 'vMargin'");
    // vMargin is declared as a plain View, so the found view is stored without a cast.
    target.vMargin = view;
    view = finder.findRequiredView(source, R.id.ll_my_task, "field 'llMyTask'");
    target.llMyTask = finder.castView(view, R.id.ll_my_task, "field 'llMyTask'");
    view = finder.findRequiredView(source, R.id.ll_my_training, "field 'llMyTraining'");
    target.llMyTraining = finder.castView(view, R.id.ll_my_training, "field 'llMyTraining'");
    view = finder.findRequiredView(source, R.id.ll_recommend_plan, "field 'llRecommendPlan' and method 'onViewClicked'");
    target.llRecommendPlan = finder.castView(view, R.id.ll_recommend_plan, "field 'llRecommendPlan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_find_training_btn, "field 'llFindTrainingBtn'");
    target.llFindTrainingBtn = finder.castView(view, R.id.ll_find_training_btn, "field 'llFindTrainingBtn'");
    view = finder.findRequiredView(source, R.id.srl_sport, "field 'srlSport'");
    target.srlSport = finder.castView(view, R.id.srl_sport, "field 'srlSport'");
    view = finder.findRequiredView(source, R.id.iv_red_dot, "field 'ivRedDot'");
    target.ivRedDot = finder.castView(view, R.id.iv_red_dot, "field 'ivRedDot'");
    // iv_my_task has no field in the fragment, only a click handler, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_my_task, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the fields assigned in bind, releasing the fragment's references; the views and
   * their listeners are not touched.
   */
  @Override
  public void unbind(T target) {
    target.ivSearch = null;
    target.rvMyTask = null;
    target.llFindTraining = null;
    target.rvMyTraining = null;
    target.ivMorePlan = null;
    target.rvRecommendPlan = null;
    target.btnFindTraining = null;
    target.vMargin = null;
    target.llMyTask = null;
    target.llMyTraining = null;
    target.llRecommendPlan = null;
    target.llFindTrainingBtn = null;
    target.srlSport = null;
    target.ivRedDot = null;
  }
}
