/*
 * Shows an edit popup whose text field starts with the given message and whose result goes to an
 * ICallBack. The static current field keeps at most one PopEdit open. The constructor dismisses
 * the previous instance, takes its place and shows itself at once, and the dismiss listener clears
 * current again. Ok passes the edited text to the callback, while close and cancel pass 0 instead
 * of the stored argument.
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

public class PopEdit {

    private final int type = Constant.POP_TYPE_EDIT;

    private Context mContext = null;
    private View mUIRootView = null;

    private int mWho = 0; //谁的请求，可以加多个人方便接收返回值的时候判断是那个对象发过来的请求
    /**
     * Stored by setWhoAndArg, but the handlers below send the text or 0 in its place.
     */
    private Object mArg = 0;

    private String sTitle;
    private String sMsg;

    private ICallBack callback = null;
    private PopupWindow popupWindow;

    /**
     * Shared by every instance, so any PopEdit's buttons act on whichever popup was opened last.
     */
    public static PopEdit current;

    public PopEdit(Context con, View uiRootView, String sTitle, String msg, ICallBack callBack) {
        try {
            // Whatever the previous window's dismiss listener does to current, the next line makes
            // this instance current.
            if (current != null) {
                current.popupWindow.dismiss();
            }
            current = this;
            mContext = con;
            mUIRootView = uiRootView;
            this.sTitle = sTitle;
            sMsg = msg;
            callback = callBack;
            // The popup appears from the constructor, so callers don't call showPopupWindow
            // themselves.
            showPopupWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @BindView(R.id.tv_title) public TextView tvTitle;
    /**
     * Declared as TextView, but its text is what ok hands back as the edited value.
     */
    @BindView(R.id.edt_msg) public TextView edtMsg;
    @BindView(R.id.iv_close) public ImageView ivClose;
    @BindView(R.id.btn_ok) public Button btnOk;
    @BindView(R.id.btn_cancel) public Button btnCancel;



    public void showPopupWindow() {

        View contentView= LayoutInflater.from(mContext).inflate(R.layout.pop_edit_box,null);
        ButterKnife.bind(this, contentView);

        edtMsg.setText(sMsg);
        tvTitle.setText(sTitle);


        // Uses the same sizing as the confirmation popup: the root view's width and its height
        // plus 200 px.
        popupWindow = new PopupWindow(contentView, mUIRootView.getWidth(), mUIRootView.getHeight() + 200, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                popupWindow.dismiss();
                // Clearing current here means a later constructor or click does not dismiss a
                // window that is already gone.
                current = null;
            }
        });


        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAtLocation(mUIRootView, Gravity.CENTER, 0, 0);
    }


    public void setWhoAndArg(int who, Object arg) {
        mWho = who;
        mArg = arg;
    }


    /**
     * Dismisses the current popup, then reports a cancel with Integer 0 and no user text.
     */
    public void onCloseClick(View view) {
        if (current != null) {
            current.popupWindow.dismiss();
        }
        callback.callCancel(type, mWho, 0);
    }

    public void onOkClick(View view) {
        // The callback runs before the dismiss, so the text is read while the popup is still on
        // screen; the text takes the place of mArg.
        callback.callOK(type, mWho, edtMsg.getText().toString());
        if (current != null) {
            current.popupWindow.dismiss();
        }
    }
    public void onCancelClick(View view) {
        // Reports the cancel first, then closes; the argument is 0, the same as the close icon.
        callback.callCancel(type, mWho,0);
        if (current != null) {
            current.popupWindow.dismiss();
        }
    }


    /**
     * 设置窗口背景透明度
     */
    public void backgroundAlpha(float alpha){
        // mContext must be an Activity, or the cast throws.
        Window window = ((Activity)mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha; //0.0 - 1.0
        window.setAttributes(lp);
    }
}
