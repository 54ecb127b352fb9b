/*
 * Collects filter choices for a companion search (area, sex, relationship state and age) and
 * writes each choice into static fields on Const. init seeds Const with the saved city's area id,
 * or 3765 when the saved city has no area name, and with the female sex default, then ties the
 * auth checkbox to Const.screenAuth. onClick routes taps. The area row fetches the area list once,
 * then shows a PopAreaMenu whose pick lands in areaOnclickListener3. The state and age rows each
 * open a bottom-sheet dialog holding a wheel whose confirm button stores the picked label and its
 * one-based code.
 */
package com.belritia.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenbetec.select.CityList;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.common.Const;
import com.belritia.entity.CityInfo;
import com.belritia.util.StringUtil;
import com.belritia.view.PopAreaMenu;

import java.util.ArrayList;

public class TogetherFriendScreen extends BaseList implements OnWheelChangedListener {
	
	private PopAreaMenu areaMenu;
	private CityInfo cityInfo;
	private ArrayList<CityInfo> areaInfos = null;
	/**
	 * Fallback area id, kept when the saved city has no area name; the area pick callback treats
	 * this same value as the 全国 choice.
	 */
	private int areaId = 3765;
	
	private TextView tvArea;
	private TextView tvDistance;
	private TextView tvMan;
	private TextView tvGirl;
	private TextView tvAge;
	private TextView tvState;
	private CheckBox cbAuth;
	
