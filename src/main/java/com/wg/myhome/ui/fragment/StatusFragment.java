/*
 * Shows filter and maintenance life as two seek bars that the user cannot drag, each with a
 * separate image thumb placed by hand near its bar, and offers a button that dials a fixed service
 * number. Starting values come from App.getIntKeyValue under "filter" and "mt". The image thumbs
 * are positioned from the fields filterLife and maintenanceLife, not from the bars' progress. The
 * call path checks CALL_PHONE first, asks for it if missing, and on refusal shows a dialog that
 * leads to this app's settings page.
 */
package com.wg.myhome.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.wg.myhome.App;
import com.wg.myhome.R;
import com.wg.myhome.enu.AppState;
import com.wg.myhome.jk.NotifyStateData;
import com.wg.myhome.model.AppStateModel;
import com.wg.myhome.model.DeviceDataModel;

public class StatusFragment extends Fragment implements NotifyStateData,View.OnClickListener,SeekBar.OnSeekBarChangeListener{

    private View view;
    private boolean init;
    private final String serviceCall = "tel:10086";
    private LinearLayout lytCall;
    private SeekBar seekbarFilter;
    private ImageView thumbFilter;
    private SeekBar seekbarMaintenance;
    private ImageView thumbMaintenance;


    /**
     * Read by updateThumbPos, which maps 0 to the bar's left edge and 100 to its full width;
     * changed by initViews and the setters below.
     */
    private int filterLife = 0;
    private int maintenanceLife = 0;

    /**
     * Tags the CALL_PHONE request so onRequestPermissionsResult can pick out its own answer.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_status, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        assignViews(view);
        initViews();
    }

    private void assignViews(View view) {

        lytCall = (LinearLayout) view.findViewById(R.id.lyt_call);

        seekbarFilter = (SeekBar) view.findViewById(R.id.seekbar_filter);
        thumbFilter = (ImageView) view.findViewById(R.id.thumb_filter);

        seekbarMaintenance = (SeekBar) view.findViewById(R.id.seekbar_maintenance);
        thumbMaintenance  = (ImageView) view.findViewById(R.id.thumb_maintenance);

    }

    private void initViews() {

        // Listeners are attached before setProgress below, so those progress changes already run
        // updateThumbPos through onProgressChanged.
        seekbarFilter.setOnSeekBarChangeListener(this);
        seekbarMaintenance.setOnSeekBarChangeListener(this);

        lytCall.setOnClickListener(this);

        int filter = App.getIntKeyValue("filter",0);
        int maintenance = App.getIntKeyValue("mt",0);

        // The fields are set before setProgress because onProgressChanged places the thumbs from
        // them, not from the progress value.
        filterLife = filter;
        maintenanceLife = maintenance;


        seekbarFilter.setProgress(filter);
        seekbarMaintenance.setProgress(maintenance);

        updateThumbPos();


        // the seek bars are display-only
        seekbarFilter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        seekbarMaintenance.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


    }

    @Override
    public void onResume() {

        super.onResume();

        // Before the first layout pass the bars report a width of 0, which puts each thumb at 40
        // minus half its width; placement is repeated 300 ms after resuming so it uses measured
        // widths if layout has happened by then.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateThumbPos();
            }
        },300);


    }

    public void updateThumbPos(){

        int v = this.filterLife;
        int seekWidth = seekbarFilter.getWidth();


        FrameLayout.LayoutParams filterparams = new FrameLayout.LayoutParams(thumbFilter.getLayoutParams());

        // The offset is 35, plus the value's share of the bar width, less half the thumb width,
        // plus 5. For example, value 50 on a 600-pixel bar with a 40-pixel thumb gives 35 + (300 -
        // 20) + 5 = 320. The product is taken before dividing by 100, so small values are not lost
        // to integer rounding.
        int margin = 35;
        filterparams.leftMargin = margin + ((v * seekWidth/100) - filterparams.width /2)+5;
        filterparams.bottomMargin = 0;
        filterparams.gravity = Gravity.BOTTOM;
        thumbFilter.setLayoutParams(filterparams);

        v = this.maintenanceLife;
        seekWidth = seekbarMaintenance.getWidth();
        int h = seekbarMaintenance.getHeight();

        FrameLayout.LayoutParams maintenanceparams = new FrameLayout.LayoutParams(thumbMaintenance.getLayoutParams());
        maintenanceparams.leftMargin = margin + ((v * seekWidth/100) - maintenanceparams.width /2)+5;
        // The maintenance thumb hangs from the top at the bar's height plus 25, putting it below
        // its bar, while the filter thumb sits on the bottom edge of its frame.
        maintenanceparams.topMargin = h+25;
        maintenanceparams.gravity = Gravity.TOP;

        thumbMaintenance.setLayoutParams(maintenanceparams);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lyt_call:
                obtainPermission();
                break;
            default: break;
        }
    }


    public boolean makeCall(){

        // ACTION_CALL dials straight away without the dialer's confirm step, which is why
        // CALL_PHONE must be held first.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(serviceCall)));
        return true;

    }

    public void obtainPermission(){


       // makeCall always returns true, so a granted permission ends here and the request below is
       // skipped.
       if(checkPermissionAllGranted(new String[]{Manifest.permission.CALL_PHONE})){
           if(makeCall()){
               return;
           }
       }

        requestPermissions(new String[]{Manifest.permission.CALL_PHONE},MY_PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Both thumbs are repositioned whichever bar changed, using the stored life fields.
        updateThumbPos();
    }

    private boolean checkPermissionAllGranted(String[] permissions){
        for(String permission:permissions){
            if(ContextCompat.checkSelfPermission(getActivity(),permission)!= PackageManager.PERMISSION_GRANTED){
                //只要有一个权限没有被授予，则直接返回false
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        if(requestCode == MY_PERMISSION_REQUEST_CODE){
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for(int grantResult:grantResults){
                if(grantResult!=PackageManager.PERMISSION_GRANTED){
                    isAllGranted = false;
                    break;
                }
            }

            if(isAllGranted){
                if(makeCall()){
                    return;
                }
            }else {
                // 弹出对话框
                gotoGrant();
            }
        }
    }

    private void gotoGrant(){

        // Dialog shown after refusal: its positive button opens this app's system settings page,
        // where the permission can be turned on, and the negative button just closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("拔打电话，需要访问 “允许拨打电话” 权限，请在 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                // The settings screen opens in its own task, is dropped from the back stack once
                // left and stays out of the recent-apps list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);

            }
        });
        builder.setNegativeButton("取消",null);
        builder.show();

    }


    /**
     * Setters only store the value; the caller must run updateThumbPos to move the thumb, and the
     * seek bars' progress is left as is.
     */
    public void setFilterLife(int filterLife) {
        this.filterLife = filterLife;
    }

    public void setMaintenanceLife(int maintenanceLife) {
        this.maintenanceLife = maintenanceLife;
    }

    @Override
    public void notifyData(AppStateModel appState) {

        if(appState.getState() == AppState.GOOD){
            setViewGood(appState.getData());
        }else {

            if(appState.getState() == AppState.NO_DATA){
                notifyEmptyData(appState);
            } else {
                setViewBad(appState.getMsg());
            }
        }

    }

    @Override
    public void notifyEmptyData(AppStateModel appState) {
        // Zero puts both thumbs at the left end of their bars.
        setFilterLife(0);
        setMaintenanceLife(0);

        updateThumbPos();
    }

    public void setViewBad(String msg){


    }

    public void setViewGood(DeviceDataModel model){


    }


}
