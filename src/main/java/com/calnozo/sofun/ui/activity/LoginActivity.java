/*
 * Runs the login screen, which signs in with a phone number plus either a verification code or a
 * password, or with WeChat or QQ through the login presenter. Taps reach onViewClicked or
 * onSignInEvent, and every sign-in path first requires the agreement toggle to be selected. The
 * get-code countdown writes its remaining time to Global.nowTime, so onResume can restart it where
 * it stopped. When a third-party login needs a phone number, bindMobile locks the screen into code
 * mode and stores platform and openid. The next code login then sends those two values along.
 */
package com.calnozo.sofun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;
import com.calnozo.sofun.app.Global;
import com.calnozo.sofun.bean.Agreement;
import com.calnozo.sofun.contract.AgreementCon;
import com.calnozo.sofun.contract.LoginCon;
import com.calnozo.sofun.present.AgreementPre;
import com.calnozo.sofun.present.LoginPre;
import com.calnozo.sofun.util.LogUtil;
import com.calnozo.sofun.util.ToastUtil;
import com.calnozo.sofun.util.ToolUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends BaseActivity implements LoginCon.View, AgreementCon.View {
    /**
     * These view fields are assigned by the generated binder in onCreate and set back to null on
     * unbind.
     */
    EditText etPhoneNum;
    EditText etCheckCode;
    ImageView ivWechat;
    ImageView ivQq;
    View vMargin;
    RelativeLayout rlCheckCode;
    EditText etPassword;
    RelativeLayout rlPassword;
    TextView tvLoginTip;
    TextView tvLoginType;
    TextView tvGetCheckCode;
    TextView tvTitleTag;
    RelativeLayout rlThirdLogin;
    ImageView btnAgreement;


    private LoginCon.Presenter pLogin;
    private AgreementCon.Presenter pAgreement;
    private CountDownTimer timer;
    /**
     * platform and openid stay empty until bindMobile fills them. login() sends them only in code
     * mode; password login always sends empty strings.
     */
    private String platform = "";
    private String openid = "";

    /**
     * Convenience launcher; it adds no extras, so the screen always starts in its layout's default
     * mode.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because the binder searches the inflated layout and
        // fails on any missing required id.
        ButterKnife.bind(this);

        pLogin = new LoginPre(this, this);
        pAgreement = new AgreementPre(this);

        ToolUtil.addMarginView(vMargin);
        LogUtil.e("LoginActivity : onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-zero Global.nowTime means an earlier countdown was still running. For example,
        // leaving with 42000 ms left and coming back restarts a 42000 ms timer, so the get-code
        // button stays locked.
        if (Global.nowTime != 0) {
            countDown(Global.nowTime);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            LogUtil.i("data:" + data.toString());
        }
        // 第三方登录回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_agreement:
                // Only this flip changes the selected state, and onSignInEvent refuses all
                // sign-ins until it is true.
                btnAgreement.setSelected(!btnAgreement.isSelected());
                break;
            case R.id.tv_forget_password:
                toActivity(ResetPasswordActivity.class, "忘记密码");
                break;
            case R.id.tv_get_check_code:
                getCheckCode();
                break;
            case R.id.tv_login_type:
                // The label names the mode the user would switch to, so the current text decides
                // which way switchLoginType flips.
                switchLoginType(tvLoginType.getText().toString());
                break;
            case R.id.tv_private_agreement:
                pAgreement.getAgreement("private");
                break;
            case R.id.tv_user_agreement:
                pAgreement.getAgreement("user");
                break;
        }
    }

    public void onSignInEvent(View view) {
        if (!btnAgreement.isSelected()) {
            ToastUtil.showShort("请先阅读并同意用户协议");
            return;
        }

        switch (view.getId()) {
            case R.id.iv_wechat:
                // Checks that the WeChat package is installed before asking the presenter to start
                // authorization; without the app the request is not made.
                if (!ToolUtil.checkApkExist("com.tencent.mm")) {
                    ToastUtil.showShort("请先安装微信");
                    return;
                }
                pLogin.thirdLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_qq:
                if (!ToolUtil.checkApkExist("com.tencent.mobileqq")) {
                    ToastUtil.showShort("请先安装QQ");
                    return;
                }
                pLogin.thirdLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.btn_login:
                login();
                break;
        }
    }

    private void login() {
        String phone = etPhoneNum.getText().toString();
        String code = etCheckCode.getText().toString();
        String password = etPassword.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort("手机号不能为空");
            return;
        }
        // The toggle label shows the other mode. When it reads "密码登录" the screen is in code mode,
        // so only the code is validated and the stored platform/openid are passed along.
        if ("密码登录".equals(tvLoginType.getText().toString())) {
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showShort("验证码不能为空");
                return;
            }
            showLoading();
            pLogin.login(phone, code, "", platform, openid);
        } else {
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showShort("密码不能为空");
                return;
            }
            showLoading();
            pLogin.login(phone, "", password, "", "");
        }
    }


    private void getCheckCode() {
        String phoneNum = etPhoneNum.getText().toString();
        // Only length is checked: any 11 characters pass, and 10 or 12 are rejected with the same
        // toast.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
            ToastUtil.showShort("请输入正确的手机号");
        } else {
            // The 60-second lock starts locally before the send request is made, whatever the
            // request's outcome.
            countDown(60 * 1000);
            pLogin.sendCheckCode(etPhoneNum.getText().toString());
        }
    }

    private void countDown(long time) {
        // The button is disabled and any running timer is cancelled, so repeated onResume calls or
        // taps never leave two timers writing to the same label.
        tvGetCheckCode.setClickable(false);
        if (timer != null) timer.cancel();
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Global.nowTime = millisUntilFinished;
                // Integer division truncates, so 59999 ms left shows "59s" and the last tick
                // before finishing can show "0s".
                String seconds = millisUntilFinished / 1000 + "s";
                tvGetCheckCode.setText(seconds);
            }

            @Override
            public void onFinish() {
                // Resetting the shared time to 0 stops onResume from restarting a finished
                // countdown.
                Global.nowTime = 0;
                tvGetCheckCode.setText("获取验证码");
                tvGetCheckCode.setClickable(true);
            }
        };
        timer.start();
    }

    private void switchLoginType(String type) {
        // Example: with the label "密码登录", the password row is shown, the code row and tip are
        // hidden, and the label becomes "验证码登录".
        if ("密码登录".equals(type)) {
            tvLoginType.setText("验证码登录");
            rlCheckCode.setVisibility(View.GONE);
            tvLoginTip.setVisibility(View.INVISIBLE);
            rlPassword.setVisibility(View.VISIBLE);
        } else {
            tvLoginType.setText("密码登录");
            rlPassword.setVisibility(View.GONE);
            rlCheckCode.setVisibility(View.VISIBLE);
            tvLoginTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loginSuccess() {
        hideLoading();
        finish();
    }

    @Override
    public void bindMobile(SHARE_MEDIA share_media, Map<String, String> data) {
        hideLoading();
        ToastUtil.showShort("首次登录请绑定手机号");

        // Hiding the toggle and the third-party row keeps the user in code mode until the phone
        // number is bound.
        tvLoginType.setVisibility(View.GONE);
        tvTitleTag.setText("绑定手机号");
        tvLoginTip.setText("*首次第三方登录需绑定手机号");
        rlThirdLogin.setVisibility(View.GONE);

        // "验证码登录" always takes the else branch. That forces code mode and sets the label to
        // "密码登录", which login() reads as code mode.
        switchLoginType("验证码登录");

        // Any platform other than QQ is recorded as "vx", the WeChat case here.
        if (share_media == SHARE_MEDIA.QQ) {
            platform = "qq";
        } else {
            platform = "vx";
        }
        // The openid comes from the "uid" entry of the authorization map; if that key is absent,
        // openid becomes null.
        openid = data.get("uid");
    }

    @Override
    public void stopLoading() {
        hideLoading();
    }

    @Override
    public void jumpToAgreement(Agreement agreement) {
        MsgDetailActivity.start(this, agreement.getTitle(), agreement.getContent());
    }
}
