/*
 * Common base for the app's activities. It wraps each screen's layout inside activity_base, so
 * every screen gets the shared title bar and margin view, and it provides helpers for the title
 * bar, a loading dialog and starting other activities. setContentView must run before
 * initTitleBar, because it binds vBaseMargin and looks up titleBar. The two-argument toActivity
 * and getParam share the "bundle" extra key.
 */
package com.calnozo.sofun.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.calnozo.sofun.R;
import com.calnozo.sofun.ui.widget.TitleBar;
import com.calnozo.sofun.util.DialogUtil;
import com.calnozo.sofun.util.ToolUtil;

import java.io.Serializable;

public class BaseActivity extends FragmentActivity {

    protected Context context;
    protected Intent intent;
    protected Bundle bundle;
    /**
     * Bound from activity_base by the base view binder and handed to ToolUtil.addMarginView in
     * initTitleBar.
     */
    View vBaseMargin;

    protected TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    public void setContentView(int layoutResId) {
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.activity_base, null);
        // Passing root as the parent with attachToRoot false resolves the child's layout_*
        // attributes against root, and the child is then attached explicitly.
        View child = inflater.inflate(layoutResId, root, false);
        StatusBarCompat.setTranslucent(this.getWindow(), true);
        root.addView(child);
        super.setContentView(root);
        // Binding happens after super.setContentView so the views in both layouts can be found.
        ButterKnife.bind(this);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //Setting vertical screen display
        titleBar = findViewById(R.id.title_bar);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    public void initTitleBar(String title) {
        ToolUtil.addMarginView(vBaseMargin);
        titleBar.setTitle(this, title);
        titleBar.setVisibility(View.VISIBLE);
    }

    public void setOnBackListener(TitleBar.OnBackListener listener) {
        titleBar.setOnBackListener(listener);
    }

    public void showLoading() {
        // Skips showing the dialog while the activity is finishing, when its window is going away.
        if (!isFinishing())
            DialogUtil.showLoading(this);
    }

    public void hideLoading() {
        DialogUtil.hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears DialogUtil's static dialog reference whenever any activity is destroyed.
        DialogUtil.pDialog = null;
    }

    public void toActivity(Class<? extends Activity> cls) {
        // The shared intent field is replaced on every call.
        intent = new Intent(this, cls);
        startActivity(intent);
    }

    public void toActivity(Class<? extends Activity> cls, Serializable data) {
        intent = new Intent(this, cls);
        bundle = new Bundle();
        bundle.putSerializable("bundle", data);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public Serializable getParam() {
        // Only meaningful for activities started through the two-argument toActivity, which stores
        // the value under "bundle".
        return getIntent().getExtras().getSerializable("bundle");
    }
}
