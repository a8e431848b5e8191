/*
 * Drives the splash screen with two independent asynchronous requests. One hands the view a banner
 * or null, and the other stores the current user in the shared Global.user without touching the
 * view, so their responses may arrive in either order.
 */
package com.calnozo.sofun.present;

import com.calnozo.sofun.app.Global;
import com.calnozo.sofun.bean.Banner;
import com.calnozo.sofun.bean.User;
import com.calnozo.sofun.contract.SplashCon;
import com.calnozo.sofun.http.retrofit.BaseCallBack;
import com.calnozo.sofun.http.retrofit.BaseRespEntity;
import com.calnozo.sofun.http.retrofit.RetrofitManager;
import com.calnozo.sofun.http.server.ToolApi;
import com.calnozo.sofun.http.server.UserApi;
import com.calnozo.sofun.util.LogUtil;

import retrofit2.Call;

/**
 * 欢迎界面提供者的实现类
 */

public class SplashPre implements SplashCon.Presenter {
    private SplashCon.View vSplash;

    public SplashPre(SplashCon.View vSplash){
        this.vSplash = vSplash;
    }

    @Override
    public void getSplashData() {
        RetrofitManager.createApi(ToolApi.class).getSplash().enqueue(new BaseCallBack<Banner>(){
            @Override
            public void onSuccess(Banner splash) {
                vSplash.initSplash(splash);
            }

            @Override
            public void onFailure(Call<BaseRespEntity<Banner>> call, Throwable t) {
                super.onFailure(call, t);
                // A transport failure is routed into onError with code -1, so the view gets the
                // same null banner as for any other error.
                onError(-1, "NetworkException");
            }

            @Override
            public void onError(int code, String message) {
                vSplash.initSplash(null);
            }
        });
    }

    @Override
    public void getUserInfo() {
        RetrofitManager.createApi(UserApi.class).getUserInfo().enqueue(new BaseCallBack<User>(){
            @Override
            public void onSuccess(User user) {
                // SportPre reads this field to decide whether to request trainings.
                Global.user = user;
            }

            @Override
            public void onError(int code, String message) {
                // On error Global.user keeps whatever it held before, which may be null.
                LogUtil.e("用户不存在");
            }
        });
    }
}
