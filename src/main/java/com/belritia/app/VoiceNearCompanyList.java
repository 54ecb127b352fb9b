/*
 * Lists the companies passed in as the "info" extra. A tap opens one of two detail screens,
 * depending on whether the entry has a map POI uid. Entries without a uid open
 * InfomationDataActivity for the company's user. Entries with one start a Baidu POI detail search,
 * and its result opens the detail page in WebActivity.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.belritia.adapter.CompanyListAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.util.StringUtil;

import java.util.ArrayList;

public class VoiceNearCompanyList extends BaseList implements
		OnGetPoiSearchResultListener {
	private ListView lvShow;
	private ArrayList<CommonListInfo> merchantInfosLists;
	private CompanyListAdapter merchantAdapter;
	private PoiSearch mPoiSearch = null;
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.voice_near_company_list_layout);
		StringUtil.setColor(this, this.getResources().getColor(R.color.title_background_color));
		init();
		listener();
	}

	private void init() {
		lvShow = (ListView) findViewById(R.id.lv_show);
		mPoiSearch = PoiSearch.newInstance();
		// Registering this activity routes search results to the onGet...Result methods below.
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		intent = getIntent();
		merchantInfosLists = (ArrayList<CommonListInfo>) intent
				.getSerializableExtra("info");
		// The adapter and the click handler use the same list, so a clicked position indexes the
		// entry shown.
		merchantAdapter = new CompanyListAdapter(this, merchantInfosLists);
		lvShow.setAdapter(merchantAdapter);
	}

	private void listener() {
		lvShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
									long id) {
				CommonListInfo mInfo = merchantInfosLists.get(position);
				if (TextUtils.isEmpty(mInfo.getUid())){
					intent = new Intent(VoiceNearCompanyList.this, InfomationDataActivity.class);
					// The int user id wins when non-zero; otherwise the string id is parsed. For
					// example, getUserId() 0 and getUserid() "42" pass 42. A non-numeric string
					// throws NumberFormatException.
					intent.putExtra("userId",mInfo.getUserId()!=0?mInfo.getUserId():Integer.valueOf(mInfo.getUserid()));
					intent.putExtra("UserName",mInfo.getUserName());
					startActivity(intent);
				}else{
					// The search runs asynchronously; the screen opens only when
					// onGetPoiDetailResult fires.
					mPoiSearch.searchPoiDetail((new PoiDetailSearchOption())
							.poiUid(mInfo.getUid()));
				}
			}
		});
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		}
	}

	/**
	 * Only detail searches are issued here, so this callback has nothing to handle.
	 */
	@Override
	public void onGetPoiResult(PoiResult poiResult) {

	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		intent = new Intent(this, WebActivity.class);
		// The POI's detail URL is loaded in WebActivity with the title "详情".
		intent.putExtra("url", result.detailUrl);
		intent.putExtra("str", "详情");
		startActivity(intent);
	}

	/**
	 * Indoor searches are never started here, so this callback stays empty.
	 */
	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

	}
}
