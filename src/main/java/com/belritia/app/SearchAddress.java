/*
 * Lets the user type a place keyword, runs a Baidu POI city search as the text changes, lists the
 * matches, and stores the tapped place. Each text change calls isNull, which prefixes the city to
 * the keyword and starts a search only when no earlier one is still pending. The result callback
 * compares the keyword that was sent with the latest one, and searches again if they differ. A tap
 * either saves the place to SharedPreferences and Const and calls ActivityClose.finishAll (voice
 * mode), or sets Const fields and finishes.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.belritia.adapter.SearchAddresAdapter;
import com.belritia.common.Const;
import com.belritia.util.ActivityClose;
import com.belritia.util.WaitProgressDialog;

import java.util.List;

public class SearchAddress extends BasePublish implements
        AdapterView.OnItemClickListener {
    private ListView mKeyList;
    private EditText mKey;
    private WaitProgressDialog dialog;
    /**
     * Latest search keyword, built in isNull as city plus typed text; compared with sentKey when a
     * result arrives.
     */
    private String address; // 详细地址
    private Intent intent;
    private PoiSearch poiSearch;
    private PoiCitySearchOption poiCitySearchOption;
    private SearchAddresAdapter adapter;
    private String city;
    private String district = null;
    private List<PoiInfo> infos_All = null;
    private int areaId;
    private boolean isVoice;
    /**
     * True while a search is pending; set from the return value of searchInCity, so a search that
     * fails to start leaves it false.
     */
    private boolean searching;
    /**
     * Keyword of the search currently pending, used to detect results that no longer match the
     * text.
     */
    private String sentKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_address_layout);
        init();
    }

    private void init() {
        mKey = (EditText) findViewById(R.id.key_search);
        mKeyList = (ListView) findViewById(R.id.key_list);
        showSoftInputFromWindow(mKey);
        intent = getIntent();
        city = intent.getStringExtra("city");
        district = intent.getStringExtra("district");
        // Fallback used when the caller passes no areaId extra.
        areaId = intent.getIntExtra("areaId", 3765);
        isVoice = intent.getBooleanExtra("isVoice", false);
        dialog = new WaitProgressDialog(this);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);
        // 列表点击事件
        mKeyList.setOnItemClickListener(this);

        mKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text clears the shown list in place; adapter is safe to use here because
                // it is created together with infos_All in the result callback.
                if (s.length() == 0) {
                    if (infos_All != null) {
                        infos_All.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    isNull(mKey.getText().toString());
                }

            }
        });

    }

    /** 搜索的监听回调类 **/
    OnGetPoiSearchResultListener onGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
        public void onGetPoiResult(PoiResult poiResult) {
            // Cleared first so the follow-up search started below is not blocked by the
            // pending-search check in isNull.
            searching = false;
            if (mKey.getText().length() == 0) {
                return;
            }
            // A result is stale when the text changed while it was pending. For example, "a" is
            // sent, then "ab" is typed: address becomes city+"ab" but sentKey is city+"a", so the
            // result is dropped and a new search starts.
            if (!TextUtils.equals(sentKey, address)) {
                isNull(mKey.getText().toString());
                return;
            }
            // 当返回PoiResult poiResult不为空时结果处理很简单直接遍历显示就好了
            if (poiResult.getAllPoi() != null) {
                // The previous list is emptied and a new adapter is built for every fresh result.
                if (infos_All != null) {
                    infos_All.clear();
                }
                infos_All = poiResult.getAllPoi();
                adapter = new SearchAddresAdapter(SearchAddress.this,
                        infos_All);
                mKeyList.setAdapter(adapter);
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Voice mode saves the choice to the "address" preferences and to Const, then closes
        // activities through ActivityClose.
        if (isVoice) {
            SharedPreferences sharedPreferences = getSharedPreferences(
                    "address", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            editor.putString("address", infos_All.get(position).name);
            // Coordinates are saved as strings by concatenating with an empty string.
            editor.putString("longitude", infos_All.get(position).location.longitude + "");
            editor.putString("latitude", infos_All.get(position).location.latitude + "");
            editor.putString("areaid", areaId + "");
            editor.commit();
            // The global address combines the POI's city and name, while the preference stores
            // only the name.
            Const.cAddress = infos_All.get(position).city
                    + infos_All.get(position).name;
            Const.longitude = infos_All.get(position).location.longitude + "";
            Const.latitude = infos_All.get(position).location.latitude + "";
            Const.areaId = areaId;
            ActivityClose.addActivity(this);
            ActivityClose.finishAll();
        } else {
            Const.address = infos_All.get(position).name;
            // Coordinates are copied only when the POI has a non-empty address; otherwise Const
            // keeps its earlier longitude and latitude.
            if (!infos_All.get(position).address.equals("")) {
                Const.longitude = infos_All.get(position).location.longitude + "";
                Const.latitude = infos_All.get(position).location.latitude + "";
            }
            finish();
        }
    }

    /**
     * 按钮点击事件
     */
    public void onAction(View v) {
        if (v.getId() == R.id.btn_return) {
            finish();
        }
    }

    /**
     * When a search is pending, only address is updated; the result callback notices the mismatch
     * with sentKey and searches again for the newest text.
     */
    private void isNull(String key) {
        if(city != null){
            address = city + key;
        }
        if (searching) {
            return;
        }
        sentKey = address;
        poiCitySearchOption = new PoiCitySearchOption().city(city).keyword(
                address);
        searching = poiSearch.searchInCity(poiCitySearchOption);
    }

    // 弹出输入法窗口
    private void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Keeps the soft keyboard visible while this window has focus.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

}
