/*
 * Presenter fetches the class list and joins or quits a group by id, and View takes the Group
 * list.
 */
package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.Group;

import java.util.ArrayList;

public interface MyClassCon {
    interface Presenter {
        void getMyClassList();

        void joinGroup(int id);

        void quitGroup(int id);
    }

    interface View {
        void updateMyClassList(ArrayList<Group> groups);
    }
}
