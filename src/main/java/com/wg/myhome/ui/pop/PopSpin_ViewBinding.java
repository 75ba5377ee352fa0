/*
 * Binds the two-value spin popup's layout to a PopSpin instance. Each view is found in source by
 * id and stored in PopSpin's public fields. The close, OK, cancel and four up/down areas are wired
 * to the matching PopSpin handlers. PopSpin.showPopupWindow reaches this through ButterKnife.bind,
 * so the fields are filled before it sets any text. unbind clears them and detaches the seven
 * listeners, and may run only once.
 */
package com.wg.myhome.ui.pop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wg.myhome.R;

public class PopSpin_ViewBinding implements Unbinder {
  private PopSpin target;

  private View clickViewIvClose;

  private View clickViewBtnOk;

  private View clickViewBtnCancel;

  private View clickViewLytUp1;

  private View clickViewLytDown1;

  private View clickViewLytUp2;

  private View clickViewLytDown2;

  /**
   * Each lookup is required, so a missing id or a view of another class makes the Utils call
   * throw. The bind call inside the PopSpin constructor's try block then only prints the
   * exception.
   */
  public PopSpin_ViewBinding(final PopSpin target, View source) {
    this.target = target;

    View view;
    // The title, both lock labels, both edit fields and both lock rows are only stored and get no
    // listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLockLbl1 = Utils.findRequiredViewAsType(source, R.id.tv_lock_lbl1, "field 'tvLockLbl1'", TextView.class);
    target.tvLockLbl2 = Utils.findRequiredViewAsType(source, R.id.tv_lock_lbl2, "field 'tvLockLbl2'", TextView.class);
    // The ids edt_time1 and edt_time2 back edtMsg and edtMsg2, which PopSpin reads in onOkClick
    // and in the up and down handlers.
    target.edtMsg = Utils.findRequiredViewAsType(source, R.id.edt_time1, "field 'edtMsg'", EditText.class);
    target.edtMsg2 = Utils.findRequiredViewAsType(source, R.id.edt_time2, "field 'edtMsg2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onCloseClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    clickViewIvClose = view;
    // The shared ButterKnife debounce drops a tap that arrives before the main thread re-enables
    // clicks. A fast double tap on an up area can therefore raise the value by 1, not 2.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onOkClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    clickViewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    clickViewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    // Field names and ids differ here: lytUp and lytDown are the lyt_up1 and lyt_down1 areas for
    // the first value, and lytUp2 and lytDown2 serve the second value.
    view = Utils.findRequiredView(source, R.id.lyt_up1, "field 'lytUp' and method 'onUpClick'");
    target.lytUp = Utils.castView(view, R.id.lyt_up1, "field 'lytUp'", FrameLayout.class);
    clickViewLytUp1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_down1, "field 'lytDown' and method 'onDownClick'");
    target.lytDown = Utils.castView(view, R.id.lyt_down1, "field 'lytDown'", FrameLayout.class);
    clickViewLytDown1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_up2, "field 'lytUp2' and method 'onUpClick2'");
    target.lytUp2 = Utils.castView(view, R.id.lyt_up2, "field 'lytUp2'", FrameLayout.class);
    clickViewLytUp2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_down2, "field 'lytDown2' and method 'onDownClick2'");
    target.lytDown2 = Utils.castView(view, R.id.lyt_down2, "field 'lytDown2'", FrameLayout.class);
    clickViewLytDown2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownClick2(p0);
      }
    });
    target.lytLock1 = Utils.findRequiredViewAsType(source, R.id.lyt_lock1, "field 'lytLock1'", LinearLayout.class);
    target.lytLock2 = Utils.findRequiredViewAsType(source, R.id.lyt_lock2, "field 'lytLock2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PopSpin target = this.target;
    // Guards against a second call, which would otherwise fail on the nulled clickView fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, PopSpin handlers that read edtMsg or edtMsg2 would fail on null, so unbind must
    // not run while the popup can still receive taps.
    target.tvTitle = null;
    target.tvLockLbl1 = null;
    target.tvLockLbl2 = null;
    target.edtMsg = null;
    target.edtMsg2 = null;
    target.ivClose = null;
    target.btnOk = null;
    target.btnCancel = null;
    target.lytUp = null;
    target.lytDown = null;
    target.lytUp2 = null;
    target.lytDown2 = null;
    target.lytLock1 = null;
    target.lytLock2 = null;

    // Removing each listener drops the anonymous class that holds the PopSpin target, so the views
    // no longer reference it.
    clickViewIvClose.setOnClickListener(null);
    clickViewIvClose = null;
    clickViewBtnOk.setOnClickListener(null);
    clickViewBtnOk = null;
    clickViewBtnCancel.setOnClickListener(null);
    clickViewBtnCancel = null;
    clickViewLytUp1.setOnClickListener(null);
    clickViewLytUp1 = null;
    clickViewLytDown1.setOnClickListener(null);
    clickViewLytDown1 = null;
    clickViewLytUp2.setOnClickListener(null);
    clickViewLytUp2 = null;
    clickViewLytDown2.setOnClickListener(null);
    clickViewLytDown2 = null;
  }
}
