/*
 * Withdrawal screen: it shows the balance and fee rate passed in the launching intent, loads the
 * user's bound bank cards in the background, and lets the user choose a bank-card or Alipay
 * withdrawal. Typing an amount recomputes the amount that will arrive, using exact BigDecimal
 * string arithmetic in mul and sub. On submit, isNull checks the fields for the chosen mode,
 * Password collects the pay password, and CashAsyncTask posts the request and reports success or
 * the server's message. A card picked in MyBankCar comes back either through onActivityResult or
 * through static Const fields read once in onRestart.
 */
package com.belritia.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.belritia.common.Const;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 提现页面
 */
public class WithdrawMoney extends BaseList {

    private TextView tvBalance;//可用余额
    private TextView tvSelectNum;//所选银行卡卡号
    private TextView tvFee;//实际到账金额
    private TextView unionPercent;//银联提现费率
    private TextView selectPercent;//选择网银提现费率
    private EditText etWithdraw;//提现金额
    private EditText etBank;//所选银行
    private EditText etAccount;//对方账号
    private EditText etName;//姓名


    /**
     * One progress dialog is shared by both async tasks: each shows it in onPreExecute and cancels
     * it in onPostExecute.
     */
    private WaitProgressDialog dialog;

    private ImageView selectLogo;//所选银行卡的logo
    private ImageView unionSelect;
    private ImageView aliSelect;

    private RelativeLayout bankLayout;//手动添加银行卡输入页面布局
    private RelativeLayout selectLayout;//选择银行卡布局
    private RelativeLayout cardLayout;//接受选中后回来的银行卡布局

    /**
     * Holds the launching intent during init, then is reused for the MyBankCar intent when a card
     * is chosen.
     */
    private Intent intent;
    /**
     * Kept and shown exactly as the "use" extra's string; it is never parsed or compared with the
     * amount.
     */
    private String useMoney;//可用余额
    private String withdrawMoney;//提现金额
    private String bankName;//所选银行
    private String account;//对方账户
    private String name;//开户真实姓名
    /**
     * Fee rate as a decimal string, for example "0.006"; it must parse as a BigDecimal, or mul
     * throws NumberFormatException during init.
     */
    private String cashPercent;//取现费率
    private String arrivalMoney;//实际到账金额

    /**
     * Filled by JsonTools.getBankCarList when the card-list request succeeds.
     */
    private ArrayList<CommonListInfo> bankInfos;

    private int userId;
    /**
     * Set by the password dialog's confirm button just before CashAsyncTask is started, which then
     * sends it as "payword".
     */
    private String passWord;
    /**
     * Selects the validation rules in isNull, whether the fee line shows, and the "type" value
     * sent with the request ("1" when true, "2" otherwise).
     */
    private boolean isAlipay = false;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, or Android throws when the window feature is
        // requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.withdraw_money_layout);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));

