/*
 * Fills EditDialog's seven view fields from its layout and routes the cancel and confirm views to
 * onViewClicked; unbind clears those fields. Each findRequiredView fails with the quoted
 * description if the id is missing, and castView checks that the view fits the field's type.
 */
package com.calnozo.sofun.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnozo.sofun.R;

public class EditDialog$$ViewBinder<T extends EditDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // The same view is both stored and given a debounced click listener, so rapid repeated taps on
    // cancel trigger onViewClicked once.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rgGender and dpBirthday are bound even when they will stay hidden, because
    // EditDialog.onCreate touches both for every type.
    view = finder.findRequiredView(source, R.id.rg_gender, "field 'rgGender'");
    target.rgGender = finder.castView(view, R.id.rg_gender, "field 'rgGender'");
    view = finder.findRequiredView(source, R.id.dp_birthday, "field 'dpBirthday'");
    target.dpBirthday = finder.castView(view, R.id.dp_birthday, "field 'dpBirthday'");
  }

  /**
   * Nulls the fields so the dialog stops referencing its views; the click listeners already
   * attached stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.etContent = null;
    target.tvContent = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.rgGender = null;
    target.dpBirthday = null;
  }
}
