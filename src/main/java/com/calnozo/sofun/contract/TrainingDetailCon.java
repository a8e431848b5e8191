package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.Plan;
import com.calnozo.sofun.bean.SignInShare;
import com.calnozo.sofun.bean.Training;

import java.util.ArrayList;

/**
 * Every presenter call is keyed by the training id, which joinSuccess and startShare report back.
 */
public interface TrainingDetailCon {
    interface Presenter {
        void getSingleTraining(int trainingId);

        void getTrainingData(int trainingId);

        void getScheduleData(int trainingId);

        void getShareList(int trainingId);

        void getTaskData(int trainingId);

        void joinTask(int trainingId);

        void zan(int trainingId);

        void cancelZan(int trainingId);
    }

    interface View {
        /**
         * Receives a Plan, while initSingleTraining receives a Training.
         */
        void initView(Plan plan);

        void initShareView(ArrayList<SignInShare> shares);

        void initSingleTraining(Training training);

        void startShare(int trainingId);

        void stopLoading();

        void joinSuccess(int trainingId);
    }
}
