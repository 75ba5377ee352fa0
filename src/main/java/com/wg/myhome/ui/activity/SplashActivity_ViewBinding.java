/*
 * Butter Knife view binding for SplashActivity: it looks up four required views in a root view and
 * assigns them to the activity's fields, and unbind clears those fields. The one-argument
 * constructor uses the window's decor view as that root.
 */
package com.wg.myhome.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wg.myhome.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.lytRootUI = Utils.findRequiredViewAsType(source, R.id.lyt_root, "field 'lytRootUI'", FrameLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'bar'", ProgressBar.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // target is set to null after the first call, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytRootUI = null;
    target.imgLogo = null;
    target.bar = null;
    target.mTvCompanyName = null;
  }
}
