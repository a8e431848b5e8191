/*
 * A full-screen dialog that shows a single Bitmap in a ViewPager, reusing the photo dialog layout.
 * onCreate hands the bitmap to QrCodeAdapter, whose click callback dismisses the dialog. show()
 * resizes the window to the display after showing it.
 */
package com.calnozo.sofun.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;
import com.calnozo.sofun.adapter.QrCodeAdapter;
import com.calnozo.sofun.util.LogUtil;

public class QrCodeDialog extends Dialog {
    ViewPager vpPhoto;
    private QrCodeAdapter adapter;
    private Bitmap bitmap;

    public QrCodeDialog(Context context,Bitmap bitmap) {
        super(context, R.style.dialog_style);
        // The bitmap is only stored here; it reaches the adapter when onCreate runs on the first
        // show.
        this.bitmap = bitmap;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_photo_dialog);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        adapter = new QrCodeAdapter(getContext(), bitmap);
        adapter.setOnClickListener(() -> {
            dismiss();
        });
        // No current item is set, so the pager opens on its first page.
        vpPhoto.setAdapter(adapter);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width and height are the default display's pixel size, so the window covers the screen.
        layoutParams.height = display.getHeight();
        // 表示window的宽度为屏幕宽度
        layoutParams.width = display.getWidth();
        LogUtil.i("height:"+layoutParams.height);
        window.setAttributes(layoutParams);
    }
}
