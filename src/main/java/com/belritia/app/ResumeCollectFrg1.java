/*
 * Shows the current user's saved resumes in a paged pull-to-refresh list and lets the user remove
 * one through a long-press context menu. Two AsyncTask subclasses call the server. On the main
 * thread their onPostExecute either updates infos_All and the adapter directly or posts numbered
 * messages to the shared handler, which shows toasts, appends a fetched page or reveals the empty
 * layout. infos holds the latest page passed to the parser, and infos_All holds the accumulated
 * rows the adapter shows. Footer pulls advance page, header pulls reset it to 1, and mPosition
 * carries the long-pressed row index to the delete task.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belritia.adapter.ResumeCollectListViewAdapter;
import com.belritia.entity.JobInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

/**
 * @Description:已收藏的简历
 */
public class ResumeCollectFrg1 extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    private View view;
    private WaitProgressDialog dialog;
    /**
     * infos is the buffer handed to the list parser; infos_All is the list given to the adapter,
     * and click, long-press and delete positions all index into it.
     */
    private ArrayList<JobInfo> infos, infos_All;
    private ListView listView;
    private PullToRefreshView mPullToRefreshView;
    private ResumeCollectListViewAdapter adapter;
    private int userId;
    /**
     * One-based and sent as the page parameter; it only grows in onFooterRefresh, and
     * onHeaderRefresh sets it back to 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Index into infos_All of the last long-pressed row; the delete task reads it both to pick the
     * resumeid it sends and to remove the row afterwards.
     */
    private int mPosition;

    // 空布局
    private ViewStub viewstubEmpty = null;

    /**
     * Built without an explicit Looper, so it binds to the looper of the thread that creates the
     * fragment; codes 102 to 106 are the only ones handled.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // A non-empty page is appended to the accumulated rows, and the list layout
                    // hidden in init becomes visible; an empty page with nothing accumulated falls
                    // through to the empty layout by posting 106.
                    if (infos.size() != 0) {
                        mPullToRefreshView.setVisibility(View.VISIBLE);
                        infos_All.addAll(infos);
                        adapter.setData(infos_All);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (infos_All.size() == 0) {
                            handler.sendEmptyMessage(106);
                        }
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
                // 显示空界面
                case 106:
                    // The stub is looked up once and cached; the first setVisibility(VISIBLE)
                    // inflates its layout, and later calls on the cached stub reach the inflated
                    // view, which a fresh findViewById for the stub id would no longer find.
                    if (viewstubEmpty == null) {
                        viewstubEmpty = (ViewStub) view.findViewById(R.id.viewstub_empty);
                        viewstubEmpty.setVisibility(View.VISIBLE);
                    } else {
                        viewstubEmpty.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.resume_collect_frg, container, false);
        init(view);
        return view;
    }

    private void init(View v) {
        listView = (ListView) v.findViewById(R.id.listview);
        mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.listViewLayout);
        // Stays GONE until a page with rows is handled by message 102, so an empty or failed first
        // load never shows an empty list.
        mPullToRefreshView.setVisibility(View.GONE);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        infos = new ArrayList<JobInfo>();
        infos_All = new ArrayList<JobInfo>();
        // A non-positive userId is later treated as not logged in by onContextItemSelected.
        userId = StringUtil.getUserInfo(getActivity()).getUserId();
        dialog = new WaitProgressDialog(getActivity());
        // The adapter receives the same infos_All instance that the handler appends to and the
        // delete task removes from, so notifyDataSetChanged alone refreshes it.
        adapter = new ResumeCollectListViewAdapter(getActivity(), infos_All, 1);
        listView.setAdapter(adapter);
        // Starts the first fetch with page 1; the result arrives asynchronously, so attaching the
        // listeners below afterwards is fine.
        getResumeCollectData();

        // 简历item点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                JobInfo info = infos_All.get(position);
                // A row whose truename is empty is reported as a deleted resume instead of opening
                // the details screen.
                if (TextUtils.isEmpty(info.getTruename())) {
                    ToastUtil.showMsg(getActivity(), "该简历已删除");
                } else {
                    Intent intent = new Intent(getActivity(), ResumeDetails.class);
                    intent.putExtra("id", info.getResumeid());
                    intent.putExtra("isInterviewManage", false);
                    // The status value 6 is fixed here, while tStatus comes from the clicked row.
                    intent.putExtra("status", 6); // 自定义
                    intent.putExtra("tStatus", info.gettStatus()); // 申请状态
                    intent.putExtra("isMy", false);
                    startActivity(intent);
                }
            }
        });

        // 长按简历item监听
        listView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Item ids 1 and 2 are the ones matched in onContextItemSelected.
                menu.add(0, 1, 0, "删除");
                menu.add(0, 2, 0, "取消");
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press so no ordinary item click follows;
                // mPosition keeps the row for a later delete.
                listView.showContextMenu();
                mPosition = position;
                return true;
            }
        });

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:// 删除
                // Without a positive userId the user is sent to the login screen and no delete
                // request is made.
                if (userId > 0) {
                    deleteResumeCollectData();
                } else {
                    Intent intent = new Intent(getActivity(), UserLogin.class);
                    startActivity(intent);
                }
                break;
            case 2: // 取消
                break;
            default:
                // Ids other than 1 and 2 go to the superclass; both handled ids return true.
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * 删除简历收藏
     * <p/>
     * 方法 delfavresume name参数 userid 会员ID resumeid 简历ID
     */
    private void deleteResumeCollectData() {
        // Connectivity is checked before a task is created; when offline only a toast is shown.
        if (NetStates.isNetworkConnected(getActivity())) {
            DeleteResumeCollectDataTask task = new DeleteResumeCollectDataTask();
            task.execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    class DeleteResumeCollectDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(getActivity(), dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            // Names and values are parallel lists, so the entry at index i of one pairs with index
            // i of the other, and both must be added in the same order.
            ArrayList<String> paramsName = new ArrayList<String>();
            ArrayList<String> paramsValue = new ArrayList<String>();
            paramsName.add("action");
            paramsValue.add("delfavresume");
            paramsName.add("userid");
            paramsValue.add(userId + "");
            paramsName.add("resumeid");
            paramsValue.add(infos_All.get(mPosition).getResumeid() + "");
            paramsName.add("back");
            paramsValue.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php", paramsName, paramsValue);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            System.out.println("获取到的简历库收藏删除 (delfavresume)信息为：" + data);
            // An empty response is shown as a timeout, the literal "error" becomes message 105,
            // and anything else has its result field parsed.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String result = JsonTools.getResult(data, handler);
                    if (result.equals("succeed")) {
                        ToastUtil.showMsg(getActivity(), "删除成功");
                        // On success the row is removed locally rather than refetched; if that
                        // empties the list, the empty layout is shown.
                        infos_All.remove(mPosition);
                        adapter.notifyDataSetChanged();
                        if (infos_All.size() == 0) {
                            handler.sendEmptyMessage(106);
                        }
                    } else {
                        // Any non-succeed result also reveals the empty layout.
                        handler.sendEmptyMessage(106);
                    }
                }
            }
        }
    }

    /** 获取简历收藏数据 */
    private void getResumeCollectData() {
        if (NetStates.isNetworkConnected(getActivity())) {
            GetResumeCollectDataTask task = new GetResumeCollectDataTask();
            task.execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    class GetResumeCollectDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(getActivity(), dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> paramsName = new ArrayList<String>();
            ArrayList<String> paramsValue = new ArrayList<String>();
            paramsName.add("action");
            paramsValue.add("getfavresume");
            paramsName.add("userid");
            paramsValue.add(userId + "");
            paramsName.add("status");
            // status is fixed at 1; page and pagesize choose the slice, so page 3 with pageSize 10
            // asks for the third block of ten rows.
            paramsValue.add("1");
            paramsName.add("page");
            paramsValue.add(page + "");
            paramsName.add("pagesize");
            paramsValue.add(pageSize + "");
            paramsName.add("back");
            paramsValue.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php", paramsName, paramsValue);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            System.out.println("获取到的简历库收藏 (getfavresume)信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String result = JsonTools.getResult(data, handler);
                    if (result.equals("succeed")) {
                        // The data field is extracted and parsed into infos; the handler is passed
                        // along to both JsonTools calls.
                        String data_ = JsonTools.getData(data, handler);
                        JsonTools.getResumeCollectList(data_, handler, infos);
                    } else {
                        // If nothing is shown yet, the empty layout appears; otherwise existing
                        // rows stay and the result text is shown as a toast.
                        if (infos_All.size() == 0) {
                            handler.sendEmptyMessage(106);
                        } else {
                            ToastUtil.showMsg(getActivity(), result);
                        }
                    }

                }
            }
        }
    }

    /**
     * 上拉刷新
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Acts after a 1000 ms delay; the getActivity null check covers the fragment being
        // detached by then.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (infos == null) {
                    Toast.makeText(getActivity(), "已经没有可以加载的数据了",
                            Toast.LENGTH_LONG).show();
                } else {
                    // A full page, 10 rows with pageSize 10, means more may exist, so page grows
                    // and the next page is fetched; a short page such as 7 rows ends paging with a
                    // toast.
                    if (infos.size() == pageSize) {
                        page = page + 1;
                        // 刷新数据
                        getResumeCollectData();
                    } else {
                        Toast.makeText(getActivity(), "已经没有可以加载的数据了",
                                Toast.LENGTH_LONG).show();
                    }
                }
                // The footer indicator is completed straight away in every branch, before any
                // fetch returns.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (infos_All != null) {
                    // Clears the shown rows and notifies the adapter before refetching, so page 1
                    // is not appended after the old rows.
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getResumeCollectData();
                // The header indicator completes at once; the progress dialog in onPreExecute
                // covers the fetch itself.
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }
}
