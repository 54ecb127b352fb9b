/*
 * Splash screen that shows a cached advertisement image, if the file exists on external storage,
 * and counts down before opening GoblinVoice with the extra "welcom" set to 1. A 102 message each
 * second calls getCount, which lowers count and opens the next screen when it reaches 1. Tapping
 * the counter skips there at once.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.httputil.HttpUtil;

import java.io.File;

/**
 * 功能：广告开屏界面显示
 */
public class AdStart extends BasePublish {
	

	 private ImageView mAd;
	 private TextView tvCount;
	 /**
	  * Starting at 5, the ticks show 4, 3 and 2. The fourth tick, about four seconds in, brings
	  * the count to 1 and leaves the screen.
	  */
	 private int count=5;//倒计时时间s
	 private String filename="advertisement.jpg";
	 private boolean isStop;
	 private String showImgPath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/belritia/photots/"+filename;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ad_start_layout);
        initView();

	}

	private void initView() {
		mAd=(ImageView) findViewById(R.id.ad_img);
		tvCount=(TextView) findViewById(R.id.tv_count);

		File file=new File(showImgPath);
		if(file.exists()){
			HttpUtil.setImageViewPicture(getApplicationContext(), showImgPath, mAd);
		}
		handler.sendEmptyMessageDelayed(102, 1000);

		tvCount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops further ticks from being rescheduled. A tick already queued finds the
				// activity finishing and does nothing.
				isStop=true;
				Intent intent=new Intent(AdStart.this,GoblinVoice.class);
				intent.putExtra("welcom",1);
				startActivity(intent);
				finish();

			}
		});
		
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
				// The finishing check keeps a late tick from updating the counter or launching the
				// next screen a second time.
				if(msg.what==102 && !AdStart.this.isFinishing()){
					tvCount.setText(getCount()+" | "+"跳过");
					if(count>1){
						if(!isStop)
							handler.sendEmptyMessageDelayed(102, 1000);
					}
				
				}

			}
		};
	
	private int getCount(){
		count=count-1;
		if(count==1){
		Intent intent=new Intent(AdStart.this,GoblinVoice.class);
		intent.putExtra("welcom",1);
		startActivity(intent);
		finish();
		}
		return count;
	}

}
