/*
 * Builds the discovery tab: a banner carousel, an ad image, sport tag chips, offline shops and
 * training topics. It also has shortcut rows to search, training records, the library and all
 * trainings. The presenter is created once in onCreate, which also checks for a new version.
 * initView runs on each onCreateView, hooks up pull-to-refresh and calls updateView. updateView
 * resets a counter and asks the presenter for the page data, which comes back through five init
 * callbacks. Each callback counts itself through updateFinish, and the refresh spinner stops when
 * all five have arrived.
 */
package com.calnozo.sofun.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jude.rollviewpager.RollPagerView;
import com.calnozo.sofun.R;
import com.calnozo.sofun.adapter.RollPagerAdapter;
import com.calnozo.sofun.adapter.recyclerview.CommonAdapter;
import com.calnozo.sofun.adapter.recyclerview.base.ViewHolder;
import com.calnozo.sofun.bean.Banner;
import com.calnozo.sofun.bean.Plan;
import com.calnozo.sofun.bean.Shop;
import com.calnozo.sofun.bean.SportTag;
import com.calnozo.sofun.bean.Topic;
import com.calnozo.sofun.bean.Training;
import com.calnozo.sofun.bean.VersionInfo;
import com.calnozo.sofun.contract.FindCon;
import com.calnozo.sofun.present.FindPre;
import com.calnozo.sofun.ui.activity.AllTrainingActivity;
import com.calnozo.sofun.ui.activity.SearchTrainingActivity;
import com.calnozo.sofun.ui.activity.ShopActivity;
import com.calnozo.sofun.ui.activity.TrainingDetailActivity;
import com.calnozo.sofun.ui.activity.TrainingRecordActivity;
import com.calnozo.sofun.ui.activity.WisdomBookActivity;
import com.calnozo.sofun.ui.widget.UpdateDialog;
import com.calnozo.sofun.ui.widget.XRecyclerView;
import com.calnozo.sofun.util.LogUtil;
import com.calnozo.sofun.util.ToolUtil;
import com.calnozo.sofun.util.image.GlideUtil;

import java.util.ArrayList;

public class FindFragment extends BaseFragment implements FindCon.View {

    ImageView ivSearch;
    View vMargin;
    RollPagerView rpvBanner;
    LinearLayout llAllTraining;
    LinearLayout llTrainingRecord;
    LinearLayout llWisdomBook;
    ImageView ivAd;
    ImageView ivMoreSort;
    XRecyclerView rvTrainingSort;
    TextView tvOfflineShop;
    RecyclerView rvOfflineShop;
    RecyclerView rvTopicList;
    SwipeRefreshLayout srlFind;
    TextView tvTrainingTopic;

    private FindCon.Presenter pFind;

