/*
 * Shows the user's own page: avatar, nickname, school and class, score, a sign-in reward button, a
 * message icon and a training red dot, plus entries to other screens. Every onResume rereads
 * Global.user, and a null user switches the page to fixed guest values. initView creates the
 * MinePre presenter. The page calls into the presenter for status, the reward, and joining a
 * class, and the presenter reports back through the MineCon.View methods at the end. Scanning asks
 * for permissions, launches the QR capture screen and joins the class named in the scanned text.
 */
package com.calnozo.sofun.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnozo.sofun.R;
import com.calnozo.sofun.app.Global;
import com.calnozo.sofun.contract.MineCon;
import com.calnozo.sofun.present.MinePre;
import com.calnozo.sofun.ui.activity.CollectionActivity;
import com.calnozo.sofun.ui.activity.MsgListActivity;
import com.calnozo.sofun.ui.activity.MyClassActivity;
import com.calnozo.sofun.ui.activity.MyDataActivity;
import com.calnozo.sofun.ui.activity.PlanRecordActivity;
import com.calnozo.sofun.ui.activity.SettingActivity;
import com.calnozo.sofun.ui.activity.ShopActivity;
import com.calnozo.sofun.ui.activity.UserInfoActivity;
import com.calnozo.sofun.util.HttpUtil;
import com.calnozo.sofun.util.LogUtil;
import com.calnozo.sofun.util.ToastUtil;
import com.calnozo.sofun.util.ToolUtil;
import com.calnozo.sofun.util.image.GlideUtil;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.yzq.zxinglibrary.android.CaptureActivity;

/**
 * 我的-页面
 */
public class MineFragment extends BaseFragment implements MineCon.View {

    //积分
    TextView tvScore;
    //用户头像
    ImageView ivUserHead;
    //用户名
    TextView tvUserName;
    //班级
    TextView tvClass;
    //状态栏
    View vMargin;
    //签到领积分/已签到
    TextView tvReceive;
    //消息
    ImageView ivMsg;
    //我的资料
    ImageView ivMyData;
    //我的资料
    RelativeLayout rlMyData;
    //我的班级
    ImageView ivMyClass;
    //我的班级
    RelativeLayout rlMyClass;
    //设置
    ImageView ivSetting;
    //设置
    RelativeLayout rlSetting;
    //红点
    ImageView ivRedDot;

    /**
     * Set in initView. The logged-in path of updateView, onViewClicked and onActivityResult all
     * call into it, so none of them may run before initView.
     */
    private MineCon.Pre pMine;
    /**
     * Tags the scanner launch so that onActivityResult only handles results coming back from it.
     */
    private final int REQUEST_CODE_SCAN = 1;//请求码：扫一扫

    @Override
    int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    void initView() {
        ToolUtil.addMarginView(vMargin);//增加状态栏
        pMine = new MinePre(this);
    }

    @Override
    public void onResume() {
        // Refreshing on every resume means any change to Global.user made while the fragment was
        // hidden shows when the user returns.
        super.onResume();
        updateView();
    }

    /**
     * 修改页面
     */
    public void updateView(){
        if (Global.user != null) {
            // Only the logged-in branch queries the presenter; guests get fixed values and no
            // request.
            pMine.initStatus();
            GlideUtil.circleImage(ivUserHead, Global.user.getAvatar());//用户头像
            tvUserName.setText(Global.user.getNickname());//用户昵称
            //学校和班级
            if (TextUtils.isEmpty(Global.user.getSchool()) || TextUtils.isEmpty(Global.user.getClazz())) {
                tvClass.setVisibility(View.GONE);
            } else {
                tvClass.setVisibility(View.VISIBLE);
                tvClass.setText(Global.user.getSchool() + Global.user.getClazz());
            }
            tvScore.setText(String.valueOf(Global.user.getScore()));
            // setClickable(false) keeps taps from reaching onViewClicked once the reward is taken,
            // and the gray background marks that state; the else branch restores both.
            if (Global.user.isSign()) {
                tvReceive.setText("已领取");
                tvReceive.setClickable(false);
                tvReceive.setBackgroundResource(R.drawable.shape_round_gray);
            } else {
                tvReceive.setText("领取");
                tvReceive.setClickable(true);
                tvReceive.setBackgroundResource(R.drawable.shape_round_orange);
            }
        } else {//游客模式
            GlideUtil.circleImage(ivUserHead, R.mipmap.icon_visitor);
            tvUserName.setText("SOFUN游客");
            // INVISIBLE keeps the label's space, unlike the GONE used for a logged-in user who
            // lacks a school or class.
            tvClass.setVisibility(View.INVISIBLE);
            tvScore.setText("0");
            // Guests see an active reward button, but tapping it stops at the login check in
            // onViewClicked.
            tvReceive.setText("领取");
            tvReceive.setClickable(true);
            tvReceive.setBackgroundResource(R.drawable.shape_round_orange);
        }
    }

