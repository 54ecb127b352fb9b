/*
 * Shows a horizontal strip of the circles the user follows above a list of their recent posts, and
 * lets the user publish, follow recommended circles and open a management screen. Setup in
 * initView requests the followed circles, then fills the post list from the per-user ACache entry
 * when one exists and otherwise from the network. Each request runs in an AsyncTask whose
 * onPostExecute reports status codes to one of three Handlers, and those handlers update the
 * views. The followed-circle request reports to handler, the post requests to handler2, and the
 * recommendation request to handler3. They share the post lists, the selected circle id and
 * refresh_flag, so initView must run before any handler message arrives. When the followed-circle
 * request fails, the post list is hidden and a list of recommended circles to follow is loaded
 * instead.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jpush.im.android.api.jmrtc.JMRTCInternalUse;

import com.belritia.adapter.BrandCircleMainAdapter;
import com.belritia.adapter.BrandImageAdapter;
import com.belritia.adapter.BrandManageAdapter;
import com.belritia.common.Const;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ACache;
import com.belritia.util.BrandPublishlFragment;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.UFileService;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.NoScrollListView;
import com.belritia.view.VerticalScrollView;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the return, add, empty-state and manage views that
 * initView registers.
 */
public class BrandCircleFocusFragment extends Fragment implements View.OnClickListener {

    private ImageView ivReturn, ivAdd;
    private Intent intent;
    private RelativeLayout stateLayout;
    private TextView tvFocus, tvRefresh;
    private WaitProgressDialog dialog;
    private int userId;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView recyclerview;
    /**
     * list is the buffer that ListAsyncTask fills, list_All is the accumulated data behind the
     * post list, and list_cache is the snapshot of cached posts used to detect new ones. infos
     * holds the followed circles and recommendInfo holds the recommended circles.
     */
    private ArrayList<CommonListInfo> list, infos = new ArrayList<CommonListInfo>(), list_All,
            recommendInfo = new ArrayList<CommonListInfo>(), list_cache;
    private BrandManageAdapter recommendApter;
    private BrandImageAdapter brandImageAdapter;
    private BrandCircleMainAdapter adapter;
    /**
     * page is never changed in this class, so every post request asks for page 1 with 20 entries.
     */
    private int page = 1, pageSize = 20;
    /**
     * refresh_flag stays true until the post list has its adapter. isRefresh marks a
     * pull-to-refresh so that new-post marking runs for that load only. haveCache records whether
     * startup found cached posts.
     */
    private boolean refresh_flag = true, isRefresh, haveCache;
    private NoScrollListView listView;
    private ListView recommendList;
    private LinearLayout recommendLayout, nullLayout;
    private VerticalScrollView mScrollView;
    private BrandPublishlFragment brandPublishlFragment;
    /**
     * id is the circle filter for post requests, with empty or null meaning all followed circles.
     * quanId and content carry the publish payload. thumbUrl and videoUrl are sent only when
     * non-empty and are not assigned anywhere in this class.
     */
    private String id, content, quanId, thumbUrl, videoUrl;
    private Activity mActivity;
    private ArrayList<String> allURLList = new ArrayList<String>();
    private ArrayList<String> thumbURLList = new ArrayList<String>();// 缩略图
    /**
     * Collects the circle ids of posts that were not in the cache snapshot, and is handed to the
     * strip adapter so it can mark them.
     */
    private ArrayList<String> newQuanId = new ArrayList<String>();
    /**
     * Index into recommendInfo of the recommendation last tapped, which GetFocusDataTask reads on
     * its background thread.
     */
    private int pos;
    private boolean haveVideo;
    private Receiver receiver;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ACache mACache;


