/*
 * Activity that lists the current user's resumes and lets them open, edit, delete, refresh, show
 * or hide, or mark a resume as default. Loading starts in getApplyListData, which runs
 * getListAsyncTask; its response goes to JsonTools.getMyResumeList together with infos and the
 * handler, and the handler's 106 case copies infos into infos_All, the list the adapter displays.
 * Each adapter callback first stores the row position and resume id in mPosition and itemId, then
 * starts one AsyncTask. That task's onPostExecute reads those fields to patch infos_All locally,
 * so the row at mPosition must not move while the request is running. onRestart re-reads the user
 * id, clears the list and reloads it.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.adapter.MyResumeAdapter;
import com.belritia.entity.JobInfo;
import com.belritia.entity.ResumeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.NoScrollListView;

import java.util.ArrayList;

/**
 * 我的简历列表
 */
public class ResOrDownList extends BasePublish implements View.OnClickListener,
        MyResumeAdapter.OnResumeListener {
    /**
     * Shows infos_All through resumeAdapter; a tap on a row opens the detail screen for infos_All
     * at that position.
     */
    private NoScrollListView mResuOrDownList;
    private ImageView mReturn;
    private TextView mTitle;
    /**
     * Starts as the launching intent read in init, then is overwritten by each navigation target
     * this screen opens.
     */
    private Intent intent;
    /**
     * Read at init and again in onRestart; every action below requires it to be greater than 0 and
     * otherwise opens UserLogin.
     */
    private int userId;
    private WaitProgressDialog dialog;
    private MyResumeAdapter resumeAdapter;
    /**
     * Buffer handed to JsonTools.getMyResumeList; its contents reach the screen only when the
     * handler receives 106 and appends them to infos_All.
     */
    private ArrayList<JobInfo> infos = null;
    private ArrayList<JobInfo> infos_All = null;
    /**
     * Taken from the "isselect" extra (false when absent) and passed unchanged to the list parser.
     */
    private boolean isSelect = false;
    private ImageView ivAdd;

    // 设置公开隐藏，设置默认简历的附加变量
    private int mPosition = -1;
    /**
     * Set together with mPosition by every adapter callback; the edit task puts it in the "id"
     * extra and the refresh task sends it as the resume id.
     */
    private int itemId = -1;
    /**
     * Remembers the visibility requested in onResumeOpenOrHide so SendOpenOrHideDataTask can write
     * "3" for open or "1" for hidden into the row.
     */
    private boolean isOpen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws when the
        // window is already decorated.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_resordown_layout);
        StringUtil.setColor(this, this.getResources().getColor(R.color.title_background_color));
        init();
    }

    /**
     * Binds views, builds the adapter over infos_All, and starts the first load; the adapter is
     * attached before loading so the handler's notify reaches a live list.
     */
    private void init() {
        mResuOrDownList = (NoScrollListView) findViewById(R.id.resuordown_list);
        mReturn = (ImageView) findViewById(R.id.btn_return);
        mTitle = (TextView) findViewById(R.id.title);
        ivAdd = (ImageView) findViewById(R.id.iv_add);

        intent = getIntent();
        userId = StringUtil.getUserInfo(this).getUserId();
        // Defaults to false when the caller did not supply the extra.
        isSelect = intent.getBooleanExtra("isselect", false);
        mTitle.setText("我的简历");

        infos = new ArrayList<JobInfo>();
        infos_All = new ArrayList<JobInfo>();
        dialog = new WaitProgressDialog(this);
        // The adapter holds infos_All itself, so removals and status changes made below become
        // visible after notifyDataSetChanged.
        resumeAdapter = new MyResumeAdapter(this, infos_All);
        mResuOrDownList.setAdapter(resumeAdapter);
        resumeAdapter.setOnResumeListener(this);

        // 获取数据
        getApplyListData();

        // 给ListView设置item监听
        mResuOrDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes infos_All directly, which matches because the adapter was
                // built on that same list.
                JobInfo info = infos_All.get(position);
                intent = new Intent(ResOrDownList.this, ResumeDetails.class);
                intent.putExtra("id", info.getId());
                // Marks the detail screen as opened from the owner's own list.
                intent.putExtra("isMy", true);
                startActivity(intent);
            }
        });
        mReturn.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            // Opens the publish-type chooser with selectId 9 instead of a resume form.
            case R.id.iv_add:
                // 该处跳转到选则发布的类型
                intent = new Intent(this, PublishType.class);
                intent.putExtra("selectId", 9);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取列表的方法
     */
    private void getApplyListData() {
        // Only starts a request when a network is reported; otherwise the user sees a toast and
        // nothing is retried.
        if (NetStates.isNetworkConnected(this)) {
            new getListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * 编辑
     */
    public void onResumeEdit(int id, final int position) {
        // Editing first fetches the full resume; GetResumeDetailsDataTask then opens the editor
        // with itemId and the parsed details.
        mPosition = position;
        itemId = id;
        if (userId > 0) {
            getResumeDetailsData(String.valueOf(id));
        } else {
            ToastUtil.showMsg(this, "请先登录");
            intent = new Intent(ResOrDownList.this, UserLogin.class);
            startActivity(intent);
        }
    }

    /**
     * 删除
     */
    public void onResumeDelete(int id, final int position) {
        mPosition = position;
        itemId = id;
        // A row with status 1 is the default resume and is refused locally, so no delete request
        // is ever sent for it.
        if (infos_All.get(position).getStatus() == 1) {
            ToastUtil.showMsg(ResOrDownList.this, "默认简历无法删除");
        } else {
            if (userId > 0) {
                getDeleteResumeData(String.valueOf(id));
            } else {
                ToastUtil.showMsg(this, "请先登录");
                intent = new Intent(ResOrDownList.this, UserLogin.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 刷新
     */
    public void onResumeRefresh(int id, final int position) {
        mPosition = position;
        itemId = id;
        if (userId > 0) {
            // Refresh is allowed only when the resume was not updated today and was not refreshed
            // earlier in this session; both refusals show the same toast.
            JobInfo info = infos_All.get(position);
            // 判断该简历是否今天更新过
            if (!DateUtils.isToday(info.getUpdatetime() * 1000L)) {
                // 判断是否已经刷新过该简历
                if (!info.isRefresh())
                    sendResreshData(id);
                else
                    ToastUtil.showMsg(this, "今天已经刷新过简历了");
            } else {
                ToastUtil.showMsg(this, "今天已经刷新过简历了");
            }
        } else {
            ToastUtil.showMsg(this, "请先登录");
            intent = new Intent(ResOrDownList.this, UserLogin.class);
            startActivity(intent);
        }
    }

    /**
     * 公开或隐藏简历
     */
    public void onResumeOpenOrHide(int id, final int position, boolean isOpen) {
        mPosition = position;
        itemId = id;
        this.isOpen = isOpen;
        if (userId > 0) {
            // Maps the requested state to the server's open code: true sends 3 and false sends 1.
            sendOpenOrHideData(id, (isOpen == true ? 3 : 1));
        } else {
            ToastUtil.showMsg(this, "请先登录");
            intent = new Intent(ResOrDownList.this, UserLogin.class);
            startActivity(intent);
        }
    }

    /**
     * 设置默认简历
     */
    public void onDefaultResume(int id, final int position) {
        // isFlag starts true when the tapped row is not status 1, and becomes true when any other
        // row has status 1. For statuses [1,3,3], tapping row 0 leaves it false and shows the
        // toast, while tapping row 1 sends status 1.
        mPosition = position;
        itemId = id;
        if (userId > 0) {
            int count = infos_All.size();
            boolean isFlag = infos_All.get(position).getStatus() != 1;
            for (int i = 0; i < count; i++) {
                if (infos_All.get(i).getStatus() == 1) {
                    if (i != position) {
                        isFlag = true;
                    }
                }
            }
            if (isFlag) {
                JobInfo info = infos_All.get(position);
                int status = info.getStatus();
                // Toggles the tapped row: status 3 requests 1, and any other status requests 3.
                sendDefaultResumeData(id, (status == 3 ? 1 : 3));
            } else {
                ToastUtil.showMsg(ResOrDownList.this, "请选设置一个默认简历");
            }
        } else {
            ToastUtil.showMsg(this, "请先登录");
            intent = new Intent(ResOrDownList.this, UserLogin.class);
            startActivity(intent);
        }
    }

    /**
     * 发送设置默认简历数据
     *
     * @param id     简历id
     * @param status 状态值
     */
    private void sendDefaultResumeData(int id, int status) {
        // Each send or get helper checks connectivity the same way before starting its task.
        if (NetStates.isNetworkConnected(this)) {
            new SendDefaultResumeDataTask().execute(String.valueOf(id),
                    String.valueOf(status));
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * 发送刷新简历数据
     */
    private void sendResreshData(int id) {
        if (NetStates.isNetworkConnected(this)) {
            // The id is passed as a task parameter, but the task builds its request from itemId.
            new SendRefreshDataTask().execute(String.valueOf(id));
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * 获取删除信息的数据
     */
    private void getDeleteResumeData(String ids) {
        if (NetStates.isNetworkConnected(this)) {
            new GetDeleteResumeDataTask().execute(ids);
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * 获取简历详情的数据
     */
    private void getResumeDetailsData(String id) {
        if (NetStates.isNetworkConnected(this)) {
            new GetResumeDetailsDataTask().execute(id);
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * 发送公开或隐藏的数据
     *
     * @param id     简历id
     * @param status 公开状态值
     */
    private void sendOpenOrHideData(int id, int status) {
        if (NetStates.isNetworkConnected(this)) {
            new SendOpenOrHideDataTask().execute(String.valueOf(id),
                    String.valueOf(status));
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * 获取列表的AsyncTask
     */
    class getListAsyncTask extends AsyncTask<String, String, String> {
        /**
         * The progress dialog is shown on the UI thread before the background request and is
         * closed in onPostExecute whatever the outcome.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(ResOrDownList.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            // parms and values are parallel lists; the entry at index i in one pairs with the
            // entry at index i in the other.
            ArrayList<String> parms = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            parms.add("action");
            values.add("getjianlilist");
            parms.add("userid");
            values.add(String.valueOf(userId));
            parms.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", parms,
                    values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(ResOrDownList.this, dialog);
            System.out.println("获取到的求职信息为：" + result);
            // An empty or null response is reported as a timeout, while the literal "error" goes
            // to the handler as 105.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(ResOrDownList.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                // Only a result field equal to "succeed" is treated as success; any other value is
                // shown to the user as the message text.
                String value = JsonTools.getResult(result, handler);
                if (value.equals("succeed")) {
                    // Fills infos and hands parse status to the handler, which does the merge into
                    // infos_All.
                    JsonTools.getMyResumeList(JsonTools.getData(result, handler), handler,
                            infos, isSelect);
                } else {
                    ToastUtil.showMsg(ResOrDownList.this, value);
                }
            }
        }
    }

    /**
     * Fetches one resume by id and, on success, opens ResumePubOrEdit in edit mode with the parsed
     * ResumeInfo.
     */
    class GetResumeDetailsDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(ResOrDownList.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> parms = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            parms.add("action");
            values.add("getjianli");
            parms.add("userid");
            values.add(String.valueOf(userId));
            parms.add("id");
            values.add(String.valueOf(params[0]));
            parms.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", parms,
                    values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(ResOrDownList.this, dialog);
            System.out.println("获取到的简历详情(getjianli)信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(ResOrDownList.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String value = JsonTools.getResult(result, handler);
                if (value.equals("succeed")) {
                    // 简历详情
                    ResumeInfo resumeinfo = JsonTools.getResumeDetailsData(
                            JsonTools.getData(result, handler), handler);

                    intent = new Intent(ResOrDownList.this, ResumePubOrEdit.class);
                    intent.putExtra("id", itemId);
                    intent.putExtra("isEdit", true);
                    Bundle bundle = new Bundle();
                    // ResumeInfo goes through the bundle with putSerializable, so the editor
                    // receives a serialized copy.
                    bundle.putSerializable("info", resumeinfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.showMsg(ResOrDownList.this, value);
                }
            }
        }
    }

    /**
     * Sends the id as "ids" and, on success, removes the row at mPosition without reloading the
     * list.
     */
    class GetDeleteResumeDataTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(ResOrDownList.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> parms = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            parms.add("action");
            values.add("deljianli");
            parms.add("userid");
            values.add(String.valueOf(userId));
            parms.add("ids");
            values.add(String.valueOf(params[0]));
            parms.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", parms,
                    values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(ResOrDownList.this, dialog);
            System.out.println("获取到的删除信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(ResOrDownList.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String value = JsonTools.getResult(result, handler);
                if (value.equals("succeed")) {
                    ToastUtil.showMsg(ResOrDownList.this, "删除成功");
                    // Removal is by index, so it relies on infos_All being unchanged between the
                    // tap and the response.
                    infos_All.remove(mPosition);
                    resumeAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showMsg(ResOrDownList.this, value);
                }
            }
        }
    }

    /**
     * Sends an editjianli request that carries no other fields, which this screen treats as a
     * refresh.
     */
    class SendRefreshDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(ResOrDownList.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> parms = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            parms.add("action");
            values.add("editjianli");
            parms.add("userid");
            values.add(String.valueOf(userId));
            parms.add("id");
            values.add(String.valueOf(itemId));
            parms.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", parms,
                    values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(ResOrDownList.this, dialog);
            System.out.println("获取到的刷新阅历(editjianli)信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(ResOrDownList.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String value = JsonTools.getResult(result, handler);
                if (value.equals("succeed")) {
                    ToastUtil.showMsg(ResOrDownList.this, "刷新成功");
                    // Marks the row so a second refresh tap in this session is refused by
                    // onResumeRefresh.
                    infos_All.get(mPosition).setRefresh(true);
                } else {
                    ToastUtil.showMsg(ResOrDownList.this, value);
                }
            }
        }
    }

    /**
     * Sends the open code built in onResumeOpenOrHide as the "open" field of editjianli.
     */
    class SendOpenOrHideDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(ResOrDownList.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> parms = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            parms.add("action");
            values.add("editjianli");
            parms.add("userid");
            values.add(String.valueOf(userId));
            parms.add("id");
            values.add(params[0]);
            parms.add("open");
            values.add(params[1]);
            parms.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", parms,
                    values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(ResOrDownList.this, dialog);
            System.out.println("获取到的简历公开或隐藏(editjianli)信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(ResOrDownList.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String value = JsonTools.getResult(result, handler);
                if (value.equals("succeed")) {
                    ToastUtil.showMsg(ResOrDownList.this, "设置成功");
                    // Updates only the tapped row's open value; notifyDataSetChanged redraws it.
                    infos_All.get(mPosition).setOpen(isOpen ? "3" : "1");
                    resumeAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showMsg(ResOrDownList.this, value);
                }
            }
        }
    }

    /**
     * Sends the new status for one resume and, on success, rewrites every row's status locally.
     */
    class SendDefaultResumeDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(ResOrDownList.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> parms = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            parms.add("action");
            values.add("editjianli");
            parms.add("userid");
            values.add(String.valueOf(userId));
            parms.add("id");
            values.add(params[0]);
            parms.add("status");
            values.add(params[1]);
            parms.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", parms,
                    values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(ResOrDownList.this, dialog);
            System.out.println("获取到的设置默认简历信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(ResOrDownList.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String value = JsonTools.getResult(result, handler);
                if (value.equals("succeed")) {
                    ToastUtil.showMsg(ResOrDownList.this, "设置成功");
                    int count = infos_All.size();
                    // The tapped row becomes 1 and every other row becomes 3; with three rows and
                    // mPosition 2 the result is [3,3,1].
                    for (int i = 0; i < count; i++) {
                        if (i != mPosition) {
                            infos_All.get(i).setStatus(3);
                        } else {
                            infos_All.get(i).setStatus(1);
                        }
                    }
                    resumeAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showMsg(ResOrDownList.this, value);
                }
            }
        }
    }

    /**
     * Created with the default constructor while the activity is built, so messages are handled on
     * the main thread and may touch views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    ToastUtil.showMsg(ResOrDownList.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(ResOrDownList.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(ResOrDownList.this, "获取数据异常");
                    break;
                case 106:
                    // An empty parse result leaves infos_All and the adapter untouched.
                    if (infos.size() != 0) {
                        // Appends rather than replaces, so infos_All must be empty before a reload
                        // for rows not to repeat.
                        infos_All.addAll(infos);
                        resumeAdapter.setData(infos_All);
                        resumeAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onRestart() {
        // Runs when returning to this screen, for example after UserLogin or an editor closes.
        super.onRestart();
        // 重新获取用户ID
        userId = StringUtil.getUserInfo(this).getUserId();
        if (infos_All.size() != 0) {
            // Clearing first stops the 106 merge from appending the reloaded rows to the old ones.
            infos_All.clear();
            resumeAdapter.notifyDataSetChanged();
        }
        getApplyListData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so no toast or list update runs after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
