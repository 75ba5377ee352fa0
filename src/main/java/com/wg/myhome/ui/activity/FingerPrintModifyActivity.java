/*
 * Screen with only back and refresh buttons. It registers itself in App.fingerPrintModifyActivity
 * and the static me, and becomes App.currentActivity on each resume. Only the back button does
 * anything: it finishes the screen.
 */
package com.wg.myhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wg.myhome.App;
import com.wg.myhome.R;
import com.wg.myhome.model.FingerPrintModel;

public class FingerPrintModifyActivity extends AppCompatActivity implements View.OnClickListener{
	private String TAG = "FingerPrintManageActivity";
	private static FingerPrintModifyActivity me;
	private ImageView ivRefresh = null;
	private ImageView ivBack = null;
	private LinearLayout lytRootUI;
	/**
	 * Public so other code can fill it. Nothing in this class assigns or reads it.
	 */
	public FingerPrintModel addData = null;


	
	public static FingerPrintModifyActivity me(){
		return me;

	}
	//region 覆盖(Override)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		App.fingerPrintModifyActivity = this;
		super.onCreate(savedInstanceState);
		me=this;
		setContentView(R.layout.activity_finger_print_modify);
		assignViews();
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		App.currentActivity = this;
	}
	
	private void assignViews() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivRefresh = (ImageView) findViewById(R.id.iv_refresh);
		lytRootUI = (LinearLayout) findViewById(R.id.lyt_root);
	}
	
	private void initViews() {
		initData();
		// The refresh button gets this listener, but onClick has no case for iv_refresh, so
		// tapping it does nothing.
		ivRefresh.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			FingerPrintModifyActivity.this.finish();
			break;
        }
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent, so later getIntent calls return it instead of the one that first
		// started the screen.
		setIntent(intent);
	}
	//endregion

	//region 自定义(Custom)

	private void initData() {
	}

	//endregion

}
