/*
 * Shows the logged-in user's after-sales counts and credit score, and lets the user flip between
 * the buyer score and the seller score with a checkbox. GetDataTask fetches the figures into info,
 * and the handler copies them into the text views on code 102. Flipping the checkbox first checks
 * login, then either switches the view through change() or shows CreditDialog. The dialog's
 * confirm callback, onOpen, records a per-user flag in the default shared preferences so that
 * later flips skip the dialog. In seller mode, judgeGrade turns the seller score into a row of
 * rank icons that setIcon builds.
 */
package com.belritia.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.entity.AfterCreditInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.CreditDialog;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class AfterCreditAty extends BasePublish implements CreditDialog.OnOpenClickListener {
    private SharedPreferences sp;
    private int screenWidth;
    private LinearLayout llRank;
    private CheckBox cbChange;
    private TextView tvPublishNum, tvReceivenum, tvRefundNum, tvAustinNum, tvScore, tvGrade, tvContent;
    /**
     * Both values are read from the stored user info in init and read again on every checkbox
     * change. Only isPer values 0 and 1 lead to any action.
     */
    private int userId, isPer;
    /**
     * Stays null until GetDataTask's response has been parsed; change() returns early while it is
     * null.
     */
    private AfterCreditInfo info = null;
    private Intent intent;
    private WaitProgressDialog dialog;

    /**
     * Code 105 is posted in this class when the server answers "error". The other codes are not
     * sent here, and the handler is passed into the JsonTools calls. Code 102 fills the six score
     * views with the buyer-mode values.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 104:
                    ToastUtil.showMsg(AfterCreditAty.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(AfterCreditAty.this, "获取数据异常");
                    break;
                case 103:
                    ToastUtil.showMsg(AfterCreditAty.this, "数据解析错误");
                    break;
                case 102:
                    if (info != null) {
                        tvPublishNum.setText(info.getMycomment());
                        tvReceivenum.setText(info.getOthercomment());
                        tvRefundNum.setText(info.getMyapply());
                        tvAustinNum.setText(info.getOtherapply());
                        tvScore.setText(info.getScore());
                        tvGrade.setText(info.getLever());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.after_credit_aty);
        StringUtil.setColor(this, this.getResources().getColor(R.color.title_background_color));
        init();
    }

    private void init() {
        tvPublishNum = (TextView) findViewById(R.id.tv_publish_num);
        tvReceivenum = (TextView) findViewById(R.id.tv_receive_num);
        tvRefundNum = (TextView) findViewById(R.id.tv_refund_num);
        tvAustinNum = (TextView) findViewById(R.id.tv_austin_num);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvGrade = (TextView) findViewById(R.id.tv_grade);
        llRank = (LinearLayout) findViewById(R.id.ll_rank);
        cbChange = (CheckBox) findViewById(R.id.cb_change);
        tvContent = (TextView) findViewById(R.id.tv_content);
        isPer = StringUtil.getUserInfo(this).getIsPer();
        dialog = new WaitProgressDialog(this);
        userId = StringUtil.getUserInfo(this).getUserId();
        // The default preferences hold one boolean per user, keyed by the decimal user id; for
        // example, user 42 uses the key "42". True means this user has already confirmed the
        // dialog.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        getData();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // This pixel width is kept for sizing the dialog in showMerchantDailog.
        screenWidth = dm.widthPixels;
        cbChange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // User info is re-read on each flip, so a login completed after the screen opened
                // is picked up. A negative id means no one is logged in: the login screen opens
                // and the score view is not switched, even though the checkbox has already changed
                // state.
                isPer = StringUtil.getUserInfo(AfterCreditAty.this).getIsPer();
                userId = StringUtil.getUserInfo(AfterCreditAty.this).getUserId();
                if (userId < 0) {
                    ToastUtil.showMsg(AfterCreditAty.this, "请先登陆");
                    intent = new Intent(AfterCreditAty.this, UserLogin.class);
                    startActivity(intent);
                } else {
                    // With isPer 0, the dialog appears only until this user's flag is stored; with
                    // isPer 1, it appears on every flip. Any other value does nothing.
                    if (isPer == 0) {
                        boolean isFirst = sp.getBoolean(String.valueOf(userId), false);
                        if (!isFirst) {
                            showMerchantDailog();
                        } else {
                            change();
                        }
                    } else if (isPer == 1) {
                        showMerchantDailog();
                    }
                }
            }
        });
    }

    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;

            // Each pair of ids opens the same screen, so either view of a pair leads to one
            // target.
            case R.id.rel_1111:
            case R.id.rel_1:
                intent = new Intent(AfterCreditAty.this, MyPublishEvaluateAty.class);
                startActivity(intent);
                break;
            case R.id.rel_2:
            case R.id.rel_222:
                intent = new Intent(AfterCreditAty.this, MyReceiveEvaluateAty.class);
                startActivity(intent);
                break;
            case R.id.rel_3:
            case R.id.rel_333:
                intent = new Intent(AfterCreditAty.this, MyApplyRefundOrGoodsAty.class);
                startActivity(intent);
                break;
            case R.id.rel_4:
            case R.id.rel_444:
                intent = new Intent(AfterCreditAty.this, BuyerApplyRefundAty.class);
                startActivity(intent);
                break;
            case R.id.rel_555:
                intent = new Intent(AfterCreditAty.this, MyComplaint.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private CreditDialog mDialog;

    private void showMerchantDailog() {
        mDialog = new CreditDialog(AfterCreditAty.this, R.style.PopupDialog, isPer);
        mDialog.setOnOpenClickListener(this);
        mDialog.setCancelable(true);
        mDialog.getWindow().setWindowAnimations(R.style.mystyle);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.show();
        // The layout is set after show(). The width is the screen width minus 75 px; for example,
        // a 1080 px screen gives a 1005 px dialog, and the height wraps the content.
        mDialog.getWindow().setLayout(screenWidth - 75, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onOpen() {
        // With isPer 0, the first confirmation stores true under the user's key, and change()
        // switches the view on every confirmation. With any other isPer, the dialog is only
        // dismissed and the score view stays as it was.
        if (isPer == 0) {
            boolean isFirst = sp.getBoolean(String.valueOf(userId), false);
            if (isFirst) {
                change();
            } else {
                sp.edit().putBoolean(String.valueOf(userId), true).commit();
            }
            change();
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void change() {
        // score data not loaded yet
        if (info == null) {
            return;
        }
        // The checkbox label names the role it will switch to. When checked, the view shows the
        // seller score and the rank row and the label reads buyer; when unchecked, it shows the
        // buyer score and grade and the label reads seller.
        if (cbChange.isChecked()) {
            tvGrade.setVisibility(View.GONE);
            tvScore.setText(info.getSellscore());
            cbChange.setText("买家");
            tvContent.setText("卖家累计交易诚信得分");
            // sellscore must be a decimal integer string; any other value makes Integer.valueOf
            // throw NumberFormatException.
            int rank = Integer.valueOf(info.getSellscore());
            judgeGrade(rank);
            llRank.setVisibility(View.VISIBLE);
        } else {
            llRank.setVisibility(View.GONE);
            tvGrade.setVisibility(View.VISIBLE);
            tvScore.setText(info.getScore());
            cbChange.setText("卖家");
            tvContent.setText("买家累计交易诚信得分");
        }
    }

    private void getData() {
        if (NetStates.isNetworkConnected(this)) {
            new GetDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    // shows a number of rank icons depending on the seller score
    private void judgeGrade(int rank) {
        // The tiers are tested from highest to lowest. Each of four drawables covers five
        // ascending ranges, shown as 1 to 5 icons. For example, 25000 falls in 20001–40000 and
        // gives three hggx icons, and 150 gives one hzzx icon. A negative score matches no branch
        // and leaves the previous icons in place.
        if (rank >= 1500001) {
            setIcon(5, R.drawable.hgx);
        } else if (rank >= 800001 && rank <= 1500000) {
            setIcon(4, R.drawable.hgx);
        } else if (rank >= 400001 && rank <= 800000) {
            setIcon(3, R.drawable.hgx);
        } else if (rank >= 200001 && rank <= 400000) {
            setIcon(2, R.drawable.hgx);
        } else if (rank >= 120001 && rank <= 200000) {
            setIcon(1, R.drawable.hgx);
        } else if (rank >= 80001 && rank <= 120000) {
            setIcon(5, R.drawable.hggx);
        } else if (rank >= 40001 && rank <= 80000) {
            setIcon(4, R.drawable.hggx);
        } else if (rank >= 20001 && rank <= 40000) {
            setIcon(3, R.drawable.hggx);
        } else if (rank >= 10001 && rank <= 20000) {
            setIcon(2, R.drawable.hggx);
        } else if (rank >= 4501 && rank <= 10000) {
            setIcon(1, R.drawable.hggx);
        } else if (rank >= 3001 && rank <= 4500) {
            setIcon(5, R.drawable.hzzx);
        } else if (rank >= 1801 && rank <= 3000) {
            setIcon(4, R.drawable.hzzx);
        } else if (rank >= 601 && rank <= 1800) {
            setIcon(3, R.drawable.hzzx);
        } else if (rank >= 301 && rank <= 600) {
            setIcon(2, R.drawable.hzzx);
        } else if (rank >= 101 && rank <= 300) {
            setIcon(1, R.drawable.hzzx);
        } else if (rank >= 51 && rank <= 100) {
            setIcon(5, R.drawable.ic_start_redx);
        } else if (rank >= 16 && rank <= 50) {
            setIcon(4, R.drawable.ic_start_redx);
        } else if (rank >= 11 && rank <= 15) {
            setIcon(3, R.drawable.ic_start_redx);
        } else if (rank >= 6 && rank <= 10) {
            setIcon(2, R.drawable.ic_start_redx);
        } else if (rank >= 0 && rank <= 5) {
            setIcon(1, R.drawable.ic_start_redx);
        }
    }

    private void setIcon(int count, int drawableId) {
        // Old icons are removed first so that repeated flips do not stack rows. All icons share
        // one params object with a 2 px left margin and a 5 px top margin.
        llRank.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 2;
        params.topMargin = 5;
        for (int i = 1; i <= count; i++) {
            ImageView iv = new ImageView(AfterCreditAty.this);
            iv.setBackgroundResource(drawableId);
            llRank.addView(iv, params);
        }
    }

    class GetDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("myaftersales");
            names.add("userid");
            values.add(String.valueOf(userId));
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            System.out.println("获取到我售后评价级信用分(myaftersales)信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(AfterCreditAty.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    String data1 = JsonTools.getData(data, handler);
                    // info is only stored here. The views are filled when the handler receives
                    // code 102, and in seller mode when change() next runs.
                    info = JsonTools.getAfterCreditInfo(data1, handler);
                } else {
                    ToastUtil.showMsg(AfterCreditAty.this, msg);
                }
            }
        }
    }
}
