/*
 * Makes a RecyclerView measure itself at the height of all its content, which suits placing it
 * inside a scrolling parent. isOnMeasure is true from the start of a measure pass until the next
 * layout.
 */
package com.calnozo.sofun.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {

    public boolean isOnMeasure;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        isOnMeasure = true;
        // A very large AT_MOST height lets the list grow to fit all rows, while the shifted value
        // stays within the bits MeasureSpec keeps for size; the width spec is passed through
        // unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        isOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }
}
