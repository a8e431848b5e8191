/*
 * Binds PhotoDialog's vpPhoto field to the R.id.vp_photo view, failing with the quoted description
 * if it is missing, and nulls the field again on unbind.
 */
package com.calnozo.sofun.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;

public class PhotoDialog$$ViewBinder<T extends PhotoDialog> implements ButterKnife.ViewBinder<T> {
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
