/*
 * Shows a training plan: its header, a horizontal strip of schedule days, the steps for the
 * selected day, a sign-in ranking and a list of shared sign-ins. start passes the plan id, joined
 * flag and task id as extras, and onCreate reads them and creates a PlanPre presenter. The
 * presenter reports back through the PlanCon.View callbacks initDetail, updateSchedule,
 * updateRank, updateShareView and joinSuccess, which fill the screen. schedules, dateList and
 * stepList are parallel lists indexed by lastPosition, the selected day, which both the date
 * strip's click handler and updateSchedule change. The join button's text and clickability come
 * from the plan's order status and the selected schedule, through changeBtnStatus.
 */
package com.calnozo.sofun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;
import com.calnozo.sofun.adapter.recyclerview.CommonAdapter;
import com.calnozo.sofun.adapter.recyclerview.base.ViewHolder;
import com.calnozo.sofun.bean.Coach;
import com.calnozo.sofun.bean.Plan;
import com.calnozo.sofun.bean.PlanDate;
import com.calnozo.sofun.bean.Schedule;
import com.calnozo.sofun.bean.SignInShare;
import com.calnozo.sofun.bean.SignRank;
import com.calnozo.sofun.bean.SignUser;
import com.calnozo.sofun.bean.Step;
import com.calnozo.sofun.contract.PlanCon;
import com.calnozo.sofun.present.PlanPre;
import com.calnozo.sofun.ui.widget.PhotoDialog;
import com.calnozo.sofun.ui.widget.SelectDialog;
import com.calnozo.sofun.ui.widget.XRecyclerView;
import com.calnozo.sofun.util.ToolUtil;
import com.calnozo.sofun.util.image.GlideUtil;

import java.util.ArrayList;

public class PlanDetailActivity extends BaseActivity implements PlanCon.View {
    /**
     * Created in onCreate before initView, since initView's last step already sends a ranking
     * request.
     */
    private PlanCon.Presenter pPlan;
    private int planId;
    /**
     * Replaced in initDetail by the plan's order id when the order status is not "wait", and in
     * joinSuccess by the id of the new task.
     */
    private int taskId;
    /**
     * Index of the selected day, shared by schedules, dateList and stepList. It starts at 0 and
     * changes only in updateSchedule's initial selection and on taps in the date strip.
     */
    private int lastPosition = 0;

    private boolean haveJoin;//是否已经参加过该计划

    private boolean isRankInit = true;//是否是第一次进入初始化排行榜
    private boolean isScheduleInit = true;//是否是初始化加载的计划

    private Plan plan;
    private int scheduleId;//当前日程的id
    private ArrayList<Schedule> schedules;//获取到的日程们

    private CommonAdapter<PlanDate> dateAdapter;
    /**
     * dateList and stepList are rebuilt together in updateSchedule, so entry i of each describes
     * schedules.get(i).
     */
    private ArrayList<PlanDate> dateList = new ArrayList<>();
    private ArrayList<ArrayList<Step>> stepList = new ArrayList<>();
    private CommonAdapter<Step> stepAdapter;
    private CommonAdapter<SignUser> rankAdapter;
    private CommonAdapter<SignInShare> shareAdapter;

    private SelectDialog selectDialog;//加入任务确认Dialog

    View vMargin;//沉浸式状态栏补充

    ImageView ivReturn;
    ImageView ivCoachHead;//教练头像
    TextView tvCoachWord;
    RecyclerView rvPlanDate;//日程表
    XRecyclerView rvTraining;//每日打卡计划
    XRecyclerView rvSignBoard;//打卡排行榜
    ImageView ivMoreBoard;//打卡排行榜更多
    XRecyclerView rvSignShare;//打卡分享

    TextView tvJoinPlan;//加入计划按钮
    ImageView ivPlan;
    TextView tvPlanName;
    TextView tvPlanSubtitle;
    TextView tvCoachName;
    TextView tvRankTitle;

    TextView tvShareTag;


