/*
 * Shows a store's introduction page from a StoreInfo handed over through the fragment's argument
 * bundle. getInstance stores the store in the arguments, onCreate reads it back, and onCreateView
 * inflates the layout and fills in the description, name, telephone and address. Tapping the phone
 * icon opens the dialer with the number. Tapping the address icon opens AddressGeoCoder with the
 * coordinates and address. Either tap shows a toast instead when the data it needs is empty.
 */
package com.belritia.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belritia.entity.StoreInfo;
import com.belritia.util.ToastUtil;

/**
 * 商家详情-->简介Fragment
 */
public class MerchantIntroduceFrg extends Fragment {

	private StoreInfo info;

	/**
	 * The store travels in the arguments bundle rather than a constructor, so the framework can
	 * restore it when it recreates the fragment; the "info" key must match the one read in
	 * onCreate.
	 */
	public static MerchantIntroduceFrg getInstance(StoreInfo info) {

		Bundle args = new Bundle();
		args.putSerializable("info", info);
		MerchantIntroduceFrg instance = new MerchantIntroduceFrg();
		instance.setArguments(args);
		return instance;

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so init can rely on info being set here.
		info = (StoreInfo) getArguments().getSerializable("info");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.merchant_introduce_frg, container, false);
		init(view);
		return view;

	}

	private void init(View view) {

		TextView tvDescribeContect = (TextView) view.findViewById(R.id.tv_describe_contect);
		TextView tvMerchantName = (TextView) view.findViewById(R.id.tv_merchant_name);
		TextView tvMerchantTel = (TextView) view.findViewById(R.id.tv_merchant_tel);
		TextView tvMerchantAddress = (TextView) view.findViewById(R.id.tv_merchant_address);
		ImageView ivTel = (ImageView) view.findViewById(R.id.iv_tel);
		ImageView ivAddress = (ImageView) view.findViewById(R.id.iv_address);
		tvDescribeContect.setText(info.getContent());
		tvMerchantName.setText(info.getTitle());
		// The label prefix is written even when the value is empty, so the row shows just the
		// label rather than vanishing.
		if (TextUtils.isEmpty(info.getTelephone())) {
			tvMerchantTel.setText("电话:  ");
		} else {
			tvMerchantTel.setText("电话:  " + info.getTelephone());
		}
		if (TextUtils.isEmpty(info.getAddress())) {
			tvMerchantAddress.setText("地址:  ");
		} else {
			tvMerchantAddress.setText("地址:  " + info.getAddress());
		}

		ivTel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (info != null && !TextUtils.isEmpty(info.getTelephone())) {
					// ACTION_DIAL only fills in the dialer; the user still places the call.
					Intent toCall = new Intent(Intent.ACTION_DIAL);
					Uri data = Uri.parse("tel:" + info.getTelephone());
					toCall.setData(data);
					startActivity(toCall);
				} else {
					ToastUtil.showMsg(getContext(), "数据错误");
				}

			}
		});

		ivAddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Coordinates arrive as strings, and "0" counts as missing: latitude "0" with any
				// longitude shows the toast instead of opening the map screen.
				if (info != null && !TextUtils.isEmpty(info.getLatitude())
						&& !info.getLatitude().equals("0") && !info.getLongitude().equals("0")
						&& !TextUtils.isEmpty(info.getLongitude())) {
					Intent intent = new Intent(getActivity(), AddressGeoCoder.class);
					intent.putExtra("lat", info.getLatitude());
					intent.putExtra("lon", info.getLongitude());
					intent.putExtra("areaText", info.getAddress());
					startActivity(intent);
				} else {
					ToastUtil.showMsg(getContext(), "商家没有留详细地址.");
				}
			}
		});
	}

}
