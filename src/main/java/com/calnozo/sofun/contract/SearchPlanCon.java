/*
 * Presenter searches plans by page and text content, and View receives the matching Plan list.
 */
package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.Plan;

import java.util.ArrayList;

public interface SearchPlanCon {

    interface Presenter {

        void queryPlanList(int page, String content);
    }

    interface View {
        void updatePlanList(ArrayList<Plan> plans);
    }
}
