package com.calnozo.sofun.present;

import com.calnozo.sofun.bean.Plan;
import com.calnozo.sofun.bean.SportTag;
import com.calnozo.sofun.contract.AllPlanCon;
import com.calnozo.sofun.http.retrofit.BaseCallBack;
import com.calnozo.sofun.http.retrofit.BaseRespEntity;
import com.calnozo.sofun.http.retrofit.RetrofitManager;
import com.calnozo.sofun.http.server.PlanApi;
import com.calnozo.sofun.http.server.ToolApi;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Presenter for the full plan list: the sport tags, then the plans filtered by tag, age band and
 * sort order, one page of 10 per request.
 */
public class AllPlanPre implements AllPlanCon.Presenter {

    private AllPlanCon.View vAllPlan;

    public AllPlanPre(AllPlanCon.View vAllPlan) {
        this.vAllPlan = vAllPlan;
    }

    @Override
    public void getSportTags() {
        // "task" asks for the tags of plans (tasks), as opposed to "train" for trainings.
        RetrofitManager
                .createApi(ToolApi.class)
                .getSportTags("task")
                .enqueue(new BaseCallBack<ArrayList<SportTag>>() {
                    @Override
                    public void onSuccess(ArrayList<SportTag> sportTags) {
                        vAllPlan.initSportTagsView(sportTags);
                    }
                });
    }

    /**
     * AllPlanActivity calls query(page, "", type, age, sort): the keyword, the tag id, the age code
     * and the sort key. An empty string means no filter.
     */
    @Override
    public void query(int page, String keyword, String type, String age, String sort) {
        RetrofitManager
                .createApi(PlanApi.class)
                .queryPlanList(page, 10, keyword, type, age, sort)
                .enqueue(new BaseCallBack<ArrayList<Plan>>() {
                    @Override
                    public void onSuccess(ArrayList<Plan> plans) {
                        vAllPlan.queryComplete(plans);
                    }

                    // The view shows a loading dialog before every query, so failures also end in
                    // queryComplete, with no rows.
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        vAllPlan.queryComplete(new ArrayList<>());
                    }

                    @Override
                    public void onFailure(Call<BaseRespEntity<ArrayList<Plan>>> call, Throwable t) {
                        super.onFailure(call, t);
                        vAllPlan.queryComplete(new ArrayList<>());
                    }
                });
    }
}
