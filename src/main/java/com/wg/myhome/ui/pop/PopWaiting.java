/*
 * Shows a full-width spinner popup over a root view and can report a timeout through ICallBack.
 * The constructor dismisses any popup held in the static current, then shows this one. Only when
 * delay is positive does it store the callback and schedule a single TimerTask to run delay
 * milliseconds later. That task moves to the UI thread and calls callTimeOut only while isShow is
 * still true, so a popup that is dismissed first stays silent. Every dismissal runs the listener,
 * which clears current and isShow and cancels the timer.
 */
package com.wg.myhome.ui.pop;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;
import com.wg.myhome.R;
import com.wg.myhome.jk.ICallBack;
import com.wg.myhome.kit.Constant;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Waiting spinner with an optional timeout; building a new one dismisses the window held in current,
 * keeping only one on screen.
 */
@SuppressWarnings("ALL")
public class PopWaiting {
    public static PopWaiting current;
    public AVLoadingIndicatorView avi;
    private PopupWindow popupWindow;

    private final int popType = Constant.POP_TYPE_WAITING;
    ICallBack callback = null;
    private Context mContext = null;
    private View mUIRootView = null;
    private int mDelay = 0;//大于0才会判断超时
    private boolean isShow = false;
    private int mWho = 0;
    private Object mArg = 0;

    /**
     * Creating the Timer starts its own background thread, so each instance has one even when
     * delay is not positive. The dismiss listener is the only place that cancels it.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            ((Activity) mContext).runOnUiThread(new Runnable() {  // UI thread
                @Override
                public void run() {
                    if (null != callback && isShow) {
                        callback.callTimeOut(popType, mWho, mArg);
                    }
                }
            });
        }
    };

    public PopWaiting(Context context, View root, ICallBack cb, int delay) {
        try {
            if (null != current) {
                current.popupWindow.dismiss();
            }
            current = this;
            mContext = context;
            mUIRootView = root;
            mDelay = delay;
            showPopupWindow();
            // With a delay of 0 or less, nothing is scheduled and callback stays null, so
            // callTimeOut never fires. With a delay of 3000, the task runs about three seconds
            // after the popup is shown.
            if (mDelay > 0) {
                callback = cb;
                timer.schedule(task, mDelay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShow() {
        return isShow;
    }

    public void setWhoAndArg(int who, Object arg) {
        mWho = who;
        mArg = arg;
    }

    private void showPopupWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_waiting, null);
        ButterKnife.bind(this, contentView);
        popupWindow = new PopupWindow(contentView, mUIRootView.getWidth(), mUIRootView.getHeight() + 200, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                popupWindow.dismiss();
                current = null;
                // Clearing isShow here stops a pending timeout from reporting; the timer ends too.
                isShow = false;
                timer.cancel();
            }
        });

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        popupWindow.setOutsideTouchable(true);
        avi.show();
        popupWindow.showAtLocation(mUIRootView, Gravity.CENTER, 0, 0);
        // isShow is set only after showAtLocation returns. If showing throws, the constructor's
        // catch also skips scheduling the timeout.
        isShow = true;
    }


    /**
     * Dismisses whichever popup current holds, which may be newer than this instance, then hides this
     * instance's spinner.
     */
    public void close(View view) {
        if (null != current) {
            current.popupWindow.dismiss();
        }
        // avi.hide runs even when current was null, so this instance's spinner always stops.
        avi.hide();
    }


    public void backgroundAlpha(float bgAlpha) {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;//0.0 完全透明,1.0完全不透明
        window.setAttributes(lp);
    }


}
