/*
 * Shows the saved locks as rows with name, mac, connection and lock state. getView tags each row's
 * four controls with its DeviceDataModel, and onClick turns a tap into a message code for
 * mainHandler. The handler reads the tapped lock from App.currentDevice rather than from the
 * message. Setting App.currentDevice also decides whether the card and fingerprint adapters show
 * their permission boxes.
 */
package com.wg.myhome.ui.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wg.myhome.App;
import com.wg.myhome.R;
import com.wg.myhome.kit.Constant;
import com.wg.myhome.model.DeviceDataModel;

import java.util.List;

/**
 * Adapter over the saved locks. Each row's connect, unlock, setting and delete controls make the
 * row's lock App.currentDevice and then send their code to mainHandler.
 */
public class DeviceListViewAdapter extends BaseAdapter implements View.OnClickListener {

    private List<DeviceDataModel> mData;

    private LayoutInflater mInflater;
    private Handler mMainHandler;

    public DeviceListViewAdapter(LayoutInflater inflater,
                                 List<DeviceDataModel> data,
                                 Handler mainHandler) {
        mInflater = inflater;
        mData = data;
        this.mMainHandler = mainHandler;
    }

    public void updateData(List<DeviceDataModel> data){
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DeviceDataModel item = (DeviceDataModel) getItem(position);

        // Only a fresh row is inflated; a recycled one is refilled below.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.device_list_item,null);
        }

        TextView tvName = (TextView) convertView.findViewById(R.id.tv_device_name);
        // A non-empty custom name wins; null or "" falls back to the lock's own name.
        if(item.getDcCustomName() != null && item.getDcCustomName().length() > 0){
            tvName.setText(item.getDcCustomName());
        }else {
            tvName.setText(item.getDcName());
        }

        ((TextView) convertView.findViewById(R.id.tv_device_mac)).setText(item.getDcMac());
        ((TextView) convertView.findViewById(R.id.tv_connect_state)).setText(
                item.isConnected() ? R.string.word_connected : R.string.word_disconnected);
        ((TextView) convertView.findViewById(R.id.tv_lock_state)).setText(
                item.isLocked() ? R.string.word_locked : R.string.word_unlocked);

        // Connection and lock state above are read from the model when the row is bound, so they
        // change on screen only after the list is bound again.
        int[] controls = {R.id.btn_connect, R.id.btn_unlock, R.id.btn_setting, R.id.btn_delete};
        for (int id : controls) {
            View control = convertView.findViewById(id);
            control.setTag(item);
            control.setOnClickListener(this);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Set before any message is sent, because every code below carries no data of its own.
        App.currentDevice = (DeviceDataModel) v.getTag();

        switch (v.getId()) {
            case R.id.btn_connect:
                mMainHandler.sendEmptyMessage(Constant.DO_CONNECT_DEVICE);
                break;
            case R.id.btn_unlock:
                mMainHandler.sendEmptyMessage(Constant.DO_ENTER_PUBLIC_PWD_UNLOCK);
                break;
            case R.id.btn_setting:
                mMainHandler.sendEmptyMessage(Constant.ON_SETTING_CLICK);
                break;
            case R.id.btn_delete:
                mMainHandler.sendEmptyMessage(Constant.ASK_DELETE_DEVICE);
                break;
        }
    }
}