    /**
     * Hands all setup to initView, so views, receiver and requests are created each time the view
     * is created.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.brand_circle_focus_layout, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so there is one receiver registration per view
        // lifetime.
        getActivity().unregisterReceiver(receiver);
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView(View view) {
        // The receiver reacts only to broadcasts with the action string "BrandCircleFocusActivity"
        // and is registered on the host activity.
        receiver = new Receiver();
        mACache = ACache.get(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("BrandCircleFocusActivity");
        getActivity().registerReceiver(receiver, filter);
        dialog = new WaitProgressDialog(getActivity());
        // userId goes into every request and into the cache key "brandInfo" + userId, so cached
        // posts are kept per user.
        userId = StringUtil.getUserInfo(getActivity()).getUserId();
        recommendLayout = (LinearLayout) view.findViewById(R.id.recommend_layout);
        nullLayout = (LinearLayout) view.findViewById(R.id.null_layout);
        stateLayout = (RelativeLayout) view.findViewById(R.id.state_view);
        ivReturn = (ImageView) view.findViewById(R.id.btn_return);
        ivAdd = (ImageView) view.findViewById(R.id.iv_add);
        tvFocus = (TextView) view.findViewById(R.id.tv_focus);
        tvRefresh = (TextView) view.findViewById(R.id.tv_refresh);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mScrollView = (VerticalScrollView) view.findViewById(R.id.scroll_view);
        recyclerview = (RecyclerView) view.findViewById(R.id.recycler_view);
        recommendList = (ListView) view.findViewById(R.id.recommend_list);
        listView = (NoScrollListView) view.findViewById(R.id.list_view);
        swipeRefreshLayout.setColorSchemeColors(R.color.title_background_color);
        list = new ArrayList<CommonListInfo>();
        list_All = new ArrayList<CommonListInfo>();
        list_cache = new ArrayList<CommonListInfo>();
        // The post adapter is built on list_All itself, so a change to list_All followed by
        // notifyDataSetChanged is what refreshes listView.
        adapter = new BrandCircleMainAdapter(JMRTCInternalUse.getApplicationContext(), list_All, 2, false);
        mLayoutManager = new LinearLayoutManager(getActivity());
        // A horizontal layout makes the followed-circle strip scroll sideways.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); //设置为横向排列
        recyclerview.setLayoutManager(mLayoutManager);
        brandImageAdapter = new BrandImageAdapter(JMRTCInternalUse.getApplicationContext(), infos);
        // Tapping a circle sets it as the filter, empties the shown posts and reloads them.
        // Because id is then non-empty, handler2 skips writing the cache, so the cache keeps
        // holding unfiltered posts.
        brandImageAdapter.setOnItemClickListener(position -> {
            id = infos.get(position).getQuanId();
            if (list_All != null) {
                list_All.clear();
                adapter.notifyDataSetChanged();
            }
            getListData();
        });
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(() -> {
            id = null;
            isRefresh = true;
            if (list_All != null) {
                list_All.clear();
            }
            getListData();
        });
        listView.setOnItemClickListener((adapterView, itemView, i, l) -> {
            intent = new Intent(JMRTCInternalUse.getApplicationContext(), BrandCircleDetailActivity.class);
            // Position i indexes list_All directly, which matches because the list view's adapter
            // is built on that same list.
            intent.putExtra("info", list_All.get(i));
            startActivity(intent);
        });
        ivReturn.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        nullLayout.setOnClickListener(this);
        tvFocus.setOnClickListener(this);
        View statusView = StringUtil.createStatusView(getActivity(), getActivity().getResources().getColor(R.color.title_background_color));
        //向布局中添加view(状态栏)
        stateLayout.addView(statusView);
        //获取品牌数据
        getBrandData();
        // The cast assumes the cached object is a collection of CommonListInfo, which is what
        // handler2 stores under this key.
        if (mACache.getAsObject("brandInfo" + userId) != null) {
            list_All.addAll((Collection<? extends CommonListInfo>) mACache.getAsObject("brandInfo" + userId));
            list_cache.addAll((Collection<? extends CommonListInfo>) mACache.getAsObject("brandInfo" + userId));
        }
        // With cached posts, the adapter is attached at once and refresh_flag is cleared, so no
        // post request is made at startup until the user pulls to refresh. With no cache, handler2
        // attaches the adapter when the first page arrives.
        if (list_All.size() < 1) {
            haveCache = false;
            getListData();
        } else {
            haveCache = true;
            listView.setAdapter(adapter);
            refresh_flag = false;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.btn_return:
                getActivity().finish();
                break;

            //加号点击添加
            case R.id.iv_add:
                // Publishing opens only when Const.isComplete is true. Otherwise an "uploading"
                // toast is shown, and the empty-state view below follows the same rule.
                if (Const.isComplete) {
                    showPublish();
                } else {
                    ToastUtil.showMsg(getActivity(), "上传中...");
                }
                break;
            //隐藏视图的添加
            case R.id.null_layout:
                if (Const.isComplete) {
                    showPublish();
                } else {
                    ToastUtil.showMsg(getActivity(), "上传中...");
                }
                break;

            //管理
            case R.id.tv_focus:
                // Opens the management screen with the isManage flag set to true.
                intent = new Intent(getActivity(), BrandManageActivity.class);
                intent.putExtra("isManage", true);
                getActivity().startActivity(intent);
                break;

        }
    }

    /**
     * 品牌数据
     */
    @SuppressWarnings({"unchecked"})
    private void getBrandData() {
        // When offline, only a toast is shown, so the recommendation fallback in handler is not
        // reached either.
        if (NetStates.isNetworkConnected(getActivity())) {
            BrandAsyncTask asyncTask = new BrandAsyncTask();
            asyncTask.execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    /**
     * 列表数据
     */
    @SuppressWarnings({"unchecked"})
    private void getListData() {
        if (NetStates.isNetworkConnected(getActivity())) {
            ListAsyncTask asyncTask = new ListAsyncTask();
            asyncTask.execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    /**
     * 发布
     */
    @SuppressWarnings({"unchecked"})
    private void getPublishData() {
        // Uses the application context for both the connectivity check and the toast, unlike
        // getBrandData and getListData, which use the host activity.
        if (NetStates.isNetworkConnected(JMRTCInternalUse.getApplicationContext())) {
            PublishAsyncTask asyncTask = new PublishAsyncTask();
            asyncTask.execute();
        } else {
            ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "网络连接不可用");
        }
    }

    /**
     * 获取推荐列表
     */
    @SuppressWarnings({"unchecked"})
    private void getRecommendData() {
        if (NetStates.isNetworkConnected(JMRTCInternalUse.getApplicationContext())) {
            RecommendAsyncTask asyncTask = new RecommendAsyncTask();
            asyncTask.execute();
        } else {
            ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "网络连接不可用");
        }
    }

    /**
     * 关注推荐的商品圈
     */
    @SuppressWarnings({"unchecked"})
    private void getFocusData() {
        if (NetStates.isNetworkConnected(JMRTCInternalUse.getApplicationContext())) {
            GetFocusDataTask asyncTask = new GetFocusDataTask();
            asyncTask.execute();
        } else {
            ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "网络连接不可用.");
        }
    }

    /**
     * 发布接口
     *
     * @param mActivity
     */
    public void publish(Activity mActivity, String id, String text, int userid) {
        this.mActivity = mActivity;
        this.content = text;
        this.quanId = id;
        userId = userid;
        getPublishData();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showPublish() {
        FragmentManager fm = getFragmentManager();
        // Shows the publish dialog with empty arguments under the tag "brand".
        brandPublishlFragment = new BrandPublishlFragment();
        Bundle args = new Bundle();
        brandPublishlFragment.setArguments(args);
        brandPublishlFragment.show(fm, "brand");
    }

    // 接收广播后停止文件服务
    public class Receiver extends BroadcastReceiver {

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras();
            // Any matching broadcast stops UFileService through the fragment's host activity.
            Intent it = new Intent(getActivity(), UFileService.class);
            getActivity().stopService(it);
        }

    }

    /**
     * 获取品牌数据
     */
    class BrandAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Keys and values are added in pairs, so index i of one list matches index i of the
            // other. This order must be kept when adding parameters.
            ArrayList<String> keys = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            keys.add("action");
            values.add("getfocuslist");
            keys.add("userid");
            values.add(userId + "");
            keys.add("pagesize");
            // Requests at most 10 followed circles.
            values.add("10");
            keys.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", keys, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closes the progress dialog that onPreExecute opened, before the result is checked.
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            System.out.println("获取到的列表信息为：" + result);
            // An empty response is reported as a timeout. The literal "error" sends 105 to
            // handler, which shows a toast and then continues into the 106 branch that switches to
            // recommendations. Any other non-succeed status sends 106 directly.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    // Only the status "succeed" counts as success. On success the data part is
                    // parsed into infos, and the parser is given handler for its reports.
                    String resultState = JsonTools.getResult(result, handler);
                    if (resultState.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        JsonTools.getCircleNameList(data, handler, infos);
                    } else {
                        handler.sendEmptyMessage(106);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(getActivity(), dialog);
        }
    }

