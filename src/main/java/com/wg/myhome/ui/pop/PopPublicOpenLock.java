/*
 * Shows a keypad popup for entering the public unlock password of App.currentDevice, with at most
 * one instance open through the static current. The constructor dismisses the previous popup and
 * shows itself. onShow fills in the saved password when the device has saving turned on. Digit
 * keys append one character while the text is shorter than six. The star key deletes the last
 * character and the clear key empties the field. The pound key stores the entry in App's static
 * fields and sends an unlock message to App.mProxyHandler. The checkbox toggles the device's save
 * flag and saves the device list.
 */
package com.wg.myhome.ui.pop;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wg.myhome.App;
import com.wg.myhome.R;
import com.wg.myhome.kit.Constant;
import com.wg.myhome.kit.Constant;

/**
 * 公开锁 pop
 * R.layout.pop_public_open_lock
 *
 */
public class PopPublicOpenLock {

    private final int type = Constant.POP_TYPE_PUBLIC_OPEN_LOCK;

    private Context mContext = null;
    private View mUIRootView = null;

    private String sTitle;

    private PopupWindow popupWindow;

    /**
     * Shared by all instances; the dismiss listener sets it to null.
     */
    public static PopPublicOpenLock current;

    public PopPublicOpenLock(Context con, View uiRootView, String sTitle) {
        try {
            if (current != null) {
                current.popupWindow.dismiss();
            }
            current = this;
            mContext = con;
            mUIRootView = uiRootView;
            this.sTitle = sTitle;
            showPopupWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @BindView(R.id.tv_title) public TextView tv_title;
    @BindView(R.id.tv_pwd) public TextView tv_pwd;

    @BindView(R.id.iv_close) public ImageView iv_close;
    @BindView(R.id.ck_save_pwd) public CheckBox ck_save_pwd;

    @BindView(R.id.iv_eye_open) public ImageView iv_eye_open;
    @BindView(R.id.iv_eye_close) public ImageView iv_eye_close;
    @BindView(R.id.iv_clear) public ImageView iv_clear;

    @BindView(R.id.tv_1) public TextView tv_1;
    @BindView(R.id.tv_2) public TextView tv_2;
    @BindView(R.id.tv_3) public TextView tv_3;
    @BindView(R.id.tv_4) public TextView tv_4;
    @BindView(R.id.tv_5) public TextView tv_5;
    @BindView(R.id.tv_6) public TextView tv_6;
    @BindView(R.id.tv_7) public TextView tv_7;
    @BindView(R.id.tv_8) public TextView tv_8;
    @BindView(R.id.tv_9) public TextView tv_9;
    @BindView(R.id.tv_0) public TextView tv_0;

    @BindView(R.id.tv_star) public TextView tv_star;
    @BindView(R.id.tv_pound) public TextView tv_pound;



    public void showPopupWindow() {

        View contentView= LayoutInflater.from(mContext).inflate(R.layout.pop_public_open_lock,null);
        ButterKnife.bind(this, contentView);

        tv_title.setText(sTitle);


        // The window takes the root view's width and its height plus 200 px, and is focusable.
        popupWindow = new PopupWindow(contentView, mUIRootView.getWidth(), mUIRootView.getHeight() + 200, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                popupWindow.dismiss();
                current = null;
            }
        });


        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        popupWindow.setOutsideTouchable(true);

        // The field and checkbox are filled before the window is shown, so the saved password is
        // visible as soon as the popup opens.
        onShow();
        popupWindow.showAtLocation(mUIRootView, Gravity.CENTER, 0, 0);
    }


    public void onShow() {
        // Reads App.currentDevice, which must already be set when the popup opens.
        if (App.currentDevice.isSavePublicUnlockPwd()) {
            ck_save_pwd.setChecked(true);
            tv_pwd.setText(App.currentDevice.getPublicUnlockPwd());
        } else {
            tv_pwd.setText("");
            ck_save_pwd.setChecked(false);
        }
    }



    /**
     * Each toggle saves the whole device list right away, not only when the popup closes.
     */
    public void onCheckBoxClick(View view) {
        if (ck_save_pwd.isChecked()) {
            App.currentDevice.setSavePublicUnlockPwd(true);
        } else {
            App.currentDevice.setSavePublicUnlockPwd(false);
        }
        App.me().saveDeviceList();
    }


