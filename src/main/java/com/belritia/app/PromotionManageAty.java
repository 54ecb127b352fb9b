/*
 * A promotion management menu that reads the "storeId" extra and passes it on. rel_1, rel_2 and
 * rel_3 open PromotionListAty with promotionType 1, 2 and 3; rel_4 opens DiscountCouponList with
 * storeId only.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.belritia.util.StringUtil;

/**
 * 推广管理页面
 */
public class PromotionManageAty extends BasePublish {
	private Intent intent;
	private String storeId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_promotion_manage);
		StringUtil.setColor(PromotionManageAty.this,
				getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		intent = getIntent();
		// This is null if the launcher gave no "storeId"; it is forwarded unchanged, and no check
		// is made here.
		storeId = intent.getStringExtra("storeId");
	}

	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.rel_1:
			// The intent field is replaced on every tap, so it no longer refers to the launching
			// intent.
			intent = new Intent(PromotionManageAty.this,
					PromotionListAty.class);
			intent.putExtra("promotionType", 1);
			intent.putExtra("storeId", storeId);
			startActivity(intent);
			break;
		case R.id.rel_2:
			intent = new Intent(PromotionManageAty.this,
					PromotionListAty.class);
			intent.putExtra("promotionType", 2);
			intent.putExtra("storeId", storeId);
			startActivity(intent);
			break;
		case R.id.rel_3:
			intent = new Intent(PromotionManageAty.this,
					PromotionListAty.class);
			intent.putExtra("promotionType", 3);
			intent.putExtra("storeId", storeId);
			startActivity(intent);
			break;
		case R.id.rel_4:
			intent = new Intent(PromotionManageAty.this,
					DiscountCouponList.class);
			intent.putExtra("storeId", storeId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
