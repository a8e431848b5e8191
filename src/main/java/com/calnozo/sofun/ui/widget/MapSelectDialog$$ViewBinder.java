/*
 * Binds MapSelectDialog's three map-choice views into fields and attaches debounced click
 * listeners. These route all four views, including tv_cancel, to onViewClicked.
 */
package com.calnozo.sofun.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnozo.sofun.R;

public class MapSelectDialog$$ViewBinder<T extends MapSelectDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, and castView then
    // checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.tv_baidu_map, "field 'tvBaiduMap' and method 'onViewClicked'");
    target.tvBaiduMap = finder.castView(view, R.id.tv_baidu_map, "field 'tvBaiduMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gaode_map, "field 'tvGaodeMap' and method 'onViewClicked'");
    target.tvGaodeMap = finder.castView(view, R.id.tv_gaode_map, "field 'tvGaodeMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tengxun_map, "field 'tvTengxunMap' and method 'onViewClicked'");
    target.tvTengxunMap = finder.castView(view, R.id.tv_tengxun_map, "field 'tvTengxunMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_cancel gets only a listener and no field, because the dialog never hides or changes it.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the three fields so the dialog stops referencing its views; tv_cancel had no field to
   * clear.
   */
  @Override
  public void unbind(T target) {
    target.tvBaiduMap = null;
    target.tvGaodeMap = null;
    target.tvTengxunMap = null;
  }
}
