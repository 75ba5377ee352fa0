/*
 * A card-list screen for the current device. Cards are shown through CardListViewAdapter, which is
 * also given mHandler. mHandler turns ASK_DEL_CARD, ASK_CLEAR_CARD and MODIFY_CARD_NAME messages
 * into a PopConfirmation or a PopEdit with this activity as ICallBack. callOK then either sends
 * SEND_DEL_CARD to App.mProxyHandler or saves the renamed card and reloads the list. A PopWaiting
 * popup covers the card-count request and is closed by the command callbacks, by callTimeOut or in
 * onStop.
 */
package com.wg.myhome.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.wg.myhome.App;
import com.wg.myhome.R;
import com.wg.myhome.cmd.CmdCallback;
import com.wg.myhome.cmd.CmdProxy;
import com.wg.myhome.jk.ICallBack;
import com.wg.myhome.kit.Constant;
import com.wg.myhome.model.CardModel;
import com.wg.myhome.ui.adapter.CardListViewAdapter;
import com.wg.myhome.ui.pop.PopConfirmation;
import com.wg.myhome.ui.pop.PopEdit;
import com.wg.myhome.ui.pop.PopWaiting;

import java.util.ArrayList;
import java.util.List;

public class CardManageActivity extends AppCompatActivity implements View.OnClickListener, ICallBack {
    private String TAG = "CardManageActivity";
    private static CardManageActivity me;
    private ListView mListView = null;
    public CardListViewAdapter mListViewAdapter;
    private ImageView ivRefresh = null;
    private ImageView ivBack = null;

    /**
     * The list given to the adapter; updateData and the rename path in callOK replace this
     * reference and pass the same new list to the adapter.
     */
    public List<CardModel> mCardList = new ArrayList<CardModel>();


    private LinearLayout lytRootUI;

    private ImageView btnAdd = null;
    private ImageView btnDec = null;
    private ImageView btnClear = null;

    /**
     * The current wait popup, or null; closeWaiting, callTimeOut and onStop close it and reset the
     * field to null.
     */
    private PopWaiting popWaiting = null;

    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        App.cardManageActivity = this;
        super.onCreate(savedInstanceState);
        me = this;
        setContentView(R.layout.activity_card_manage);

