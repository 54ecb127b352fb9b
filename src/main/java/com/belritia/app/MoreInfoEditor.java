package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.belritia.common.Const;
import com.belritia.entity.TypeInfo;
import com.belritia.util.StringUtil;
import com.belritia.view.RequireOrSelect;

import java.util.ArrayList;

public class MoreInfoEditor extends BaseList {

	private EditText mCompanyNick;
	private EditText mName;
	private EditText mTel;
	private EditText mExplain;
	private TextView mTrade;
	private TextView mSize;

	private String companyNick;
	private String name;
	private String telephone;
	private String explian;
	private String trade;
	private String size;
	private Intent intent;

	private ArrayList<String> infos;
	private ArrayList<String> sizeInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_info_editor_layout);
		StringUtil.setColor(this,
				getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		mCompanyNick = (EditText) findViewById(R.id.company_nick);
		mTrade = (TextView) findViewById(R.id.company_trade);
		mSize = (TextView) findViewById(R.id.company_size);
		mName = (EditText) findViewById(R.id.farren);
		mTel = (EditText) findViewById(R.id.company_tel);
		mExplain = (EditText) findViewById(R.id.company_explain);

		intent = getIntent();
		companyNick = intent.getStringExtra("nick");
		name = intent.getStringExtra("name");
		telephone = intent.getStringExtra("tel");
		explian = intent.getStringExtra("explian");
		trade = intent.getStringExtra("trade");
		size = intent.getStringExtra("size");

		if (!TextUtils.isEmpty(companyNick)) {
			mCompanyNick.setText(companyNick);
		}

		if (!TextUtils.isEmpty(name)) {
			mName.setText(name);
		}

		if (!TextUtils.isEmpty(telephone)) {
			mTel.setText(telephone);
		}

		if (!TextUtils.isEmpty(explian)) {
			mExplain.setText(explian);
		}

		if (!TextUtils.isEmpty(trade)) {
			mTrade.setText(trade);
		}
		if (!TextUtils.isEmpty(size)) {
			mSize.setText(size);
		}

		infos = new ArrayList<String>();
		infos.add("制造企业");
		infos.add("商贸企业");
		infos.add("服务企业");
		infos.add("加工企业");
		infos.add("食品企业");
		infos.add("本地商户");
		infos.add("中介咨询");
		infos.add("个体商户");

		sizeInfo = new ArrayList<String>();
		sizeInfo.add("1-49人");
		sizeInfo.add("50-99人");
		sizeInfo.add("100-499人");
		sizeInfo.add("500-999人");
		sizeInfo.add("1000-3000人");
		sizeInfo.add("3000-5000人");
		sizeInfo.add("5000-10000人");
		sizeInfo.add("10000人以上");

	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.save:
			isNull();
			break;
		case R.id.companysize_choose:
			RequireOrSelect sizeSelect = new RequireOrSelect(this, sizeInfo,
					Gravity.CENTER, null);
			sizeSelect.showAsDropDownp1(v);

			sizeSelect
					.setItemOnClickListener(new RequireOrSelect.GetItemOnClickListener() {

						@Override
						public void getTitle(String title) {
							mSize.setText(title);
							Const.companySize = title;
						}

						@Override
						public void getInfo(TypeInfo info) {
						}
					});
			break;
		case R.id.companytrade_choose:

			RequireOrSelect select = new RequireOrSelect(this, infos,
					Gravity.CENTER, null);
			select.showAsDropDownp1(v);

			select.setItemOnClickListener(new RequireOrSelect.GetItemOnClickListener() {

				@Override
				public void getTitle(String title) {
					mTrade.setText(title);
					Const.companyTrade = title;
				}

				@Override
				public void getInfo(TypeInfo info) {
				}
			});
			break;
		case R.id.company2:
			mCompanyNick.setText("");
			break;
		case R.id.company3:
			mName.setText("");
			break;
		case R.id.company5:
			mTel.setText("");
			break;
		default:
			break;
		}
	}

	private void isNull() {
		companyNick = mCompanyNick.getText().toString();
		telephone = mTel.getText().toString();
		explian = mExplain.getText().toString();
		name = mName.getText().toString();
		trade = mTrade.getText().toString();
		size = mSize.getText().toString();

		intent = new Intent();
		intent.putExtra("nick", companyNick);
		intent.putExtra("tel", telephone);
		intent.putExtra("explian", explian);
		intent.putExtra("name", name);
		intent.putExtra("trade", trade);
		intent.putExtra("size", size);
		setResult(RESULT_OK, intent);
		finish();
	}

}
