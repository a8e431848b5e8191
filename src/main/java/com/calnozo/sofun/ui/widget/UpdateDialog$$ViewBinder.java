/*
 * Attaches UpdateDialog's version label, update button and info text from the dialog's layout, and
 * sends button clicks to onViewClicked. bind requires the content view to already contain each id,
 * since findRequiredView looks each one up. unbind clears the same three fields.
 */
package com.calnozo.sofun.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnozo.sofun.R;

public class UpdateDialog$$ViewBinder<T extends com.calnozo.sofun.ui.widget.UpdateDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version_code, "field 'tvVersionCode'");
    target.tvVersionCode = finder.castView(view, R.id.tv_version_code, "field 'tvVersionCode'");
    view = finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = finder.castView(view, R.id.btn_update, "field 'btnUpdate'");
    // The debouncing listener drops rapid repeat taps on the update button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_update_info, "field 'tvUpdateInfo'");
    target.tvUpdateInfo = finder.castView(view, R.id.tv_update_info, "field 'tvUpdateInfo'");
  }

  @Override
  public void unbind(T target) {
    target.tvVersionCode = null;
    target.btnUpdate = null;
    target.tvUpdateInfo = null;
  }
}