	/**
	 * Wheel labels are loaded from CityList on first use and reused by every later dialog.
	 */
	private String[] mStateDatas;
	private String[] mAgeDatas;
	/**
	 * Both wheel dialogs share these fields; each open replaces dlg, mContent and the buttons, so
	 * the button listeners act on the dialog opened last.
	 */
	private Dialog dlg;
	private Button btnCancel;
	private Button btnConfirm;
	private View mContent;		
	private WheelView mStates;
	private WheelView mAgeWheel;
	/**
	 * Last tapped view, kept so the asynchronous area callback can anchor its dropdown to the area
	 * row.
	 */
	private View view;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.together_friend_screen);
		StringUtil.setColor(TogetherFriendScreen.this, getResources().getColor(R.color.title_background_color));
		init();
	}
	private void init(){
		
		tvArea = (TextView) findViewById(R.id.tv_area);
		tvDistance = (TextView) findViewById(R.id.tv_distance);
		tvMan = (TextView) findViewById(R.id.tv_man);
		tvGirl = (TextView) findViewById(R.id.tv_girl);
		tvAge = (TextView) findViewById(R.id.tv_age);
		tvState = (TextView) findViewById(R.id.tv_state);
		cbAuth = (CheckBox) findViewById(R.id.cb_auth);
		areaInfos = new ArrayList<CityInfo>();
		
		cityInfo = StringUtil.getCity(TogetherFriendScreen.this);
		// Only a saved city with an area name overrides the default id.
		if (cityInfo.getAreaname() != null) {
			areaId = cityInfo.getAreaid();
		}
		
		Const.screenAreaId = areaId;
		// These defaults match the female row: sex code 2 with its label, while the man row sets
		// 1.
		Const.screenSex = 2;
		Const.screenSexName = "女";
		
		cbAuth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Stores 1 when the auth box is ticked and 0 otherwise; init does not seed this
				// field.
				if(isChecked){
	                 Const.screenAuth = 1;
				}else{
					Const.screenAuth = 0;
				}
			}
		});
		
	}
	
	
	public void onClick(View v){
		view =v;
		switch (v.getId()) {
		case R.id.tv_area:
			 // An empty list means the areas have not been fetched yet, so getHotelInfo(0)
			 // requests them and areaListener3, registered right after, opens the menu in getArea
			 // once they arrive.
			 if (areaInfos.size() > 0) {
	                areaMenu = new PopAreaMenu(TogetherFriendScreen.this, areaInfos, 1, 1, "1");
	                areaMenu.showAsDropDownp2(view);
	                areaMenu.setAreaOnclickListener3(areaOnclickListener3);
	            } else {
	                getHotelInfo(0);
	                setAreaListener(areaListener3);
	            }
			 break;
		case R.id.tv_man:
			Const.screenSex = 1;
			Const.screenSexName = "男";
			// The two rows swap colors, so the chosen one shows in text_color_gray and the other
			// in text_mroe_color.
			tvMan.setTextColor(getResources().getColor(R.color.text_color_gray));
			tvGirl.setTextColor(getResources().getColor(R.color.text_mroe_color));
			break;
		case R.id.tv_girl:
			Const.screenSex = 2;
			Const.screenSexName = "女";
			tvMan.setTextColor(getResources().getColor(R.color.text_mroe_color));
			tvGirl.setTextColor(getResources().getColor(R.color.text_color_gray));
			break;
		case R.id.state_layout:
			stateWheel();
			break;
		case R.id.age_layout:
			ageWheel();
			break;
		case R.id.btn_return:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void stateWheel(){
		if (mStateDatas == null) {
			CityList cityList = new CityList();
			mStateDatas = cityList.getScreenStateData();
		}
		// Each open makes a new dialog and inflated layout, and the wheel starts on item 1, the
		// second label.
		dlg = new Dialog(TogetherFriendScreen.this, R.style.ActionSheet);
		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		mStates = (WheelView)mContent.findViewById(R.id.id_province);
		btnCancel = (Button)  mContent.findViewById(R.id.cancel);
		btnConfirm = (Button) mContent.findViewById(R.id.confirm);
		mStates.setViewAdapter(new ArrayWheelAdapter<String>(getApplicationContext(), mStateDatas));
		mStates.setCurrentItem(1);
	    mStates.addChangingListener(this);
	    mStates.setVisibleItems(6);
	    
	    updateState();
	    
	    // A minimum width far beyond any screen makes the content span the dialog's full width.
	    mContent.setMinimumWidth(10000);
	    
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		// Gravity BOTTOM places the sheet at the screen's lower edge, and
		// onWindowAttributesChanged applies the edited attributes to the window.
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(mContent);
		
		
		dlg.show();
	    
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});
		
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The stored code is one-based: index 0 stores screenState 1 and index 3 stores 4,
				// alongside the label at that index.
				int pCurrent1 = mStates.getCurrentItem();
				tvState.setText(mStateDatas[pCurrent1]);
				Const.screenState = pCurrent1 + 1;
				Const.screenStateName = mStateDatas[pCurrent1];
				dlg.dismiss();
			}
		});
	}
	
	private void ageWheel(){
		if (mAgeDatas == null) {
			CityList cityList = new CityList();
			mAgeDatas = cityList.getScreenAgeData();
		}
		dlg = new Dialog(TogetherFriendScreen.this, R.style.ActionSheet);
		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		mAgeWheel = (WheelView)mContent.findViewById(R.id.id_province);
		btnCancel = (Button)  mContent.findViewById(R.id.cancel);
		btnConfirm = (Button) mContent.findViewById(R.id.confirm);
		mAgeWheel.setViewAdapter(new ArrayWheelAdapter<String>(getApplicationContext(), mAgeDatas));
		// This uses the same sheet layout and wheel id as the state dialog, so only the data, the
		// wheel field and the target fields differ.
		mAgeWheel.setCurrentItem(1);
		mAgeWheel.addChangingListener(this);
		mAgeWheel.setVisibleItems(6);
	    
		updateAge();
	    
	    mContent.setMinimumWidth(10000);
	    
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(mContent);
		
		
		dlg.show();
	    
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});
		
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int pCurrent1 = mAgeWheel.getCurrentItem();
				tvAge.setText(mAgeDatas[pCurrent1]);
				// The code is one-based like the state code: index 2 stores screenAge 3.
				Const.screenAge = pCurrent1 + 1;
				Const.screenAgeName = mAgeDatas[pCurrent1];
				dlg.dismiss();
			}
		});
	}
	
	/**
	 * Installs a fresh adapter over the same labels and restores the current index so the
	 * selection does not jump; it runs when the dialog opens and after every wheel change.
	 */
	private void updateState() {
		int pCurrent = mStates.getCurrentItem();
		mStates.setViewAdapter(new ArrayWheelAdapter<String>(this, mStateDatas));
		mStates.setCurrentItem(pCurrent);
	}
	
	private void updateAge() {
		int pCurrent = mAgeWheel.getCurrentItem();
		mAgeWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, mAgeDatas));
		mAgeWheel.setCurrentItem(pCurrent);
	}
	
	public void onCancel(DialogInterface dialog) {
		
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		  if (wheel == mStates) {
			   updateState();
		  }else if(wheel == mAgeWheel){
			   updateAge();
		  }
	}
	
	PopAreaMenu.AreaOnclickListener3 areaOnclickListener3 = new PopAreaMenu.AreaOnclickListener3() {

        @Override
        public void getMyContent3(CityInfo cityInfo, String cityStr1, String cityStr2, String cityStr3) {
            // Any area other than 3765 stores its id and shows the most specific non-empty name:
            // the third string, else the second, else the first; with an empty third and a
            // non-empty second, the second is shown and stored.
            if (cityInfo.getAreaid() != 3765) {
                Const.screenAreaId = cityInfo.getAreaid();   // 当前城市id
		        if (!TextUtils.isEmpty(cityStr3)) {
		        	tvArea.setText(cityStr3);
		        	Const.screenAreaName = cityStr3;
		        } else if (!TextUtils.isEmpty(cityStr2)) {
		        	tvArea.setText(cityStr2);
		        	Const.screenAreaName = cityStr2;
		        } else {
		        	tvArea.setText(cityStr1);
		        	Const.screenAreaName = cityStr1;
		        }
            } else {
            	// The special id stores the 全国 label in Const, while the row itself shows 全中国.
            	Const.screenAreaId = 3765;
                Const.screenAreaName = "全国";
                tvArea.setText("全中国");
            }
        }
    };

    // 设置城市集合
    AreaListener areaListener3 = new AreaListener() {

        @Override
        public void getArea(ArrayList<CityInfo> infos) {
            // Caches the fetched list so later taps on the area row open the menu without fetching
            // again.
            areaInfos = infos;
            areaMenu = new PopAreaMenu(TogetherFriendScreen.this, areaInfos, 1, 1, "1");
            areaMenu.showAsDropDownp1(view);
            areaMenu.setAreaOnclickListener3(areaOnclickListener3);
        }
    };
}
