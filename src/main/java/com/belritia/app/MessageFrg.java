/*
 * Lists the user's message conversations, newest first, and refreshes them every five seconds
 * while the fragment is resumed. onResume clears the shown rows, starts a ListAsyncTask and
 * restarts the timer; the task posts a getmessage request without a partner id and passes the
 * reply, the handler and the infos buffer to JsonTools. Handler case 102 copies infos into
 * infos_All, sorts it by ptime and sets isSucceedReturn, which the timer thread turns into a 106
 * message that starts the next request. Tapping a row opens MessageChat with that conversation's
 * title, last content, time and partner id.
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
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belritia.adapter.ZhanNeiEmailAdapter;
import com.belritia.entity.MsgInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

public class MessageFrg extends Fragment {

    /**
     * Buffer filled from the server reply; only its copy, infos_All, is shown by the adapter.
     */
    private ArrayList<MsgInfo> infos;
    private ListView listView;
    private ArrayList<MsgInfo> infos_All;
    private ZhanNeiEmailAdapter adapter;
    private int userid, type;
    private WaitProgressDialog dialog;
    private Timer timer;
    /**
     * Set once a request has been handled; the timer clears it and posts 106, so only one request
     * follows each handled one.
     */
    private boolean isSucceedReturn = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_frg, null);
        init(view);
        return view;
    }

    private void listener() {
        // 点击条目进入聊天界面，传递需要显示的内容和对应id
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            private Intent intent;

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // infos_All is the list bound to the adapter, so the position indexes the row that
                // was tapped.
                MsgInfo details = infos_All.get(position);
                intent = new Intent(getActivity(), MessageChat.class);
                // The nickname is the title unless it is null or empty, in which case the username
                // is used.
                if (details.getNicheng() == null
                        || "".equals(details.getNicheng())) {
                    intent.putExtra("Title", details.getUsername());
                } else {
                    intent.putExtra("Title", details.getNicheng());
                }
                intent.putExtra("content", details.getContent());
                String time = details.getTime();
                intent.putExtra("chatTime", time);
                // Read by MessageChat as the int extra "id"; it becomes the partner id there.
                intent.putExtra("id", details.getNameid());
                intent.putExtra("toUsername",
                        details.getUsername());
                startActivity(intent);
            }
        });
    }

    // 初始化方法
    private void init(View view) {
        listView = view.findViewById(R.id.traverl_list);
        dialog = new WaitProgressDialog(getActivity());
        userid = StringUtil.getUserInfo(getActivity()).getUserId();
        infos = new ArrayList<MsgInfo>();
        infos_All = new ArrayList<MsgInfo>();
        type = getArguments().getInt("type", -1);
        adapter = new ZhanNeiEmailAdapter(getActivity(), infos_All);
        listView.setAdapter(adapter);
        listener();
    }

    /* 定时器只在页面可见时运行 */
    @Override
    public void onResume() {
        super.onResume();
        // Clears the old rows so they are not shown while the list reloads.
        if (infos_All.size() != 0) {
            infos_All.clear();
            adapter.notifyDataSetChanged();
        }
        getListData(type);
        upData();
    }

    private void upData() {
        if (null != timer) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                if (isSucceedReturn) {
                    handler.sendEmptyMessage(106);
                    isSucceedReturn = false;
                }
            }
        };
        // First run after 5 s, then every 5 s.
        timer.schedule(tt, 5 * 1000, 5 * 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != timer) {
            timer.cancel();
            // 退出之后timertask 就不再执行
            timer.purge();
            // Nulling the field makes upData build a fresh Timer on the next resume, since a
            // cancelled Timer cannot schedule again.
            timer = null; // 把timer对象释放掉
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != timer) {
            timer.cancel();
            // 退出之后timertask 就不再执行
            timer.purge();
            timer = null; // 把timer对象释放掉
        }
    }

    // 网络请求方法
    private void getListData(int type) {
        if (NetStates.isNetworkConnected(getActivity())) {
            new ListAsyncTask().execute(type + "");
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    // 获取消息列表
    class ListAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getmessage");
            names.add("myuserid");
            values.add(userid + "");
            names.add("back");
            values.add("json");
            String url = "http://api.shop.example/api/app.php";
            return HttpUtil.getDataByMethodNameParams(url, names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("获取到我的消息(updatemsg)是i的信息为：" + result);
            // An empty reply counts as a timeout and sets the flag so polling goes on.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
                isSucceedReturn = true;
            } else {
                // A literal "error" reply posts 105 and leaves isSucceedReturn false, so no
                // further polling happens until the next onResume.
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(result, handler);
                    if (msg.equals("succeed")) {
                        String str = JsonTools.getData(result, handler);
                        // On success the flag is not set here; case 102 sets it after the rows are
                        // rebuilt.
                        JsonTools.getMsgList(str, handler, infos);
                    } else {
                        ToastUtil.showMsg(getActivity(), msg);
                        isSucceedReturn = true;
                    }
                }
            }
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // With an empty buffer nothing changes and isSucceedReturn stays false, so the
                    // timer starts no new request.
                    if (infos.size() != 0) {
                        infos_All.clear();
                        infos_All.addAll(infos);
                        Comparator<MsgInfo> comparator = new Comparator<MsgInfo>() {
                            @Override
                            public int compare(MsgInfo s1, MsgInfo s2) {
                                // ptime must parse as a long; the larger value sorts first, e.g.
                                // ptimes 100 and 200 give 200 then 100.
                                long pTime1 = Long.valueOf(s1.getPtime());
                                long pTime2 = Long.valueOf(s2.getPtime());
                                if (pTime1 > pTime2) {
                                    return -1;
                                } else if (pTime1 < pTime2) {
                                    return 1;
                                }
                                return 0;
                            }
                        };
                        Collections.sort(infos_All, comparator);
                        adapter.setData(infos_All);
                        adapter.notifyDataSetChanged();
                        isSucceedReturn = true;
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
                    // Sent by the timer; it starts the next list request.
                    getListData(type);
                    break;
            }
        }
    };
}
