/*
 * Makes a ScrollView tell a listener, on every scroll change, whether the view has reached its
 * bottom.
 */
package com.calnozo.sofun.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {

    private OnReachBottomListener listener;

    public XScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Gap between the last child's bottom and the visible bottom edge. For example, a child
        // bottom of 2000, a height of 800 and scrollY 1200 give 0. This needs at least one child.
        int scrollDistance = getChildAt(getChildCount() - 1).getBottom() - (getHeight() + getScrollY());
        if (null != listener) {
            // Only an exact gap of zero counts as the bottom.
            if (scrollDistance == 0) {
                listener.reachBottom(true);
            } else {
                listener.reachBottom(false);
            }
        }
        // The listener is notified before the superclass handles the scroll change.
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnReachBottomListener(OnReachBottomListener listener) {
        this.listener = listener;
    }

    public interface OnReachBottomListener {
        void reachBottom(boolean reach);
    }
}
