/*
 * Lists the user's training tasks in two switchable tabs, in progress and finished, each a
 * pull-to-refresh list fed page by page through a TrainingRecordCon presenter. The activity asks
 * for a page number, and the presenter answers through updateDuringTraining or
 * updateFinishTraining. duringPage and finishPage are the state shared between request and answer:
 * pulls, tab taps and onResume reset them to 1, and scrolling to the end of a list increments
 * them. Tapping a row opens TrainingDetailActivity for that task.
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
import com.calnozo.sofun.bean.Training;
import com.calnozo.sofun.contract.TrainingRecordCon;
import com.calnozo.sofun.present.TrainingRecordPre;

import java.util.ArrayList;

/**
 * 训练记录界面
 */
public class TrainingRecordActivity extends BaseActivity implements TrainingRecordCon.View {
    /**
     * Assigned by ButterKnife.bind in onCreate and nulled by the binder's unbind. They are
     * package-private so the binder in this package can write them.
     */
    RelativeLayout rlDuringTraining;
    RelativeLayout rlFinishTraining;
    RecyclerView rvDuringTraining;
    SwipeRefreshLayout srlDuringTraining;
    RecyclerView rvFinishTraining;
    SwipeRefreshLayout srlFinishTraining;
    TextView tvNoIngData;
    TextView tvNoFinishData;

    private TrainingRecordCon.Presenter pTrainingRecord;
    private CommonAdapter<Task> duringAdapter;
    private CommonAdapter<Task> finishAdapter;
    /**
     * Last page requested for each list. The update callbacks read it when an answer arrives: 1
     * means replace the list, and anything higher means append.
     */
    private int duringPage = 1, finishPage = 1;
    /**
     * When true, initView adds no '任务记录 >' action to the title bar.
     */
    private boolean isFromPlan = false;

    /**
     * Puts the flag under the 'isFromPlan' extra that onCreate reads back; a missing extra reads
     * as false.
     */
    public static void start(Context context, boolean isFromPlan) {
        Intent intent = new Intent(context, TrainingRecordActivity.class);
        intent.putExtra("isFromPlan", isFromPlan);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_record);
        // Binding and the presenter must exist before initView, which touches the views and sends
        // the first requests.
        ButterKnife.bind(this);
        isFromPlan = getIntent().getBooleanExtra("isFromPlan", false);
        pTrainingRecord = new TrainingRecordPre(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads both lists from page 1 each time the screen returns to the foreground, so each
        // answer replaces its list instead of repeating a page. On first launch this runs after the
        // requests sent at the end of initView.
        duringPage = finishPage = 1;
        pTrainingRecord.getDuringTrainingList(duringPage);
        pTrainingRecord.getFinishTrainingList(finishPage);
    }

