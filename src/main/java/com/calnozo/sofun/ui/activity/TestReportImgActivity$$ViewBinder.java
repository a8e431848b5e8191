/*
 * Connects the report image view: after the parent binder runs, bind looks up the required
 * ssv_report view and stores it, cast to the zoomable image type, in the activity's field. unbind
 * clears that field after the parent's cleanup.
 */
package com.calnozo.sofun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.calnozo.sofun.R;

public class TestReportImgActivity$$ViewBinder<T extends TestReportImgActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ssv_report, "field 'ssvReport'");
    target.ssvReport = finder.castView(view, R.id.ssv_report, "field 'ssvReport'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.ssvReport = null;
  }
}
