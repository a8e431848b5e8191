/*
 * Serves the training detail screen with independent asynchronous requests, each reporting to one
 * view method. They load a plan by training id or by task id, take the first schedule id for
 * sharing, fetch the sign-in share list, like and unlike, join a task and fetch a single training.
 * Nothing is cached between calls, so every call issues a fresh request.
 */
package com.calnozo.sofun.present;

import com.calnozo.sofun.bean.Plan;
import com.calnozo.sofun.bean.Schedule;
import com.calnozo.sofun.bean.SignInShare;
import com.calnozo.sofun.bean.Training;
import com.calnozo.sofun.contract.TrainingDetailCon;
import com.calnozo.sofun.http.retrofit.BaseCallBack;
import com.calnozo.sofun.http.retrofit.RetrofitManager;
import com.calnozo.sofun.http.server.SignInApi;
import com.calnozo.sofun.http.server.TaskApi;
import com.calnozo.sofun.http.server.TrainingApi;
import com.calnozo.sofun.util.HttpUtil;
import com.calnozo.sofun.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainingDetailPre implements TrainingDetailCon.Presenter {
    private TrainingDetailCon.View vTrainingDetail;

    public TrainingDetailPre(TrainingDetailCon.View vTrainingDetail){
        this.vTrainingDetail = vTrainingDetail;
    }

    @Override
    public void getTrainingData(int trainingId) {
        // getTrainingData and getTaskData both deliver a Plan to initView, so the view renders
        // either source through the same method.
        RetrofitManager.createApi(TrainingApi.class).getTrainingById(trainingId).enqueue(new BaseCallBack<Plan>(){
            @Override
            public void onSuccess(Plan trainingPlan) {
                vTrainingDetail.initView(trainingPlan);
            }
        });
    }

    @Override
    public void getTaskData(int taskId) {
        RetrofitManager.createApi(TaskApi.class).getTaskDetail(taskId).enqueue(new BaseCallBack<Plan>(){
            @Override
            public void onSuccess(Plan task) {
                vTrainingDetail.initView(task);
            }
        });
    }

    @Override
    public void getScheduleData(int taskId) {
        RetrofitManager.createApi(TaskApi.class).getTaskSchedule(taskId).enqueue(new BaseCallBack<ArrayList<Schedule>>(){
            @Override
            public void onSuccess(ArrayList<Schedule> schedules) {
                // Only the first schedule's id is used. An empty list passes 0, which the share
                // screen turns away with its retry hint.
                vTrainingDetail.startShare(schedules.isEmpty() ? 0 : schedules.get(0).getId());
            }
        });
    }

    @Override
    public void getShareList(int planId) {
        // Only the plan id varies. The other two arguments are fixed at 0 and "".
        RetrofitManager.createApi(SignInApi.class).getSignInList(planId,0,"").enqueue(new BaseCallBack<ArrayList<SignInShare>>(){
            @Override
            public void onSuccess(ArrayList<SignInShare> signInList) {
                vTrainingDetail.initShareView(signInList);
            }
        });
    }

    @Override
    public void zan(int shareId) {
        // Like and unlike only log on success, and this class does not tell the view the outcome.
        RetrofitManager.createApi(SignInApi.class).zan(shareId).enqueue(new BaseCallBack<String>(){
            @Override
            public void onSuccess(String msg) {
                LogUtil.i("点赞成功");
            }
        });
    }

    @Override
    public void cancelZan(int shareId) {
        RetrofitManager.createApi(SignInApi.class).cancelZan(shareId).enqueue(new BaseCallBack<String>(){
            @Override
            public void onSuccess(String msg) {
                LogUtil.i("取消赞成功");
            }
        });
    }

    @Override
    public void joinTask(int templateId) {
        // Builds the request body {"id": templateId, "type": 0}; if put threw, the exception would
        // be printed and the partly filled object still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("id",templateId);
            json.put("type",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.createApi(TaskApi.class).startTask(HttpUtil.beanToBody(json)).enqueue(new BaseCallBack<Integer>(){
            @Override
            public void onSuccess(Integer taskId) {
                // The Integer result is passed on as the task id.
                vTrainingDetail.joinSuccess(taskId);
            }

            @Override
            public void onError(int code, String message) {
                // Errors get the base handling first, then the view's loading state is stopped;
                // success does not call stopLoading here.
                super.onError(code, message);
                vTrainingDetail.stopLoading();
            }
        });
    }

    @Override
    public void getSingleTraining(int trainingId) {
        // Unlike getTrainingData, this fetches a Training rather than a Plan and reports it to
        // initSingleTraining.
        RetrofitManager.createApi(TrainingApi.class).getSingleTraining(trainingId).enqueue(new BaseCallBack<Training>(){
            @Override
            public void onSuccess(Training singleTraining) {
                vTrainingDetail.initSingleTraining(singleTraining);
            }
        });
    }
}
