/*
 * Copies this screen's views into the activity's package-visible fields and routes clicks on both
 * tab headers to the activity's single onViewClicked handler. bind runs the base binder first,
 * then looks up each id with findRequiredView, so a layout that lacks any of these ids fails
 * during binding instead of leaving a field null. unbind runs the base unbind and then nulls the
 * same eight fields, so the activity holds no views after it.
 */
package com.calnozo.sofun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnozo.sofun.R;

public class PlanRecordActivity$$ViewBinder<T extends PlanRecordActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // The found view is used twice, once to fill the field and once to receive the listener,
        // so the description names both uses and a lookup error reports each of them.
        View view = finder.findRequiredView(source, R.id.rl_during_plan, "field 'rlDuringPlan' and method 'onViewClicked'");
        target.rlDuringPlan = finder.castView(view, R.id.rl_during_plan, "field 'rlDuringPlan'");
        // ButterKnife's debouncing listener drops rapid repeat clicks, then forwards the view so
        // onViewClicked can tell the two headers apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_finish_plan, "field 'rlFinishPlan' and method 'onViewClicked'");
        target.rlFinishPlan = finder.castView(view, R.id.rl_finish_plan, "field 'rlFinishPlan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The lists, refresh wrappers and empty-state texts are only assigned to fields; none of
        // them gets a listener here.
        target.rvDuringPlan = finder.castView(finder.findRequiredView(source, R.id.rv_during_plan, "field 'rvDuringPlan'"), R.id.rv_during_plan, "field 'rvDuringPlan'");
        target.srlDuringPlan = finder.castView(finder.findRequiredView(source, R.id.srl_during_plan, "field 'srlDuringPlan'"), R.id.srl_during_plan, "field 'srlDuringPlan'");
        target.rvFinishPlan = finder.castView(finder.findRequiredView(source, R.id.rv_finish_plan, "field 'rvFinishPlan'"), R.id.rv_finish_plan, "field 'rvFinishPlan'");
        target.srlFinishPlan = finder.castView(finder.findRequiredView(source, R.id.srl_finish_plan, "field 'srlFinishPlan'"), R.id.srl_finish_plan, "field 'srlFinishPlan'");
        target.tvNoIngData = finder.castView(finder.findRequiredView(source, R.id.tv_no_ing_data, "field 'tvNoIngData'"), R.id.tv_no_ing_data, "field 'tvNoIngData'");
        target.tvNoFinishData = finder.castView(finder.findRequiredView(source, R.id.tv_no_finish_data, "field 'tvNoFinishData'"), R.id.tv_no_finish_data, "field 'tvNoFinishData'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Each field set in bind is cleared here, including the two header fields whose listeners
        // were attached above.
        target.rlDuringPlan = null;
        target.rlFinishPlan = null;
        target.rvDuringPlan = null;
        target.srlDuringPlan = null;
        target.rvFinishPlan = null;
        target.srlFinishPlan = null;
        target.tvNoIngData = null;
        target.tvNoFinishData = null;
    }
}
