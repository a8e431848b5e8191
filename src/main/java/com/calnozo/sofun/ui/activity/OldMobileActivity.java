/*
 * Verifies the account's current phone number before it is changed. The stored number is shown
 * masked, a code is sent to it on request with a 60-second countdown on the button, and the number
 * and entered code go to the presenter's check. On success the presenter calls toNext, which opens
 * NewMobileActivity and closes this screen. The countdown writes its remaining time to
 * Global.nowTime as NewMobileActivity does.
 */
package com.calnozo.sofun.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;
import com.calnozo.sofun.app.Global;
import com.calnozo.sofun.contract.OldMobileCon;
import com.calnozo.sofun.present.OldMobilePre;
import com.calnozo.sofun.util.ToastUtil;

public class OldMobileActivity extends BaseActivity implements OldMobileCon.View {
    TextView tvOldNo;
    TextView tvGetCheckCode;
    EditText etCheckCode;
    private OldMobileCon.Pre pOldMobile;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_mobile);
        ButterKnife.bind(this);
        initTitleBar("验证原手机号码");
        String mobileText = Global.user.getMobile();
        // Hide the middle four digits of the phone number
        String mobileSub = mobileText.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        tvOldNo.setText(mobileSub);
        pOldMobile = new OldMobilePre(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_check_code:
                // No input check is needed here because the code goes to the stored number, not to
                // typed text.
                countDown(60000);
                pOldMobile.sendCheckCode(Global.user.getMobile());
                break;
            case R.id.btn_next:
                String checkCode = etCheckCode.getText().toString();
                // Only emptiness is checked; the code's format is left to the presenter.
                if (TextUtils.isEmpty(checkCode)) {
                    ToastUtil.showShort("验证码不能为空");
                    return;
                }
                pOldMobile.check(Global.user.getMobile(), checkCode);
                break;
            default:
                break;
        }
    }

    /**
     * Same countdown as NewMobileActivity: the button is disabled, relabelled each second with
     * whole seconds left, and restored when the countdown ends.
     */
    private void countDown(long millisInFuture) {
        tvGetCheckCode.setClickable(false);
        timer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Global.nowTime = millisUntilFinished;
                String time = millisUntilFinished / 1000 + "s";
                tvGetCheckCode.setText(time);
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
    public void toNext() {
        toActivity(NewMobileActivity.class);
        finish();
    }
}
