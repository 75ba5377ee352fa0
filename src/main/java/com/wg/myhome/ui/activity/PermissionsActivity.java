/*
 * Screen without a layout that runs a runtime permission request on behalf of another activity.
 * The caller uses startActivityForResult with the permission names. onCreate keeps only the names
 * not granted yet and finishes at once with RESULT_OK when none remain. Otherwise it asks the
 * system, and the answer in onRequestPermissionsResult sets the result. It also stores itself in
 * App.permissionsActivity.
 */
package com.wg.myhome.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.wg.myhome.App;
import com.wg.myhome.ble.PermissionsChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions it is given that are not granted yet, then finishes with RESULT_OK
 * when all are granted or RESULT_CANCELED when one is refused.
 */
public class PermissionsActivity extends AppCompatActivity {

    /**
     * Intent extra key holding the String array of permission names.
     */
    private static final String EXTRA_PERMISSIONS = "com.wg.myhome.permissions";
    /**
     * Code for the system request only; it is separate from the caller's requestCode, which is
     * what the caller's result comes under.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.permissionsActivity = this;

        PermissionsChecker checker = new PermissionsChecker(this);
        List<String> missing = new ArrayList<>();
        // Each name is checked on its own so only missing ones are requested: given two names with
        // the first already granted, the system is asked for the second alone.
        for (String permission : getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)) {
            if (checker.lacksPermissions(permission)) {
                missing.add(permission);
            }
        }

        if (missing.isEmpty()) {
            setResult(RESULT_OK);
            finish();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to other requests leave the screen open.
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // An empty result means the request was interrupted: counted as refused.
        boolean granted = grantResults.length > 0;
        // One denial is enough: {GRANTED, DENIED} ends with RESULT_CANCELED.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        setResult(granted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
