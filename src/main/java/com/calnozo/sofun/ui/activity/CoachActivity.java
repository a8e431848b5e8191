/*
 * Shows a coach's profile, a paged list of plans pushed by that coach, and a collect toggle for
 * the coach. onCreate reads the coach id, creates CoachPre and CommonCollectionPre, requests the
 * detail and collection status, and initView sets up the list and requests page 1. Presenters
 * answer through initCoachView, updatePushTask, saveCollectionId and updateCollectionStatus. The
 * page field is shared: the scroll listener increments it, and updatePushTask replaces the list
 * instead of appending when it is 1.
 */
package com.calnozo.sofun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;
import com.calnozo.sofun.adapter.recyclerview.CommonAdapter;
import com.calnozo.sofun.adapter.recyclerview.base.ViewHolder;
import com.calnozo.sofun.bean.Coach;
import com.calnozo.sofun.bean.Plan;
import com.calnozo.sofun.contract.CoachCon;
import com.calnozo.sofun.contract.CommonCollectionCon;
import com.calnozo.sofun.present.CoachPre;
import com.calnozo.sofun.present.CommonCollectionPre;
import com.calnozo.sofun.ui.widget.XRecyclerView;
import com.calnozo.sofun.util.ToolUtil;
import com.calnozo.sofun.util.image.GlideUtil;

import java.util.ArrayList;

public class CoachActivity extends BaseActivity implements CoachCon.View, CommonCollectionCon.View {

    ImageView ivReturn;
    ImageView ivCoachHead;
    TextView tvCoachName;
    TextView tvProfile;
    TextView tvGoodAt;
    XRecyclerView rvPushedTask;
    ImageView ivCollect;
    View vMargin;
    TextView tvPosition;

    private int coachId;
    /**
     * Starts at 1 and only ever grows; nothing here resets it.
     */
    private int page = 1;
    private CommonAdapter<Plan> adapter;
    private CoachCon.Presenter pCoach;

    private CommonCollectionCon.Presenter pCommon;
    /**
     * Holds 0 until saveCollectionId is called, and cancelCollection sends whatever value it
     * holds.
     */
    private int collectionId;
    private boolean isCollect;

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, CoachActivity.class);
        intent.putExtra("coachId", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach);
        ButterKnife.bind(this);
        // This screen passes its own vMargin to ToolUtil.addMarginView and does not call
        // initTitleBar.
        ToolUtil.addMarginView(vMargin);

        coachId = getIntent().getIntExtra("coachId", 0);
        pCoach = new CoachPre(this);
        pCommon = new CommonCollectionPre(this);

        // showLoading is called here and again before the first page request; initCoachView and
        // updatePushTask each call hideLoading.
        showLoading();
        pCoach.getCoachDetail(coachId);
        pCommon.getCollectionStatus(coachId, "coach");
        initView();

    }

    private void initView() {
        rvPushedTask.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<Plan>(this, R.layout.item_pushed_task, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, Plan item, int position) {
                holder.setText(R.id.tv_task_name, item.getName());
                // Shows the age range as from~to, e.g. ageFrom 3 and ageTo 6 give "3~6".
                holder.setText(R.id.tv_suit_age, item.getAgeFrom() + "~" + item.getAgeTo());
                // Tapping a row opens PlanDetailActivity for that plan's id.
                holder.setOnClickListener(R.id.rl_push_task, v ->
                        PlanDetailActivity.start(CoachActivity.this, item.getId(), false, 0));
            }
        };
        rvPushedTask.setAdapter(adapter);
        rvPushedTask.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The request fires when scrolling stops and the list cannot scroll further down.
                // For example, with page 1 shown, reaching the end sets page to 2 and requests it.
                // Every later stop at the bottom increments page again, even when the last request
                // returned nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !rvPushedTask.canScrollVertically(1)) {
                    page++;
                    showLoading();
                    pCoach.getPushPlan(coachId, page);
                }
            }
        });
        showLoading();
        pCoach.getPushPlan(coachId, page);
    }

    @Override
    public void initCoachView(Coach coach) {
        hideLoading();
        GlideUtil.circleImage(ivCoachHead, coach.getAvatar());
        tvCoachName.setText(coach.getUserName());
        tvProfile.setText(coach.getMemo());
        tvGoodAt.setText(coach.getGood());
        // Commas in the company text become " & ", so "A,B" shows as "A & B".
        tvPosition.setText(coach.getCompany().replaceAll(",", " & "));
    }

    @Override
    public void updatePushTask(ArrayList<Plan> list) {
        hideLoading();
        // Page 1 clears the old items first; later pages are appended to what is already shown.
        if (page == 1) {
            adapter.clearData();
        }
        adapter.addData(list);
        // The whole list is refreshed, not only the newly added range.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void saveCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    @Override
    public void updateCollectionStatus(boolean isCollect) {
        this.isCollect = isCollect;
        if (isCollect) {
            ivCollect.setImageResource(R.mipmap.icon_collect_on);
        } else {
            ivCollect.setImageResource(R.mipmap.icon_collect_off);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            // Same toggle as on the article screen: it acts only for a logged-in user and adds or
            // cancels depending on the last reported status.
            case R.id.iv_collect:
                if (ToolUtil.isLogin(this)) {
                    if (!isCollect) {
                        pCommon.addCollection(coachId, "coach");
                    } else {
                        pCommon.cancelCollection(collectionId);
                    }
                }
                break;
        }
    }

}
