package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.Collection;

import java.util.ArrayList;

/**
 * List requests are paged and filtered by a type and a keyword passed as strings.
 */
public interface CollectionCon {

    interface Presenter {
        void getCollections(int page, String type, String keyword);

        void deleteCollection(int id);
    }

    interface View {
        void updateCollections(ArrayList<Collection> collections);

        void deleteUpdate();
    }
}
