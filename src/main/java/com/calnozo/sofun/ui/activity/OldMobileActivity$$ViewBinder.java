/*
 * Connects OldMobileActivity's masked-number label, code button and code input to the layout, and
 * sends clicks on the code button and next button to onViewClicked; unbind clears the three fields
 * after the parent's.
 */
package com.calnozo.sofun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnozo.sofun.R;

public class OldMobileActivity$$ViewBinder<T extends com.calnozo.sofun.ui.activity.OldMobileActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_old_no, "field 'tvOldNo'");
    target.tvOldNo = finder.castView(view, R.id.tv_old_no, "field 'tvOldNo'");
    // The code button is kept as a field so the countdown can relabel and disable it.
    view = finder.findRequiredView(source, R.id.tv_get_check_code, "field 'tvGetCheckCode' and method 'onViewClicked'");
    target.tvGetCheckCode = finder.castView(view, R.id.tv_get_check_code, "field 'tvGetCheckCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_check_code, "field 'etCheckCode'");
    target.etCheckCode = finder.castView(view, R.id.et_check_code, "field 'etCheckCode'");
    // btn_next has only a listener and no field, so unbind does not touch it.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvOldNo = null;
    target.tvGetCheckCode = null;
    target.etCheckCode = null;
  }
}
