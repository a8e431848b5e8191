/*
 * Shows an article library: a tag list, the articles of the selected tag and one ad image.
 * onCreate inflates and binds the views and builds the empty article adapter. It then creates the
 * presenter and asks for the ad, and every onResume asks for the tags again. The presenter answers
 * through initAd, initTagList and updateArticleList. A new tag list or a tag tap shows the loading
 * dialog and requests articles, and updateArticleList hides the dialog and swaps in the new
 * article data.
 */
package com.calnozo.sofun.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;
import com.calnozo.sofun.adapter.recyclerview.CommonAdapter;
import com.calnozo.sofun.adapter.recyclerview.base.ViewHolder;
import com.calnozo.sofun.bean.Article;
import com.calnozo.sofun.bean.ArticleTag;
import com.calnozo.sofun.bean.Banner;
import com.calnozo.sofun.contract.WisdomBookCon;
import com.calnozo.sofun.present.WisdomBookPre;
import com.calnozo.sofun.util.ToolUtil;
import com.calnozo.sofun.util.image.GlideUtil;

import java.util.ArrayList;

public class WisdomBookActivity extends BaseActivity implements WisdomBookCon.View {
    ImageView ivAd;
    RecyclerView rvType;
    RecyclerView rvContent;

    private WisdomBookCon.Presenter pWisdomBook;

    private CommonAdapter<ArticleTag> tagAdapter;
    private CommonAdapter<Article> contentAdapter;
    private int lastPosition = 0;   //最后一次选中项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wisdom_book);
        // Binding must follow setContentView, and initView must follow binding, because initView
        // configures rvContent.
        ButterKnife.bind(this);
        initView();

        pWisdomBook = new WisdomBookPre(this);
        pWisdomBook.getAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset because initTagList rebuilds the tag adapter with item 0 selected, so the
        // remembered index has to match it.
        lastPosition = 0;
        pWisdomBook.getTagList();
    }

    /**
     * 初始化View
     */
    private void initView() {
        initTitleBar("百科全书");

        //初始化内容列表
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; updateArticleList fills it.
        contentAdapter = new CommonAdapter<Article>(this, R.layout.item_wisdom_content, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, Article article, int position) {
                holder.setText(R.id.tv_title, article.getTitle());
                holder.setText(R.id.tv_publish_time, article.getCreateTime());
                holder.setGlideCropRoundImageWithError(R.id.iv_image, article.getImages(), 5, R.mipmap.icon_default_article);
                // The collect badge shows only for a positive count: 12 shows "12", and 0 hides
                // the badge.
                if (article.getCollectNum() > 0) {
                    holder.setVisible(R.id.ll_collect_count, true);
                    holder.setText(R.id.tv_collect_count, article.getCollectNum() + "");
                } else {
                    holder.setVisible(R.id.ll_collect_count, false);
                }
                holder.setOnClickListener(R.id.rl_article, view -> ArticleActivity.start(WisdomBookActivity.this, article.getId()));
            }
        };
        rvContent.setAdapter(contentAdapter);
    }

    /**
     * 初始化广告
     *
     * @param ad 广告
     */
    @Override
    public void initAd(Banner ad) {
        GlideUtil.setGlideFitXY(ivAd, ad.getImage(), 5);
        ivAd.setOnClickListener(view -> ToolUtil.adJumpTo(this, ad));
    }

    /**
     * 更新标签列表
     *
     * @param list 标签列表
     */
    @Override
    public void initTagList(ArrayList<ArticleTag> list) {
        // The selection lives only in the list items' flags, and the adapter reads isSelected each
        // time it binds a row.
        list.get(0).setSelected(true);  //设置第一个标签默认选中
        rvType.setLayoutManager(new LinearLayoutManager(this));
        tagAdapter = new CommonAdapter<ArticleTag>(this, R.layout.item_wisdom_type, list) {
            @Override
            protected void convert(ViewHolder holder, ArticleTag tag, int position) {
                holder.setText(R.id.tv_type, tag.getName());
                holder.setSelected(R.id.ll_type, tag.isSelected());
                holder.setOnClickListener(R.id.ll_type, view -> {
                    // Example: with lastPosition 0 and a tap on row 2, row 0 is cleared, row 2 is
                    // set and lastPosition becomes 2. notifyDataSetChanged on the tag adapter then
                    // redraws both rows.
                    list.get(lastPosition).setSelected(false);
                    tag.setSelected(true);
                    lastPosition = position;
                    notifyDataSetChanged();

                    showLoading();
                    pWisdomBook.getArticleList(tag.getId());
                });
            }
        };
        rvType.setAdapter(tagAdapter);

        //默认加载第一个标签对应的文章列表
        showLoading();
        pWisdomBook.getArticleList(list.get(0).getId());
    }

    /**
     * 更新文章列表
     *
     * @param list 文章列表
     */
    @Override
    public void updateArticleList(ArrayList<Article> list) {
        hideLoading();
        // Clearing before adding makes the list show only the latest tag's articles instead of
        // appending them.
        contentAdapter.clearData();
        contentAdapter.addData(list);
        contentAdapter.notifyDataSetChanged();
    }
}
