/*
 * Shows a body-test report as a zoomable image. onCreate reads the report id, shows a loading
 * indicator and asks the presenter for the image. The presenter answers with showReportImg,
 * passing a path, or with stopLoading; either one hides the indicator. showReportImg loads the
 * path as a bitmap with Glide and hands it to the scale view, which handles zoom and pan.
 */
package com.calnozo.sofun.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.calnozo.sofun.R;
import com.calnozo.sofun.app.SoFunApp;
import com.calnozo.sofun.contract.TestReportImgCon;
import com.calnozo.sofun.present.TestReportImgPre;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TestReportImgActivity extends BaseActivity implements TestReportImgCon.View {
    SubsamplingScaleImageView ssvReport;
    private TestReportImgCon.Presenter pReportImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_report_img);
        ButterKnife.bind(this);
        pReportImg = new TestReportImgPre(this);
        // Expects the starting screen to have passed the report id as this screen's parameter.
        int reportId = (int) getParam();
        initTitleBar("体测报告图表");
        showLoading();
        pReportImg.getReportImg(reportId);
    }

    @Override
    public void showReportImg(String path) {
        hideLoading();

        // Loading with the application context means the request is not tied to this activity's
        // lifecycle, so it is not cancelled when the activity is destroyed.
        Glide.with(SoFunApp.getInstance())
                .asBitmap()
                .load(path)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ssvReport.setImage(ImageSource.bitmap(resource));
                    }
                });
    }

    @Override
    public void stopLoading() {
        hideLoading();
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into a folder on external storage, then
     * broadcasts a media-scan request so the gallery lists the file.
     */
    private void saveImageToGallery(Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "ZLAPP");
        if (!appDir.exists()) {
            // mkdir creates only this one folder level, and its result is not checked.
            appDir.mkdir();
        }
        // The current time in milliseconds makes the file name, so two saves collide only within
        // the same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // Failures are only printed, and the scan broadcast below is still sent for the file
            // path.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
    }
}
