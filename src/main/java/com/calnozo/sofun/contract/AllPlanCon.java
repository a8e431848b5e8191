/*
 * Presenter methods return void, so sport tags and paged plan queries filtered by keyword, type,
 * age and sort strings come back as lists through View.
 */
package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.Plan;
import com.calnozo.sofun.bean.SportTag;

import java.util.ArrayList;

public interface AllPlanCon {
    interface Presenter {
        void getSportTags();

        void query(int page, String keyword, String type, String age, String sort);

    }

    interface View {
        void initSportTagsView(ArrayList<SportTag> sportTags);

        void queryComplete(ArrayList<Plan> plans);
    }
}
