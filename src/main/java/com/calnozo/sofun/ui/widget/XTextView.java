package com.calnozo.sofun.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class XTextView extends AppCompatTextView {

    public XTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public XTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //设置级联居中效果
        setGravity(Gravity.CENTER_VERTICAL);
        setIncludeFontPadding(false);
        // Measured with no size limit, so this is the natural height for the current text and
        // font.
        int viewHeight = getViewHeight(this);
        int fontSize = (int) getTextSize() + 1;
        // Example: text size 40px and measured height 47 give padding 7, singlePadding 23 and
        // fontSize 41. The else branch then sets top and bottom padding to -3, half the extra
        // space each, leaving a height of 41.
        int padding = (int) (viewHeight - getTextSize());
        int singlePadding = viewHeight / 2;
        // singlePadding is zero only when the measured height is 0 or 1.
        if (singlePadding == 0 && fontSize % 2 == 0) {
            setPadding(0, -padding / 2, 0, -padding / 2);
        } else {
            setPadding(0, -(padding - 1) / 2, 0, -(padding - 1) / 2);
        }
    }

    public static int getViewHeight(View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }
}