        init();
    }

    private void init(){

        tvBalance = (TextView) findViewById(R.id.tv_balance);
        tvSelectNum = (TextView) findViewById(R.id.tv_select_card);
        tvFee = (TextView) findViewById(R.id.tv_fee);
        unionPercent = (TextView) findViewById(R.id.union_percent);
        selectPercent = (TextView) findViewById(R.id.select_percent);
        etBank = (EditText) findViewById(R.id.et_bank);
        etWithdraw = (EditText) findViewById(R.id.et_withdraw);
        etAccount = (EditText) findViewById(R.id.et_account);
        etName = (EditText) findViewById(R.id.et_name);

        selectLogo = (ImageView) findViewById(R.id.iv_select_card);
        unionSelect = (ImageView) findViewById(R.id.union_select);
        aliSelect = (ImageView) findViewById(R.id.ali_select);

        bankLayout = (RelativeLayout) findViewById(R.id.bank_layout);
        cardLayout = (RelativeLayout) findViewById(R.id.card_layout);
        selectLayout = (RelativeLayout) findViewById(R.id.select_layout);

        dialog = new WaitProgressDialog(this);
        // Sent as "userid" by both background requests.
        userId = StringUtil.getUserInfo(this).getUserId();
        bankInfos = new ArrayList<>();

        intent = getIntent();
        useMoney = intent.getStringExtra("use");
        cashPercent = intent.getStringExtra("cashPercent");
        tvBalance.setText(useMoney);
        // The rate is shown as a percentage; for example "0.006" times "100" gives "0.600", so the
        // label reads 0.600%.
        unionPercent.setText("提现手续费" + mul(cashPercent,"100") + "%");
        selectPercent.setText("提现手续费" + mul(cashPercent,"100") + "%");

        // The card list is requested before the listeners are attached; its result arrives later,
        // on the main thread.
        getBankCarList();
        setListener();
    }

    private void setListener(){
        etWithdraw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Allows at most two digits after the point: for "12.345" the point is at index 2
                // and 6-1-2=3 > 2, so the text is cut to "12.34". setText runs the watcher again,
                // and the shorter text passes.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etWithdraw.setText(s);
                        etWithdraw.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etWithdraw.setText(s);
                    etWithdraw.setSelection(2);
                }

                // A leading zero may only be followed by a point: "05" is reset to "0", so values
                // like "007" cannot be entered.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etWithdraw.setText(s.subSequence(0, 1));
                        etWithdraw.setSelection(1);
                        return;
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

                // The amount is re-read from the field, which the checks above have already
                // normalised.
                if(s.length()!=0){
                    withdrawMoney = etWithdraw.getText().toString();

                    // Under 200 the fee is a flat 2, over 5000 it is a flat 50, and in between it
                    // is amount × rate. Examples: "100" gives "98"; "6000" gives "5950"; "1000" at
                    // "0.006" gives 1000 - 6.000 = "994.000".
                    if(Double.parseDouble(withdrawMoney)<200){
                        arrivalMoney = sub(withdrawMoney,"2");
                    }else if(Double.parseDouble(withdrawMoney)>5000){
                        arrivalMoney = sub(withdrawMoney,"50");
                    }else{
                        arrivalMoney = sub(withdrawMoney,mul(withdrawMoney,cashPercent));
                    }

                    tvFee.setText("实际到账："+arrivalMoney);
                    // In Alipay mode the arrival amount is still computed but its line stays
                    // hidden.
                    if(isAlipay){
                        tvFee.setVisibility(View.GONE);
                    }else{
                        tvFee.setVisibility(View.VISIBLE);
                    }

                }else{
                    tvFee.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Dispatches clicks by view id. Both card layouts open MyBankCar in selection mode with
     * request code 100; the result is matched in onActivityResult by result code only.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_return:
                this.finish();
                break;
            case R.id.btn_notice:
                showNotice();
                break;
            case R.id.bt_next:
                isNull();
                break;
            case R.id.card_layout:
                //重新选择银行卡
                intent = new Intent(WithdrawMoney.this, MyBankCar.class);
                intent.putExtra("isSelect",true);
                startActivityForResult(intent, 100);
                break;
            case R.id.select_layout:
                //选择银行卡
                intent = new Intent(WithdrawMoney.this, MyBankCar.class);
                intent.putExtra("isSelect",true);
                startActivityForResult(intent, 100);
                break;
            // Bank mode shows the manual entry fields and clears the fields, so data from a
            // previously selected card or Alipay entry is not submitted by mistake.
            case R.id.union_layout:
                //点击银联提现
                isAlipay = false;
                unionSelect.setBackgroundResource(R.drawable.choose_state);
                aliSelect.setBackgroundResource(R.drawable.ellipse_2_copy_2);
                bankLayout.setVisibility(View.VISIBLE);
                cardLayout.setVisibility(View.GONE);
                selectLayout.setVisibility(View.VISIBLE);
                tvFee.setVisibility(View.VISIBLE);
                etName.setText("");
                etAccount.setText("");
                etBank.setText("");
                break;
            // Alipay mode hides the bank entry; the bank name is cleared and not checked by isNull
            // in this mode.
            case R.id.ali_layout:
                //点击支付宝提现
                isAlipay = true;
                unionSelect.setBackgroundResource(R.drawable.ellipse_2_copy_2);
                aliSelect.setBackgroundResource(R.drawable.choose_state);
                bankLayout.setVisibility(View.GONE);
                cardLayout.setVisibility(View.GONE);
                selectLayout.setVisibility(View.VISIBLE);
                tvFee.setVisibility(View.GONE);
                etName.setText("");
                etAccount.setText("");
                etBank.setText("");
                break;
            default:break;
        }
    }

    //判断输入框是否有空。
    private void isNull(){
        // The fields are copied into the members that CashAsyncTask later sends, so the request
        // carries the values present at submit time.
        withdrawMoney = etWithdraw.getText().toString();
        bankName = etBank.getText().toString();
        account = etAccount.getText().toString();
        name = etName.getText().toString();

        // Fields are checked in order, and the first empty one shows a toast and stops. Only when
        // every check passes does the password dialog open. The minimum of 5 applies only to bank
        // withdrawals.
        if(isAlipay){
            if(TextUtils.isEmpty(withdrawMoney)){
                ToastUtil.showMsg(this,"提现金额不能为空");
            }else if(TextUtils.isEmpty(account)){
                ToastUtil.showMsg(this,"账号不能为空");
            }else if(TextUtils.isEmpty(name)){
                ToastUtil.showMsg(this,"姓名不能为空");
            }else{
                Password(WithdrawMoney.this);
            }
        }else{
            if(TextUtils.isEmpty(withdrawMoney)){
                ToastUtil.showMsg(this,"提现金额不能为空");
            }else if(TextUtils.isEmpty(bankName)){
                ToastUtil.showMsg(this,"银行不能为空");
            }else if(TextUtils.isEmpty(account)){
                ToastUtil.showMsg(this,"账号不能为空");
            }else if(TextUtils.isEmpty(name)){
                ToastUtil.showMsg(this,"姓名不能为空");
            }else if(Double.parseDouble(withdrawMoney)<5){
                ToastUtil.showMsg(this,"提现金额不能少于5元");
            }else{
                Password(WithdrawMoney.this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 当从选择银行卡页面回来时。
        if(resultCode == 1){
            Bundle bundle = data.getExtras();
            CommonListInfo resultInfo = (CommonListInfo) bundle.get("info");

            // Card mode: both option markers are shown unselected and the card summary replaces
            // the manual entry. The fields are filled from the card so that isNull passes and the
            // request sends them.
            isAlipay = false;
            unionSelect.setBackgroundResource(R.drawable.ellipse_2_copy_2);
            aliSelect.setBackgroundResource(R.drawable.ellipse_2_copy_2);
            bankLayout.setVisibility(View.GONE);
            selectLayout.setVisibility(View.GONE);
            cardLayout.setVisibility(View.VISIBLE);
            tvFee.setVisibility(View.VISIBLE);

            etBank.setText(resultInfo.getBankName());
            etAccount.setText(resultInfo.getCarNum());
            etName.setText(resultInfo.getTruename());
            tvSelectNum.setText(resultInfo.getBankName());
            // The logo is only loaded when the card has a non-empty image URL.
            if(resultInfo.getImgurl()!=null&&!"".equals(resultInfo.getImgurl()))
                HttpUtil.setImageViewPicture(getApplicationContext(),
                        resultInfo.getImgurl(), selectLogo);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // The Const fields act as a one-time handoff from another screen. They are cleared after
        // copying, so a later restart does not apply the same card again.
        if(Const.bankName != null){

            isAlipay = false;
            unionSelect.setBackgroundResource(R.drawable.ellipse_2_copy_2);
            aliSelect.setBackgroundResource(R.drawable.ellipse_2_copy_2);
            bankLayout.setVisibility(View.GONE);
            selectLayout.setVisibility(View.GONE);
            cardLayout.setVisibility(View.VISIBLE);

            etBank.setText(Const.bankName);
            etAccount.setText(Const.cardNum);
            etName.setText(Const.trueName);
            tvSelectNum.setText(Const.cardNum);
            if(Const.logoUrl!=null&&!"".equals(Const.logoUrl))
                HttpUtil.setImageViewPicture(getApplicationContext(),
                        Const.logoUrl, selectLogo);
            Const.bankName = null;
            Const.cardNum = null;
            Const.trueName = null;
            Const.logoUrl = null;
        }
    }

    /**
     * Without a network connection only a toast is shown and the list is never requested.
     */
    private void getBankCarList(){
        if(NetStates.isNetworkConnected(WithdrawMoney.this)){
            //获取银行卡列表。
            new CarListAsyncTask().execute();
        }else{
            ToastUtil.showMsg(WithdrawMoney.this,"网络连接不可用");
        }
    }

    /**
     * Same connectivity check as the card list; the withdrawal is not sent while offline.
     */
    private void getCashData(){
        if(NetStates.isNetworkConnected(WithdrawMoney.this)){
            //提交提现申请。
            new CashAsyncTask().execute();
        }else{
            ToastUtil.showMsg(WithdrawMoney.this,"网络连接不可用");
        }
    }

    //提现须知提示框。
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void showNotice(){
        //加载提醒内容。
        AlertDialog alertDialog = new AlertDialog.Builder(WithdrawMoney.this,5)
                .setTitle(R.string.Withdraw_notice_text)
                .setPositiveButton(R.string.btn_know_text, null)
                .setMessage(R.string.Withdraw_notice_content_text).create();
        // Opening the notice changes no state; the button only closes the dialog.
        alertDialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void showWarning(String msg){
        //加载提醒内容。
        AlertDialog alertDialog = new AlertDialog.Builder(WithdrawMoney.this,5)
                .setTitle(R.string.tips_text)
                .setPositiveButton(R.string.btn_know_text, null)
                .setMessage(msg).create();
        // Shows the status message returned by a failed withdrawal request.
        alertDialog.show();
    }

    /**
     * The success dialog's button finishes the activity, which ends the withdrawal flow.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void showSuccess(){
        //加载提醒内容。
        AlertDialog alertDialog = new AlertDialog.Builder(WithdrawMoney.this,5)
                .setPositiveButton(R.string.btn_know_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        })
                .setMessage(R.string.Withdraw_notice_success_text).create();
        alertDialog.show();
    }

    /**
     * 密码输入
     */

    public void Password(Context context){
        // Custom dialog for the pay password. Confirm stores the text, starts the request, then
        // dismisses; cancel only dismisses, and nothing is submitted.
        final Dialog myDialog = new Dialog(context, R.style.myDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.money_dialog_pwd, null);
        myDialog.setContentView(view);
        myDialog.show();
        final EditText mpass = (EditText) view.findViewById(R.id.password);
        Button queren = (Button) view.findViewById(R.id.submit);
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passWord = mpass.getText().toString();
                getCashData();
                myDialog.dismiss();
            }
        });
        Button quxiao = (Button) view.findViewById(R.id.cancel);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1
     *            被乘数
     * @param v2
     *            乘数
     * @return 两个参数的积
     */
    public static String mul(String v1, String v2) {
        // Building from strings keeps the decimal digits exact; the scale of the product is the
        // sum of the input scales ("0.006" × "100" gives "0.600"). A non-numeric or empty string
        // throws NumberFormatException, and null throws NullPointerException.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);

        return b1.multiply(b2).toString();
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1
     *            被减数
     * @param v2
     *            减数
     * @return 两个参数的差
     */

    public static String sub(String v1, String v2) {
        // The result takes the larger input scale: "1000" - "6.000" gives "994.000".
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).toString();
    }

    /**
     *  获取银行卡的列表
     */
    class CarListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Parameters are paired by index across the two lists, so each name and its value must
            // be added in the same order.
            ArrayList<String> name = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            name.add("action");
            value.add("bindingbank");
            name.add("userid");
            value.add(userId + "");
            name.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.app-server.example/api/app.php", name, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress dialog is closed before the response is classified.
            if(dialog.isShowing())
                dialog.cancel();
            System.out.println("获取到的银行卡列表信息");
            // An empty result is reported as a timeout, the literal "error" goes to the inherited
            // handler as message 105, and otherwise the JSON status must be "succeed" before the
            // cards are parsed.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(WithdrawMoney.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(result, handler);
                if (msg.equals("succeed")) {
                    JsonTools.getBankCarList(JsonTools.getData(result, handler),handler,bankInfos);

                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }

    /**
     * 提交提现申请
     */
    class CashAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Sends the values captured by isNull and the password dialog; the type is "1" for
            // Alipay and "2" for a bank card.
            ArrayList<String> name = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            name.add("action");
            value.add("addtixian");
            name.add("userid");
            value.add(userId + "");
            name.add("price");
            value.add(withdrawMoney);
            name.add("bankname");
            value.add(bankName);
            name.add("name");
            value.add(WithdrawMoney.this.name);
            name.add("car");
            value.add(account);
            name.add("payword");
            value.add(passWord);
            name.add("type");
            if(isAlipay) value.add("1");
            else value.add("2");
            name.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.app-server.example/api/app.php", name, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(dialog.isShowing())
                dialog.cancel();
            System.out.println("获取到的提现的信息为："+result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(WithdrawMoney.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(result, handler);
                // On success the confirmation dialog closes the screen; any other status string
                // from JsonTools.getResult is shown as a warning.
                if (msg.equals("succeed")) {
                    JsonTools.getData(result, handler);
                    showSuccess();
                } else {
                    showWarning(msg);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }
}
