/*
 * Presenter has one void initData request. View declares four result methods: a MyTask list, a
 * training Task list, a recommended Plan list and a boolean task-in-progress flag.
 */
package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.MyTask;
import com.calnozo.sofun.bean.Plan;
import com.calnozo.sofun.bean.Task;

import java.util.ArrayList;

public interface SportCon {

    interface Presenter {
        void initData();
    }

    interface View {
        void initMyTask(ArrayList<MyTask> myTask);

        void initMyTraining(ArrayList<Task> training);

        void initRecommendPlan(ArrayList<Plan> plans);

        void haveTaskIng(boolean isTaskIng);
    }
}
