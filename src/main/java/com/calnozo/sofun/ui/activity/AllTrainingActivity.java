/*
 * Shows a paged, filterable list of trainings, opened through start with a sport tag id and a sort
 * value that preselect the tag strip and the ordering. The first list query waits until the
 * presenter delivers the tags: initSportTagsView picks the tag whose id matches sportTagId, makes
 * it the type filter, and only then queries. Each filter change or pull-to-refresh resets page to
 * 1 and queries again. queryComplete replaces the list on page 1, appends otherwise, and lets the
 * scroll listener fetch more only while the answers are full pages.
 */
package com.calnozo.sofun.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import com.calnozo.sofun.bean.Training;
import com.calnozo.sofun.contract.AllTrainingCon;
import com.calnozo.sofun.present.AllTrainingPre;
import com.calnozo.sofun.ui.widget.PopWindow;

import java.util.ArrayList;

/**
 * @desc   : 全部训练
 */
public class AllTrainingActivity extends BaseActivity implements AllTrainingCon.View {
    RecyclerView rvTrainingType;
    TextView tvOrderBy;
    TextView tvAgeOrder;
    RecyclerView rvAllTraining;
    SwipeRefreshLayout srlAllTraining;
    private int lastPosition = 0;
    private int page = 1;
    /**
     * Tag id from start; it is 0 when the extra is missing, so no tag is preselected unless one
     * has id 0.
     */
    private int sportTagId;
    private String type = "";
    private String age = "";
    private String sort = "";
    /**
     * Gates loading of the next page; false until a query returns at least 10 items.
     */
    private boolean enableLoadMore = false;

    private CommonAdapter<Plan> adapter;
    private AllTrainingCon.Presenter pAllTraining;
    private CommonAdapter<SportTag> tagAdapter;

    /**
     * The extra keys here must match the ones read in onCreate.
     */
    public static void start(Context context, int sportTagId, String sort) {
        Intent intent = new Intent(context, AllTrainingActivity.class);
        intent.putExtra("sportTagId", sportTagId);
        intent.putExtra("sort", sort);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_training);
        ButterKnife.bind(this);
        sportTagId = getIntent().getIntExtra("sportTagId", 0);
        sort = getIntent().getStringExtra("sort");
        pAllTraining = new AllTrainingPre(this);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        initTitleBar("全部训练");
        titleBar.setOnIconActionListener(R.mipmap.icon_search_black, () -> toActivity(SearchTrainingActivity.class));
        // Only a "new" or empty sort gets its label set here; any other value, such as "hot", is
        // sent as given while the label keeps whatever the layout shows.
        if ("new".equals(sort) || "".equals(sort)) {
            sort = "new";
            tvOrderBy.setText("最新");
        }
        pAllTraining.getSportTags();
        srlAllTraining.setColorSchemeResources(R.color.light_blue);
        srlAllTraining.setOnRefreshListener(() -> {
            page = 1;
            query();
        });
        rvAllTraining.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<Plan>(this, R.layout.item_all_training, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, Plan plan, int position) {
                // Each row is a Plan wrapping a training; a plan without one keeps its row but
                // hides the training block.
                Training training = plan.getProject();
                if (training == null) {
                    holder.setVisible(R.id.rl_training, false);
                } else {
                    holder.setVisible(R.id.rl_training, true);
                    holder.setGlideFitXY(R.id.iv_training, training.getImage(), 10);
                    holder.setText(R.id.tv_training_name, training.getName());
                    holder.setText(R.id.tv_age_range, plan.getAgeFrom() + "-" + plan.getAgeTo() + "岁");
                    holder.setText(R.id.tv_training_time, training.getDuration() + "分钟");
                    holder.setOnClickListener(R.id.rl_training, view ->
                            TrainingDetailActivity.start(AllTrainingActivity.this, plan.getId(), true, 0,false,0));
                }
            }
        };
        rvAllTraining.setAdapter(adapter);
        rvAllTraining.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Besides the idle, no-refresh and bottom checks, enableLoadMore must be set,
                    // so after a short page reaching the bottom no longer requests more.
                    if (!srlAllTraining.isRefreshing() && enableLoadMore && !rvAllTraining.canScrollVertically(1)) {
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
                // The chosen label is shown, turned into the request value, and followed by a
                // query from page 1.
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
        // The loading indicator shown here is hidden at the start of queryComplete.
        showLoading();
        pAllTraining.query(page, "", type, age, sort);
    }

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
     * Maps each age label to a code from 1 to 5, with the all-ages label clearing the filter; e.g.
     * "7~10岁" sets age to "3". An unknown label leaves age unchanged.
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
        // Finds the tag whose id matches the one passed to start, and stores its id as the type
        // filter and its index as lastPosition. With no match nothing is highlighted, type keeps
        // its initial value and lastPosition stays 0.
        for (int i = 0; i < sportTags.size(); i++) {
            if (sportTags.get(i).getId() == sportTagId) {
                this.type = String.valueOf(sportTags.get(i).getId());
                sportTags.get(i).setSelected(true);
                this.lastPosition = i;
                break;
            }
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTrainingType.setLayoutManager(manager);
        tagAdapter = new CommonAdapter<SportTag>(this, R.layout.item_training_type, sportTags) {
            @Override
            protected void convert(ViewHolder holder, SportTag sportTag, int position) {
                holder.setText(R.id.tv_type, sportTag.getTag());
                holder.setSelected(R.id.rl_type, sportTag.isSelected());
                holder.setOnClickListener(R.id.rl_type, view -> {
                    // If no tag matched at start, lastPosition 0 points at an unhighlighted tag,
                    // so clearing it changes nothing.
                    sportTags.get(lastPosition).setSelected(false);
                    sportTag.setSelected(true);
                    lastPosition = position;
                    notifyDataSetChanged();
                    type = String.valueOf(sportTag.getId());
                    page = 1;
                    // The spinner stays up during this query, which also keeps the scroll listener
                    // from loading more, until queryComplete stops it.
                    srlAllTraining.setRefreshing(true);
                    query();
                });
            }
        };
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rvTrainingType);
        rvTrainingType.setAdapter(tagAdapter);
        // Brings the preselected tag into view in the strip.
        rvTrainingType.scrollToPosition(lastPosition);
        // The first list query runs here, once type is known, so page 1 already matches the
        // preselected tag.
        query();
    }

    @Override
    public void queryComplete(ArrayList<Plan> data) {
        hideLoading();
        // Page 1 replaces the rows and later pages append, so 7 items arriving for page 2 on top
        // of 10 leave 17 rows.
        if (page == 1) {
            adapter.clearData();
        }
        adapter.addData(data);
        adapter.notifyDataSetChanged();
        srlAllTraining.setRefreshing(false);
        // A page of at least 10 items means more may follow; e.g. 10 items enable load-more and 7
        // items disable it until the next full page.
        enableLoadMore = data.size() >= 10;
    }
}
