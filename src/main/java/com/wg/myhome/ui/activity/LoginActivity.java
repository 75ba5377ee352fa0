/*
 * Login screen for App.currentDevice: it shows the device name, an optionally remembered numeric
 * password and eye icons that show or hide the digits. ButterKnife.bind in onCreate fills the
 * annotated fields and wires the on*Click methods through LoginActivity_ViewBinding. Login accepts
 * exactly six characters after trimming, converts the text bytes with App.bytesDec0x30 and posts
 * them as SEND_DEVICE_LOGIN to App.mProxyHandler. The remember checkbox and checkSaveData write
 * the device's settings and persist them with App.me().saveDeviceList().
 */
package com.wg.myhome.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wg.myhome.App;
import com.wg.myhome.R;
import com.wg.myhome.kit.Constant;

public class LoginActivity extends AppCompatActivity{

	private String TAG = "LoginActivity";
	@BindView(R.id.iv_back)
	public ImageView ivBack;

	@BindView(R.id.lyt_root)
	public LinearLayout lytRootUI;
	@BindView(R.id.tv_login_device_name)
	public TextView tvDeviceName;
	@BindView(R.id.edt_login_pwd)
    public EditText edtPwd;
	@BindView(R.id.ck_remeber_pwd)
    public CheckBox ckSavePwd;
	@BindView(R.id.btn_login)
	public Button btnLogin;
	@BindView(R.id.iv_eye_open)
	public ImageView iv_eye_open;
	@BindView(R.id.iv_eye_close)
	public ImageView iv_eye_close;

	//region 覆盖(Override)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		App.loginActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Must come before edtPwd is used below, because the bound fields stay null until bind
		// runs.
		ButterKnife.bind(this);
		edtPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// While the box is checked, every edit writes the text into currentDevice in
				// memory only. It is written to storage when onCheckedClick or checkSaveData calls
				// saveDeviceList.
				if(ckSavePwd.isChecked()){
					App.currentDevice.setLoginPwd(edtPwd.getText().toString());
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.currentActivity = this;
		tvDeviceName.setText(App.currentDevice.getDcName());
		// The field is filled only when the remember flag is on and a password is stored. Every
		// other case empties it, so text from a previous device is not shown.
		if (App.currentDevice.isSaveLoginPwd()){
			ckSavePwd.setChecked(true);
			if (App.currentDevice.getLoginPwd() != null){
				String pwd = App.currentDevice.getLoginPwd();
				edtPwd.setText(pwd);
			}
			else {
				edtPwd.setText("");
			}

		}
		else
		{
			edtPwd.setText("");
		}
		// Puts the cursor after the last character.
		edtPwd.setSelection(edtPwd.getText().toString().length());
		// The input type follows which eye icon is visible: with the open icon, digits show in
		// plain text, and otherwise they are masked as a number password.
		if(iv_eye_open.getVisibility() == View.VISIBLE){
			edtPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		else{
			edtPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		}
	}

	public void onEyeOpenClick(View view) {
		iv_eye_close.setVisibility(View.VISIBLE);
		iv_eye_open.setVisibility(View.GONE);
		// iv_eye_open was just hidden, so this check always takes the masked branch.
		if(iv_eye_open.getVisibility() == View.VISIBLE){
			edtPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		else{
			edtPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		}
	}

	public void onWrapperClick(View view) {

		edtPwd.clearFocus();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// On each touch-down the keyboard is hidden if a view has focus. The event still goes to
		// super, so the touch itself is handled normally.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	public void KeyBoardCancel()
	{
		// peekDecorView returns null before the window's decor exists, and then nothing is hidden.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void onEyeCloseClick(View view) {
		iv_eye_close.setVisibility(View.GONE);
		iv_eye_open.setVisibility(View.VISIBLE);
		// iv_eye_open was just made visible, so this always picks plain number input.
		if(iv_eye_open.getVisibility() == View.VISIBLE){
			edtPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		else{
			edtPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		}
	}

	public void onBackClick(View view) {
		finish();
	}

	public void onCheckedClick(View view) {
		if(ckSavePwd.isChecked()){
			// The flag is persisted at once. The password text itself is saved by the text watcher
			// and checkSaveData.
			App.currentDevice.setSaveLoginPwd(true);
		}
		else{
			App.currentDevice.setSaveLoginPwd(false);
		}
		App.me().saveDeviceList();
	}

	public void onBtnLoginClick(View view) {
		// Length is checked after trimming: "123456" passes and "12345" fails. The bytes sent
		// below come from the untrimmed text.
		if(edtPwd.getText().toString().trim().length() != 6)
		{
			// The error text is read through App.deviceListActivity's resources, so that activity
			// must exist when this runs.
			String word = (String) App.deviceListActivity.getResources().getText(R.string.word_login_pwd_length_error);
			Toast.makeText(App.loginActivity, word, Toast.LENGTH_SHORT).show();
			return;
		}
		Message msg = new Message();
		msg.what = Constant.SEND_DEVICE_LOGIN;
		// getBytes uses the default charset. The result goes through App.bytesDec0x30 and is
		// posted as SEND_DEVICE_LOGIN.
		byte[] b = edtPwd.getText().toString().getBytes();
		msg.obj = App.bytesDec0x30(b);
		App.mProxyHandler.sendMessage(msg);
	}
	//endregion

	//region 自定义(Custom)
	public void checkSaveData() {
		// Only a checked box keeps the password; an unchecked one clears the stored one.
		if(ckSavePwd.isChecked()){
			App.currentDevice.setSaveLoginPwd(true);
			App.currentDevice.setLoginPwd(edtPwd.getText().toString());
			App.me().saveDeviceList();
		}
		else{
			App.currentDevice.setSaveLoginPwd(false);
			App.currentDevice.setLoginPwd("");
			App.me().saveDeviceList();
		}
	}
	//endregion

}
