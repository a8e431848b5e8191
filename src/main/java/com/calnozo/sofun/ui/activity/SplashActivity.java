/*
 * Shows a full-screen splash and restores the saved token into Global. It asks the splash
 * presenter for banner data and, when a token exists, for user info. On first launch it also shows
 * an agreement dialog whose linked titles fetch agreement texts through the agreement presenter.
 * Moving to HomeActivity waits on two flags: the dialog must be answered and the countdown must be
 * over or skipped. The countdown itself starts only when the presenter calls initSplash.
 */
package com.calnozo.sofun.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calnozo.sofun.R;
import com.calnozo.sofun.app.Global;
import com.calnozo.sofun.bean.Agreement;
import com.calnozo.sofun.bean.Banner;
import com.calnozo.sofun.contract.AgreementCon;
import com.calnozo.sofun.contract.SplashCon;
import com.calnozo.sofun.present.AgreementPre;
import com.calnozo.sofun.present.SplashPre;
import com.calnozo.sofun.ui.widget.EditDialog;
import com.calnozo.sofun.util.LogUtil;
import com.calnozo.sofun.util.SharePrefrenceUtil;

public class SplashActivity extends BaseActivity implements SplashCon.View, AgreementCon.View {
    SplashCon.Presenter pSplash;
    private AgreementCon.Presenter pAgreement;
    ImageView ivSplash;
    TextView tvTime;
    protected Bundle bundle;
    protected Intent intent;
    public static boolean isFromSplash = false;
    private boolean shouldWaitForFirstLaunchPermission = false;
    private boolean bCountDownFinished = false;
    private CountDownTimer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; asking after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Binding has to follow setContentView so that the views it looks up already exist.
        ButterKnife.bind(this);
        // The token defaults to an empty string, which means no stored login; in that case the
        // user-info request below is skipped.
        Global.token = (String) SharePrefrenceUtil.getParam("token", "");
        LogUtil.e("token:" + Global.token);
        // The bundled image stays on screen until initSplash possibly replaces it with the banner
        // image.
        Glide.with(this).load(R.mipmap.splash).into(ivSplash);

        pSplash = new SplashPre(this);
        pSplash.getSplashData();
        if (!TextUtils.isEmpty(Global.token)) {
            pSplash.getUserInfo();
        }

        checkFirstLaunch();

    }

    /**
     * Reads the first-launch flag, which defaults to true on a fresh install, and copies it into
     * the wait flag that nextPage checks. Only on first launch does it build the dialog; it
     * returns the flag it read.
     */
    private boolean checkFirstLaunch(){
        boolean isFirstLaunch = (boolean)SharePrefrenceUtil.getParam("IS_FIRST_LAUNCH", true);
        shouldWaitForFirstLaunchPermission = isFirstLaunch;
        if(isFirstLaunch){
            pAgreement = new AgreementPre(this);
            SpannableString spannable = new SpannableString("请您在使用“运动伙伴”前充分阅读《用户协议》和《隐私协议》各项条款，了解我们对您个人信息的处理规则及申请权限的目的。点击“同意”按钮代表您已经同意前述协议及本指引。");
            // Offsets count characters in the text: 16 to 22 is the first bracketed title with its
            // brackets, coloured blue; 17 to 21 is the title alone, made clickable. The end
            // offsets are exclusive.
            spannable.setSpan(new ForegroundColorSpan(Color.BLUE), 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    LogUtil.e("onclick");
                    pAgreement.getAgreement("user");
                }
            }, 17, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The same pattern for the second bracketed title: 23 to 29 is coloured and 24 to 28
            // is clickable.
            spannable.setSpan(new ForegroundColorSpan(Color.BLUE), 23, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    pAgreement.getAgreement("private");
                }
            }, 24, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            final EditDialog dialog = new EditDialog(this, "隐私政策", spannable);
            // Both buttons clear the wait flag and call nextPage, so refusing leads on just as
            // agreeing does.
            dialog.setCancel("拒绝", new EditDialog.OnCancelListener() {
                @Override
                public void onCancel() {
                    shouldWaitForFirstLaunchPermission = false;
                    nextPage();
                }
            });
            dialog.setConfirm("同意", new EditDialog.OnConfirmListener() {
                @Override
                public void onConfirm(String content) {
                    shouldWaitForFirstLaunchPermission = false;
                    nextPage();
                }
            });
            dialog.show();
            // The flag is stored as false as soon as the dialog is shown, not when it is answered,
            // so closing the app mid-dialog still skips the dialog on the next launch.
            SharePrefrenceUtil.setParam("IS_FIRST_LAUNCH", false);
        }

        return isFirstLaunch;
    }

    /**
     * Called from the dialog buttons, the countdown end and the skip label. Navigation happens
     * only when both conditions hold, so whichever of them finishes last moves on. For example, if
     * the countdown ends while the dialog is open, nothing happens until a button is pressed.
     */
    private void nextPage(){
        if(!shouldWaitForFirstLaunchPermission && bCountDownFinished){
            toActivity(HomeActivity.class);
            finish();
        }
    }

    private void countDown(){
        // Runs 4000 ms in total with a tick every 1000 ms.
        timer = new CountDownTimer(4000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 3999 ms left shows as 3.
                String text = "跳过" + millisUntilFinished / 1000;
                tvTime.setText(text);
            }

            @Override
            public void onFinish() {
                bCountDownFinished = true;
                nextPage();
            }
        };
        timer.start();
    }

    /**
     * Handles a tap on the skip label. timer is null until initSplash has run.
     */
    public void onViewClicked() {
        if(timer != null){
            // Cancelling stops onFinish from calling nextPage a second time after this call may
            // already have navigated.
            timer.cancel();
        }
        bCountDownFinished = true;
        nextPage();
    }

    @Override
    public void initSplash(Banner banner) {
        // A skip may already have left the splash; no second countdown then.
        if (isFinishing()) return;
        // This is the only place the countdown starts; without this callback, bCountDownFinished
        // becomes true only through the skip label.
        countDown();
        // A null banner keeps the bundled image and leaves the image without a click handler.
        if (banner != null) {
            Glide.with(this).load(banner.getImage()).into(ivSplash);
            ivSplash.setOnClickListener(v -> {
                // Cancelling keeps onFinish from also opening HomeActivity after the banner target
                // is opened.
                timer.cancel();
                isFromSplash = true;
                // The switch has no default, so an unrecognised jump type opens nothing, yet the
                // splash still finishes below.
                switch (banner.getJumpType()) {
                    case "job":
                        PlanDetailActivity.start(this, banner.getJumpId(), false, 0);
                        break;
                    case "article":
                        ArticleActivity.start(this, banner.getJumpId());
                        break;
                    case "shop":
                        ShopActivity.start(this, banner.getJumpId());
                }
                finish();
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //禁用返回键（当按下返回键时什么都不做）
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void jumpToAgreement(Agreement agreement) {
        // Presenter callback after getAgreement; opens a detail screen with the agreement's title
        // and content.
        MsgDetailActivity.start(this, agreement.getTitle(), agreement.getContent());
    }
}
