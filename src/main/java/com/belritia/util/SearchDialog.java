/*
 * A dialog that runs a Baidu map POI search scoped to a city each time the address text changes
 * and lists the matching places. Picking a row writes the place name, and its coordinates when the
 * place has an address, into static fields on Const, then calls doConfirm on the listener.
 * infos_All and adapter are replaced by every search result, and the item click reads the current
 * infos_All by position. The views and the PoiSearch exist only after onCreate has run init.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.belritia.adapter.SearchAddresAdapter;
import com.belritia.app.R;
import com.belritia.common.Const;

import java.util.List;

//搜索地址框
public class SearchDialog extends Dialog{

    private PoiCitySearchOption poiCitySearchOption;
    private PoiSearch poiSearch;
    private String address;
    private String city;
    private Context context;
    private TextView tvCancel;
    private EditText eContent;
    private ListView listView;
    private int theme;
    private SearchListenerInterface searchListenerInterface;
    private List<PoiInfo> infos_All = null;
    private SearchAddresAdapter adapter;

    /**
     * city may be null; searchInCity then sends the typed text alone as the keyword.
     */
    public SearchDialog(@NonNull Context context, int themeResId,String city) {
        super(context, themeResId);
        this.context=context;
        this.theme=themeResId;
        this.city=city;
    }

    /**
     * Both the cancel text and a row click call this listener without a null check, so it should
     * be set before the dialog is shown.
     */
    public void setSearchListener(SearchListenerInterface searchListenerInterface){
        this.searchListenerInterface=searchListenerInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.search_dialog_layout, null);
        eContent=view.findViewById(R.id.et_address);
        tvCancel=view.findViewById(R.id.tv_cancel);
        listView=view.findViewById(R.id.key_list);

        // The result listener is registered here before any query, so each search result reaches
        // onGetPoiSearchResultListener.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);

        setContentView(view);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchListenerInterface.doCancel();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes infos_All, the same list that backs the adapter currently set
                // on the list.
                Const.address=infos_All.get(position).name;
               // The coordinates are only overwritten when the POI has a non-empty address;
               // otherwise Const.longitude and Const.latitude keep whatever values they held
               // before.
               if (!infos_All.get(position).address.equals("")) {
                   Const.longitude = infos_All.get(position).location.longitude + "";
                   Const.latitude = infos_All.get(position).location.latitude + "";
               }
               searchListenerInterface.doConfirm();
            }
        });

        eContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text empties the list instead of searching. infos_All and adapter
                // are both still null until the first result arrives, which is why the guard is
                // needed.
                if (s.length() == 0) {
                    if (infos_All != null) {
                        infos_All.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Every text change starts a new search, and each result that arrives replaces
                    // what the list shows.
                    searchInCity(eContent.getText().toString());
                }
            }
        });
    }

    /**
     * onGetPoiResult swaps in the result's POI list and builds a fresh adapter over it. A result
     * whose list is null leaves the previous rows on screen.
     */
    OnGetPoiSearchResultListener onGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            //获取POI检索结果
            if(poiResult.getAllPoi() != null){
                if(infos_All != null){
                    infos_All.clear();
                }
                infos_All = poiResult.getAllPoi();
                adapter = new SearchAddresAdapter(context, infos_All);
                listView.setAdapter(adapter);
            }

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            //获取POI详情搜索结果
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            //获取室内poi搜索结果
        }
    };

    //百度地图
    private void searchInCity(String str) {
        // The city is prefixed to the keyword. For example, city "X" and text "Y" give the keyword
        // "XY"; with a null city the keyword is "Y" and city(null) is passed.
        address = str;
        if(this.city!= null){
            address = this.city + str;
        }
        poiCitySearchOption = new PoiCitySearchOption().city(this.city).keyword(address);//设置查询地点
        poiSearch.searchInCity(poiCitySearchOption);// 城市内检索
    }

    public interface SearchListenerInterface{
        public void doCancel();
        public void doConfirm();
    }
}
