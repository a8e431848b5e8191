/*
 * Binds the single vBaseMargin view from the shared base layout onto any BaseActivity and clears
 * it on unbind; subclass binders reach this through super.
 */
package com.calnozo.sofun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;

public class BaseActivity$$ViewBinder<T extends com.calnozo.sofun.ui.activity.BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.v_base_margin, "field 'vBaseMargin'");
    target.vBaseMargin = view;
  }

  @Override public void unbind(T target) {

    target.vBaseMargin = null;
  }
}
