package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.Plan;
import com.calnozo.sofun.bean.Schedule;
import com.calnozo.sofun.bean.SignInShare;
import com.calnozo.sofun.bean.SignRank;

import java.util.ArrayList;

/**
 * Plan and task calls take separate ids. joinTask takes the plan id and a type, and the rank list
 * is limited by a size.
 */
public interface PlanCon {
    interface Presenter {
        void getPlanData(int planId);

        void getTaskData(int taskId);

        void getTaskSchedule(int taskId);

        void joinTask(int planId, int type);

        void getPlanSchedule(int planId);

        void getSignRank(int planId, int size);

        void zan(int shareId);

        void cancelZan(int shareId);

        void getShareList(int planId, String day);
    }

    interface View {
        void initDetail(Plan plan);

        /**
         * The flag is passed with the schedules rather than fetched separately.
         */
        void updateSchedule(ArrayList<Schedule> schedules, boolean haveDate);

        void updateRank(SignRank signRank);

        void joinSuccess(int taskId);

        void updateShareView(ArrayList<SignInShare> shares);
    }
}
