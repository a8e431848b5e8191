/*
 * Binds the class RecyclerView and the empty-state text to MyClassActivity's fields after the base
 * binder runs, and sets both back to null on unbind.
 */
package com.calnozo.sofun.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;

public class MyClassActivity$$ViewBinder<T extends com.calnozo.sofun.ui.activity.MyClassActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv_my_class, "field 'rvMyClass'");
    // castView checks the found view against the field's declared type before assigning it.
    target.rvMyClass = finder.castView(view, R.id.rv_my_class, "field 'rvMyClass'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.rvMyClass = null;
    target.tvNoData = null;
  }
}