    /**
     * 列表获取数据
     */
    class ListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> keys = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            keys.add("action");
            values.add("getquanpost");
            keys.add("userid");
            values.add(String.valueOf(userId));
            keys.add("type");
            values.add("newpost");
            // The quanid parameter is sent only while a circle is selected in the strip.
            if (!TextUtils.isEmpty(id)) {
                keys.add("quanid");
                values.add(id);
            }
            keys.add("page");
            values.add(page + "");
            keys.add("pagesize");
            values.add(pageSize + "");
            keys.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", keys, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Stops the pull-to-refresh spinner before the result is checked, so it stops on
            // failure too.
            swipeRefreshLayout.setRefreshing(false);
            System.out.println("获取到的列表信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
            } else {
                if (result.equals("error")) {
                    handler2.sendEmptyMessage(105);
                } else {
                    String resultState = JsonTools.getResult(result, handler2);
                    if (resultState.equals("succeed")) {
                        String data = JsonTools.getData(result, handler2);
                        // Parses into list rather than list_All; the 102 branch of handler2 later
                        // appends list to list_All.
                        JsonTools.getCircleList(data, handler2, list);
                    } else {
                        // Any non-succeed status sends 108, which hides the post list and shows
                        // the empty-state view that opens publishing.
                        handler2.sendEmptyMessage(108);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * 发布帖子
     */
    class PublishAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> keys = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            keys.add("action");
            values.add("addquanpost");
            keys.add("userid");
            values.add(userId + "");
            keys.add("quanid");
            // quanId and content come from publish(). The two optional fields below are added only
            // when non-empty.
            values.add(quanId);
            keys.add("content");
            values.add(content);
            if (!TextUtils.isEmpty(thumbUrl)) {
                keys.add("thumb");
                values.add(thumbUrl);
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                keys.add("vedio");
                values.add(videoUrl);
            }
            keys.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", keys, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("获取到的发布信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "连接超时");
            } else {
                if (result.equals("error")) {
                    // Sending 105 to handler also runs its 106 branch, so a publish error hides
                    // the post list and loads recommendations.
                    handler.sendEmptyMessage(105);
                } else {
                    String resultState = JsonTools.getResult(result, handler);
                    if (resultState.equals("succeed")) {
                        ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "发布成功");
                    } else {
                        // Any non-succeed status shows the same generic no-data toast. The
                        // server's status text is not shown.
                        ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "暂无查询信息");
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * 获取推荐列表
     */
    class RecommendAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> keys = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            keys.add("action");
            values.add("getquanlist");
            keys.add("userid");
            values.add(userId + "");
            // addfocus is sent as "1" on every recommendation request.
            keys.add("addfocus");
            values.add("1");
            keys.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", keys, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            System.out.println("获取到的列表信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "连接超时");
            } else {
                if (result.equals("error")) {
                    handler3.sendEmptyMessage(105);
                } else {
                    String resultState = JsonTools.getResult(result, handler3);
                    if (resultState.equals("succeed")) {
                        String data = JsonTools.getData(result, handler3);
                        // Fills recommendInfo, and the 102 branch of handler3 builds the
                        // recommendation list from it.
                        JsonTools.getCircleNameList(data, handler3, recommendInfo);
                    } else {
                        // On failure the raw status string from the server is shown as the toast.
                        ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), resultState);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(getActivity(), dialog);
        }
    }

    /**
     * 关注推荐的商品圈
     */
    class GetFocusDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(getActivity(), dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> keys = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            keys.add("action");
            values.add("addquanfav");
            keys.add("userid");
            values.add(String.valueOf(userId));
            keys.add("brands");
            // Sends the name of the recommendation at pos, which the click listener in handler3
            // sets before starting this task.
            values.add(recommendInfo.get(pos).getName());
            keys.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", keys, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            System.out.println("关注商品圈信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String resultState = JsonTools.getResult(result, handler);
                    if (resultState.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        try {
                            JSONObject object = new JSONObject(data);
                            // quanId is replaced only when the response has a non-null quanid.
                            // Otherwise it keeps any earlier value, such as one set by publish(),
                            // and the screen below opens for that value.
                            if (!object.isNull("quanid")) {
                                quanId = object.getString("quanid");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (!TextUtils.isEmpty(quanId)) {
                            intent = new Intent(JMRTCInternalUse.getApplicationContext(), BrandCircleMainActivity.class);
                            intent.putExtra("quanId", quanId);
                            startActivity(intent);
                        }

                    } else {
                        ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), resultState);
                    }
                }
            }
        }
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 102 is not sent anywhere in this class. Codes 105 and 106 are sent by the
            // followed-circle, publish and follow tasks.
            switch (msg.what) {
                case 102:
                    if (infos != null) {
                        // Attaching the strip adapter here, instead of in initView, means the
                        // strip stays empty until this message arrives.
                        recyclerview.setAdapter(brandImageAdapter);
                    } else {
                        swipeRefreshLayout.setVisibility(View.GONE);
                        recommendLayout.setVisibility(View.VISIBLE);
                        getRecommendData();
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(getActivity(), "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(getActivity(), "暂无查询信息");
                    break;
                case 105:
                    // Case 105 has no break, so after the toast it continues into case 106. For
                    // example, an "error" response both shows the toast and switches to
                    // recommendations.
                    ToastUtil.showMsg(getActivity(), "获取数据异常");
                case 106:
                    // Hides the post area, shows the recommendation area and requests
                    // recommendations. That request's dialog and results go through handler3.
                    swipeRefreshLayout.setVisibility(View.GONE);
                    recommendLayout.setVisibility(View.VISIBLE);
                    getRecommendData();
                    break;
                default:
                    break;
            }
        }

    };


    @SuppressLint("HandlerLeak")
    Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    if (infos != null) {
                        // Appends the newest page to list_All. Only an unfiltered load (id empty)
                        // writes the cache, and it stores list, the latest page, under the
                        // per-user key.
                        list_All.addAll(list);
                        if (TextUtils.isEmpty(id))
                            mACache.put("brandInfo" + userId, list);
                    } else {
                        listView.setVisibility(View.GONE);
                        nullLayout.setVisibility(View.VISIBLE);
                    }
                    // On the first load, refresh_flag is still true, so the adapter is attached
                    // and the flag cleared. Later loads only notify the existing adapter.
                    if (!refresh_flag) {
                        adapter.notifyDataSetChanged();
                        if (isRefresh) {
                            // On a pull-to-refresh, 107 is queued to mark new posts and the notice
                            // is shown. A separate thread sleeps 3000 ms and then sends 106, so
                            // the notice is hidden through handler2 and not on the sleeping
                            // thread.
                            handler2.sendEmptyMessage(107);
                            isRefresh = false;
                            tvRefresh.setVisibility(View.VISIBLE);
                            // 3秒后隐藏刷新提示
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        sleep(3000);
                                        handler2.sendEmptyMessage(106);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        }
                    } else {
                        listView.setAdapter(adapter);
                        refresh_flag = false;
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(getActivity(), "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(getActivity(), "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(getActivity(), "获取数据异常");
                    break;
                case 106:
                    tvRefresh.setVisibility(View.GONE);
                    break;
                case 107:
                    // 标记缓存中没有的新帖子所属的圈
                    for (int i = 0; i < list_All.size(); i++) {
                        if (!list_cache.contains(list_All.get(i))) {
                            newQuanId.add(list_All.get(i).getQuanId());
                            Log.e("postid----", list_All.get(i).getQuanId());
                        }
                    }
                    brandImageAdapter.refresh(newQuanId);
                    // The cache was rewritten in the 102 branch before this message was handled.
                    // list_cache therefore gains the just-loaded page, and the next refresh treats
                    // those posts as already known.
                    list_cache.addAll((Collection<? extends CommonListInfo>) mACache.getAsObject("brandInfo" + userId));
                    break;
                case 108:
                    // Used when the post request returns a non-succeed status. It replaces the
                    // post list with the clickable empty-state view.
                    listView.setVisibility(View.GONE);
                    nullLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    @SuppressLint("HandlerLeak")
    Handler handler3 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    if (recommendInfo != null) {
                        // A new adapter is created every time this message arrives, and its click
                        // listener is set again.
                        recommendApter = new BrandManageAdapter(JMRTCInternalUse.getApplicationContext(), recommendInfo, 2);
                        recommendList.setAdapter(recommendApter);
                        // The tapped position is saved before the follow request starts, because
                        // GetFocusDataTask reads pos in doInBackground.
                        recommendApter.setOnItemClickListener((view, position) -> {
                            pos = position;
                            getFocusData();
                        });
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(getActivity(), "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(getActivity(), "暂无查询信息");
                    break;
                case 105:
                    // Case 105 falls through to default, which does nothing more, so only the
                    // toast is shown.
                    ToastUtil.showMsg(getActivity(), "获取数据异常");
                default:
                    break;
            }
        }
    };
}
