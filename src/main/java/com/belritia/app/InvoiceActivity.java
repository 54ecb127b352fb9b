/*
 * Shows one order's invoice and lets buyer or seller act on it, depending on the "isSell" extra
 * and the order's invoice status ("1", "2" or "3"). onCreate reads the order from the intent, and
 * initViews chooses which buttons and detail sections to show. onAction sends each click to one of
 * three AsyncTasks, each of which posts form-encoded parameters and parses the reply through
 * JsonTools with the shared handler. The tasks share the wait dialog, the order object and the s*
 * fields, which are filled on the UI thread before each task starts. Pressing return copies the
 * edited invoice fields and any new status into Const statics for the previous screen.
 */
package com.belritia.app;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belritia.common.Const;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.ActivityClose;
import com.belritia.util.InvoiceDialog;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Besides its own widgets, the class uses initNoCropImage and pictrueURLList, neither of which is
 * declared here, for the seller's invoice photo; it also listens for the edit dialog's confirm and
 * close callbacks.
 */
public class InvoiceActivity extends BasePublish implements InvoiceDialog.OnInvoiceClickListener {
    private ImageView ivImg;
    private OrderInfo info;
    private TextView tvOrderNumber;
    private TextView tvInvoiceType;
    private TextView tvInvoicePerson;
    private TextView tvInvoiceName;
    private TextView tvInvoiceDate;
    private TextView tvInvoiceDetails;
    private TextView tvInvoiceFile;
    private EditText tvInvoiceCode;
    private EditText tvInvoiceNumber;
    private EditText tvSellName;
    private EditText tvBuyName;
    private EditText tvPrice;
    private Button btnSaveInvoice;
    private Button btnInvoiceEdit;
    private LinearLayout llInvoiceDetails;
    private LinearLayout llInvoiceDate;
    private WaitProgressDialog dialog;

    /**
     * These three start null and are set only by onConfirm, so pressing return without a
     * successful edit writes null into Const.
     */
    private String sInvoiceType = null;
    private String sInvoicePerson = null;
    private String sInvoiceName = null;
    private String sInvoiceDate;
    private String sInvoiceCode;
    private String sInvoiceNumber;
    private String sSellName;
    private String sBuyName;
    private String sPrice;

    private int userId;
    /**
     * Read from the "isSell" extra with a default of false, so an intent without it shows the
     * buyer's view.
     */
    private boolean isSell;
    private int screenWidth;
    private Intent intent;
    private InvoiceDialog mInvoiceDialog;
    /**
     * Set to "2" only after the seller accepts an invoice request; otherwise it stays null and is
     * handed back through Const.invoiceStatus on return.
     */
    private String newIvStatus;
    /**
     * Built lazily on the first image tap and reused afterwards, so it always holds the single
     * invoice image URL.
     */
    private ArrayList<String> picUrlLists;

