/*
 * Builds the travel and hotel home screen: a fixed grid of four deal categories, a keyword search
 * box, a grid of recommended stores and a tab pinned to the bottom. init wires the views and click
 * handlers and starts GetMerchantListAsyncTask, which requests one page of stores and hands the
 * response to JsonTools with handler4. When handler4 receives message 102, it copies the parsed
 * entries from handpickInfos into handpick_All and only then attaches the store adapter. Every
 * navigation reuses the single intent field, overwriting it before each startActivity call.
 */
package com.belritia.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.adapter.RecommendStoreAdapter;
import com.belritia.adapter.ServiceHotAdapter;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityCollector;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.MyGridView;

import java.util.ArrayList;

/**
 * Relies on inherited members that are not declared here: infos, handler, showIatDialog and
 * setVoiceOnclickListener.
 */
public class TravelHotel extends AdManager {

    private MyGridView mHotType;

    private MyGridView recommendGrid;

    private ServiceHotAdapter hotAdapter;

    private EditText mSearchEdit;

    private Intent intent;

    private int id;

    private String title;

    private ArrayList<TypeInfo> typeInfos = null;

    private ArrayList<TypeInfo> typeInfos_All = null;

    /**
     * Starts at 6, but init replaces it with the stored site id; it is then sent as the selectId
     * extra for the TravelList categories and by savaData.
     */
    private int siteid = 6;

    private WaitProgressDialog dialog;

