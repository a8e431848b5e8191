/*
 * A reusable titled dialog whose body is one of four inputs, chosen by type: 1 a text field, 2 a
 * gender radio group, 3 a birthday date picker, 4 a static text. The constructors store the
 * settings, and setCancel and setConfirm store button labels and listeners; onCreate applies all
 * of them once the views are bound. Confirm turns the visible input into a string for
 * OnConfirmListener, and cancel notifies OnCancelListener. The setters must be called before the
 * first show, because the labels are read only in onCreate.
 */
package com.calnozo.sofun.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;
import com.calnozo.sofun.util.ToastUtil;

import java.util.Date;

public class EditDialog extends Dialog {
    TextView tvTitle;
    EditText etContent;
    TextView tvContent;
    TextView tvCancel;
    TextView tvConfirm;
    RadioGroup rgGender;
    DatePicker dpBirthday;

    private OnConfirmListener listener;
    private String content;

    private String title;
    private OnCancelListener cancelListener;
    private String sCancel;
    /**
     * Values 1 to 4 pick the visible body; any other value leaves all four bodies hidden.
     */
    private int type;
    private SpannableString spanContent;
    private String sConfirm;

    public EditDialog(Context context, String title, int type, String content) {
        super(context, R.style.dialog_style);
        setCanceledOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.title = title;
        this.type = type;
        this.content = content;
    }

    /**
     * Always uses type 4; the spanned text can carry clickable spans.
     */
    public EditDialog(Context context, String title, SpannableString content) {
        super(context, R.style.dialog_style);
        setCanceledOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.title = title;
        this.type = 4;
        this.spanContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_edit_dialog);
        ButterKnife.bind(this);
        tvTitle.setText(title);
        // All four bodies are hidden first, so exactly one ends up visible, or none for an unknown
        // type.
        etContent.setVisibility(View.GONE);
        rgGender.setVisibility(View.GONE);
        dpBirthday.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);
        switch (type) {
            case 1:
                etContent.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(content)) {
                    etContent.setText(content);
                    // Puts the cursor after the prefilled text; for example, "Tom" leaves it at
                    // index 3.
                    etContent.setSelection(content.length());
                }
                break;
            case 2:
                rgGender.setVisibility(View.VISIBLE);
                break;
            case 3:
                dpBirthday.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvContent.setVisibility(View.VISIBLE);
                if (spanContent != null) {
                    // LinkMovementMethod is what makes ClickableSpans in the text respond to taps.
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    tvContent.setText(spanContent);
                } else {
                    // Reached for type 4 from the first constructor, where spanContent stays null
                    // and the plain string is shown.
                    tvContent.setText(content);
                }
                break;
        }
        // Runs for every type, so the picker never offers a date later than the moment onCreate
        // ran.
        dpBirthday.setMaxDate(new Date().getTime());
        if (!TextUtils.isEmpty(sCancel)) {
            tvCancel.setText(sCancel);
        }
        if (!TextUtils.isEmpty(sConfirm)) {
            tvConfirm.setText(sConfirm);
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }


    /**
     * With no OnConfirmListener, confirm does nothing and the dialog stays open. Cancel always
     * dismisses, after calling its listener if one is set.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    switch (type) {
                        case 1:
                            // Empty text shows a toast and returns before dismiss, keeping the
                            // dialog open.
                            if (TextUtils.isEmpty(etContent.getText().toString())) {
                                ToastUtil.showShort("昵称不能为空");
                                return;
                            }
                            listener.onConfirm(etContent.getText().toString());
                            break;
                        case 2:
                            // Any state other than rb_female being checked, including nothing
                            // checked, reports "1".
                            if (rgGender.getCheckedRadioButtonId() == R.id.rb_female) {
                                listener.onConfirm("0");
                            } else {
                                listener.onConfirm("1");
                            }
                            break;
                        case 3:
                            // DatePicker months start at 0, hence the +1. There is no zero
                            // padding: year 1990, month index 0, day 5 gives "1990-1-5".
                            String birthday = dpBirthday.getYear() + "-" + (dpBirthday.getMonth() + 1) + "-" + dpBirthday.getDayOfMonth();
                            listener.onConfirm(birthday);
                            break;
                        case 4:
                            listener.onConfirm("");
                            break;
                    }
                    dismiss();
                }
                break;
        }
    }

    public void setCancel(String cancel) {
        setCancel(cancel, null);
    }

    public void setCancel(String cancel, OnCancelListener cancelListener) {
        this.sCancel = cancel;
        this.cancelListener = cancelListener;
    }

    public void setConfirm(String confirm, OnConfirmListener listener) {
        this.listener = listener;
        this.sConfirm = confirm;
    }

    /**
     * tvTitle is set only by ButterKnife.bind in onCreate, so this works only after the dialog has
     * been shown.
     */
    public void setTitle(SpannableString title) {
        this.tvTitle.setText(title);
    }

    public interface OnConfirmListener {
        void onConfirm(String content);
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
