/*
 * Binds the article screen's title, date, content and collect views onto an ArticleActivity and
 * wires the collect button to onViewClicked. unbind nulls the same four fields once the base
 * unbind has run. Every lookup uses findRequiredView, so a layout missing any of these ids fails
 * binding and reports the quoted field description.
 */
package com.calnozo.sofun.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnozo.sofun.R;

public class ArticleActivity$$ViewBinder<T extends com.calnozo.sofun.ui.activity.ArticleActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base fields are bound first, so vBaseMargin is set before initTitleBar uses it.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_article_title, "field 'tvArticleTitle'");
    target.tvArticleTitle = finder.castView(view, R.id.tv_article_title, "field 'tvArticleTitle'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.wv_article_content, "field 'wvArticleContent'");
    target.wvArticleContent = finder.castView(view, R.id.wv_article_content, "field 'wvArticleContent'");
    // The collect view fills both a field and a click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    // ButterKnife's DebouncingOnClickListener ignores clicks briefly after one is handled, which
    // helps keep a quick double tap from calling onViewClicked twice before the collection status
    // comes back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing these references lets the views be released once the activity no longer needs them.
    target.tvArticleTitle = null;
    target.tvDate = null;
    target.wvArticleContent = null;
    target.ivCollect = null;
  }
}
