/*
 * Shows the fingerprint records stored for the current device and sends fingerprint commands to
 * the device. Each onResume waits 800 ms, then hands App.setCmdProxy a CmdProxy that carries
 * SEND_GET_FINGER_PRINT_TOTAL_COUNT and callbacks that close the waiting popup. The refresh button
 * posts the same command straight to App.mProxyHandler. Row actions and the clear button post to
 * mHandler, which opens a confirmation or edit popup with this activity as its ICallBack. callOK
 * then turns the user's choice into a SEND_DEL_FINGER_PRINT message, or saves a renamed record and
 * reloads the list. Other code reaches the screen through me() or App.fingerPrintManageActivity
 * and pushes new data with updateData.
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
import com.wg.myhome.model.FingerPrintModel;
import com.wg.myhome.ui.adapter.FingerPrintListViewAdapter;
import com.wg.myhome.ui.pop.PopConfirmation;
import com.wg.myhome.ui.pop.PopEdit;
import com.wg.myhome.ui.pop.PopWaiting;

import java.util.ArrayList;
import java.util.List;

public class FingerPrintManageActivity extends AppCompatActivity implements View.OnClickListener,ICallBack{
	private String TAG = "FingerPrintManageActivity";
	/**
	 * Set in onCreate and returned by me(). Nothing in this class clears it, so it keeps pointing
	 * at the last created instance.
	 */
	private static FingerPrintManageActivity me;
	private ListView mListView = null;
	private ImageView ivRefresh = null;
	private ImageView ivBack = null;
	public FingerPrintListViewAdapter mListViewAdapter;
	/**
	 * The list is replaced, not changed in place, by updateData and by callOK. The adapter sees
	 * each new list only because those methods also call mListViewAdapter.updateData.
	 */
	public List<FingerPrintModel> mFingerPrintList = new ArrayList<FingerPrintModel>();
	private LinearLayout lytRootUI;
	private ImageView btnAdd = null;
	private ImageView btnDec = null;
	private ImageView btnClear = null;
	private PopWaiting popWaiting = null;
	private boolean isShow = false;
	//删除
	private PopConfirmation popConfirmation = null;
	//指纹名称修改
	private PopEdit popFingerPrintNameModify = null;
	/**
	 * The record being renamed. The MODIFY_FINGER_PRINT_NAME case in mHandler sets it, and callOK
	 * reads it when the edit popup confirms.
	 */
	private FingerPrintModel editFingerPrintObject = null;
	
	public static FingerPrintManageActivity me(){
		return me;

	}
	//region 覆盖(Override)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate. onClick passes this reference to App.toActivity as the
		// starting context for the add and dec screens.
		App.fingerPrintManageActivity = this;
		super.onCreate(savedInstanceState);
		me=this;
		setContentView(R.layout.activity_finger_print_manage);
		// assignViews must run first, because initViews uses the views it looks up. Swapping the
		// two calls would leave the fields null.
		assignViews();
		initViews();

	}

	private void assignViews() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivRefresh = (ImageView) findViewById(R.id.iv_refresh);
		mListView = (ListView)findViewById(R.id.lv_finger_print_list);
		lytRootUI = (LinearLayout) findViewById(R.id.lyt_root);
		btnAdd = (ImageView) findViewById(R.id.btn_add);
		btnDec = (ImageView) findViewById(R.id.btn_dec);
		btnClear = (ImageView) findViewById(R.id.btn_clear);
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// The adapter starts with the current list object and receives mHandler, which lets its
		// rows post delete and rename requests.
		mListViewAdapter = new FingerPrintListViewAdapter(inflater,mFingerPrintList,mHandler);
		mListView.setAdapter(mListViewAdapter);
		ivRefresh.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnDec.setOnClickListener(this);
		btnClear.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			FingerPrintManageActivity.this.finish();
			break;
		case R.id.iv_refresh:
			// Any earlier waiting popup is closed first, so popWaiting refers to at most one open
			// popup.
			if(popWaiting != null){
				popWaiting.close(null);
			}
			popWaiting = new PopWaiting(FingerPrintManageActivity.this,lytRootUI,this,5000);
            // Unlike the load in onResume, this path goes straight to App.mProxyHandler and
            // installs no CmdCallback.
            App.mProxyHandler.sendEmptyMessage(Constant.SEND_GET_FINGER_PRINT_TOTAL_COUNT);
			break;
		case R.id.btn_add:
			App.toActivity(App.fingerPrintManageActivity,FingerPrintAddActivity.class);
			break;
		case R.id.btn_dec:
			App.toActivity(App.fingerPrintManageActivity,FingerPrintDecActivity.class);
			break;
		// Clear is posted to mHandler as ASK_CLEAR_FINGER_PRINT so it takes the same confirmation path as deleting a
		// single row.
		case R.id.btn_clear:
			Message msg = new Message();
			msg.what = Constant.ASK_CLEAR_FINGER_PRINT;
			// The ASK_CLEAR_FINGER_PRINT case in mHandler does not read arg1.
			msg.arg1 = 0;
			mHandler.sendMessage(msg);
			break;
		}

	}

	/**
	 * Unlike the CmdCallback handlers in onResume, which only close the popup, this also clears
	 * the reference.
	 */
	public void closeWaiting()
	{
		if(popWaiting != null){
			popWaiting.close(null);
			popWaiting = null;
		}
	}
    /**
     * A separate handler for the delayed load only. onStop can then cancel that load with
     * removeCallbacksAndMessages(null) without touching mHandler.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();
        App.currentActivity = this;
        // Runs on every resume, including the return from the add and dec screens, so the count is
        // fetched again after those screens finish.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg1 = new Message();
                msg1.what = Constant.SEND_GET_FINGER_PRINT_TOTAL_COUNT;
                popWaiting = new PopWaiting(FingerPrintManageActivity.this,lytRootUI,FingerPrintManageActivity.this,3000);
                CmdCallback callback = new CmdCallback() {
                    @Override
                    public void onSuccess() {
                        if(popWaiting != null){
                            popWaiting.close(null);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if(popWaiting != null){
                            popWaiting.close(null);
                        }
                        // On failure the popup closes and the word_fail string is shown as a
                        // toast. On success the popup only closes.
                        String failMsg = (String)getResources().getText(R.string.word_fail);
                        App.me().toast(failMsg);
                    }
                };
                CmdProxy cmdProxy = new CmdProxy(msg1,callback);
                App.setCmdProxy(cmdProxy);
            }
        },800);
    }


    @Override
	protected void onStop() {
		super.onStop();
		// Drops a load still waiting on its 800 ms delay, so a stopped screen does not open a
		// popup or install a CmdProxy later.
		handler.removeCallbacksAndMessages(null);
		if(popWaiting != null){
			popWaiting.close(null);
			popWaiting = null;
			App.setCmdProxy(null);
		}
		// Runs whether or not a popup was open, so no CmdProxy from this screen stays installed
		// after onStop.
		App.setCmdProxy(null);
	}

	/**
	 * Timeout and cancel from the popups do nothing, so the list and the device are left as they
	 * were.
	 */
	@Override
	public void callTimeOut(int type,int who,Object arg) {

	}

	@Override
	public void callCancel(int type,int who,Object arg) {

	}

	/**
	 * who is the code passed to setWhoAndArg in mHandler. ASK_DEL_FINGER_PRINT deletes one record and
	 * ASK_CLEAR_FINGER_PRINT clears all; MODIFY_FINGER_PRINT_NAME is the rename result.
	 */
	@Override
	public void callOK(int type,int who,Object arg) {

		if(type == Constant.POP_TYPE_CONFIRM){
			if (who == Constant.ASK_DEL_FINGER_PRINT){
				Message msg = new Message();
				msg.what = Constant.SEND_DEL_FINGER_PRINT;
				// arg1 = 1 marks a single delete. For a row with save code 7, the proxy gets
				// SEND_DEL_FINGER_PRINT with arg1 1 and arg2 7.
				msg.arg1 = 1;
				// arg is the save code set in mHandler case ASK_DEL_FINGER_PRINT. A non-Integer or null value
				// would throw here.
				msg.arg2 = (Integer)arg;
				App.mProxyHandler.sendMessage(msg);
			}
			else if (who == Constant.ASK_CLEAR_FINGER_PRINT){
				Message msg = new Message();
				msg.what = Constant.SEND_DEL_FINGER_PRINT;
				// arg1 = 0 with arg2 = 0 asks for all fingerprints to be removed, using the same
				// command as a single delete.
				msg.arg1 = 0;
				msg.arg2 = 0;
				App.mProxyHandler.sendMessage(msg);
			}
		}
		else if(type == Constant.POP_TYPE_EDIT){
			if (who == Constant.MODIFY_FINGER_PRINT_NAME) {
				String name = (String)arg;
				// The new name is shown as a toast before it is stored.
				App.me().toast(name);
				// editFingerPrintObject is set in mHandler case MODIFY_FINGER_PRINT_NAME before the rename popup opens.
				// After saving, the list is reloaded for the current device MAC rather than
				// patched in place.
				editFingerPrintObject.setName(name);
				App.me().saveFingerPrintInfo(editFingerPrintObject);
				mFingerPrintList = App.me().getFingerPrintList(App.currentDevice.getDcMac());
				mListViewAdapter.updateData(mFingerPrintList);
			}
		}
	}
	//endregion

	//region 自定义(Custom)
	private void initData() {
	}

	/**
	 * Called from outside this class with a fresh list. It swaps the reference and redraws the
	 * adapter with it.
	 */
	public void updateData(List<FingerPrintModel> fingerPrintList){
		mFingerPrintList = fingerPrintList;
		mListViewAdapter.updateData(mFingerPrintList);
	}

	/**
	 * Also given to the adapter, so rows post ASK_DEL_FINGER_PRINT with a FingerPrintModel in obj
	 * and MODIFY_FINGER_PRINT_NAME with a list in obj.
	 */
	public Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
	            case Constant.ASK_DEL_FINGER_PRINT:
					FingerPrintModel fingerPrint = (FingerPrintModel)msg.obj;
					String msg1 = (String)getResources().getText(R.string.pop_title_confirm);
					String word1 = (String)getResources().getText(R.string.pop_word_confirm_delete_fingerprint);
					popConfirmation = new PopConfirmation(FingerPrintManageActivity.this,lytRootUI,msg1,word1);
					popConfirmation.setCallback(FingerPrintManageActivity.this);
					// The save code travels through the popup as its arg, and callOK receives it
					// as the Integer it casts.
					popConfirmation.setWhoAndArg(Constant.ASK_DEL_FINGER_PRINT,fingerPrint.getSaveCode());
					popConfirmation.showPopupWindow();
					break;
				case Constant.ASK_CLEAR_FINGER_PRINT:
					String msg2 = (String)getResources().getText(R.string.pop_title_confirm);
					String word2 = (String)getResources().getText(R.string.pop_word_confirm_clear_fingerprint);
					popConfirmation = new PopConfirmation(FingerPrintManageActivity.this,lytRootUI,msg2,word2);
					popConfirmation.setCallback(FingerPrintManageActivity.this);
					// The 0 here is unused, because the clear branch of callOK sends fixed values.
					popConfirmation.setWhoAndArg(Constant.ASK_CLEAR_FINGER_PRINT,0);
					popConfirmation.showPopupWindow();
					break;
		            case Constant.MODIFY_FINGER_PRINT_NAME:
					// obj is a two-element list: index 0 is the FingerPrintModel and index 1 is
					// its current name, which the PopEdit shows as its starting text.
					List<Object> list = (List<Object>)msg.obj;
					FingerPrintModel fingerPrintObject = (FingerPrintModel)list.get(0);
						editFingerPrintObject = fingerPrintObject;
					String name = (String)list.get(1);
					String msgEdit = (String)getResources().getText(R.string.pop_title_finger_print_name_modify);
					popFingerPrintNameModify = new PopEdit(FingerPrintManageActivity.this ,lytRootUI,msgEdit,name,FingerPrintManageActivity.this);
					// This activity goes to the PopEdit constructor as its callback, and the who
					// code sends the result to the POP_TYPE_EDIT branch of callOK.
					popFingerPrintNameModify.setWhoAndArg(Constant.MODIFY_FINGER_PRINT_NAME,0);
					break;
			}
		}
	};

	//endregion

}