        assignViews();
        initViews();
    }

    public static CardManageActivity me() {
        return me;
    }

    private void assignViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivRefresh = (ImageView) findViewById(R.id.iv_refresh);
        mListView = (ListView) findViewById(R.id.lv_card_list);


        lytRootUI = (LinearLayout) findViewById(R.id.lyt_root);

        btnAdd = (ImageView) findViewById(R.id.btn_add);
        btnDec = (ImageView) findViewById(R.id.btn_dec);
        btnClear = (ImageView) findViewById(R.id.btn_clear);


    }

    private void initViews() {

        LayoutInflater inflater = LayoutInflater.from(this);
        // The adapter is built over mCardList and given mHandler, the handler that raises the
        // delete and rename popups.
        mListViewAdapter = new CardListViewAdapter(inflater, mCardList, mHandler);
        mListView.setAdapter(mListViewAdapter);

        ivRefresh.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        btnAdd.setOnClickListener(this);
        btnDec.setOnClickListener(this);
        btnClear.setOnClickListener(this);
    }

    /**
     * Clear does not send a command directly; it goes through mHandler case ASK_CLEAR_CARD, which first asks
     * for confirmation.
     */
    public void onClick(View v) {
        Message msg;
        switch (v.getId()) {
            case R.id.iv_refresh:

                // Any earlier wait popup is closed before a new 5000 ms one takes its place, so
                // repeated refresh taps leave only one popup open.
                if (popWaiting != null) {
                    popWaiting.close(null);
                }
                popWaiting = new PopWaiting(this, lytRootUI, this, 5000);
                // This activity is passed as the popup's callback, so the popup's timeout arrives
                // at callTimeOut with POP_TYPE_WAITING.
                App.mProxyHandler.sendEmptyMessage(Constant.SEND_GET_CARD_TOTAL_COUNT);

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_add:
                // Adding and removing each open their own screen, whose onResume and onStop switch
                // the card mode.
                App.toActivity(App.cardManageActivity, CardAddActivity.class);
                break;

            case R.id.btn_dec:

                App.toActivity(App.cardManageActivity, CardDecActivity.class);
                break;
            case R.id.btn_clear:
                msg = new Message();
                msg.what = Constant.ASK_CLEAR_CARD;
                msg.arg1 = 0;//当前未使用
                mHandler.sendMessage(msg);
                break;
        }
    }

    /**
     * 关闭"请等待"
     */
    public void closeWaiting() {
        // Does nothing when no popup is open; setting the field to null stops a second call from
        // closing the same popup again.
        if (popWaiting != null) {
            popWaiting.close(null);
            popWaiting = null;
        }
    }

    /**
     * The command setup runs 800 ms later on the main thread. It builds a 3000 ms wait popup and
     * installs a CmdProxy that carries SEND_GET_CARD_TOTAL_COUNT and the callbacks below.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();
        App.currentActivity = this;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                //将请等待加载出来，给界面刷新反馈：
                final Message msg = new Message();
                msg.what = Constant.SEND_GET_CARD_TOTAL_COUNT;
                popWaiting = new PopWaiting(CardManageActivity.this, lytRootUI, CardManageActivity.this, 3000);

                //配置指令超时处理
                CmdCallback mCallback = new CmdCallback() {
                    @Override
                    public void onSuccess() {//成功后就关闭"请等待"
                        if (popWaiting != null) {
                            popWaiting.close(null);
                        }
                    }

                    @Override
                    public void onFailed() {
                        // The failure path closes the popup the same way, then shows the localized
                        // word_fail text as a toast.
                        if (popWaiting != null) {
                            popWaiting.close(null);
                        }

                        String temp = (String) getResources().getText(R.string.word_fail);
                        App.me().toast(temp);
                    }
                };

                //设置还有个指令超时处理，关闭请等待的窗口
                App.setCmdProxy(new CmdProxy(msg, mCallback));
            }
        };
        handler.postDelayed(runnable, 800);//延迟800毫秒执行
    }

    protected void onStop() {
        super.onStop();
        // Removing pending callbacks keeps the 800 ms setup from running after the screen has
        // stopped, where it would open a popup and install a proxy on a hidden screen.
        handler.removeCallbacksAndMessages(null);
        // An open popup is closed and cleared; the command proxy is set to null in either case.
        if (popWaiting != null) {
            popWaiting.close(null);
            popWaiting = null;
            App.setCmdProxy(null);
        }
        App.setCmdProxy(null);
    }

    /**
     * Points mCardList at l and passes the same list to the adapter, so later reads of mCardList
     * see the list just shown.
     */
    public void updateData(List<CardModel> l) {
        mCardList = l;
        mListViewAdapter.updateData(l);
    }

    private PopConfirmation popConfirmation = null;
    private PopEdit popCardNameModify = null;
    /**
     * The card taken from the last MODIFY_CARD_NAME message; callOK renames and saves this object
     * when the edit popup is confirmed.
     */
    private CardModel editCardObject = null;
    /**
     * Created during construction on the main thread, so its messages are handled there. Each case
     * stores its popup in a field, replacing whatever popup that field held before.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<Object> popDatas;
            switch (msg.what) {
                case Constant.ASK_DEL_CARD://点击确定删除卡
                    String title = (String) CardManageActivity.this.getResources().getText(R.string.pop_title_confirm);
                    String msgstring = (String) CardManageActivity.this.getResources().getText(R.string.pop_word_confirm_delete_card);
                    // msg.obj must be a CardModel; only its save code travels with the popup, and
                    // callOK later receives it as an Integer arg.
                    CardModel cm = (CardModel) msg.obj;
                    popConfirmation = new PopConfirmation(CardManageActivity.this, lytRootUI, title, msgstring);
                    popConfirmation.setCallback(CardManageActivity.this);
                    popConfirmation.setWhoAndArg(Constant.ASK_DEL_CARD, cm.getSaveCode());//存着备着该卡的code值
                    popConfirmation.showPopupWindow();
                    break;

                case Constant.ASK_CLEAR_CARD://点击清空所以卡
                    String title1 = (String) CardManageActivity.this.getResources().getText(R.string.pop_title_confirm);
                    String msgstring1 = (String) CardManageActivity.this.getResources().getText(R.string.pop_word_confirm_clear_card);

                    popConfirmation = new PopConfirmation(CardManageActivity.this, lytRootUI, title1, msgstring1);
                    popConfirmation.setCallback(CardManageActivity.this);
                    // Clearing uses arg 0 because no single card is involved; callOK does not read
                    // arg for this flag.
                    popConfirmation.setWhoAndArg(Constant.ASK_CLEAR_CARD, 0);//存0备
                    popConfirmation.showPopupWindow();
                    break;

                case Constant.MODIFY_CARD_NAME://点击编辑卡的名字

                    // msg.obj must be a list with the CardModel first and its current name second;
                    // the name is passed to PopEdit as oldName.
                    popDatas = (List<Object>) msg.obj;
                    CardModel cardModel = (CardModel) popDatas.get(0);
                    editCardObject = cardModel;
                    String oldName = (String) popDatas.get(1);
                    String popTitle = (String) CardManageActivity.this.getResources().getText(R.string.pop_title_card_name_modify);
                    popCardNameModify = new PopEdit(CardManageActivity.this, lytRootUI, popTitle, oldName, CardManageActivity.this);
                    // Only the POP_TYPE_EDIT branch of callOK handles flag MODIFY_CARD_NAME.
                    popCardNameModify.setWhoAndArg(Constant.MODIFY_CARD_NAME, 0);
                    break;

            }
        }
    };

    private void initData() {

    }

    /**
     * Cancelling any popup does nothing, so editCardObject and the popup fields keep their last
     * values.
     */
    @Override
    public void callCancel(int type, int flag, Object arg) {//取消

    }

    @Override
    public void callOK(int type, int flag, Object arg) {//点击确定
        // flag is the code given to setWhoAndArg, so ASK_DEL_CARD and ASK_CLEAR_CARD here match the handler cases.
        if (type == Constant.POP_TYPE_CONFIRM) {//dialog 点击确定
            if (flag == Constant.ASK_DEL_CARD) {//待删除的卡
                // For a card with save code 7 this sends SEND_DEL_CARD with arg1 1 and arg2 7.
                Message m = new Message();
                m.what = Constant.SEND_DEL_CARD;
                m.arg1 = 1;//表示命令有回送数据
                m.arg2 = (Integer) arg;//被删除卡的code值
                App.mProxyHandler.sendMessage(m);
            } else if (flag == Constant.ASK_CLEAR_CARD) {//清空所有卡

                // Clearing reuses SEND_DEL_CARD; it differs from a single delete only in arg1 0
                // and arg2 0, in place of 1 and the card's save code.
                Message m = new Message();
                m.what = Constant.SEND_DEL_CARD;
                m.arg1 = 0;//表示命令有回送发送而已
                m.arg2 = 0;
                App.mProxyHandler.sendMessage(m);
            }
        } else if (type == Constant.POP_TYPE_EDIT) {
            if (flag == Constant.MODIFY_CARD_NAME) {//修改名称备注
                // arg is the edited text. editCardObject was set by the MODIFY_CARD_NAME case that
                // opened this popup. The name is toasted and saved on that card, and the list is
                // then fetched again with CardModel.getCardList for App.currentDevice's DcMac, so
                // the view shows the saved name.
                String name = (String) arg;
                App.me().toast(name);
                editCardObject.setName(name);
                CardModel.saveCardInfo(editCardObject);
                List<CardModel> l = CardModel.getCardList(App.currentDevice.getDcMac());
                mCardList = l;
                mListViewAdapter.updateData(l);
            }
        }
    }

    @Override
    public void callTimeOut(int type, int flag, Object arg) {//命令超时处理

        // Only POP_TYPE_WAITING is treated as a command timeout; it closes the wait popup and drops the
        // command proxy.
        if (type == Constant.POP_TYPE_WAITING) {
            if (popWaiting != null) {
                popWaiting.close(null);
                popWaiting = null;
                App.setCmdProxy(null);
            }
        }
    }
}
