/*
 * A dialog that shows category entries fetched over HTTP, under a row of up to ten tabs, with a
 * four-column "more" grid of all categories and a search box. Selecting a tab or submitting a
 * search starts a TypeAsyncTask, which posts name/value parameters and parses the JSON reply into
 * TypeInfo objects. Message 102 on handler then copies recommendData or searchData into listData,
 * which backs the RecyclerView; tapping an entry opens XWebViewActivity with its url, key and
 * shareId. dataType is shared state that decides both what the request asks for and which list the
 * parsed results go into. It is read again when the reply is parsed, so switching modes while a
 * request is running redirects its results.
 */
package com.belritia.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.belritia.adapter.SelectBrandAdapter;
import com.belritia.adapter.TextAdapter;
import com.belritia.app.R;
import com.belritia.app.XWebViewActivity;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectBrandDialog extends Dialog implements View.OnClickListener {

    private ImageView ivCancel, ivSearch, ivMore;
    private TextView tvSearchCancel;
    private EditText etSearch;
    private Context context;
    private TabLayout tabLayout;
    private SelectBrandAdapter mAdapter;
    private TextAdapter tAdapter;
    private RecyclerView mRecyclerView, mGridView;
    private boolean isMore;//是否展开更多
    /**
     * Mode 2 is set only by the more button and starts no request.
     */
    private int dataType = 1;//数据源 1为推荐 2为列表 3为搜索
    private ArrayList<String> tabData = new ArrayList<>();//tab数据源
    private ArrayList<TypeInfo> listData = new ArrayList<>();//展示的数据源
    private ArrayList<TypeInfo> recommendData = new ArrayList<>();//推荐的数据
    private ArrayList<TypeInfo> searchData = new ArrayList<>();//搜索关键词返回的数据
    private LinearLayoutManager mLayoutManager;
    private GridLayoutManager mGridManager;
    private String key;
    private String url;
    private int shareId;
    private OnlineOrderListener onlineOrderListener;
    /**
     * This stays false until the first tab selection, so the initial load attaches the adapter
     * with setAdapter; later loads call notifyDataSetChanged instead.
     */
    private boolean isFresh;//是否为刷新加载
    private ArrayList<String> gridData = new ArrayList<>();//展开更多数据源
    /**
     * Kept so that a new request can cancel the one still running.
     */
    private TypeAsyncTask typeAsyncTask;//当前请求


    /**
     * moreData becomes gridData and feeds both the grid and the first ten tabs; the list is held,
     * not copied.
     */
    public SelectBrandDialog(Context context, ArrayList<String> moreData, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.gridData = moreData;
    }

    /**
     * A null argument is ignored and the previous listener is kept.
     */
    public void setOnlineOrderListener(OnlineOrderListener onlineOrderListener) {
        if (onlineOrderListener != null) {
            this.onlineOrderListener = onlineOrderListener;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    /**
     * Called once from onCreate; it wires the views, builds the initial tabs and starts the first
     * fetch.
     */
    @SuppressLint("WrongConstant")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.select_brand_dialog_layout, null);

        ivCancel = view.findViewById(R.id.iv_cancel);
        tvSearchCancel = view.findViewById(R.id.tv_search_cancel);
        etSearch = view.findViewById(R.id.et_search);
        ivSearch = view.findViewById(R.id.iv_search);
        ivMore = view.findViewById(R.id.iv_more);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mGridView = view.findViewById(R.id.grid_view);

        tabLayout = view.findViewById(R.id.tab_layout);

        ivCancel.setOnClickListener(this);
        tvSearchCancel.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivMore.setOnClickListener(this);

        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mGridManager = new GridLayoutManager(context, 4);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mGridView.setLayoutManager(mGridManager);

        // mAdapter shares listData, so each change to listData is followed by a notify. It is not
        // attached to the RecyclerView here; the first 102 message attaches it.
        mAdapter = new SelectBrandAdapter(context, listData);
        tAdapter = new TextAdapter(context, gridData);
        mGridView.setAdapter(tAdapter);
        // The entry is read from listData at click time, so it matches whatever list is currently
        // shown.
        mAdapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(context, XWebViewActivity.class);
            intent.putExtra("url", listData.get(position).getUrl());
            intent.putExtra("name", listData.get(position).getKey());
            intent.putExtra("shareId", listData.get(position).getShareId());
            context.startActivity(intent);
        });

        // Picking a grid item closes the grid and moves that item to the front of the tabs. If it
        // is already a tab it is only moved; otherwise the tab at index 9 is dropped so the count
        // stays ten. For example, tabs A..J plus K give K,A..I, and picking C gives C,A,B,D..J.
        // Adding the first tab to the emptied TabLayout selects it, which makes the listener fetch
        // recommendations for the picked item.
        tAdapter.setOnItemClickListener(position -> {
            isMore = false;
            ivMore.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_morefff));
            ivSearch.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.GONE);
            if (tabData.contains(gridData.get(position))) {
                tabData.remove(gridData.get(position));
            } else {
                tabData.remove(9);
            }
            tabData.add(0, gridData.get(position));
            tabLayout.removeAllTabs();
            for (int j = 0; j < tabData.size(); j++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabData.get(j)));
            }
        });
        // The initial tabs are added before the listener is registered, so these additions start
        // no fetch; the first load is started explicitly after setContentView.
        for (int i = 0; i < Math.min(10, gridData.size()); i++) {
            tabData.add(gridData.get(i));
            tabLayout.addTab(tabLayout.newTab().setText(tabData.get(i)));
        }
        // Every selection switches back to recommend mode and empties recommendData, so the reply
        // for the new tab replaces the old entries instead of being appended to them.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                isFresh = true;
                if (recommendData != null) {
                    recommendData.clear();
                }
                dataType = 1;
                getTypeData(tab.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // On the keyboard search action, the keyboard is hidden and empty text is rejected with a
        // toast. Any other text switches to mode 3, empties searchData and starts the fetch.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //屏蔽输入法
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                //自定义内容
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    ToastUtil.showMsg(context, "搜索内容不能为空.");
                    return true;
                }
                dataType = 3;
                if (searchData != null) {
                    searchData.clear();
                }
                getTypeData(etSearch.getText().toString());
            }
            return false;
        });

        setContentView(view);
        // Nothing is fetched when moreData is empty.
        if (!tabData.isEmpty()) {
            getTypeData(tabData.get(0));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                onlineOrderListener.close();
                break;
            // Entering search mode shows the search box and hides the tabs and the more button.
            case R.id.iv_search:
                etSearch.setVisibility(View.VISIBLE);
                tvSearchCancel.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
                ivMore.setVisibility(View.GONE);
                break;
            // Toggles between the list and the grid. Entering the grid sets mode 2 and makes the
            // search icon invisible; leaving it restores mode 1 without refetching.
            case R.id.iv_more:
                if (isMore) {
                    dataType = 1;
                    isMore = false;
                    ivMore.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_morefff));
                    ivSearch.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mGridView.setVisibility(View.GONE);
                } else {
                    dataType = 2;
                    isMore = true;
                    ivMore.setImageDrawable(context.getResources().getDrawable(R.drawable.search_cancel_icon));
                    ivSearch.setVisibility(View.INVISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    mGridView.setVisibility(View.VISIBLE);
                }
                break;
            // Leaving search refills the list from recommendData, which holds the last
            // recommendations fetched, and shows the tabs again.
            case R.id.tv_search_cancel:
                dataType = 1;
                if (listData != null) {
                    listData.clear();
                }
                listData.addAll(recommendData);
                mAdapter.notifyDataSetChanged();
                etSearch.setVisibility(View.GONE);
                tvSearchCancel.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * 获取推荐，搜索的分类信息
     */
    private void getTypeData(String key) {
        // Without a network only a toast is shown, and any request already running is left alone.
        if (NetStates.isNetworkConnected(context)) {
            if (typeAsyncTask != null) {
                // cancel(false) lets the running doInBackground finish, but AsyncTask then calls
                // onCancelled instead of onPostExecute, so the older reply is discarded.
                typeAsyncTask.cancel(false);
            }
            typeAsyncTask = new TypeAsyncTask();
            typeAsyncTask.execute(key);
        } else {
            ToastUtil.showMsg(context, "网络连接不可用");
        }
    }

    /**
     * 获取数据
     *
     */
    class TypeAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // names and values are parallel lists paired by index. In mode 1 with tab "K" the
            // request carries action=getrecommend, type=recommend, key=K and back=json; mode 3
            // differs only in type=search.
            String data = "";
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getrecommend");
            names.add("type");
            if (SelectBrandDialog.this.dataType == 1) {//推荐接口
                values.add("recommend");
                names.add("key");
                values.add(params[0]);
            } else if (SelectBrandDialog.this.dataType == 3) {//搜索
                values.add("search");
                names.add("key");
                values.add(params[0]);
            }
            names.add("back");
            values.add("json");

            // This runs on the worker thread; the returned string is handed to onPostExecute on
            // the main thread.
            data = HttpUtil.getDataByMethodNameParams("http://www.api-host.example/api/app.php", names, values);
            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            //响应成功或失败后处理
            System.out.println("获取到的分类信息为：" + data);
            // An empty reply shows a timeout toast, and the literal "error" maps to message 105.
            // Neither case touches the lists.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(SelectBrandDialog.this.context, "连接超时");
                return;
            }
            if (data.equals("error")) {
                handler.sendEmptyMessage(105);
                return;
            }
            // Any result other than "succeed" is shown to the user as a toast.
            String msg = JsonTools.getResult(data, handler);
            if (msg.equals("succeed")) {
                String info_str = JsonTools.getData(data, handler);

                JSONArray array;
                JSONObject temp;
                try {
                    array = new JSONArray(info_str);
                    for (int i = 0; i < array.length(); i++) {
                        temp = array.getJSONObject(i);

                        // key, url and shareId are fields reused for every element. A missing or
                        // null value becomes null, or 0 for shareid, so nothing is carried over
                        // from the previous element.
                        if (!temp.isNull("key")) {
                            key = temp.getString("key");
                        } else {
                            key = null;
                        }
                        if (!temp.isNull("url")) {
                            url = temp.getString("url");
                        } else {
                            url = null;
                        }
                        if (!temp.isNull("shareid")) {
                            shareId = temp.getInt("shareid");
                        } else {
                            shareId = 0;
                        }
                        // The target list is chosen by dataType as it stands when the reply is
                        // parsed.
                        if (SelectBrandDialog.this.dataType == 1) {
                            TypeInfo info = new TypeInfo(key, url, shareId);
                            recommendData.add(info);
                        } else if (SelectBrandDialog.this.dataType == 3) {
                            TypeInfo info = new TypeInfo(key, url, shareId);
                            searchData.add(info);
                        }
                    }
                    // 102 is sent even for an empty array, so the shown list is then cleared.
                    handler.sendEmptyMessage(102);
                } catch (JSONException e) {
                    // Entries parsed before the failure stay in recommendData or searchData, but
                    // the list on screen is not refreshed.
                    e.printStackTrace();
                }

            } else {
                ToastUtil.showMsg(SelectBrandDialog.this.context, msg);
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog. Message
     * 102 shows results, and 103 to 105 only show toasts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:// 解析异常
                    ToastUtil.showMsg(SelectBrandDialog.this.context, "数据解析错误");
                    break;
                case 104:// 查询信息为空
                    ToastUtil.showMsg(SelectBrandDialog.this.context, "暂无查询信息");
                    break;
                case 105:// 获取数据异常
                    ToastUtil.showMsg(SelectBrandDialog.this.context, "获取数据异常");
                    break;
                case 102:// 获取数据
                    // Message 102 copies the list for the current mode into listData. If the mode
                    // is 2 when it arrives, nothing on screen changes.
                    if (SelectBrandDialog.this.dataType == 1) {
                        if (recommendData != null) {
                            if (listData != null) {
                                listData.clear();
                            }
                            listData.addAll(recommendData);
                            if (isFresh) {
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mRecyclerView.setAdapter(mAdapter);
                            }
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else if (SelectBrandDialog.this.dataType == 3) {
                        if (searchData != null) {
                            if (listData != null) {
                                listData.clear();
                            }
                            listData.addAll(searchData);
                            if (isFresh) {
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mRecyclerView.setAdapter(mAdapter);
                            }
                        }
                    }
                    break;
            }
        }
    };


    /**
     * close is called by the cancel icon without a null check, so a listener must be set before
     * that icon is tapped.
     */
    public interface OnlineOrderListener {
        void close();
    }
}
