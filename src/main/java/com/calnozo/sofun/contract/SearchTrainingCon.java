/*
 * Works like SearchPlanCon but for training search: a paged text query with a Plan list as the
 * result.
 */
package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.Plan;

import java.util.ArrayList;

public interface SearchTrainingCon {

    interface Presenter {

        void queryTrainingList(int page, String content);
    }

    interface View {
        void updateTrainingList(ArrayList<Plan> plans);
    }
}
