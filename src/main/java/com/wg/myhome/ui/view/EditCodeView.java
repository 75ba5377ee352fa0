/*
 * Full-screen popup with two text fields and OK and Cancel buttons for entering an ID and a code.
 * The constructor inflates the layout, looks up the views, makes Cancel dismiss the popup, and
 * sets the content, size, focus and background. OK does nothing until a caller passes a listener
 * to setOnOKCallback, and that listener reads edtID and edtCode directly.
 */
package com.wg.myhome.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.wg.myhome.R;

@SuppressWarnings("ALL")
public class EditCodeView extends PopupWindow implements PopupWindow.OnDismissListener {

	private Context mContext;
	private View mRootView;

	public EditText edtID;
	public EditText edtCode;
	private Button btnOK;
	private Button btnCancel;

	public EditCodeView(Context context){
		this.mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRootView = inflater.inflate(R.layout.popview_edit_device_code, null);
		assignViews(mRootView);
		initViews(mRootView);


		this.setContentView(mRootView);
		this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
		//设置弹出窗体的高
		this.setHeight(WindowManager.LayoutParams.FILL_PARENT);
		//设置弹出窗体可点击
		this.setFocusable(true);
		//设置Pop显示时的背景
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

		/**
		 * 背景点击事件
		 */
		mRootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});


	}

	/**
	 * Replaces any earlier OK listener. The popup stays open unless the listener dismisses it.
	 */
	public void setOnOKCallback(View.OnClickListener callback) {
		btnOK.setOnClickListener(callback);
	}

	private void assignViews( View v ) {
		edtID 	= (EditText) v.findViewById(R.id.edt_id);
		edtCode 	= (EditText) v.findViewById(R.id.edt_code);
		btnOK 	= (Button) v.findViewById(R.id.btn_ok);
		btnCancel = (Button) v.findViewById(R.id.btn_cancel);
	}

	private void initViews(View v) {
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}



	@Override
	public void onDismiss() {

	}
}