    private void initView() {
        initTitleBar("训练记录");
        if (!isFromPlan) {
            titleBar.setOnTextActionListener("任务记录 >", false, () -> PlanRecordActivity.start(this, true));
        }
        // Opens on the in-progress tab, the same state onViewClicked sets for rl_during_training.
        rlDuringTraining.setSelected(true);
        srlDuringTraining.setVisibility(View.VISIBLE);
        srlFinishTraining.setVisibility(View.GONE);

        // 进行中训练
        srlDuringTraining.setColorSchemeResources(R.color.light_blue);
        // A pull restarts at page 1 so the answer replaces the list; the spinner is stopped in the
        // update callback.
        srlDuringTraining.setOnRefreshListener(() -> {
            duringPage = 1;
            pTrainingRecord.getDuringTrainingList(duringPage);
        });
        srlFinishTraining.setColorSchemeResources(R.color.light_blue);
        srlFinishTraining.setOnRefreshListener(() -> {
            finishPage = 1;
            pTrainingRecord.getFinishTrainingList(finishPage);
        });
        rvDuringTraining.setLayoutManager(new LinearLayoutManager(this));
        duringAdapter = new CommonAdapter<Task>(TrainingRecordActivity.this, R.layout.item_training_record, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, Task task, int position) {
                // Every task is read as having a plan with a project. In-progress rows hide the
                // introduce line and show the duration in minutes, e.g. 30 becomes '30分钟'.
                Training training = task.getPlan().getProject();
                holder.setText(R.id.tv_training_name, training.getName());
                holder.setVisible(R.id.tv_training_introduce, false);
                holder.setText(R.id.tv_training_time, training.getDuration() + "分钟");
                // The detail screen gets the plan id and task id; the remaining arguments are
                // fixed at true, 0 and true.
                holder.setOnClickListener(R.id.rl_training_record, view ->
                        TrainingDetailActivity.start(TrainingRecordActivity.this, task.getPlan().getId(), true, 0, true, task.getId()));
            }
        };
        rvDuringTraining.setAdapter(duringAdapter);
        rvDuringTraining.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当前状态为停止滑动 并且不是下拉刷新
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !srlDuringTraining.isRefreshing()
                        && !rvDuringTraining.canScrollVertically(1)) {
                    // Reached when scrolling stops at the bottom. The page advances before the
                    // request, e.g. from 1 to 2, so updateDuringTraining appends rather than
                    // clears.
                    duringPage++;
                    showLoading();
                    pTrainingRecord.getDuringTrainingList(duringPage);
                }
            }
        });

        // 已完成训练
        rvFinishTraining.setLayoutManager(new LinearLayoutManager(this));
        finishAdapter = new CommonAdapter<Task>(TrainingRecordActivity.this, R.layout.item_training_record, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, Task task, int position) {
                holder.setText(R.id.tv_training_name, task.getPlan().getProject().getName());
                // Starts from the defaults and lets the switch change one of them. 'timeout' gives
                // 已过期 and 'cancel' gives 已取消, both keeping 训练结束时间：. 'finish', any other value, or
                // an empty or null status gives 已完成 with 训练完成时间：.
                String status = "已完成", time = "训练结束时间：";
                if (!TextUtils.isEmpty(task.getStatus())) {
                    switch (task.getStatus()) {
                        case "finish":
                            time = "训练完成时间：";
                            break;
                        case "timeout":
                            status = "已过期";
                            break;
                        case "cancel":
                            status = "已取消";
                            break;
                        default:
                            time = "训练完成时间：";
                            break;
                    }
                } else {
                    time = "训练完成时间：";
                }
                // Finished rows put the status label in the time view. They also show the
                // introduce view, which in-progress rows hide, filled with the prefix plus
                // getUpdateTime.
                holder.setText(R.id.tv_training_time, status);
                holder.setText(R.id.tv_training_introduce, time + task.getUpdateTime());
                holder.setOnClickListener(R.id.rl_training_record, view ->
                        TrainingDetailActivity.start(TrainingRecordActivity.this, task.getPlan().getId(), true, 0, true, task.getId()));
            }
        };
        rvFinishTraining.setAdapter(finishAdapter);
        rvFinishTraining.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当前状态为停止滑动 并且不是下拉刷新
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !srlFinishTraining.isRefreshing()
                        && !rvFinishTraining.canScrollVertically(1)) {
                    // Same bottom-of-list paging as the in-progress list, applied to finishPage.
                    finishPage++;
                    showLoading();
                    pTrainingRecord.getFinishTrainingList(finishPage);
                }
            }
        });
        // One loading indicator covers both requests; the first update callback to arrive hides
        // it.
        showLoading();
        pTrainingRecord.getDuringTrainingList(duringPage);
        pTrainingRecord.getFinishTrainingList(finishPage);
    }

    /**
     * 点击事件
     * */
    public void onViewClicked(View view) {
        // Both tabs are reset first so only the tapped header ends up selected with its list
        // visible. An id matching neither case leaves both lists hidden.
        rlDuringTraining.setSelected(false);
        rlFinishTraining.setSelected(false);
        srlDuringTraining.setVisibility(View.GONE);
        srlFinishTraining.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.rl_during_training:
                rlDuringTraining.setSelected(true);
                srlDuringTraining.setVisibility(View.VISIBLE);
                // Restarts at page 1, so the result replaces the list instead of repeating a page.
                duringPage = 1;
                pTrainingRecord.getDuringTrainingList(duringPage);
                break;
            case R.id.rl_finish_training:
                rlFinishTraining.setSelected(true);
                srlFinishTraining.setVisibility(View.VISIBLE);
                finishPage = 1;
                pTrainingRecord.getFinishTrainingList(finishPage);
                break;
        }
    }

    @Override
    public void updateDuringTraining(ArrayList<Task> trainingList) {
        hideLoading();
        // The spinner is stopped for every answer, whether it came from a pull, a scroll, a tab
        // switch or onResume.
        srlDuringTraining.setRefreshing(false);
        // Page 1 is a fresh load: the empty label follows this page alone, and old rows are
        // dropped before adding. Later pages append, e.g. 10 rows then 10 more show 20, and an
        // empty later page adds nothing.
        if (duringPage == 1) {
            if (trainingList.size() == 0) {
                tvNoIngData.setVisibility(View.VISIBLE);
            } else {
                tvNoIngData.setVisibility(View.GONE);
            }
            duringAdapter.clearData();
        }
        duringAdapter.addData(trainingList);
        duringAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as updateDuringTraining, applied to the finished list with finishPage and
     * tvNoFinishData.
     */
    @Override
    public void updateFinishTraining(ArrayList<Task> trainingList) {
        hideLoading();
        srlFinishTraining.setRefreshing(false);
        if (finishPage == 1) {
            if (trainingList.size() == 0) {
                tvNoFinishData.setVisibility(View.VISIBLE);
            } else {
                tvNoFinishData.setVisibility(View.GONE);
            }
            finishAdapter.clearData();
        }
        finishAdapter.addData(trainingList);
        finishAdapter.notifyDataSetChanged();
    }
}
