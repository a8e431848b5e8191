/*
 * Connects the plan detail layout to the fields of PlanDetailActivity, running the base activity
 * binder first and then looking up each view by id. Four of the views (the return arrow, coach
 * avatar, ranking "more" arrow and join button) also get a click listener that forwards to the
 * activity's onViewClicked, which switches on the clicked view's id. unbind calls the base unbind
 * and then sets every field bound here back to null, so the two methods must be kept in step when
 * a view is added or removed.
 */
package com.calnozo.sofun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnozo.sofun.R;

public class PlanDetailActivity$$ViewBinder<T extends PlanDetailActivity> extends BaseActivity$$ViewBinder<T> {
    /**
     * Must be called after the activity has set its content view, because every lookup uses
     * findRequiredView, which fails with an error naming the field when the id is not in the
     * layout.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Binds the fields declared by BaseActivity before this subclass's own views.
        super.bind(finder, target, source);
        View view;

        // vMargin is declared as a plain View, so the found view is assigned directly without
        // castView.
        view = finder.findRequiredView(source, R.id.v_margin, "field 'vMargin'");
        target.vMargin = view;


        view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
        // castView converts the found view to the field's declared type; the description string
        // names the field in the error if that fails.
        target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");

        // The listener goes on the looked-up view, the same object just stored in the field.
        // ButterKnife's debouncing listener ignores a second click that arrives before the main
        // thread has re-enabled it after the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });


        // onViewClicked has no case for iv_coach_head, so a tap here does nothing until initDetail
        // replaces this listener with one that opens the coach page.
        view = finder.findRequiredView(source, R.id.iv_coach_head, "field 'ivCoachHead' and method 'onViewClicked'");
        target.ivCoachHead = finder.castView(view, R.id.iv_coach_head, "field 'ivCoachHead'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });


        view = finder.findRequiredView(source, R.id.tv_coach_word, "field 'tvCoachWord'");
        target.tvCoachWord = finder.castView(view, R.id.tv_coach_word, "field 'tvCoachWord'");


        view = finder.findRequiredView(source, R.id.rv_plan_date, "field 'rvPlanDate'");
        target.rvPlanDate = finder.castView(view, R.id.rv_plan_date, "field 'rvPlanDate'");


        view = finder.findRequiredView(source, R.id.rv_training, "field 'rvTraining'");
        target.rvTraining = finder.castView(view, R.id.rv_training, "field 'rvTraining'");


        view = finder.findRequiredView(source, R.id.rv_sign_board, "field 'rvSignBoard'");
        target.rvSignBoard = finder.castView(view, R.id.rv_sign_board, "field 'rvSignBoard'");


        view = finder.findRequiredView(source, R.id.iv_more_board, "field 'ivMoreBoard' and method 'onViewClicked'");
        target.ivMoreBoard = finder.castView(view, R.id.iv_more_board, "field 'ivMoreBoard'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });


        view = finder.findRequiredView(source, R.id.rv_sign_share, "field 'rvSignShare'");
        target.rvSignShare = finder.castView(view, R.id.rv_sign_share, "field 'rvSignShare'");


        // setSignBtnStatus can make this view non-clickable, and then taps no longer reach this
        // listener.
        view = finder.findRequiredView(source, R.id.tv_join_plan, "field 'tvJoinPlan' and method 'onViewClicked'");
        target.tvJoinPlan = finder.castView(view, R.id.tv_join_plan, "field 'tvJoinPlan'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });


        view = finder.findRequiredView(source, R.id.iv_plan, "field 'ivPlan'");
        target.ivPlan = finder.castView(view, R.id.iv_plan, "field 'ivPlan'");


        view = finder.findRequiredView(source, R.id.tv_plan_name, "field 'tvPlanName'");
        target.tvPlanName = finder.castView(view, R.id.tv_plan_name, "field 'tvPlanName'");


        view = finder.findRequiredView(source, R.id.tv_plan_subtitle, "field 'tvPlanSubtitle'");
        target.tvPlanSubtitle = finder.castView(view, R.id.tv_plan_subtitle, "field 'tvPlanSubtitle'");


        view = finder.findRequiredView(source, R.id.tv_coach_name, "field 'tvCoachName'");
        target.tvCoachName = finder.castView(view, R.id.tv_coach_name, "field 'tvCoachName'");


        view = finder.findRequiredView(source, R.id.tv_rank_title, "field 'tvRankTitle'");
        target.tvRankTitle = finder.castView(view, R.id.tv_rank_title, "field 'tvRankTitle'");


        view = finder.findRequiredView(source, R.id.tv_share_tag, "field 'tvShareTag'");
        target.tvShareTag = finder.castView(view, R.id.tv_share_tag, "field 'tvShareTag'");
    }

    /**
     * Clears the base class fields first, then drops each view reference set in bind, so the
     * activity no longer holds them after unbinding.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.vMargin = null;
        target.ivReturn = null;
        target.ivCoachHead = null;
        target.tvCoachWord = null;
        target.rvPlanDate = null;
        target.rvTraining = null;
        target.rvSignBoard = null;
        target.ivMoreBoard = null;
        target.rvSignShare = null;
        target.tvJoinPlan = null;
        target.ivPlan = null;
        target.tvPlanName = null;
        target.tvPlanSubtitle = null;
        target.tvCoachName = null;
        target.tvRankTitle = null;
        target.tvShareTag = null;
    }
}
