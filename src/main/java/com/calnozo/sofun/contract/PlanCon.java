package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.Plan;
import com.calnozo.sofun.bean.Schedule;
import com.calnozo.sofun.bean.SignInShare;
import com.calnozo.sofun.bean.SignRank;

import java.util.ArrayList;

/**
 * Plan and task calls take separate ids. joinTask needs both ids, and the rank list is paged.
 */
public interface PlanCon {
    interface Presenter {
        void getPlanData(int planId);

        void getTaskData(int taskId);

        void getTaskSchedule(int taskId);

        void joinTask(int planId, int taskId);

        /**
         * Keyed by task id despite its name, while getShareList takes a plan id and a type string.
         */
        void getPlanSchedule(int taskId);

        void getSignRank(int taskId, int page);

        void zan(int taskId);

        void cancelZan(int taskId);

        void getShareList(int planId, String type);
    }

    interface View {
        void initDetail(Plan plan);

        /**
         * The flag is passed with the schedules rather than fetched separately.
         */
        void updateSchedule(ArrayList<Schedule> schedules, boolean isHide);

        void updateRank(SignRank signRank);

        void joinSuccess(int taskId);

        void updateShareView(ArrayList<SignInShare> shares);
    }
}
