/*
 * Shows a modal dialog with a VersionInfo's forced version and content. Tapping update closes the
 * dialog and hands the download to UpdateCtrl. onCreate sets the layout, binds the fields through
 * ButterKnife and then fills the texts, so initView depends on that binding.
 */
package com.calnozo.sofun.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;
import com.calnozo.sofun.bean.VersionInfo;
import com.calnozo.sofun.http.update.UpdateCtrl;

public class UpdateDialog extends Dialog {

    TextView tvVersionCode;
    Button btnUpdate;
    TextView tvUpdateInfo;

    private VersionInfo newVersion;

    public UpdateDialog(Context context, VersionInfo newVersion) {
        super(context, R.style.dialog_style);
        this.newVersion = newVersion;
        // The dialog cannot be dismissed by touching outside it, so the update button is the only
        // control in the dialog.
        setCanceledOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_update_dialog);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvVersionCode.setText(newVersion.getForceVersion());
        tvUpdateInfo.setText(newVersion.getForceContent());
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_update) {
            dismiss();
            // The file name is built from the version, so a version of 2.1 gives "SoFun_v2.1.apk",
            // downloaded from getAndroidUrl.
            UpdateCtrl.getInstance().startUpdateTask("SoFun_v" + newVersion.getForceVersion() +
                    ".apk", newVersion.getAndroidUrl());
        }
    }
}
