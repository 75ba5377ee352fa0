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

import butterknife.ButterKnife;

import com.wg.myhome.R;
import com.wg.myhome.jk.ICallBack;
import com.wg.myhome.kit.Constant;

/**
 * Keeps at most one tip on screen: building a new PopTip dismisses the window held in current before
 * this one takes its place.
 */
@SuppressWarnings("ALL")
public class PopTip {
    public static PopTip current;
    public TextView tvTitle;
    public TextView tvMsg;
    public ImageView ivClose;
    public Button btnOk;

    private PopupWindow popupWindow;
    private final int popType = Constant.POP_TYPE_TIP;


    private ICallBack callback = null;
    private Context mContext = null;
    private View mUIRootView = null;
    private int mWho = 0;
    private Object mArg = 0;
    private String sTitle;
    private String sMsg;


    /**
     * Shows the popup at once; any exception while showing is printed and swallowed, and current
     * already points at this instance.
     */
    public PopTip(Context context, View root, String title, String msg, ICallBack cb) {
        try {
            if (null != current) {
                current.popupWindow.dismiss();
            }
            current = this;
            mContext = context;
            mUIRootView = root;
            sMsg = msg;
            sTitle = title;
            callback = cb;
            showPopupWindow();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPopupWindow() {
        //设置contentView
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_tip, null);
        ButterKnife.bind(this, contentView);
        tvMsg.setText(sMsg);
        tvTitle.setText(sTitle);

        // Sized from the root view's current size, so the root must already be laid out; height
        // gets 200 extra pixels, e.g. a 1080x1920 root gives 1080x2120.
        popupWindow = new PopupWindow(contentView, mUIRootView.getWidth(), mUIRootView.getHeight() + 200, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        // current is cleared on every dismissal, whatever caused it, so the next PopTip has no stale
        // window to dismiss.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                popupWindow.dismiss();
                current = null;
            }
        });

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAtLocation(mUIRootView, Gravity.CENTER, 0, 0);
    }

    /**
     * who and arg go back unchanged, with popType, to both callCancel and callOK.
     */
    public void setWhoAndArg(int who, Object arg) {
        mWho = who;
        mArg = arg;
    }


    /**
     * The callback runs before the window is dismissed; a null callback throws here and the popup
     * stays open.
     */
    public void onCloseClick(View view) {
        callback.callCancel(popType, mWho, mArg);
        if (null != current) {
            current.popupWindow.dismiss();
        }
    }

    public void onOkClick(View view) {
        callback.callOK(popType, mWho, mArg);
        if (null != current) {
            current.popupWindow.dismiss();
        }
    }


    /**
     * mContext must be an Activity; any other Context throws ClassCastException.
     */
    public void backgroundAlpha(float bgAlpha) {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;//0.0 完全透明,1.0完全不透明
        window.setAttributes(lp);
    }


}
