/*
 * Screen used while deleting a fingerprint: it loads a layout whose back button closes it, and it
 * drives an app-wide mode through App.mProxyHandler. On every resume it requests delete mode, and
 * on every stop it requests the return to common mode. It also exposes itself through
 * App.fingerPrintDecActivity and the static me().
 */
package com.wg.myhome.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wg.myhome.App;
import com.wg.myhome.R;
import com.wg.myhome.kit.Constant;
import com.wg.myhome.model.FingerPrintModel;

public class FingerPrintDecActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate and never cleared in this class, so after the screen finishes me() still
     * returns the old instance until another one is created.
     */
    private static FingerPrintDecActivity me = null;
    private String TAG = "FingerPrintManageActivity";
    private LinearLayout lytRootUI;
    public static FingerPrintModel addData;
    private ImageView ivRefresh = null;
    private ImageView ivBack = null;

    public static FingerPrintDecActivity me() {
        return me;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        App.fingerPrintDecActivity = this;
        super.onCreate(savedInstanceState);
        me = this;
        setContentView(R.layout.activity_finger_print_dec);

        assignViews();
        initViews();
    }

    private void assignViews() {
        ivBack = findViewById(R.id.iv_back);
        lytRootUI = findViewById(R.id.lyt_root);
    }

    /**
     * 往Views上设置值
     */
    private void initViews() {
        initData();
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is given this listener, so any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.currentActivity = this;
        // Sends SEND_ENTER_DEL_FINGER_PRINT_MODE to the App proxy handler each time this screen comes
        // to the front. FingerPrintAddActivity sends SEND_ENTER_ADD_FINGER_PRINT_MODE instead, and
        // both send SEND_BACK_TO_FINGER_PRINT_COMMON_MODE on stop.
        App.mProxyHandler.sendEmptyMessage(Constant.SEND_ENTER_DEL_FINGER_PRINT_MODE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop also runs when another screen covers this one, so common mode is restored then
        // too, and delete mode is requested again by onResume on return.
        App.mProxyHandler.sendEmptyMessage(Constant.SEND_BACK_TO_FINGER_PRINT_COMMON_MODE);
    }

    private void initData() {
    }
}
