/*
 * Shows and edits the settings of the device held in App.currentDevice: its name, MAC, firmware
 * version, lock type, unlock keep times and passwords. Each onResume sends SEND_DEVICE_VERSION
 * through App.mProxyHandler, and the replies handled in mHandler walk a fixed chain in which each
 * step requests the next after 50 ms: version, device type, keep time, passwords, then the second
 * lock's public password on double-lock devices. Save buttons and the results of PopEdit and
 * PopSpin in callOK send change requests through the same proxy handler. The password fields
 * remember the last values received, so each change sends the old and new values together.
 * App.deviceSettingActivity and App.currentActivity point at this instance while it runs.
 */
package com.wg.myhome.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wg.myhome.App;
import com.wg.myhome.R;
import com.wg.myhome.cmd.Cmd;
import com.wg.myhome.jk.ICallBack;
import com.wg.myhome.kit.Constant;
import com.wg.myhome.model.DeviceDataModel;
import com.wg.myhome.ui.pop.PopEdit;
import com.wg.myhome.ui.pop.PopSpin;
import com.wg.myhome.ui.pop.PopWaiting;

import java.util.ArrayList;
import java.util.List;

public class DeviceSettingActivity extends AppCompatActivity implements ICallBack {

    private static final String TAG = DeviceSettingActivity.class.getSimpleName();

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_device_name)
    public TextView tv_device_name;

    @BindView(R.id.tv_device_mac)
    public TextView tv_device_mac;

    @BindView(R.id.tv_version_lbl)
    public TextView tv_version_lbl;
    @BindView(R.id.tv_version_data)
    public TextView tv_version_data;
    @BindView(R.id.tv_unlock_keep_time2)
    public TextView tv_unlock_keep_time2;

    /**
     * These two labels are enabled or disabled by the CMD_DEVICE_TYPE step in mHandler, together
     * with the icons iv_finger_print_manage and iv_card_manage.
     */
    @BindView(R.id.tv_finger_print_manage_lbl)
    public TextView btnFingerPrintManage;
    @BindView(R.id.tv_card_manage_lbl)
    public TextView btn_card_manage;

    @BindView(R.id.iv_edit_device_name)
    public ImageView iv_edit_device_name;


    @BindView(R.id.iv_finger_print_manage)
    public ImageView iv_finger_print_manage;
    @BindView(R.id.iv_card_manage)
    public ImageView iv_card_manage;

    @BindView(R.id.iv_edit_unlock_keep_time)
    public ImageView iv_edit_unlock_keep_time;

    /**
     * Bound to tv_unlock_keep_time1, so it holds lock 1's keep time, while tv_unlock_keep_time2
     * holds lock 2's; both are filled by the keep-time reply and by callOK.
     */
    @BindView(R.id.tv_unlock_keep_time1)
    public TextView tv_unlock_keep_time;

    @BindView(R.id.iv_look_public_pwd_eye_close1)
    public ImageView iv_look_public_pwd_eye_close;
    @BindView(R.id.iv_look_public_pwd_eye_open1)
    public ImageView iv_look_public_pwd_eye_open;
    @BindView(R.id.edt_public_pwd_look)
    public EditText edt_public_pwd_look;
    @BindView(R.id.btn_save_public_pwd1)
    public Button btn_save_public_pwd;
    @BindView(R.id.iv_look_public_pwd_eye_close2)
    public ImageView iv_look_public_pwd_eye_close2;
    @BindView(R.id.iv_look_public_pwd_eye_open2)
    public ImageView iv_look_public_pwd_eye_open2;
    @BindView(R.id.edt_public_pwd_look2)
    public EditText edt_public_pwd_look2;

    /**
     * Lock 2's public password as last received in CMD_DEVICE_GET_PWD1; it stays "" until that
     * reply arrives, and single-lock devices never request it.
     */
    public String publicPwd2 = "";
    @BindView(R.id.iv_look_device_login_pwd_eye_close)
    public ImageView iv_look_device_login_pwd_eye_close;
    @BindView(R.id.iv_look_device_login_pwd_eye_open)
    public ImageView iv_look_device_login_pwd_eye_open;
    @BindView(R.id.edt_device_login_pwd_look)
    public EditText edt_device_login_pwd_look;
    @BindView(R.id.btn_save_device_login_pwd)
    public Button btn_save_device_login_pwd;
    @BindView(R.id.lyt_root)
    public LinearLayout lytRootUI;

    /**
     * Replaced on the first window focus and on each refresh tap, and set back to null by
     * closePopWaiting after closing it.
     */
    public PopWaiting popWaiting = null;

    /**
     * Both are overwritten by each CMD_DEVICE_GET_PWD reply and sent as the old value in the
     * matching save, even if the user has since edited the text field.
     */
    public String publicPwd = "";
    public String loginPwd = "";

    @BindView(R.id.lyt_lock1_public_pwd)
    public LinearLayout lytLock1PublicPwd;
    @BindView(R.id.lyt_lock1_keep_time)
    public LinearLayout lytLock1KeepTime;
    @BindView(R.id.lyt_lock2_public_pwd)
    public LinearLayout lytLock2PublicPwd;
    @BindView(R.id.lyt_lock2_keep_time)
    public LinearLayout lytLock2KeepTime;

    /**
     * Set on the first focus gain, so later focus changes, such as returning from a pop or another
     * screen, do not open a second waiting pop.
     */
    boolean isshow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the static reference is set before anything else runs.
        // mHandler case CMD_DEVICE_VERSION posts back through App.deviceSettingActivity.mHandler, so this field
        // must point at the live instance.
        App.deviceSettingActivity = this;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setting);
        ButterKnife.bind(this);


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change; the isshow check limits the waiting pop to the first time
        // the window gains focus, with 5000 handed to PopWaiting as given.
        if (hasFocus && !isshow) {
            isshow = true;
            popWaiting = new PopWaiting(this, lytRootUI, this, 5000);
        }

    }


    /**
     * Calling this again after it has run does nothing, because the field is already null.
     */
    public void closePopWaiting() {
        if (popWaiting != null) {
            popWaiting.close(null);
            popWaiting = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every finger-down anywhere, the soft keyboard is hidden and the focused field loses
        // focus; the event is then dispatched as usual, so taps on buttons still reach them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set on every resume, so it points at this screen again after returning from the
        // fingerprint or card screens.
        App.currentActivity = this;

        // The custom name wins when it is non-empty; for example, a custom name "Front door" is
        // shown as is, while a null or "" custom name falls back to getDcName.
        if (App.currentDevice.getDcCustomName() != null && App.currentDevice.getDcCustomName().length() > 0) {
            tv_device_name.setText(App.currentDevice.getDcCustomName());
        } else {
            tv_device_name.setText(App.currentDevice.getDcName());
        }

        tv_device_mac.setText(App.currentDevice.getDcMac());

        // Input types are reapplied from the eye icons' current visibility, so each field stays
        // shown or masked as the user last chose; the number class alone shows digits, and adding
        // the password variation masks them.
        if (iv_look_device_login_pwd_eye_open.getVisibility() == View.VISIBLE) {
            edt_device_login_pwd_look.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            edt_device_login_pwd_look.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }

        if (iv_look_public_pwd_eye_open.getVisibility() == View.VISIBLE) {
            edt_public_pwd_look.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            edt_public_pwd_look.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }

        if (iv_look_public_pwd_eye_open2.getVisibility() == View.VISIBLE) {
            edt_public_pwd_look2.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            edt_public_pwd_look2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }

        // Lock 2 rows use INVISIBLE, not GONE, so on single-lock devices they still keep their
        // space in the layout.
        if (App.currentDevice.isDoubleLockDevice()) {
            lytLock2KeepTime.setVisibility(View.VISIBLE);
            lytLock2PublicPwd.setVisibility(View.VISIBLE);

        } else {
            lytLock2KeepTime.setVisibility(View.INVISIBLE);
            lytLock2PublicPwd.setVisibility(View.INVISIBLE);
        }

        // Starts the refresh chain handled in mHandler; because this is in onResume, it reruns on
        // every return from the screens opened here.
        App.mProxyHandler.sendEmptyMessage(Constant.SEND_DEVICE_VERSION);

    }

    @OnClick(R.id.iv_back)
    public void onBackClick(View view) {


        // The back arrow and the hardware back key both send SEND_DEVICE_LOGOUT before finishing. Change them
        // together.
        App.mProxyHandler.sendEmptyMessage(Constant.SEND_DEVICE_LOGOUT);
        this.finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the key, so the default back handling does not also run; other
        // keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 按下的如果是BACK
            App.mProxyHandler.sendEmptyMessage(Constant.SEND_DEVICE_LOGOUT);
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick(R.id.iv_edit_device_name)
    public void oniv_edit_device_nameClick(View view) {

        // The name currently shown is the starting text of the edit pop; the result comes back in
        // callOK tagged CB_FLAG_EDIT_DEVICE_NAME.
        String oldDeviceName = tv_device_name.getText().toString();
        String deviceNameModify = (String) getResources().getText(R.string.pop_title_device_name_modify);

        PopEdit popEdit = new PopEdit(this, lytRootUI, deviceNameModify, oldDeviceName, this);
        popEdit.setWhoAndArg(Constant.CB_FLAG_EDIT_DEVICE_NAME, 0);

    }

    @OnClick(R.id.tv_finger_print_manage_lbl)
    public void onBtnFingerPrintManageClick(View view) {
        // The label and the icon open the same screen, with App.deviceSettingActivity, set to this
        // instance in onCreate, as the context.
        App.toActivity(App.deviceSettingActivity, FingerPrintManageActivity.class);
    }

    @OnClick(R.id.iv_finger_print_manage)
    public void onBtnFingerPrintManageClick1(View view) {
        App.toActivity(App.deviceSettingActivity, FingerPrintManageActivity.class);
    }

    @OnClick(R.id.tv_card_manage_lbl)
    public void onbtn_card_manageClick(View view) {
        App.toActivity(App.deviceSettingActivity, CardManageActivity.class);
    }

    @OnClick(R.id.iv_card_manage)
    public void onbtn_card_manageClick1(View view) {
        App.toActivity(App.deviceSettingActivity, CardManageActivity.class);
    }

    @OnClick(R.id.iv_edit_unlock_keep_time)
    public void oniv_edit_unlock_keep_timeClick(View view) {

        // PopSpin gets the two current keep times as a two-entry list, lock 1 first, holding
        // whatever text the views show, for example "5" and "0" on a single-lock device after the
        // keep-time reply.
        String oldSpinData = tv_unlock_keep_time.getText().toString();
        String oldSpinData2 = tv_unlock_keep_time2.getText().toString();

        List<String> spinDataList = new ArrayList<>();
        spinDataList.add(oldSpinData);
        spinDataList.add(oldSpinData2);
        String deviceNameModify = (String) getResources().getText(R.string.pop_title_unlock_keep_time_modify);

        PopSpin popSpin = new PopSpin(this, lytRootUI, deviceNameModify, spinDataList, this);
        popSpin.setWhoAndArg(Constant.CB_FLAG_EDIT_UNLOCK_KEEP_TIME, 0);
    }

    /**
     * Tapping the whole keep-time row does the same as the edit icon above, and both tag the
     * result CB_FLAG_EDIT_UNLOCK_KEEP_TIME.
     */
    @OnClick(R.id.lyt_unlock_keep_time)
    public void oniv_edit_unlock_keep_timeClick1(View view) {

        String oldSpinData = tv_unlock_keep_time.getText().toString();
        String oldSpinData2 = tv_unlock_keep_time2.getText().toString();

        List<String> spinDataList = new ArrayList<>();
        spinDataList.add(oldSpinData);
        spinDataList.add(oldSpinData2);
        String deviceNameModify = (String) getResources().getText(R.string.pop_title_unlock_keep_time_modify);

        PopSpin popSpin = new PopSpin(this, lytRootUI, deviceNameModify, spinDataList, this);
        popSpin.setWhoAndArg(Constant.CB_FLAG_EDIT_UNLOCK_KEEP_TIME, 0);
    }

    @OnClick(R.id.iv_look_public_pwd_eye_close1)
    public void oniv_look_public_pwd_eye_closeClick(View view) {
        // Tapping the closed eye swaps it for the open one, so the check below always chooses
        // plain number input and the digits show.
        iv_look_public_pwd_eye_close.setVisibility(View.GONE);
        iv_look_public_pwd_eye_open.setVisibility(View.VISIBLE);

        if (iv_look_public_pwd_eye_open.getVisibility() == View.VISIBLE) {
            edt_public_pwd_look.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            edt_public_pwd_look.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }

    }

    @OnClick(R.id.iv_look_public_pwd_eye_close2)
    public void oniv_look_public_pwd_eye_closeClick2(View view) {
        // The same swap for lock 2's public password field.
        iv_look_public_pwd_eye_close2.setVisibility(View.GONE);
        iv_look_public_pwd_eye_open2.setVisibility(View.VISIBLE);

        if (iv_look_public_pwd_eye_open2.getVisibility() == View.VISIBLE) {
            edt_public_pwd_look2.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            edt_public_pwd_look2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }

    }

    @OnClick(R.id.iv_look_public_pwd_eye_open1)
    public void oniv_look_public_pwd_eye_openClick(View view) {
        // Tapping the open eye brings back the closed icon, so the check below always chooses the
        // password variation and the digits are masked.
        iv_look_public_pwd_eye_close.setVisibility(View.VISIBLE);
        iv_look_public_pwd_eye_open.setVisibility(View.GONE);

        if (iv_look_public_pwd_eye_open.getVisibility() == View.VISIBLE) {
            edt_public_pwd_look.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            edt_public_pwd_look.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }

    }

    @OnClick(R.id.iv_look_public_pwd_eye_open2)
    public void oniv_look_public_pwd_eye_openClick2(View view) {
        iv_look_public_pwd_eye_close2.setVisibility(View.VISIBLE);
        iv_look_public_pwd_eye_open2.setVisibility(View.GONE);

        if (iv_look_public_pwd_eye_open2.getVisibility() == View.VISIBLE) {
            edt_public_pwd_look2.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            edt_public_pwd_look2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }

    }

    @OnClick(R.id.btn_save_public_pwd1)
    public void onbtn_save_public_pwdClick(View view) {

        // Accepts 4 to 6 characters: "1234" and "123456" pass, while "123" and "1234567" show the
        // error toast and send nothing.
        if (edt_public_pwd_look.getText().toString().length() > 6 || edt_public_pwd_look.getText().toString().length() < 4) {
            Toast.makeText(this, (String) getResources().getText(R.string.word_password_length_error), Toast.LENGTH_SHORT).show();
            return;
        }

        Message msg1 = new Message();
        msg1.what = Constant.SEND_DEVICE_PUBLIC_PWD_MODIFY;
        // Order matters: the old password (the last value received in mHandler case CMD_DEVICE_GET_PWD) goes
        // first, then the new one. Before any reply arrives, publicPwd is still "" and an empty
        // old value is sent.
        List<byte[]> passwordList = new ArrayList<>();
        passwordList.add(App.bytesDec0x30(publicPwd.getBytes()));
        passwordList.add(App.bytesDec0x30(edt_public_pwd_look.getText().toString().getBytes()));
        msg1.obj = passwordList;
        App.mProxyHandler.sendMessage(msg1);


    }

    /**
     * Lock 2 counterpart of the save above. It uses publicPwd2, which is filled by mHandler case
     * CMD_DEVICE_GET_PWD1, and SEND_DEVICE_PUBLIC_PWD_MODIFY1.
     */
    @OnClick(R.id.btn_save_public_pwd2)
    public void onbtn_save_public_pwdClick2(View view) {

        // Applies the same 4-to-6 character rule as lock 1.
        if (edt_public_pwd_look2.getText().toString().length() > 6 || edt_public_pwd_look2.getText().toString().length() < 4) {
            Toast.makeText(this, (String) getResources().getText(R.string.word_password_length_error), Toast.LENGTH_SHORT).show();
            return;
        }

        Message msg1 = new Message();
        msg1.what = Constant.SEND_DEVICE_PUBLIC_PWD_MODIFY1;
        List<byte[]> passwordList = new ArrayList<>();
        passwordList.add(App.bytesDec0x30(publicPwd2.getBytes()));
        passwordList.add(App.bytesDec0x30(edt_public_pwd_look2.getText().toString().getBytes()));
        msg1.obj = passwordList;
        App.mProxyHandler.sendMessage(msg1);


    }


    @OnClick(R.id.iv_look_device_login_pwd_eye_close)
    public void oniv_look_device_login_pwd_eye_closeClick(View view) {
        // The device login password field gets the same eye toggling as the public password
        // fields.
        iv_look_device_login_pwd_eye_close.setVisibility(View.GONE);
        iv_look_device_login_pwd_eye_open.setVisibility(View.VISIBLE);

        if (iv_look_device_login_pwd_eye_open.getVisibility() == View.VISIBLE) {
            edt_device_login_pwd_look.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            edt_device_login_pwd_look.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }

    }

    @OnClick(R.id.iv_look_device_login_pwd_eye_open)
    public void oniv_look_device_login_pwd_eye_openClick(View view) {
        iv_look_device_login_pwd_eye_close.setVisibility(View.VISIBLE);
        iv_look_device_login_pwd_eye_open.setVisibility(View.GONE);

        if (iv_look_device_login_pwd_eye_open.getVisibility() == View.VISIBLE) {
            edt_device_login_pwd_look.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            edt_device_login_pwd_look.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }
    }

    // 修改设备登录密码
    @OnClick(R.id.btn_save_device_login_pwd)
    public void onbtn_save_device_login_pwdClick(View view) {

        // The login password must be exactly 6 characters: "123456" passes, while "12345" is
        // rejected with the same toast the public passwords use.
        if (edt_device_login_pwd_look.getText().toString().length() != 6) {
            Toast.makeText(this, (String) getResources().getText(R.string.word_password_length_error), Toast.LENGTH_SHORT).show();
            return;
        }

        Message msg1 = new Message();
        msg1.what = Constant.SEND_DEVICE_LOGIN_PWD_MODIFY;

        // The old login password (from mHandler case CMD_DEVICE_GET_PWD) goes first, then the new one, both
        // through App.bytesDec0x30 like the public passwords.
        List<byte[]> passwordList = new ArrayList<>();
        passwordList.add(App.bytesDec0x30(loginPwd.getBytes()));
        passwordList.add(App.bytesDec0x30(edt_device_login_pwd_look.getText().toString().getBytes()));
        msg1.obj = passwordList;

        App.mProxyHandler.sendMessage(msg1);
    }

    @OnClick(R.id.iv_refresh)
    public void oniv_refreshClick(View view) {
        // A new waiting pop replaces the reference in popWaiting, and the chain restarts from the
        // version request, as in onResume.
        popWaiting = new PopWaiting(this, lytRootUI, this, 5000);
        App.mProxyHandler.sendEmptyMessage(Constant.SEND_DEVICE_VERSION);
    }

    /**
     * Created on the UI thread, so replies update views directly. Each case shows its data, then
     * (except CMD_DEVICE_GET_PWD1) posts the next request after 50 ms on a new Handler bound to the same looper.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Cmd.CMD_DEVICE_TYPE:
                    // msg.obj must be a Byte here; the CMD_DEVICE_VERSION step fills it from
                    // App.currentDevice.getDeviceType().
                    byte deviceType = (byte) msg.obj;
                    switch (deviceType) {
                        // Type 1 or 0x11 gives fingerprint only, 2 or 0x12 card only, and 3 or
                        // 0x13 both; any other value hides both icons and disables both labels, so
                        // a hidden feature cannot be opened from either view.
                        case 1:
                        case 0x11:
                            iv_finger_print_manage.setVisibility(View.VISIBLE);//显示指纹管理
                            iv_card_manage.setVisibility(View.INVISIBLE);
                            btnFingerPrintManage.setEnabled(true);
                            btn_card_manage.setEnabled(false);
                            break;
                        case 2:
                        case 0x12:
                            iv_finger_print_manage.setVisibility(View.INVISIBLE);
                            iv_card_manage.setVisibility(View.VISIBLE);
                            btnFingerPrintManage.setEnabled(false);
                            btn_card_manage.setEnabled(true);
                            break;
                        case 3:
                        case 0x13:
                            iv_finger_print_manage.setVisibility(View.VISIBLE);
                            iv_card_manage.setVisibility(View.VISIBLE);
                            btnFingerPrintManage.setEnabled(true);
                            btn_card_manage.setEnabled(true);
                            break;
                        default:
                            iv_finger_print_manage.setVisibility(View.INVISIBLE);
                            iv_card_manage.setVisibility(View.INVISIBLE);
                            btnFingerPrintManage.setEnabled(false);
                            btn_card_manage.setEnabled(false);
                    }

                    // Next chain step: ask for the unlock keep time.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            App.mProxyHandler.sendEmptyMessage(Constant.SEND_DEVICE_GET_UNLOCK_KEEP_TIME);
                        }
                    }, 50);

                    break;
                case Cmd.CMD_DEVICE_VERSION:
                    // The version string is shown exactly as received.
                    String deviceFirmwareVersion = (String) msg.obj;
                    tv_version_data.setText(deviceFirmwareVersion);

                    // This case feeds CMD_DEVICE_TYPE by reading the type from App.currentDevice. The
                    // device-type step always follows the firmware version.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the type from App.currentDevice when the delayed runnable
                            // runs, 50 ms later, and re-enters this handler at CMD_DEVICE_TYPE.
                            Message msg = new Message();
                            msg.what = Cmd.CMD_DEVICE_TYPE;
                            msg.obj = App.currentDevice.getDeviceType();
                            App.deviceSettingActivity.mHandler.sendMessage(msg);
                        }
                    }, 50);

                    break;
                case Cmd.CMD_DEVICE_GET_PWD:     // 显示设备登录密码和公共密码
                    // Precondition: msg.obj is a list with the login password at index 0 and lock
                    // 1's public password at index 1; a shorter list throws here.
                    List<String> pwdList = (List<String>) msg.obj;
                    edt_device_login_pwd_look.setText(pwdList.get(0));
                    edt_public_pwd_look.setText(pwdList.get(1));
                    publicPwd = pwdList.get(1);
                    loginPwd = pwdList.get(0);

                    // The second lock's public password (case CMD_DEVICE_GET_PWD1) is requested only for
                    // double-lock devices.
                    if (App.currentDevice.isDoubleLockDevice()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // For single-lock devices the chain stops at this case.
                                App.mProxyHandler.sendEmptyMessage(Constant.SEND_DEVICE_GET_PWD1);
                            }
                        }, 50);
                    }
                    break;
                case Cmd.CMD_DEVICE_GET_UNLOCK_KEEP_TIME:     // 显示开门保持时间
                    // msg.obj carries lock 1's keep time as an Integer and arg1 carries lock 2's;
                    // for example, obj 5 with arg1 8 shows "5" and "8" on a double-lock device,
                    // but "5" and "0" on a single-lock one, where arg1 is ignored.
                    int position = (int) msg.obj;
                    int pos2 = 0;

                    tv_unlock_keep_time.setText(position + "");

                    if (App.currentDevice.isDoubleLockDevice()) {
                        pos2 = msg.arg1;
                    }

                    tv_unlock_keep_time2.setText(pos2 + "");

                    // Next chain step: fetch the passwords.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            App.mProxyHandler.sendEmptyMessage(Constant.SEND_DEVICE_GET_PWD);
                        }
                    }, 50);

                    break;
                case Cmd.CMD_DEVICE_GET_PWD1:
                    // Only index 0 is read, holding lock 2's public password; as the last step,
                    // this case requests nothing further.
                    List<String> pwdList2 = (List<String>) msg.obj;
                    publicPwd2 = pwdList2.get(0);
                    edt_public_pwd_look2.setText(publicPwd2);

                    break;

            }
        }
    };


    /**
     * PopEdit and PopSpin results arrive here. Only a PopEdit for the name and a PopSpin for the
     * keep times act, and every other combination is ignored.
     */
    @Override
    public void callOK(int type, int who, Object obj) {

        switch (type) {
            case Constant.POP_TYPE_EDIT:
                if (who == Constant.CB_FLAG_EDIT_DEVICE_NAME){
                    // The new name is stored only in the app, in App.currentDevice, the matching
                    // entry of App.deviceList, the saved list and the main list adapter; this
                    // branch sends nothing to the device.
                    String newDeviceName = (String) obj;
                    tv_device_name.setText(newDeviceName);

                    // 更新全局变量中当前设备信息
                    if (App.currentDevice != null){
                        App.currentDevice.setDcCustomName(newDeviceName);
                    }

                    // 更新列表中设备名称
                    if (App.deviceList != null){
                        // The entry is matched by MAC, and only the first match is updated before
                        // the loop stops.
                        for (int i=0; i<App.deviceList.size(); i++){
                            DeviceDataModel dataModel = App.deviceList.get(i);
                            if (dataModel.getDcMac().equals(App.currentDevice.getDcMac())){
                                dataModel.setDcCustomName(newDeviceName);
                                App.currentDevice.setDcCustomName(newDeviceName);
                                break;
                            }
                        }

                        // 列表写入文件
                        App.me().saveDeviceList();
                        // 主界面设备列表 刷新显示
                        App.deviceListActivity.mDeviceListViewAdapter.updateData(App.deviceList);
                    }
                }
            break;
            case Constant.POP_TYPE_SPIN:

                if (who == Constant.CB_FLAG_EDIT_UNLOCK_KEEP_TIME){
                    // 把修改后端数据发回
                    Message msg = new Message();
                    msg.what = Constant.SEND_DEVICE_UNLOCK_KEEP_TIME_MODIFY;
                    // obj must be a list of at least two numeric strings, lock 1 then lock 2, such
                    // as ["5","8"]; the same list object is sent and then parsed for display, so a
                    // non-numeric entry throws NumberFormatException after the message has already
                    // gone.
                    List<String> posList = (List<String>) obj;
                    msg.obj = posList;
                    App.mProxyHandler.sendMessage(msg);

                    // 本地显示
                    int pos1 = Integer.parseInt(posList.get(0));
                    tv_unlock_keep_time.setText(String.valueOf(pos1));

                    // pos1 is reused for lock 2's value at index 1.
                    pos1 = Integer.parseInt(posList.get(1));
                    tv_unlock_keep_time2.setText(String.valueOf(pos1));
                }
                break;

        }

    }

    /**
     * Timeouts and cancels from the pops leave the screen unchanged.
     */
    @Override
    public void callTimeOut(int type, int who, Object obj) {

    }

    @Override
    public void callCancel(int type, int who, Object obj) {

    }


}
