/*
 * Lets a logged-in user enter a group name of 2 to 10 characters and then either hands it back to
 * the caller or renames an existing group through the JMessage client. The update extra chooses
 * the path. When it is true, the name is returned as an activity result. Otherwise, the group for
 * groupId is fetched and renamed. After a rename attempt, whether it succeeds or fails, the same
 * incoming intent is redirected to GroupActivity.
 */
package com.belritia.developer.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.api.BasicCallback;

import com.belritia.app.BasePublish;
import com.belritia.app.R;
import com.belritia.app.UserLogin;
import com.belritia.jiguang.activity.GroupActivity;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

public class GroupNameUpdateActivity extends BasePublish implements
		View.OnClickListener {
	
	private Button mFinish;
	private EditText mGroupName;
	private Intent intent;
	private String groupName;
	private WaitProgressDialog dialog;
	private int userId;//用户登录id
	private Long groupId;
	private boolean update;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_createqunname);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		mGroupName = (EditText) findViewById(R.id.et_groupName);
		mFinish = (Button) findViewById(R.id.bt_right);
		userId = StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(this);
		
		intent = getIntent();
		// Defaults to 0 when the caller supplies no groupId.
		groupId = intent.getLongExtra("groupId", 0);
		update = intent.getBooleanExtra("update", false);
		if (update) {
			mFinish.setText("完成");
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_left:
			finish();
			break;
		case R.id.bt_right:
			groupName = mGroupName.getText().toString();
			// Checks run in order: empty, then length outside 2..10, then a negative userId. For
			// example, a 1-character or 11-character name is refused. A negative userId opens the
			// login screen instead of saving.
			if (TextUtils.isEmpty(groupName)) {
				ToastUtil.showMsg(GroupNameUpdateActivity.this,
						"群名称不能为空");
			} else if (groupName.length() < 2 || groupName.length() > 10) {
				ToastUtil.showMsg(GroupNameUpdateActivity.this,
						"群名称长度为2~10字");
			
			} else if (userId < 0) {
				ToastUtil.showMsg(GroupNameUpdateActivity.this,
						"请先登录");
				Intent intent = new Intent(GroupNameUpdateActivity.this,
						UserLogin.class);
				startActivity(intent);
			} else {
				createGroupName(groupName);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 设置群名称
	 */
	private void createGroupName(final String groupName) {
		// In update mode nothing is sent to the server. The name goes into the original intent
		// under group_name_key and is returned with result code 72.
		if (update) {
			intent.putExtra("group_name_key", groupName);
			setResult(72, intent);
			finish();
			return;
		} 
		JMessageClient.getGroupInfo(groupId, new GetGroupInfoCallback() {
			
			@Override
			public void gotResult(int status, String describe, GroupInfo groupInfo) {
				// A failed group lookup ends silently, with no toast and no navigation.
				if (status == 0) {
					//群信息获取成功
					groupInfo.updateName(groupName,  new BasicCallback() {
						
						@Override
						public void gotResult(int status, String describe) {
							if (status == 0) {
								ToastUtil.showMsg(GroupNameUpdateActivity.this, "群名设置成功");
							} else {
								ToastUtil.showMsg(GroupNameUpdateActivity.this, "群名设置失败");
							}
							// The original intent, with its extras, is reused to open
							// GroupActivity after either outcome.
							intent.setClass(GroupNameUpdateActivity.this, GroupActivity.class);
							startActivity(intent);

						}
					});
					
				}
			}
		});
	}

	
}
