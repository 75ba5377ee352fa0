/*
 * Shows a screen with a single button that opens a popup menu built from the blue_tooth_menu
 * resource. The menu's add and refresh entries are claimed as handled but trigger no further work
 * here, and any other entry is passed on by returning false. State notices from NotifyStateData
 * are accepted and ignored.
 */
package com.wg.myhome.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.wg.myhome.R;
import com.wg.myhome.jk.NotifyStateData;
import com.wg.myhome.model.AppStateModel;

public class WiFiSettingFragment extends Fragment implements NotifyStateData,View.OnClickListener {

    private View view;
    private boolean init;

    private TextView tvWiFiSetting;
    private ImageView ivBlueToothMenuBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated once and reused on later calls, so the listener in initViews is set
        // again on the same view each time it is created.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_device_list, container, false);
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

        ivBlueToothMenuBtn =(ImageView) v.findViewById(R.id.iv_refresh);

    }

    private void initViews() {

        ivBlueToothMenuBtn.setOnClickListener(this);

    }

    @Override
    public void notifyData(AppStateModel appState) {

    }

    @Override
    public void notifyEmptyData(AppStateModel appState) {

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id){
            case R.id.iv_refresh:
                Log.i("kk","menu----");
                popupMenu(v);
                break;

            default:
                break;

        }
    }

    public void popupMenu(View v){

        PopupMenu popupMenu = new PopupMenu(getContext(),v);
        MenuInflater menuInflater = popupMenu.getMenuInflater();

        // Returning true marks the click as consumed; false lets the menu system handle items this
        // listener doesn't know.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.menu_id_device_add:

                        return true;

                    case R.id.menu_id_refresh:


                        return true;

                    default:
                        return false;
                }
            }
        });

        // Items are inflated into the menu before show, so the listener above sees the IDs from
        // that resource.
        menuInflater.inflate(R.menu.blue_tooth_menu, popupMenu.getMenu());

        popupMenu.show();
    }
}
