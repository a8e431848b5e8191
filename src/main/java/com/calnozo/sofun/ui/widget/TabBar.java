/*
 * Provides a three-tab bar that marks at most one of the find, sport and mine tabs as selected and
 * reports the tapped tab to a listener as index 0, 1 or 2. initView inflates the tab layout and
 * registers this view as the click handler of all three tabs. setSelected changes the selection
 * from code without notifying anyone. onClick updates the same position field and then notifies
 * the listener.
 */
package com.calnozo.sofun.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calnozo.sofun.R;

public class TabBar extends LinearLayout implements View.OnClickListener {

    private LinearLayout tabFind;
    private LinearLayout tabSport;
    private LinearLayout tabMine;
    /**
     * Current tab index: 0 is find, 1 is sport and 2 is mine.
     */
    private int position;
    private OnTabItemListener tabListener;

    public TabBar(Context context) {
        super(context);
        initView(context);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout layout = (LinearLayout)
                LayoutInflater.from(context).inflate(R.layout.widget_tab_bar, null);
        // The layout is inflated with a null root, so it is given match-parent width and
        // wrap-content height here.
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tabFind = layout.findViewById(R.id.ll_tab_find);
        tabFind.setOnClickListener(this);
        tabSport = layout.findViewById(R.id.ll_tab_sport);
        tabSport.setOnClickListener(this);
        tabMine = layout.findViewById(R.id.ll_tab_mine);
        tabMine.setOnClickListener(this);
    }

    /**
     * Selects a tab from code without calling the listener; a position outside 0 to 2 leaves all
     * three tabs unselected but is still stored.
     */
    public void setSelected(int position) {
        this.position = position;
        tabFind.setSelected(false);
        tabSport.setSelected(false);
        tabMine.setSelected(false);
        switch (position) {
            case 0:
                tabFind.setSelected(true);
                break;
            case 1:
                tabSport.setSelected(true);
                break;
            case 2:
                tabMine.setSelected(true);
                break;
        }
    }

    public void setOnTabItemListener(OnTabItemListener listener) {
        this.tabListener = listener;
    }

    @Override
    public void onClick(View v) {
        // All tabs are cleared first, so only the tapped one ends up selected.
        tabFind.setSelected(false);
        tabSport.setSelected(false);
        tabMine.setSelected(false);
        switch (v.getId()) {
            case R.id.ll_tab_find:
                position = 0;
                tabFind.setSelected(true);
                break;
            case R.id.ll_tab_sport:
                position = 1;
                tabSport.setSelected(true);
                break;
            case R.id.ll_tab_mine:
                position = 2;
                tabMine.setSelected(true);
                break;
        }
        // The listener is optional; when one is set, it receives the index stored by the switch
        // above.
        if (tabListener != null) {
            tabListener.onTabItemSelected(position);
        }
    }

    public interface OnTabItemListener {
        void onTabItemSelected(int position);
    }
}
