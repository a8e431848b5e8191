/*
 * Presenter handles third-party login by SHARE_MEDIA, sending a check code, and phone login with
 * string platform and openid. View signals success, stops loading, or asks to bind a mobile given
 * the platform and a string map.
 */
package com.calnozo.sofun.contract;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface LoginCon {
    interface Presenter {
        void thirdLogin(SHARE_MEDIA platform);

        void sendCheckCode(String phone);

        void login(String phone, String checkCode, String password, String platform, String openid);
    }

    interface View {
        void loginSuccess();

        void bindMobile(SHARE_MEDIA platform, Map<String, String> data);

        void stopLoading();
    }
}
