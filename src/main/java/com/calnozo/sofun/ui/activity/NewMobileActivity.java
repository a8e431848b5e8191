/*
 * Binds a new phone number to the account. The user requests a code for the typed number, which
 * starts a 60-second countdown on the code button, then submits number and code to the presenter.
 * The presenter calls changeSuccess when the change succeeds, which shows a toast and closes the
 * screen. Each countdown tick writes the remaining time to Global.nowTime, and the end of the
 * countdown resets it to 0.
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
import com.calnozo.sofun.contract.NewMobileCon;
import com.calnozo.sofun.present.NewMobilePre;
import com.calnozo.sofun.util.ToastUtil;

public class NewMobileActivity extends BaseActivity implements NewMobileCon.View {
    EditText etNewPhoneNo;
    TextView tvGetCheckCode;
    EditText etCheckCode;
    private CountDownTimer timer;
    private NewMobileCon.Pre pChangeNewNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mobile);
        ButterKnife.bind(this);
        initTitleBar("新手机号码");
        pChangeNewNo = new NewMobilePre(this);
    }

    public void onViewClicked(View view) {
        // Read once before the switch and used by both branches.
        String phoneNo = etNewPhoneNo.getText().toString();
        switch (view.getId()) {
            case R.id.tv_get_check_code:
                // Only the length is checked, exactly 11 characters of any kind; a 10-character
                // entry is rejected with a toast and no countdown starts.
                if (TextUtils.isEmpty(phoneNo) || phoneNo.length() != 11) {
                    ToastUtil.showShort("请输入正确的手机号");
                    return;
                }
                // The countdown starts before the request is sent, so the button stays disabled
                // for the full minute whatever the send outcome.
                countDown(60000);
                pChangeNewNo.sendCheckCode(etNewPhoneNo.getText().toString());
                break;
            case R.id.btn_next:
                String checkCode = etCheckCode.getText().toString();
                // Next checks only that both fields are non-empty and does not repeat the
                // 11-character check.
                if (TextUtils.isEmpty(phoneNo) || TextUtils.isEmpty(checkCode)) {
                    ToastUtil.showShort("手机号或验证码不能为空");
                    return;
                }
                pChangeNewNo.changeNewNo(phoneNo, checkCode);
                break;
            default:
                break;
        }
    }

    /**
     * Disables the button and ticks every 1000 ms. The label uses integer division, so 59500 ms
     * remaining shows as 59s.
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
                // Clears the shared remaining time and restores the label and clickability so a
                // new code can be requested.
                Global.nowTime = 0;
                tvGetCheckCode.setText("获取验证码");
                tvGetCheckCode.setClickable(true);
            }
        };
        timer.start();
    }

    @Override
    public void changeSuccess() {
        ToastUtil.showShort("绑定新手机号成功");
        finish();
    }
}
