/*
 * Collects the fields of an interview invitation, checks them and posts them to the server as an
 * inviteresume request. The starting Intent supplies resumeId, applyId, jobId, the job title and
 * isCollect, which decides whether the request names the resume or the application. The job can be
 * re-picked through EmployJobAty, whose result arrives in onActivityResult. An address picked in
 * AddressManage comes back through static Const fields read in onRestart. isNull copies the views
 * into the string fields and, once every check passes, starts SendInviteDataTask, which reads
 * those copies on its background thread.
 */
package com.belritia.app;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.belritia.common.Const;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;

/** 面试请求 */
public class SendInterviewInviteAty extends BasePublish
{
    private TextView tvJobName, tvDate, tvAddress, tvContect, tvMobile;

    private EditText etContent;

    private Intent intent;

    /**
     * isNull fills these from the views just before the task starts; doInBackground reads them
     * instead of the views.
     */
    private String sJobName, sDate, sAddress, sContect, sMobile, sContent;

    /**
     * resumeId, applyId and jobId are -1 when the starting Intent lacks them. userId comes from
     * the stored user info and is reloaded in onRestart.
     */
    private int userId, resumeId, applyId, jobId;

    /**
     * When true the request sends resumeId as id; when false it sends applyId as id plus
     * isapply=1.
     */
    private boolean isCollect;

