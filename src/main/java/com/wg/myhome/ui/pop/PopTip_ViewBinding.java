/*
 * Connects a PopTip to the views of its inflated layout and later disconnects them. The
 * constructor fills target's four view fields from source and routes taps on the close icon to
 * onCloseClick and taps on the OK button to onOkClick. unbind clears both the fields and those
 * click listeners, and it works only once.
 */
package com.wg.myhome.ui.pop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wg.myhome.R;

@SuppressWarnings({"unchecked", "deprecation"})
public class PopTip_ViewBinding implements Unbinder {
  private PopTip target;

  private View view2131296504;

  private View view2131296348;

  // Every lookup is required, so a layout missing one of these ids fails here instead of leaving a
  // field null. The debouncing listeners also drop quickly repeated taps.
  public PopTip_ViewBinding(PopTip target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onCloseClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onOkClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopTip target = this.target;
    // target also records whether the views are still bound: a second unbind finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMsg = null;
    target.ivClose = null;
    target.btnOk = null;

    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
  }
}
