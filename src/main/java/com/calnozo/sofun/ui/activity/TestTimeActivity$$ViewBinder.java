/*
 * Connects the test-time list views: after the parent binder runs, bind looks up the required
 * RecyclerView and SwipeRefreshLayout by id and stores each one in the activity's field. unbind
 * nulls both fields after the parent's cleanup. Either view missing from the layout makes bind
 * throw.
 */
package com.calnozo.sofun.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;

public class TestTimeActivity$$ViewBinder<T extends TestTimeActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv_test_time, "field 'rvTestTime'");
    target.rvTestTime = finder.castView(view, R.id.rv_test_time, "field 'rvTestTime'");
    view = finder.findRequiredView(source, R.id.srl_test_time, "field 'srlTestTime'");
    target.srlTestTime = finder.castView(view, R.id.srl_test_time, "field 'srlTestTime'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.rvTestTime = null;
    target.srlTestTime = null;
  }
}