    public void onViewClicked(View view) {
        // Contact is handled before the login check so that guests can open it; every other id
        // needs a login.
        if (view.getId() == R.id.rl_contact) {//联系我们
            ShopActivity.start(getContext(), 1);
            return;
        }
        // When isLogin returns false, the click ends here.
        if (!ToolUtil.isLogin(getContext())) {//游客模式
            return;
        }
        switch (view.getId()) {
            case R.id.iv_msg://消息列表
                toActivity(MsgListActivity.class);
                break;
            case R.id.iv_scan://扫一扫
                initPermission();
                break;
            case R.id.rl_user_info://个人信息
            case R.id.iv_user_head:
                toActivity(UserInfoActivity.class);
                break;
            case R.id.tv_receive://签到领积分
                pMine.receiveScore();
                break;
            case R.id.rl_collection://我的收藏
                toActivity(CollectionActivity.class);
                break;
            case R.id.rl_my_data://我的资料
                toActivity(MyDataActivity.class);
                break;
            case R.id.rl_my_class://我的班级
                toActivity(MyClassActivity.class);
                break;
            case R.id.rl_my_sport://我的训练
                toActivity(PlanRecordActivity.class);
                break;
            case R.id.rl_setting://设置
                toActivity(SettingActivity.class);
                break;
        }
    }

    /**
     * 获取权限：扫一扫
     * 流程：拍照权限，读取存储权限，打开摄像头
     */
    private void initPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // request emits one boolean, which is true only if both camera and storage are granted. If
        // either is denied, the toast shows and the scanner is not opened.
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(getContext(), CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SCAN);
                    } else {
                        ToastUtil.showShort("未授权权限，部分功能不能使用");
                    }
                });
    }

    //扫一扫返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, a different request code or a missing Intent is ignored.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK && data != null) {
            String scanRes = data.getStringExtra("codedContent");//扫描到的内容
            LogUtil.e("扫码结果：" + scanRes);
            // The class id is the value named groupId in the scanned text. It must parse as an int
            // for joinGroup to run; any other code ends the handling without joining.
            int groupId;
            try {
                // If getValueByName yields null, Integer.valueOf also throws
                // NumberFormatException, so that case is logged and dropped as well. A value of
                // "12" leads to joinGroup(12).
                groupId = Integer.valueOf(HttpUtil.getValueByName(scanRes, "groupId"));//获取班级id
            } catch (NumberFormatException e) {
                LogUtil.e("班级id无效：" + scanRes);
                return;
            }
            LogUtil.e("班级id：" + groupId);
            pMine.joinGroup(groupId);//加入班级
        }
    }

    @Override
    public void updateReceiveBtn() {//已领取积分
        // Reads Global.user with no null check, so it relies on a logged-in user. It shows
        // whatever score that object holds at the time of the call.
        tvScore.setText(String.valueOf(Global.user.getScore()));
        tvReceive.setText("已领取");
        tvReceive.setClickable(false);
        tvReceive.setBackgroundResource(R.drawable.shape_round_gray);
    }

    @Override
    public void updateMsgStatus(boolean haveMsg) {//更新消息列表状态
        if (haveMsg) {
            // Glide.with(this) ties the image load to the fragment's lifecycle.
            Glide.with(this).load(R.mipmap.icon_msg_red).into(ivMsg);
        } else {
            Glide.with(this).load(R.mipmap.icon_msg).into(ivMsg);
        }
    }

    @Override
    public void toGroupList() {//跳转到班级列表
        toActivity(MyClassActivity.class);
    }

    @Override
    public void haveTaskIng(boolean isTaskIng) {//我的训练有正在进行的任务
        if (isTaskIng) {
            // GONE rather than INVISIBLE means the dot takes no space when no task is running.
            ivRedDot.setVisibility(View.VISIBLE);
        } else {
            ivRedDot.setVisibility(View.GONE);
        }
    }
}