    private int updateItem = 0;                     //刷新项
    private ArrayList<SportTag> sportTags;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pFind = new FindPre(this);
        // Runs once per fragment instance, unlike the data load, which repeats with each view
        // creation and each pull.
        pFind.checkVersion();
    }

    @Override
    int getLayoutId() {
        return R.layout.fragment_find;
    }

    /**
     * 刷新页面
     */
    public void updateView() {
        // The counter must reset before the requests go out, or callbacks from this round would
        // add to the previous round's total.
        updateItem = 0;
        pFind.getInitData();
        pFind.getTopicData();
    }

    /**
     * 更新完成
     */
    private void updateFinish() {
        updateItem++;
        LogUtil.d("Find刷新项目数：" + updateItem);
        // Example: the banner, ad, tags, shops and topics callbacks each add one, so the fifth
        // call reaches 5 and stops the spinner. If one callback never comes, the spinner stays on,
        // and a sixth call passes 5 with no effect.
        if (updateItem == 5) {  //5项内容刷新完毕
            srlFind.setRefreshing(false);
        }
    }

    @Override
    void initView() {
        //初始化状态栏
        ToolUtil.addMarginView(vMargin);

        //设置下滑刷新监听
        srlFind.setOnRefreshListener(this::updateView);

        //刷新页面
        updateView();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                toActivity(SearchTrainingActivity.class);
                break;
            case R.id.ll_training_record:
                // The record page opens only when ToolUtil.isLogin returns true; otherwise the tap
                // does nothing here.
                if (ToolUtil.isLogin(getContext())) {
                    toActivity(TrainingRecordActivity.class);
                }
                break;
            case R.id.ll_wisdom_book:
                toActivity(WisdomBookActivity.class);
                break;
            case R.id.iv_more_sort:
                // Same target as the all-training row, but with "new" as the third argument
                // instead of an empty string.
                AllTrainingActivity.start(getContext(), 0, "new");
                break;
        }
    }

    /**
     * 初始化Banner
     *
     * @param list banner列表
     */
    @Override
    public void initBanner(ArrayList<Banner> list) {
        updateFinish();
        // 设置适配器
        RollPagerAdapter adapter = new RollPagerAdapter(rpvBanner, list);
        rpvBanner.setAdapter(adapter);
        // Banner点击
        rpvBanner.setOnItemClickListener(position -> ToolUtil.adJumpTo(getContext(), list.get(position)));
    }

    /**
     * 初始化广告
     *
     * @param ad 广告
     */
    @Override
    public void initAd(Banner ad) {
        updateFinish();
        GlideUtil.setGlideFitXY(ivAd, ad.getImage(), 5);
        ivAd.setOnClickListener(view -> ToolUtil.adJumpTo(getContext(), ad));
    }

    /**
     * 更新分类标签列表
     *
     * @param sportTags 分类标签列表
     */
    @Override
    public void initSportTagsView(ArrayList<SportTag> sportTags) {
        updateFinish();
        this.sportTags = sportTags;

        // Set here rather than in the binder, so the row responds only after the tags have loaded.
        llAllTraining.setOnClickListener(v -> AllTrainingActivity.start(getContext(), 0, ""));

        //流布局
        FlexboxLayoutManager fl = new FlexboxLayoutManager(getContext());
        fl.setFlexWrap(FlexWrap.WRAP);
        rvTrainingSort.setHasFixedSize(true);
        // Nested scrolling is off so the chip grid does not scroll separately from its parent.
        rvTrainingSort.setNestedScrollingEnabled(false);
        rvTrainingSort.setLayoutManager(fl);
        rvTrainingSort.setAdapter(new CommonAdapter<SportTag>(getContext(), R.layout.item_tag, sportTags) {
            @Override
            protected void convert(ViewHolder holder, SportTag sportTag, int position) {
                holder.setText(R.id.tv_tag_name, sportTag.getTag());
                // A tapped chip opens AllTrainingActivity with the tag's id in the argument where
                // the all-training row passes 0.
                holder.setOnClickListener(R.id.tv_tag_name, v -> AllTrainingActivity.start(FindFragment.this.getContext(), sportTag.getId(), ""));
            }
        });
    }

    /**
     * 更新线下门店列表
     *
     * @param list 线下门店列表
     */
    @Override
    public void initOfflineShop(ArrayList<Shop> list) {
        updateFinish();
        LinearLayoutManager ll = new LinearLayoutManager(getContext());
        // Shops are laid out sideways in a single row.
        ll.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvOfflineShop.setLayoutManager(ll);
        rvOfflineShop.setAdapter(new CommonAdapter<Shop>(getContext(), R.layout.item_shop, list) {
            @Override
            protected void convert(ViewHolder holder, Shop shop, int position) {
                holder.setGlideCornerImage(R.id.iv_shop, shop.getImage(), 10);
                holder.setText(R.id.tv_shop_name, shop.getName());
                holder.setOnClickListener(R.id.rl_shop, view -> ShopActivity.start(FindFragment.this.getContext(), shop.getId()));
            }
        });
    }

    /**
     * 更新训练专题列表
     *
     * @param list 训练专题列表
     */
    @Override
    public void initTopic(ArrayList<Topic> list) {
        updateFinish();
        // An empty list drops the earlier topics and returns; the callback has already been
        // counted.
        if (list.size() == 0) { //当服务器返回的列表无数据时，隐藏标题
            tvTrainingTopic.setVisibility(View.GONE);
            rvTopicList.setAdapter(null);
            return;
        }
        // Shown again here because an earlier empty result may have hidden it.
        tvTrainingTopic.setVisibility(View.VISIBLE);

        rvTopicList.setNestedScrollingEnabled(false);
        rvTopicList.setLayoutFrozen(true);
        rvTopicList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTopicList.setAdapter(new CommonAdapter<Topic>(getContext(), R.layout.item_topic_list, list) {
            @Override
            protected void convert(ViewHolder holder, Topic topic, int position) {
                holder.setText(R.id.tv_title, topic.getTitle());
                holder.setText(R.id.tv_subtitle, topic.getSubTitle());
                holder.setGlideCropRoundImage(R.id.iv_background, topic.getImage(), 10);

                // Each topic row holds its own inner list of plans and gets a new adapter every
                // time it is bound.
                RecyclerView rv = holder.getView(R.id.rv_topic);
                rv.setHasFixedSize(true);
                rv.setNestedScrollingEnabled(false);
                rv.setLayoutManager(new LinearLayoutManager(FindFragment.this.getContext()));
                // The inner adapter takes the topic's own plan list from topic.getList().
                rv.setAdapter(new CommonAdapter<Plan>(FindFragment.this.getContext(), R.layout.item_topic, topic.getList()) {
                    @Override
                    protected void convert(ViewHolder holder, Plan plan, int position) {
                        holder.setGlideCornerImage(R.id.iv_icon, plan.getIcon(), 10);

                        //内容为计划时
                        if (plan.getProject() != null) {
                            Training training = plan.getProject();
                            holder.setText(R.id.tv_training_name, training.getName());
                            // Example: ages 3 to 6 with a 30-minute training give "适龄：3-6岁 |
                            // 30分钟".
                            String age = plan.getAgeFrom() + "-" + plan.getAgeTo() + "岁";
                            holder.setText(R.id.tv_tags, "适龄：" + age + " | " + training.getDuration() + "分钟");
                            // The join button opens the detail page for the plan's id, not the
                            // project's.
                            holder.setOnClickListener(R.id.tv_join, view -> TrainingDetailActivity.start(FindFragment.this.getContext(), plan.getId(), true, 0, false,0));
                        }
                    }
                });
            }
        });
    }

    /**
     * 弹出升级对话框
     *
     * @param versionInfo 版本信息
     */
    @Override
    public void showUpdateDialog(VersionInfo versionInfo) {
        // Each call opens a new dialog.
        new UpdateDialog(getContext(), versionInfo).show();
    }
}
