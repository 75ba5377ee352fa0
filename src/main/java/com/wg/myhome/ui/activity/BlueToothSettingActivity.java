/*
 * A Bluetooth settings screen that stores itself in the static App.blueToothSettingActivity when
 * it is created; its only wired behaviour is a back button that finishes it.
 */
package com.wg.myhome.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.wg.myhome.App;
import com.wg.myhome.R;

public class BlueToothSettingActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivRefresh = null;
    private ImageView ivBack = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        App.blueToothSettingActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_setting);

        assignViews();
        initViews();
    }

    /**
     * Runs after setContentView, because findViewById searches the inflated
     * activity_bluetooth_setting layout; initViews then needs ivBack to have been found.
     */
    private void assignViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivRefresh = (ImageView) findViewById(R.id.iv_refresh);
    }

    private void initViews() {

        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }


}
