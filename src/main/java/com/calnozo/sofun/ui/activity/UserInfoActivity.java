/*
 * Shows and edits the current user's profile kept in Global.user. initView copies the stored
 * values into the views once. Each row tap opens an EditDialog whose confirm writes the new value
 * to the view and to Global.user, then passes it to the presenter's updateUserInfo as a one-key
 * JSON object from createJson. The avatar row first requests storage read permission, then opens
 * an image picker; its result comes back in onActivityResult, which passes the file to uploadImg
 * and shows it.
 */
package com.calnozo.sofun.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;
import com.calnozo.sofun.app.Global;
import com.calnozo.sofun.contract.UserInfoCon;
import com.calnozo.sofun.present.UserInfoPre;
import com.calnozo.sofun.ui.widget.EditDialog;
import com.calnozo.sofun.util.ToastUtil;
import com.calnozo.sofun.util.image.GlideUtil;
import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer;
import com.tbruyelle.rxpermissions3.RxPermissions;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 个人资料界面
 */
public class UserInfoActivity extends BaseActivity implements UserInfoCon.View {
    /**
     * Assigned by UserInfoActivity$$ViewBinder during ButterKnife.bind in onCreate.
     */
    ImageView ivUserHead;
    TextView tvNickname;
    TextView tvGender;
    TextView tvBirthday;
    TextView tvClass;
    TextView tvSchool;

    private UserInfoCon.Pre pUserInfo;
    /**
     * Ties the picker started in selectPicture to the check in onActivityResult; both sides read
     * this one value.
     */
    private final int REQUEST_CODE_CHOOSE = 1;
    /**
     * Holds only the most recently opened dialog; each row tap replaces it.
     */
    private EditDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        pUserInfo = new UserInfoPre(this);
        initView();
    }

    private void initView() {
        initTitleBar("个人资料");
        // A null or empty avatar falls back to the bundled visitor icon; both are drawn as
        // circles.
        if (!TextUtils.isEmpty(Global.user.getAvatar())) {
            GlideUtil.circleImage(ivUserHead, Global.user.getAvatar());
        } else {
            GlideUtil.circleImage(ivUserHead, R.mipmap.icon_visitor);
        }
        tvNickname.setText(Global.user.getNickname());
        // Code 0 shows 女 and any other value shows 男.
        tvGender.setText(Global.user.getGender() == 0? "女" : "男");
        tvBirthday.setText(Global.user.getBirthday());
        tvClass.setText(Global.user.getClazz());
        tvSchool.setText(Global.user.getSchool());
    }

    /**
     * 点击事件
     * */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_head:  // 头像
                initPermission();
                break;
            case R.id.rl_nickname:  // 昵称
                // The third EditDialog argument is 1 for nickname, class and school, 2 for gender
                // and 3 for birthday. The text rows prefill the current value, while gender and
                // birthday open empty.
                dialog = new EditDialog(context, "昵称", 1, Global.user.getNickname());
                // The view and Global.user change before the request is handed to the presenter.
                dialog.setOnConfirmListener((text -> {
                    tvNickname.setText(text);
                    Global.user.setNickname(text);
                    pUserInfo.updateUserInfo(createJson("nickname", text));
                }));
                dialog.show();
                break;
            case R.id.rl_gender:    // 性别
                dialog = new EditDialog(context, "性别", 2, "");
                dialog.setOnConfirmListener((text -> {
                    // The confirmed text is parsed as the gender code, e.g. '1' gives 1 and shows
                    // 男, and is sent as a number rather than as text.
                    int gender = Integer.valueOf(text);
                    tvGender.setText(gender == 0? "女" : "男");
                    Global.user.setGender(gender);
                    pUserInfo.updateUserInfo(createJson("gender", gender));
                }));
                dialog.show();
                break;
            case R.id.rl_birthday:  // 生日
                dialog = new EditDialog(context, "生日", 3, "");
                dialog.setOnConfirmListener((text -> {
                    tvBirthday.setText(text);
                    Global.user.setBirthday(text);
                    pUserInfo.updateUserInfo(createJson("birthday", text));
                }));
                dialog.show();
                break;
            case R.id.rl_class:     // 班级
                dialog = new EditDialog(context, "班级", 1, Global.user.getClazz());
                dialog.setOnConfirmListener((text -> {
                    tvClass.setText(text);
                    // The JSON key is 'clazz', the same spelling as the user's getter and setter.
                    Global.user.setClazz(text);
                    pUserInfo.updateUserInfo(createJson("clazz", text));
                }));
                dialog.show();
                break;
            case R.id.rl_school:    // 学校
                dialog = new EditDialog(context, "学校", 1, Global.user.getSchool());
                dialog.setOnConfirmListener((text -> {
                    tvSchool.setText(text);
                    Global.user.setSchool(text);
                    pUserInfo.updateUserInfo(createJson("school", text));
                }));
                dialog.show();
                break;
            default:
                break;
        }
    }

    private void initPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Only a granted permission opens the picker; a denial shows a toast and stops there.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        selectPicture();
                    } else {
                        ToastUtil.showShort("未授权权限，部分功能不能使用");
                    }
                });
    }

    private void selectPicture() {
        // The chosen image comes back through onActivityResult under REQUEST_CODE_CHOOSE.
        new ImagePicker()
                // 设置选择类型
                .pickType(ImagePickType.SINGLE)
                // 设置允许选择的最大数
                .maxNum(1)
                // 是否允许拍照
                .needCamera(true)
                // 调用拍照功能时生成图片的路径
                .cachePath(context.getExternalCacheDir().getPath())
                // 对选择的图片进行裁剪
                .doCrop(1, 1, 300, 300)
                // 自定义图片加载器
                .displayer(new GlideImagePickerDisplayer())
                .start(this, REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored. The selection is read from the
        // 'ImageBeans' extra, and with maxNum(1) its first entry is the one picked image.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<ImageBean> picData = data.getParcelableArrayListExtra("ImageBeans");
                String picPath = picData.get(0).getImagePath();
                // The same local path is handed to uploadImg and drawn in the avatar view.
                pUserInfo.uploadImg(picPath);
                GlideUtil.circleImage(ivUserHead, picPath);
            } else {
                ToastUtil.showShort("未选择图片");
            }
        }
    }

    /**
     * Wraps one key/value pair for updateUserInfo. If put throws, the stack trace is printed and
     * the object is returned without the pair.
     */
    private JSONObject createJson(String key, Object value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
