/*
 * Binds the message RecyclerView and the swipe-refresh layout to MsgListActivity's fields after
 * the base binder runs, and clears both on unbind.
 */
package com.calnozo.sofun.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class MsgListActivity$$ViewBinder<T extends com.calnozo.sofun.ui.activity.MsgListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv_msg, "field 'rvMsg'");
    // castView checks that the found view matches the field's declared type before assigning it.
    target.rvMsg = finder.castView(view, R.id.rv_msg, "field 'rvMsg'");
    view = finder.findRequiredView(source, R.id.srl_msg, "field 'srlMsg'");
    target.srlMsg = finder.castView(view, R.id.srl_msg, "field 'srlMsg'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.rvMsg = null;
    target.srlMsg = null;
  }
}
