/*
 * Shows five product attributes passed in by another fragment. onCreateView reads title, cat,
 * Brand, order and Model as strings from the arguments of the fragment tagged "179522". It writes
 * each one into its TextView after a fixed Chinese label. A missing value leaves just the label,
 * so no view shows "null".
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 商品参数界面
 */
@SuppressLint("NewApi")
public class FragmentSPCS extends Fragment {
	private String title = null;
	private TextView titleName;
	private String cat = null;
	private TextView catName;
	private String brand = null;
	private TextView brandName;
	private String order = null;
	private TextView orderName;
	private String xinHao = null;
   private TextView xinHaoName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_spdetail2, null);

		titleName = (TextView) view.findViewById(R.id.tv_spname);
		// Each lookup goes through the fragment tagged "179522", which must already be added with
		// arguments set.
		title = this.getFragmentManager()
				.findFragmentByTag("179522")
				.getArguments().getString("title");
		// Without this check, string concatenation would display the word "null" after the label.
		if(title!=null){
			titleName.setText("商品名称："+title);
		}else{
			titleName.setText("商品名称：");
		}
		

		catName = (TextView) view.findViewById(R.id.tv_splm);
		cat = this.getFragmentManager()
				.findFragmentByTag("179522")
				.getArguments().getString("cat");
		if(cat!=null){
			catName.setText("商品类目："+cat);
		}else{
			catName.setText("商品类目：");
		}
		

		brandName = (TextView) view.findViewById(R.id.tv_sppp);
		// Keys are case-sensitive: "Brand" and "Model" are capitalised here, while the other three
		// keys are lowercase.
		brand = this.getFragmentManager()
				.findFragmentByTag("179522")
				.getArguments().getString("Brand");
		if(brand!=null){
			brandName.setText("商品品牌："+brand);
		}else{
			brandName.setText("商品品牌：");
		}
		

		orderName = (TextView) view.findViewById(R.id.tv_spgg);
		order = this.getFragmentManager()
				.findFragmentByTag("179522")
				.getArguments().getString("order");
		if(order!=null){
			orderName.setText("商品规格："+order);
		}else{
			orderName.setText("商品规格：");
		}
		

		xinHaoName = (TextView) view.findViewById(R.id.tv_spxh);
		xinHao = this.getFragmentManager()
				.findFragmentByTag("179522")
				.getArguments().getString("Model");
		if(xinHao!=null){
			xinHaoName.setText("商品型号："+xinHao);
		}else{
			xinHaoName.setText("商品型号：");
		}
		

		return view;

	}
}
