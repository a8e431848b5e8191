package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.Plan;
import com.calnozo.sofun.bean.SignInShare;
import com.calnozo.sofun.bean.Training;

import java.util.ArrayList;

/**
 * Presenter calls are keyed by the training, plan, task or share id they name. joinSuccess reports
 * the new task id and startShare the schedule id to sign in to.
 */
public interface TrainingDetailCon {
    interface Presenter {
        void getSingleTraining(int trainingId);

        void getTrainingData(int trainingId);

        void getScheduleData(int taskId);

        void getShareList(int planId);

        void getTaskData(int taskId);

        void joinTask(int planId);

        void zan(int shareId);

        void cancelZan(int shareId);
    }

    interface View {
        /**
         * Receives a Plan, while initSingleTraining receives a Training.
         */
        void initView(Plan plan);

        void initShareView(ArrayList<SignInShare> shares);

        void initSingleTraining(Training training);

        void startShare(int scheduleId);

        void stopLoading();

        void joinSuccess(int taskId);
    }
}
