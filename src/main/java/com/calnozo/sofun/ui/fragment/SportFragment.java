/*
 * Drives the sport tab: a pull-to-refresh screen with three lists, for the user's pushed tasks,
 * their trainings in progress and recommended plans. initView wires the refresh gesture to
 * updateView, which shows or hides the logged-in sections and asks the SportPre presenter to load
 * data. Results arrive through the SportCon.View callbacks; each list callback counts itself in
 * updateItem, stops the spinner and builds a fresh adapter. Task ids closed with "never notify"
 * are kept as strings in shared preferences and filtered out of every later task list.
 */
package com.calnozo.sofun.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calnozo.sofun.R;
import com.calnozo.sofun.adapter.recyclerview.CommonAdapter;
import com.calnozo.sofun.adapter.recyclerview.base.ViewHolder;
import com.calnozo.sofun.app.Global;
import com.calnozo.sofun.bean.MyTask;
import com.calnozo.sofun.bean.Plan;
import com.calnozo.sofun.bean.Task;
import com.calnozo.sofun.contract.SportCon;
import com.calnozo.sofun.present.SportPre;
import com.calnozo.sofun.ui.activity.AllPlanActivity;
import com.calnozo.sofun.ui.activity.AllTrainingActivity;
import com.calnozo.sofun.ui.activity.PlanDetailActivity;
import com.calnozo.sofun.ui.activity.PlanRecordActivity;
import com.calnozo.sofun.ui.activity.SearchPlanActivity;
import com.calnozo.sofun.ui.activity.TrainingDetailActivity;
import com.calnozo.sofun.ui.widget.CloseDialog;
import com.calnozo.sofun.ui.widget.XRecyclerView;
import com.calnozo.sofun.util.LogUtil;
import com.calnozo.sofun.util.SharePrefrenceUtil;
import com.calnozo.sofun.util.ToolUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class SportFragment extends BaseFragment implements SportCon.View {
    ImageView ivSearch;
    XRecyclerView rvMyTask;
    LinearLayout llFindTraining;
    XRecyclerView rvMyTraining;
    ImageView ivMorePlan;
    XRecyclerView rvRecommendPlan;
    Button btnFindTraining;
    View vMargin;
    LinearLayout llMyTask;
    LinearLayout llMyTraining;
    LinearLayout llRecommendPlan;
    LinearLayout llFindTrainingBtn;
    SwipeRefreshLayout srlSport;
    ImageView ivRedDot;

    /**
     * Created in onCreate with this fragment as its view, so it already exists when initView calls
     * updateView.
     */
    private SportCon.Presenter pSport;
    private CommonAdapter<MyTask> myTaskAdapter;
    /**
     * Number of list sections delivered since the last updateView. It is reset there, raised by
     * updateFinish and readable through getUpdateItem.
     */
    private int updateItem = 0;
    /**
     * Ids are stored as strings so they match String.valueOf(getId()). The same list is read by
     * the filter in initMyTask and appended to by closeTask.
     */
    private ArrayList<String> myTaskIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pSport = new SportPre(this);
        // Read once per fragment creation; later changes happen in memory and are written back in
        // closeTask.
        myTaskIds = SharePrefrenceUtil.getMyTaskIds();
    }

    public int getUpdateItem() {
        return updateItem;
    }

    @Override
    int getLayoutId() {
        return R.layout.fragment_sport;
    }

    @Override
    void initView() {
        ToolUtil.addMarginView(vMargin);
        // A pull gesture reruns the same path as the first load, resetting the counter and
        // reloading every section.
        srlSport.setOnRefreshListener(this::updateView);
        updateView();
    }

    public void updateView() {
        updateItem = 0;
        // Without a logged-in user the task and training sections are hidden, but initData is
        // still called, so recommendations can load.
        if (Global.user == null) {
            llMyTask.setVisibility(View.GONE);
            llMyTraining.setVisibility(View.GONE);
        } else {
            llMyTask.setVisibility(View.VISIBLE);
            llMyTraining.setVisibility(View.VISIBLE);
        }

        pSport.initData();
    }

    /**
     * The spinner is stopped by whichever section arrives first, not after all of them; the logged
     * count shows how many have come in so far.
     */
    private void updateFinish() {
        updateItem++;
        LogUtil.d("Sport刷新项目数：" + updateItem);
        srlSport.setRefreshing(false);
    }

    public void onViewClicked(View view) {
        // btn_find_training and ll_find_training lead to the same screen; ids not listed here are
        // ignored.
        switch (view.getId()) {
            case R.id.iv_search:
                toActivity(SearchPlanActivity.class);
                break;
            case R.id.btn_find_training:
            case R.id.ll_find_training:
                toActivity(AllTrainingActivity.class);
                break;
            case R.id.iv_my_task:
                toActivity(PlanRecordActivity.class);
                break;
            case R.id.ll_recommend_plan:
                toActivity(AllPlanActivity.class);
                break;
        }
    }


    @Override
    public void initMyTask(ArrayList<MyTask> myTasks) {
        // Counted before filtering, so a list that ends up empty still counts as delivered.
        updateFinish();
        // Drop tasks the user asked never to be notified about again
        Iterator<MyTask> it = myTasks.iterator();
        while (it.hasNext()) {
            MyTask mt = it.next();
            // Ids are compared as strings, e.g. a task with id 42 is dropped when "42" was saved
            // earlier by closeTask.
            if (myTaskIds.contains(String.valueOf(mt.getId()))) {
                it.remove();
            }
        }

        rvMyTask.setHasFixedSize(true);
        rvMyTask.setNestedScrollingEnabled(false);

        rvMyTask.setHasFixedSize(true);
        rvMyTask.setNestedScrollingEnabled(false);
        rvMyTask.setLayoutManager(new LinearLayoutManager(getContext()));

        // Kept in a field, unlike the other adapters, because closeTask must remove rows from this
        // one later.
        myTaskAdapter = new CommonAdapter<MyTask>(getContext(), R.layout.item_my_task, myTasks) {
            @Override
            protected void convert(ViewHolder holder, MyTask myTask, int position) {
                Task task = myTask.getTask();
                holder.setText(R.id.tv_plan_name, task.getName());
                holder.setGlideCircleImage(R.id.iv_icon, task.getCoach().getAvatar());
                holder.setText(R.id.tv_coach_name, task.getCoach().getUserName());

                // Only the "wait" status gets the unclaimed label on a light-blue background;
                // every other status gets the not-done-today label on green.
                if (myTask.getStatus().equals("wait")) {
                    holder.setText(R.id.btn_receive, "未领取");
                    holder.setBackgroundRes(R.id.btn_receive, R.drawable.shape_round_light_blue);
                } else {
                    holder.setText(R.id.btn_receive, "今日未完成");
                    holder.setBackgroundRes(R.id.btn_receive, R.drawable.shape_round_green);
                }

                holder.setOnClickListener(R.id.rl_push_task, v -> PlanDetailActivity.start(SportFragment.this.getContext(), task.getId(), false, 0));
                holder.setOnClickListener(R.id.btn_receive, v -> PlanDetailActivity.start(SportFragment.this.getContext(), task.getId(), false, 0));
                // The close button opens a dialog; both choices remove the row, but only "never
                // notify" also stores the id.
                holder.setOnClickListener(R.id.iv_close, v -> new CloseDialog(SportFragment.this.getContext(), new CloseDialog.OnClickListener() {
                    @Override
                    public void onCloseTask() {
                        closeTask(myTask, false);
                    }

                    @Override
                    public void onNeverNotify() {
                        closeTask(myTask, true);
                    }
                }).show());
            }
        };

        rvMyTask.setAdapter(myTaskAdapter);
    }

    /**
     * Removes the row and redraws the whole list. With neverNotify, the id is appended and the
     * full list is saved, so the next refresh filters this task out before it is shown.
     */
    final void closeTask(MyTask myTask, boolean neverNotify) {
        myTaskAdapter.removeData(myTask);
        myTaskAdapter.notifyDataSetChanged();
        if (neverNotify) {
            myTaskIds.add(String.valueOf(myTask.getId()));
            SharePrefrenceUtil.saveMyTaskIds(myTaskIds);
        }
    }

    @Override
    public void initMyTraining(ArrayList<Task> trainings) {
        updateFinish();
        // An empty list swaps the header link for the larger find-training button block; the
        // adapter is still replaced, so old rows disappear.
        if (trainings.size() == 0) {
            llFindTraining.setVisibility(View.GONE);
            llFindTrainingBtn.setVisibility(View.VISIBLE);
        } else {
            llFindTraining.setVisibility(View.VISIBLE);
            llFindTrainingBtn.setVisibility(View.GONE);
        }

        rvMyTraining.setHasFixedSize(true);
        rvMyTraining.setNestedScrollingEnabled(false);

        rvMyTraining.setHasFixedSize(true);
        rvMyTraining.setNestedScrollingEnabled(false);
        rvMyTraining.setLayoutManager(new LinearLayoutManager(getContext()));

        // A new adapter is built on each refresh, replacing the previous rows completely.
        rvMyTraining.setAdapter(new CommonAdapter<Task>(getContext(), R.layout.item_my_training, trainings) {
            @Override
            protected void convert(ViewHolder holder, Task task, int position) {
                Plan plan = task.getPlan();
                holder.setText(R.id.tv_training_name, plan.getProject().getName());
                holder.setText(R.id.tv_training_time, plan.getProject().getDuration() + "分钟");
                // The row opens training detail with both the plan id and the owning task id.
                holder.setOnClickListener(R.id.rl_my_training, (v) -> TrainingDetailActivity.start(SportFragment.this.getContext(), plan.getId(), true, 0, true, task.getId()));

            }
        });
    }

    @Override
    public void initRecommendPlan(ArrayList<Plan> plans) {
        updateFinish();
        // Returns early without replacing the adapter, so old rows stay attached but are hidden
        // with the section.
        if (plans.size() == 0) {
            llRecommendPlan.setVisibility(View.GONE);
            return;
        }

        llRecommendPlan.setVisibility(View.VISIBLE);
        rvRecommendPlan.setHasFixedSize(true);
        rvRecommendPlan.setNestedScrollingEnabled(false);

        rvRecommendPlan.setHasFixedSize(true);
        rvRecommendPlan.setNestedScrollingEnabled(false);
        rvRecommendPlan.setLayoutManager(new LinearLayoutManager(getContext()));

        rvRecommendPlan.setAdapter(new CommonAdapter<Plan>(getContext(), R.layout.item_recommend_plan, plans) {
            @Override
            protected void convert(ViewHolder holder, Plan plan, int position) {
                holder.setGlideFitXY(R.id.iv_plan, plan.getImage(), 10);
                holder.setText(R.id.tv_plan_name, plan.getName());
                holder.setText(R.id.tv_plan_desc, plan.getSubtitle());
                holder.setText(R.id.tv_join_count, String.valueOf(plan.getReceiveCount()));
                holder.setOnClickListener(R.id.ll_recommend_plan, v -> PlanDetailActivity.start(SportFragment.this.getContext(), plan.getId(), false, 0));

            }
        });
    }

    @Override
    public void haveTaskIng(boolean isIng) {
        // Shows the red dot on the my-task icon while the presenter reports a task in progress;
        // this callback does not count toward updateItem.
        if (isIng) {
            ivRedDot.setVisibility(View.VISIBLE);
        } else {
            ivRedDot.setVisibility(View.GONE);
        }
    }
}
