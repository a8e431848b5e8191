/*
 * Connects MineFragment's view fields and click handling to the inflated layout through
 * ButterKnife. bind looks up each view in source by id, casts it to the field's type and stores it
 * on target. It gives eleven of those views a DebouncingOnClickListener, and every listener
 * forwards to the single target.onViewClicked, which tells the views apart by id. Five views
 * (scan, user info, collection, sport, contact) are looked up only to get a listener and are never
 * stored. unbind clears the fourteen stored fields.
 */
package com.calnozo.sofun.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnozo.sofun.R;

/**
 * T is bounded by MineFragment so bind can write its package-private fields and call onViewClicked
 * without casts.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before the next
    // findRequiredView call overwrites it.
    View view;
    // 积分
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    // 用户头像
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onViewClicked'");
    target.ivUserHead = finder.castView(view, R.id.iv_user_head, "field 'ivUserHead'");
    // The debouncing listener drops a click that follows another too closely, so a double tap acts
    // once. doClick receives the tapped view, and onViewClicked switches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // 用户名
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    // 班级
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    // 状态栏
    view = finder.findRequiredView(source, R.id.v_margin, "field 'vMargin'");
    // vMargin is declared as a plain View, so it needs no cast step.
    target.vMargin = view;
    // 签到领积分/已签到
    view = finder.findRequiredView(source, R.id.tv_receive, "field 'tvReceive' and method 'onViewClicked'");
    target.tvReceive = finder.castView(view, R.id.tv_receive, "field 'tvReceive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // 消息
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = finder.castView(view, R.id.iv_msg, "field 'ivMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // 我的资料
    view = finder.findRequiredView(source, R.id.iv_my_data, "field 'ivMyData'");
    target.ivMyData = finder.castView(view, R.id.iv_my_data, "field 'ivMyData'");
    // 我的资料
    view = finder.findRequiredView(source, R.id.rl_my_data, "field 'rlMyData' and method 'onViewClicked'");
    target.rlMyData = finder.castView(view, R.id.rl_my_data, "field 'rlMyData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // 我的班级
    view = finder.findRequiredView(source, R.id.iv_my_class, "field 'ivMyClass'");
    target.ivMyClass = finder.castView(view, R.id.iv_my_class, "field 'ivMyClass'");
    // 我的班级
    view = finder.findRequiredView(source, R.id.rl_my_class, "field 'rlMyClass' and method 'onViewClicked'");
    target.rlMyClass = finder.castView(view, R.id.rl_my_class, "field 'rlMyClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // 设置
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting'");
    target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
    // 设置
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClicked'");
    target.rlSetting = finder.castView(view, R.id.rl_setting, "field 'rlSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // 红点
    view = finder.findRequiredView(source, R.id.iv_red_dot, "field 'ivRedDot'");
    target.ivRedDot = finder.castView(view, R.id.iv_red_dot, "field 'ivRedDot'");
    // From here the descriptions name only a method: these views get a listener but no field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_collection, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_sport, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_contact, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvScore = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvClass = null;
    target.vMargin = null;
    target.tvReceive = null;
    target.ivMsg = null;
    target.ivMyData = null;
    target.rlMyData = null;
    target.ivMyClass = null;
    target.rlMyClass = null;
    target.ivSetting = null;
    target.rlSetting = null;
    target.ivRedDot = null;
  }
}
