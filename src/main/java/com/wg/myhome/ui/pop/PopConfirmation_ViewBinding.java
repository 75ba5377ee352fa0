/*
 * Binds a PopConfirmation to an inflated view. The constructor finds each view by id, stores it in
 * the target's public fields, and attaches click listeners that forward to onCloseClick, onOkClick
 * and onCancelClick. It keeps the three clickable views so unbind can detach their listeners and
 * clear the target's fields.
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

public class PopConfirmation_ViewBinding implements Unbinder {
  private PopConfirmation target;

  private View ivCloseView;
  private View btnOkView;
  private View btnCancelView;

  public PopConfirmation_ViewBinding(final PopConfirmation target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type; the description string only names the
    // field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onCloseClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener drops a second click that arrives within the same frame, so a double
    // tap does not dismiss twice or call the callback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onOkClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopConfirmation target = this.target;
    // A second unbind fails fast instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMsg = null;
    target.ivClose = null;
    target.btnOk = null;
    target.btnCancel = null;

    // Removing the listeners stops the views from holding the popup object through the anonymous
    // classes.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
