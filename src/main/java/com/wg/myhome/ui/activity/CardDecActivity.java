/*
 * A screen for removing cards, with the same structure as the add screen but for delete-card mode.
 * onCreate stores the instance in App.cardDecActivity and in the static me field. Resuming makes
 * it App.currentActivity and sends the enter-delete-mode message through App.mProxyHandler;
 * stopping sends the common-mode message. Its only active control is the back button, which
 * finishes it.
 */
package com.wg.myhome.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wg.myhome.App;
import com.wg.myhome.R;
import com.wg.myhome.kit.Constant;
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
        me = this ;


        setContentView(R.layout.activity_card_dec);

        assignViews();
        initViews();
    }

    /**
     * Returns the instance stored by the latest onCreate, or null before any instance exists.
     */
    public static CardDecActivity me(){
        return me;
    }
    /**
     * Must run after setContentView so findViewById resolves against activity_card_dec; initViews
     * then relies on ivBack being non-null.
     */
    private void assignViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);

        lytRootUI = (LinearLayout) findViewById(R.id.lyt_root);
    }

    private void initViews() {
        initData();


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
        // currentActivity is updated before SEND_ENTER_DEL_CARD_MODE is sent to the proxy handler.
        App.currentActivity = this;
        App.mProxyHandler.sendEmptyMessage(Constant.SEND_ENTER_DEL_CARD_MODE);
    }

    /**
     * Sends SEND_BACK_TO_CARD_COMMON_MODE when the screen stops, so each visit sends
     * SEND_ENTER_DEL_CARD_MODE on resume and then SEND_BACK_TO_CARD_COMMON_MODE on stop.
     */
    protected void onStop() {
        super.onStop();

        App.mProxyHandler.sendEmptyMessage(Constant.SEND_BACK_TO_CARD_COMMON_MODE);
    }

    public static CardModel addData = null;

    private void initData() {

    }

}