    public void onCloseClick(View view) {
        if (current != null) {
            current.popupWindow.dismiss();
        }
    }


    /**
     * The open icon is hidden just before the check, so the else branch runs and the text is
     * masked.
     */
    public void onEyeOpenClick(View view) {
        iv_eye_close.setVisibility(View.VISIBLE);
        iv_eye_open.setVisibility(View.GONE);
        if(iv_eye_open.getVisibility() == View.VISIBLE){
            tv_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else {
            tv_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Here the open icon has just been made visible, so the password is shown in plain text.
     */
    public void onEyeCloseClick(View view) {
        iv_eye_close.setVisibility(View.GONE);
        iv_eye_open.setVisibility(View.VISIBLE);
        if(iv_eye_open.getVisibility() == View.VISIBLE){
            tv_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else {
            tv_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Blocks a digit once the text already has six characters: at "12345" a sixth digit is
     * allowed, and at "123456" a seventh shows the toast and is refused.
     */
    private boolean checkLen() {
        if(tv_pwd.getText().toString().length() >= 6){
            App.me().toast("pwd max len is 6 bit");
            return false;
        }
        return true;
    }

    /**
     * Each digit handler repeats the same pattern: check the length, then append one character.
     */
    public void onTV1Click(View view) {
        if(!checkLen())return;
        tv_pwd.append("1");
    }
    public void onTV2Click(View view) {
        if(!checkLen())return;
        tv_pwd.append("2");
    }
    public void onTV3Click(View view) {
        if(!checkLen())return;
        tv_pwd.append("3");
    }
    public void onTV4Click(View view) {
        if(!checkLen())return;
        tv_pwd.append("4");
    }
    public void onTV5Click(View view) {
        if(!checkLen())return;
        tv_pwd.append("5");
    }
    public void onTV6Click(View view) {
        if(!checkLen())return;
        tv_pwd.append("6");
    }
    public void onTV7Click(View view) {
        if(!checkLen())return;
        tv_pwd.append("7");
    }
    public void onTV8Click(View view) {
        if(!checkLen())return;
        tv_pwd.append("8");
    }
    public void onTV9Click(View view) {
        if(!checkLen())return;
        tv_pwd.append("9");
    }
    public void onTV0Click(View view) {
        if(!checkLen())return;
        tv_pwd.append("0");
    }


    //删除最后一位
    public void onTVStarClick(View view) {

        // For example, "1234" becomes "123", and an empty field stays empty.
        String tmp = tv_pwd.getText().toString();

        if(tmp != null && tmp.length() > 0){
            tmp = tmp.substring(0,tmp.length() - 1);
        }else{
            tmp = "";
        }
        tv_pwd.setText(tmp);

    }

    /**
     * Sends SEND_DEVICE_PUBLIC_PWD_UNLOCK to App.mProxyHandler with the entered digits converted by bytesDec0x30.
     */
    public void onTVPoundClick(View view) {
        //开门
        //发消息
        Message msg = new Message();
        msg.what = Constant.SEND_DEVICE_PUBLIC_PWD_UNLOCK;
        // The digit string's bytes, one ASCII byte per character, go through App.bytesDec0x30, and
        // the result becomes the message payload.
        msg.obj = App.bytesDec0x30(tv_pwd.getText().toString().getBytes());

        // These static fields are assigned before the message is queued, so they already hold this
        // entry when the handler runs.
        App.isPublicInterfaceUnlock = true;
        App.publicInterfaceUnlockPwd = tv_pwd.getText().toString();
        // Only turns saving on. An unchecked box leaves the device flag as it was, and nothing is
        // saved to the device list here.
        if (ck_save_pwd.isChecked()) {
            if (!App.currentDevice.isSavePublicUnlockPwd()) {
                App.currentDevice.setSavePublicUnlockPwd(true);
            }
        }
        // The message is sent every time; the popup stays open afterwards.
        App.mProxyHandler.sendMessage(msg);
    }


    public void onClearClick(View view) {
        tv_pwd.setText("");
    }



    /**
     * 设置窗口背景透明度
     */
    public void backgroundAlpha(float alpha){
        // The cast requires mContext to be an Activity.
        Window window = ((Activity)mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha; //0.0 - 1.0
        window.setAttributes(lp);
    }
}
