/*
 * Presenter requests a coach's detail by id and pushed plans by id and page, and View receives a
 * Coach and a Plan list.
 */
package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.Coach;
import com.calnozo.sofun.bean.Plan;

import java.util.ArrayList;

public interface CoachCon {
    interface Presenter {
        void getCoachDetail(int id);

        void getPushPlan(int id, int page);
    }

    interface View {
        void initCoachView(Coach coach);

        void updatePushTask(ArrayList<Plan> plans);
    }
}