    /**
     * Staging list that the response parser fills; its entries reach the screen only after message
     * 102 copies them into handpick_All.
     */
    private ArrayList<CommonListInfo> handpickInfos = null;
    /**
     * Backing list of recommendStoreAdapter; the recommend grid's click handler also reads it by
     * position, so both must see the same contents.
     */
    private ArrayList<CommonListInfo> handpick_All;
    private RecommendStoreAdapter recommendStoreAdapter;
    /**
     * Stays -1 unless the stored city has a non-null area name.
     */
    private int areaid = -1;
    private RelativeLayout relBody;
    Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; doing it afterwards makes the
        // platform throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hotel_layout);
        StringUtil.setColor(this,getResources().getColor(R.color.title_background_color));
        ActivityCollector.addActivity(this);
        init();
    }

    public void init(){
        mHotType = (MyGridView) findViewById(R.id.hot_grid);
        recommendGrid = (MyGridView) findViewById(R.id.recommend_grid);
        mSearchEdit = (EditText) findViewById(R.id.key_search);
        relBody = (RelativeLayout) findViewById(R.id.rel_body);
        // Must run after relBody is looked up, because setBottomTab adds its tab to that layout.
        setBottomTab();
        handpickInfos = new ArrayList<CommonListInfo>();
        handpick_All = new ArrayList<CommonListInfo>();
        infos = new ArrayList<>();
        intent = getIntent();
        id = 6;
        title = intent.getStringExtra("title");
        typeInfos = new ArrayList<TypeInfo>();
        typeInfos_All = new ArrayList<TypeInfo>();
        siteid = StringUtil.getSiteId(this);
        CityInfo cityInfo = StringUtil.getCity(this);
        if (cityInfo.getAreaname() != null) {
            areaid = cityInfo.getAreaid();
        }
        dialog = new WaitProgressDialog(this);
        // The task is started before recommendStoreAdapter exists. This is still ordered
        // correctly: onPostExecute runs on the main thread, which is busy with init until it
        // returns, so the adapter is always assigned before handler4 uses it.
        getHandpickListData();
        recommendStoreAdapter = new RecommendStoreAdapter(this, handpick_All);
        hotAdapter = new ServiceHotAdapter(this, 6);
        mHotType.setAdapter(hotAdapter);

        mHotType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are the fixed slots of ServiceHotAdapter. Positions 0–2 open
                // TravelList with the current siteid and also save the category id and name
                // through StringUtil.savatype. Position 3 goes to CommonList instead.
                switch (position) {
                    // 特价房
                    case 0:
                        intent = new Intent(TravelHotel.this, TravelList.class);
                        intent.putExtra("index", 2);
                        intent.putExtra("selectId", siteid);
                        intent.putExtra("firstId", 6834);
                        intent.putExtra("ali", 5);
                        intent.putExtra("typename", "特价房");
                        StringUtil.savatype(TravelHotel.this, 6834, "特价房");
                        startActivity(intent);
                        break;
                    // 特价票
                    case 1:
                        intent = new Intent(TravelHotel.this, TravelList.class);
                        intent.putExtra("index", 1);
                        intent.putExtra("selectId", siteid);
                        intent.putExtra("firstId", 6825);
                        intent.putExtra("ali", 4);
                        intent.putExtra("typename", "特价票");
                        StringUtil.savatype(TravelHotel.this, 6825, "特价票");
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(TravelHotel.this, TravelList.class);
                        intent.putExtra("index", 6);
                        intent.putExtra("selectId", siteid);
                        intent.putExtra("firstId", 12290);
                        intent.putExtra("ali", 6);
                        intent.putExtra("typename", "特价游");
                        StringUtil.savatype(TravelHotel.this, 12290, "特价游");
                        startActivity(intent);
                        break;
                    case 3:
                        // Unlike the other slots, this one ignores siteid: it stores site 8 and a
                        // false type flag, and passes fromResult so CommonList can tell where it
                        // was opened from.
                        intent = new Intent(TravelHotel.this, CommonList.class);
                        StringUtil.savatype(TravelHotel.this, 74, "特价车");
                        StringUtil.savaSiteId(TravelHotel.this, 8, "特价车");
                        StringUtil.savaType(TravelHotel.this, false);
                        intent.putExtra("selectId", 8);
                        intent.putExtra("firstId", 74);
                        intent.putExtra("fromResult", true);
                        startActivity(intent);
                        break;
                    default:
                        break;

                }
            }
        });
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions, such as Enter on a non-search keyboard, are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                    }

                    String content = mSearchEdit.getText().toString();
                    // A blank keyword shows a toast and opens nothing. The search itself always
                    // uses site 6 and type 2, whatever siteid holds.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.showMsg(TravelHotel.this, "请输入关键字");
                    } else {
                        intent = new Intent(TravelHotel.this, Search.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("siteid", 6);
                        intent.putExtra("key", content);
                        startActivity(intent);
                    }
                }
                // Returning false reports the action as unhandled, so the platform's default
                // handling for it still runs.
                return false;
            }
        });

        recommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Guards against taps that arrive before or after a refresh changes the list size,
                // so get never goes out of range.
                if (position < handpick_All.size()) {
                    CommonListInfo info = handpick_All.get(position);
                    intent = new Intent(TravelHotel.this, MyStoreDetail.class);
                    intent.putExtra("userName", info.getUserName());
                    intent.putExtra("id", info.getId());
                    intent.putExtra("userId", info.getUserId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shared path for the layout tiles. It differs from grid slots 0–2 only by leaving out the ali
     * extra. For example, the hotel tile calls it with (1294, label, 2), which opens TravelList at
     * index 2.
     */
    private void savaData(int typeId, String title, int typeIndex){
        intent = new Intent(TravelHotel.this, TravelList.class);
        intent.putExtra("index", typeIndex);
        intent.putExtra("selectId", siteid);
        intent.putExtra("firstId", typeId);
        intent.putExtra("typename", title);
        StringUtil.savatype(TravelHotel.this, typeId, title);
        startActivity(intent);
    }

    // 点击事件响应
    public void onAction(View v) {
        // Handles clicks from layout views by view id. The hotel tile and tv_demand behave the
        // same way.
        switch (v.getId()) {
            // 返回
            case R.id.btn_return:
                finish();
                break;
            case R.id.tv_commodity:
                intent = new Intent(TravelHotel.this, SearchCommodityList.class);
                intent.putExtra("typeId", 1294);
                startActivity(intent);
                break;
            case R.id.hotel_layout://酒店
                savaData(1294, "酒店", 2);
                break;
            case R.id.tv_demand:
                savaData(1294, "酒店", 2);
                break;
            case R.id.inn_layout://客栈短租
                savaData(12281, "客栈短租", 8);
                break;
            case R.id.btn_publish:
                // A user id below zero means no one is signed in. In that case the user is sent to
                // UserLogin and PublishType is not opened.
                int userid = StringUtil.getUserInfo(TravelHotel.this).getUserId();
                if (userid < 0) {
                    ToastUtil.showMsg(TravelHotel.this, "请先登录");
                    intent = new Intent(TravelHotel.this, UserLogin.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(this, PublishType.class);
                intent.putExtra("selectId", 6);
                startActivity(intent);
                break;
            case R.id.voice_layout:
                // 点击清空
                mSearchEdit.setText(null);
                // Shows the speech dialog. The listener registered next writes the recognised text
                // into the search box and moves the cursor to its end.
                showIatDialog(false);
                setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {

                    @Override
                    public void getContent(String content) {
                        mSearchEdit.setText(content);
                        mSearchEdit.setSelection(mSearchEdit.length());
                    }
                });
                break;
            case R.id.rel_hotel:
                // All four TravelWebViewAty entries differ only in the type extra: 2, 3, 1 and 4.
                intent = new Intent(TravelHotel.this, TravelWebViewAty.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.rel_ticket:
                intent = new Intent(TravelHotel.this, TravelWebViewAty.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.rel_air_ticket:
                intent = new Intent(TravelHotel.this, TravelWebViewAty.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.rel_line:
                intent = new Intent(TravelHotel.this, TravelWebViewAty.class);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            case R.id.tv_merchant:
                intent = new Intent(TravelHotel.this, StoreList.class);
                // typeid is passed as a String here, while the other extras are ints; StoreList
                // must read it with the matching getter.
                intent.putExtra("areaId", 3765);
                intent.putExtra("typeid", "1294");
                intent.putExtra("typename", "酒店");
                intent.putExtra("mId", 2);
                intent.putExtra("siteId", 6);
                intent.putExtra("isList", true);
                intent.putExtra("isPur", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only cancels the dialog if it is still visible, so a dialog that was never shown is left
        // alone.
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * 获取精选店铺
     */
    private void getHandpickListData() {
        // Without a network connection no request is made and nothing retries later; the recommend
        // grid stays without an adapter.
        if (NetStates.isNetworkConnected(this)) {
            new GetMerchantListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Created with the default constructor during construction, so it is bound to the main
     * thread's looper and can safely touch views.
     */
    Handler handler4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 精选推荐商品列表
                case 102:
                    // An empty result leaves the previous contents and adapter state untouched.
                    if (handpickInfos.size() != 0) {
                        handpick_All.clear();
                        handpick_All.addAll(handpickInfos);
                        recommendGrid.setAdapter(recommendStoreAdapter);
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(TravelHotel.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(TravelHotel.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(TravelHotel.this, "获取数据异常");
                    break;
            }
        }
    };

    /**
     * Runs the request off the main thread and processes the reply on it; the String type
     * parameters and params are unused.
     */
    class GetMerchantListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Request parameters are paired by position, so each name must be added together with
            // its value in the same order. This request asks for page 1 with 9 items.
            ArrayList<String> nameList = new ArrayList<String>();
            ArrayList<String> valueList = new ArrayList<String>();
            nameList.add("action");
            valueList.add("getsjinfo");

            nameList.add("typeid");
            valueList.add("1296");

            nameList.add("moduleid");
            valueList.add("25");

            nameList.add("page");
            valueList.add("1");

            nameList.add("pagesize");
            valueList.add("9");

            nameList.add("back");
            valueList.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.travelshop.example/api/app.php", nameList, valueList);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            System.out.println("精选推荐(getsjinfo)信息为：" + data);
            // An empty or null reply means no answer. The literal "error" is routed to message
            // 105. Anything else is parsed only when its result field is "succeed".
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(TravelHotel.this, "连接超时");
            } else if (data.equals("error")) {
                handler4.sendEmptyMessage(105);
            } else {
                String result = JsonTools.getResult(data, handler);
                if (result.equals("succeed")) {
                    data = JsonTools.getData(data, handler4);
                    // Parses the data part into handpickInfos and reports through handler4, so the
                    // list is filled on the main thread before any message reaches it.
                    JsonTools.getCommonList(data, handler4, handpickInfos);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

    }
    
    /**
     * Adds a "choose industry" tab with an icon above its text, a quarter of the screen wide and
     * aligned to the bottom of relBody; tapping it opens Shopping.
     */
    private void setBottomTab() {
        // 得到控件宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels; // 屏幕分辨率宽
        // tabbar shop
        TextView textView = new TextView(this);

        Drawable drawable = this.getResources().getDrawable(R.drawable.fasdfasffsadffaf);
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
        // size here; otherwise the icon would not be sized.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setText("选择行业");
        textView.setTextColor(Color.parseColor("#646464"));
        textView.setTextSize(12f);
        textView.setGravity(Gravity.CENTER);

        LinearLayout ll = new LinearLayout(this);
        ll.setBackgroundColor(Color.parseColor("#00ffffff"));
        // The container is added before its layout params are read. addView assigns default params
        // from relBody, so the cast gets RelativeLayout params instead of null.
        relBody.addView(ll);
        RelativeLayout.LayoutParams llLP = (RelativeLayout.LayoutParams) ll.getLayoutParams();
        // Changing this params object in place also affects the container; for example, a
        // 1080-pixel-wide screen gives a width of 270.
        llLP.width = screenWidth / 4;
        llLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        llLP.bottomMargin = 4;
        ll.addView(textView, llLP);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(TravelHotel.this, Shopping.class);
                startActivity(intent);
            }
        });

    }



}
