/*
 * Presenter uploads an image given as a string and updates user info from a JSONObject, and View
 * declares no methods.
 */
package com.calnozo.sofun.contract;

import org.json.JSONObject;

public interface UserInfoCon {
    interface Pre {
        void uploadImg(String img);

        void updateUserInfo(JSONObject jsonObject);
    }

    interface View {

    }
}
