package com.belritia.developer.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.adapter.BlackListAdapter;
import com.belritia.app.BasePublish;
import com.belritia.app.MoneyTransfer;
import com.belritia.app.OnlineOrdersAty;
import com.belritia.developer.db.BFDManager;
import com.belritia.developer.db.PFDManager;
import com.belritia.entity.FriendInfo;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;

/**
 * 选择好友（个人好友和商友）：isPayment 为 true 时向所选好友发起付款（转帐），
 * isOrder 为 true 时向所选好友发起订单。
 */
public class FriendChoiceActivity extends BasePublish {

	private ArrayList<FriendInfo> infos = new ArrayList<FriendInfo>();
	private boolean isPayment, isOrder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		isPayment = getIntent().getBooleanExtra("isPayment", false);
		isOrder = getIntent().getBooleanExtra("isOrder", false);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleBar = new LinearLayout(this);
		Button btnReturn = new Button(this);
		btnReturn.setText("返回");
		btnReturn.setOnClickListener(v -> finish());
		TextView title = new TextView(this);
		title.setText(isPayment ? "选择付款好友" : "选择下单好友");
		titleBar.addView(btnReturn);
		titleBar.addView(title);
		ListView listView = new ListView(this);
		root.addView(titleBar);
		root.addView(listView);
		setContentView(root);

		// 好友来自本地保存的个人好友和商友
		int userId = StringUtil.getUserInfo(this).getUserId();
		ArrayList<FriendInfo> list = new ArrayList<FriendInfo>();
		PFDManager.getInstance(this, userId).getPersonFirendList(list);
		infos.addAll(list);
		list.clear();
		BFDManager.getInstance(this, userId).getBusinessFirendList(list);
		infos.addAll(list);
		if (infos.isEmpty()) {
			ToastUtil.showMsg(this, "暂无好友");
		}
		listView.setAdapter(new BlackListAdapter(this, infos));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FriendInfo info = infos.get(position);
				Intent intent;
				if (isPayment) {
					intent = new Intent(FriendChoiceActivity.this, MoneyTransfer.class);
					intent.putExtra("isVoice", true);
					intent.putExtra("userName", info.getUserName());
				} else {
					intent = new Intent(FriendChoiceActivity.this, OnlineOrdersAty.class);
				}
				intent.putExtra("rongIMTargetId", info.getUserId());
				startActivity(intent);
				finish();
			}
		});
	}
}
