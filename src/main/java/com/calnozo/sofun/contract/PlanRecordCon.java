/*
 * Ongoing and finished plan lists are requested separately by page, and View has a matching update
 * method for each that takes a Task list.
 */
package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.Task;

import java.util.ArrayList;

public interface PlanRecordCon {
    interface Presenter {
        void getDuringPlanList(int page);

        void getFinishPlanList(int page);
    }

    interface View {
        void updateDuringPlan(ArrayList<Task> task);

        void updateFinishPlan(ArrayList<Task> task);
    }
}
