/*
 * Connects the password-entry popup's layout to a PopPublicOpenLock instance. The constructor
 * looks up each view in the given source by id and stores it in the target's field. It also routes
 * taps on the close, eye, clear, keypad and save-password views to the target's handler methods.
 * Views that got a listener are also kept in this object's own fields, so unbind can detach them
 * later. The constructor must run on the inflated layout, and unbind may run at most once
 * afterwards, since a second call throws.
 */
package com.wg.myhome.ui.pop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wg.myhome.R;

/**
 * 公開鎖 密碼開門對話方塊
 */
public class PopPublicOpenLock_ViewBinding implements Unbinder {
  /**
   * Dialog being bound. unbind sets it to null, which is how a repeated unbind call is detected.
   */
  private PopPublicOpenLock target;

  /**
   * Each clickView field holds a view that received a listener, so unbind can still remove it
   * after the target's own field has been nulled.
   */
  private View clickViewIvClose;

  private View clickViewIvEyeClose;

  private View clickViewIvEyeOpen;

  private View clickViewIvClear;

  private View clickViewTv1;

  private View clickViewTv2;

  private View clickViewTv3;

  private View clickViewTv4;

  private View clickViewTv5;

  private View clickViewTv6;

  private View clickViewTv7;

  private View clickViewTv8;

  private View clickViewTv9;

  private View clickViewTv0;

  private View clickViewTvStar;

  private View clickViewTvPound;

  private View clickViewCkSavePwd;

