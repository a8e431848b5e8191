/*
 * Requests the image URL of one test report and shows it, or stops the view's loading state if the
 * request reports an error.
 */
package com.calnozo.sofun.present;

import com.calnozo.sofun.contract.TestReportImgCon;
import com.calnozo.sofun.http.retrofit.BaseCallBack;
import com.calnozo.sofun.http.retrofit.RetrofitManager;
import com.calnozo.sofun.http.server.UserApi;

public class TestReportImgPre implements TestReportImgCon.Presenter {
    private TestReportImgCon.View vTestReportImg;

    public TestReportImgPre(TestReportImgCon.View vTestReportImg){
        this.vTestReportImg = vTestReportImg;
    }

    @Override
    public void getReportImg(int reportId) {
        RetrofitManager.createApi(UserApi.class).getReportImg(reportId).enqueue(new BaseCallBack<String>(){
            @Override
            public void onSuccess(String url) {
                vTestReportImg.showReportImg(url);
            }

            @Override
            public void onError(int code, String message) {
                // The base class handles the error first; stopLoading is called only on this path,
                // not after a successful load.
                super.onError(code, message);
                vTestReportImg.stopLoading();
            }
        });
    }
}
