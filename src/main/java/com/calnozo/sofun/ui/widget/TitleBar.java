/*
 * Provides a title bar with a back button and one optional action, shown either as an icon or as
 * one of two text views; all action views share a single listener. initView inflates the layout
 * and registers this view as the click handler for back and the three action views. setTitle makes
 * the inner bar visible and records the Activity used as the fallback for back. Each action setter
 * decides which action view becomes visible and replaces any earlier action listener.
 */
package com.calnozo.sofun.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnozo.sofun.R;
import com.calnozo.sofun.util.image.GlideUtil;

public class TitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Set only by setTitle; when no back listener exists, a back tap calls this Activity's
     * onBackPressed, so setTitle must come before that tap.
     */
    private Activity activity;
    private RelativeLayout layout;

    private TextView tvTitle;
    private ImageView ivBack;
    private ImageView ivAction;
    private TextView tvAction;
    private TextView tvTextAction;
    private RelativeLayout rlTitleBar;

    private OnBackListener backListener;
    private OnActionListener actionListener;

    public TitleBar(Context context) {
        super(context);
        initView(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        layout = (RelativeLayout)
                LayoutInflater.from(context).inflate(R.layout.widget_titlebar, null);
        addView(layout);
        tvTitle = layout.findViewById(R.id.tv_title);
        ivBack = layout.findViewById(R.id.iv_back);
        ivAction = layout.findViewById(R.id.iv_action);
        tvAction = layout.findViewById(R.id.tv_action);
        tvTextAction = layout.findViewById(R.id.tv_text_action);
        rlTitleBar = layout.findViewById(R.id.rl_title_bar);

        ivBack.setOnClickListener(this);
        ivAction.setOnClickListener(this);
        tvAction.setOnClickListener(this);
        tvTextAction.setOnClickListener(this);
    }

    public void setTitle(Activity activity, String titleStr) {
        this.activity = activity;
        rlTitleBar.setVisibility(VISIBLE);
        tvTitle.setText(titleStr);
    }

    public void setOnBackListener(OnBackListener listener) {
        this.backListener = listener;
    }

    /**
     * Loads iconRes into ivAction through GlideUtil and shows it; the listener replaces any
     * listener set by setOnTextActionListener.
     */
    public void setOnIconActionListener(int iconRes, OnActionListener listener) {
        GlideUtil.showImage(ivAction, iconRes);
        ivAction.setVisibility(VISIBLE);
        this.actionListener = listener;
    }

    /**
     * isRed true puts the text in tv_action, false puts it in tv_text_action; action views shown
     * by earlier calls stay visible.
     */
    public void setOnTextActionListener(String titleAction, boolean isRed, OnActionListener listener) {
        if (isRed) {
            tvAction.setText(titleAction);
            tvAction.setVisibility(VISIBLE);
        } else {
            tvTextAction.setText(titleAction);
            tvTextAction.setVisibility(VISIBLE);
        }
        this.actionListener = listener;
    }

    @Override
    public void onClick(View v) {
        // All three action views lead to the one action listener, and the tap is ignored when none
        // is set.
        switch (v.getId()) {
            case R.id.iv_back:
                if (backListener != null) {
                    backListener.onBack();
                } else {
                    activity.onBackPressed();
                }
                break;
            case R.id.iv_action:
            case R.id.tv_action:
            case R.id.tv_text_action:
                if (actionListener != null) {
                    actionListener.onAction();
                }
                break;
        }
    }

    public interface OnBackListener {
        void onBack();
    }

    public interface OnActionListener {
        void onAction();
    }
}
