/*
 * A bottom sheet offering navigation to one Shop through up to three map options. weight picks
 * which options are visible, and show() docks the window to the bottom at full width. A tap on any
 * option passes the shop's latitude, longitude and name to MapUtil before dismissing.
 */
package com.calnozo.sofun.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnozo.sofun.R;
import com.calnozo.sofun.bean.Shop;
import com.calnozo.sofun.util.MapUtil;

public class MapSelectDialog extends Dialog {
    TextView tvBaiduMap;
    TextView tvGaodeMap;
    TextView tvTengxunMap;
    private Context context;
    /**
     * Values 1 to 6 act as a sum of 1 (tvBaiduMap), 2 (tvGaodeMap) and 4 (tvTengxunMap), naming
     * the options kept. Any other value, such as 0 or 7, keeps all three.
     */
    private int weight;
    private Shop shop;

    public MapSelectDialog(Context context, int weight, Shop shop) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.weight = weight;
        this.shop = shop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_map_select_dialog);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        switch (weight) {
            case 1:
                tvGaodeMap.setVisibility(View.GONE);
                tvTengxunMap.setVisibility(View.GONE);
                break;
            case 2:
                tvBaiduMap.setVisibility(View.GONE);
                tvTengxunMap.setVisibility(View.GONE);
                break;
            // 3 = 1 + 2, so only tvTengxunMap is hidden.
            case 3:
                tvTengxunMap.setVisibility(View.GONE);
                break;
            case 4:
                tvBaiduMap.setVisibility(View.GONE);
                tvGaodeMap.setVisibility(View.GONE);
                break;
            case 5:
                tvGaodeMap.setVisibility(View.GONE);
                break;
            case 6:
                tvBaiduMap.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void show() {
        Window window = this.getWindow();
        // A drawable with no bitmap paints nothing, so the default dialog background does not show
        // around the layout.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setGravity(Gravity.BOTTOM);
        // Zeroing the decor padding lets the content reach the screen edges at MATCH_PARENT width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        // Window settings are applied before super.show, which creates the dialog and runs
        // onCreate on the first call.
        super.show();
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_baidu_map:
                // The start arguments are 0.0, 0.0 and null; only the destination comes from the
                // shop.
                MapUtil.openBaiDuNavi(context, 0.0, 0.0, null,
                        Double.valueOf(shop.getLat()), Double.valueOf(shop.getLng()), shop.getName());
                break;
            case R.id.tv_gaode_map:
                MapUtil.openGaoDeNavi(context, 0.0, 0.0, null,
                        Double.valueOf(shop.getLat()), Double.valueOf(shop.getLng()), shop.getName());
                break;
            case R.id.tv_tengxun_map:
                MapUtil.openTencentMap(context, 0.0, 0.0, null,
                        Double.valueOf(shop.getLat()), Double.valueOf(shop.getLng()), shop.getName());
                break;
        }
        // Any other id, such as tv_cancel, falls through to this dismiss.
        dismiss();
    }
}