    /**
     * The extra keys set here must match the ones onCreate reads.
     */
    public static void start(Context context, int id, boolean haveJoin, int taskId) {
        Intent intent = new Intent(context, PlanDetailActivity.class);
        intent.putExtra("planId", id);
        intent.putExtra("haveJoin", haveJoin);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_detail);
        ButterKnife.bind(this);
        // Missing extras fall back to plan 0, not joined, and task 0.
        planId = getIntent().getIntExtra("planId", 0);
        haveJoin = getIntent().getBooleanExtra("haveJoin", false);
        taskId = getIntent().getIntExtra("taskId", 0);
        pPlan = new PlanPre(this);
        // initView needs both the bound views and pPlan, so it runs last.
        initView();
    }

    @Override
    public void onBackPressed() {
        // When SplashActivity.isFromSplash is set, back clears the flag, opens HomeActivity and
        // finishes this screen instead of the default back behaviour. Clearing the flag first
        // keeps later back presses from repeating this.
        if (SplashActivity.isFromSplash) {
            SplashActivity.isFromSplash = false;
            toActivity(HomeActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the data is reloaded each time, for example after
        // coming back from SignShareActivity. A joined user gets the task data and the ranking;
        // otherwise the plan data and the share list with an empty day filter are requested.
        super.onResume();
        if (haveJoin) {
            pPlan.getTaskData(taskId);
            pPlan.getSignRank(planId, 10);
        } else {
            pPlan.getPlanData(planId);
            pPlan.getShareList(planId, "");
        }
    }

    /**
     * Gives each of the four lists an empty adapter, which the presenter callbacks fill later, and
     * then sends the first ranking request.
     */
    private void initView() {
        ToolUtil.addMarginView(vMargin);//添加沉浸式状态栏

        //每日打卡计划时间header
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The date strip scrolls horizontally, one item per schedule day.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPlanDate.setLayoutManager(layoutManager);
        // Starts empty and is filled by updateSchedule.
        dateAdapter = new CommonAdapter<PlanDate>(this, R.layout.item_plan_date, new ArrayList<PlanDate>()) {
            @Override
            protected void convert(ViewHolder holder, final PlanDate planDate, final int position) {
                holder.setText(R.id.tv_plan_date, planDate.getDate());
                holder.setSelected(R.id.tv_plan_date, planDate.isSelected());
                // Tapping a date moves the selection: the item at lastPosition is cleared, the
                // tapped one is set, and the whole strip is redrawn so both items repaint.
                holder.setOnClickListener(R.id.tv_plan_date, v -> {
                    dateList.get(lastPosition).setSelected(false);
                    planDate.setSelected(true);
                    lastPosition = position;
                    notifyDataSetChanged();
                    // Replaces the step list with the tapped day's steps, which relies on stepList
                    // having an entry for every date shown.
                    stepAdapter.clearData();
                    stepAdapter.addData(stepList.get(lastPosition));
                    stepAdapter.notifyDataSetChanged();
                    // Only for a joined user does a tap update scheduleId and the button;
                    // changeBtnStatus can also reload the share list for that day.
                    if (haveJoin) {
                        scheduleId = schedules.get(lastPosition).getId();
                        changeBtnStatus(schedules.get(lastPosition));
                    }
                });
            }
        };
        // LinearSnapHelper makes the strip settle with an item centred after a fling.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rvPlanDate);

        rvPlanDate.setAdapter(dateAdapter);

        //每日打卡计划
        rvTraining.setHasFixedSize(true);
        rvTraining.setNestedScrollingEnabled(false);
        rvTraining.setLayoutManager(new LinearLayoutManager(this));
        stepAdapter = new CommonAdapter<Step>(this, R.layout.item_single_training, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, final Step step, int position) {
                holder.setText(R.id.tv_training_name, step.getName());
                // The requirement line is hidden when the step has none, so a recycled row never
                // keeps a previous step's text.
                if (TextUtils.isEmpty(step.getRequire())) {
                    holder.setVisible(R.id.tv_training_introduce, false);
                } else {
                    holder.setVisible(R.id.tv_training_introduce, true);
                    holder.setText(R.id.tv_training_introduce, step.getRequire());
                }

                // Each step row opens TrainingDetailActivity for that step of this plan.
                holder.setOnClickListener(R.id.rl_training, view ->
                        TrainingDetailActivity.start(PlanDetailActivity.this, planId, false, step.getId(), false, 0));
            }
        };
        rvTraining.setAdapter(stepAdapter);

        //打卡排行榜
        rvSignBoard.setHasFixedSize(true);
        rvSignBoard.setNestedScrollingEnabled(false);
        rvSignBoard.setLayoutManager(new LinearLayoutManager(this));
        rankAdapter = new CommonAdapter<SignUser>(this, R.layout.item_sign_board, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, SignUser signUser, int position) {
                // The first three ranks show a medal image and hide the number. From the fourth on
                // the number is position + 1, so position 3 shows "4". Every branch sets both
                // views because rows are recycled.
                switch (position) {
                    case 0:
                        holder.setVisible(R.id.iv_top, true);
                        holder.setGlideImage(R.id.iv_top, R.mipmap.icon_top1);
                        holder.setVisible(R.id.tv_top, false);
                        break;
                    case 1:
                        holder.setVisible(R.id.iv_top, true);
                        holder.setGlideImage(R.id.iv_top, R.mipmap.icon_top2);
                        holder.setVisible(R.id.tv_top, false);
                        break;
                    case 2:
                        holder.setVisible(R.id.iv_top, true);
                        holder.setGlideImage(R.id.iv_top, R.mipmap.icon_top3);
                        holder.setVisible(R.id.tv_top, false);
                        break;
                    default:
                        holder.setVisible(R.id.iv_top, false);
                        holder.setVisible(R.id.tv_top, true);
                        holder.setText(R.id.tv_top, String.valueOf(position + 1));
                        break;
                }

                holder.setGlideCircleImage(R.id.iv_user_head, signUser.getUser().getAvatar());

                holder.setText(R.id.tv_user_name, signUser.getUser().getNickname());

                holder.setText(R.id.tv_times, signUser.getTimes() + "次");
            }
        };
        rvSignBoard.setAdapter(rankAdapter);

        //分享
        rvSignShare.setHasFixedSize(true);
        rvSignShare.setNestedScrollingEnabled(false);
        rvSignShare.setLayoutManager(new LinearLayoutManager(this));
        shareAdapter = new CommonAdapter<SignInShare>(this, R.layout.item_sign_share, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, SignInShare share, int position) {
                holder.setText(R.id.tv_user_name, share.getUser().getNickname());

                holder.setGlideCircleImage(R.id.iv_user_head, share.getUser().getAvatar());

                holder.setText(R.id.tv_share_text, share.getSignText());

                holder.setText(R.id.tv_publish_time, ToolUtil.getTimeShowString(share.getSignTime(), false));

                // A grade icon appears only when evaluate is set; "well" and "excellent" each map
                // to an icon. It goes over the picture when the share has images and next to the
                // text when it has none.
                if (!TextUtils.isEmpty(share.getEvaluate())){
                    if (share.getSignImages().size() > 0){
                        holder.setVisible(R.id.iv_grade,true);
                        holder.setVisible(R.id.iv_text_grade,false);
                        if (share.getEvaluate().equals("well")){
                            holder.setGlideImage(R.id.iv_grade,R.mipmap.icon_good_job);
                        }else if (share.getEvaluate().equals("excellent")){
                            holder.setGlideImage(R.id.iv_grade,R.mipmap.icon_well_done);
                        }
                    }else {
                        holder.setVisible(R.id.iv_grade,false);
                        holder.setVisible(R.id.iv_text_grade,true);
                        if (share.getEvaluate().equals("well")){
                            holder.setGlideImage(R.id.iv_text_grade,R.mipmap.icon_good_job);
                        }else if (share.getEvaluate().equals("excellent")){
                            holder.setGlideImage(R.id.iv_text_grade,R.mipmap.icon_well_done);
                        }
                    }
                }else {
                    holder.setVisible(R.id.iv_grade,false);
                    holder.setVisible(R.id.iv_text_grade,false);
                }

                // The comment box is shown only when there is coach text, with a heading built
                // from the evaluating coach's user name.
                if (!TextUtils.isEmpty(share.getCoachText())){
                    holder.setVisible(R.id.ll_comment,true);
                    holder.setText(R.id.tv_coach_comment,"来自" + share.getEvaluateCoach().getUserName() + "老师的评语：");
                    holder.setText(R.id.tv_comment_content,share.getCoachText());
                }else {
                    holder.setVisible(R.id.ll_comment,false);
                }

                TextView tvZan = holder.getView(R.id.tv_zan);
                tvZan.setText(String.valueOf(share.getZanTimes()));
                // The like icon shows whether the current user has already liked this share.
                int zanRes = share.isZanMe() ? R.mipmap.icon_zan_on : R.mipmap.icon_zan_off;
                tvZan.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(zanRes),
                        null, null, null);

                // Only the first image is shown, and tv_more_picture marks that there are more. A
                // share with 3 images shows image 0 plus the marker.
                if (share.getSignImages().size() > 0) {
                    holder.setVisible(R.id.rl_share_picture, true);
                    holder.setGlideImage(R.id.iv_share_picture, share.getSignImages().get(0));
                    if (share.getSignImages().size() > 1) {
                        holder.setVisible(R.id.tv_more_picture, true);
                    } else {
                        holder.setVisible(R.id.tv_more_picture, false);
                    }
                } else {
                    holder.setVisible(R.id.rl_share_picture, false);
                }

                // Likes update at once: the local flag, count and icon change, and then the
                // presenter is asked to add or cancel the like. A count of 5 that the user had
                // liked becomes 4 on tap. When isLogin returns false, nothing is changed here.
                holder.setOnClickListener(R.id.tv_zan, v -> {
                    if (ToolUtil.isLogin(PlanDetailActivity.this)) {
                        if (share.isZanMe()) {
                            share.setZanMe(false);
                            tvZan.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    getResources().getDrawable(R.mipmap.icon_zan_off), null, null, null);
                            share.setZanTimes(share.getZanTimes() - 1);
                            tvZan.setText(String.valueOf(share.getZanTimes()));
                            pPlan.cancelZan(share.getId());
                        } else {
                            share.setZanMe(true);
                            tvZan.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    getResources().getDrawable(R.mipmap.icon_zan_on), null, null, null);
                            share.setZanTimes(share.getZanTimes() + 1);
                            tvZan.setText(String.valueOf(share.getZanTimes()));
                            pPlan.zan(share.getId());
                        }
                    }
                });

                // The photo dialog gets the share's full image list and opens at index 0.
                holder.setOnClickListener(R.id.iv_share_picture, view -> {
                    PhotoDialog photoDialog = new PhotoDialog(PlanDetailActivity.this.context, share.getSignImages(), 0);
                    photoDialog.show();
                });
            }
        };
        rvSignShare.setAdapter(shareAdapter);

        // updateRank cuts the first response it receives to five entries.
        pPlan.getSignRank(planId, 10);
    }

    /**
     * Receives the clicks routed by the view binder. Ids without a case, such as the coach avatar,
     * fall through with no effect.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_more_board:
                // By now isRankInit is false, so updateRank shows the full list. The arrow is
                // hidden so the request is not sent again from here.
                pPlan.getSignRank(planId, 10);
                ivMoreBoard.setVisibility(View.GONE);
                break;
            case R.id.tv_join_plan:
                if (ToolUtil.isLogin(this)) {
                    if (!haveJoin) {
                        // selectDialog is created only in initDetail, which for a user who has not
                        // joined is requested from onResume.
                        selectDialog.show();
                    } else {
                        // A joined user goes to sign-in sharing for the selected day's schedule.
                        SignShareActivity.start(this, scheduleId);
                    }
                }
                break;
        }
    }

    @Override
    public void initDetail(Plan plan) {
        this.plan = plan;
        // For orderStatus "wait" the schedule is loaded by plan id. For any other status the order
        // id becomes taskId and the task schedule is loaded instead.
        if (plan.getOrderStatus().equals("wait")) {
            pPlan.getPlanSchedule(planId);
        } else {
            taskId = plan.getOrderId();
            pPlan.getTaskSchedule(taskId);
        }
        String msg = "该任务需要支付" + plan.getPayScore() + "积分，确定开始任务吗？";
        // A pay score of 0 switches the confirmation text to the free-task wording.
        if (plan.getPayScore() == 0) {
            msg = "该任务免费，确定开始任务吗？";
        }
        selectDialog = new SelectDialog(this, "加入任务", msg);
        // On confirm, the dialog's remark string is parsed with Integer.valueOf and sent with the
        // plan id to joinTask. The presenter answers through joinSuccess.
        selectDialog.setOnConfirmListener(remark -> pPlan.joinTask(planId, Integer.valueOf(remark)));

        GlideUtil.showImageWithError(ivPlan, plan.getImage(), R.mipmap.bg_default_project);
        tvPlanName.setText(plan.getName());
        tvPlanSubtitle.setText(plan.getSubtitle());
        // Without a coach, the coach views are left as they are, and the introduction is only
        // shown together with a coach.
        if (plan.getCoach() != null) {
            Coach coach = plan.getCoach();
            GlideUtil.circleImage(ivCoachHead, coach.getAvatar());
            // Replaces the binder's listener, which routed avatar taps to onViewClicked.
            ivCoachHead.setOnClickListener(view -> CoachActivity.start(PlanDetailActivity.this, coach.getId()));
            tvCoachName.setText(coach.getUserName());
            if (!TextUtils.isEmpty(plan.getIntroduce())) {
                tvCoachWord.setVisibility(View.VISIBLE);
                tvCoachWord.setText(plan.getIntroduce());
            } else {
                tvCoachWord.setVisibility(View.GONE);
            }
        }
    }

    //更改按钮的状态
    private void changeBtnStatus(Schedule schedule) {
        // Requires plan to have been set by initDetail. A status other than the five listed leaves
        // the button unchanged.
        switch (plan.getOrderStatus()) {
            case "wait":
                //未加入
                setSignBtnStatus("参加打卡计划", true);
                break;
            case "finish":
                //任务完成
                setSignBtnStatus("任务已完成", false);
                break;
            case "cancel":
                //任务取消
                setSignBtnStatus("任务已取消", false);
                break;
            case "timeout":
                //任务过期
                setSignBtnStatus("任务已过期", false);
                break;
            case "ok":
                //执行中
                haveJoin = true;

                // Days after today cannot be signed yet. Today can be signed while its status is
                // "wait". Earlier days still in "wait" can be patched only when the plan allows
                // it.
                if (!ToolUtil.isOverToday(schedule.getSignTime())) {//如果在今日及其之前
                    if (ToolUtil.isToday(schedule.getSignTime())) {
                        //今天
                        if ("wait".equals(schedule.getStatus())) {
                            setSignBtnStatus("运动打卡", true);
                        } else {
                            setSignBtnStatus("已打卡", false);
                        }
                    } else {
                        //今天之前
                        if ("wait".equals(schedule.getStatus())) {
                            // Example: yesterday's schedule with status "wait" and patchSign "yes"
                            // gives a clickable 补卡 button; with any other patchSign the button is
                            // gray and not clickable.
                            if ("yes".equals(plan.getPatchSign())) {
                                setSignBtnStatus("补卡", true);
                            } else {
                                setSignBtnStatus("尚未打卡，无法补卡", false);
                            }
                        } else {
                            // A past schedule that is not in "wait" reads as signed when its
                            // status is "normal" and as patched for any other status.
                            if ("normal".equals(schedule.getStatus())) {
                                setSignBtnStatus("已打卡", false);
                            } else {
                                setSignBtnStatus("已补卡", false);
                            }
                        }
                    }
                } else {
                    //明天及其之后,都是未打卡
                    setSignBtnStatus("未打卡", false);
                }

                // Only a running task reloads the share list here, filtered to the day number of
                // the given schedule.
                pPlan.getShareList(planId, String.valueOf(schedule.getDay()));
                break;
        }
    }

    //设置状态的时候，要展示不同的颜色
    private void setSignBtnStatus(String btnText, boolean clickable) {
        // The text is set either way; clickable gives a green button that accepts clicks,
        // otherwise it is gray and ignores them.
        tvJoinPlan.setText(btnText);
        if (clickable) {
            tvJoinPlan.setBackgroundResource(R.color.green);
            tvJoinPlan.setClickable(true);
        } else {
            tvJoinPlan.setBackgroundResource(R.color.gray);
            tvJoinPlan.setClickable(false);
        }
    }

    /**
     * Precondition: schedules must hold more than lastPosition entries, because the selected entry
     * is read without a bounds check, so an empty list fails.
     */
    @Override
    public void updateSchedule(ArrayList<Schedule> schedules, boolean haveDate) {
        this.schedules = schedules;
        dateList.clear();
        stepList.clear();
        if (haveDate) {
            for (int i = 0; i < schedules.size(); i++) {
                dateList.add(new PlanDate(ToolUtil.timeToDate(schedules.get(i).getSignTime()), false));
                stepList.add(schedules.get(i).getSteps());
                // isScheduleInit limits the default selection to the first load, and to the first
                // load after joinSuccess; later reloads keep the day the user picked. With dates,
                // the default is the schedule dated today: for three days with today second,
                // lastPosition becomes 1. If no schedule is today, the previous lastPosition
                // stays.
                if (isScheduleInit) {
                    if (ToolUtil.isToday(schedules.get(i).getSignTime())) {
                        lastPosition = i;
                        isScheduleInit = false;
                    }
                }
            }
        } else {
            for (int i = 0; i < schedules.size(); i++) {
                dateList.add(new PlanDate("第" + schedules.get(i).getDay() + "天", false));
                stepList.add(schedules.get(i).getSteps());
                // Without dates, the first load selects index 0, because the flag is cleared on
                // the first pass through the loop.
                if (isScheduleInit) {
                    lastPosition = i;
                    isScheduleInit = false;
                }
            }
        }

        //选中lastPosition对应的日程
        dateList.get(lastPosition).setSelected(true);

        // scheduleId follows the selected schedule and is what the join button passes to
        // SignShareActivity.
        scheduleId = schedules.get(lastPosition).getId();
        // Only dated schedules set the button state here.
        if (haveDate) {
            changeBtnStatus(schedules.get(lastPosition));//在这里改变按钮的状态
        }
        // Each adapter's data is replaced with the rebuilt lists rather than appended to.
        dateAdapter.clearData();
        dateAdapter.addData(dateList);
        dateAdapter.notifyDataSetChanged();

        stepAdapter.clearData();
        stepAdapter.addData(stepList.get(lastPosition));
        stepAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateRank(SignRank signRank) {
        // A null ranking hides the title, the list and the more arrow.
        if (signRank == null) {
            ivMoreBoard.setVisibility(View.GONE);
            tvRankTitle.setVisibility(View.GONE);
            rvSignBoard.setVisibility(View.GONE);
        } else {
            tvRankTitle.setVisibility(View.VISIBLE);
            rvSignBoard.setVisibility(View.VISIBLE);
            tvRankTitle.setText(signRank.getTitle());
            ArrayList<SignUser> signUsers = signRank.getList();
            // Fewer than five users are shown in full with no more arrow. From five up, the first
            // response is cut to its first five with the arrow shown, and later responses are
            // shown in full: 8 users first show 5, then 8 after the arrow is tapped.
            if (signUsers.size() < 5) {
                ivMoreBoard.setVisibility(View.GONE);
            } else {
                if (isRankInit) {
                    signUsers = new ArrayList<>(signUsers.subList(0, 5));
                    ivMoreBoard.setVisibility(View.VISIBLE);
                } else {
                    ivMoreBoard.setVisibility(View.GONE);
                }
            }
            // Set after the first non-null response, so the cut to five happens once per activity
            // instance.
            isRankInit = false;
            rankAdapter.clearData();
            rankAdapter.addData(signUsers);
            rankAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateShareView(ArrayList<SignInShare> shares) {
        // The share heading is hidden for an empty list; the list itself is replaced either way.
        if (shares.size() == 0){
            tvShareTag.setVisibility(View.GONE);
        }else {
            tvShareTag.setVisibility(View.VISIBLE);
        }
        shareAdapter.clearData();
        shareAdapter.addData(shares);
        shareAdapter.notifyDataSetChanged();
    }

    @Override
    public void joinSuccess(int taskId) {
        haveJoin = true;
        this.taskId = taskId;
        // Resetting isScheduleInit lets the new task's schedule select today's day again. The
        // button is set to the signing state directly, and then the task data and schedule are
        // requested.
        isScheduleInit = true;
        tvJoinPlan.setBackgroundResource(R.color.green);
        tvJoinPlan.setText("运动打卡");
        pPlan.getTaskData(taskId);
        pPlan.getTaskSchedule(taskId);
    }
}
