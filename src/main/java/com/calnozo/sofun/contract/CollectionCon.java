package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.Collection;

import java.util.ArrayList;

/**
 * List requests are paged and bounded by a start and end time passed as strings.
 */
public interface CollectionCon {

    interface Presenter {
        void getCollections(int page, String startTime, String endTime);

        void deleteCollection(int id);
    }

    interface View {
        void updateCollections(ArrayList<Collection> collections);

        void deleteUpdate();
    }
}
