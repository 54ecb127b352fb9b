/*
 * Order confirmation screen: it loads an order (from the intent's DATA extra when condition is 1
 * or 2, otherwise from the server) and shows the contact, seller, price, red packet and freight.
 * The buyer can then change the quantity, pick a merchant assurance, request an invoice and choose
 * a delivery method before submitting. Network work runs in AsyncTask subclasses whose results
 * JsonTools parses with one of two Handlers: handler's message 102 fills the screen from info and
 * its 101 builds the assurance dialog, while handler2's 102 opens the payment sheet once payInfo
 * is set. Prices live in shared fields: total1 is the goods amount, totalPrice adds freight,
 * expressPrice, addPrice, addNum and addExpressPrice hold the freight rule in force, and
 * assurancePrice goes on top. The mtotal2 text is the amount later handed to payment. Quantity
 * buttons are wired only after order data arrives, and a successful unchanged submit fetches the
 * order number that pay and password pass on to BasePay.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.baidu.location.Address;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.app.wxapi.WXPayEntryActivity;
import com.belritia.common.Const;
import com.belritia.developer.util.RongIMUtils;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.GroupInfo;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.ActivityCollector;
import com.belritia.util.AssuranceChooseDialog;
import com.belritia.util.GetLocation;
import com.belritia.util.InvoiceDialog;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.PayDetailFragment;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Implements the invoice dialog callbacks (dialogClose, onConfirm), the location callback
 * getLocation, the assurance dialog callbacks (dismiss, tips, submit) and the wheel's onChanged,
 * so each of those components reports straight back into this activity's price and order fields.
 */
