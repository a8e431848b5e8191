/*
 * Loads pages of in-progress and finished trainings for the record screen, each into its own view
 * method.
 */
package com.calnozo.sofun.present;

import com.calnozo.sofun.bean.Task;
import com.calnozo.sofun.contract.TrainingRecordCon;
import com.calnozo.sofun.http.retrofit.BaseCallBack;
import com.calnozo.sofun.http.retrofit.RetrofitManager;
import com.calnozo.sofun.http.server.TaskApi;

import java.util.ArrayList;

public class TrainingRecordPre implements TrainingRecordCon.Presenter {
    private TrainingRecordCon.View vTrainingRecord;

    public TrainingRecordPre(TrainingRecordCon.View vTrainingRecord){
        this.vTrainingRecord = vTrainingRecord;
    }

    @Override
    public void getDuringTrainingList(int page) {
        // The two list methods differ only in the second argument, 0 here and 1 for finished
        // trainings; the caller's page goes third and 10 is fixed fourth.
        RetrofitManager.createApi(TaskApi.class).getTaskListByStatus(0,0,page,10).enqueue(new BaseCallBack<ArrayList<Task>>(){
            @Override
            public void onSuccess(ArrayList<Task> tasks) {
                // This class keeps no earlier pages, so any merging of pages happens outside it.
                vTrainingRecord.updateDuringTraining(tasks);
            }
        });
    }

    @Override
    public void getFinishTrainingList(int page) {
        RetrofitManager.createApi(TaskApi.class).getTaskListByStatus(0,1,page,10).enqueue(new BaseCallBack<ArrayList<Task>>(){
            @Override
            public void onSuccess(ArrayList<Task> tasks) {
                vTrainingRecord.updateFinishTraining(tasks);
            }
        });
    }
}
