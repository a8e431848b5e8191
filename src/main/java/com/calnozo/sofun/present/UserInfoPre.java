/*
 * Edits the user profile. uploadImg sends one image file, then chains into updateUserInfo with the
 * first returned URL under "avatar". updateUserInfo submits any JSON object and replaces
 * Global.user with the user the server returns.
 */
package com.calnozo.sofun.present;

import com.calnozo.sofun.app.Global;
import com.calnozo.sofun.bean.User;
import com.calnozo.sofun.contract.UserInfoCon;
import com.calnozo.sofun.http.retrofit.BaseCallBack;
import com.calnozo.sofun.http.retrofit.RetrofitManager;
import com.calnozo.sofun.http.server.ToolApi;
import com.calnozo.sofun.http.server.UserApi;
import com.calnozo.sofun.util.HttpUtil;
import com.calnozo.sofun.util.LogUtil;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoPre implements UserInfoCon.Pre{
    private UserInfoCon.View vUserInfo;

    public UserInfoPre(UserInfoCon.View vUserInfo){
        this.vUserInfo = vUserInfo;
    }

    @Override
    public void uploadImg(String imgPath) {
        // The upload helper takes a list, so the single path is wrapped in a one-element list.
        ArrayList<File> files = new ArrayList<>();
        files.add(new File(imgPath));
        final MultipartBody body = HttpUtil.filesToMultipartBody(files);
        RetrofitManager.createApi(ToolApi.class).uploadImg(body).enqueue(new BaseCallBack<ArrayList<String>>(){
            @Override
            public void onSuccess(ArrayList<String> result) {
                updateUserInfo(createJson("avatar", result.get(0)));
            }
        });
    }

    /**
     * Builds a one-key JSON object; if put throws, the exception is printed and the object is
     * returned without that key.
     */
    private JSONObject createJson(String key, Object value){
        JSONObject json = new JSONObject();
        try {
            json.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void updateUserInfo(JSONObject data) {
        RetrofitManager.createApi(UserApi.class).updateUserInfo(HttpUtil.beanToBody(data)).enqueue(new BaseCallBack<User>(){
            @Override
            public void onSuccess(User result) {
                LogUtil.i("用户信息提交成功");
                // Replacing the shared user lets other screens, such as SportPre's login check,
                // see the updated profile; on failure Global.user is left as it was.
                Global.user = result;
            }
        });
    }
}
