/*
 * Base class for the app's fragments. On each onCreateView it inflates the layout the subclass
 * names, binds its views with ButterKnife and runs the subclass's initView. It also offers helpers
 * for launching activities and for showing or hiding the loading dialog.
 */
package com.calnozo.sofun.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.calnozo.sofun.util.DialogUtil;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment {
    Intent intent;
    Bundle bundle;
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused, so a recreated view hierarchy returns the same
        // layout. Binding and initView still run every time.
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
        }
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    abstract int getLayoutId();

    abstract void initView();

    /**
     * 无参跳转
     *
     * @param targetActivity 目标Activity
     */
    public void toActivity(Class<? extends Activity> targetActivity) {
        intent = new Intent(getActivity(), targetActivity);
        startActivity(intent);
    }

    /**
     * 有参跳转
     *
     * @param targetActivity 目标Activity
     * @param data           参数
     */
    public void toActivity(Class<? extends Activity> targetActivity, Serializable data) {
        intent = new Intent(getActivity(), targetActivity);
        bundle = new Bundle();
        // The target activity reads the payload under the key "bundle".
        bundle.putSerializable("bundle", data);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showLoading() {
        // Skips the dialog when the host activity is already finishing.
        if (getActivity().isFinishing()) {
            return;
        }
        DialogUtil.showLoading(getActivity());
    }

    public void hideLoading() {
        DialogUtil.hideLoading();
    }

    /**
     * 页面销毁，释放Loading对话框
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static dialog field held by DialogUtil.
        DialogUtil.pDialog = null;
    }
}
