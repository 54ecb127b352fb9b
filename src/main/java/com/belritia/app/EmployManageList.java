/*
 * Shows an employer's list of applicants for their jobs as paged pages of resume cards, filtered
 * by job, by date and by status. Each change of filter resets the page to 1, empties the shared
 * list and starts GetEmployManageDataTask, which posts the current filters to the server. The list
 * grows in infos_All, which the adapter shows; pulling down reloads from page 1, and pulling up
 * asks for the next page only when the last batch was full. Replies and errors reach the UI
 * through handler message codes. The job filter list is fetched once on first use and then shown
 * as a drop-down menu.
 */
package com.belritia.app;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.belritia.entity.JobInfo;
import com.belritia.entity.StringInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopPayMenu;
import com.belritia.view.PullToRefreshView;
import com.belritia.view.RoundImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The activity is its own pull-to-refresh listener and its own click listener for the status
 * filter popup, so onClick here only handles views inside that popup.
 */
public class EmployManageList extends BasePublish implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener
        , View.OnClickListener {

    private ImageView ivSelect;
    private TextView tvDate, tvJobName;
    private ListView listView;
    private PullToRefreshView mPullToRefreshView;
    private EmployManageListViewAdapter adapter;
    private Intent intent;
    /**
     * Latest batch read from the server; handler code 102 appends it to infos_All, and
     * onFooterRefresh uses its size to decide whether another page exists.
     */
    private ArrayList<JobInfo> infos = null;
    /**
     * Every row shown so far, across all loaded pages; the adapter holds this same list instance,
     * so clearing it and calling notifyDataSetChanged empties the screen.
     */
    private ArrayList<JobInfo> infos_All = null;
    private ArrayList<JobInfo> infoJobLists = null;
    /**
     * One-based page number sent with each request; every filter change or full reload sets it
     * back to 1 before fetching.
     */
    private int page = 1;
    /**
     * Rows asked for per request; a batch of exactly this size is taken to mean more pages may
     * follow.
     */
    private int pageSize = 10;
    private WaitProgressDialog dialog;
    /**
     * jobId starts from the "jobId" intent extra, where -1 means no job filter; it also changes
     * when a job is picked from the drop-down.
     */
    private int userId, jobId;
    /**
     * Status filter sent to the server; -1 means no filter, and the popup sets it to 1, 2 or 3.
     */
    private int mStatus = -1;
    /**
     * Date filter as yyyy-MM-dd text; it stays null until a date is picked, and the request then
     * leaves out the time parameter.
     */
    private String sDate;
    /**
     * Empty-state stub; it is null until it is first inflated through handler code 106, and after
     * that only its visibility changes.
     */
    private ViewStub viewstubEmpty = null;
    private PopupWindow pop;
    /**
     * Job names for the job filter menu; an empty list makes onAction load it from the server
     * before the menu can be shown.
     */
    private ArrayList<StringInfo> jobLists = null;
    /**
     * Last view passed to onAction, kept so handler code 107 can anchor the job menu to it later.
     */
    private View popView;
    /**
     * Makes each date dialog handle only the first onDateSet call it gets; a second call only
     * flips the flag back.
     */
    private boolean isFirst = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.employ_manage_aty);
        StringUtil.setColor(EmployManageList.this, getResources().getColor(R.color.title_background_color));
        init();
    }

    private void init() {
        intent = getIntent();
        jobId = intent.getIntExtra("jobId", -1);
        ivSelect = findViewById(R.id.iv_select);
        tvDate = findViewById(R.id.tv_date);
        tvJobName = findViewById(R.id.tv_job_name);
        listView = findViewById(R.id.listview);
        mPullToRefreshView = findViewById(R.id.listViewLayout);
        // The list stays hidden until a batch with rows arrives, so a first load with no rows
        // shows only the empty stub.
        mPullToRefreshView.setVisibility(View.GONE);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // 设置更新时间
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

        // 获取用户信息
        userId = StringUtil.getUserInfo(EmployManageList.this).getUserId();
        dialog = new WaitProgressDialog(this);
        infos = new ArrayList<JobInfo>();
        infos_All = new ArrayList<JobInfo>();
        infoJobLists = new ArrayList<JobInfo>();
        jobLists = new ArrayList<StringInfo>();

        // The adapter gets the same list object that the handler appends to, which keeps both in
        // step without copying.
        adapter = new EmployManageListViewAdapter(this, infos_All);
        listView.setAdapter(adapter);

        // First load uses only the jobId extra, since no date or status filter is set yet.
        getEmployManageData();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position maps straight into infos_All because the list has no header rows.
                JobInfo info = infos_All.get(position);
                // An empty real name marks a resume that is gone, so the detail screen is not
                // opened for it.
                if (TextUtils.isEmpty(info.getTruename())) {
                    ToastUtil.showMsg(EmployManageList.this, "该简历已删除");
                } else {
                    intent = new Intent(EmployManageList.this, ResumeDetails.class);
                    intent.putExtra("id", info.getResumeid());
                    intent.putExtra("isInterviewManage", true);
                    intent.putExtra("status", info.getStatus());
                    intent.putExtra("applyId", info.getApplyId());
                    intent.putExtra("isMy", false);
                    startActivity(intent);
                }
            }
        });
    }

    public void onAction(View v) {
        popView = v;
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.ll_employ_job:
                // The job list loads lazily, once per screen; after it is filled, later clicks
                // open the menu with no network call.
                if (jobLists.size() == 0) {
                    // Both job-list requests and the login prompt need a signed-in user, which a
                    // positive userId stands for here.
                    if (userId > 0) {
                        getEmployJobData();
                    } else {
                        ToastUtil.showMsg(EmployManageList.this, "请先登录");
                        intent = new Intent(EmployManageList.this, UserLogin.class);
                        startActivity(intent);
                    }
                } else {
                    popEmployJobDialog(v);
                }
                break;
            case R.id.ll_employ_time:
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // The dialog opens on today's date, taken from the Calendar fields read above,
                // where month is zero-based.
                DatePickerDialog dialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // Only the first callback applies the date; the else branch re-arms the
                        // flag instead of loading twice.
                        if (isFirst) {
                            isFirst = false;
                            String month = "";
                            // monthOfYear is zero-based, so 1 is added before padding; monthOfYear
                            // 2 and dayOfMonth 5 give the text ...-03-05.
                            if ((monthOfYear + 1) < 10) {
                                month = "0" + (monthOfYear + 1);
                            } else {
                                month = String.valueOf(monthOfYear + 1);
                            }
                            String day = "";
                            if (dayOfMonth < 10) {
                                day = "0" + dayOfMonth;
                            } else {
                                day = String.valueOf(dayOfMonth);
                            }
                            tvDate.setText(year + "-" + month + "-" + day);
                            // The stored filter is read back from the label, so the text shown and
                            // the text sent to the server always match.
                            sDate = tvDate.getText().toString();
                            page = 1;
                            // Old rows are removed before the new query runs, so the reply with
                            // the new date is not appended after rows from the old date.
                            if (infos_All.size() != 0) {
                                infos_All.clear();
                                adapter.notifyDataSetChanged();
                            }
                            getEmployManageData();
                        } else {
                            isFirst = true;
                        }
                    }
                }, year, month, day);
                // The flag is reset each time a dialog opens, so a new dialog is not blocked by
                // what an earlier one left behind.
                isFirst = true;
                dialog.show();
                break;
            case R.id.iv_select:
                popupMore();
                break;
            case R.id.tv_hint:
                intent = new Intent(this, InterviewManageList.class);
                startActivity(intent);
                break;
        }
    }

    private void popEmployJobDialog(View v) {
        // The menu lists jobLists; choosing an entry comes back through stringOnclickListener1.
        PopPayMenu popInform = new PopPayMenu(EmployManageList.this, jobLists, "", "");
        popInform.showAsDropDownp1(v);
        popInform.setStringOnclickListener(stringOnclickListener1);
    }

    PopPayMenu.StringOnclickListener stringOnclickListener1 = new PopPayMenu.StringOnclickListener() {

        @Override
        public void getMyContent(StringInfo mystring) {
            tvJobName.setText(mystring.getString());
            // The menu item's id string becomes the numeric job filter; text that is not a number
            // throws NumberFormatException.
            jobId = Integer.valueOf(mystring.getId());
            if (infos_All != null) {
                infos_All.clear();
                adapter.notifyDataSetChanged();
            }
            page = 1;
            getEmployManageData();
        }
    };

    /**
     * A new popup is built on each tap; its three entries call this activity's onClick, which sets
     * mStatus and reloads.
     */
    private void popupMore() {
        View view = LayoutInflater.from(this).inflate(R.layout.together_pop,
                null);

        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView my_zl = (TextView) view.findViewById(R.id.my_zl);
        TextView my_help = (TextView) view.findViewById(R.id.my_help);
        TextView my_db = (TextView) view.findViewById(R.id.my_db);
        TextView send_db = (TextView) view.findViewById(R.id.send_db);
        // One of the four shared popup rows is hidden, leaving three status choices.
        my_db.setVisibility(View.GONE);
        my_zl.setText("已邀请");
        my_help.setText("待处理");
        send_db.setText("不合适");

        my_zl.setTextSize(17);
        my_help.setTextSize(17);
        send_db.setTextSize(17);

        my_zl.setOnClickListener(this);
        my_help.setOnClickListener(this);
        send_db.setOnClickListener(this);
        pop.setOutsideTouchable(true);
        // A transparent background together with outside-touchable and focusable lets a tap
        // outside close the popup.
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);

        pop.setBackgroundDrawable(cd);
        pop.setFocusable(true);
        pop.showAsDropDown(ivSelect, 0, 22);
    }


    @Override
    public void onClick(View v) {
        // Page is reset before the switch, so even a click that matches no case leaves page at 1.
        page = 1;
        switch (v.getId()) {
            case R.id.my_help:
                // The popup row labelled 待处理 maps to status 1, 已邀请 to 2 and 不合适 to 3; these are
                // the values sent as the status parameter.
                mStatus = 1;
                if (infos_All.size() != 0) {
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                }
                getEmployManageData();
                break;
            case R.id.my_zl:
                mStatus = 2;
                if (infos_All.size() != 0) {
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                }
                getEmployManageData();
                break;
            case R.id.send_db:
                mStatus = 3;
                if (infos_All.size() != 0) {
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                }
                getEmployManageData();
                break;
        }
    }

    /**
     * All result handling runs on the main thread through these codes: 102 shows a batch, 103 to
     * 105 show error toasts, 106 shows the empty state and 107 opens the job menu.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // An empty batch adds nothing; the empty state appears only if nothing has
                    // been shown yet, so an empty later page keeps the rows already on screen.
                    if (infos.size() != 0) {
                        infos_All.addAll(infos);
                        if (viewstubEmpty != null) {
                            viewstubEmpty.setVisibility(View.GONE);
                        }
                        mPullToRefreshView.setVisibility(View.VISIBLE);
                        // setData passes in the same infos_All object again, so the refresh mostly
                        // depends on notifyDataSetChanged.
                        adapter.setData(infos_All);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (infos_All.size() == 0)
                            handler.sendEmptyMessage(106);
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(EmployManageList.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(EmployManageList.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(EmployManageList.this, "获取数据异常");
                    break;
                case 106:
                    // ViewStub.setVisibility inflates the stub the first time; keeping the
                    // reference avoids a second findViewById, which after inflation would no
                    // longer find the stub.
                    if (viewstubEmpty == null) {
                        viewstubEmpty = (ViewStub) findViewById(R.id.viewstub_empty);
                        viewstubEmpty.setVisibility(View.VISIBLE);
                    } else {
                        viewstubEmpty.setVisibility(View.VISIBLE);
                    }
                    break;
                case 107:
                    popEmployJobDialog(popView);
                    break;
            }
        }

    };

    /**
     * Binds each JobInfo to one resume card; getView reuses rows through the ViewHodler tag, so
     * every field of a reused row is set again each time.
     */
    class EmployManageListViewAdapter extends BaseAdapter {
        private Context mContext = null;
        private ArrayList<JobInfo> mList = null;
        private LayoutInflater mInflater = null;

        public EmployManageListViewAdapter(Context context, ArrayList<JobInfo> list) {
            mContext = context;
            mList = list;
            mInflater = LayoutInflater.from(context);
        }

        public void setData(ArrayList<JobInfo> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler vh = null;
            if (convertView == null) {
                // Inflating with a null parent means the root layout params of the item XML are
                // not applied.
                convertView = mInflater.inflate(R.layout.listview_job_employ_manage_item, null);
                vh = new ViewHodler();
                vh.rivHead = (RoundImageView) convertView.findViewById(R.id.riv_head);
                vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                vh.tvOther = (TextView) convertView.findViewById(R.id.tv_other);
                vh.tvJobCatname = (TextView) convertView.findViewById(R.id.tv_job_catname);
                vh.btnInviteInterview = (Button) convertView.findViewById(R.id.btn_invite_interview);
                vh.tvIntention = (TextView) convertView.findViewById(R.id.tv_intention);
                vh.tvLightspot = (TextView) convertView.findViewById(R.id.tv_lightspot);
                convertView.setTag(vh);
            } else {
                vh = (ViewHodler) convertView.getTag();
            }
            final JobInfo info = mList.get(position);

            // Without a thumbnail URL the default head image is set, so a recycled row never keeps
            // the previous person's photo.
            if (!TextUtils.isEmpty(info.getThumb())) {
                HttpUtil.setImageViewPicture(mContext.getApplicationContext(), info.getThumb(), vh.rivHead);
            } else {
                vh.rivHead.setImageResource(R.drawable.im_head_default);
            }
            vh.tvName.setText(info.getTruename());
            StringBuilder sbBuilder = new StringBuilder();
            sbBuilder.append(TextUtils.isEmpty(info.getArea()) ? " " : info.getArea()).append(" ");
            sbBuilder.append(TextUtils.isEmpty(info.getGender()) ? " " : info.getGender()).append(" ");
            sbBuilder.append(TextUtils.isEmpty(info.getEdu()) ? " " : info.getEdu()).append(" ");
            // An empty experience shows 应届 in place of a count; a value such as 3 shows as 3年.
            sbBuilder.append(TextUtils.isEmpty(info.getExperience()) ? "应届" : info.getExperience() + "年");
            vh.tvOther.setText(sbBuilder.toString());

            String sJob = "应聘职位: " + (TextUtils.isEmpty(info.getJob()) ? " " : info.getJob());
            SpannableString ss1 = new SpannableString(sJob);
            // The colour runs from the first space, the one after the colon, to the end; for 应聘职位:
            // followed by a job name, characters from index 5 onward, which is the job name, are
            // orange.
            ss1.setSpan(new ForegroundColorSpan(Color.rgb(240, 130, 0)), sJob.indexOf(" "), sJob.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            vh.tvJobCatname.setText(ss1);
            vh.tvIntention.setText("- 求职意向: " + (TextUtils.isEmpty(info.getQzyx()) ? "" : info.getQzyx()));
            vh.tvLightspot.setText("- ta的亮点: " + (TextUtils.isEmpty(info.getLd()) ? "" : info.getLd()));
            final int status = info.getStatus();

            // Both branches show the button; they differ only for status 0, which is grey for a
            // deleted resume and blue otherwise.
            if (TextUtils.isEmpty(info.getTruename())) {
                vh.btnInviteInterview.setVisibility(View.VISIBLE);
                // Statuses other than 0, 1 and 10 change no text, colour or background, so a
                // reused row keeps the button look of the item it showed before.
                if (status == 0) {
                    setButton("邀请面试", vh.btnInviteInterview, "#FFFFFF", R.drawable.shape_roundrect_job_bg_989898);
                } else if (status == 1) {
                    setButton("已邀请", vh.btnInviteInterview, "#F08200", R.drawable.shape_roundrect_job_bg_f08200);
                } else if (status == 10) {
                    setButton("不合适", vh.btnInviteInterview, "#FFFFFF", R.drawable.shape_roundrect_job_bg_989898);
                }
            } else {
                vh.btnInviteInterview.setVisibility(View.VISIBLE);
                if (status == 0) {
                    setButton("邀请面试", vh.btnInviteInterview, "#43A3F4", R.drawable.shape_roundrect_job_bg);
                } else if (status == 1) {
                    setButton("已邀请", vh.btnInviteInterview, "#F08200", R.drawable.shape_roundrect_job_bg_f08200);
                } else if (status == 10) {
                    setButton("不合适", vh.btnInviteInterview, "#FFFFFF", R.drawable.shape_roundrect_job_bg_989898);
                }
            }

            vh.btnInviteInterview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only status 0 opens the invite screen; buttons for other statuses do nothing
                    // when tapped.
                    if (status == 0) {
                        if (TextUtils.isEmpty(info.getTruename())) {
                            ToastUtil.showMsg(mContext, "该简历已删除");
                            return;
                        }
                        // The invite screen gets the resume, the application and the job taken
                        // from this row's item.
                        Intent sendIntent = new Intent(mContext, SendInterviewInviteAty.class);
                        sendIntent.putExtra("resumeId", info.getResumeid());
                        sendIntent.putExtra("applyId", info.getApplyId());
                        sendIntent.putExtra("job", info.getJob());
                        sendIntent.putExtra("jobId", info.getJobId());
                        mContext.startActivity(sendIntent);
                    }
                }
            });
            return convertView;
        }

        private void setButton(String msg, Button button, String color, @DrawableRes int background) {
            button.setTextColor(Color.parseColor(color));
            button.setText(msg);
            button.setBackgroundResource(background);
        }

        class ViewHodler {
            RoundImageView rivHead;
            TextView tvName, tvOther, tvJobCatname, tvIntention, tvLightspot;
            Button btnInviteInterview;
        }
    }

    /**
     * Returning to the screen reloads the user id and, only if rows were already shown, fetches
     * page 1 again, so changes made on the detail or invite screens appear; an empty screen is not
     * refetched.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        userId = StringUtil.getUserInfo(EmployManageList.this).getUserId();
        if (infos_All.size() != 0) {
            infos_All.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            getEmployManageData();
        }
    }

    /**
     * Without a network connection only a toast appears and no task starts, so the list stays as
     * it was.
     */
    private void getEmployManageData() {
        if (NetStates.isNetworkConnected(this)) {
            new GetEmployManageDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    private void getEmployJobData() {
        if (NetStates.isNetworkConnected(this)) {
            new GetEmployJobDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Each run sends the filters as they are when doInBackground reads the fields, not as they
     * were when execute was called.
     */
    class GetEmployManageDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(EmployManageList.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> methodNames = new ArrayList<String>();
            ArrayList<String> methodValues = new ArrayList<String>();
            methodNames.add("action");
            methodValues.add("getresume");
            methodNames.add("userid");
            methodValues.add(String.valueOf(userId));
            methodNames.add("type");
            methodValues.add("apply");
            // Optional filters are sent only when set: jobId other than -1, a non-empty date, and
            // mStatus other than -1.
            if (jobId != -1) {
                methodNames.add("jobid");
                methodValues.add(String.valueOf(jobId));
            }
            if (!TextUtils.isEmpty(sDate)) {
                methodNames.add("time");
                methodValues.add(sDate);
            }
            if (mStatus != -1) {
                methodNames.add("status");
                methodValues.add(String.valueOf(mStatus));
            }
            methodNames.add("page");
            methodValues.add(String.valueOf(page));
            methodNames.add("pagesize");
            methodValues.add(String.valueOf(pageSize));
            methodNames.add("back");
            methodValues.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.jobapp.example/api/app.php", methodNames, methodValues);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress dialog is closed before the result is checked, so every outcome,
            // including an error, removes it.
            StringUtil.cancelProgressDialog(EmployManageList.this, dialog);
            System.out.println("获取到的应聘管理(getresume)信息为：" + result);
            // An empty reply is treated as a timeout, while the literal reply error goes to
            // handler code 105.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(EmployManageList.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(result, handler);
                if (msg.equals("succeed")) {
                    // On success the data part is parsed into infos, with the handler passed
                    // along; the rows reach the screen only through code 102.
                    JsonTools.getEmployManageList(JsonTools.getData(result, handler), handler, infos);
                } else {
                    // A reply that is not a success shows the empty state on a blank screen, and
                    // shows the server's message as a toast when rows are already listed.
                    if (infos_All.size() == 0)
                        handler.sendEmptyMessage(106);
                    else
                        ToastUtil.showMsg(EmployManageList.this, msg);
                }
            }
        }
    }

    /**
     * Loads the employer's job names for the filter menu, using the same user and type parameters
     * as the resume request.
     */
    class GetEmployJobDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(EmployManageList.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> methodNames = new ArrayList<String>();
            ArrayList<String> methodValues = new ArrayList<String>();
            methodNames.add("action");
            methodValues.add("getjobtitle");
            methodNames.add("userid");
            methodValues.add(String.valueOf(userId));
            methodNames.add("type");
            methodValues.add("apply");
            methodNames.add("back");
            methodValues.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.jobapp.example/api/app.php", methodNames, methodValues);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(EmployManageList.this, dialog);
            System.out.println("获取到的应聘职位(getjobtitle)信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(EmployManageList.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(result, handler);
                if (msg.equals("succeed")) {
                    // The parsed names go into jobLists, which is what the next tap on the job
                    // filter checks before it calls the server again.
                    JsonTools.getJobNameList(JsonTools.getData(result, handler), handler, jobLists);
                } else {
                    ToastUtil.showMsg(EmployManageList.this, msg);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing all pending messages keeps queued handler codes from touching views after the
        // activity is gone.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Both refresh handlers wait one second before acting, and then always end the refresh
        // animation, even when no request starts.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (infos == null) {
                    Toast.makeText(EmployManageList.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                } else if (infos.size() == pageSize) {
                    page += 1;
                    getEmployManageData();
                } else {
                    Toast.makeText(EmployManageList.this, "已经没有可以加载的数据了",
                            Toast.LENGTH_LONG).show();
                }
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A pull from the top drops every loaded row and starts again from page 1 with the
                // current filters.
                if (infos_All != null) {
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getEmployManageData();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }
}