    /**
     * Turns status codes into toasts on the main thread: 105 is posted here when the server
     * answers "error", and the handler is also passed to JsonTools.getResult, which can post codes
     * too.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    ToastUtil.showMsg(InvoiceActivity.this, "数据解析错误");
                    break;
                case 105:
                    ToastUtil.showMsg(InvoiceActivity.this, "获取数据异常");
                    break;
                case 104:
                    ToastUtil.showMsg(InvoiceActivity.this, "暂无查询信息");
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_invoice);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));

        // The order matters, because initViews reads info and isSell, which initVariables sets
        // first.
        initVariables();
        initViews();
        loadData();
    }
    /**
     * 初始化操作
     */
    private void initVariables() {
        // Registering here lets ActivityClose.finishAll close this screen after a successful
        // invoice save.
        ActivityClose.addActivity(this);
        intent = getIntent();
        // The "OrderDetails" extra is required: initViews dereferences info straight away.
        info = (OrderInfo) intent.getSerializableExtra("OrderDetails");
        isSell = intent.getBooleanExtra("isSell", false);

        dialog = new WaitProgressDialog(this);
        userId = StringUtil.getUserInfo(this).getUserId();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width in pixels is kept for sizing the edit dialog later.
        screenWidth = dm.widthPixels;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        tvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        tvInvoiceType = (TextView) findViewById(R.id.tv_invoice_type);
        tvInvoicePerson = (TextView) findViewById(R.id.tv_invoice_person);
        tvInvoiceName = (TextView) findViewById(R.id.tv_invoice_name);
        tvInvoiceDate = (TextView) findViewById(R.id.tv_invoice_date);
        tvInvoiceCode = (EditText) findViewById(R.id.tv_invoice_code);
        tvInvoiceNumber = (EditText) findViewById(R.id.tv_invoice_number);
        tvSellName = (EditText) findViewById(R.id.tv_sell_name);
        tvBuyName = (EditText) findViewById(R.id.tv_buy_name);
        tvPrice = (EditText) findViewById(R.id.tv_price);
        llInvoiceDetails = (LinearLayout) findViewById(R.id.ll_invoice_details);
        tvInvoiceDetails = (TextView) findViewById(R.id.tv_invoice_details);
        btnSaveInvoice = (Button) findViewById(R.id.btn_save_invoice);
        btnInvoiceEdit = (Button) findViewById(R.id.btn_invoice_edit);
        llInvoiceDate = (LinearLayout) findViewById(R.id.rel_invoice_date);
        tvInvoiceFile = (TextView) findViewById(R.id.tv_invoice_file);
        ivImg = (ImageView) findViewById(R.id.iv_img);

        // The status decides the layout. For a seller, "1" offers to accept the buyer's request
        // and "2" opens the detail form and photo picker. For a buyer, "1" offers a reminder and
        // an edit button, and "2" offers only the reminder. Any other status leaves the defaults
        // from the layout.
        if (isSell) {
            if ("1".equals(info.getIvStatus())) {
                btnSaveInvoice.setText("接受买家开具发票");
                btnSaveInvoice.setVisibility(View.VISIBLE);
                initNoCropImage(ivImg, 1);
            } else if ("2".equals(info.getIvStatus())) {
                initNoCropImage(ivImg, 1);
                btnSaveInvoice.setText("保存发票");
                btnSaveInvoice.setVisibility(View.VISIBLE);
                llInvoiceDetails.setVisibility(View.VISIBLE);
                tvInvoiceDetails.setText(getSpannableString("发票详情 (卖家未处理发票)"));
                tvInvoiceDetails.setVisibility(View.VISIBLE);
            }
        } else {
            if ("1".equals(info.getIvStatus())) {
                btnSaveInvoice.setText("提醒卖家开具发票");
                btnSaveInvoice.setVisibility(View.VISIBLE);
                btnInvoiceEdit.setVisibility(View.VISIBLE);
                tvInvoiceDetails.setText(getSpannableString("发票详情 (卖家未处理发票)"));
                tvInvoiceDetails.setVisibility(View.VISIBLE);
            } else if ("2".equals(info.getIvStatus())) {
                btnSaveInvoice.setText("提醒卖家开具发票");
                btnSaveInvoice.setVisibility(View.VISIBLE);
                tvInvoiceDetails.setText(getSpannableString("发票详情 (卖家已接受开发票)"));
                tvInvoiceDetails.setVisibility(View.VISIBLE);
            }
        }
        // These header fields are filled for every status, after the role-specific setup.
        tvOrderNumber.setText("订单号: " + info.getDingNum());
        tvInvoiceType.setText(info.getIvType());
        tvInvoicePerson.setText(info.getIvTitle());
        tvInvoiceName.setText(info.getIvName());
        // Status "3" means the invoice has been issued, so every detail field is filled from the
        // order and disabled, and the stored image is loaded instead of a picker.
        if ("3".equals(info.getIvStatus())) {
            tvInvoiceDetails.setText(getSpannableString("发票详情 (卖家已处理发票)"));
            tvInvoiceDetails.setVisibility(View.VISIBLE);
            llInvoiceDetails.setVisibility(View.VISIBLE);
            tvInvoiceDate.setText(info.getIvTime());
            tvInvoiceCode.setText(info.getIvCode());
            tvInvoiceNumber.setText(info.getIvNum());
            tvSellName.setText(info.getIvCompany());
            tvBuyName.setText(info.getIvBuyCompany());
            tvPrice.setText(info.getIvPrice());

            tvInvoiceDate.setEnabled(false);
            tvInvoiceCode.setEnabled(false);
            tvInvoiceNumber.setEnabled(false);
            tvSellName.setEnabled(false);
            tvBuyName.setEnabled(false);
            tvPrice.setEnabled(false);
            // Making the date row unclickable stops onAction from opening the date picker for an
            // issued invoice.
            llInvoiceDate.setClickable(false);
            HttpUtil.setImageViewPicture(getApplicationContext(), info.getIvImg(), ivImg);
            tvInvoiceFile.setText("点击图片查看大图");
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {

    }

    /**
     * 改变字体颜色
     */
    private SpannableString getSpannableString(@NonNull String text) {
        SpannableString ss = new SpannableString(text);
        // The part from "(" to the end is greyed out. For "发票详情 (卖家未处理发票)" the "(" sits at index 5
        // and the length is 14, so characters 5 to 14 turn grey. Every caller passes text that
        // contains "(" because indexOf would give -1 as the start.
        ss.setSpan(new ForegroundColorSpan(Color.rgb(152, 152, 152)), text.indexOf("("), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 点击监听
     */
    public void onAction(View v) {
        // Click handler wired by view id, presumably through onClick attributes in the layout,
        // since nothing here registers listeners.
        switch (v.getId()) {
            case R.id.btn_return:
                // Only values confirmed in onConfirm are passed back, not whatever the text views
                // show.
                Const.invoiceType = sInvoiceType;
                Const.invoicePerson = sInvoicePerson;
                Const.invoiceName = sInvoiceName;
                Const.invoiceStatus = newIvStatus;
                finish();
                break;
            case R.id.rel_invoice_date:
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                final int month = c.get(Calendar.MONTH);
                final int day = c.get(Calendar.DAY_OF_MONTH);

                // This local dialog hides the wait-dialog field inside this case only.
                DatePickerDialog dialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so January arrives as 0 and is shown
                        // as 1; the parts are joined with dots and not zero-padded.
                        tvInvoiceDate.setText(year + "." + (monthOfYear + 1) + "." + dayOfMonth);
                    }
                }, year, month, day);
                dialog.show();
                break;
            case R.id.btn_invoice_edit:
                showInvoiceDialog();
                break;
            case R.id.btn_save_invoice:
                // The label is read before branching because the last branch tells the seller's
                // save step apart by its text.
                String saveButtonText = btnSaveInvoice.getText().toString();

                //买家提醒卖家上传发票
                if (!isSell && "1".equals(info.getIvStatus())) {
                    sendRemindSellerInvoiceData();
                } else if (isSell && "1".equals(info.getIvStatus())) { //卖家同意开发票
                    // In the seller-accept path, doInBackground ignores its params, so these three
                    // arguments never reach the request.
                    sendInvoiceEditData(0, 0, "这里和前面的二个参数没有任何意义");
                } else if (!isSell && "2".equals(info.getIvStatus())) { //买家再次提醒卖家上传发票
                    sendRemindSellerInvoiceData();
                } else if ("保存发票".equals(saveButtonText)) {
                    isNull();
                }
                break;
            case R.id.iv_img:
                // The full-size viewer opens only for issued invoices, where the image is the
                // server copy and not a local pick.
                if ("3".equals(info.getIvStatus())) {
                    if (picUrlLists == null) {
                        picUrlLists = new ArrayList<>();
                        picUrlLists.add(info.getIvImg());
                    }
                    intent = new Intent(this, DetailsImagePager.class);
                    intent.putStringArrayListExtra("info", picUrlLists);
                    intent.putExtra("index", 0);
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * 判断是否为空
     */
    private void isNull() {
        // The values are captured into fields on the UI thread because SendInvoiceDataTask reads
        // them later on its worker thread.
        sInvoiceDate = tvInvoiceDate.getText().toString();
        sInvoiceCode = tvInvoiceCode.getText().toString();
        sInvoiceNumber = tvInvoiceNumber.getText().toString();
        sSellName = tvSellName.getText().toString();
        sBuyName = tvBuyName.getText().toString();
        sPrice = tvPrice.getText().toString();
        // The first empty field stops the chain with its own toast, so the user fixes one field at
        // a time in form order. A string of only spaces counts as filled.
        if (TextUtils.isEmpty(sInvoiceDate)) {
            ToastUtil.showMsg(this, "日期不能为空");
        } else if (TextUtils.isEmpty(sInvoiceCode)) {
            ToastUtil.showMsg(this, "发票代码不能为空");
        } else if (TextUtils.isEmpty(sInvoiceNumber)) {
            ToastUtil.showMsg(this, "发票号码不能为空");
        } else if (TextUtils.isEmpty(sSellName)) {
            ToastUtil.showMsg(this, "销售方名称不能为空");
        } else if (TextUtils.isEmpty(sBuyName)) {
            ToastUtil.showMsg(this, "购买方名称不能为空");
        } else if (TextUtils.isEmpty(sPrice)) {
            ToastUtil.showMsg(this, "价税合计不能为空");
        } else if (pictrueURLList.size() < 1) {
            ToastUtil.showMsg(this, "必须上传一张发票相片");
        } else {
            sendInvoiceData();
        }
    }

    /**
     * 弹出发票修改框
     */
    private void showInvoiceDialog() {
        // A new dialog is built on every click, and mInvoiceDialog keeps the latest one for
        // dialogClose and for the edit task to dismiss.
        mInvoiceDialog = new InvoiceDialog(this, R.style.PopupDialog);
        mInvoiceDialog.setOnInvoiceClickListener(this);
        mInvoiceDialog.setCancelable(true);
        mInvoiceDialog.getWindow().setWindowAnimations(R.style.mystyle); // 添加动画
        mInvoiceDialog.getWindow().setGravity(Gravity.CENTER);
        mInvoiceDialog.show();
        // The layout is set after show, and the width is the screen minus 75 pixels (1080 becomes
        // 1005) with the height wrapping its content.
        mInvoiceDialog.getWindow().setLayout(screenWidth - 75, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 解除对话框
     */
    @Override
    public void dialogClose() {
        if (mInvoiceDialog != null && mInvoiceDialog.isShowing())
            mInvoiceDialog.dismiss();
    }

    /**
     * 确定修改对话框
     */

    @Override
    public void onConfirm(int type, int person, String name) {
        // The request is queued before the labels are computed. That still works because
        // onPostExecute runs later on the UI thread and reads sInvoiceType, sInvoicePerson and
        // sInvoiceName after these lines. For example, onConfirm(1, 2, "X") shows "纸质类型", "个人" and
        // "X" once the server succeeds.
        sendInvoiceEditData(type, person, name);
        sInvoiceType = (type == 1 ? "纸质类型" : "电子发票");
        sInvoicePerson = (person == 1 ? "单位" : "个人");
        sInvoiceName = name;
    }

    /**
     * 提醒卖家开具发票
     */
    private void sendRemindSellerInvoiceData() {
        // The network check only decides whether to start the task. Failures after that show up as
        // an empty or "error" result in onPostExecute.
        if (NetStates.isNetworkConnected(this)) {
            SendRemindSellerInvoiceDataTask send = new SendRemindSellerInvoiceDataTask();
            send.execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Sends the "invoiceremind" action with the order number, the current user and the seller id.
     * The same request serves the first reminder and any repeat reminder.
     */
    class SendRemindSellerInvoiceDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("invoiceremind");
            names.add("orderid");
            values.add(info.getDingNum());
            names.add("userid");
            values.add(String.valueOf(userId));
            names.add("seller");
            values.add(String.valueOf(info.getSellerId()));
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The wait dialog is shared by all three tasks, so it is dismissed only if it is still
            // showing.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            System.out.println("获取到的卖家开发票提醒(invoiceremind)数据为" + result);
            // An empty result is reported as a timeout, the literal "error" goes to the handler as
            // 105, and anything else is parsed as JSON, where "succeed" means success and any
            // other message is shown as given.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(InvoiceActivity.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String resultMsg = JsonTools.getResult(result, handler);
                    if (resultMsg.equals("succeed")) {
                        ToastUtil.showMsg(InvoiceActivity.this, "提醒成功，请留意发票信息变动");
                    } else {
                        ToastUtil.showMsg(InvoiceActivity.this, resultMsg);
                    }
                }
            }
        }
    }

    /**
     * 买家修改发票信息，或卖家接受开发票
     */
    private void sendInvoiceEditData(int type, int person, String name) {
        if (NetStates.isNetworkConnected(this)) {
            SendInvoiceEditDataTask send = new SendInvoiceEditDataTask();
            send.execute(String.valueOf(type), String.valueOf(person), name);
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Sends "invoiceupdate" in one of two shapes, chosen by role and status. A seller with status
     * "1" sends type "sell" and status "2" to accept the request. Every other caller sends type
     * "buy" with the invoice type, title and name taken from params in that order.
     */
    class SendInvoiceEditDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("invoiceupdate");
            if (isSell && "1".equals(info.getIvStatus())) {
                names.add("type");
                values.add("sell");
                names.add("status");
                values.add("2");
                names.add("orderid");
                values.add(info.getDingNum());
            } else {
                names.add("type");
                values.add("buy");
                names.add("orderid");
                values.add(info.getDingNum());
                names.add("ivtype");
                // params comes from sendInvoiceEditData as the type code, the person code and the
                // name, all as strings.
                values.add(params[0]);
                names.add("ivtitle");
                values.add(params[1]);
                names.add("ivname");
                values.add(params[2]);
            }
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // The edit dialog is closed whatever the outcome, so a failed edit needs the dialog to
            // be opened again.
            if (mInvoiceDialog != null && mInvoiceDialog.isShowing()) {
                mInvoiceDialog.dismiss();
            }
            System.out.println("获取到的发票修改(invoiceupdate)数据为" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(InvoiceActivity.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String resultMsg = JsonTools.getResult(result, handler);
                    if (resultMsg.equals("succeed")) {
                        //卖家网络请求操作
                        if (isSell && "1".equals(info.getIvStatus())) {
                            tvInvoiceDetails.setVisibility(View.VISIBLE);
                            llInvoiceDetails.setVisibility(View.VISIBLE);
                            btnSaveInvoice.setText("保存发票");
                            // Updating info locally makes the save button's next press take the
                            // validation path without reloading the order.
                            info.setIvStatus("2");
                            newIvStatus = "2";
                            initNoCropImage(ivImg, 1);
                        } else {
                            ToastUtil.showMsg(InvoiceActivity.this, "发票修改成功");
                            // This reuses the values that onConfirm stored before the task
                            // finished.
                            tvInvoiceType.setText(sInvoiceType);
                            tvInvoicePerson.setText(sInvoicePerson);
                            tvInvoiceName.setText(sInvoiceName);
                        }
                    } else {
                        ToastUtil.showMsg(InvoiceActivity.this, resultMsg);
                    }
                }
            }
        }
    }

    /**
     * 发送发票数据
     */
    private void sendInvoiceData() {
        if (NetStates.isNetworkConnected(this)) {
            SendInvoiceDataTask send = new SendInvoiceDataTask();
            send.execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Uploads the seller's finished invoice as status "3" with the fields gathered by isNull, the
     * order number and the picked photos.
     */
    class SendInvoiceDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return MyHttpConnect.SendInvoiceData("invoiceupdate", "sell", "3", sPrice,
                    sSellName, sBuyName, sInvoiceDate, sInvoiceCode, sInvoiceNumber, info.getDingNum(), pictrueURLList);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            System.out.println("获取到的填写完发票保存返回(invoiceupdate)数据为" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(InvoiceActivity.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String resultMsg = JsonTools.getResult(result, handler);
                    if (resultMsg.equals("succeed")) {
                        ToastUtil.showMsg(InvoiceActivity.this, "保存发票成功");
                        // After a successful save, every activity registered with ActivityClose is
                        // finished, including this one, and nothing is passed back through Const.
                        ActivityClose.finishAll();
                    } else {
                        ToastUtil.showMsg(InvoiceActivity.this, resultMsg);
                    }
                }
            }
        }
    }
}
