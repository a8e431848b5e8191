/*
 * Shows a modal dialog with a title, a message and a radio group, and reports the checked choice
 * to an OnConfirmListener as "0" or "1" when confirm is tapped. The constructor stores the texts.
 * onCreate inflates the layout, lets ButterKnife fill the view fields, and then displays the
 * texts. setOnConfirmListener must be called before confirm is tapped, because onViewClicked calls
 * the listener without a null check.
 */
package com.calnozo.sofun.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;

public class SelectDialog extends Dialog {

    TextView tvTitle;
    TextView tvCancel;
    TextView tvConfirm;
    TextView tvContent;
    RadioGroup rgDate;

    private String title;
    private String content;
    private OnConfirmListener listener;

    public SelectDialog(Context context, String title, String content) {
        super(context, R.style.dialog_style);
        setCanceledOnTouchOutside(false);
        // The window feature has to be requested before a content view is set, which happens later
        // in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_selecte_dialog);
        ButterKnife.bind(this);
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // If rb_today is checked the result is "0"; any other checked button, or no
                // selection (-1), gives "1".
                if (rgDate.getCheckedRadioButtonId() == R.id.rb_today) {
                    listener.onConfirm("0");
                } else {
                    listener.onConfirm("1");
                }
                dismiss();
                break;
        }
    }

    public interface OnConfirmListener {
        void onConfirm(String date);
    }
}
