/*
 * Connects the splash layout's views to a SplashActivity. bind first lets the parent binder run,
 * then stores the time label and splash image in the activity's fields. Taps on the label go
 * through ButterKnife's debouncing listener, which drops rapid repeat clicks, to onViewClicked.
 * unbind clears both fields after the parent's cleanup.
 */
package com.calnozo.sofun.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnozo.sofun.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if tv_time is missing from the layout, so a layout without it fails
    // at bind time and not later with a null field.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivSplash = finder.castView(finder.findRequiredView(source, R.id.iv_splash, "field 'ivSplash'"), R.id.iv_splash, "field 'ivSplash'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvTime = null;
    target.ivSplash = null;
  }
}
