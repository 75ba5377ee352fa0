/*
 * Binds the views of DeviceSettingActivity's layout into the activity's fields and routes taps on
 * some of them to the activity's handler methods, then undoes all of that in unbind. The
 * constructor searches the source view by id; each view that gets a click listener is also kept in
 * one of this object's private fields. unbind later uses those fields to detach the listeners. The
 * expected order is one construction followed by at most one unbind: a second unbind throws
 * IllegalStateException. A missing view or a view of the wrong class makes the constructor fail,
 * with the quoted description string used in the error message.
 */
package com.wg.myhome.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wg.myhome.R;

public class DeviceSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, and a null value is what marks the
   * bindings as already cleared.
   */
  private DeviceSettingActivity target;

  /**
   * Each of these view fields keeps one view that was given a click listener in the constructor,
   * so that unbind can remove that listener. Their names are used as they stand.
   */
  private View view2131296498;

  private View view2131296513;

  private View view2131296517;

  private View view2131296502;

  private View view2131296777;

  private View view2131296766;

  private View view2131296514;

  private View view2131296523;

  private View view2131296525;

  private View view2131296524;

  private View view2131296526;

  private View view2131296351;

  private View view2131296521;

  private View view2131296522;

  private View view2131296350;

  private View view2131296528;

  private View view2131296580;

  private View view2131296352;

  public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise the required-view lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSettingActivity_ViewBinding(final DeviceSettingActivity target, View source) {
    this.target = target;

    View view;
    // These five layouts are stored in fields by type only and get no click handler.
    target.lytRootUI = Utils.findRequiredViewAsType(source, R.id.lyt_root, "field 'lytRootUI'", LinearLayout.class);
    target.lytLock1KeepTime = Utils.findRequiredViewAsType(source, R.id.lyt_lock1_keep_time, "field 'lytLock1KeepTime'", LinearLayout.class);
    target.lytLock2KeepTime = Utils.findRequiredViewAsType(source, R.id.lyt_lock2_keep_time, "field 'lytLock2KeepTime'", LinearLayout.class);
    target.lytLock1PublicPwd = Utils.findRequiredViewAsType(source, R.id.lyt_lock1_public_pwd, "field 'lytLock1PublicPwd'", LinearLayout.class);
    target.lytLock2PublicPwd = Utils.findRequiredViewAsType(source, R.id.lyt_lock2_public_pwd, "field 'lytLock2PublicPwd'", LinearLayout.class);
    // Each bound-and-clickable view follows the same steps: find it, cast it into the activity
    // field, remember it here, and attach a listener that forwards the tapped view to the named
    // activity method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296498 = view;
    // DebouncingOnClickListener from ButterKnife damps rapid repeated taps. The anonymous listener
    // captures target, so the view keeps the activity reachable until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_device_name, "field 'iv_edit_device_name' and method 'oniv_edit_device_nameClick'");
    target.iv_edit_device_name = Utils.castView(view, R.id.iv_edit_device_name, "field 'iv_edit_device_name'", ImageView.class);
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oniv_edit_device_nameClick(p0);
      }
    });
    // The fingerprint icon calls onBtnFingerPrintManageClick1 while the text label bound further
    // down calls onBtnFingerPrintManageClick, so the two views can act differently; card
    // management is split the same way between iv_card_manage and tv_card_manage_lbl.
    view = Utils.findRequiredView(source, R.id.iv_finger_print_manage, "field 'iv_finger_print_manage' and method 'onBtnFingerPrintManageClick1'");
    target.iv_finger_print_manage = Utils.castView(view, R.id.iv_finger_print_manage, "field 'iv_finger_print_manage'", ImageView.class);
    view2131296517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnFingerPrintManageClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_manage, "field 'iv_card_manage' and method 'onbtn_card_manageClick1'");
    target.iv_card_manage = Utils.castView(view, R.id.iv_card_manage, "field 'iv_card_manage'", ImageView.class);
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onbtn_card_manageClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finger_print_manage_lbl, "field 'btnFingerPrintManage' and method 'onBtnFingerPrintManageClick'");
    target.btnFingerPrintManage = Utils.castView(view, R.id.tv_finger_print_manage_lbl, "field 'btnFingerPrintManage'", TextView.class);
    view2131296777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnFingerPrintManageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card_manage_lbl, "field 'btn_card_manage' and method 'onbtn_card_manageClick'");
    target.btn_card_manage = Utils.castView(view, R.id.tv_card_manage_lbl, "field 'btn_card_manage'", TextView.class);
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onbtn_card_manageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_unlock_keep_time, "field 'iv_edit_unlock_keep_time' and method 'oniv_edit_unlock_keep_timeClick'");
    target.iv_edit_unlock_keep_time = Utils.castView(view, R.id.iv_edit_unlock_keep_time, "field 'iv_edit_unlock_keep_time'", ImageView.class);
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oniv_edit_unlock_keep_timeClick(p0);
      }
    });
    // Ids ending in 1 feed the fields without a suffix and ids ending in 2 feed the fields ending
    // in 2; for example, iv_look_public_pwd_eye_close1 fills iv_look_public_pwd_eye_close.
    // Renaming either side must keep this pairing.
    view = Utils.findRequiredView(source, R.id.iv_look_public_pwd_eye_close1, "field 'iv_look_public_pwd_eye_close' and method 'oniv_look_public_pwd_eye_closeClick'");
    target.iv_look_public_pwd_eye_close = Utils.castView(view, R.id.iv_look_public_pwd_eye_close1, "field 'iv_look_public_pwd_eye_close'", ImageView.class);
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oniv_look_public_pwd_eye_closeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_look_public_pwd_eye_open1, "field 'iv_look_public_pwd_eye_open' and method 'oniv_look_public_pwd_eye_openClick'");
    target.iv_look_public_pwd_eye_open = Utils.castView(view, R.id.iv_look_public_pwd_eye_open1, "field 'iv_look_public_pwd_eye_open'", ImageView.class);
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oniv_look_public_pwd_eye_openClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_look_public_pwd_eye_close2, "field 'iv_look_public_pwd_eye_close2' and method 'oniv_look_public_pwd_eye_closeClick2'");
    target.iv_look_public_pwd_eye_close2 = Utils.castView(view, R.id.iv_look_public_pwd_eye_close2, "field 'iv_look_public_pwd_eye_close2'", ImageView.class);
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oniv_look_public_pwd_eye_closeClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_look_public_pwd_eye_open2, "field 'iv_look_public_pwd_eye_open2' and method 'oniv_look_public_pwd_eye_openClick2'");
    target.iv_look_public_pwd_eye_open2 = Utils.castView(view, R.id.iv_look_public_pwd_eye_open2, "field 'iv_look_public_pwd_eye_open2'", ImageView.class);
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oniv_look_public_pwd_eye_openClick2(p0);
      }
    });
    // Only the first save button gets an activity field; btn_save_public_pwd2 further down gets a
    // handler but no field.
    view = Utils.findRequiredView(source, R.id.btn_save_public_pwd1, "field 'btn_save_public_pwd' and method 'onbtn_save_public_pwdClick'");
    target.btn_save_public_pwd = Utils.castView(view, R.id.btn_save_public_pwd1, "field 'btn_save_public_pwd'", Button.class);
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onbtn_save_public_pwdClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_look_device_login_pwd_eye_close, "field 'iv_look_device_login_pwd_eye_close' and method 'oniv_look_device_login_pwd_eye_closeClick'");
    target.iv_look_device_login_pwd_eye_close = Utils.castView(view, R.id.iv_look_device_login_pwd_eye_close, "field 'iv_look_device_login_pwd_eye_close'", ImageView.class);
    view2131296521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oniv_look_device_login_pwd_eye_closeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_look_device_login_pwd_eye_open, "field 'iv_look_device_login_pwd_eye_open' and method 'oniv_look_device_login_pwd_eye_openClick'");
    target.iv_look_device_login_pwd_eye_open = Utils.castView(view, R.id.iv_look_device_login_pwd_eye_open, "field 'iv_look_device_login_pwd_eye_open'", ImageView.class);
    view2131296522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oniv_look_device_login_pwd_eye_openClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_device_login_pwd, "field 'btn_save_device_login_pwd' and method 'onbtn_save_device_login_pwdClick'");
    target.btn_save_device_login_pwd = Utils.castView(view, R.id.btn_save_device_login_pwd, "field 'btn_save_device_login_pwd'", Button.class);
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onbtn_save_device_login_pwdClick(p0);
      }
    });
    // Text and edit views are only stored in fields, with no listener. tv_unlock_keep_time is
    // filled from the id tv_unlock_keep_time1, following the same suffix pairing as above.
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.tv_device_mac = Utils.findRequiredViewAsType(source, R.id.tv_device_mac, "field 'tv_device_mac'", TextView.class);
    target.tv_unlock_keep_time = Utils.findRequiredViewAsType(source, R.id.tv_unlock_keep_time1, "field 'tv_unlock_keep_time'", TextView.class);
    target.tv_unlock_keep_time2 = Utils.findRequiredViewAsType(source, R.id.tv_unlock_keep_time2, "field 'tv_unlock_keep_time2'", TextView.class);
    target.edt_public_pwd_look = Utils.findRequiredViewAsType(source, R.id.edt_public_pwd_look, "field 'edt_public_pwd_look'", EditText.class);
    target.edt_public_pwd_look2 = Utils.findRequiredViewAsType(source, R.id.edt_public_pwd_look2, "field 'edt_public_pwd_look2'", EditText.class);
    target.edt_device_login_pwd_look = Utils.findRequiredViewAsType(source, R.id.edt_device_login_pwd_look, "field 'edt_device_login_pwd_look'", EditText.class);
    target.tv_version_lbl = Utils.findRequiredViewAsType(source, R.id.tv_version_lbl, "field 'tv_version_lbl'", TextView.class);
    target.tv_version_data = Utils.findRequiredViewAsType(source, R.id.tv_version_data, "field 'tv_version_data'", TextView.class);
    // The last three views get a handler but no activity field, so the activity can reach them
    // only through the view passed to the handler.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'oniv_refreshClick'");
    view2131296528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oniv_refreshClick(p0);
      }
    });
    // Tapping the whole keep-time layout calls oniv_edit_unlock_keep_timeClick1, a different
    // method from the one attached to the iv_edit_unlock_keep_time icon.
    view = Utils.findRequiredView(source, R.id.lyt_unlock_keep_time, "method 'oniv_edit_unlock_keep_timeClick1'");
    view2131296580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oniv_edit_unlock_keep_timeClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_public_pwd2, "method 'onbtn_save_public_pwdClick2'");
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onbtn_save_public_pwdClick2(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target locally and nulls the field before any clearing, so a second call fails at the
    // check instead of clearing again.
    DeviceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the views of its layout.
    target.lytRootUI = null;
    target.lytLock1KeepTime = null;
    target.lytLock2KeepTime = null;
    target.lytLock1PublicPwd = null;
    target.lytLock2PublicPwd = null;
    target.ivBack = null;
    target.iv_edit_device_name = null;
    target.iv_finger_print_manage = null;
    target.iv_card_manage = null;
    target.btnFingerPrintManage = null;
    target.btn_card_manage = null;
    target.iv_edit_unlock_keep_time = null;
    target.iv_look_public_pwd_eye_close = null;
    target.iv_look_public_pwd_eye_open = null;
    target.iv_look_public_pwd_eye_close2 = null;
    target.iv_look_public_pwd_eye_open2 = null;
    target.btn_save_public_pwd = null;
    target.iv_look_device_login_pwd_eye_close = null;
    target.iv_look_device_login_pwd_eye_open = null;
    target.btn_save_device_login_pwd = null;
    target.tv_device_name = null;
    target.tv_device_mac = null;
    target.tv_unlock_keep_time = null;
    target.tv_unlock_keep_time2 = null;
    target.edt_public_pwd_look = null;
    target.edt_public_pwd_look2 = null;
    target.edt_device_login_pwd_look = null;
    target.tv_version_lbl = null;
    target.tv_version_data = null;

    // Removing each listener drops the view's path back to the activity through the captured
    // target. There is no null check here, so this relies on the constructor having set every one
    // of these fields.
    view2131296498.setOnClickListener(null);
    view2131296498 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131296528.setOnClickListener(null);
    view2131296528 = null;
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
  }
}
