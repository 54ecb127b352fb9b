/*
 * Shows a full-screen popup that lists recent search records and passes its actions on. The
 * constructor inflates the layout, binds the given record list to an adapter and wires two
 * handlers. Radio-button checks go to the PopMenuListener, and a tap on a record opens
 * VoiceSearchResult with that record's fields as extras, then dismisses the popup. The listener is
 * read when each event happens, so setPopMenuListener may be called after construction; until then
 * the radio buttons do nothing. The popup stays non-focusable until showAsDropDownp1 shows it.
 */
package com.belritia.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belritia.adapter.SubscribeSearchListViewAdapter;
import com.belritia.app.R;
import com.belritia.app.VoiceSearchResult;
import com.belritia.entity.SearchLonelyInfo;

import java.util.ArrayList;

public class SubscribeSerarchPopDialog {
    private Context context = null;
    private ListView lvShowSearchPop;
    private RadioButton btnRecentlySearch;
    private RadioGroup radioGroup;
    private RadioButton btnChangeCity;
    private RadioButton btnDeleteRecord;
    private RadioButton btnBackSelect;
    private SubscribeSearchListViewAdapter adapter;
    private PopupWindow popupWindow;
    private View view;
    /**
     * Null until setPopMenuListener is called; each radio handler checks it before use.
     */
    private PopMenuListener listener;

    public void setPopMenuListener(PopMenuListener listener) {
        this.listener = listener;
    }

    /**
     * recentlyInfo is both the adapter's data and the list that taps look up by position, so a
     * click resolves to the record at the same index.
     */
    public SubscribeSerarchPopDialog(final Context context, final ArrayList<SearchLonelyInfo> recentlyInfo, int areaid, final EditText mKey) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.subscribe_search_pop_dialog, null);
        lvShowSearchPop = (ListView) view.findViewById(R.id.lv_show_search_pop);
        radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        btnRecentlySearch = (RadioButton) view.findViewById(R.id.rb_recently_search);
        btnChangeCity = (RadioButton) view.findViewById(R.id.rb_change_city);
        btnDeleteRecord = (RadioButton) view.findViewById(R.id.rb_delete_record);
        btnBackSelect = (RadioButton) view.findViewById(R.id.rb_back_select);

        adapter = new SubscribeSearchListViewAdapter(context, recentlyInfo);
        lvShowSearchPop.setAdapter(adapter);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background is what lets older platform versions dismiss the popup on outside
        // touches and on the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int buttonId) {
                // This fires only when the checked button changes, so tapping a button that is
                // already checked does nothing; the recent-search button has no case and is
                // ignored.
                switch (buttonId) {
                    case R.id.rb_back_select:
                        // Dismissal depends on the listener: with no listener set, the back button
                        // leaves the popup open.
                        if (listener != null) {
                            popupWindow.dismiss();
                            listener.close();
                        }
                        break;
                    //更换城市
                    case R.id.rb_change_city:
                        if (listener != null) {
                            listener.changeCiyt();
                        }
                        break;
                    case R.id.rb_delete_record:
                        if (listener != null) {
                            // Passes the adapter, which gives the listener access to the records
                            // on display.
                            listener.deleteRecord(adapter);
                        }
                        break;
                }
            }
        });
        // Kept non-focusable while it is built; showAsDropDownp1 turns focus on after showing.
        popupWindow.setFocusable(false);
        lvShowSearchPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Reassigned on every tap, so each click builds a fresh Intent.
            private Intent intent;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SearchLonelyInfo info = recentlyInfo.get(i);
                // Chooses extras by exact type-name match: the two named types also get
                // search=true, and any other type gets only the common extras below; a null type
                // name throws a NullPointerException here.
                if (info.getTypeName().equals("商家")){
                    this.intent = new Intent(context, VoiceSearchResult.class);
                    this.intent.putExtra("mId", 2);
                    this.intent.putExtra("search",true);
                }else if (info.getTypeName().equals("商品")){
                    this.intent = new Intent(context, VoiceSearchResult.class);
                    this.intent.putExtra("mId", 25);
                    this.intent.putExtra("search",true);
                }else{
                    this.intent = new Intent(context, VoiceSearchResult.class);
                }
                // Extras common to every record; the site id is sent under both siteId and
                // moduleId.
                this.intent.putExtra("siteId",info.getSiteid());
                this.intent.putExtra("key",info.getSearchText());
                this.intent.putExtra("typename",info.getTypeName());
                this.intent.putExtra("areaid",info.getAreaId());
                Log.e("TAG_Dialog","info.getAreaId() = "+info.getAreaId());
                this.intent.putExtra("ali",info.getAli());
                this.intent.putExtra("mId",info.getmId());
                this.intent.putExtra("moduleId",info.getSiteid());
                context.startActivity(this.intent);
                // Closes the popup once the result screen has been requested.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Callbacks the host implements; the constructor's handlers call deleteRecord, changeCiyt and
     * close.
     */
    public interface PopMenuListener {
        void deleteRecord(SubscribeSearchListViewAdapter adapter);

        void changeCiyt();

        void close();

        void search();
    }

    /**
     * Returns the adapter built in the constructor, the same one passed to deleteRecord.
     */
    public SubscribeSearchListViewAdapter getAdapter() {
        return adapter;
    }

    /**
     * Shows the popup below anchor, shifted 10 px right and 1 px down; the focus and outside-touch
     * flags are set after showing, and update() applies them to the open window.
     */
    public void showAsDropDownp1(View anchor) {
        popupWindow.showAsDropDown(anchor, 10, 1);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

}
