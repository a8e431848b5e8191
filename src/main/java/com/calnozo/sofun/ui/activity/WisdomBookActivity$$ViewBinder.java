/*
 * Binds the three views of the article library screen into WisdomBookActivity's fields on top of
 * the base activity's views, and clears them again on unbind. Each lookup fails with its quoted
 * description when the id is missing from the layout.
 */
package com.calnozo.sofun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;

public class WisdomBookActivity$$ViewBinder<T extends WisdomBookActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the inherited views are bound before these three.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_ad, "field 'ivAd'");
    target.ivAd = finder.castView(view, R.id.iv_ad, "field 'ivAd'");
    view = finder.findRequiredView(source, R.id.rv_type, "field 'rvType'");
    target.rvType = finder.castView(view, R.id.rv_type, "field 'rvType'");
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.ivAd = null;
    target.rvType = null;
    target.rvContent = null;
  }
}
