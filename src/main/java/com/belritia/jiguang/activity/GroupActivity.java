/*
 * Shows the name of the group whose id arrives in the "groupId" extra. The name is fetched in
 * onResume rather than onCreate, so it is reloaded each time the screen comes back, including
 * after returning from GroupNameUpdateActivity. Tapping the name opens that screen with the same
 * group id.
 */
package com.belritia.jiguang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belritia.app.BasePublish;
import com.belritia.app.R;
import com.belritia.developer.app.GroupNameUpdateActivity;
import com.belritia.util.ToastUtil;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;

/**
 * 群资料（JMessage）："groupId" 的群名称，可再改名（GroupNameUpdateActivity）。
 */
public class GroupActivity extends BasePublish {
	private TextView mGroupName;
	private long groupId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jg_group_layout);
		mGroupName = (TextView) findViewById(R.id.tv_group_name);
		// A missing extra leaves groupId at 0, and that value is still passed to the lookup and to
		// the rename screen.
		groupId = getIntent().getLongExtra("groupId", 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JMessageClient.getGroupInfo(groupId, new GetGroupInfoCallback() {
			@Override
			public void gotResult(int status, String describe, GroupInfo groupInfo) {
				// Status 0 means success; on any other status a toast appears and the previously
				// shown name stays unchanged.
				if (status == 0) {
					mGroupName.setText(groupInfo.getGroupName());
				} else {
					ToastUtil.showMsg(GroupActivity.this, "获取群信息失败");
				}
			}
		});
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.tv_group_name:
			Intent intent = new Intent(this, GroupNameUpdateActivity.class);
			// The same "groupId" key is used so the rename screen receives the id this screen was
			// opened with.
			intent.putExtra("groupId", groupId);
			startActivity(intent);
			break;
		}
	}
}
