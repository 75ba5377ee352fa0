/*
 * Shows indoor air readings for a device as text fields and reacts to state updates through
 * NotifyStateData. notifyData routes a GOOD state to setViewGood, NO_DATA to notifyEmptyData,
 * which puts "--" in every reading and the last-update placeholder, and any other state to
 * setViewBad with the state's message. The text fields are looked up again each time the view is
 * created, so they must be assigned before any notify call arrives.
 */
package com.wg.myhome.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wg.myhome.R;
import com.wg.myhome.enu.AppState;
import com.wg.myhome.jk.NotifyStateData;
import com.wg.myhome.model.AppStateModel;
import com.wg.myhome.model.DeviceDataModel;

public class IAQFragment extends Fragment implements NotifyStateData {

    private TextView tv_air_lvl;
    private TextView tv_temperature;
    private TextView tv_humidity;
    private TextView tv_co2;
    private TextView tv_pm25;
    private TextView tv_lastupdate;


    private View view;
    private boolean init;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in a field and handed back on later calls, so the layout is
        // built once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_iaq, container, false);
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
        tv_air_lvl = (TextView) view.findViewById(R.id.tv_air_lvl);
        tv_temperature = (TextView) view.findViewById(R.id.tv_temperature);
        tv_humidity = (TextView) view.findViewById(R.id.tv_humidity);
        tv_co2 = (TextView) view.findViewById(R.id.tv_co2);
        tv_pm25 = (TextView) view.findViewById(R.id.tv_pm25);
        tv_lastupdate = (TextView) view.findViewById(R.id.tv_last_update);

    }

    private void initViews() {



    }

    private void setLastUpdateTime(String ts){
        // Null or empty timestamps fall back to the "--:--" placeholder; for example "10:30" shows
        // as "Last update [10:30]".
        if(ts != null && ts.length()>0){
            tv_lastupdate.setText("Last update [" + ts + "]");
        }else {
            tv_lastupdate.setText("Last update [--:--]");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setViewGood(DeviceDataModel model){

        String strLvl = getAirLevelString(model);

        // Only the air level field is written here; the other readings keep whatever they last
        // showed.
        tv_air_lvl.setText(strLvl);

    }

    public void setViewBad(String msg){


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
        // Resets the five readings whatever appState holds; the argument is not read.
        tv_air_lvl.setText("--");
        tv_temperature.setText("--");
        tv_humidity.setText("--");
        tv_co2.setText("--");
        tv_pm25.setText("--");

        tv_lastupdate.setText("Last update [--:--]");

    }

    public String getAirLevelString(DeviceDataModel model){
        String strLvl = "";

        return strLvl;
    }

}
