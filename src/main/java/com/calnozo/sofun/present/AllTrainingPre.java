package com.calnozo.sofun.present;

import com.calnozo.sofun.bean.Plan;
import com.calnozo.sofun.bean.SportTag;
import com.calnozo.sofun.contract.AllTrainingCon;
import com.calnozo.sofun.http.retrofit.BaseCallBack;
import com.calnozo.sofun.http.retrofit.BaseRespEntity;
import com.calnozo.sofun.http.retrofit.RetrofitManager;
import com.calnozo.sofun.http.server.ToolApi;
import com.calnozo.sofun.http.server.TrainingApi;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Presenter for the full training list: the sport tags, then the trainings filtered by tag, age
 * band and sort order, one page of 10 per request. The view counts 10 rows as a full page.
 */
public class AllTrainingPre implements AllTrainingCon.Presenter {

    private AllTrainingCon.View vAllTraining;

    public AllTrainingPre(AllTrainingCon.View vAllTraining) {
        this.vAllTraining = vAllTraining;
    }

    @Override
    public void getSportTags() {
        // "train" asks for the tags of trainings. The view runs the first query once they arrive.
        RetrofitManager
                .createApi(ToolApi.class)
                .getSportTags("train")
                .enqueue(new BaseCallBack<ArrayList<SportTag>>() {
                    @Override
                    public void onSuccess(ArrayList<SportTag> sportTags) {
                        vAllTraining.initSportTagsView(sportTags);
                    }
                });
    }

    /**
     * AllTrainingActivity calls query(page, "", type, age, sort): the keyword, the tag id, the age
     * code and the sort key. A null sort is left out of the query.
     */
    @Override
    public void query(int page, String keyword, String type, String age, String sort) {
        RetrofitManager
                .createApi(TrainingApi.class)
                .queryTrainingList(page, 10, keyword, type, age, sort)
                .enqueue(new BaseCallBack<ArrayList<Plan>>() {
                    @Override
                    public void onSuccess(ArrayList<Plan> trainings) {
                        vAllTraining.queryComplete(trainings);
                    }

                    // The view shows a loading dialog before every query, so failures also end in
                    // queryComplete, with no rows.
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        vAllTraining.queryComplete(new ArrayList<>());
                    }

                    @Override
                    public void onFailure(Call<BaseRespEntity<ArrayList<Plan>>> call, Throwable t) {
                        super.onFailure(call, t);
                        vAllTraining.queryComplete(new ArrayList<>());
                    }
                });
    }
}
