/*
 * Resets or changes a password by phone verification code. The mode comes from the title passed in
 * through getParam. In "忘记密码" mode the user types a phone number; otherwise the logged-in user's
 * number is shown masked and locked. Tapping the code button starts a 60-second countdown and asks
 * the presenter to send a code, and submitting checks the inputs before calling resetPassword. The
 * presenter answers through resetSuccess, which closes the screen, or sendCodeFailure, which ends
 * the countdown early.
 */
package com.calnozo.sofun.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;
import com.calnozo.sofun.app.Global;
import com.calnozo.sofun.contract.RestPasswordCon;
import com.calnozo.sofun.present.ResetPasswordPre;
import com.calnozo.sofun.util.ToastUtil;

public class ResetPasswordActivity extends BaseActivity implements RestPasswordCon.View{

    EditText etPhoneNo;
    TextView tvGetCheckCode;
    EditText etCheckCode;
    EditText etPassword;
    Button btnSetPassword;
    private RestPasswordCon.Presenter pResetPassword;
    private CountDownTimer timer;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        // title is compared with equals below, so the parameter must be a non-null String.
        title = (String) getParam();
        pResetPassword = new ResetPasswordPre(this);
        initTitleBar(title);
        if (title.equals("忘记密码")) {
            btnSetPassword.setText("重置密码");
        } else {
            btnSetPassword.setText("修改密码");
            etPhoneNo.setTextColor(getResources().getColor(R.color.text_content));
            // Mask the middle four digits of the phone number
            String phoneNo = Global.user.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
            etPhoneNo.setText(phoneNo);
            etPhoneNo.setEnabled(false);
        }
    }

    public void onViewClicked(View view) {
        String phoneNo;
        // A logged-in user's stored number wins over the field, since in change mode the field
        // holds only the masked text.
        if (Global.user != null) {
            phoneNo = Global.user.getMobile();
        } else {
            phoneNo = etPhoneNo.getText().toString().trim();
        }
        switch (view.getId()) {
            case R.id.tv_get_check_code:
                // The countdown starts before the request, so the button is disabled at once and a
                // second tap cannot send again.
                if (!TextUtils.isEmpty(phoneNo) && phoneNo.length() == 11) {
                    countDown(60 * 1000);
                    pResetPassword.sendCheckCode(phoneNo);
                } else {
                    ToastUtil.showShort("请输入正确的手机号");
                }
                break;
            case R.id.btn_set_password:
                String checkCode = etCheckCode.getText().toString();
                String password = etPassword.getText().toString();
                // Unlike the phone number, the code and password are not trimmed.
                if (TextUtils.isEmpty(phoneNo) || TextUtils.isEmpty(checkCode) || TextUtils.isEmpty(password)) {
                    ToastUtil.showShort("手机号,验证码和密码均不能为空");
                    return;
                }
                // Only the length is checked: a 5-character password is rejected and 6 or more
                // passes.
                if (password.length() < 6) {
                    ToastUtil.showShort("请输入6位数字密码");
                    return;
                }
                pResetPassword.resetPassword(phoneNo, checkCode, password);
                break;
        }
    }

    private void countDown(long duration) {
        tvGetCheckCode.setClickable(false);
        // Ticks come every 1000 ms. The remaining milliseconds are also stored in Global.nowTime,
        // and onFinish sets that value back to 0.
        timer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Global.nowTime = millisUntilFinished;
                // Integer division truncates, so 59,999 ms left shows "59s".
                String value = millisUntilFinished / 1000 + "s";
                tvGetCheckCode.setText(value);
            }

            @Override
            public void onFinish() {
                Global.nowTime = 0;
                tvGetCheckCode.setText("获取验证码");
                tvGetCheckCode.setClickable(true);
            }
        };
        timer.start();
    }

    @Override
    public void resetSuccess() {
        // The success message follows the same title check as onCreate, and the screen closes
        // afterward.
        if (title.equals("忘记密码")) {
            ToastUtil.showShort("重置密码成功");
        } else {
            ToastUtil.showShort("修改密码成功");
        }
        finish();
    }

    @Override
    public void sendCodeFailure(int errorCode, String message) {
        ToastUtil.showShort("发送失败，请输入正确的手机号");
        if (timer != null) {
            // CountDownTimer.cancel does not call onFinish, so it is called directly to restore
            // the label, make the button clickable and reset Global.nowTime.
            timer.cancel();
            timer.onFinish();
        }
    }
}
