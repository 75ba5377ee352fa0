/*
 * Shows the bound device ID, stored under "did" in the private "wg" shared preferences, with "--"
 * when none is stored. It is read once when the view is created and again on each resume, so an ID
 * saved while the fragment was off screen appears on return. State updates arrive through
 * NotifyStateData: a GOOD state goes to setViewGood and every other state to setViewBad.
 */
package com.wg.myhome.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wg.myhome.R;
import com.wg.myhome.enu.AppState;
import com.wg.myhome.jk.NotifyStateData;
import com.wg.myhome.model.AppStateModel;
import com.wg.myhome.model.DeviceDataModel;

public class MiscFragment extends Fragment implements NotifyStateData {

    private View view;
    private boolean init;

    private TextView tvBindDeviceID;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_misc, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        assignViews(view);
        initViews();
    }

    private void assignViews(View v) {
        tvBindDeviceID = (TextView) v.findViewById(R.id.tv_bind_device_id);
    }

    private void initViews() {

        FragmentActivity activity = getActivity();
        // getActivity() returns null once the fragment is detached, so this line and onResume
        // assume the fragment is attached.
        String did = activity.getSharedPreferences("wg",getActivity().MODE_PRIVATE).getString("did","--");
        tvBindDeviceID.setText(did);
    }

    public void setViewBad(String msg){


    }

    public void setViewGood(DeviceDataModel model){


    }

    @Override
    public void notifyData(AppStateModel appState) {

        if(appState.getState() == AppState.GOOD){
            setViewGood(appState.getData());

        }else {
            setViewBad(appState.getMsg());
        }
    }

    /**
     * Empty-data notices leave the screen unchanged.
     */
    @Override
    public void notifyEmptyData(AppStateModel appState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        final String did = activity.getSharedPreferences("wg",getActivity().MODE_PRIVATE).getString("did","--");
        tvBindDeviceID.setText(did);
    }
}
