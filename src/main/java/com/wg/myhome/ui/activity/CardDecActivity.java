package com.wg.myhome.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wg.myhome.App;
import com.wg.myhome.R;
import com.wg.myhome.model.CardModel;

public class CardDecActivity extends AppCompatActivity implements View.OnClickListener{
    private String TAG = "CardDecActivity";
    private static CardDecActivity me;

    private ImageView ivRefresh = null;
    private ImageView ivBack = null;

    private LinearLayout lytRootUI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        App.cardDecActivity = this;
        super.onCreate(savedInstanceState);
        // me() returns the most recently created instance; nothing in this class resets it.
        me = this ;


        setContentView(R.layout.activity_card_dec);

        assignViews();
        initViews();
    }

    public static CardDecActivity me(){
        return me;
    }
    private void assignViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);

        lytRootUI = (LinearLayout) findViewById(R.id.lyt_root);
    }

    private void initViews() {
        initData();
        LayoutInflater inflater = LayoutInflater.from(this);


        ivBack.setOnClickListener(this);
    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // currentActivity is updated before message 1297 is sent to the proxy handler.
        App.currentActivity = this;
        App.mProxyHandler.sendEmptyMessage(1297);
    }

    /**
     * Sends 1298 when the screen stops, so each visit sends 1297 on resume and then 1298 on stop.
     */
    protected void onStop() {
        super.onStop();

        App.mProxyHandler.sendEmptyMessage(1298);
    }

    public static CardModel addData = null;

    private void initData() {

    }

}
