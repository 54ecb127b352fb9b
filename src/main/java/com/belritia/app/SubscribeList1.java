/*
 * Shows a subscription list handed over whole in the launching intent, with no network load. The
 * isshangji and iszhiwei flags decide whether the "info" extra is read as a list of
 * DingYueList1.Ares, Zres or Dres. That list is bound to the matching type adapter together with a
 * placeholder bitmap. The handler only turns codes 103 to 105 into toasts.
 */
package com.belritia.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.belritia.adapter.SubscribeListTypeAdapter;
import com.belritia.adapter.SubscribeListTypeAdapter1;
import com.belritia.adapter.SubscribeListTypeAdapter2;
import com.belritia.entity.DingYueList1;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.io.InputStream;
import java.util.List;

public class SubscribeList1 extends BasePublish {
	private List<DingYueList1.Ares> info;
	private List<DingYueList1.Zres> info1;
	private List<DingYueList1.Dres> info2;
	private SubscribeListTypeAdapter adapter;
	private SubscribeListTypeAdapter1 adapter1;
	private SubscribeListTypeAdapter2 adapter2;
	private Intent intent;

	private ListView mSubscribeList;
	private Bitmap bitmap;
	private boolean isshangji;
	private boolean iszhiwei;
	private boolean isdaban;
	private WaitProgressDialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.subscribe_list_layout);
		init();
	}

	private void init() {
		mSubscribeList = (ListView) findViewById(R.id.list);
		intent = getIntent();
		// Must run before any adapter is built, since each adapter receives bitmap.
		getPic();
		isshangji = intent.getBooleanExtra("isshangji", false);
		iszhiwei = intent.getBooleanExtra("iszhiwei", false);
		isdaban = intent.getBooleanExtra("isdaban", false);
		
		// isshangji takes priority over iszhiwei, and when neither is set the extra is read as a
		// Dres list. The casts are unchecked, so an extra whose element type does not match the
		// flag is not caught at this point.
		if (isshangji) {
			info = (List<DingYueList1.Ares>) intent.getSerializableExtra("info");
			adapter = new SubscribeListTypeAdapter(this, info, bitmap);
			mSubscribeList.setAdapter(adapter);
		}else if(iszhiwei){
			info1 = (List<DingYueList1.Zres>) intent.getSerializableExtra("info");
			adapter1 = new SubscribeListTypeAdapter1(this, info1, bitmap);
			mSubscribeList.setAdapter(adapter1);
		}else{
			info2 = (List<DingYueList1.Dres>) intent.getSerializableExtra("info");
			adapter2 = new SubscribeListTypeAdapter2(this, info2, bitmap);
			mSubscribeList.setAdapter(adapter2);
		}
		dialog = new WaitProgressDialog(SubscribeList1.this);
		
	}
	
	/**
	 * Decodes the raw image_bg_normal resource into a Bitmap by way of BitmapDrawable.
	 */
	private void getPic() {
		InputStream is = this.getResources().openRawResource(
				R.drawable.image_bg_normal);
		BitmapDrawable mBitmapDrawable = new BitmapDrawable(is);
		bitmap = mBitmapDrawable.getBitmap();
	}
	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Only codes 103 to 105 produce a toast; any other code is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(SubscribeList1.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(SubscribeList1.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(SubscribeList1.this, "获取数据异常");
				break;
			default:
				break;
			}
		};
	};

	
}
