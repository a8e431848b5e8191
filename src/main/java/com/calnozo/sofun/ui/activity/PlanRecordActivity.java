/*
 * Shows two paged lists of tasks, ongoing and finished, as tabs, where each tab is a
 * SwipeRefreshLayout around a RecyclerView and only one is visible at a time. A PlanRecordPre
 * presenter fetches pages and answers through updateDuringPlan and updateFinishPlan. Each list
 * keeps its own page counter: resuming or pulling to refresh sets it to 1, and stopping at the
 * bottom of the list raises it by one. The answer handlers clear the adapter when the counter is 1
 * and append otherwise, so a counter must be set before its request is sent.
 */
package com.calnozo.sofun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;
import com.calnozo.sofun.adapter.recyclerview.CommonAdapter;
import com.calnozo.sofun.adapter.recyclerview.base.ViewHolder;
import com.calnozo.sofun.bean.Task;
import com.calnozo.sofun.contract.PlanRecordCon;
import com.calnozo.sofun.present.PlanRecordPre;
import com.calnozo.sofun.util.ToolUtil;

import java.util.ArrayList;

public class PlanRecordActivity extends BaseActivity implements PlanRecordCon.View {

    /**
     * Filled by PlanRecordActivity$$ViewBinder during ButterKnife.bind; they have no private
     * modifier so the binder can assign them.
     */
    RelativeLayout rlDuringPlan;
    RelativeLayout rlFinishPlan;
    RecyclerView rvDuringPlan;
    SwipeRefreshLayout srlDuringPlan;
    RecyclerView rvFinishPlan;
    SwipeRefreshLayout srlFinishPlan;
    TextView tvNoIngData;
    TextView tvNoFinishData;
    private PlanRecordCon.Presenter pPlanRecord;
    private CommonAdapter<Task> duringAdapter;
    private CommonAdapter<Task> finishAdapter;

    /**
     * Read by the update callbacks to choose between replacing a list (page 1) and appending to it
     * (any later page).
     */
    private int duringPage = 1;
    private int finishPage = 1;
    /**
     * Set from the launch intent; when true, initView adds no title-bar action.
     */
    private boolean isFromTraining = false;

    public static void start(Context context, boolean isFromTraining) {
        Intent intent = new Intent(context, PlanRecordActivity.class);
        // The extra key must match the one read back in onCreate; a missing extra reads as false.
        intent.putExtra("isFromTraining", isFromTraining);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_record);
        // Binding has to happen before initView, which dereferences the bound fields straight
        // away.
        ButterKnife.bind(this);
        isFromTraining = getIntent().getBooleanExtra("isFromTraining", false);
        pPlanRecord = new PlanRecordPre(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are requested from page 1 on every resume, not only after creation, so each
        // answer replaces its list instead of repeating a page.
        duringPage = finishPage = 1;
        pPlanRecord.getDuringPlanList(duringPage);
        pPlanRecord.getFinishPlanList(finishPage);
    }

