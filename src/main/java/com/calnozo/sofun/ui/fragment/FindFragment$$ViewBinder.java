/*
 * Wires FindFragment's fourteen view fields to their ids in the fragment's layout and routes taps
 * on four of them to onViewClicked. bind looks up each id in the source view and fails with the
 * quoted description if the id is missing. It then casts the view to the field's type and stores
 * it. unbind sets every field back to null. The click listeners are debounced, so a rapid repeat
 * tap is dropped. All four pass the tapped view, so onViewClicked can switch on its id.
 */
package com.calnozo.sofun.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnozo.sofun.R;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rpv_banner, "field 'rpvBanner'");
    target.rpvBanner = finder.castView(view, R.id.rpv_banner, "field 'rpvBanner'");
    // The all-training row gets no handler here; FindFragment sets its listener itself once the
    // sport tags arrive.
    view = finder.findRequiredView(source, R.id.ll_all_training, "field 'llAllTraining'");
    target.llAllTraining = finder.castView(view, R.id.ll_all_training, "field 'llAllTraining'");
    view = finder.findRequiredView(source, R.id.ll_training_record, "field 'llTrainingRecord' and method 'onViewClicked'");
    target.llTrainingRecord = finder.castView(view, R.id.ll_training_record, "field 'llTrainingRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wisdom_book, "field 'llWisdomBook' and method 'onViewClicked'");
    target.llWisdomBook = finder.castView(view, R.id.ll_wisdom_book, "field 'llWisdomBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The ad image's click is likewise set later, by initAd.
    view = finder.findRequiredView(source, R.id.iv_ad, "field 'ivAd'");
    target.ivAd = finder.castView(view, R.id.iv_ad, "field 'ivAd'");
    view = finder.findRequiredView(source, R.id.iv_more_sort, "field 'ivMoreSort' and method 'onViewClicked'");
    target.ivMoreSort = finder.castView(view, R.id.iv_more_sort, "field 'ivMoreSort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_training_sort, "field 'rvTrainingSort'");
    target.rvTrainingSort = finder.castView(view, R.id.rv_training_sort, "field 'rvTrainingSort'");
    view = finder.findRequiredView(source, R.id.tv_offline_shop, "field 'tvOfflineShop'");
    target.tvOfflineShop = finder.castView(view, R.id.tv_offline_shop, "field 'tvOfflineShop'");
    view = finder.findRequiredView(source, R.id.rv_offline_shop, "field 'rvOfflineShop'");
    target.rvOfflineShop = finder.castView(view, R.id.rv_offline_shop, "field 'rvOfflineShop'");
    view = finder.findRequiredView(source, R.id.tv_training_topic, "field 'tvTrainingTopic'");
    target.tvTrainingTopic = finder.castView(view, R.id.tv_training_topic, "field 'tvTrainingTopic'");
    view = finder.findRequiredView(source, R.id.v_margin, "field 'vMargin'");
    // No cast is needed because the field is a plain View.
    target.vMargin = view;
    view = finder.findRequiredView(source, R.id.rv_topic_list, "field 'rvTopicList'");
    target.rvTopicList = finder.castView(view, R.id.rv_topic_list, "field 'rvTopicList'");
    // The refresh layout's listener is set in FindFragment.initView, not here.
    view = finder.findRequiredView(source, R.id.srl_find, "field 'srlFind'");
    target.srlFind = finder.castView(view, R.id.srl_find, "field 'srlFind'");
  }

  /**
   * There is no super call here, unlike the activity binder, because this binder implements the
   * interface directly instead of extending a base binder.
   */
  @Override public void unbind(T target) {
    target.ivSearch = null;
    target.rpvBanner = null;
    target.llAllTraining = null;
    target.llTrainingRecord = null;
    target.llWisdomBook = null;
    target.ivAd = null;
    target.ivMoreSort = null;
    target.rvTrainingSort = null;
    target.tvOfflineShop = null;
    target.rvOfflineShop = null;
    target.tvTrainingTopic = null;
    target.vMargin = null;
    target.rvTopicList = null;
    target.srlFind = null;
  }
}