    private WaitProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.send_interview_invite_aty);
        StringUtil.setColor(SendInterviewInviteAty.this, getResources().getColor(R.color.title_background_color));
        init();
    }

    private void init()
    {
        tvJobName = (TextView)findViewById(R.id.tv_catid);
        tvDate = (TextView)findViewById(R.id.tv_date);
        tvAddress = (TextView)findViewById(R.id.tv_address);
        tvContect = (TextView)findViewById(R.id.tv_contect);
        tvMobile = (TextView)findViewById(R.id.tv_mobile);
        etContent = (EditText)findViewById(R.id.et_content);
        intent = getIntent();
        resumeId = intent.getIntExtra("resumeId", -1);
        applyId = intent.getIntExtra("applyId", -1);
        isCollect = intent.getBooleanExtra("isCollect", false);
        sJobName = intent.getStringExtra("job");
        jobId = intent.getIntExtra("jobId", -1);
        if (!TextUtils.isEmpty(sJobName))
        {
            tvJobName.setText(sJobName);
        }
        userId = StringUtil.getUserInfo(SendInterviewInviteAty.this).getUserId();
        dialog = new WaitProgressDialog(SendInterviewInviteAty.this);
    }

    public void onAction(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_return:// 返回
                finish();
                break;
            case R.id.rel_catname:// 已选职位
                intent = new Intent(SendInterviewInviteAty.this, EmployJobAty.class);
                // Request code 100 is matched in onActivityResult, which accepts only result code
                // 101 for it.
                startActivityForResult(intent, 100);
                break;
            case R.id.rel_date:// 面试日期
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dateDialog = new DatePickerDialog(SendInterviewInviteAty.this,
                    DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            String m,d;
                            if(monthOfYear+1 < 10){
                                m =  "0"+(monthOfYear+1);
                            }else{
                                m = String.valueOf((monthOfYear+1));
                            }
                            if(dayOfMonth < 10){
                                d = "0"+dayOfMonth;
                            }else{
                                d = String.valueOf(dayOfMonth);
                            }
                            tvDate.setText(year + "-" + m + "-" + d);
                        }
                    }, year, month, day);
                // Days before today cannot be picked; the limit sits 2000 ms before the current
                // instant rather than exactly at it.
                dateDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 2000);
                dateDialog.show();
                break;
            case R.id.rel_address:// 面试地址
                intent = new Intent(SendInterviewInviteAty.this, AddressManage.class);
                // Started without a result; the chosen address is read from Const when this
                // activity restarts.
                startActivity(intent);
                break;
            case R.id.btn_send_invite:// 发起邀请
                isNull();
                break;
        }
    }

    /**
     * Checks stop at the first empty field, in the order job, date, address, contact, mobile, then
     * a negative userId, and show one toast. An empty message is replaced by a default sentence
     * built from the job name. Because an empty job name fails the first check, that default is
     * only sent with a job in it.
     */
    private void isNull()
    {
        sJobName = tvJobName.getText().toString();
        sDate = tvDate.getText().toString();
        sAddress = tvAddress.getText().toString();
        sContect = tvContect.getText().toString();
        sMobile = tvMobile.getText().toString();
        sContent = etContent.getText().toString();
        if (TextUtils.isEmpty(sContent))
        {
            sContent = "我们正在招聘" + sJobName + "职位,现在邀请您来面试,请联系我们";
        }
        if (TextUtils.isEmpty(sJobName))
        {
            ToastUtil.showMsg(SendInterviewInviteAty.this, "已选职位不能为空");
        }
        else if (TextUtils.isEmpty(sDate))
        {
            ToastUtil.showMsg(SendInterviewInviteAty.this, "面试日期不能为空");
        }
        else if (TextUtils.isEmpty(sAddress))
        {
            ToastUtil.showMsg(SendInterviewInviteAty.this, "面试地点不能为空");
        }
        else if (TextUtils.isEmpty(sContect))
        {
            ToastUtil.showMsg(SendInterviewInviteAty.this, "联系人不能为空");
        }
        else if (TextUtils.isEmpty(sMobile))
        {
            ToastUtil.showMsg(SendInterviewInviteAty.this, "联系电话不能为空");
        }
        else if (userId < 0)
        {
            // A negative userId is treated as not logged in. After login, onRestart reloads the
            // id, but the user must tap send again.
            ToastUtil.showMsg(SendInterviewInviteAty.this, "请先登录");
            Intent intent = new Intent(SendInterviewInviteAty.this, UserLogin.class);
            startActivity(intent);
        }
        else
        {
            sendInviteData();
        }
    }

    /**
     * Handles only error codes 103, 104 and 105. Code 105 comes from onPostExecute, and the
     * handler is also passed to JsonTools.getResult.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 103:
                    ToastUtil.showMsg(SendInterviewInviteAty.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(SendInterviewInviteAty.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(SendInterviewInviteAty.this, "获取数据异常");
                    break;
            }
        }
    };

    /** 发送面试请求 */
    private void sendInviteData()
    {
        if (NetStates.isNetworkConnected(SendInterviewInviteAty.this))
        {
            SendInviteDataTask sendInviteDataTask = new SendInviteDataTask();
            sendInviteDataTask.execute();
        }
        else
        {
            ToastUtil.showMsg(SendInterviewInviteAty.this, "网络连接不可用");
        }
    }

    class SendInviteDataTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The shared wait dialog is opened here and closed in onPostExecute through
            // StringUtil.
            StringUtil.showProgressDialog(SendInterviewInviteAty.this, dialog);
        }

        @Override
        protected String doInBackground(String... params)
        {
            ArrayList<String> nameList = new ArrayList<String>();
            ArrayList<String> valueList = new ArrayList<String>();
            nameList.add("action");
            valueList.add("inviteresume");
            nameList.add("userid");
            valueList.add(String.valueOf(userId));
            // The id parameter names the resume when isCollect is true and the application
            // otherwise; the application path adds isapply=1.
            if (isCollect)
            {
                nameList.add("id");
                valueList.add(String.valueOf(resumeId));
            }
            else
            {// 投递
            	 nameList.add("id");
                 valueList.add(String.valueOf(applyId));
                 nameList.add("isapply");//应聘者的
                 valueList.add("1");
            }
            // The remaining fields go in the same order for both cases, with names and values kept
            // paired by position.
            nameList.add("jobid");
            valueList.add(String.valueOf(jobId));
            nameList.add("date");
            valueList.add(sDate);
            nameList.add("address");
            valueList.add(sAddress);
            nameList.add("contect");
            valueList.add(sContect);
            nameList.add("mobile");
            valueList.add(sMobile);
            nameList.add("content");
            valueList.add(sContent);
            nameList.add("back");
            valueList.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-server.example/api/app.php", nameList, valueList);
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(SendInterviewInviteAty.this, dialog);
            System.out.println("获取到的发送面试邀请(invitersume)信息为：" + result);
            // An empty reply counts as a timeout, and the literal "error" becomes message 105.
            // Otherwise only a result of "succeed" shows the success toast and closes the screen,
            // while any other state text is shown as returned.
            if (TextUtils.isEmpty(result))
            {
                ToastUtil.showMsg(SendInterviewInviteAty.this, "连接超时");
            }
            else
            {
                if (result.equals("error"))
                {
                    handler.sendEmptyMessage(105);
                }
                else
                {
                    String state = JsonTools.getResult(result, handler);
                    if (state.equals("succeed"))
                    {
                        ToastUtil.showMsg(SendInterviewInviteAty.this, "发送面试邀请成功");
                        finish();
                    }
                    else
                    {
                        ToastUtil.showMsg(SendInterviewInviteAty.this, state);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result 101 and non-null data replaces the job title and jobId; a
        // missing jobId extra sets jobId to -1.
        if (requestCode == 100)
        {
            if (resultCode == 101)
            {
                if (data != null)
                {
                    String title = data.getStringExtra("title");
                    tvJobName.setText(title);
                    jobId = data.getIntExtra("jobId", -1);
                }
            }
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Reloaded because the user may have logged in through UserLogin while this screen was
        // stopped.
        userId = StringUtil.getUserInfo(SendInterviewInviteAty.this).getUserId();
        // The three Const values are applied together when cAddress is set. They are then nulled
        // so a later restart does not apply them again.
        if (Const.cAddress != null)
        {
            tvAddress.setText(Const.cAddress);
            tvMobile.setText(Const.tell);
            tvContect.setText(Const.contact);
            Const.cAddress = null;
            Const.tell = null;
            Const.contact = null;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (handler != null)
        {
            // Dropping queued messages keeps the handler from showing toasts after the activity is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
