/*
 * Fills PopWaiting's avi spinner from the inflated layout and fails if that view is missing.
 * unbind clears the field once; calling it a second time throws.
 */
package com.wg.myhome.ui.pop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.wg.myhome.R;

public class PopWaiting_ViewBinding implements Unbinder {
  private PopWaiting target;

  public PopWaiting_ViewBinding(PopWaiting target, View source) {
    this.target = target;

    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    PopWaiting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avi = null;
  }
}
