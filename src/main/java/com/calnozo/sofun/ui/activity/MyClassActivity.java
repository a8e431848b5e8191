/*
 * Lists the user's classes, each row showing a QR code generated from a link that carries the
 * group id as the groupId query parameter. Tapping a code enlarges it in a dialog, and the quit
 * button asks for confirmation before the presenter leaves that group. The title-bar scan icon
 * requests camera and storage permission, opens the scanner, and reads groupId from the scanned
 * text to join that class. The presenter pushes the list back through updateMyClassList, which
 * replaces all rows.
 */
package com.calnozo.sofun.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;
import com.calnozo.sofun.adapter.recyclerview.CommonAdapter;
import com.calnozo.sofun.adapter.recyclerview.base.ViewHolder;
import com.calnozo.sofun.bean.Group;
import com.calnozo.sofun.contract.MyClassCon;
import com.calnozo.sofun.present.MyClassPre;
import com.calnozo.sofun.ui.widget.EditDialog;
import com.calnozo.sofun.ui.widget.QrCodeDialog;
import com.calnozo.sofun.util.HttpUtil;
import com.calnozo.sofun.util.LogUtil;
import com.calnozo.sofun.util.ToastUtil;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.util.ArrayList;

public class MyClassActivity extends BaseActivity implements MyClassCon.View {

    RecyclerView rvMyClass;
    TextView tvNoData;
    /**
     * This code marks the scanner launch so that onActivityResult handles only the scanner's
     * reply.
     */
    private final int REQUEST_CODE_SCAN = 1;
    private MyClassCon.Presenter pMyClass;
    private CommonAdapter<Group> classesAdapter;
    /**
     * Kept so the dialogs built inside the adapter's lambdas get the activity as their Context.
     */
    private Context context;
    private QrCodeDialog qrDialog;
    private EditDialog quitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        ButterKnife.bind(this);
        pMyClass = new MyClassPre(this);
        context = this;
        initView();
    }

    public void initView() {
        initTitleBar("我的班级");
        // The scan icon in the title bar leads to the permission request and only then to the
        // scanner.
        titleBar.setOnIconActionListener(R.mipmap.icon_dark_scan, this::initPermission);
        rvMyClass.setLayoutManager(new LinearLayoutManager(this));
        classesAdapter = new CommonAdapter<Group>(this, R.layout.item_my_class, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, Group group, int position) {
                // When the group has a shop, the shop name goes on the first line and the group
                // name on the second; otherwise only the group name is shown.
                holder.setText(R.id.tv_group_name, group.getShop() != null ?
                        group.getShop().getName() + "\n" + group.getName() : group.getName());
                // A 400x400 code with no logo is generated on every bind. It embeds the same
                // groupId parameter that onActivityResult reads back, so scanning another row's
                // code yields that group's id.
                Bitmap bitmap = CodeCreator.createQRCode("http://app.example/download?groupId=" + group.getId(), 400, 400, null);
                holder.setGlideBitmap(R.id.iv_qr_code, bitmap);

                holder.setOnClickListener(R.id.iv_qr_code, view -> {
                    // A new dialog is built on each tap with the row's bitmap; the field keeps
                    // only the latest one.
                    qrDialog = new QrCodeDialog(context, bitmap);
                    qrDialog.show();
                });
                holder.setOnClickListener(R.id.tv_out, view -> {
                    quitDialog = new EditDialog(context, "提示", 4, "确认退出该班级？");
                    // Whatever the dialog's listener passes in is ignored; confirming just quits
                    // the group captured for this row.
                    quitDialog.setOnConfirmListener(content -> pMyClass.quitGroup(group.getId()));
                    quitDialog.show();
                });
            }
        };
        rvMyClass.setAdapter(classesAdapter);
        pMyClass.getMyClassList();
    }

    //请求相机权限、SD卡权限
    private void initPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single result that is true only when every requested permission is
        // granted; otherwise only a toast is shown.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(this, CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SCAN);
                    } else {
                        ToastUtil.showShort("未授权权限，部分功能不能使用");
                    }
                });
    }

    /**
     * 访问Activity页面返回的结果
     *
     * @param requestCode requestCode是请求码，resultCode是结果码，
     *                    data用来存放返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 扫描二维码/条码回传
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                // The scanner returns the decoded text in the "codedContent" extra.
                String scanResult = data.getStringExtra("codedContent");
                LogUtil.e("扫码结果：" + scanResult);
                int groupId;
                try {
                    // Example: "...?groupId=12" gives 12, while a non-numeric value throws
                    // NumberFormatException and the scan is dropped after logging.
                    groupId = Integer.valueOf(HttpUtil.getValueByName(scanResult, "groupId"));
                } catch (NumberFormatException e) {
                    // 扫描的二维码中没有有效的班级id
                    LogUtil.e("班级id无效：" + scanResult);
                    return;
                }
                LogUtil.e("班级id：" + groupId);
                pMyClass.joinGroup(groupId);
            }
        }
    }

    @Override
    public void updateMyClassList(ArrayList<Group> groups) {
        // An empty list shows the no-data text, but the adapter is still cleared below so old rows
        // disappear.
        if (groups.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }

        // The adapter's rows are always fully replaced, never merged, so the list matches the
        // presenter's latest result.
        classesAdapter.clearData();
        classesAdapter.addData(groups);
        classesAdapter.notifyDataSetChanged();
    }

}
