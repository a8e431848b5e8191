/*
 * A dropdown PopupWindow listing the given strings in a vertical RecyclerView; tapping a row
 * passes that string to OnSelectListener and closes the popup. All setup happens in the
 * constructor, so the popup is ready to show once built.
 */
package com.calnozo.sofun.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnozo.sofun.R;
import com.calnozo.sofun.adapter.recyclerview.CommonAdapter;
import com.calnozo.sofun.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PopWindow extends PopupWindow {

    Context context;

    private String[] dataArray;
    private OnSelectListener listener;
    private RecyclerView rvData;

    public PopWindow(Context context, String[] dataArray, OnSelectListener listener) {
        super(context);
        this.context = context;
        this.dataArray = dataArray;
        this.listener = listener;
        initView();
    }

    private void initView() {
        List<String> data = new ArrayList<>();
        // Copies the array into a list for CommonAdapter, keeping order and duplicates: ["A","A"]
        // gives two rows that both report "A".
        Collections.addAll(data, dataArray);

        // Inflated with no parent, so the root's size comes from setWidth and setHeight below
        // rather than from layout params.
        View popView = LayoutInflater.from(context).inflate(R.layout.widget_pop_window, null);
        rvData = popView.findViewById(R.id.rv_data);
        rvData.setLayoutManager(new LinearLayoutManager(context));
        CommonAdapter<String> adapter = new CommonAdapter<String>(
                context,
                R.layout.item_pop_window,
                data
        ) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_data, item);
                // The listener is read at click time and may be null, in which case the tap only
                // dismisses.
                holder.setOnClickListener(R.id.tv_data, v -> {
                    if (PopWindow.this.listener != null) {
                        PopWindow.this.listener.onSelect(item);
                    }
                    PopWindow.this.dismiss();
                });
            }
        };
        rvData.setAdapter(adapter);

        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background together with outside-touchable and focusable lets taps outside the popup,
        // and the back key, close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public interface OnSelectListener {
        void onSelect(String data);
    }
}
