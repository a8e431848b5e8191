/*
 * Shows a modal dialog with no title and three buttons. CloseDialog$$ViewBinder routes their
 * clicks into onViewClicked, which calls the caller's OnClickListener for two of them and then
 * dismisses the dialog in every case.
 */
package com.calnozo.sofun.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;

public class CloseDialog extends Dialog {
    private OnClickListener listener;

    public CloseDialog(Context context, OnClickListener listener) {
        super(context, R.style.dialog_style);
        // Taps outside the dialog are ignored, so the buttons or the back key must close it.
        setCanceledOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_close_dialog);
        ButterKnife.bind(this);
    }

    /**
     * iv_close only dismisses. The listener is called without a null check, so it must be non-null
     * whenever tv_close_task or tv_never_notify can be tapped.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                break;
            case R.id.tv_close_task:
                listener.onCloseTask();
                break;
            case R.id.tv_never_notify:
                listener.onNeverNotify();
                break;
        }
        dismiss();
    }

    public interface OnClickListener {
        void onNeverNotify();
        void onCloseTask();
    }
}
