/*
 * Looks up the R.id.vp_photo pager in QrCodeDialog's layout and stores it in vpPhoto, failing with
 * the quoted description if it is absent; unbind sets the field back to null.
 */
package com.calnozo.sofun.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;

public class QrCodeDialog$$ViewBinder<T extends QrCodeDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_photo, "field 'vpPhoto'");
    target.vpPhoto = finder.castView(view, R.id.vp_photo, "field 'vpPhoto'");
  }

  @Override
  public void unbind(T target) {
    target.vpPhoto = null;
  }
}
