/*
 * Wires CloseDialog's three clickable views to its onViewClicked method when ButterKnife binds the
 * dialog. Each lookup fails with the quoted description if the id is absent from the layout.
 */
package com.calnozo.sofun.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnozo.sofun.R;

public class CloseDialog$$ViewBinder<T extends CloseDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_close_task, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_never_notify, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Left empty because no views are stored in fields; bind only attaches listeners.
   */
  @Override
  public void unbind(T target) {
  }
}
