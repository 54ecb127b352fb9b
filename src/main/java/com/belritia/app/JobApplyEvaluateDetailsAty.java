/*
 * Shows one evaluation for a job application as read-only views. initViews takes the apply and
 * imform ids from the launch intent and starts GetAppleEvaluateDetailsDataTask, which asks the
 * server with type "pingjia" and status "2". On a "succeed" reply the data section is parsed into
 * info. Message 102 on the handler then copies info into the image, company, post, content, star
 * text and rating bar.
 */
package com.belritia.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belritia.entity.JobInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.RoundedCornerImageView;

import java.util.ArrayList;

/**
 * Evaluate Details
 */
public class JobApplyEvaluateDetailsAty extends BasePublish {
    private RoundedCornerImageView ivImg;
    private RatingBar ratingBar;
    private TextView tvTitle;
    private TextView tvPost;
    private TextView tvStar;
    private TextView tvContent;

    /**
     * Overwritten in initViews with the signed-in user's id before any request is sent.
     */
    private int userId = -1;
    /**
     * -1 when the launch intent has no "applyId" extra.
     */
    private int applyId;
    /**
     * Sent as the imformid parameter; null when the launch intent lacks the extra.
     */
    private String imformId;
    private WaitProgressDialog dialog;
    private Intent intent;
    /**
     * Set by the parser in onPostExecute and read by the 102 case. It is null until then, and the
     * 102 case does nothing while it is null.
     */
    private JobInfo info = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_job_apply_evaluate_details);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        initViews();
    }

    private void initViews() {
        ratingBar = (RatingBar) findViewById(R.id.ratingbar);
        // Disabled so the stars only display the stored score and cannot be changed by touch.
        ratingBar.setEnabled(false);
        tvStar = (TextView) findViewById(R.id.tv_star);
        tvContent = (TextView) findViewById(R.id.tv_content);
        ivImg = (RoundedCornerImageView) findViewById(R.id.rciv_img);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPost = (TextView) findViewById(R.id.tv_post);

        intent = getIntent();
        applyId = intent.getIntExtra("applyId", -1);
        imformId = intent.getStringExtra("imformId");

        userId = StringUtil.getUserInfo(this).getUserId();
        dialog = new WaitProgressDialog(this);
        getAppleEvaluateDetailsData();
    }

    /**
     * Only the back button is handled; any other id falls through and does nothing.
     */
    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
        }
    }

    private void getAppleEvaluateDetailsData() {
        if (NetStates.isNetworkConnected(this)) {
            new GetAppleEvaluateDetailsDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Runs on the main thread. A 102 message posted while onPostExecute is still running is
     * handled only after it returns, by which point info has been assigned.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    if (info != null) {
                        // The image is loaded only when a thumbnail address is present; otherwise
                        // ivImg is left unchanged.
                        if (!TextUtils.isEmpty(info.getThumb())) {
                            HttpUtil.setImageViewPicture(getApplicationContext(), info.getThumb(), ivImg);
                        }
                        tvTitle.setText(info.getCompany());
                        if (TextUtils.isEmpty(info.getJobcatname())) {
                            tvPost.setVisibility(View.GONE);
                        } else {
                            // Appends a suffix after a space and greys the text from the first
                            // space to the end. Example: "Cook" gives "Cook 岗位", length 7, so
                            // indexes 4 to 7 are coloured rgb(85,85,85). If the category itself
                            // contains a space, the colour starts at that earlier space.
                            String s = info.getJobcatname()+" 岗位";
                            SpannableString spannableText = new SpannableString(s);
                            spannableText.setSpan(new ForegroundColorSpan(Color.rgb(85,85,85)), s.indexOf(" "), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvPost.setText(spannableText);
                        }
                        tvContent.setText(info.getContent());
                        tvStar.setText(info.getStarmin());
                        ratingBar.setRating(info.getStar());
                    }
                    break;
                // Codes 103 to 105 only report an error toast.
                case 103:
                    ToastUtil.showMsg(JobApplyEvaluateDetailsAty.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(JobApplyEvaluateDetailsAty.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(JobApplyEvaluateDetailsAty.this, "获取数据异常");
                    break;
            }
        }

        ;
    };

    class GetAppleEvaluateDetailsDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(JobApplyEvaluateDetailsAty.this, dialog);
        }

        @Override
        protected String doInBackground(String... strings) {
            // The type and status values are fixed. Only userid, applyid and imformid change
            // between calls, and every value is sent as a string.
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getjobshow");
            names.add("userid");
            values.add(String.valueOf(userId));
            names.add("applyid");
            values.add(String.valueOf(applyId));
            names.add("imformid");
            values.add(imformId);
            names.add("type");
            values.add("pingjia");
            names.add("status");
            values.add("2");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(JobApplyEvaluateDetailsAty.this, dialog);
            System.out.println("获取到的我的评价(getjobshow)信息为：" + data);
            // An empty reply is treated as a timeout and the literal "error" as failure 105.
            // Otherwise the JSON result must be "succeed" before the data section is parsed.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(JobApplyEvaluateDetailsAty.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String result = JsonTools.getResult(data, handler);
                if (result.equals("succeed")) {
                    String propertyData = JsonTools.getData(data, handler);
                    info = JsonTools.getJobApplyEvaluateDetails(propertyData, handler);
                } else {
                    ToastUtil.showMsg(JobApplyEvaluateDetailsAty.this, result);
                }
            }
        }
    }
}
