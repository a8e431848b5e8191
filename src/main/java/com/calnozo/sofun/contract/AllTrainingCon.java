/*
 * Has the same signatures as AllPlanCon: void requests for sport tags and paged, string-filtered
 * queries, with the results taken as lists by View.
 */
package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.Plan;
import com.calnozo.sofun.bean.SportTag;

import java.util.ArrayList;

public interface AllTrainingCon {

    interface Presenter {
        void getSportTags();

        void query(int page, String keyword, String type, String age, String sort);
    }

    interface View {
        void initSportTagsView(ArrayList<SportTag> sportTags);

        void queryComplete(ArrayList<Plan> plans);
    }

}
