/*
 * Lets the user choose a notification tone and switch read-aloud on or off, with both settings
 * kept through StringUtil. The saved file name decides which radio button starts checked and which
 * sound code is used. Each tone change plays a preview, saves the name and sends a login request
 * that carries the account, password and sound code. The checkbox only saves its flag on the
 * device.
 */
package com.belritia.app;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belritia.httputil.HttpUtil;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class SetNotify extends BasePublish {
	private RadioGroup mTypeGroup;
	private WaitProgressDialog dialog;
	private MediaPlayer mediaPlayer;
	private RadioButton mNotification1, mNotification2, mNotification3,
			mNotification4;
	private CheckBox mVoice;
	private String name;
	/**
	 * Sound code sent to the server; it is empty for the muted choice.
	 */
	private String sound;
	private boolean isRead;
	private String username, password;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_notify_layout);
		init();
	}

	public void init() {
		mTypeGroup = (RadioGroup) this.findViewById(R.id.type_group);
		mNotification1 = (RadioButton) this.findViewById(R.id.button_1);
		mNotification2 = (RadioButton) this.findViewById(R.id.button_2);
		mNotification3 = (RadioButton) this.findViewById(R.id.button_3);
		mNotification4 = (RadioButton) this.findViewById(R.id.button_4);
		mVoice = (CheckBox) this.findViewById(R.id.voice_check);
		
		name = StringUtil.GetNotifyName(this);
		username = StringUtil.getUserInfo(this).getUserName();
		password = StringUtil.getUserInfo(this).getPassword();
		isRead = StringUtil.GetNotifyRead(this);
		// Any saved name other than the three tone files, including "mute", checks the fourth
		// button and sets an empty sound code.
		if(name.equals("notification1.mp3")){
			mNotification1.setChecked(true);
			sound = "g.aif";
		}else if(name.equals("notification2.mp3")){
			mNotification2.setChecked(true);
			sound = "w.aif";
		}else if(name.equals("notification3.mp3")){
			mNotification3.setChecked(true);
			sound = "m.aif";
		}else{
			mNotification4.setChecked(true);
			sound = "";
		}
		if(isRead){
			mVoice.setChecked(true);
		}else{
			mVoice.setChecked(false);
		}
		
		// A plain player is created up front so the fourth button and onDestroy always have a
		// non-null player to test.
		mediaPlayer=new MediaPlayer();
		dialog = new WaitProgressDialog(this);
		mTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.button_1:
							play(R.raw.notification1);
							name = "notification1.mp3";
							sound = "g.aif";
							StringUtil.savaNotifyName(SetNotify.this, name);
							geLoginData();
							break;
						case R.id.button_2:
							play(R.raw.notification2);
							name = "notification2.mp3";
							sound = "w.aif";
							StringUtil.savaNotifyName(SetNotify.this, name);
							geLoginData();
							break;
						case R.id.button_3:
							play(R.raw.notification3);
							name = "notification3.mp3";
							sound = "m.aif";
							StringUtil.savaNotifyName(SetNotify.this, name);
							geLoginData();
							break;
						case R.id.button_4:
							// The muted choice only stops a preview that is playing, and it plays
							// nothing.
							if(mediaPlayer.isPlaying()){
								mediaPlayer.stop();
							}
							name = "mute";
							sound = "";
							StringUtil.savaNotifyName(SetNotify.this, name);
							geLoginData();
							break;

						default:
							break;
						}
					}
				});
		
		mVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					StringUtil.savaNotifyRead(SetNotify.this, true);
				}else{
					StringUtil.savaNotifyRead(SetNotify.this, false);
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops playback if running, then releases the player when the screen is destroyed.
		if(mediaPlayer.isPlaying()){
			mediaPlayer.stop();
		}
		mediaPlayer.release();
	}


	/**
	 * Releases the previous player and creates a new one from the raw resource id, then starts it,
	 * so only one preview exists at a time.
	 */
	private void play(int uri){
		if(mediaPlayer != null){
			mediaPlayer.release();
		}
		mediaPlayer = MediaPlayer.create(this, uri);
		if(mediaPlayer.isPlaying()){
			mediaPlayer.stop();
			mediaPlayer.start();
		}else{
			mediaPlayer.start();
		}
		
	}
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_ok:
			// Saves the current name again and sends the sound code again without changing the
			// selection.
			StringUtil.savaNotifyName(SetNotify.this, name);
			geLoginData();
			break;
		default:
			break;
		}
	}

	/**
	 * 登陆异步加载
	 * 
	 */
	private void geLoginData() {
		if (NetStates.isNetworkConnected(this)) {
			new LoginAsyncTask().execute();
		} else
			ToastUtil.showMsg(this, "网络连接不可用");
	}

	class LoginAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			// Parameters pair up by position in the two lists; devicetype is always "2", and the
			// saved username and password are sent with the sound code.
			names.add("action");values.add("login");
			names.add("account");values.add(username);
			names.add("pwd");values.add(password);
			names.add("devicetype");values.add("2");
			names.add("sound");values.add(sound);
			names.add("back");values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.service-host.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// Only an empty reply is reported, as a timeout toast. Any other reply is discarded.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(SetNotify.this, "连接超时");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}
}
