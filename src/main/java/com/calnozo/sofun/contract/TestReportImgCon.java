/*
 * Presenter requests a report image by id, and View shows its URL or stops loading.
 */
package com.calnozo.sofun.contract;

public interface TestReportImgCon {

    interface Presenter {
        void getReportImg(int id);
    }


    interface View {
        void showReportImg(String url);

        void stopLoading();
    }
}
