/*
 * Shows scanned devices as tappable rows and lets the user pick several of them. getView binds
 * each DeviceDataModel to a row: name, MAC, and a selected or unselected look taken from
 * isSelected(). Tapping a row flips that flag on the model itself, redraws the list, and posts a
 * message to the handler given to the constructor, so the screen holding the adapter can add the
 * device to its own selection or drop it.
 */
package com.wg.myhome.ui.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wg.myhome.R;
import com.wg.myhome.model.DeviceDataModel;
import com.wg.myhome.ui.activity.ScanActivity;

import java.util.List;

public class ScanListViewAdapter extends BaseAdapter implements View.OnClickListener {

    private List<DeviceDataModel> mData;

    private LayoutInflater mInflater;
    /**
     * Receives the add and delete selection messages built in onClick.
     */
    private Handler mMainHandler;

    public ScanListViewAdapter(LayoutInflater inflater,
                               List<DeviceDataModel> data,
                               Handler mainHandler) {
        mInflater = inflater;
        mData = data;
        this.mMainHandler = mainHandler;
    }

    /**
     * Returns the held list, not a copy, so selection flags set in onClick show up here.
     */
    public List<DeviceDataModel> getData(){
        return this.mData;
    }

    public void updateData(List<DeviceDataModel> data){
        mData = data;
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the held list in place, which is also the caller's list.
        mData.clear();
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

        if(convertView == null){
            // A new row is made only when no recycled one is offered; a recycled row keeps its old
            // contents until the lines below overwrite them.
            convertView = mInflater.inflate(R.layout.scan_list_item,null);
        }


        TextView tvName = (TextView) convertView.findViewById(R.id.iv_device_name);

        // A custom name over 32 characters is shown as its first 32 plus "...", 35 characters in
        // all; a shorter one whole. Without a custom name getDcName() is shown.
        if(item.getDcCustomName() != null && item.getDcCustomName().length() > 32){
            tvName.setText(item.getDcCustomName().substring(0,32) + "...");
        }else if(item.getDcCustomName() != null && item.getDcCustomName().length() > 0){
            tvName.setText(item.getDcCustomName());
        }else {
            tvName.setText(item.getDcName());
        }

        TextView tvMAC = (TextView) convertView.findViewById(R.id.iv_mac);
        tvMAC.setText(item.getDcMac());

        ImageView ivSel = (ImageView) convertView.findViewById(R.id.iv_sel);
        ImageView ivUnSel = (ImageView) convertView.findViewById(R.id.iv_unsel);
        FrameLayout lytFrame = (FrameLayout) convertView.findViewById(R.id.lyt_bg);

        // Both branches set every view state, so a recycled row never keeps the look of the device
        // it showed before.
        if(item.isSelected()){
            ivSel.setVisibility(View.VISIBLE);
            ivUnSel.setVisibility(View.GONE);
            lytFrame.setBackgroundResource(R.drawable.wg_round_corner_blue);
        }else {
            ivSel.setVisibility(View.GONE);
            ivUnSel.setVisibility(View.VISIBLE);
            lytFrame.setBackgroundResource(android.R.color.transparent);
        }

        ivSel.setTag(item);
        ivUnSel.setTag(item);
        // The tag is reset on each bind, so onClick reads the device now shown in the row, not the
        // one first bound to it.
        convertView.setTag(item);

        convertView.setOnClickListener(this);


        return convertView;
    }

    /**
     * Toggles the selection of the tapped device and reports the change to the main handler
     * (HANDLE_MSG_ADD_SEL_DATA when selected, HANDLE_MSG_DEL_SEL_DATA when deselected).
     */
    @Override
    public void onClick(View v) {
        DeviceDataModel model = (DeviceDataModel) v.getTag();

        if(model.isSelected()){
            model.setSelected(false);
            // updateData with the same list only requests a redraw, which swaps the row's icons
            // and background to match the new flag.
            updateData(mData);
            Message msg = new Message();
            msg.what = ScanActivity.HANDLE_MSG_DEL_SEL_DATA;
            msg.obj = model;
            mMainHandler.sendMessage(msg);


        }else {
            model.setSelected(true);
            Message msg = new Message();
            updateData(mData);
            msg.what = ScanActivity.HANDLE_MSG_ADD_SEL_DATA;
            msg.obj = model;
            mMainHandler.sendMessage(msg);
        }
    }
}
