package com.belritia.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belritia.entity.SellerInfo;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.view.LeaveMessage;

/**
 * A listing's details screen (purchase/service, hotel, ticket, travel, second-hand, housing,
 * logistics): the bottom bar's actions are the same for all; each screen says where its voice
 * description is and how its record is quoted.
 */
public abstract class ListingDetails extends BaseQuoteAndCollect {
	protected TextView mTel;
	protected int userId;
	protected String type;
	/** Set from the loaded record, so it is null until the record has loaded. */
	protected SellerInfo sellerInfo;
	protected MediaPlayer player;

	/** The loaded record's voice description. */
	protected abstract String voiceFile();

	/** Opens the quote flow for the loaded record. */
	protected abstract void quote(View view);

	public void onAction(View view) {
		userId = StringUtil.getUserInfo(this).getUserId();
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.voice:
			StringUtil.playVoice(this, voiceFile(), player);
			break;
		case R.id.btn_collect:
			if (userId > 0) {
				getCollectData();
			} else {
				login();
			}
			break;
		case R.id.message_layout:
			if (userId > 0) {
				if (state == 0) {
					if (!TextUtils.isEmpty(sellerInfo.getBusinessId())) {
						new LeaveMessage(this, userId, sellerInfo.getBusinessId()).showAsDropDownp1(view);
					}
				} else {
					ToastUtil.showMsg(this, "你还没报价，或者不能留言");
				}
			} else {
				login();
			}
			break;
		case R.id.phone_layout:
			if (state == 0) {
				Intent dial = new Intent(Intent.ACTION_DIAL);
				dial.setData(Uri.parse("tel:" + mTel.getText().toString()));
				startActivity(dial);
			} else {
				ToastUtil.showMsg(this, "你还没报价，或者不能获取联系方式");
			}
			break;
		case R.id.baojia_layout:
			if (userId <= 0) {
				login();
			} else if (sellerInfo.getBusinessId().equals(userId + "")) {
				ToastUtil.showMsg(this, "自己不能给自己报价哦");
			} else if (StringUtil.getUserInfo(this).getIsPer() == 0) {
				quote(view);
			} else {
				new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("个人账号不能报价，请注册企业账号").create().show();
			}
			break;
		}
	}

	private void login() {
		ToastUtil.showMsg(this, "请先登录");
		startActivity(new Intent(this, UserLogin.class));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (sellerInfo != null) {
			getIsBaoJiaData(mTel, sellerInfo.getTel());
		}
	}
}
