/*
 * Connects LoginActivity's @BindView fields to views in its layout and wires the click handlers
 * named in that class. The constructor looks up each view by id, assigns it to the activity's
 * field and, for clickable views, sets a DebouncingOnClickListener that calls the matching
 * on*Click method. The views with listeners are also kept here so unbind can remove the listeners,
 * clear the activity's fields and refuse a second call.
 */
package com.wg.myhome.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wg.myhome.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Kept for unbind. A null value means the bindings were already cleared.
   */
  private LoginActivity target;

  private View ivBackView;

  private View ckSavePwdView;

  private View btnLoginView;

  private View ivEyeOpenView;

  private View ivEyeCloseView;

  private View lytWrapperView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root to search, so any view in the activity layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener filters rapid repeated clicks and forwards the rest to onBackClick
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    // These views have no click handler, so they are found and cast in one step and not kept here.
    target.lytRootUI = Utils.findRequiredViewAsType(source, R.id.lyt_root, "field 'lytRootUI'", LinearLayout.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_login_device_name, "field 'tvDeviceName'", TextView.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_login_pwd, "field 'edtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ck_remeber_pwd, "field 'ckSavePwd' and method 'onCheckedClick'");
    target.ckSavePwd = Utils.castView(view, R.id.ck_remeber_pwd, "field 'ckSavePwd'", CheckBox.class);
    ckSavePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckedClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onBtnLoginClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye_open, "field 'iv_eye_open' and method 'onEyeOpenClick'");
    target.iv_eye_open = Utils.castView(view, R.id.iv_eye_open, "field 'iv_eye_open'", ImageView.class);
    ivEyeOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEyeOpenClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye_close, "field 'iv_eye_close' and method 'onEyeCloseClick'");
    target.iv_eye_close = Utils.castView(view, R.id.iv_eye_close, "field 'iv_eye_close'", ImageView.class);
    ivEyeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEyeCloseClick(p0);
      }
    });
    // lyt_wrapper has no field in the activity. The view is held only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.lyt_wrapper, "method 'onWrapperClick'");
    lytWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWrapperClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call is caught by the check above.
    this.target = null;

    // The activity's bound fields are set to null, so it no longer holds these views.
    target.ivBack = null;
    target.lytRootUI = null;
    target.tvDeviceName = null;
    target.edtPwd = null;
    target.ckSavePwd = null;
    target.btnLogin = null;
    target.iv_eye_open = null;
    target.iv_eye_close = null;

    // Listeners are removed before the references are dropped, so these views stop calling back
    // into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ckSavePwdView.setOnClickListener(null);
    ckSavePwdView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivEyeOpenView.setOnClickListener(null);
    ivEyeOpenView = null;
    ivEyeCloseView.setOnClickListener(null);
    ivEyeCloseView = null;
    lytWrapperView.setOnClickListener(null);
    lytWrapperView = null;
  }
}
