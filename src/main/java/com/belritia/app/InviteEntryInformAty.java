/*
 * Form that sends an offer of employment for an application: the position, salary, start date and
 * message are filled in, then posted to the server. The application id, the job id and the
 * position title come from the launching Intent. Picking another position through EmployJobAty
 * replaces the title and job id in onActivityResult. onAction routes the clicks. For a signed-in
 * user, the invite button runs isNull, which copies the form into the s* fields and checks them,
 * and then sendInviteData, whose task reads those fields on its background thread. On success the
 * activity closes.
 */
package com.belritia.app;

import android.app.AlertDialog;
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

import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class InviteEntryInformAty extends BasePublish {
    private EditText etContent;
    private TextView tvPeople,tvCatid,tvDate;
    private EditText etSalary;
    private Intent intent;
    /**
     * Is -1 when the launching Intent carries no applyId, and is sent as is.
     */
    private int applyId;
    /**
     * Snapshot of the form taken by isNull; SendInviteDataTask reads these fields, so they must be
     * set before the task starts.
     */
    private String sCatid,sSalary,sDate,sContent;
    private int userId;
    private WaitProgressDialog dialog;
    /**
     * Starts from the Intent's jobId and is overwritten when a position is picked; it is -1 when
     * the extra is absent.
     */
    private int jobId;

    /**
     * Handles only codes 103 to 105. The task sends 105 itself and also hands this handler to
     * JsonTools.getResult.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    // 数据解析错误
                    ToastUtil.showMsg(InviteEntryInformAty.this, "数据解析错误");
                    break;
                case 104:
                    // 没有查询到数据
                    ToastUtil.showMsg(InviteEntryInformAty.this, "暂无查询信息");
                    break;
                case 105:
                    // 获取数据异常
                    ToastUtil.showMsg(InviteEntryInformAty.this, "获取数据异常");
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.invite_entry_inform_aty);
        StringUtil.setColor(this, this.getResources().getColor(R.color.title_background_color));
        init();
    }
    //初始化
    private void init(){
        tvPeople = (TextView) findViewById(R.id.tv_people);
        tvCatid = (TextView) findViewById(R.id.tv_catid);
        tvDate = (TextView) findViewById(R.id.tv_date);
        etSalary = (EditText) findViewById(R.id.et_salary);
        etContent = (EditText) findViewById(R.id.et_content);
        intent = getIntent();
        applyId = intent.getIntExtra("applyId",-1);
        sCatid = intent.getStringExtra("title");
        jobId = intent.getIntExtra("jobId",-1);
        // Keeps the layout's own text when no title was passed.
        if (!TextUtils.isEmpty(sCatid)){
            tvCatid.setText(sCatid);
        }
        userId = StringUtil.getUserInfo(this).getUserId();
        dialog=new WaitProgressDialog(this);
    }

    //销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    

    //单击事件
    public void onAction(View view){
        // Re-read on every click, so a login completed after init counts for the invite button.
        userId = StringUtil.getUserInfo(this).getUserId();
        switch (view.getId()){
            case R.id.rel_catid:  //选择职位
                intent = new Intent(this,EmployJobAty.class);
                // Request code 100 is the one matched in onActivityResult.
                startActivityForResult(intent,100);
                break;
            case R.id.rel_data:  //选择日期
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DATE);
                DatePickerDialog dateDialog = new DatePickerDialog(InviteEntryInformAty.this,
                        AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String month = "";
                        String day = "";
                        // monthOfYear is zero-based, so 1 is added; values below 10 are padded, so
                        // monthOfYear 2 with dayOfMonth 5 gives year-03-05.
                        if (monthOfYear + 1 < 10){
                            month = "0" + (monthOfYear + 1);
                        }else{
                            month = String.valueOf((monthOfYear + 1));
                        }
                        if (dayOfMonth < 10){
                            day = "0" + dayOfMonth;
                        }else{
                            day = String.valueOf(dayOfMonth);
                        }
                        tvDate.setText(year + "-" + month + "-" + day);
                    }
                },year,month,day);
                DatePicker datePicker = dateDialog.getDatePicker();
                //设置最小日期
                datePicker.setMinDate(System.currentTimeMillis()-2000);
                dateDialog.show();
                break;
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_invite:
                // A user id of 0 or less is treated as not signed in and opens the login screen
                // instead.
                if (userId > 0){
                    isNull();
                }else {
                    ToastUtil.showMsg(this,"请先登录");
                    Intent intent = new Intent(this,UserLogin.class);
                    startActivity(intent);
                }
                break;
        }
    }

    //判断是否为空
    private void isNull(){
        sSalary = etSalary.getText().toString();
        sContent = etContent.getText().toString();
        sCatid = tvCatid.getText().toString();
        sDate = tvDate.getText().toString();
        // The default message embeds sCatid. It is only sent when the position check below passes,
        // so sCatid is non-empty at that point.
        if (TextUtils.isEmpty(sContent)){
            sContent = "经过此次面试," +
                    "加深了您我双方的了解,经公司决定录用您为我司该" + sCatid +
                    "工作人员,请您根据入职时间带齐您好的个人学历、身份证、相片等资料进行入职手续办理.";
        }
        // The checks run in the order position, salary, date, and only the first empty field is
        // reported.
        if (TextUtils.isEmpty(sCatid)){
            ToastUtil.showMsg(this,"录用职位不能为空");
        }else if (TextUtils.isEmpty(sSalary)){
            ToastUtil.showMsg(this,"入职薪资不能为空");
        }else if (TextUtils.isEmpty(sDate)){
            ToastUtil.showMsg(this,"入职日期不能为空");
        }else {
            sendInviteData();
        }
    }

    //发送入职邀请数据
    private void sendInviteData(){
        if (NetStates.isNetworkConnected(this)){
            new SendInviteDataTask().execute();
        }else {
            ToastUtil.showMsg(this,"网络连接不可用");
        }
    }

    class SendInviteDataTask extends AsyncTask<String,Void,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            StringUtil.showProgressDialog(InviteEntryInformAty.this, dialog);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Parameters are paired by index, so each keys.add must be matched by a values.add in
            // the same order.
            ArrayList<String> keys = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            keys.add("action");
            values.add("qrjob");
            keys.add("userid");
            values.add(String.valueOf(userId));
            keys.add("applyid");
            values.add(String.valueOf(applyId));
            keys.add("jobid");
            values.add(String.valueOf(jobId));
            keys.add("date");
            values.add(sDate);
            keys.add("salary");
            values.add(sSalary);
            keys.add("content");
            values.add(sContent);
            keys.add("ml");
            values.add("ivemploy");
            keys.add("back");
            values.add("json");
            String url = "http://www.app-server.example/api/app.php";
            return HttpUtil.getDataByMethodNameParams(url,keys,values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Dismissed first, so the progress dialog closes on every outcome.
            StringUtil.cancelProgressDialog(InviteEntryInformAty.this, dialog);
            System.out.println("获取到的发送入职邀请(qrjob)信息为："+data);
            if (TextUtils.isEmpty(data)){
                ToastUtil.showMsg(InviteEntryInformAty.this,"连接超时");
            }else if (data.equals("error")){
                handler.sendEmptyMessage(105);
            }else {
                String result = JsonTools.getResult(data, handler);
                // On success the form closes; any other result text is shown, and the form stays
                // open for another try.
                if (result.equals("succeed")) {
                    ToastUtil.showMsg(InviteEntryInformAty.this,"发送入职邀请成功");
                    finish();
                }else {
                    ToastUtil.showMsg(InviteEntryInformAty.this,result);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 with data is accepted, so a cancelled picker leaves the title and
        // job id unchanged; a missing jobId extra gives -1.
        if (requestCode == 100 && resultCode == 101 && data != null){
            tvCatid.setText(data.getStringExtra("title"));
            jobId = data.getIntExtra("jobId",-1);
        }
    }
}
