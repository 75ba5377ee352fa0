/*
 * Shows a confirmation popup with a title and message over a root view. showPopupWindow inflates
 * the layout and binds its views, which wires close, ok and cancel to the click handlers. It then
 * sizes the window to the root view's width and its height plus 200 px and shows it centred. Ok
 * and cancel dismiss the window and then report to the callback with this popup's type and the
 * who/arg pair from setWhoAndArg. showPopupWindow must run before any click handler, because
 * popupWindow is created there, and setCallback must run before ok or cancel is pressed.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wg.myhome.R;
import com.wg.myhome.jk.ICallBack;
import com.wg.myhome.kit.Constant;

public class PopConfirmation {

    /**
     * Passed as the first callback argument so a shared ICallBack can tell which popup kind
     * answered.
     */
    private final int type = Constant.POP_TYPE_CONFIRM;

    private Context mContext = null;
    private View mUIRootView = null;

    private int mWho = 0; //谁的请求，可以加多个人方便接收返回值的时候判断是那个对象发过来的请求
    /**
     * Stays the boxed Integer 0 until setWhoAndArg replaces it.
     */
    private Object mArg = 0;

    private String sMsg;
    private String sTitle;

    ICallBack callback = null;
    private PopupWindow popupWindow;


    /**
     * Only stores its arguments; nothing appears until showPopupWindow is called.
     */
    public PopConfirmation(Context con, View uiRootView, String title, String msg) {
        try {
            mContext = con;
            mUIRootView = uiRootView;
            sMsg = msg;
            sTitle = title;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setCallback(ICallBack cb) {
        callback = cb;
    }



    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.tv_msg) public TextView tvMsg;
    @BindView(R.id.iv_close) public ImageView ivClose;
    @BindView(R.id.btn_ok) public Button btnOk;
    @BindView(R.id.btn_cancel) public Button btnCancel;

    public void showPopupWindow() {

        View contentView= LayoutInflater.from(mContext).inflate(R.layout.pop_confiramtion,null);
        ButterKnife.bind(this, contentView);

        tvMsg.setText(sMsg);
        tvTitle.setText(sTitle);


        // Width and height come from the root view's current layout, which is 0 before it has been
        // measured; the last argument makes the window focusable.
        popupWindow = new PopupWindow(contentView, mUIRootView.getWidth(), mUIRootView.getHeight() + 200, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                popupWindow.dismiss();
            }
        });

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        popupWindow.setOutsideTouchable(true);
        // Centres the popup in the window that holds mUIRootView, so that view must be attached.
        popupWindow.showAtLocation(mUIRootView, Gravity.CENTER, 0, 0);
    }



    public void onCloseClick(View view) {
        popupWindow.dismiss();
    }



    public void setWhoAndArg(int who, Object arg) {
        mWho = who;
        mArg = arg;
    }



    /**
     * The window is dismissed before the callback runs, so the callback can open another popup
     * without this one on top.
     */
    public void onOkClick(View view) {
        popupWindow.dismiss();
        callback.callOK(type, mWho, mArg);
    }

    public void onCancelClick(View view) {
        popupWindow.dismiss();
        callback.callCancel(type, mWho, mArg);
    }




    /**
     * 设置窗口背景透明度
     */
    public void backgroundAlpha(float alpha){
        // Casts mContext to Activity, so calling this with a non-Activity context throws
        // ClassCastException.
        Window window = ((Activity)mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha; //0.0 - 1.0
        window.setAttributes(lp);
    }
}
