/*
 * Shows CardModel rows from a list the owner supplies and replaces through updateData. getView
 * fills the name, save code and card code. It shows the permission boxes only for a double-lock
 * App.currentDevice and tags each control with its card, so onClick knows the row. Rename and
 * delete become messages to mainHandler. A box click puts its own tick back, records the box, the
 * wanted value, the combined permission and the card in App fields, then sends
 * SEND_SET_CARD_LOCK_PERMISSION to App.mProxyHandler.
 */
package com.wg.myhome.ui.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.wg.myhome.App;
import com.wg.myhome.R;
import com.wg.myhome.kit.Constant;
import com.wg.myhome.model.CardModel;

import java.util.Arrays;
import java.util.List;

/**
 * Adapter over the lock's IC cards. Rename and delete go to mainHandler; on double-lock
 * devices the lock 1 and lock 2 boxes ask the lock to change the permission, and the box changes
 * only when the lock agrees (App's reply to the permission command sets App.ckBox).
 */
public class CardListViewAdapter extends BaseAdapter implements View.OnClickListener {

    private List<CardModel> mData;

    private LayoutInflater mInflater;
    private Handler mMainHandler;

    public CardListViewAdapter(LayoutInflater inflater,
                                      List<CardModel> data,
                                      Handler mainHandler) {
        mInflater = inflater;
        mData = data;
        this.mMainHandler = mainHandler;
    }

    public void updateData(List<CardModel> data){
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

        // The card code below is masked with 0xFFFFFFFFL to read the int as unsigned: 0xA1B2C3D4
        // is negative as an int but shows as 2712847316.
        CardModel item = (CardModel) getItem(position);

        if(convertView == null){
            // Inflated without a parent; a recycled row is refilled below instead.
            convertView = mInflater.inflate(R.layout.card_list_item,null);
        }

        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_save_code)).setText(String.valueOf(item.getSaveCode()));
        ((TextView) convertView.findViewById(R.id.tv_code)).setText(String.valueOf(item.getCardCode() & 0xFFFFFFFFL));

        CheckBox ckLock1 = (CheckBox) convertView.findViewById(R.id.ck_lock1);
        CheckBox ckLock2 = (CheckBox) convertView.findViewById(R.id.ck_lock2);
        // With no current device the boxes stay hidden.
        boolean isDoubleLock = App.currentDevice != null && App.currentDevice.isDoubleLockDevice();
        convertView.findViewById(R.id.lyt_perm).setVisibility(isDoubleLock ? View.VISIBLE : View.GONE);
        ckLock1.setChecked(item.isHaveLock1Perm());
        ckLock2.setChecked(item.isHaveLock2Perm());

        // Tags are reset on every bind because a recycled row may have shown another card.
        int[] controls = {R.id.btn_rename, R.id.btn_delete, R.id.ck_lock1, R.id.ck_lock2};
        for (int id : controls) {
            View control = convertView.findViewById(id);
            control.setTag(item);
            control.setOnClickListener(this);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        CardModel model = (CardModel) v.getTag();
        Message msg = new Message();

        switch (v.getId()) {
            case R.id.btn_rename:
                msg.what = Constant.MODIFY_CARD_NAME;
                // The rename handler gets the card together with its current name.
                msg.obj = Arrays.<Object>asList(model, model.getName());
                mMainHandler.sendMessage(msg);
                break;
            case R.id.btn_delete:
                msg.what = Constant.ASK_DEL_CARD;
                msg.obj = model;
                mMainHandler.sendMessage(msg);
                break;
            default: {
                // Only the two boxes reach here.
                CheckBox box = (CheckBox) v;
                boolean wanted = box.isChecked();
                // The click has already toggled the box, so isChecked is the wanted value; setting
                // it back keeps the old tick until the lock's reply sets App.ckBox.
                box.setChecked(!wanted);
                // The lock not clicked keeps its stored permission.
                boolean lock1 = v.getId() == R.id.ck_lock1 ? wanted : model.isHaveLock1Perm();
                boolean lock2 = v.getId() == R.id.ck_lock2 ? wanted : model.isHaveLock2Perm();

                App.ckBox = box;
                App.ckBoxShouldVal = wanted;
                // Bit 0 is lock 1 and bit 1 is lock 2: a card with lock 1 whose lock 2 box is
                // ticked gives 1 | 2 = 3; both cleared gives 0.
                App.tmpPerm = (lock1 ? 1 : 0) | (lock2 ? 2 : 0);
                App.currentCard = model;

                msg.what = Constant.SEND_SET_CARD_LOCK_PERMISSION;
                // arg1 carries the card's save code and arg2 the new permission.
                msg.arg1 = model.getSaveCode();
                msg.arg2 = App.tmpPerm;
                App.mProxyHandler.sendMessage(msg);
            }
            break;
        }
    }
}
