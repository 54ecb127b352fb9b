/*
 * Shows the current user's collected stores in a pull-to-refresh list, loading them page by page
 * from a remote service and letting the user select and delete entries in edit mode. ListAsyncTask
 * requests one page with the current page and pageSize, and the parsed rows are handed to
 * JsonTools along with infos and handler. The handler's case 102 appends infos to infos_All, the
 * list the adapter displays. Selection lives both in each CollectInfo's select flag and in delIds;
 * the delete button joins delIds into one string for CancelAsyncTask, and on success only
 * unselected items are kept. A header pull resets state and reloads page 1, while a footer pull
 * advances page only when the last page was full.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belritia.adapter.CollectAdapter;
import com.belritia.entity.CollectInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

public class MyStoreCollectFrg extends Fragment implements View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private ListView mCollectList;//收藏列表
    private RelativeLayout mBottomLayout; //底部的删除布局
    private CheckBox mSelectAll;  //全选按钮
    private Button mDel;          //删除按钮

    private boolean isEdit;       //是否处于编辑状态
    private CollectAdapter adapter;
    /**
     * Holds only the most recently fetched page; its size compared with pageSize decides whether
     * another page may exist.
     */
    private ArrayList<CollectInfo> infos = null;
    /**
     * Accumulates every loaded page and is the same list object given to the adapter, so it is
     * always changed in place and never replaced.
     */
    private ArrayList<CollectInfo> infos_All = null;
    private int pageSize = 10;  //每页数据条数
    private int page = 1;
    private int userId;            //用户Id
    /**
     * Stays true until the first list result attaches the adapter to the ListView; later results
     * only notify the adapter.
     */
    private boolean refresh_flag = true;//是否加载适配器
    private ArrayList<String> delIds = new ArrayList<String>(); //待删除条目的Id集合
    private String delId;    //收藏消息的id
    /**
     * Filled only by taps in edit mode; select-all does not add positions here.
     */
    private ArrayList<Integer> selectPosition = new ArrayList<Integer>();   //选中的位置信息
    /**
     * Scratch list used while rebuilding infos_All after a successful delete, emptied again right
     * after.
     */
    private ArrayList<CollectInfo> notDelete_All = null;  //未删除的集合
    private WaitProgressDialog dialog;  //自定义ProgressDialog
    private PullToRefreshView mPullToRefreshView;

    private ViewStub viewstubEmpty = null;

    /**
     * The edit flag is stored even when the list is empty, so taps switch to selection mode
     * anyway; with items present the adapter is redrawn and the bottom delete bar follows the
     * flag.
     */
    public void upDataAdapter(boolean isEdit) {
        this.isEdit = isEdit;
        if(infos_All.size() == 0){
            mBottomLayout.setVisibility(View.GONE);
        }else {
            adapter.refreshData(infos_All, isEdit);
            if (isEdit) {
                mBottomLayout.setVisibility(View.VISIBLE);
            } else {
                mBottomLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_collect, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        mCollectList = (ListView) view.findViewById(R.id.collect_list);
        mBottomLayout = (RelativeLayout) view.findViewById(R.id.bottom_layout);
        mSelectAll = (CheckBox) view.findViewById(R.id.select_all);
        mDel = (Button) view.findViewById(R.id.delete);
        viewstubEmpty = (ViewStub)view.findViewById(R.id.viewstub_empty);

        mDel.setOnClickListener(this);
        infos = new ArrayList<CollectInfo>();
        infos_All = new ArrayList<CollectInfo>();
        notDelete_All = new ArrayList<CollectInfo>();
        dialog = new WaitProgressDialog(getActivity());
        // The user id is read once here and sent by both the list and delete requests.
        userId = StringUtil.getUserInfo(getActivity()).getUserId();
        // The adapter wraps infos_All directly, which is why later code clears and refills that
        // list instead of assigning a new one.
        adapter = new CollectAdapter(getActivity(), infos_All, false, 3);
        // Only starts the request; the result arrives on the main thread later and attaches the
        // adapter then.
        getListData();  //请求收藏信息

        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.listViewLayout);
        //设置上下拉刷新监听
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        //设置刷新时间
        mPullToRefreshView.setLastUpdated(new Date()
                .toLocaleString());

        //全选按钮监听
        mSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking rebuilds delIds from scratch so an id already chosen by a tap is not
                // added twice.
                if (isChecked) {
                    delIds.clear();
                    for (int i = 0; i < infos_All.size(); i++) {
                        infos_All.get(i).setSelect(isChecked);
                        //将需要删除的条目的id加入集合
                        delIds.add(infos_All.get(i).getItemid());
                    }
                } else {
                    for (int i = 0; i < infos_All.size(); i += 1) {
                        infos_All.get(i).setSelect(isChecked);
                        //清空集合
                        delIds.clear();
                    }
                }
                adapter.refreshData(infos_All, isEdit);
            }
        });
        //列表单击事件
        mCollectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap position is used directly as an index into infos_All, the adapter's
                // backing list.
                CollectInfo info = infos_All.get(position);
                if (isEdit) {
                    if (info.isSelect()) {
                        info.setSelect(false);
                        //从删除消息的id集合中移除当前ID
                        delIds.remove(info.getItemid());
                        // The Integer object is passed to remove, so the matching value is removed
                        // rather than the element at that index.
                        for (int i = 0; i < selectPosition.size(); i++) {
                            Integer integer = selectPosition.get(i);
                            if (integer == position) {
                                selectPosition.remove(integer);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        info.setSelect(true);
                        //将需要删除的条目的id加入集合
                        delIds.add(info.getItemid());
                        selectPosition.add(position);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Outside edit mode a tap opens the store page of the entry's owner;
                    // Integer.valueOf throws NumberFormatException if getUserid is not numeric.
                    Intent intent = new Intent(getActivity(), StoreUniversal.class);
                    intent.putExtra("flagFrom", true);
                    intent.putExtra("UserName", info.getUserName());
                    intent.putExtra("userId", Integer.valueOf(info.getUserid()));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                if (delIds.size() == 0) {
                    ToastUtil.showMsg(getActivity(), "您还没有选择要删除的项");
                } else {
                    // For delIds ["12", "15"], toString gives "[12, 15]" and the substring gives
                    // "12, 15", keeping the space after each comma.
                    delId = delIds.toString();
                    //去掉列表字符串两端的方括号，得到逗号分隔的id
                    delId = delId.substring(delId.indexOf("[")+1, delId.indexOf("]"));
                    getCancelData();
                }
                break;
        }
    }

    /**
     * 加载收藏信息
     */
    private void getListData() {
        // Without a network only a toast is shown and the request is not retried.
        if (NetStates.isNetworkConnected(getActivity())) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    /**
     * 网络请求，取消收藏
     */
    private void getCancelData() {
        if (NetStates.isNetworkConnected(getActivity())) {
            new CancelAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    /**
     * Created without a Looper argument, so it runs on the thread that built the fragment, the
     * main thread, and may touch views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102: //收藏列表解析成功
                    // An empty page leaves infos_All and the empty view unchanged but still
                    // refreshes the list.
                    if (infos.size() != 0) {
                        if (viewstubEmpty != null) {
                            viewstubEmpty.setVisibility(View.GONE);
                        }
                        infos_All.addAll(infos);
                    }
                    if (refresh_flag) {
                        mCollectList.setAdapter(adapter);
                        refresh_flag = false;
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 105: //获取数据异常
                    ToastUtil.showMsg(getActivity(), "获取数据异常");
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so none is handled after the fragment is destroyed.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }
    //上拉加载，数据满一页时page加1
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Acts after a one-second delay and returns early if the fragment has left its activity by
        // then.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if(getActivity() == null){
                    return;
                }
                if(infos == null){
                    Toast.makeText(getActivity() , "已经没有可以加载的数据了" , Toast.LENGTH_LONG).show();
                }else{
                    // With pageSize 10, a last fetch of 10 rows requests page 2, while 7 rows
                    // means the end was reached and a toast is shown.
                    if(infos.size() == pageSize){
                        page += 1;
                        getListData();
                    }else{
                        Toast.makeText(getActivity() , "已经没有可以加载的数据了" , Toast.LENGTH_LONG).show();
                    }
                }

                // Completion is signalled right after the request starts, not when its response
                // arrives.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);

    }
    //下拉刷新，page变为1，刷新适配器
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Selection is cleared first so ids from the old list cannot be sent in a later
                // delete.
                delIds.clear();
                selectPosition.clear();
                if(infos_All.size()!= 0){
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                }
                // Reloading starts again from page 1 into the now-empty infos_All.
                page = 1;
                getListData();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);

    }

    /**
     * Sends the chosen ids to the delete action; the progress dialog is shown before the request
     * and dismissed when the response arrives.
     */
    class CancelAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> key = new ArrayList<String>();
            ArrayList<String> param = new ArrayList<String>();
            key.add("action");
            param.add("delshoucang");
            key.add("userid");
            param.add(userId + "");
            key.add("ids");
            param.add(delId);
            key.add("back");
            param.add("json");

            // Keys and values are paired by position in the two lists, so each add must stay in
            // matching order.
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.app-service.example/api/app.php", key, param);
        }

        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            System.out.println("获取到的取消收藏信息为："+data);
            // An empty response is reported as a timeout and the literal "error" goes to the
            // handler's case 105; anything else is parsed for its result field.
            if(TextUtils.isEmpty(data)){
                ToastUtil.showMsg(getActivity(), "连接超时");
            }else if(data.equals("error")){
                handler.sendEmptyMessage(105);
            }else{
                String json_data = JsonTools.getResult(data, handler);
                if (json_data.equals("succeed")) {
                    //更新适配器
                    ToastUtil.showMsg(getActivity(), "删除成功");
                    //删除收藏后，将选中的信息从原集合中移除
                    for (int j = 0; j < infos_All.size(); j += 1) {
                        CollectInfo info = infos_All.get(j);
                        if (!info.isSelect()) {
                            notDelete_All.add(info);
                        }
                    }
                    infos_All.clear();
                    infos_All.addAll(notDelete_All);
                    adapter.refreshData(infos_All, true);
                    //清空
                    selectPosition.clear();
                    delIds.clear();
                    notDelete_All.clear();
                    // When nothing remains, the bottom bar is hidden and the adapter leaves edit
                    // display, though the isEdit field itself is left as it was.
                    if (infos_All.size() == 0) {
                        mBottomLayout.setVisibility(View.GONE);
                        adapter.refreshData(infos_All, false);
                    } else {
                        adapter.refreshData(infos_All, true);
                    }
                }else {
                    // Any other result text from the service is shown to the user as is.
                    ToastUtil.showMsg(getActivity(), json_data);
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
     * Reads page and pageSize when it runs, so callers set page before execute; siteid is always
     * sent as "0".
     */
    class ListAsyncTask extends AsyncTask<String, String, String> {

        protected String doInBackground(String... params) {
            ArrayList<String> key = new ArrayList<String>();
            ArrayList<String> param = new ArrayList<String>();
            key.add("action");
            param.add("getshoucang");
            key.add("userid");
            param.add(String.valueOf(userId));
            key.add("page");
            param.add(String.valueOf(page));
            key.add("pageSize");
            param.add(String.valueOf(pageSize));
            key.add("siteid");
            param.add("0");
            key.add("back");
            param.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.app-service.example/api/app.php", key, param);
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }


        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            System.out.println("获取到的收藏信息为：" + data);
            if(TextUtils.isEmpty(data)){
                ToastUtil.showMsg(getActivity(), "连接超时");
            }else if(data.equals("error")){
                handler.sendEmptyMessage(105);
            }else{
                String json_data = JsonTools.getResult(data, handler);
                if (json_data.equals("succeed")) {
                    // Only after a succeed result are the data part and infos passed on for
                    // parsing; the handler's case 102 then merges infos.
                    json_data = JsonTools.getData(data, handler);
                    JsonTools.getCollectList(json_data, handler, infos);
                }else {
                    // Any non-succeed result shows the empty view, even when earlier pages are
                    // already displayed.
                    viewstubEmpty.setVisibility(View.VISIBLE);
                    ToastUtil.showMsg(getActivity(), "暂无查询信息");
                }
            }
        }
    }
}