public class QueRenOrder extends BasePay implements InvoiceDialog.OnInvoiceClickListener,
        GetLocation.LocationListener,
        AssuranceChooseDialog.OnClickDialogListener, OnWheelChangedListener {
    public GroupInfo infos;
    /**
     * Shared progress dialog: most tasks show it in onPreExecute and close it in onPostExecute;
     * ChangeAsyncTask does not show it but still closes it if it is up.
     */
    private WaitProgressDialog dialog;
    private TextView mlianxiren_name, mtel, mdizhi, mwuliu_firm, mdingdanzixun,
            mdingdan_genre, mmoney, madd_number, mreduce_number, mnumber,
            mhongbao_number, mhongbao_jine, mXiaoji, mzongshu, mtotal2, mAssurance, mFreight,
            mFreightPrice, mFreightAdd, mkuaidi;
    private View mContent;
    private CheckBox mkaifapiao, mshiyong_hongbao;
    private ImageView mxiugai, mtouxiang, mxiugaidizhi, mback;
    private InvoiceDialog mInvoiceDialog;
    private AssuranceChooseDialog assuranceDialog;
    private RelativeLayout mChange, expressLayout, assuranceLayout;
    private LinearLayout freightLayout;
    private Button FBCancel, FBConfirm, btClose;
    private EditText mliuyuan;
    private WheelView mTypeWheel;
    private Dialog dlg;

    private Button mtijiao;
    private OrderInfo info;
    /**
     * number is the current quantity, replaced by the loaded count when message 102 is handled.
     * addNumber counts units added beyond that loaded count and decides how many freight surcharge
     * steps apply. siteid stays -1 when the intent carries none.
     */
    private int siteid = -1, type, number = 1, typeid, userId, addNumber;
    /**
     * condition comes from the intent: 1 means goods only, with no freight and the order JSON
     * taken from the DATA extra; 2 also reads DATA but keeps the freight rules. maxcount is
     * refreshed from info on each add tap.
     */
    private int maxcount = 0, count = 0, condition, id;
    /**
     * money is the unit price; total1 is the goods amount (price × count × days, less any red
     * packet); totalPrice is total1 plus freight. total keeps total1 from before the red packet
     * was applied, so unchecking can put it back.
     */
    private double total, totalPrice, money, total1;

    private Intent intent;
    private String message = null;
    /**
     * Non-null ("ok") while the red packet box is checked; the submit tasks then call Yonghongbao
     * with the red packet count and amount instead of Tijiaodingdan.
     */
    private String querenhongbao = null;

    private String lbl_address = null;

    private String xiaoji;
    private String days;

    private String sellername = null;
    private String sellermobile = null;
    private String tradenum = null;
    /**
     * Set to "ok" by a tap on mxiugai. When non-null, a successful submit treats the order as
     * modified and goes to the Order list instead of fetching payment data.
     */
    private String panduan = null;
    /**
     * Tracks whether the mxiugai switch image has been turned on; once true it stays true, so the
     * image is set only once.
     */
    private boolean isehcek = false;

    /**
     * isershou makes maxcount a hard limit on the add button; isCarpoolin leaves the quantity
     * buttons without listeners.
     */
    private boolean isershou = false;
    private boolean isCarpoolin = false;
    /**
     * isLocation is true only when no contact address from Const was shown at start, letting a
     * location fix fill the address; choosing an address in onRestart clears it. isChange tells
     * the red packet listener that a quantity change is unchecking the box, so total1 must not be
     * restored from total.
     */
    private boolean isLocation;
    private boolean isChange;

    /**
     * peisong is the delivery method sent with the order unless state1 is 3; the wheel's confirm
     * button sets it to one of these three labels.
     */
    private String peisong = "普通快递", wuliu = "货到付款", quhuo = "送货上门";

    /**
     * Wheel labels, each a delivery method followed by otherPrice, in the same order as the
     * peisong choices.
     */
    private String[] kuaidigenre;
    private String pukuai = "普通快递";
    /**
     * 1 while the invoice box is checked, 0 otherwise; sent with every order submit.
     */
    private int isinvoice = 0;
    private String CustomUserID;
    private String rongIMTargetId;
    private String rongIMUserName;
    private String hongbao_number;
    private String hongbao_jine;
    private String deliveryid;
    // 商家保障
    private ArrayList<CommonListInfo> assurabceinfos;
    /**
     * assuranceId 0 and assurancePrice "0" mean no assurance is chosen. assurancePrice is a
     * decimal string added to the total. addPriceAll is the current quantity surcharge, "0" until
     * at least one full step of addNum extra units is reached.
     */
    private int assuranceId = 0;
    private String assurancePrice = "0", addPriceAll = "0";

    /**
     * Order returned by the getorder call; its order number is what pay and password charge, so
     * neither may run before it is set.
     */
    private GroupInfo payInfo;
    private PayDetailFragment payDetailFragment;

    /**
     * Flat freight amount: first the intent extra, then info's otherprice when the server sends
     * one. Used when the order has neither a metrics nor a charge rule.
     */
    public String otherPrice = "0";
    /**
     * Freight rule in force: expressPrice is the base charge, addPrice the surcharge per step,
     * addNum the units per step, and addExpressPrice the base plus the surcharge after the last
     * quantity change. All are decimal strings or null.
     */
    private String expressPrice, addPrice, addNum, addExpressPrice;

    // 定位
    private Address locAddress = null;
    private Double locLatitude, locLongitude;

    private double assuranceTotal;
    /**
     * Display width in pixels, used to size the invoice dialog.
     */
    private int screenWidth;

    private TextView mtrad_content;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Builds the assurance picker from assurabceinfos and keeps it: a later tap on the
                // assurance row shows this same dialog again while the list is non-empty. After
                // show the window is made full width, then its height is set to half the display
                // height.
                case 101:// 商家保障列表
                    if (assurabceinfos != null) {
                        assuranceDialog = new AssuranceChooseDialog(QueRenOrder.this,
                                R.style.PopupDialog, assurabceinfos);
                        assuranceDialog.setCancelable(true);
                        assuranceDialog.getWindow().setWindowAnimations(R.style.mystyle);
                        assuranceDialog.getWindow().setGravity(Gravity.BOTTOM);
                        assuranceDialog.show();
                        assuranceDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        WindowManager m = getWindowManager();
                        Display d = m.getDefaultDisplay();
                        WindowManager.LayoutParams p = assuranceDialog.getWindow().getAttributes();
                        p.height = d.getHeight() / 2;
                        assuranceDialog.getWindow().setAttributes(p);
                        assuranceDialog.setOnClickDialogListener(QueRenOrder.this);
                    }
                    break;
                case 103:// 数据解析异常
                    ToastUtil.showMsg(QueRenOrder.this, "数据解析错误");
                    break;

                case 105:
                    ToastUtil.showMsg(QueRenOrder.this, "获取数据异常");
                    break;
                case 104:// 暂无查询信息。
                    ToastUtil.showMsg(QueRenOrder.this, "暂无查询信息");
                    break;
                case 102:

                    // Fills the screen from info, which OrderAsyncTask sets, and computes freight,
                    // subtotal and total.
                    if (info != null) {
                        // A server otherprice replaces the intent value, so the flat freight below
                        // follows the loaded order.
                        if (info.getOtherprice() != null) {
                            otherPrice = info.getOtherprice();
                        }

                        // The freight row reads freight when freightType or state1 is 1, otherwise
                        // service fee. The same freightType test picks between the free-shipping
                        // and no-service-fee labels everywhere in this class.
                        if (info.getFreightType() == 1 || info.getState1() == 1) {
                            mFreight.setText("运费");
                        } else {
                            mFreight.setText("服务费");
                        }

                        // With neither metrics nor charge the order uses the flat otherPrice. A
                        // positive value is shown with the yuan sign and becomes expressPrice;
                        // otherwise the zero-charge label is shown and expressPrice is "0", so
                        // later totals still add a number. otherPrice must be numeric here or
                        // Double.valueOf throws.
                        if (info.getMetrics() == null && info.getCharge() == null) {
                            if (otherPrice != null
                                    && Double.valueOf(otherPrice) > 0) {
                                mkuaidi.setText("￥" + otherPrice);
                                expressPrice = otherPrice;
                            } else {
                                if (info.getFreightType() == 1){
                                    mkuaidi.setText("包邮");
                                }else {
                                    mkuaidi.setText("免服务费");
                                }
                                expressPrice = "0";
                            }
                        } else {
                            // The first excepted area whose name appears in the shown address sets
                            // the freight rule and stops the loop; each area checked before it
                            // writes the default charge. Example: areas [A, B] with an address
                            // containing B: i = 0 writes the default, i = 1 writes B's values and
                            // breaks. No match leaves the default; an empty list leaves
                            // expressPrice as it was, null on first load.
                            if (info.getExceptLists() != null){
                                for (int i = 0; i < info.getExceptLists().size(); i++){
                                    if (mdizhi.getText().toString().contains(info.getExceptLists().get(i).getAreaname())) {
                                        expressPrice = info.getExceptLists().get(i).getExceptCharge();
                                        addPrice = info.getExceptLists().get(i).getExceptAddcharge();
                                        addNum = info.getExceptLists().get(i).getExceptAddmetrics();
                                        // Charge strings must be numeric; a charge of zero or less
                                        // shows the zero-charge label, and the amount is shown
                                        // without the yuan sign used in the flat case.
                                        if (Double.valueOf(expressPrice) > 0) {
                                            mkuaidi.setText(info
                                                    .getExceptLists().get(i).getExceptCharge());
                                        } else {
                                            if (info.getFreightType() == 1){
                                                mkuaidi.setText("包邮");
                                            }else {
                                                mkuaidi.setText("免服务费");
                                            }
                                        }
                                        break;
                                    } else {
                                        expressPrice = info.getCharge();
                                        addPrice = info.getAddcharge();
                                        addNum = info.getAddmetrics();
                                        if (Double.valueOf(expressPrice) > 0) {
                                            mkuaidi.setText(info.getCharge());
                                        } else {
                                            if (info.getFreightType() == 1){
                                                mkuaidi.setText("包邮");
                                            }else {
                                                mkuaidi.setText("免服务费");
                                            }
                                        }
                                    }
                                }
                            }else {
                                // No excepted areas: the default charge, surcharge and step size
                                // apply directly.
                                expressPrice = info.getCharge();
                                addPrice = info.getAddcharge();
                                addNum = info.getAddmetrics();
                                if (Double.valueOf(expressPrice) > 0) {
                                    mkuaidi.setText(info.getCharge());
                                } else {
                                    if (info.getFreightType() == 1){
                                        mkuaidi.setText("包邮");
                                    }else {
                                        mkuaidi.setText("免服务费");
                                    }
                                }
                            }

                        }
                        // Text for the freight detail panel that the express row opens; it shows
                        // the default metrics and charges even when an excepted area's rule is in
                        // force.
                        mFreightPrice.setText(info.getMetrics() + "件商品内，运费"
                                + info.getCharge() + "元");
                        mFreightAdd.setText("每增加" + info.getAddmetrics()
                                + "件商品，运费增加" + info.getAddcharge());
                        // Snapshots the contact fields shown now; the submit click reads them
                        // again, so later edits still reach the server.
                        lbl_address = mdizhi.getText().toString();
                        sellername = mlianxiren_name.getText().toString();
                        sellermobile = mtel.getText().toString();
                        // Seller name shown in order of preference: store, company, real name,
                        // then username, each skipped when null or empty.
                        if (info.getSstore() != null
                                && info.getSstore().length() != 0) {
                            // 商户
                            mwuliu_firm.setText(info.getSstore());
                        } else if (info.getCompany() != null
                                && info.getCompany().length() != 0) {
                            // 公司
                            mwuliu_firm.setText(info.getCompany());
                        } else if (info.getStruename() != null
                                && info.getStruename().length() != 0) {
                            // 真实姓名
                            mwuliu_firm.setText(info.getStruename());
                        } else {
                            // 用户名
                            mwuliu_firm.setText(info.getSusername());
                        }
                        mdingdan_genre.setText(info.getTitle());

                        // Unit price for every later total; info.getPrice must be numeric or
                        // Double.valueOf throws.
                        money = Double.valueOf(info.getPrice());
                        mmoney.setText("￥" + info.getPrice());
                        if (info.getContent() != null){
                            mtrad_content.setText("交易内容：" + info.getContent());
                        }else {
                            mtrad_content.setText("交易内容：");
                        }


                        hongbao_number = info.getRednum();
                        hongbao_jine = info.getRedamount();
                        // isred 0 disables the red packet box and shows zeros. Otherwise a count
                        // that is null, "0" or empty also disables it but still shows the amount;
                        // only a real count leaves the box usable.
                        if (info.getIsred() == 0) {// 当前权限不可以使用红包
                            mhongbao_number.setText("0");
                            mhongbao_jine.setText("0");
                            mshiyong_hongbao.setEnabled(false);
                        } else {// 能用红包
                            if (info.getRednum() == null
                                    || "0".equals(info.getRednum() + "")
                                    || "".equals(info.getRednum())) {
                                mshiyong_hongbao.setEnabled(false);
                                mhongbao_number.setText("0");
                                mhongbao_jine.setText(hongbao_jine);
                            } else {
                                mhongbao_number.setText(hongbao_number);
                                mhongbao_jine.setText(hongbao_jine);
                            }
                        }

                        // Prefills the note with the order content, which submit sends back as
                        // message unless the buyer edits it.
                        mliuyuan.setText(info.getContent());
                        // The loaded count becomes the quantity baseline: XiugaiAsyncTask compares
                        // number with info.getCount to choose between a quantity change and a
                        // plain submit, and addNumber counts from it.
                        number = info.getCount();
                        // Quantity listeners are attached only here, after info exists, because
                        // their clicks read info; carpool orders keep a fixed quantity.
                        if (!isCarpoolin) {
                            madd_number.setOnClickListener(new MyClick());
                            mreduce_number.setOnClickListener(new MyClick());
                        }
                        if (typeid == 2) {
                            mnumber.setText(String.valueOf(number));
                            mzongshu.setText("共 " + number + " 件商品");
                        } else {
                            mnumber.setText(String.valueOf(number));
                            mzongshu.setText("共 " + number + " 件商品");
                        }
                        // Order number used by every submit call and by the invoice request.
                        tradenum = info.getTradeno();

                        // Subtotal shown is price × quantity, rounded half-up to two places.
                        // Example: price 19.99, quantity 3: the binary double 19.989999… times 3
                        // is 59.969999…, shown as 59.97.
                        Double total5 = money;
                        BigDecimal bd1 = new BigDecimal(total5);
                        BigDecimal bd2 = new BigDecimal(number);
                        bd1 = bd1.multiply(bd2);
                        bd1 = bd1.setScale(2, BigDecimal.ROUND_HALF_UP);
                        mXiaoji.setText(bd1.toString());
                        // condition 1 totals goods only. Otherwise days, when present, multiplies
                        // the price, and expressPrice is added as freight. Example: price 100,
                        // number 2, days "3", expressPrice "10" gives total1 600 and totalPrice 610.
                        // A non-numeric days throws NumberFormatException.
                        if (condition == 1) {
                            total1 = money * number;
                            totalPrice = total1;
                        } else if (expressPrice == null) {
                            if (days != null) {

                                int d = Integer.parseInt(days);
                                total1 = money * number * d;
                                totalPrice = total1;
                            } else {
                                total1 = money * number;
                                totalPrice = total1;
                            }

                        } else {
                            if (days != null) {
                                int d = Integer.parseInt(days);
                                total1 = money * number * d;
                                totalPrice = total1 + Double.parseDouble(expressPrice);
                            } else {
                                total1 = money * number;
                                totalPrice = total1 + Double.parseDouble(expressPrice);
                            }
                        }
                        // Total shown is totalPrice rounded to two places; assurancePrice is not
                        // added at this point.
                        BigDecimal doubleTotal = new BigDecimal(totalPrice)
                                .setScale(2, BigDecimal.ROUND_HALF_UP);
                        mtotal2.setText(String.valueOf(doubleTotal));

                    }
                    break;

                case 106:
                    // locAddress is set before message 106 is sent. The located address replaces
                    // the shown one only when no saved contact address existed at start
                    // and none has been chosen since (isLocation).
                    if (locAddress.district != null) {
                        if (isLocation) {
                            mdizhi.setText(locAddress.city
                                    + locAddress.district + locAddress.street
                                    + locAddress.streetNumber);
                        }
                    }
                    break;
            }
        }

        ;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window without a title bar; init then wires the views, reads the intent and starts
        // loading.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_queren__order);
        init();
    }

    private void init() {
        // Registers the activity so the ActivityCollector.finishAll call after a modification
        // reaches it.
        ActivityCollector.addActivity(this);
        mlianxiren_name = (TextView) findViewById(R.id.lianxiren_name);
        mtel = (TextView) findViewById(R.id.tel);
        mdizhi = (TextView) findViewById(R.id.dizhi);
        mwuliu_firm = (TextView) findViewById(R.id.wuliu_firm);
        mdingdanzixun = (TextView) findViewById(R.id.dingdanzixun);
        mdingdan_genre = (TextView) findViewById(R.id.dingdan_genre);
        mmoney = (TextView) findViewById(R.id.money);
        madd_number = (TextView) findViewById(R.id.add_number);

        mtrad_content = (TextView) findViewById(R.id.trad_content);

        mnumber = (TextView) findViewById(R.id.number);

        mreduce_number = (TextView) findViewById(R.id.reduce_number);
        mhongbao_number = (TextView) findViewById(R.id.hongbao_number);
        mhongbao_jine = (TextView) findViewById(R.id.hongbao_jine);
        mXiaoji = (TextView) findViewById(R.id.total1);
        mzongshu = (TextView) findViewById(R.id.zongshu);
        mtotal2 = (TextView) findViewById(R.id.total2);
        mAssurance = (TextView) findViewById(R.id.tv_assurance);
        mFreight = (TextView) findViewById(R.id.tv_freight);

        mkaifapiao = (CheckBox) findViewById(R.id.kaifapiao);
        mshiyong_hongbao = (CheckBox) findViewById(R.id.shiyong_hongbao);
        mxiugai = (ImageView) findViewById(R.id.xiugai);

        mtouxiang = (ImageView) findViewById(R.id.touxiang);
        mxiugaidizhi = (ImageView) findViewById(R.id.xiugaidizhi);
        mtijiao = (Button) findViewById(R.id.tijiao);
        mkuaidi = (TextView) findViewById(R.id.kuaidi);
        mliuyuan = (EditText) findViewById(R.id.liuyuan);
        mback = (ImageView) findViewById(R.id.back);
        mChange = (RelativeLayout) findViewById(R.id.addarea);
        expressLayout = (RelativeLayout) findViewById(R.id.express_layout);
        assuranceLayout = (RelativeLayout) findViewById(R.id.assurance_layout);
        mFreightPrice = (TextView) findViewById(R.id.tv_freight_price);
        mFreightAdd = (TextView) findViewById(R.id.tv_freight_add);
        freightLayout = (LinearLayout) findViewById(R.id.freight_Layout);
        btClose = (Button) findViewById(R.id.bt_close);

        // 定位
        GetLocation.setLocationListener(this, this);
        // Starts a location request; the result comes back through getLocation, and onDestroy
        // stops it.
        GetLocation.getLocation();
        // A saved contact in Const fills the contact, phone and address at once; otherwise the
        // address is left for the location fix to fill.
        if (Const.vAddress != null) {
            mlianxiren_name.setText(Const.vContact);
            mtel.setText(Const.vTel);
            mdizhi.setText(Const.vAddress);
        } else {
            isLocation = true;
        }

        mtijiao.setOnClickListener(new MyClick());
        mback.setOnClickListener(new MyClick());
        mdingdanzixun.setOnClickListener(new MyClick());
        mChange.setOnClickListener(new MyClick());
        expressLayout.setOnClickListener(new MyClick());
        assuranceLayout.setOnClickListener(new MyClick());
        btClose.setOnClickListener(new MyClick());

        // Starts empty, so the first tap on the assurance row fetches the list from the server.
        assurabceinfos = new ArrayList<CommonListInfo>();
        dialog = new WaitProgressDialog(this);
        intent = new Intent();
        userId = StringUtil.getUserInfo(QueRenOrder.this).getUserId();
        // The launching intent's extras set the chat target, site, type, second-hand and carpool
        // flags, flat freight, days, delivery id, order id and condition; missing int extras
        // default to -1.
        intent = getIntent();
        CustomUserID = intent.getStringExtra("CustomUserID");
        rongIMTargetId = intent.getStringExtra("rongIMTargetId");
        rongIMUserName = intent.getStringExtra("rongIMUserName");
        siteid = intent.getIntExtra("siteid", -1);

        typeid = intent.getIntExtra("typeid", -1);
        isershou = intent.getBooleanExtra("isershou", false);
        isCarpoolin = intent.getBooleanExtra("iscarpoolin", false);
        otherPrice = intent.getStringExtra("otherPrice");
        days = intent.getStringExtra("days");
        deliveryid = intent.getStringExtra("deliveryid");
        id = intent.getIntExtra("id", -1);
        condition = intent.getIntExtra("condition", -1);

        // condition 1 orders carry no freight, so the delivery row is hidden.
        if (condition == 1) {
            expressLayout.setVisibility(View.GONE);
        }

        // Built once from the intent's otherPrice; the server value taken in message 102 does not
        // rebuild these labels.
        kuaidigenre = new String[]{pukuai + "￥" + otherPrice,
                wuliu + "￥" + otherPrice, quhuo + "￥" + otherPrice};

        // Loads the order; the screen is filled when message 102 is handled.
        getAddOrderData();

        mshiyong_hongbao
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean isShiyong) {
                        // Ignored until the order is loaded, since the deduction needs info's red
                        // packet amount.
                        if (info == null) {
                            return;
                        }
                        // Checking: total keeps the undiscounted total1, and freight is
                        // addExpressPrice when number is above 1, otherwise otherPrice. A
                        // deduction that leaves a positive amount lowers total1 and shows total1 +
                        // freight + assurance; otherwise total1 becomes 0 and only assurance plus
                        // freight is shown, or 0.01 when both are zero. Example: total1 100, red
                        // packet 20, freight 10, no assurance: total1 80, shown 90.00.
                        if (isShiyong == true) {
                            querenhongbao = "ok";
                            total = total1;
                            String oPrice;
                            if (number > 1){
                                oPrice = addExpressPrice;
                            }else {
                                oPrice = otherPrice;
                            }
                            if (info.getRedamount() == null) {
                                mtotal2.setText(add(String.valueOf(totalPrice),assurancePrice));
                            } else if (total
                                    - Double.parseDouble(info
                                    .getRedamount()) > 0) {
                                total1 = Double.valueOf(subtract(
                                        String.valueOf(total),
                                        info.getRedamount()));
                                mtotal2.setText(add(add(String.valueOf(total1),oPrice),assurancePrice));
                            } else {
                                total1 = 0.0 ;
                                if (Double.valueOf(assurancePrice) > 0 || Double.valueOf(oPrice) >0){
                                    mtotal2.setText(add(assurancePrice,oPrice));
                                }else {
                                    mtotal2.setText("0.01");
                                }
                            }
                        } else if (isShiyong == false) {
                            // Unchecking restores total1 from total, except when a quantity change
                            // cleared the box: isChange is then reset and the caller recomputes
                            // total1 itself. Both branches show totalPrice + assurance.
                            querenhongbao = null;
                            if (!isChange) {
                                total1 = total;
                            } else {
                                isChange = false;
                            }
                            if (info.getRedamount() == null) {
                                mtotal2.setText(add(String.valueOf(totalPrice),assurancePrice));
                            } else {
                                mtotal2.setText(add(String.valueOf(totalPrice),assurancePrice));
                            }
                        }

                    }
                });
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        mkaifapiao = (CheckBox) findViewById(R.id.kaifapiao);
        mkaifapiao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                // Checking records the invoice request and opens the dialog that sends it;
                // unchecking only resets the flag, nothing is sent.
                if (arg1) {
                    isinvoice = 1;
                    showInvoiceDialog();
                } else {
                    isinvoice = 0;
                }

            }
        });

        mxiugai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first tap turns the switch image on and sets panduan, so a later successful
                // submit goes to the order list. Further taps do nothing.
                if (!isehcek) {
                    mxiugai.setBackgroundResource(R.drawable.swich_btn_1);
                    isehcek = true;
                    panduan = "ok";
                }
            }
        });
    }

    // 定位
    @Override
    public void getLocation(Double longitude, Double latitude, Address address) {
        // A null address is ignored. Otherwise the fix is stored and message 106 makes the handler
        // update the address text on the main thread.
        if (address != null) {
            locAddress = address;
            locLongitude = longitude;
            locLatitude = latitude;
            handler.sendEmptyMessage(106);
        }
    }

    /**
     * 开发票
     */
    private void showInvoiceDialog() {
        // Centered invoice dialog, 75 pixels narrower than the screen, with the size applied after
        // show. Its buttons call back into dialogClose or onConfirm.
        mInvoiceDialog = new InvoiceDialog(this,
                R.style.PopupDialog);

        mInvoiceDialog.setOnInvoiceClickListener(this);
        mInvoiceDialog.setCancelable(true);
        mInvoiceDialog.getWindow().setWindowAnimations(R.style.mystyle);
        mInvoiceDialog.getWindow().setGravity(Gravity.CENTER);
        mInvoiceDialog.show();
        mInvoiceDialog.getWindow().setLayout(screenWidth - 75,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void dialogClose() {
        if (mInvoiceDialog != null) {
            mInvoiceDialog.dismiss();
        }
    }

    @Override
    public void onConfirm(int invoiceType, int invoicePerson, String invoiceName) {
        // The invoice dialog stays open until SendInvoiceData finishes and dismisses it.
        sendInvoiceData(invoiceType, invoicePerson, invoiceName);
    }

    /**
     * 发送数据至服务器
     */
    private void sendInvoiceData(int invoiceType, int invoicePerson,
                                 String invoiceName) {
        // The three values travel as strings in the order SendInvoiceData reads them: params[0]
        // type, params[1] person, params[2] name.
        if (NetStates.isNetworkConnected(QueRenOrder.this)) {
            new SendInvoiceData().execute(
                    String.valueOf(invoiceType),
                    String.valueOf(invoicePerson), invoiceName);
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    // 获取生成订单的信息
    private void getAddOrderData() {
        // Runs OrderAsyncTask, the load of the order to confirm; with no network only a toast is
        // shown and the screen stays unfilled.
        if (NetStates.isNetworkConnected(QueRenOrder.this)) {
            new OrderAsyncTask().execute();
        } else {
            ToastUtil.showMsg(QueRenOrder.this, "网络连接不可用");
        }
    }

    /**
     * 获取订单的数据
     */
    private void getOrderData() {
        // Runs AddOrderAsyncTask, which fetches the created order for payment.
        if (NetStates.isNetworkConnected(QueRenOrder.this)) {
            new AddOrderAsyncTask().execute();
        } else {
            ToastUtil.showMsg(QueRenOrder.this, "网络连接不可用");
        }
    }

    /**
     * 获取商家保障的列表信息
     */
    private void getListData() {
        // Runs ListAsyncTask to fetch the assurance list for the current site.
        if (NetStates.isNetworkConnected(QueRenOrder.this)) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(QueRenOrder.this, "网络连接不可用");
        }
    }

    class ListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getinsurance");
            names.add("ali");
            // The site id picks the ali value: 2, 4 and 11 give "1", 6 gives "7", 12 gives "3", 75
            // gives "22", 7 gives "5", 70 gives "10", and any other id, including the default -1,
            // gives "2".
            if (siteid == 2 || siteid == 4 || siteid == 11) {
                values.add("1");
            } else if (siteid == 6){
                values.add("7");
            } else if (siteid == 12){
                values.add("3");
            } else if (siteid == 75){
                values.add("22");
            } else if (siteid == 7){
                values.add("5");
            } else if (siteid == 70){
                values.add("10");
            } else {
                values.add("2");
            }
            names.add("back");
            values.add("json");
            return HttpUtil
                    .getDataByMethodNameParams("http://www.shop-api.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的列表信息为：" + result);
            // Response handling shared by the tasks: empty means a timeout toast, "error" goes to
            // message 105, otherwise JsonTools reads the result field and only "succeed" goes on
            // to parse the data; any other result is shown as a toast.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(QueRenOrder.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(result, handler);
                if (msg.equals("succeed")) {
                    String data = JsonTools.getData(result, handler);
                    // Fills assurabceinfos in place with the handler passed along; message 101
                    // builds the dialog from this list.
                    JsonTools.getAssuranceList(data, handler, assurabceinfos);
                } else {
                    ToastUtil.showMsg(QueRenOrder.this, msg);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

    }

    @Override
    public void dismiss() {
        // Assurance dialog callback for closing without a choice.
        assuranceDialog.dismiss();
    }

    @Override
    public void tips() {
        // 何谓商家保障
        intent = new Intent(this, WebActivity.class);
        intent.putExtra("help", 1);
        startActivity(intent);
    }

    @Override
    public void submit(int position) {
        // A negative position removes the assurance. The total is rebuilt from total1 plus
        // assurance plus the current freight, and assurancePrice goes back to "0" so later add()
        // calls still parse.
        if (position >= 0) {
            assuranceId = assurabceinfos.get(position).getItemId();
            assurancePrice = assurabceinfos.get(position).getPrice();
            // Example: total1 80, assurance "5", freight "10": shows 95.00. total1 already carries
            // any red packet deduction.
            mtotal2.setText(add(add(String.valueOf(total1),assurancePrice),freightPrice()));
            mAssurance.setText(assurabceinfos.get(position).getTitle() + "￥"
                    + assurancePrice);
        } else {
            mtotal2.setText(add(String.valueOf(total1),freightPrice()));
            assurancePrice = "0";
            assuranceId = 0;
            mAssurance.setText("");
        }
        assuranceDialog.dismiss();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Starts XiugaiAsyncTask, the submit itself.
        if (NetStates.isNetworkConnected(QueRenOrder.this)) {
            new XiugaiAsyncTask().execute();
        } else {
            ToastUtil.showMsg(QueRenOrder.this, "网络连接不可用");
        }
    }

    private void getAddData() {
        if (NetStates.isNetworkConnected(QueRenOrder.this)) {
            // Starts ChangeAsyncTask, which submits the order details after a quantity change.
            new ChangeAsyncTask().execute();
        } else {
            ToastUtil.showMsg(QueRenOrder.this, "网络连接不可用");
        }
    }

    @SuppressLint("NewApi")
    private void InputDialog2() {
        // Shown when a second-hand order would exceed maxcount; the quantity is left unchanged.
        AlertDialog.Builder builder = new AlertDialog.Builder(QueRenOrder.this,
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("提示")
                .setMessage("超过最大可购买数量！请选择小于或等于当前可购买数:" + maxcount);
        builder.setPositiveButton("确定", null);
        builder.show();
    }

    // 配送方式选择
    private void showWheel() {
        // Bottom sheet with a wheel over kuaidigenre; the large minimum width and bottom gravity
        // make the content span the screen width at the bottom.
        dlg = new Dialog(QueRenOrder.this, R.style.ActionSheet);
        mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
        mTypeWheel = (WheelView) mContent.findViewById(R.id.id_province);
        FBCancel = (Button) mContent.findViewById(R.id.cancel);
        FBConfirm = (Button) mContent.findViewById(R.id.confirm);
        mTypeWheel.setViewAdapter(new ArrayWheelAdapter<String>(
                getApplicationContext(), kuaidigenre));
        mTypeWheel.setCurrentItem(0);
        mTypeWheel.addChangingListener(this);
        mTypeWheel.setVisibleItems(6);
        updateState();
        mContent.setMinimumWidth(10000);

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(mContent);
        dlg.show();
        FBCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dlg != null) {
                    dlg.dismiss();
                }
            }
        });
        FBConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int pCurrent = mTypeWheel.getCurrentItem();
                String item = kuaidigenre[pCurrent];
                mkuaidi.setText(item);
                // peisong is chosen by the keyword in the selected label; a label with neither
                // keyword falls to quhuo.
                if (item.contains("普通快递")) {
                    peisong = pukuai;
                } else if (item.contains("货到付款")) {
                    peisong = wuliu;
                } else {
                    peisong = quhuo;
                }
                dlg.dismiss();
            }
        });
    }

    private void updateState() {
        // Re-applies the adapter while keeping the selected index; onChanged calls it on every
        // wheel change.
        int pCurrent = mTypeWheel.getCurrentItem();
        mTypeWheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
                kuaidigenre));
        mTypeWheel.setCurrentItem(pCurrent);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mTypeWheel) {
            updateState();
        }
    }

    // 支付对话框
    private void payDialog() {
        // The payment sheet gets the shown total text as the amount and recharge type 3.
        FragmentManager fm = getSupportFragmentManager();
        payDetailFragment = new PayDetailFragment();
        Bundle args = new Bundle();
        args.putString("num", mtotal2.getText().toString());
        args.putInt("rechargeType", 3);
        payDetailFragment.setArguments(args);
        payDetailFragment.show(fm, "payDetail");
    }

    public void pay(int type) {
        // Types 1 and 2 go to getPayData; type 4 first constructs WXPayEntryActivity with the same
        // arguments; other types start no payment. The sheet is dismissed in every case. payInfo
        // must be set, which handler2 ensures before showing the sheet.
        switch (type) {
            case 2:
                getPayData(type, 0, payInfo.getOrdernum(), mtotal2.getText()
                        .toString(), null);
                break;
            case 1:
                getPayData(type, 0, payInfo.getOrdernum(), mtotal2.getText()
                        .toString(), null);
                break;
            case 4:
                new WXPayEntryActivity(type, 0, payInfo.getOrdernum(), mtotal2
                        .getText().toString(), null);
                getPayData(type, 0, payInfo.getOrdernum(), mtotal2.getText()
                        .toString(), null);
                break;
            default:
                break;
        }
        payDetailFragment.dismiss();
    }

    @Override
    public void close() {
        payDetailFragment.dismiss();
    }

    public void password(String edit1) {
        // Balance payment, type 3, with the entered password for the fetched order number and the
        // shown total.
        getPayzijin(3, 0, payInfo.getOrdernum(), mtotal2.getText().toString(),
                edit1, "");
    }

    private class MyClick implements View.OnClickListener {

        @SuppressLint("NewApi")
        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                // maxcount limits only second-hand orders; count is read from the shown quantity,
                // which every change of number also updates.
                case R.id.add_number:
                    maxcount = info.getMaxcount();
                    count = Integer.parseInt(mnumber.getText().toString());
                    if (count >= maxcount && isershou) {
                        InputDialog2();
                    } else {
                        // A checked red packet is cleared first because total1 is rebuilt below
                        // without the deduction; isChange stops the listener from restoring the
                        // old total1.
                        if (mshiyong_hongbao.isChecked()) {
                            isChange = true;
                            mshiyong_hongbao.setChecked(false);
                        }
                        // addNumber stays 0 while the quantity is within the loaded count and
                        // grows by one for each unit beyond it.
                        number = ++number;
                        if (number <= info.getCount()){
                            addNumber = 0;
                        }else {
                            addNumber ++;
                        }
                        mnumber.setText(String.valueOf(number));
                        mzongshu.setText("共 " + number + " 件商品");
                        String s = String.valueOf(money * number);
                        BigDecimal total5 = new BigDecimal(s);
                        total5 = total5.setScale(2, BigDecimal.ROUND_HALF_UP);
                        mXiaoji.setText(total5.toString());

                        if (condition == 1) {
                            total1 = money * number;
                            totalPrice = total1;
                        } else if (expressPrice == null) {
                            if (days != null) {
                                int d = Integer.parseInt(days);
                                total1 = money * number * d;
                                totalPrice = total1;
                            } else {
                                total1 = money * number;
                                totalPrice = total1;
                            }
                        } else {
                            if (days != null) {
                                int d = Integer.parseInt(days);
                                total1 = money * number * d;
                                if (addPrice != null){
                                    // Surcharge steps are whole groups of addNum extra units, by
                                    // integer division. Example: loaded count 2, addNum "2",
                                    // addPrice "5", expressPrice "10": going to 3 gives addNumber
                                    // 1, 0 steps, freight 10.00; going to 4 gives addNumber 2, 1
                                    // step, addPriceAll 5.00, freight 15.00. Below one step
                                    // addPriceAll keeps its earlier value. addNum must be a
                                    // non-zero integer string.
                                    if (addNum != null){                      //比例的情况下
                                        //判断每增加金额的倍数
                                        int acount = addNumber / Integer.valueOf(addNum);
                                        if (acount >= 1){
                                            addPriceAll = multiply(acount + "",addPrice);
                                        }

                                    }
                                    addExpressPrice = add(expressPrice,addPriceAll);
                                    totalPrice = total1 + Double.parseDouble(addExpressPrice);
                                }else {
                                    addExpressPrice = expressPrice;
                                    totalPrice = total1 + Double.parseDouble(addExpressPrice);
                                }
                                if (Double.valueOf(addExpressPrice) > 0) {
                                    mkuaidi.setText(addExpressPrice);
                                } else {
                                    if (info.getFreightType() == 1){
                                        mkuaidi.setText("包邮");
                                    }else {
                                        mkuaidi.setText("免服务费");
                                    }
                                }

                            } else {
                                // Same surcharge rule without the days multiplier.
                                total1 = money * number;
                                if (addPrice != null){
                                    if (addNum != null){
                                        //判断每增加金额的倍数
                                        int acount = addNumber / Integer.valueOf(addNum);
                                        if (acount >= 1){
                                            addPriceAll = multiply( acount + "" ,addPrice);
                                        }
                                    }
                                    addExpressPrice = add(expressPrice,addPriceAll);
                                    totalPrice = total1 + Double.parseDouble(addExpressPrice);
                                }else {
                                    addExpressPrice = expressPrice;
                                    totalPrice = total1 + Double.parseDouble(addExpressPrice);
                                }
                                if (Double.valueOf(addExpressPrice) > 0) {
                                    mkuaidi.setText(addExpressPrice);
                                } else {
                                    if (info.getFreightType() == 1){
                                        mkuaidi.setText("包邮");
                                    }else {
                                        mkuaidi.setText("免服务费");
                                    }
                                }
                            }
                        }
                        // Shown total is goods plus freight plus assurance, rounded to two places.
                        mtotal2.setText(add(String.valueOf(totalPrice),assurancePrice));

                        // The first quantity change turns the switch image on, without setting
                        // panduan.
                        if (isehcek == false) {
                            mxiugai.setBackgroundResource(R.drawable.swich_btn_1);
                            isehcek = true;

                        }
                    }
                    break;
                case R.id.reduce_number:
                    // This button only lowers a quantity of 2 or more. addNumber is adjusted
                    // before number falls: with loaded count 2, number 4 and addNumber 2, a tap
                    // gives addNumber 1 and number 3.
                    if (number >= 2) {
                        if (number <= info.getCount()){
                            addNumber = 0;
                        }else {
                            addNumber --;
                        }
                        number = --number;
                        if (mshiyong_hongbao.isChecked()) {
                            isChange = true;
                            mshiyong_hongbao.setChecked(false);
                        }
                        mnumber.setText(String.valueOf(number));
                        mzongshu.setText("共 " + number + " 件商品");
                        String s = String.valueOf(money * number);
                        BigDecimal total3 = new BigDecimal(s);
                        total3 = total3.setScale(2, BigDecimal.ROUND_HALF_UP);
                        mXiaoji.setText(total3.toString());
                        if (condition == 1) {
                            total1 = money * number;
                            totalPrice = total1;
                        } else if (expressPrice == null) {
                            if (days != null) {
                                int d = Integer.parseInt(days);
                                total1 = money * number * d;
                            } else {
                                total1 = money * number;
                            }
                            totalPrice = total1;
                        } else {
                            if (days != null) {
                                int d = Integer.parseInt(days);
                                total1 = money * number * d;
                            } else {
                                total1 = money * number;
                            }
                            if (addPrice != null){
                                if (addNum != null){
                                    // Unlike the add button, the surcharge is recomputed on every
                                    // tap, so falling below a full step sets addPriceAll back to
                                    // 0.00. Continuing the example: 1 / 2 = 0 steps, and freight
                                    // returns to 10.00.
                                    int accountNumber = 0;
                                    if (addNumber == 0){
                                        accountNumber = 0 ;
                                    }else {
                                        //判断每增加金额的倍数
                                        accountNumber = addNumber / Integer.valueOf(addNum);
                                    }

                                    addPriceAll  = multiply( accountNumber + "",addPrice);

                                }
                                addExpressPrice = add(expressPrice,addPriceAll);
                                totalPrice = total1 + Double.parseDouble(addExpressPrice);
                            }else {
                                addExpressPrice = expressPrice;
                                totalPrice = total1 + Double.parseDouble(addExpressPrice);
                            }
                            if (Double.valueOf(addExpressPrice) > 0) {
                                mkuaidi.setText(addExpressPrice);
                            } else {
                                if (info.getFreightType() == 1){
                                    mkuaidi.setText("包邮");
                                }else {
                                    mkuaidi.setText("免服务费");
                                }
                            }
                        }
                        mtotal2.setText(add(String.valueOf(totalPrice) ,assurancePrice));
                        // Here the switch image is turned on only when maxcount is not 1.
                        if (info.getMaxcount() != 1) {
                            if (isehcek == false) {
                                mxiugai.setBackgroundResource(R.drawable.swich_btn_1);
                                isehcek = true;

                            }
                        }

                    }

                    break;
                case R.id.dingdanzixun:
                    // Opens a chat with the target id and name passed in by the intent.
                    RongIMUtils.startPrivateChat(QueRenOrder.this,
                            rongIMTargetId, rongIMUserName);
                    break;
                case R.id.tijiao:
                    // Captures the note and contact fields at submit time; only name and address
                    // are required, the phone is not checked.
                    message = mliuyuan.getText().toString();
                    sellername = mlianxiren_name.getText().toString();
                    sellermobile = mtel.getText().toString();
                    lbl_address = mdizhi.getText().toString();
                    if (sellername.isEmpty() || lbl_address.isEmpty()) {

                        ToastUtil.showMsg(QueRenOrder.this, "联系人地址不能为空");
                    } else {
                        getData();
                    }
                    break;

                case R.id.addarea:// 修改联系人信息
                    // The choice made there comes back through Const and is applied in onRestart.
                    intent = new Intent(QueRenOrder.this, AddressManage.class);
                    startActivity(intent);
                    break;
                case R.id.back:
                    finish();
                    break;
                case R.id.assurance_layout: // 商家保障
                    // A non-empty list means message 101 already built the dialog, so it is shown
                    // again with its earlier state; otherwise the list is fetched first.
                    if (assurabceinfos.size() > 0) {
                        assuranceDialog.show();
                    } else {
                        getListData();
                    }
                    break;
                case R.id.express_layout:
                    // The freight detail panel opens only for orders with both a metrics and a
                    // charge rule.
                    if (info != null && info.getMetrics() != null && info.getCharge() != null) {
                        freightLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.bt_close:
                    freightLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    }

    // 异步获取生成订单的请求
    class OrderAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("confirmbaojia");
            names.add("userid");
            values.add(userId + "");
            names.add("siteid");
            values.add(siteid + "");
            names.add("id");
            values.add(id + "");
            names.add("deliveryid");
            values.add(deliveryid);
            names.add("back");
            values.add("json");

            String obj = "";
            // condition 1 and 2 take the order JSON from the DATA extra without a network call;
            // other values post confirmbaojia with the user, site, order and delivery ids.
            if (condition == 1) {
                obj = intent.getStringExtra("DATA");
            } else if (condition == 2) {
                obj = intent.getStringExtra("DATA");
            } else {
                obj = HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", names, values);
            }
            return obj;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            Log.e("获取到的生成订单的信息为：", "" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(QueRenOrder.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(result, handler);
                if (msg.equals("succeed")) {
                    String data = JsonTools.getData(result, handler);
                    // info is set here; the handler given to JsonTools is the one whose message
                    // 102 fills the screen from it.
                    info = JsonTools.getOrderRenData(data, handler);

                } else {
                    ToastUtil.showMsg(QueRenOrder.this, msg);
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
     * 异步提交订单修改的请求
     */
    class XiugaiAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String data = null;
            // A quantity different from the loaded count sends a quantity change with the note and
            // also starts ChangeAsyncTask to submit the contact, invoice and freight details.
            // Otherwise the order is submitted once, using the red packet call when querenhongbao
            // is set; state1 3 leaves out the delivery method.
            if (number != info.getCount()) {
                data = MyHttpConnect.Xiugainum(number, userId, tradenum,
                        message);
                getAddData();
            } else if (querenhongbao != null) {
                if (info.getState1() == 3) {
                    data = MyHttpConnect.Yonghongbao(userId, tradenum,
                            sellername, sellermobile, hongbao_number,
                            hongbao_jine, isinvoice, lbl_address,
                            message,assuranceId,expressPrice);
                } else {
                    data = MyHttpConnect.Yonghongbao(userId, tradenum,
                            sellername, sellermobile, hongbao_number,
                            hongbao_jine, isinvoice, lbl_address, peisong,
                            message,assuranceId,expressPrice);
                }

            } else {
                if (info.getState1() == 3) {
                    data = MyHttpConnect.Tijiaodingdan(userId, tradenum,
                            sellername, sellermobile, isinvoice, lbl_address,
                            message,assuranceId,expressPrice);
                } else {
                    data = MyHttpConnect.Tijiaodingdan(userId, tradenum,
                            sellername, sellermobile, isinvoice, lbl_address,
                            peisong, message,assuranceId,expressPrice);
                }
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("修改的的(changeserver)信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(QueRenOrder.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                boolean flag = JsonTools.getResult(result, handler).equals(
                        "succeed");
                if (flag) {
                    // Success with the loaded quantity and no panduan is a plain submit, so the
                    // order is fetched for payment. Otherwise a toast asks the buyer to wait for
                    // the seller, Order opens and ActivityCollector.finishAll is called, which
                    // this activity joined in init.
                    if (number == info.getCount() && panduan == null) {
                        getOrderData();
                    } else {
                        ToastUtil.showMsg(QueRenOrder.this, "您已经修改过，请等待卖家处理");
                        intent = new Intent(QueRenOrder.this, Order.class);
                        startActivity(intent);
                        ActivityCollector.finishAll();
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }

    // 获取订单数据
    class AddOrderAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getorder");
            names.add("userid");
            values.add(userId + "");
            names.add("ordernum");
            // Requests the order by its trade number with type "4"; JsonTools gets handler2, whose
            // message 102 opens the payment sheet once payInfo is set.
            values.add(info.getTradeno());
            names.add("type");
            values.add("4");
            names.add("back");
            values.add("json");
            return HttpUtil
                    .getDataByMethodNameParams("http://www.shop-api.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的生成订单的信息为222222：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(QueRenOrder.this, "连接超时");
            } else if (result.equals("error")) {
                handler2.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(result, handler2);
                if (msg.equals("succeed")) {
                    String data = JsonTools.getData(result, handler2);
                    payInfo = JsonTools.getAddOrderData(data, handler2);
                } else {
                    ToastUtil.showMsg(QueRenOrder.this, msg);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

    }

    // 异步提交订单的请求
    class ChangeAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String data = null;
            // Same choice as XiugaiAsyncTask's plain submit: the red packet call when
            // querenhongbao is set, and no delivery method when state1 is 3.
            if (querenhongbao != null) {
                if (info.getState1() == 3) {
                    data = MyHttpConnect.Yonghongbao(userId, tradenum,
                            sellername, sellermobile, hongbao_number,
                            hongbao_jine, isinvoice, lbl_address,
                            message,assuranceId,expressPrice);
                } else {
                    data = MyHttpConnect.Yonghongbao(userId, tradenum,
                            sellername, sellermobile, hongbao_number,
                            hongbao_jine, isinvoice, lbl_address, peisong,
                            message,assuranceId,expressPrice);
                }

            } else {
                if (info.getState1() == 3) {
                    data = MyHttpConnect.Tijiaodingdan(userId, tradenum,
                            sellername, sellermobile, isinvoice, lbl_address,
                            message,assuranceId,expressPrice);

                } else {
                    data = MyHttpConnect.Tijiaodingdan(userId, tradenum,
                            sellername, sellermobile, isinvoice, lbl_address,
                            peisong, message,assuranceId,expressPrice);

                }
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // This task shows no progress dialog of its own, but closes one left showing by
            // another task.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("修改的的信息为1111111：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(QueRenOrder.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                JsonTools.getResult(result, handler).equals("succeed");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * Handles the payment-order fetch; it has no 101 or 106 case, and its 102 opens the payment
     * sheet only when payInfo exists.
     */
    Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 103:// 数据解析异常
                    ToastUtil.showMsg(QueRenOrder.this, "数据解析错误");
                    break;

                case 105:
                    ToastUtil.showMsg(QueRenOrder.this, "获取数据异常");
                    break;
                case 104:// 暂无查询信息。
                    ToastUtil.showMsg(QueRenOrder.this, "暂无查询信息");
                    break;
                case 102:
                    if (payInfo != null) {
                        payDialog();
                    }
                    break;
            }
        }

        ;
    };

    class SendInvoiceData extends
            AsyncTask<String, Void, String> {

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
            values.add("invoiceadd");

            names.add("userid");
            values.add(String.valueOf(userId));

            names.add("seller");
            // Reads seller, trade number and title from info, so the order must be loaded before
            // an invoice is requested.
            values.add(info.getSeller());

            names.add("orderid");
            values.add(info.getTradeno());

            names.add("title");
            values.add(info.getTitle());

            names.add("ivtype");
            values.add(params[0]);

            names.add("ivtitle");
            values.add(params[1]);

            names.add("ivname");
            values.add(params[2]);

            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php",
                    names, values);

        }

        @Override
        protected void onPostExecute(String paramString) {
            super.onPostExecute(paramString);
            // The invoice dialog is closed whatever the outcome, then the progress dialog.
            if (mInvoiceDialog != null && mInvoiceDialog.isShowing()) {
                mInvoiceDialog.dismiss();
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            System.out.println("获取到的开发票(invoiceadd0的信息为：" + paramString);

            if (TextUtils.isEmpty(paramString)) {
                ToastUtil.showMsg(QueRenOrder.this, "连接超时");
            } else if (paramString.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(paramString, handler);
                if (msg.equals("succeed")) {
                    JsonTools.getData(paramString, handler);
                    ToastUtil.showMsg(QueRenOrder.this,
                            "开发票提醒成功");
                } else {
                    ToastUtil.showMsg(QueRenOrder.this, msg);
                }
            }
        }

    }

    /**
     * Decimal-string arithmetic used for the shown money values: both inputs are parsed as
     * BigDecimal, so String.valueOf doubles such as "1.0E7" also parse, and the result is rounded
     * half-up to two places. Example: add("0.1", "0.2") gives "0.30". A null input throws
     * NullPointerException, an empty or non-numeric one NumberFormatException.
     */
    private String add(String v1, String v2) {

        BigDecimal bd1 = new BigDecimal(v1);

        BigDecimal bd2 = new BigDecimal(v2);

        bd1 = bd1.add(bd2);

        bd1 = bd1.setScale(2, BigDecimal.ROUND_HALF_UP);

        return bd1.toString();
    }

    /**
     * Freight for the assurance total: the surcharged amount after a quantity change, else the
     * base charge, else "0".
     */
    private String freightPrice() {
        if (addExpressPrice != null) {
            return addExpressPrice;
        }
        return expressPrice != null ? expressPrice : "0";
    }

    /**
     * Example: subtract("100.0", "20") gives "80.00". A negative result is returned as is; the red
     * packet listener checks the sign before calling.
     */
    private String subtract(String v1, String v2) {

        BigDecimal bd1 = new BigDecimal(v1);

        BigDecimal bd2 = new BigDecimal(v2);

        bd1 = bd1.subtract(bd2);

        bd1 = bd1.setScale(2, BigDecimal.ROUND_HALF_UP);

        return bd1.toString();
    }

    /**
     * Example: multiply("2", "5") gives "10.00"; used for surcharge steps times addPrice.
     */
    private String multiply(String v1, String v2) {

        BigDecimal bd1 = new BigDecimal(v1);

        BigDecimal bd2 = new BigDecimal(v2);

        bd1 = bd1.multiply(bd2);

        bd1 = bd1.setScale(2, BigDecimal.ROUND_HALF_UP);

        return bd1.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location request started in init.
        GetLocation.getStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // AddressManage hands back its choice through Const.cAddress, tell and contact. They are
        // cleared after use, so a later restart does not apply them again. A later location fix
        // leaves the chosen address.
        if (Const.cAddress != null) {
            isLocation = false;
            mdizhi.setText(Const.cAddress);
            mtel.setText(Const.tell);
            mlianxiren_name.setText(Const.contact);
            Const.cAddress = null;
            Const.tell = null;
            Const.contact = null;
        }

        // Back from AddressManage, freight is worked out again for the possibly changed address
        // using the same excepted-area rule as message 102. The quantity surcharge is kept. This
        // reads info, so it is skipped until the order data is loaded.
        if (info == null) {
            return;
        }
        if (info.getExceptLists() != null) {

            // Same first-match rule over the excepted areas as message 102, but only the rule
            // fields change in the loop; labels and totals follow below it.
            for (int i = 0; i < info.getExceptLists().size(); i++) {
                if (mdizhi.getText().toString().contains(info.getExceptLists().get(i).getAreaname())) {
                    expressPrice = info.getExceptLists().get(i).getExceptCharge();
                    addPrice = info.getExceptLists().get(i).getExceptAddcharge();
                    addNum = info.getExceptLists().get(i).getExceptAddmetrics();
                    break;
                } else {
                    expressPrice = info.getCharge();
                    addPrice = info.getAddcharge();
                    addNum = info.getAddmetrics();
                }
            }

            if (addNum != null) {
                // Example: addNumber 3 and addNum "2" give one step, so addPriceAll = 1 ×
                // addPrice. Zero steps keep the previous addPriceAll.
                int accountNumber = addNumber / Integer.valueOf(addNum);
                if (accountNumber >= 1) {
                    addPriceAll = multiply("" + accountNumber, addPrice);
                }
                addExpressPrice = add(expressPrice, addPriceAll);

                if (Double.valueOf(addExpressPrice) > 0) {
                    mkuaidi.setText(addExpressPrice);
                    totalPrice = total1 + Double.parseDouble(addExpressPrice);
                } else {
                    if (info.getFreightType() == 1){
                        mkuaidi.setText("包邮");
                    }else {
                        mkuaidi.setText("免服务费");
                    }
                    totalPrice = total1;
                }

            } else {
                // No step size: the base charge alone is the freight, and expressPrice must be a
                // numeric string here.
                if (Double.valueOf(expressPrice) > 0) {
                    mkuaidi.setText(expressPrice);
                    totalPrice = total1 + Double.parseDouble(expressPrice);
                } else {
                    if (info.getFreightType() == 1){
                        mkuaidi.setText("包邮");
                    }else {
                        mkuaidi.setText("免服务费");
                    }
                    totalPrice = total1;
                }
            }

            mtotal2.setText(add(String.valueOf(totalPrice) ,assurancePrice));

        } else {
            // Without excepted areas, freight falls back to the flat otherPrice. addPrice and
            // addNum are cleared, so count changes add no surcharge. A null otherPrice counts
            // as no freight.
            if (otherPrice != null && Double.valueOf(otherPrice) > 0) {
                mkuaidi.setText(otherPrice);
                totalPrice = total1 + Double.parseDouble(otherPrice);
            } else {
                if (info.getFreightType() == 1){
                    mkuaidi.setText("包邮");
                }else {
                    mkuaidi.setText("免服务费");
                }
                totalPrice = total1;
            }
            expressPrice = otherPrice;
            addPrice = null;
            addNum = null;

            mtotal2.setText(add(String.valueOf(totalPrice) ,assurancePrice));

        }


    }

}
