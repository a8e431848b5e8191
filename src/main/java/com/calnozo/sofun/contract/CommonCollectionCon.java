/*
 * Status and add requests take an entity id plus an entity name, while cancel takes a collectId.
 * View stores an id and shows a boolean collected state.
 */
package com.calnozo.sofun.contract;

public interface CommonCollectionCon {

    interface Presenter {
        void getCollectionStatus(int id, String entityName);

        void addCollection(int id, String entityName);

        void cancelCollection(int collectId);
    }

    interface View {
        void saveCollectionId(int id);

        void updateCollectionStatus(boolean isCollect);
    }
}
