/*
 * Lists the user's skills in a RecyclerView loaded from the server and lets the user open
 * ApplySkillActivity to add one. init sets up the list and starts the fetch; the background task
 * shows a progress dialog, then passes the response to JsonTools together with the handler.
 * Message 102 wraps the filled infos in a new MySkillAdapter. Coming back from ApplySkillActivity
 * under request code 1 fetches the list again.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belritia.adapter.MySkillAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.RecycleViewDivider;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class MySkillList extends BasePublish {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private WaitProgressDialog dialog;

    private int userId;
    private MySkillAdapter adapter;
    private ArrayList<CommonListInfo> infos;
    private Intent intent;

    /**
     * Handles parse outcomes on the main thread: 102 shows the list, while 103, 104 and 105 only
     * raise a toast.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    if (infos != null) {
                        // A new adapter is built on each 102, so the RecyclerView always shows the
                        // current contents of infos.
                        adapter = new MySkillAdapter(MySkillList.this, infos);
                        mRecyclerView.setAdapter(adapter);
                    }
                    break;

                case 103:
                    ToastUtil.showMsg(MySkillList.this, "数据解析错误");
                    break;

                case 104:
                    ToastUtil.showMsg(MySkillList.this, "暂无查询信息");
                    break;

                case 105:
                    ToastUtil.showMsg(MySkillList.this, "获取数据异常");
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.skill_list_layout);
        StringUtil.setColor(MySkillList.this, getResources().getColor(R.color.title_background_color));

        init();
    }

    @SuppressLint("WrongConstant")
    private void init() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(MySkillList.this, LinearLayoutManager.VERTICAL, false);
        // The divider gets the vertical orientation, a size of 30 and the gray color resource; the
        // layout manager lists rows top to bottom, not reversed.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 30, getResources()
                .getColor(R.color.bac_gray)));
        mRecyclerView.setLayoutManager(mLayoutManager);


        userId = StringUtil.getUserInfo(MySkillList.this).getUserId();
        dialog = new WaitProgressDialog(MySkillList.this);
        // infos is created once and reused for every fetch, and the parser fills it in place.
        infos = new ArrayList<CommonListInfo>();

        // Fetch last, because the handler needs the RecyclerView and infos set up when a 102
        // arrives.
        getListData();
    }

    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;

            case R.id.btn_add:
                intent = new Intent(MySkillList.this, ApplySkillActivity.class);
                // Request code 1 is what onActivityResult checks to reload the list once the add
                // screen closes.
                startActivityForResult(intent, 1);
                break;
        }
    }


    /**
     * Without a network it shows a toast and starts no task, so the list keeps whatever it showed
     * before.
     */
    private void getListData() {
        if (NetStates.isNetworkConnected(MySkillList.this)) {
            ListAsyncTask task = new ListAsyncTask();
            task.execute();
        } else {
            ToastUtil.showMsg(MySkillList.this, "网络连接不可用");
        }
    }

    class ListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> paramsKey = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            paramsKey.add("action");
            values.add("getjinenglist");
            paramsKey.add("userid");
            values.add(userId + "");
            paramsKey.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams(
                    "http://www.shop-api.example/api/app.php", paramsKey, values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog opens before the request, and onPostExecute closes it before looking at
            // the response, so every path closes it.
            StringUtil.showProgressDialog(MySkillList.this, dialog);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(MySkillList.this, dialog);
            String result;
            System.out.println("获取到的列表信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(MySkillList.this, "连接超时");
            } else {
                // An empty response counts as a timeout and the literal "error" goes to the
                // handler as 105; any other response is checked for "succeed".
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    result = JsonTools.getResult(data, handler);
                    if (result.equals("succeed")) {
                        data = JsonTools.getData(data, handler);
                        JsonTools.getSkillList(data, handler, infos);
                    } else {
                        ToastUtil.showMsg(MySkillList.this, result);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored: the list is fetched again whenever the add screen returns
        // under request code 1, even if nothing was added.
        switch (requestCode) {
            case 1:
                getListData();
                break;
        }
    }
}
