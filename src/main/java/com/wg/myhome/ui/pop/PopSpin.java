/*
 * Shows a popup with two numeric fields, adjusted by up and down taps within 1 to 99, and reports
 * the chosen pair or a cancel through an ICallBack. Only one instance is tracked, in the static
 * current field. The constructor dismisses the open popup, and the dismiss listener clears
 * current. Button handlers call the callback first and then dismiss through current.
 */
package com.wg.myhome.ui.pop;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wg.myhome.App;
import com.wg.myhome.R;
import com.wg.myhome.jk.ICallBack;
import com.wg.myhome.kit.Constant;

import java.util.ArrayList;
import java.util.List;

// 滾輪 對話方塊
public class PopSpin {
  public static PopSpin current = null;  // 單例

  /**
   * Sent as the first argument of every callback call, so the receiver can tell this popup's
   * results apart.
   */
  private final int type = Constant.POP_TYPE_SPIN;
  // 外部接口,消息回調
  private ICallBack callback=null;
  private Context mContext = null;
  private View mUIRootView = null;
  private String sTitle;
  private String sMsg;
  private String sMsg2;
  private PopupWindow popupWindow;
  private  int     mWho=0;
  private  Object  mArg=0;

  public TextView tvTitle;
  public TextView tvLockLbl1;
  public TextView tvLockLbl2;
  public EditText edtMsg;
  public EditText edtMsg2;
  public ImageView ivClose;
  public Button btnOk;
  public Button btnCancel;
  public FrameLayout lytUp;
  public FrameLayout lytDown;
  public FrameLayout lytUp2;
  public FrameLayout lytDown2;
  public LinearLayout lytLock1;
  public LinearLayout lytLock2;

  /**
   * msg must hold at least two strings. A shorter list throws inside the try, the exception is
   * only printed, and no window is shown, although current already points at this instance.
   */
  public PopSpin(Context mContext, View mUIRootView, String title, List<String> msg, ICallBack callback) {

    try{
      if (PopSpin.current != null && PopSpin.current.popupWindow != null) PopSpin.current.popupWindow.dismiss();  // 關閉已開啟對話方塊
      // Assigned after the old dismiss, whose listener sets current to null; the other order would
      // clear this new instance.
      PopSpin.current = this;  // 儲存自己 (單例)
      this.mContext       = mContext;
      this.mUIRootView    = mUIRootView;
      this.sTitle         = title;
      this.sMsg           = msg.get(0);
      this.sMsg2          = msg.get(1);
      this.callback       = callback;
      showPopupWindow();
    } catch (Exception e) { e.printStackTrace(); } 
  }

  // 背景遮暗
  public void backgroundAlpha(float bgAlpha) {
    // mContext must be an Activity or this cast throws ClassCastException. Alpha 1.0 leaves the
    // activity window opaque, and lower values fade it behind the popup.
    Window window = ((Activity)mContext).getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.alpha = bgAlpha; // 0.0-1.0
    window.setAttributes(lp);
  }  
  
  // 彈出
  public void showPopupWindow() {
    // 加载popupWindow的布局文件
    View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_spin_box, null);
    // Fills the public view fields through PopSpin_ViewBinding; the setText calls below depend on
    // this having run first.
    ButterKnife.bind(this, contentView);

    edtMsg.setText(sMsg);
    edtMsg2.setText(sMsg2);
    tvTitle.setText(sTitle);

    // The window takes the root view's width and is 200 pixels taller. The root must already be
    // laid out, since an unmeasured view reports 0 for both.
    popupWindow = new PopupWindow(contentView, mUIRootView.getWidth(), mUIRootView.getHeight() + 200, true);
    popupWindow.setTouchable(true);
    popupWindow.setFocusable(true);
    popupWindow.update();

    edtMsg.setSelection(edtMsg.getText().toString().length());
    
    // Runs on every dismissal, whether from an outside touch or a button handler, and releases
    // current so the next constructor has nothing to close.
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override public void onDismiss() {
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        popupWindow.dismiss();
        PopSpin.current = null;    // 釋放自己 (單例)
      }
    });    
    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    popupWindow.setOutsideTouchable(true);
    popupWindow.showAtLocation(mUIRootView, Gravity.CENTER, 0, 0);
    // The second row stays invisible but keeps its space unless the current device has two locks.
    // onOkClick still reads and sends its value either way.
    if(App.currentDevice.isDoubleLockDevice()){
      lytLock2.setVisibility(View.VISIBLE);
    }else{
      lytLock2.setVisibility(View.INVISIBLE);
    }
  }
  // 右上角 X
  public void onCloseClick(View v) {
    // 回傳取消
    callback.callCancel(type,0,0);
    if (PopSpin.current != null) PopSpin.current.popupWindow.dismiss();  // 關閉已開啟對話方塊
  }

  /**
   * mWho goes out as the second argument of callOK and of onCancelClick's callCancel, and stays 0
   * if this is never called. onCloseClick always sends 0. arg is only stored in mArg.
   */
  public void setWhoAndArg(int who,Object arg){
    mWho=who;
    mArg=arg;
  }
  // 確認
  public void onOkClick(View v) {
    // 回傳確定(時間)
    List<String> slst = new ArrayList<>();
    // Order matches the fields: first value, then second, each kept in 1..99.
    slst.add(String.valueOf(Math.max(1, Math.min(99, count(edtMsg)))));
    // For example, text 150 is sent as 99, and empty text is sent as 1 because count returns 0 for
    // it.
    slst.add(String.valueOf(Math.max(1, Math.min(99, count(edtMsg2)))));
    callback.callOK(type,mWho,slst);
    if (PopSpin.current != null) PopSpin.current.popupWindow.dismiss();  // 關閉已開啟對話方塊
  }
  // 取消
  public void onCancelClick(View v) {
    // 回傳取消
    callback.callCancel(type,mWho,0);
    if (PopSpin.current != null) PopSpin.current.popupWindow.dismiss();  // 關閉已開啟對話方塊
  }

  // Empty or non-numeric text counts as 0.
  private static int count(EditText edt) {
    try {
      // A number beyond int range also throws NumberFormatException and so counts as 0.
      return Integer.parseInt(edt.getText().toString());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  public void onUpClick(View v) {
    // Range is 1..99, e.g. 99 stays 99 and 1 down stays 1; empty text goes up or down to 1.
    int inum = count(edtMsg) + 1;
    if (inum > 99) inum = 99;
    edtMsg.setText(inum + "");
  }

  public void onDownClick(View v) {
    int inum = count(edtMsg) - 1;
    if (inum < 1) inum = 1;
    edtMsg.setText(inum + "");
  }
  public void onUpClick2(View v) {
    // Same steps as onUpClick and onDownClick, applied to the second field.
    int inum = count(edtMsg2) + 1;
    if (inum > 99) inum = 99;
    edtMsg2.setText(inum + "");
  }

  public void onDownClick2(View v) {
    int inum = count(edtMsg2) - 1;
    if (inum < 1) inum = 1;
    edtMsg2.setText(inum + "");
  }

}
