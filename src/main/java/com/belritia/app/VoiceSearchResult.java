/*
 * Shows the categories in which a search keyword was found, and opens the list for the category
 * the user picks. On creation it reads the keyword, area, module and related ids from the
 * launching intent. It then starts a background request whose parsed rows go into one list, shared
 * by the adapter and the click listener, and the handler's messages refresh that list or show
 * error toasts. Tapping a row sends a second request for that row's category, then starts either
 * the store list or the voice search list and passes on the intent values and the chosen row. Both
 * requests use the same wait dialog.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.entity.SubscriptionSearchInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class VoiceSearchResult extends BasePublish {
    private ListView lvSubscriptionSearch;
    private TextView tvType;
    private TextView tvBottomLine;
    private WaitProgressDialog dialog;
    /**
     * Created once in init and handed to the adapter and to the JSON parser, so a row position in
     * the ListView indexes straight into this same list.
     */
    private ArrayList<SubscriptionSearchInfo> infoLists = null;
    private SubscriptionSerchListViewAdapter adapter;
    private String key = null;
    private String typeName;
    /**
     * Row last tapped; the second task's onPostExecute reads it after the request returns and
     * forwards it as the serializable extra "ssInfo".
     */
    protected SubscriptionSearchInfo ssInfo;
    private int moduleId;
    private int siteId;
    private Intent intent;
    private String areaName;
    /**
     * Starts at -1, and init reads the extra with -1 as its default, so a launch without "areaid"
     * still sends areaid=-1.
     */
    private int areaId = -1;
    private int mId;
    /**
     * Sent with the first search only when moduleId is 6, and used as the fallback "ali" for the
     * next screen when the second request yields -1.
     */
    private int ali = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.voice_search_result_layout);
        StringUtil.setColor(VoiceSearchResult.this, getResources().getColor(R.color.title_background_color));
        // init must run before listener, because listener registers on lvSubscriptionSearch, which
        // init assigns.
        init();
        listener();
    }

    private void listener() {
        lvSubscriptionSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list shared with the adapter; the row is stored in a
                // field so the task's result callback can forward it.
                ssInfo = infoLists.get(position);
                // Both arguments are the row's catid; the task sends the first as "id" and the
                // second as "catid".
                getSubscribeListData(String.valueOf(ssInfo.getCatid()), String.valueOf(ssInfo.getCatid()));
            }
        });
    }

    private void init() {
        lvSubscriptionSearch = (ListView) findViewById(R.id.lv_subscription_search);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvBottomLine = (TextView) findViewById(R.id.tv_bottom_line);
        dialog = new WaitProgressDialog(VoiceSearchResult.this);
        infoLists = new ArrayList<SubscriptionSearchInfo>();

        intent = getIntent();
        moduleId = intent.getIntExtra("moduleId",-1);
        key = intent.getStringExtra("key");
        areaName = intent.getStringExtra("areaname");
        areaId = intent.getIntExtra("areaid",-1);
        ali = intent.getIntExtra("ali",-1);
        typeName = intent.getStringExtra("typename");
        mId = intent.getIntExtra("mId",-1);
        siteId = intent.getIntExtra("siteId",-1);

        // The keyword is placed in quotes inside the header; a missing "key" extra prints as null
        // through string concatenation.
        tvType.setText("在以下分类中为您找到"+"\""+key+"\""+"的结果");

        // execute returns at once and onPostExecute runs later on the main thread, so the adapter
        // created below already exists when results are handled.
        getSearchData();

        adapter = new SubscriptionSerchListViewAdapter(VoiceSearchResult.this, infoLists);

        lvSubscriptionSearch.setAdapter(adapter);

    }

    /**
     * Only the return button is handled here; any other view id leaves the screen unchanged.
     */
    public void onAction(View v) {
        int id = v.getId();
        if (id == R.id.btn_return) {
            finish();
        }
    }

    /**
     * Runs on the main thread. Code 102 refreshes the list; 103 to 105 show toasts. The tasks send
     * 105 themselves, and the handler is also passed to each JsonTools call.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 102:
                    // An empty result only hides the bottom line; the adapter is not notified.
                    if (infoLists.size() == 0) {
                        tvBottomLine.setVisibility(View.GONE);
                    } else {
                        // setData receives the activity's list instance, and notifyDataSetChanged
                        // makes the ListView ask getCount and getView again.
                        adapter.setData(infoLists);
                        adapter.notifyDataSetChanged();
                        tvBottomLine.setVisibility(View.VISIBLE);
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(VoiceSearchResult.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(VoiceSearchResult.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(VoiceSearchResult.this, "获取数据异常");
                    break;
            }
        }
    };

    /**
     * 获取搜索的结果
     */
    private void getSearchData() {
        // When offline, only a toast is shown and no request is made, so the list stays empty.
        if (NetStates.isNetworkConnected(VoiceSearchResult.this)) {
            new GetSearchDataTask().execute();
        } else {
            ToastUtil.showMsg(VoiceSearchResult.this, "网络连接不可用");
        }
    }

    /**
     * 根据点击选项，获取分类中的ali和module
     */
    private void getSubscribeListData(String ids, String catids) {
        if (NetStates.isNetworkConnected(VoiceSearchResult.this)) {
            new GetSubscribeListDataTask().execute(ids,catids);
        } else {
            ToastUtil.showMsg(VoiceSearchResult.this, "网络连接不可用.");
        }
    }

    /**
     * 获取点击选项的ali和moduleid
     */
    class GetSubscribeListDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground; onPostExecute cancels it.
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // names and values are parallel lists: entry i of each forms one request parameter, so
            // they must be added in pairs.
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();

            names.add("action");
            values.add("inputsearch");

            names.add("id");
            values.add(params[0]);

            names.add("areaid");
            values.add(String.valueOf(areaId));

            names.add("key");
            values.add(key);

            // mId 25 sends module=25, mId 2 sends type=store, and any other mId sends moduleid
            // with moduleId; for example, mId 7 with moduleId 6 sends moduleid=6.
            if (mId == 25) {
                names.add("module");
                values.add(String.valueOf(mId));
            } else if (mId == 2) {
                names.add("type");
                values.add("store");
            } else {
                names.add("moduleid");
                values.add(String.valueOf(moduleId));
            }

            names.add("catid");
            values.add(params[1]);

            // page 1 with pagesize 1 asks for a single row.
            names.add("page");
            values.add("1");

            names.add("pagesize");
            values.add("1");

            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的订阅搜索点击的ali或modelId信息为(inputsearch)：" + result);
            // An empty or null result shows a timeout toast; the literal "error" sends 105;
            // anything else is parsed.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(VoiceSearchResult.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String status = JsonTools.getResult(result, handler);
                // Any status other than "succeed" is shown directly as a toast.
                if (status.equals("succeed")) {
                    String data = JsonTools.getData(result, handler);
                    // This local ali hides the field of the same name; the field is reached below
                    // through VoiceSearchResult.this.
                    int ali = JsonTools.getSubscribeAliOrModuleId(data, handler);
                    // mId 2 opens StoreList; any other value opens VoiceSearchList. Reassigning
                    // the field does not change what getIntent returns.
                    if (mId == 2) {
                        intent = new Intent(VoiceSearchResult.this, StoreList.class);
                    } else {
                        intent = new Intent(VoiceSearchResult.this, VoiceSearchList.class);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ssInfo", ssInfo);
                    intent.putExtras(bundle);
                    intent.putExtra("areaName",areaName);
                    intent.putExtra("areaId",areaId);
                    intent.putExtra("key",key);
                    intent.putExtra("moduleId",moduleId);
                    intent.putExtra("siteId",siteId);
                    intent.putExtra("mId",mId);
                    // A parsed value of -1 falls back to the launching ali; for example, parsed -1
                    // with launch ali 7 sends 7, and parsed 4 sends 4.
                    intent.putExtra("ali",ali == -1 ? VoiceSearchResult.this.ali : ali);
                    startActivity(intent);
                } else {
                    ToastUtil.showMsg(VoiceSearchResult.this, status);
                }
            }
        }
    }

    /**
     * 获取订阅搜索的结果
     */
    class GetSearchDataTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();

            names.add("action");
            values.add("inputsearch");

            names.add("key");
            values.add(key);

            // get=catname makes this call differ from the click request, which sends id, catid,
            // page and pagesize instead.
            names.add("get");
            values.add("catname");

            names.add("areaid");
            values.add(String.valueOf(areaId));

            if (mId == 25) {
                names.add("module");
                values.add(String.valueOf(mId));
            } else if (mId == 2) {
                names.add("type");
                values.add("store");
            } else {
                names.add("moduleid");
                values.add(String.valueOf(moduleId));
            }

            // ali is added only for moduleId 6; for example, moduleId 6 with ali 3 adds ali=3,
            // while other modules omit it.
            if (moduleId == 6) {
                names.add("ali");
                values.add(String.valueOf(ali));
            }

            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的订阅搜索信息为(inputsearch)：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(VoiceSearchResult.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String status = JsonTools.getResult(result, handler);
                if (status.equals("succeed")) {
                    String data = JsonTools.getData(result, handler);
                    // Gets the same list instance the adapter and the click listener read, along
                    // with the handler.
                    JsonTools.getSubscribeSearchList(data, handler, infoLists);
                } else {
                    ToastUtil.showMsg(VoiceSearchResult.this, status);
                }
            }
        }
    }

    /**
     * Reads whatever list reference it currently holds; getItemId returns the position itself.
     */
    class SubscriptionSerchListViewAdapter extends BaseAdapter {
        private ArrayList<SubscriptionSearchInfo> infoLists = null;
        private LayoutInflater mInflater = null;
        private Context context = null;

        public SubscriptionSerchListViewAdapter(Context context, ArrayList<SubscriptionSearchInfo> infoLists) {
            super();
            this.context = context;
            mInflater = LayoutInflater.from(context);
            this.infoLists = infoLists;
        }

        @Override
        public int getCount() {
            return infoLists.size();
        }

        @Override
        public Object getItem(int position) {
            return infoLists.get(position);
        }

        /**
         * Swaps the reference without notifying; the caller has to call notifyDataSetChanged, as
         * the handler does.
         */
        public void setData(ArrayList<SubscriptionSearchInfo> infoLists) {
            this.infoLists = infoLists;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            // A recycled row already carries its ViewHolder in its tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = mInflater.inflate(R.layout.subscription_serach_listview_item, null);
                vh.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                vh.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            SubscriptionSearchInfo info = infoLists.get(position);
            vh.tvContent.setText(info.getCatName());
            // The count is shown followed by " 条".
            vh.tvNum.setText(info.getNum()+" 条");
            return convertView;
        }

        class ViewHolder {
            TextView tvContent;
            TextView tvNum;
        }
    }
}
