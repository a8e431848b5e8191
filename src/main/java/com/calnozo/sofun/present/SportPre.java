/*
 * Fills the sport screen by firing four asynchronous requests at once in initData, each feeding
 * one view method. The in-progress training request is sent only when Global.user is set at the
 * moment of the call. The requests are independent, so the view's methods may run in any order,
 * and a request that fails calls no view method from this class.
 */
package com.calnozo.sofun.present;

import com.calnozo.sofun.app.Global;
import com.calnozo.sofun.bean.MyTask;
import com.calnozo.sofun.bean.Plan;
import com.calnozo.sofun.bean.Task;
import com.calnozo.sofun.contract.SportCon;
import com.calnozo.sofun.http.retrofit.BaseCallBack;
import com.calnozo.sofun.http.retrofit.RetrofitManager;
import com.calnozo.sofun.http.server.PlanApi;
import com.calnozo.sofun.http.server.TaskApi;

import java.util.ArrayList;

public class SportPre implements SportCon.Presenter {
    private SportCon.View vSport;

    public SportPre(SportCon.View vSport){
        this.vSport = vSport;
    }

    @Override
    public void initData() {
        //判断是否有训练计划在进行
        RetrofitManager.createApi(TaskApi.class).haveTaskIng(1).enqueue(new BaseCallBack<Boolean>(){
            @Override
            public void onSuccess(Boolean haveTaskIng) {
                vSport.haveTaskIng(haveTaskIng);
            }
        });
        //获取我的任务列表
        RetrofitManager.createApi(TaskApi.class).getMyTaskList(1).enqueue(new BaseCallBack<ArrayList<MyTask>>(){
            @Override
            public void onSuccess(ArrayList<MyTask> myTasks) {
                vSport.initMyTask(myTasks);
            }
        });
        //如果已登录，获取我的训练
        if (Global.user != null){
            //获取正在进行中的训练
            RetrofitManager.createApi(TaskApi.class).getTaskListByStatus(0,0,1,3).enqueue(new BaseCallBack<ArrayList<Task>>(){
                @Override
                public void onSuccess(ArrayList<Task> tasks) {
                    vSport.initMyTraining(tasks);
                }
            });
        }
        //获取推荐训练计划
        RetrofitManager.createApi(PlanApi.class).queryPlanList(1,10,"","","","hot").enqueue(new BaseCallBack<ArrayList<Plan>>(){
            @Override
            public void onSuccess(ArrayList<Plan> plans) {
                vSport.initRecommendPlan(plans);
            }
        });
    }
}