  /**
   * Every lookup is required. If an id is absent from source, or the view is not of the expected
   * class, the Utils call throws and binding stops part way, leaving the earlier target fields
   * set. The quoted description names the field and method in that exception's message.
   */
  public PopPublicOpenLock_ViewBinding(final PopPublicOpenLock target, View source) {
    this.target = target;

    View view;
    // The title here, and tv_pwd further down, are only stored and get no listener, so taps on
    // them reach no handler.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Views with a handler are found as a plain View first and then cast, so the same reference
    // serves the field, the listener and unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onCloseClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    clickViewIvClose = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // re-enables it only when the main thread runs its next posted task. Two taps arriving before
    // then, even on different keys, produce only the first handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, passed to the handler unchanged.
        target.onCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye_close, "field 'iv_eye_close' and method 'onEyeCloseClick'");
    target.iv_eye_close = Utils.castView(view, R.id.iv_eye_close, "field 'iv_eye_close'", ImageView.class);
    clickViewIvEyeClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEyeCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye_open, "field 'iv_eye_open' and method 'onEyeOpenClick'");
    target.iv_eye_open = Utils.castView(view, R.id.iv_eye_open, "field 'iv_eye_open'", ImageView.class);
    clickViewIvEyeOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEyeOpenClick(p0);
      }
    });
    target.tv_pwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tv_pwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClearClick'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    clickViewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick(p0);
      }
    });
    // Each digit key calls its own handler, e.g. a tap on tv_7 reaches only onTV7Click; no shared
    // method receives the key value.
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv_1' and method 'onTV1Click'");
    target.tv_1 = Utils.castView(view, R.id.tv_1, "field 'tv_1'", TextView.class);
    clickViewTv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTV1Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv_2' and method 'onTV2Click'");
    target.tv_2 = Utils.castView(view, R.id.tv_2, "field 'tv_2'", TextView.class);
    clickViewTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTV2Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "field 'tv_3' and method 'onTV3Click'");
    target.tv_3 = Utils.castView(view, R.id.tv_3, "field 'tv_3'", TextView.class);
    clickViewTv3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTV3Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "field 'tv_4' and method 'onTV4Click'");
    target.tv_4 = Utils.castView(view, R.id.tv_4, "field 'tv_4'", TextView.class);
    clickViewTv4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTV4Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5, "field 'tv_5' and method 'onTV5Click'");
    target.tv_5 = Utils.castView(view, R.id.tv_5, "field 'tv_5'", TextView.class);
    clickViewTv5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTV5Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6, "field 'tv_6' and method 'onTV6Click'");
    target.tv_6 = Utils.castView(view, R.id.tv_6, "field 'tv_6'", TextView.class);
    clickViewTv6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTV6Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7, "field 'tv_7' and method 'onTV7Click'");
    target.tv_7 = Utils.castView(view, R.id.tv_7, "field 'tv_7'", TextView.class);
    clickViewTv7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTV7Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_8, "field 'tv_8' and method 'onTV8Click'");
    target.tv_8 = Utils.castView(view, R.id.tv_8, "field 'tv_8'", TextView.class);
    clickViewTv8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTV8Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_9, "field 'tv_9' and method 'onTV9Click'");
    target.tv_9 = Utils.castView(view, R.id.tv_9, "field 'tv_9'", TextView.class);
    clickViewTv9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTV9Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_0, "field 'tv_0' and method 'onTV0Click'");
    target.tv_0 = Utils.castView(view, R.id.tv_0, "field 'tv_0'", TextView.class);
    clickViewTv0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTV0Click(p0);
      }
    });
    // The star and pound keys follow the same pattern, each with its own handler.
    view = Utils.findRequiredView(source, R.id.tv_star, "field 'tv_star' and method 'onTVStarClick'");
    target.tv_star = Utils.castView(view, R.id.tv_star, "field 'tv_star'", TextView.class);
    clickViewTvStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTVStarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pound, "field 'tv_pound' and method 'onTVPoundClick'");
    target.tv_pound = Utils.castView(view, R.id.tv_pound, "field 'tv_pound'", TextView.class);
    clickViewTvPound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTVPoundClick(p0);
      }
    });
    // The save-password box is bound as a click, not a checked-change listener. CheckBox toggles
    // its state before click listeners run, so isChecked already shows the new value inside
    // onCheckBoxClick. A tap dropped by debouncing still toggles the box but skips the handler.
    view = Utils.findRequiredView(source, R.id.ck_save_pwd, "field 'ck_save_pwd' and method 'onCheckBoxClick'");
    target.ck_save_pwd = Utils.castView(view, R.id.ck_save_pwd, "field 'ck_save_pwd'", CheckBox.class);
    clickViewCkSavePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckBoxClick(p0);
      }
    });
  }

  /**
   * Releases the dialog's view references and listeners so the binding no longer ties the views to
   * the dialog.
   */
  @Override
  public void unbind() {
    PopPublicOpenLock target = this.target;
    // A second call finds target already null and throws here, instead of failing later on the
    // nulled clickView fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binder drops the dialog at once; the local copy is still used below.
    this.target = null;

    // Only the target's view fields are nulled. Any handler that reads one of them after this
    // point sees null.
    target.tv_title = null;
    target.iv_close = null;
    target.iv_eye_close = null;
    target.iv_eye_open = null;
    target.tv_pwd = null;
    target.iv_clear = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.tv_6 = null;
    target.tv_7 = null;
    target.tv_8 = null;
    target.tv_9 = null;
    target.tv_0 = null;
    target.tv_star = null;
    target.tv_pound = null;
    target.ck_save_pwd = null;

    // Removing each listener drops the anonymous class that holds the target, so the views no
    // longer keep the dialog reachable.
    clickViewIvClose.setOnClickListener(null);
    clickViewIvClose = null;
    clickViewIvEyeClose.setOnClickListener(null);
    clickViewIvEyeClose = null;
    clickViewIvEyeOpen.setOnClickListener(null);
    clickViewIvEyeOpen = null;
    clickViewIvClear.setOnClickListener(null);
    clickViewIvClear = null;
    clickViewTv1.setOnClickListener(null);
    clickViewTv1 = null;
    clickViewTv2.setOnClickListener(null);
    clickViewTv2 = null;
    clickViewTv3.setOnClickListener(null);
    clickViewTv3 = null;
    clickViewTv4.setOnClickListener(null);
    clickViewTv4 = null;
    clickViewTv5.setOnClickListener(null);
    clickViewTv5 = null;
    clickViewTv6.setOnClickListener(null);
    clickViewTv6 = null;
    clickViewTv7.setOnClickListener(null);
    clickViewTv7 = null;
    clickViewTv8.setOnClickListener(null);
    clickViewTv8 = null;
    clickViewTv9.setOnClickListener(null);
    clickViewTv9 = null;
    clickViewTv0.setOnClickListener(null);
    clickViewTv0 = null;
    clickViewTvStar.setOnClickListener(null);
    clickViewTvStar = null;
    clickViewTvPound.setOnClickListener(null);
    clickViewTvPound = null;
    clickViewCkSavePwd.setOnClickListener(null);
    clickViewCkSavePwd = null;
  }
}
