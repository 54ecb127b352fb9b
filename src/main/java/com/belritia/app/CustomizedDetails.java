/*
 * Shows the details of one customized item. The launching intent supplies its id and type. A
 * background task posts action, siteid 5, id and back=json to the shop API, and the JSON reply is
 * parsed into the GroupInfo held in info. The content and bottom bars stay hidden until the
 * handler receives message 102, which copies info into the views, hides empty price tiers and
 * loads the picture; codes 103 to 105 only show toasts. Clicks read the stored id and info to open
 * other screens, with collect and buy requiring a logged-in user, and onRestart resets info and
 * fetches again.
 */
package com.belritia.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belritia.entity.GroupInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import java.io.InputStream;
import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 定制界面的详情页面
 * 
 */

public class CustomizedDetails extends BaseQuoteAndCollect {

    /**
     * Filled by the handler's 102 case, except mType, which init sets once from the type extra.
     */
    private TextView mTitle, mNum, mOldPrice, mNewPrice, mSpecialRemark,
            mNum1, mNum2, mNum3, mType, mPrice1, mPrice2, mPrice3, mTime,
            mTime2;
    private ImageView mTitleImg;
    private RelativeLayout mBootomLayout;
    private ScrollView mContentLayout;
    private TextView mSales;
    private Intent intent;
    /**
     * id comes from the launching intent and is reused by the request and the comment,
     * more-details and buy screens; userId is reloaded on every click.
     */
    private int id, index, userId;
    private ProgressDialog dialog;
    /**
     * Parsed details, replaced by the task result and by a blank GroupInfo in onRestart; read by
     * the handler and by the more-details and buy clicks.
     */
    private GroupInfo info;
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customized_details_layout);
        init();
    }

    /**
     * 初始化布局控件
     */
    private void init() {
        BelriTiaApplication.getInstance_2().addActivity(this);
        info = new GroupInfo();
        mTitle = (TextView) findViewById(R.id.title);
        mType = (TextView) findViewById(R.id.type);
        mTitleImg = (ImageView) findViewById(R.id.img);
        mPrice1 = (TextView) findViewById(R.id.price1);
        mPrice2 = (TextView) findViewById(R.id.price2);
        mPrice3 = (TextView) findViewById(R.id.price3);
        mNum1 = (TextView) findViewById(R.id.num1);
        mNum2 = (TextView) findViewById(R.id.num2);
        mNum3 = (TextView) findViewById(R.id.num3);
        mTime = (TextView) findViewById(R.id.time);
        mTime2 = (TextView) findViewById(R.id.time2);
        mSpecialRemark = (TextView) findViewById(R.id.special_remark);
        mNewPrice = (TextView) findViewById(R.id.new_price);
        mOldPrice = (TextView) findViewById(R.id.old_price);
        mNum = (TextView) findViewById(R.id.num);
        mPrice1Layout = (LinearLayout) findViewById(R.id.price1_layout);
        mPrice2Layout = (LinearLayout) findViewById(R.id.price2_layout);
        mPrice3Layout = (LinearLayout) findViewById(R.id.price3_layout);
        mSales = (TextView) findViewById(R.id.sales);
        mContentLayout = (ScrollView) findViewById(R.id.content_layout);
        mBootomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        // Both bars stay hidden until the 102 case has data, so the bottom bar's buttons cannot be
        // reached before details load.
        mContentLayout.setVisibility(View.GONE);
        mBootomLayout.setVisibility(View.GONE);
        finalBitmap = FinalBitmap.create(this);

        // Built before getDetailsData runs, because onPreExecute shows it straight away.
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载...");

        intent = getIntent();
        // A missing id extra gives -1, which is then sent unchanged as the id parameter.
        id = intent.getIntExtra("id", -1);
        type = intent.getStringExtra("type");
        index = intent.getIntExtra("index", -1);
        // Site id 5 here matches the value sent in the detail request and passed to ConfirmOrder.
        initData(5, id);
        // String concatenation turns a missing type extra into the literal text null before the
        // suffix.
        mType.setText(type + "详情");
        // Runs after every view lookup because the handler fills those views when data arrives.
        getDetailsData();
    }

    /**
     * 各处 点击事件的处理
     */
    public void onAction(View v) {
        // Read again on each click, so a login made in between is picked up; 0 or less counts as
        // not logged in for collect and buy.
        userId = StringUtil.getUserInfo(this).getUserId();
        switch (v.getId()) {
        case R.id.comment_layout:
            // 评论
            intent = new Intent(this, CommentDetails.class);
            intent.putExtra("title", mTitle.getText());
            intent.putExtra("id", id);
            startActivity(intent);
            break;
        case R.id.btn_return:
            // 返回
            finish();
            break;
        case R.id.more_details_layout:
            // 更多详情
            intent = new Intent(this, GroupMoreDetails.class);
            // The intent's id is copied in first, so it is present even when info is still the
            // blank object from init or onRestart.
            info.setId(id);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            intent.putExtras(bundle);
            startActivity(intent);
            break;
        case R.id.btn_collect:
            // 收藏
            if (userId > 0) {
                getCollectData();
            } else {
                ToastUtil.showMsg(this, "请先登录");
                intent = new Intent(this, UserLogin.class);
                startActivity(intent);
            }
            break;
        case R.id.buy:

            if (userId > 0) {
                // Title and price come from info rather than the screen, so they are only filled
                // once details have loaded.
                intent = new Intent(this, ConfirmOrder.class);
                intent.putExtra("siteid", 5);
                intent.putExtra("id", id);
                intent.putExtra("title", info.getTitle());
                intent.putExtra("price", info.getNewPrice());
                startActivity(intent);
            } else {
                ToastUtil.showMsg(this, "请先登录");
                intent = new Intent(this, UserLogin.class);
                startActivity(intent);
            }
            break;
        }
    }

    private Bitmap bitmap;

    private int width, height;

    private LinearLayout mPrice3Layout;

    private LinearLayout mPrice2Layout;

    private LinearLayout mPrice1Layout;

    /**
     * Decodes the placeholder background and records its size in width and height; it runs on
     * every 102 message with an image URL, decoding the bitmap again each time.
     */
    private void getPic() {
        InputStream is = this.getResources().openRawResource(
                R.drawable.group_details_img_bg);
        BitmapDrawable bmpDraw = new BitmapDrawable(is);
        bitmap = bmpDraw.getBitmap();
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A null info stays null; otherwise it becomes a blank GroupInfo, so clicks made while the
        // new request runs see an empty object, not the previous details.
        if (info != null) {
            info = new GroupInfo();
        }
        // Refetches every time the screen comes back from the background, for example after login
        // or ordering.
        getDetailsData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁加载提示框
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * 获取定制详情数据
     */
    private void getDetailsData() {
        // With no network the task never starts, so the content stays hidden and only a toast
        // appears.
        if (NetStates.isNetworkConnected(this)) {
            new DetailsAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * doInBackground runs off the main thread; onPreExecute and onPostExecute run on it, which
     * lets them touch the dialog and info directly.
     */
    class DetailsAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // The two lists are parallel: the name at each index pairs with the value at the same
            // index, so entries must be added in pairs.
            ArrayList<String> methodNames = new ArrayList<String>();
            ArrayList<String> paramsList = new ArrayList<String>();
            methodNames.add("action");
            paramsList.add("getxuqiushow");

            methodNames.add("siteid");
            paramsList.add("5");

            methodNames.add("id");
            paramsList.add(id + "");
            System.out.println("id->" + id);

            methodNames.add("back");
            paramsList.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.shop.example/api/app.php", methodNames, paramsList);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }

            // An empty reply is shown as a timeout, the literal error goes to the handler as 105,
            // and anything else is parsed as JSON.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(CustomizedDetails.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                System.out.println("获取的团购信息为:" + result);
                // Any flag other than succeed becomes the toast text itself.
                String flag = JsonTools.getResult(result, handler);
                if (flag.equals("succeed")) {
                    // Messages sent to the handler during parsing are queued on the main thread
                    // and handled only after onPostExecute returns, by which time info holds the
                    // parsed object.
                    String data = JsonTools.getData(result, handler);
                    // The parsed result replaces info outright.
                    info = JsonTools.geGroupDetailsData(data, handler);
                } else {
                    ToastUtil.showMsg(CustomizedDetails.this, flag);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 显示加载提示框
            dialog.show();
        }

    }

    private FinalBitmap finalBitmap = null;

    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {

            case 102:
                // A blank but non-null info, as after onRestart, still passes this check and is
                // rendered.
                if (info != null) {
                    mContentLayout.setVisibility(View.VISIBLE);
                    mBootomLayout.setVisibility(View.VISIBLE);
                    // The formatted assignments below overwrite these, so the old-price view ends
                    // up showing price5 with a yen sign, not getOldPrice.
                    mTitle.setText(info.getTitle());
                    mNum.setText(info.getNum());
                    mNewPrice.setText(info.getNewPrice());
                    mSpecialRemark.setText(info.getRemark());
                    mOldPrice.setText(info.getOldPrice());
                    // 标题
                    mTitle.setText(info.getTitle());
                    mNum.setText(info.getNum());
                    // 现价
                    mNewPrice.setText("当前定制价:¥" + info.getNewPrice());
                    // 备注
                    mSpecialRemark.setText(info.getRemark());
                    mOldPrice.setText("¥" + info.getPrice5());
                    // 第一档价格
                    if (info.getNum1() == 0) {
                        mPrice1Layout.setVisibility(View.GONE);
                    } else {
                        mPrice1.setText("¥" + info.getPrice1());
                        mNum1.setText(info.getNum1() + "");
                    }
                    // 第二档价格
                    if (info.getNum2() == 0) {
                        mPrice2Layout.setVisibility(View.GONE);
                    } else {
                        mPrice2.setText("¥" + info.getPrice2());
                        mNum2.setText(info.getNum2() + "");
                    }
                    // 第三档价格
                    if (info.getNum3() == 0) {
                        mPrice3Layout.setVisibility(View.GONE);
                    } else {
                        mPrice3.setText("¥" + info.getPrice3());
                        mNum3.setText(info.getNum3() + "");
                    }
                    // 剩余时间
                    mTime.setText(info.getSurplus());
                    // 截止时间
                    mTime2.setText(info.getDeadtime());
                    // 总销量
                    mSales.setText("总销量:" + info.getSales());
                    // 设置图片
                    if (info.getImgUrl() != null) {
                        getPic();
                        // The placeholder's width and height are handed to StringUtil to size
                        // mTitleImg before the remote picture arrives.
                        StringUtil
                                .setWidthAndHeight(width, height, mTitleImg);
                        // FinalBitmap uses the placeholder as both its loading and its failure
                        // bitmap.
                        finalBitmap.display(mTitleImg, info.getImgUrl(),
                                bitmap, bitmap);
                    }
                }
                break;
            // Codes 103 to 105 only show a toast; the content stays hidden unless an earlier 102
            // made it visible.
            case 103:
                ToastUtil.showMsg(CustomizedDetails.this, "数据解析错误");
                break;
            case 104:
                ToastUtil.showMsg(CustomizedDetails.this, "暂无查询信息");
                break;
            case 105:
                ToastUtil.showMsg(CustomizedDetails.this, "获取数据异常");
                break;
            default:
                break;

            }
        };
    };

}
