/*
 * Connects NewMobileActivity's phone input, code button and code input to the layout, and routes
 * clicks on the code button and the next button to onViewClicked; unbind clears the three fields
 * after the parent's unbind.
 */
package com.calnozo.sofun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnozo.sofun.R;

public class NewMobileActivity$$ViewBinder<T extends com.calnozo.sofun.ui.activity.NewMobileActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Parent bind runs first; each required lookup fails with its quoted description if the id is
   * missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_new_phone_no, "field 'etNewPhoneNo'");
    target.etNewPhoneNo = finder.castView(view, R.id.et_new_phone_no, "field 'etNewPhoneNo'");
    // The code button is both a field and a click source, so the activity can change its text and
    // clickability during the countdown.
    view = finder.findRequiredView(source, R.id.tv_get_check_code, "field 'tvGetCheckCode' and method 'onViewClicked'");
    target.tvGetCheckCode = finder.castView(view, R.id.tv_get_check_code, "field 'tvGetCheckCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_check_code, "field 'etCheckCode'");
    target.etCheckCode = finder.castView(view, R.id.et_check_code, "field 'etCheckCode'");
    // btn_next gets only a listener, so unbind leaves nothing for it.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.etNewPhoneNo = null;
    target.tvGetCheckCode = null;
    target.etCheckCode = null;
  }
}
