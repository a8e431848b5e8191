/*
 * Binds each view field of TrainingDetailActivity to the view with the matching id in source,
 * after the base binder has bound the base-class fields. It also routes clicks on
 * tv_join_training, iv_return and tv_watch_video to the activity's onViewClicked. unbind nulls the
 * same fields. bind must run after the activity's layout is set, because every lookup is a
 * required one and the description string names the field, and where present the method, for that
 * lookup's failure message.
 */
package com.calnozo.sofun.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnozo.sofun.R;
import com.calnozo.sofun.ui.widget.XRecyclerView;

public class TrainingDetailActivity$$ViewBinder<T extends TrainingDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so inherited fields are bound before this class's own fields,
    // and are cleared first in unbind.
    super.bind(finder, target, source);

    View view;
    // The looked-up view is held in a local so that the one lookup serves both the field cast and
    // the click listener.
    view = finder.findRequiredView(source, R.id.tv_join_training, "field 'tvJoinTraining' and method 'onViewClicked'");
    target.tvJoinTraining = finder.castView(view, R.id.tv_join_training, "field 'tvJoinTraining'");
    // ButterKnife's debouncing listener drops a second click that arrives in quick succession, so
    // a double tap calls onViewClicked once; onViewClicked then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTraining = finder.castView(finder.findRequiredView(source, R.id.iv_training, "field 'ivTraining'"), R.id.iv_training, "field 'ivTraining'");
    target.tvTrainingName = finder.castView(finder.findRequiredView(source, R.id.tv_training_name, "field 'tvTrainingName'"), R.id.tv_training_name, "field 'tvTrainingName'");
    // vMargin is declared as a plain View, so the found view is assigned without a cast.
    target.vMargin = finder.findRequiredView(source, R.id.v_margin, "field 'vMargin'");
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvImproveAbility = finder.castView(finder.findRequiredView(source, R.id.tv_improve_ability, "field 'tvImproveAbility'"), R.id.tv_improve_ability, "field 'tvImproveAbility'");
    target.tvTrainingTime = finder.castView(finder.findRequiredView(source, R.id.tv_training_time, "field 'tvTrainingTime'"), R.id.tv_training_time, "field 'tvTrainingTime'");
    target.tvSuitAge = finder.castView(finder.findRequiredView(source, R.id.tv_suit_age, "field 'tvSuitAge'"), R.id.tv_suit_age, "field 'tvSuitAge'");
    target.wvTrainingIntroduce = finder.castView(finder.findRequiredView(source, R.id.wv_training_introduce, "field 'wvTrainingIntroduce'"), R.id.wv_training_introduce, "field 'wvTrainingIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_watch_video, "field 'tvWatchVideo' and method 'onViewClicked'");
    target.tvWatchVideo = finder.castView(view, R.id.tv_watch_video, "field 'tvWatchVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvSignShare = finder.castView(finder.findRequiredView(source, R.id.rv_sign_share, "field 'rvSignShare'"), R.id.rv_sign_share, "field 'rvSignShare'");
    target.tvShareTag = finder.castView(finder.findRequiredView(source, R.id.tv_share_tag, "field 'tvShareTag'"), R.id.tv_share_tag, "field 'tvShareTag'");
    target.wvTrainingVideo = finder.castView(finder.findRequiredView(source, R.id.wv_training_video, "field 'wvTrainingVideo'"), R.id.wv_training_video, "field 'wvTrainingVideo'");
    target.fullVideo = finder.castView(finder.findRequiredView(source, R.id.full_video, "field 'fullVideo'"), R.id.full_video, "field 'fullVideo'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to the views; the click listeners set in
    // bind stay on the views themselves.
    target.tvJoinTraining = null;
    target.ivTraining = null;
    target.tvTrainingName = null;
    target.vMargin = null;
    target.ivReturn = null;
    target.tvImproveAbility = null;
    target.tvTrainingTime = null;
    target.tvSuitAge = null;
    target.wvTrainingIntroduce = null;
    target.tvWatchVideo = null;
    target.rvSignShare = null;
    target.tvShareTag = null;
    target.wvTrainingVideo = null;
    target.fullVideo = null;
  }
}
