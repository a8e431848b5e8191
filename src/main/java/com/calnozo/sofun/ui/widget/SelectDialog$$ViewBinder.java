/*
 * Attaches a SelectDialog's views from its inflated layout to the dialog's package-private fields,
 * and sends cancel and confirm clicks to its onViewClicked. bind must run after the layout is set,
 * because each findRequiredView call looks up an id in the source view. unbind nulls the same five
 * fields that bind filled.
 */
package com.calnozo.sofun.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnozo.sofun.R;

public class SelectDialog$$ViewBinder<T extends com.calnozo.sofun.ui.widget.SelectDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // Cancel and confirm share one handler method on the dialog, which tells them apart by view
    // id; ButterKnife's DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.rg_date, "field 'rgDate'");
    target.rgDate = finder.castView(view, R.id.rg_date, "field 'rgDate'");
  }

  /**
   * Clearing the fields means the dialog no longer holds references to its views once unbound.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.tvContent = null;
    target.rgDate = null;
  }
}