    private void initView() {

        initTitleBar("任务记录");
        // From the plan screen the title bar offers a jump to training records; the
        // training-record screen is launched with true.
        if (!isFromTraining) {
            titleBar.setOnTextActionListener("训练记录 >", false, () -> {
                TrainingRecordActivity.start(PlanRecordActivity.this, true);
            });
        }

        // The screen opens on the ongoing tab, which matches the state onViewClicked sets for
        // rl_during_plan.
        rlDuringPlan.setSelected(true);
        srlDuringPlan.setVisibility(View.VISIBLE);
        srlFinishPlan.setVisibility(View.GONE);

        srlDuringPlan.setColorSchemeResources(R.color.light_blue);
        srlDuringPlan.setOnRefreshListener(() -> {
            // Resetting the page first makes updateDuringPlan clear the old rows instead of
            // appending page 1 below them.
            duringPage = 1;
            pPlanRecord.getDuringPlanList(duringPage);
        });
        srlFinishPlan.setColorSchemeResources(R.color.light_blue);
        srlFinishPlan.setOnRefreshListener(() -> {
            finishPage = 1;
            pPlanRecord.getFinishPlanList(finishPage);
        });

        rvDuringPlan.setLayoutManager(new LinearLayoutManager(this));
        duringAdapter = new CommonAdapter<Task>(this, R.layout.item_training_record, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, Task task, int position) {
                // task.getPlan() is dereferenced without a check, so every task in this list needs
                // a plan.
                holder.setText(R.id.tv_training_name, task.getPlan().getName());
                // getSignTime is shown as the next sign-in time, formatted by ToolUtil.getDate.
                holder.setText(R.id.tv_training_introduce, "下次打卡时间：" + ToolUtil.getDate(task.getSignTime()));
                holder.setText(R.id.tv_training_time, "已打卡" + task.getTimes() + "次");
                holder.setVisible(R.id.tv_total_times, true);
                // Together with the line above, a task signed 3 times out of a plan total of 10
                // shows "已打卡3次" and "共10次".
                holder.setText(R.id.tv_total_times, "共" + task.getPlan().getSignTimes() + "次");
                holder.setOnClickListener(R.id.rl_training_record, v -> {
                    PlanDetailActivity.start(PlanRecordActivity.this, task.getPlan().getId(), true, task.getId());
                });
            }
        };
        rvDuringPlan.setAdapter(duringAdapter);
        // When scrolling stops and the list cannot scroll further down, the next page is
        // requested; this is skipped while a pull-to-refresh is running so the reset to page 1 is
        // not overtaken. For example, after page 1 is shown, reaching the bottom sets duringPage
        // to 2 and the answer is appended.
        rvDuringPlan.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!srlDuringPlan.isRefreshing() && !rvDuringPlan.canScrollVertically(1)) {
                        duringPage++;
                        showLoading();
                        pPlanRecord.getDuringPlanList(duringPage);
                    }
                }
            }
        });

        rvFinishPlan.setLayoutManager(new LinearLayoutManager(this));
        finishAdapter = new CommonAdapter<Task>(this, R.layout.item_training_record, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, Task task, int position) {
                holder.setText(R.id.tv_training_name, task.getPlan().getName());
                // Cancelled and expired tasks show an end time, all others a completion time
                String date = "任务结束时间：";
                String status = "已完成";
                // A null or empty status, "finish", and any unknown status all get the completion
                // label and "已完成". Only "cancel" and "timeout" keep the end-time label; for
                // example, "cancel" shows "已取消" with "任务结束时间：".
                if (!TextUtils.isEmpty(task.getStatus())) {
                    switch (task.getStatus()) {
                        case "finish":
                            status = "已完成";
                            date = "任务完成时间：";
                            break;
                        case "cancel":
                            status = "已取消";
                            break;
                        case "timeout":
                            status = "已过期";
                            break;
                        default:
                            date = "任务完成时间：";
                            break;
                    }
                } else {
                    date = "任务完成时间：";
                }
                holder.setText(R.id.tv_training_time, status);
                // The update time is appended as it arrives, with no ToolUtil.getDate formatting
                // as the ongoing list uses.
                holder.setText(R.id.tv_training_introduce, date + task.getUpdateTime());
                holder.setOnClickListener(R.id.rl_training_record, v -> {
                    PlanDetailActivity.start(PlanRecordActivity.this, task.getPlan().getId(), true, task.getId());
                });
            }
        };
        rvFinishPlan.setAdapter(finishAdapter);
        rvFinishPlan.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Same rule as the ongoing list, but on the finished list's own counter and
                    // refresh wrapper.
                    if (!srlFinishPlan.isRefreshing() && !rvFinishPlan.canScrollVertically(1)) {
                        finishPage++;
                        showLoading();
                        pPlanRecord.getFinishPlanList(finishPage);
                    }
                }
            }
        });
    }

    /**
     * Both tabs are first cleared, then only the clicked header's tab is selected and shown. An id
     * outside the two cases would leave both hidden. Switching tabs sends no request, so each list
     * keeps whatever it last loaded.
     */
    public void onViewClicked(View view) {
        rlDuringPlan.setSelected(false);
        rlFinishPlan.setSelected(false);
        srlDuringPlan.setVisibility(View.GONE);
        srlFinishPlan.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.rl_during_plan:

                rlDuringPlan.setSelected(true);
                srlDuringPlan.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_finish_plan:

                rlFinishPlan.setSelected(true);
                srlFinishPlan.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void updateDuringPlan(ArrayList<Task> taskList) {
        // The loading indicator and refresh spinner stop for every page, including the appended
        // pages that the scroll listener requested.
        hideLoading();
        srlDuringPlan.setRefreshing(false);
        // The empty-state text depends only on page 1; an empty later page leaves it unchanged and
        // just appends nothing.
        if (duringPage == 1) {
            if (taskList.size() == 0) {
                tvNoIngData.setVisibility(View.VISIBLE);
            } else {
                tvNoIngData.setVisibility(View.GONE);
            }
            duringAdapter.clearData();
        }
        duringAdapter.addData(taskList);
        // The whole list is redrawn, whether the page replaced or extended it.
        duringAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateFinishPlan(ArrayList<Task> taskList) {
        hideLoading();
        srlFinishPlan.setRefreshing(false);
        // Mirrors updateDuringPlan for the finished list, keyed on finishPage.
        if (finishPage == 1) {
            if (taskList.size() == 0) {
                tvNoFinishData.setVisibility(View.VISIBLE);
            } else {
                tvNoFinishData.setVisibility(View.GONE);
            }
            finishAdapter.clearData();
        }
        finishAdapter.addData(taskList);
        finishAdapter.notifyDataSetChanged();
    }
}
