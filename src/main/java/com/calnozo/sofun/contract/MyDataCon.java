package com.calnozo.sofun.contract;

import com.calnozo.sofun.bean.TestReportListInfo;
import com.calnozo.sofun.bean.TestTime;

import java.util.ArrayList;

/**
 * Reports are requested by the id of an entry of the test time list and a report type string.
 */
public interface MyDataCon {
    interface Presenter {
        void getTestTimeList();

        void getReportsData(int testTimeId, String type);
    }

    interface View {
        void initTestTimeList(ArrayList<TestTime> testTimes);

        /**
         * Basic and other lists share the same report type but go to separate callbacks.
         */
        void initBasicList(TestReportListInfo testReports);

        void initOtherList(TestReportListInfo testReports);
    }
}
