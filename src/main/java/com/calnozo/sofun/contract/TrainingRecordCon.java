/*
 * Works like PlanRecordCon but for training: ongoing and finished lists are requested by page, and
 * each has its own View update that takes a Task list.
 */
package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.Task;

import java.util.ArrayList;

public interface TrainingRecordCon {
    interface Presenter {
        void getDuringTrainingList(int page);

        void getFinishTrainingList(int page);
    }

    interface View {
        void updateDuringTraining(ArrayList<Task> tasks);

        void updateFinishTraining(ArrayList<Task> tasks);
    }
}
