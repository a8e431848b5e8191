package com.calnozo.sofun.contract;

/**
 * Status, score and group actions share one contract; joinGroup takes a group id.
 */
public interface MineCon {

    interface Pre {
        void initStatus();

        void receiveScore();

        void joinGroup(int groupId);
    }

    interface View {

        void updateMsgStatus(boolean status);

        void haveTaskIng(boolean status);

        void updateReceiveBtn();

        void toGroupList();
    }
}
