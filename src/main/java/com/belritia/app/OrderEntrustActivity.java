/*
 * Hosts three tabbed fragments for grabbing orders, taking orders and customer service in one
 * frame layout, and shows a tab only after a location fix. init starts location lookup with a
 * progress dialog, and getLocation stores the coordinates as strings and posts 102 to the handler.
 * The handler then selects the first tab, or, if the fragment manager has already saved its state,
 * sets pendingFirstTab so that onResumeFragments selects it later. setTabSelection hides all three
 * fragments, then shows one that has already been added or adds a new one built with the current
 * coordinates.
 */
package com.belritia.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.baidu.location.Address;
import com.belritia.app.OrderGrabFragment.ReceiveInterface;
import com.belritia.util.ActivityCollector;
import com.belritia.util.GetLocation;
import com.belritia.util.GetLocation.LocationListener;
import com.belritia.util.StringUtil;
import com.belritia.util.WaitProgressDialog;

/**
 * 委托入驻列表
 * 
 */
public class OrderEntrustActivity extends FragmentActivity implements
		OnClickListener, LocationListener {

	private RadioGroup radioGroup;

	private RadioButton grabButton;

	private OrderGrabFragment f1;
	private OrderSendFragment f2;
	private OrderServiceFragment f3;
	/**
	 * Each flag records whether its fragment has been added to the frame layout; once it is set,
	 * later selections show the fragment instead of adding it again.
	 */
	private boolean isSlect1 = false;
	private boolean isSlect2 = false;
	private boolean isSlect3 = false;
	/**
	 * Set when a tab switch cannot be committed yet; onResumeFragments consumes it.
	 */
	private boolean pendingFirstTab = false;

	private WaitProgressDialog dialog;

	private String latitude;// 纬度
	private String longitude;// 经度

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// Committing a fragment transaction after state has been saved throws
				// IllegalStateException, so the switch is deferred.
				if (getSupportFragmentManager().isStateSaved()) {
					pendingFirstTab = true;
				} else {
					setTabSelection(1);
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_entrust_list_layout);
		StringUtil.setColor(OrderEntrustActivity.this,
				getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		ActivityCollector.addActivity(OrderEntrustActivity.this);
		radioGroup = (RadioGroup) findViewById(R.id.tab_group);
		grabButton = (RadioButton) findViewById(R.id.rb_grab);
		GetLocation.setLocationListener(OrderEntrustActivity.this, this);
		GetLocation.getLocation();
		dialog = new WaitProgressDialog(OrderEntrustActivity.this);
		StringUtil.showProgressDialog(OrderEntrustActivity.this, dialog);

		// These instances give hideFragments non-null references before any tab is added; the
		// first selection of each tab replaces its instance.
		f1 = new OrderGrabFragment();
		f2 = new OrderSendFragment();
		f3 = new OrderServiceFragment();
		f1.setType(2, latitude, longitude);
		f2.setType(2, latitude, longitude);
		f3.setType(2, latitude, longitude);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						switch (checkedId) {
						case R.id.rb_grab:// 切换到抢单
							setTabSelection(1);
							break;
						case R.id.rb_taking:// 切换到接单
							setTabSelection(2);
							break;
						case R.id.rb_service:// 切换到 客服
							setTabSelection(3);
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * 设置选中的标签
	 * 
	 * @param index
	 */
	private void setTabSelection(int index) {
		// 每次选中之前先隐藏所有的Fragment
		hideFragments();

		// Every selection first hides all three fragments, so only the chosen one stays visible.
		switch (index) {
		case 1:
			if (isSlect1) {
				getSupportFragmentManager().beginTransaction().show(f1)
						.commit();
			} else {
				// The first selection builds a new fragment so that it receives the coordinates
				// stored by getLocation.
				f1 = new OrderGrabFragment();
				f1.setType(2, latitude, longitude);
				getSupportFragmentManager().beginTransaction()
						.add(R.id.framelayout, f1).commit();
				isSlect1 = true;
			}

			// The callback is registered on every selection of tab 1, and setNum writes the count
			// into the grab tab label, for example 5 gives "待抢单（5）".
			f1.setReceive(new ReceiveInterface() {
				@Override
				public void receive(boolean isGrab) {
				}

				@Override
				public void setNum(int num) {
					grabButton.setText("待抢单（" + num + "）");
				}
			});
			break;
		case 2:
			if (isSlect2) {
				getSupportFragmentManager().beginTransaction().show(f2)
						.commit();
			} else {
				f2 = new OrderSendFragment();
				f2.setType(2, latitude, longitude);
				getSupportFragmentManager().beginTransaction()
						.add(R.id.framelayout, f2).commit();
				isSlect2 = true;
			}
			break;
		case 3:
			if (isSlect3) {
				getSupportFragmentManager().beginTransaction().show(f3)
						.commit();
			} else {
				f3 = new OrderServiceFragment();
				f3.setType(2, latitude, longitude);
				getSupportFragmentManager().beginTransaction()
						.add(R.id.framelayout, f3).commit();
				isSlect3 = true;
			}
			break;
		}
	}

	/**
	 * 将所有的Fragment都隐藏起来，
	 */
	private void hideFragments() {
		// Each fragment is hidden in its own transaction and commit.
		getSupportFragmentManager().beginTransaction().hide(f1).commit();
		getSupportFragmentManager().beginTransaction().hide(f2).commit();
		getSupportFragmentManager().beginTransaction().hide(f3).commit();
	}

	@Override
	public void getLocation(Double longitude, Double latitude, Address adds) {
		// The Double coordinates are stored as strings by concatenation with an empty string.
		this.latitude = latitude + "";
		this.longitude = longitude + "";
		StringUtil.cancelProgressDialog(OrderEntrustActivity.this, dialog);
		// Tab selection goes through the handler rather than happening directly inside the
		// location callback.
		handler.sendEmptyMessage(102);
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		if (pendingFirstTab) {
			pendingFirstTab = false;
			setTabSelection(1);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(OrderEntrustActivity.this);
		// Stops the location updates that were started in init.
		GetLocation.getStop();
	}
}
