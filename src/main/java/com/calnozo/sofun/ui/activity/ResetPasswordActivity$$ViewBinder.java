/*
 * Copies the password screen's phone, code and password fields and its two buttons into the
 * activity. It also sends clicks on the code button and the submit button to the activity's single
 * onViewClicked. As with the other binders, the base binder runs first, and every lookup is
 * required, so a missing id fails during binding. unbind nulls all five fields.
 */
package com.calnozo.sofun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnozo.sofun.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.etPhoneNo = finder.castView(finder.findRequiredView(source, R.id.et_phone_no, "field 'etPhoneNo'"), R.id.et_phone_no, "field 'etPhoneNo'");
        // This view is both stored and given a debounced listener, and the description names both
        // uses.
        View view = finder.findRequiredView(source, R.id.tv_get_check_code, "field 'tvGetCheckCode' and method 'onViewClicked'");
        target.tvGetCheckCode = finder.castView(view, R.id.tv_get_check_code, "field 'tvGetCheckCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two input fields only fill fields; their text is read in onViewClicked when the
        // submit button is pressed.
        target.etCheckCode = finder.castView(finder.findRequiredView(source, R.id.et_check_code, "field 'etCheckCode'"), R.id.et_check_code, "field 'etCheckCode'");
        target.etPassword = finder.castView(finder.findRequiredView(source, R.id.et_password, "field 'etPassword'"), R.id.et_password, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.btn_set_password, "field 'btnSetPassword' and method 'onViewClicked'");
        target.btnSetPassword = finder.castView(view, R.id.btn_set_password, "field 'btnSetPassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Clears the same five fields bind assigned, after the base unbind.
        target.etPhoneNo = null;
        target.tvGetCheckCode = null;
        target.etCheckCode = null;
        target.etPassword = null;
        target.btnSetPassword = null;
    }
}
