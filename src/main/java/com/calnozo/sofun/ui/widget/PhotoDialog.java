/*
 * A dialog that pages through a list of photos of any element type T, starting at a given index.
 * onCreate builds a PhotoAdapter over the list, whose click callback dismisses the dialog. show()
 * stretches the window to the display size.
 */
package com.calnozo.sofun.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;
import com.calnozo.sofun.adapter.PhotoAdapter;
import com.calnozo.sofun.util.LogUtil;

import java.util.ArrayList;

public class PhotoDialog<T> extends Dialog {
    ViewPager vpPhoto;
    private PhotoAdapter<T> adapter;
    private ArrayList<T> photos;
    private int position;

    public PhotoDialog(Context context, ArrayList<T> photos, int position) {
        super(context, R.style.dialog_style);
        this.photos = photos;
        this.position = position;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_photo_dialog);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        adapter = new PhotoAdapter<>(getContext(), photos);
        adapter.setOnClickListener(() -> {
            dismiss();
        });
        vpPhoto.setAdapter(adapter);
        // Set after setAdapter, since ViewPager ignores a current item when it has no adapter. An
        // index outside the list is clamped to the first or last page.
        vpPhoto.setCurrentItem(position);
    }

    @Override
    public void show() {
        // Sizing uses the default display's height and width in pixels, so the pager fills the
        // screen.
        super.show();
        Window window = getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = display.getHeight();
        // 表示window的宽度为屏幕宽度
        layoutParams.width = display.getWidth();
        LogUtil.i("height:"+layoutParams.height);
        window.setAttributes(layoutParams);
    }
}
