/*
 * Feeds a list view with one row per Wi-Fi scan result, each row showing only the SSID. The
 * adapter holds the list given to it rather than a copy, so updateData swaps in a new list and
 * clear empties the held list in place, each followed by a redraw request.
 */
package com.wg.myhome.ui.adapter;

import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wg.myhome.R;

import java.util.List;

public class SSIDListViewAdapter  extends BaseAdapter {

    private List<ScanResult> mData;

    private LayoutInflater mInflater;


    public SSIDListViewAdapter(LayoutInflater inflater, List<ScanResult> data) {
        mInflater = inflater;
        mData = data;
    }

    public void updateData(List<ScanResult> results){
        mData = results;
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the list object itself, so whoever passed it in sees it empty too.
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

        ScanResult item = (ScanResult) getItem(position);

        if(convertView == null){
            convertView = mInflater.inflate(R.layout.ssid_list_item,null);
        }

        TextView tvSSID = (TextView) convertView.findViewById(R.id.tv_ssid);
        tvSSID.setText(item.SSID);


        return convertView;
    }
}
