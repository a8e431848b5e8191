/*
 * Looks up every required view of the login layout by id, casts it to the activity field's type
 * and stores it on the activity. Some views also get debounced click listeners that call the
 * activity's onSignInEvent or onViewClicked. The base activity's binder always runs first in both
 * bind and unbind. unbind only nulls the fields; the listeners stay on the views.
 */
package com.calnozo.sofun.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnozo.sofun.R;

public class LoginActivity$$ViewBinder<T extends com.calnozo.sofun.ui.activity.LoginActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so views declared by the base activity are already bound
    // before this subclass binds its own fields.
    super.bind(finder, target, source);

    // One local is reused for each lookup. findRequiredView fails when the id is absent from the
    // inflated layout, and the quoted text names the field or method in the error.
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'etPhoneNum'");
    // castView converts the found View to the declared field type, so a layout element of the
    // wrong widget class fails here instead of at first use.
    target.etPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'etPhoneNum'");
    view = finder.findRequiredView(source, R.id.et_check_code, "field 'etCheckCode'");
    target.etCheckCode = finder.castView(view, R.id.et_check_code, "field 'etCheckCode'");
    view = finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onSignInEvent'");
    target.ivWechat = finder.castView(view, R.id.iv_wechat, "field 'ivWechat'");
    // DebouncingOnClickListener ignores further clicks that arrive before the first one has been
    // handled, so a fast double tap on the WeChat icon starts only one sign-in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onSignInEvent'");
    target.ivQq = finder.castView(view, R.id.iv_qq, "field 'ivQq'");
    // The QQ icon goes through the same onSignInEvent handler as WeChat; the activity tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_margin, "field 'vMargin'");
    // vMargin is declared as a plain View, so the found view is assigned without a cast.
    target.vMargin = view;
    view = finder.findRequiredView(source, R.id.rl_check_code, "field 'rlCheckCode'");
    target.rlCheckCode = finder.castView(view, R.id.rl_check_code, "field 'rlCheckCode'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.rl_password, "field 'rlPassword'");
    target.rlPassword = finder.castView(view, R.id.rl_password, "field 'rlPassword'");
    view = finder.findRequiredView(source, R.id.tv_login_tip, "field 'tvLoginTip'");
    target.tvLoginTip = finder.castView(view, R.id.tv_login_tip, "field 'tvLoginTip'");
    view = finder.findRequiredView(source, R.id.tv_login_type, "field 'tvLoginType' and method 'onViewClicked'");
    target.tvLoginType = finder.castView(view, R.id.tv_login_type, "field 'tvLoginType'");
    // The login-type toggle and the get-code button both route to onViewClicked, which switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_check_code, "field 'tvGetCheckCode' and method 'onViewClicked'");
    target.tvGetCheckCode = finder.castView(view, R.id.tv_get_check_code, "field 'tvGetCheckCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_tag, "field 'tvTitleTag'");
    target.tvTitleTag = finder.castView(view, R.id.tv_title_tag, "field 'tvTitleTag'");
    view = finder.findRequiredView(source, R.id.rl_third_login, "field 'rlThirdLogin'");
    target.rlThirdLogin = finder.castView(view, R.id.rl_third_login, "field 'rlThirdLogin'");
    view = finder.findRequiredView(source, R.id.btn_agreement, "field 'btnAgreement' and method 'onViewClicked'");
    target.btnAgreement = finder.castView(view, R.id.btn_agreement, "field 'btnAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The forgot-password link and both agreement links are bound only for clicks, with no field,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_private_agreement, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login button shares onSignInEvent with the two third-party icons, so the agreement check
    // in the activity applies to all three.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onSignInEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInEvent(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Fields are cleared in the same set that bind assigned them, so the activity holds no view
    // references after unbinding.
    target.etPhoneNum = null;
    target.etCheckCode = null;
    target.ivWechat = null;
    target.ivQq = null;
    target.vMargin = null;
    target.rlCheckCode = null;
    target.etPassword = null;
    target.rlPassword = null;
    target.tvLoginTip = null;
    target.tvLoginType = null;
    target.tvGetCheckCode = null;
    target.tvTitleTag = null;
    target.rlThirdLogin = null;
    target.btnAgreement = null;
  }
}
