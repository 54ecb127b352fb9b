/*
 * Shows a popup with one text field and a confirm button, and hands non-empty text to a
 * JobListener. The constructor inflates the layout, wires the button and builds a full-width
 * popup; callers register the listener with setJobDialogListener and open it with showAsDropDownp1
 * or showCenter. The listener is read at click time, so it may be set after construction.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.belritia.app.R;

/**
 * 岗位选择的dialog
 */

public class JobMenu {

	private PopupWindow popupWindow;
	private Context context;
	private View view = null;
	private JobListener jobListener;
	private EditText mMinPrice;
	private Button ok;
	
	public JobMenu(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.jobdialog, null);
		ok = (Button) view.findViewById(R.id.price_ok);
		mMinPrice = (EditText) view.findViewById(R.id.ed1);

	  //确定按钮
		ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty input just closes the popup; non-empty input goes to the listener and then
				// closes, but with no listener set the popup stays open.
				String value1 = mMinPrice.getText().toString();
				if(value1.length()==0){
					dismiss();
				}else{
					if(jobListener!=null){
						jobListener.getData(value1);
						dismiss();
					}
				}
			}
		});
		
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable()); 
	}
	
	public void setJobDialogListener(JobListener jobgListener){
		this.jobListener =jobgListener;
	}
	
	public void showAsDropDownp1(View view) {
		// Drops the popup below the anchor, offset 10 pixels right and 1 down; update() applies
		// the focus and outside-touch flags that are set after showing.
		popupWindow.showAsDropDown(view, 10, 1);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
	
	public void showCenter(View v){
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
	
	public void dismiss() {
		popupWindow.dismiss();
	}
	
	public interface JobListener{
		public void getData(String value );
	}
	
}
