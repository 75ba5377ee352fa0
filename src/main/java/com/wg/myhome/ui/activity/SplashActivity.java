/*
 * Launcher screen that binds its views with ButterKnife and shows the splash text. After
 * SPLASH_TIME it opens DeviceListActivity through App.toActivity and finishes itself, so Back does
 * not return to it.
 */
package com.wg.myhome.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wg.myhome.App;
import com.wg.myhome.R;

/**
 * Launcher: shows the company name, then hands over to the device list.
 */
public class SplashActivity extends AppCompatActivity {

	/**
	 * Delay in milliseconds before moving on: 2000 is two seconds.
	 */
	private static final int SPLASH_TIME = 2000;

	@BindView(R.id.lyt_root)
	public FrameLayout lytRootUI;
	@BindView(R.id.img_logo)
	public ImageView imgLogo;
	@BindView(R.id.loading_bar)
	public ProgressBar bar;
	@BindView(R.id.tv_company_name)
	public TextView mTvCompanyName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Must follow setContentView, because binding looks the views up in the layout just set.
		ButterKnife.bind(this);
		mTvCompanyName.setText(getString(R.string.word_splash));

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				App.toActivity(SplashActivity.this, DeviceListActivity.class);
				finish();
			}
		}, SPLASH_TIME);
	}
}
