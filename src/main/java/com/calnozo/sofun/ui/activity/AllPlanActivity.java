/*
 * Shows a paged, filterable list of plans, with a horizontal strip of sport tags on top, two popup
 * filters for sort order and age range, and a vertical list that grows as the user scrolls. The
 * filter state lives in page, type, age and sort. Every filter change, pull-to-refresh and return
 * to the screen resets page to 1 and calls query, which asks the presenter for that page. The
 * presenter answers through initSportTagsView, which builds the tag strip, and queryComplete,
 * which replaces the list on page 1 and appends to it otherwise.
 */
package com.calnozo.sofun.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;
import com.calnozo.sofun.adapter.recyclerview.CommonAdapter;
import com.calnozo.sofun.adapter.recyclerview.base.ViewHolder;
import com.calnozo.sofun.app.Global;
import com.calnozo.sofun.bean.Plan;
import com.calnozo.sofun.bean.SportTag;
import com.calnozo.sofun.contract.AllPlanCon;
import com.calnozo.sofun.present.AllPlanPre;
import com.calnozo.sofun.ui.widget.PopWindow;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AllPlanActivity extends BaseActivity implements AllPlanCon.View {
    RecyclerView rvPlanType;
    TextView tvOrderBy;
    TextView tvAgeOrder;
    RecyclerView rvAllPlan;
    SwipeRefreshLayout srlAllPlan;
    /**
     * Index of the tag currently highlighted in the strip; the tag click handler uses it to clear
     * the old selection without scanning the list.
     */
    private int lastPosition = 0;
    /**
     * Page number sent to the presenter, starting at 1; queryComplete treats page 1 as a fresh
     * list and any higher page as an addition.
     */
    private int page = 1;
    /**
     * Filters sent with every query, changed by the tag strip and the two popups.
     */
    private String type = "";
    private String age = "";
    private String sort = "";
    private CommonAdapter<SportTag> tagAdapter;
    private CommonAdapter<Plan> adapter;
    private AllPlanCon.Presenter pAllPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_plan);
        ButterKnife.bind(this);
        // The presenter must exist before initView, which calls getSportTags on it.
        pAllPlan = new AllPlanPre(this);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        initTitleBar("全部计划");
        titleBar.setOnIconActionListener(R.mipmap.icon_search_black, () -> toActivity(SearchPlanActivity.class));
        // sort starts empty here, so on creation this branch always runs, setting the request
        // value to "new" and showing the matching label.
        if ("new".equals(sort) || "".equals(sort)) {
            sort = "new";
            tvOrderBy.setText("最新");
        }
        pAllPlan.getSportTags();
        srlAllPlan.setColorSchemeResources(R.color.light_blue);
        // Pull-to-refresh restarts from page 1 so the answer replaces the rows instead of
        // appending.
        srlAllPlan.setOnRefreshListener(() -> {
            page = 1;
            query();
        });
        rvAllPlan.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<Plan>(this, R.layout.item_all_plan, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, Plan plan, int position) {
                holder.setGlidePartFitXY(R.id.iv_plan, plan.getImage(), 10, RoundedCornersTransformation.CornerType.TOP);
                holder.setText(R.id.tv_plan_name, plan.getName());
                // Age range text is from-to plus the years suffix, e.g. ageFrom 4 and ageTo 6 give
                // "4-6岁".
                holder.setText(R.id.tv_suit_age, plan.getAgeFrom() + "-" + plan.getAgeTo() + "岁");
                holder.setText(R.id.tv_join_count, plan.getReceiveCount() + "人已加入");
                holder.setOnClickListener(R.id.ll_plan, view ->
                        PlanDetailActivity.start(AllPlanActivity.this, plan.getId(), false, 0));
            }
        };
        rvAllPlan.setAdapter(adapter);
        rvAllPlan.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is requested only once scrolling has stopped, no refresh is
                // running, and the list cannot move further down (canScrollVertically(1) checks
                // downward). The refresh check keeps a pull-down from also fetching the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!srlAllPlan.isRefreshing() && !rvAllPlan.canScrollVertically(1)) {
                        //滑到底部
                        page++;
                        query();
                    }
                }
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order_by:
                // The popup returns the chosen label, which is shown on the label view, turned
                // into the request value, and followed by a query from page 1.
                PopWindow windowSort = new PopWindow(this, Global.sorts, label -> {
                    tvOrderBy.setText(label);
                    setSort(label);
                    page = 1;
                    query();
                });
                windowSort.showAsDropDown(tvOrderBy);
                break;
            case R.id.tv_age_order:
                PopWindow windowAge = new PopWindow(this, Global.ages, label -> {
                    tvAgeOrder.setText(label);
                    setAge(label);
                    page = 1;
                    query();
                });
                windowAge.showAsDropDown(tvAgeOrder);
                break;
        }
    }

    /**
     * 查询
     */
    private void query() {
        // The loading indicator shown here is hidden in queryComplete.
        showLoading();
        pAllPlan.query(page, "", type, age, sort);
    }

    /**
     * Turns a displayed sort label into the value sent to the presenter; a label matching neither
     * case leaves sort unchanged.
     */
    private void setSort(String label) {
        switch (label) {
            case "最新":
                this.sort = "new";
                break;
            case "最热":
                this.sort = "hot";
                break;
        }
    }

    /**
     * Maps each age label to a code from 1 to 5, and the all-ages label to an empty filter; e.g.
     * choosing "4~6岁" sets age to "2". An unknown label leaves age as it was.
     */
    private void setAge(String label) {
        switch (label) {
            case "全部年龄":
                this.age = "";
                break;
            case "1~3岁":
                this.age = "1";
                break;
            case "4~6岁":
                this.age = "2";
                break;
            case "7~10岁":
                this.age = "3";
                break;
            case "11~15岁":
                this.age = "4";
                break;
            case "16岁以上":
                this.age = "5";
                break;
        }
    }

    @Override
    public void initSportTagsView(ArrayList<SportTag> sportTags) {
        // Highlights the first tag to match lastPosition's starting value of 0; an empty list
        // skips this.
        if (sportTags.size() > 0) {
            sportTags.get(0).setSelected(true);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPlanType.setLayoutManager(manager);
        tagAdapter = new CommonAdapter<SportTag>(this, R.layout.item_training_type, sportTags) {
            @Override
            protected void convert(ViewHolder holder, SportTag sportTag, int position) {
                holder.setText(R.id.tv_type, sportTag.getTag());
                holder.setSelected(R.id.rl_type, sportTag.isSelected());
                holder.setOnClickListener(R.id.rl_type, view -> {
                    // Clears the old highlight through lastPosition, marks this tag, and redraws
                    // the whole strip so both items update; the tag's id then becomes the type
                    // filter and the list restarts from page 1.
                    sportTags.get(lastPosition).setSelected(false);
                    sportTag.setSelected(true);
                    lastPosition = position;
                    notifyDataSetChanged();
                    type = String.valueOf(sportTag.getId());
                    page = 1;
                    query();
                });
            }
        };
        // The snap helper settles the horizontal strip on the nearest tag after a scroll or fling.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rvPlanType);
        rvPlanType.setAdapter(tagAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queries from page 1 with the current filters every time the screen comes back to the front,
        // including the first start, so the answer replaces the list instead of repeating a page.
        page = 1;
        query();
    }

    @Override
    public void queryComplete(ArrayList<Plan> data) {
        // On page 1 the old rows are dropped before the new ones are added; later pages append, so
        // 10 plans from page 2 on top of 10 from page 1 leave 20 rows.
        if (page == 1) {
            adapter.clearData();
        }
        adapter.addData(data);
        adapter.notifyDataSetChanged();
        // Stopping the spinner also lets the scroll listener load further pages again.
        srlAllPlan.setRefreshing(false);
        hideLoading();
    }
}
