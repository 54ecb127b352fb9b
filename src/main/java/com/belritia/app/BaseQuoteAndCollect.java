/*
 * Base activity for detail screens: it lets the signed-in user add the shown item to favourites
 * and submit a quote on it. A subclass first stores the site and item ids through an initData
 * overload, then calls a getIsBaoJiaData overload, which runs IsBaoJiaAsyncTask; its reply goes to
 * JsonTools together with the datas list and the handler. The handler's case 102 reads the quote
 * state, payment flag and deposit value from datas. Based on those it shows a toast, a payment
 * popup, a deposit prompt, or calls enter(), which opens QuoteBottomDialog. The dialog calls back
 * close(), detail() or quote(); quote() runs PurchaseQuoteAsyncTask once a default address exists
 * in Const.vAddress. The fields set by initData and getIsBaoJiaData are read later by the handler,
 * detail() and the tasks, so they must be set before the check starts.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.belritia.common.Const;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.HotelInfo;
import com.belritia.entity.PurDetailsInfo;
import com.belritia.entity.SellerInfo;
import com.belritia.entity.TicketInfo;
import com.belritia.entity.TravelInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadingDialog;
import com.belritia.util.NetStates;
import com.belritia.util.QuoteBottomDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PayWangbi;

import java.util.ArrayList;

public class BaseQuoteAndCollect extends BaseDetails implements QuoteBottomDialog.OnClickDialogListener {

    /**
     * Quote status from the last check reply; it stays -1 until a check completes. The handler
     * treats 0 and 1 as already quoted, 2 as allowed to continue, and 3 as adopted; any other
     * value produces no action. It is public so subclasses can read it after the check.
     */
    public int state = -1; // 报价状态
    /**
     * siteId and id identify the item and are sent with every request; userid is loaded from the
     * stored user info in init().
     */
    private int id, userid, siteId, sid;
    /**
     * Wait spinner shown by the collect and check tasks before they send and cancelled in every
     * task's onPostExecute, so it must exist before any task runs.
     */
    private WaitProgressDialog dialog;
    private PurDetailsInfo info;
    private SellerInfo sellerInfo;
    private TextView mTel;
    /**
     * Item kind, 1 to 9; it selects the dialog unit and quantity, the screen detail() opens, and
     * the publish call used. Any other value makes enter() and detail() do nothing, and the quote
     * task sends nothing.
     */
    private int index;
    private HotelInfo hotelInfo;
    private CommonListInfo commonListInfo;
    private TicketInfo ticketInfo;
    private TravelInfo travelInfo;
    /**
     * Built by popupBuyDialog; close(), quote() and detail() cancel it, so those callbacks assume
     * the dialog has been created and shown.
     */
    private QuoteBottomDialog storeDialog;
    /**
     * Values entered in the quote dialog, kept by quote() for PurchaseQuoteAsyncTask; an empty
     * hongbao selects the publish overloads that leave it out.
     */
    private String mPrice, mOther, mNum,hongbao;
    private Intent intent;
    /**
     * Phone number written into mTel in show-tel mode when state is 1; when the handler sees state
     * 0 it is replaced with the seller's number.
     */
    private String tel;
    /**
     * Second entry of the check reply; on the "简历详情" page, 0 opens the payment popup and any other
     * value sets isShow.
     */
    private int ispay;
    /**
     * Third entry of the check reply, kept as text because it may be empty or the literal string
     * "null"; it is parsed as an int only after both cases are ruled out.
     */
    private String baozheng;
    private int isPer; //个人账号为1
    /**
     * Page label compared in the handler: "简历详情" sends state 2 down the payment branch instead of
     * the deposit checks. It is also passed as the "type" extra by detail().
     */
    private String type;
    /**
     * Anchor view for the PayWangbi popup shown in the handler.
     */
    private View view;
    /**
     * When true, detail() sends index 1 plus a purType label taken from info; when false it sends
     * index 2.
     */
    private boolean purType;
    /**
     * Recreated before each check, so the handler reads indexes 0 to 2 from the current reply
     * rather than from an earlier one.
     */
    private ArrayList<String> datas = null;
    /**
     * Set to true when a "简历详情" check returns state 2 with a nonzero pay flag; public so a
     * subclass can react to it.
     */
    public boolean isShow = false;
    /**
     * Quiet mode: the check runs without the spinner, only fills mTel when state is 1, and then
     * the flag is reset, so the next check behaves normally.
     */
    public boolean isShowTel = false;
    private TextView mTel2;
    boolean isBao = false;
    /**
     * 初始化数据
     *
     * @param siteId
     * @param id
     */
    public void initData(int siteId, int id) {
        this.siteId = siteId;
        this.id = id;
    }
    /**
     * Same as the two-argument form, but also keeps the TextView that a later check may fill with
     * a phone number.
     */
    public void initData(int siteId, int id,TextView mTel) {
        this.siteId = siteId;
        this.id = id;
        this.mTel = mTel;
    }

    /**
     * Only stores a flag and a second phone view; siteId and id are left unchanged.
     */
    public void initData(boolean isBao,TextView mTel2) {
        this.isBao = isBao;
        this.mTel2 = mTel2;
    }

    /**
     * 初始化数据
     *
     * @param siteId
     * @param id
     * @param skuid
     */
    public void initData(int siteId, int id, int skuid) {
        this.siteId = siteId;
        this.id = id;
        this.sid = skuid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init() runs after super.onCreate because it needs a ready activity context. The spinner
        // and userid it sets are used by every task, so subclasses must call super.onCreate before
        // any check or collect.
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        dialog = new WaitProgressDialog(this);
        // userid and isPer come from the stored user info; each later request sends this userid.
        userid = StringUtil.getUserInfo(this).getUserId();
        isPer = StringUtil.getUserInfo(this).getIsPer();
    }

    /**
     * Picture list passed to every publish call; nothing in this class adds to it, so it is sent
     * as it stands unless a subclass fills it.
     */
    ArrayList<String> pictureUrlList = new ArrayList<>();

    /**
     * 是否报价
     */
    public void getIsBaoJiaData(TextView mTel, String tel) {
        // Connectivity is checked first; when offline, only a toast is shown and the stored view,
        // phone and datas keep their previous values.
        if (NetStates.isNetworkConnected(BaseQuoteAndCollect.this)) {
            this.mTel = mTel;
            this.tel = tel;
            // A fresh list for the reply, so index 0 to 2 hold this check's values.
            datas = new ArrayList<String>();
            new IsBaoJiaAsyncTask().execute();
        } else {
            ToastUtil.showMsg(BaseQuoteAndCollect.this, "网络连接不可用");
        }
    }

    public void getIsBaoJiaData(TextView mTel, String tel,Boolean isShowTel) {
        if (NetStates.isNetworkConnected(BaseQuoteAndCollect.this)) {
            this.mTel = mTel;
            this.tel = tel;
            datas = new ArrayList<String>();
            // isShowTel is stored before execute because onPreExecute reads it on the main thread
            // to decide whether to show the spinner.
            this.isShowTel = isShowTel;
            new IsBaoJiaAsyncTask().execute();
        } else {
            ToastUtil.showMsg(BaseQuoteAndCollect.this, "网络连接不可用");
        }
    }

    /**
     * Full check before quoting: it captures everything that detail(), enter() and the handler
     * will need. Unlike the other overloads, these fields are stored before the network test, so
     * even offline they replace earlier values. index decides which of info, commonListInfo,
     * ticketInfo, travelInfo and hotelInfo is read later.
     */
    public void getIsBaoJiaData(View view, SellerInfo sellerInfo, boolean purType, PurDetailsInfo info,
                                String type, CommonListInfo commonListInfo, TicketInfo ticketInfo, TravelInfo travelInfo, HotelInfo hotelInfo,
                                int index) {
        this.view = view;
        this.sellerInfo = sellerInfo;
        this.purType = purType;
        this.info = info;
        this.type = type;
        this.commonListInfo = commonListInfo;
        this.ticketInfo = ticketInfo;
        this.travelInfo = travelInfo;
        this.hotelInfo = hotelInfo;
        this.index = index;
        if (NetStates.isNetworkConnected(BaseQuoteAndCollect.this)) {
            datas = new ArrayList<String>();
            new IsBaoJiaAsyncTask().execute();
        } else {
            ToastUtil.showMsg(BaseQuoteAndCollect.this, "网络连接不可用");
        }
    }

    /**
     * 收藏
     */
    public void getCollectData() {
        // Runs the favourite request; CollectAsyncTask shows the spinner and reports the outcome
        // as a toast.
        if (NetStates.isNetworkConnected(BaseQuoteAndCollect.this)) {
            new CollectAsyncTask().execute();
        } else {
            ToastUtil.showMsg(BaseQuoteAndCollect.this, "网络连接不可用");
        }
    }

    /**
     * Maps index to the dialog type: 1 gives type 1 (only when info is set), 5 gives type 3, 8
     * gives type 4, and 2, 3, 4, 6, 7 and 9 give type 2. For example, index 8 opens a dialog with
     * the unit "张" and a quantity of 1; other indexes open nothing.
     */
    private void enter() {
        switch (index) {
            case 1:
                if (info != null) {
                    popupBuyDialog(1);
                }
                break;
            case 2:
                popupBuyDialog(2);
                break;
            case 3:
                popupBuyDialog(2);
                break;
            case 4:
                popupBuyDialog(2);
                break;
            case 5:
                popupBuyDialog(3);
                break;
            case 6:
                popupBuyDialog(2);
                break;
            case 7:
                popupBuyDialog(2);
                break;
            case 8:
                popupBuyDialog(4);
                break;
            case 9:
                popupBuyDialog(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void close() {
        storeDialog.cancel();
    }

    @Override
    public void quote(String mPrice, String mOther, String mNum,String hongbao) {
        this.mPrice = mPrice;
        this.mOther = mOther;
        this.mNum = mNum;
        this.hongbao = hongbao;
        storeDialog.cancel();
        if (TextUtils.isEmpty(Const.vAddress)) {
            addressTips();
        } else {
            getData();
        }
    }

    @Override
    public void detail() {
        storeDialog.cancel();
        switch (index) {
            case 1:
                if (info != null) {
                    intent = new Intent(BaseQuoteAndCollect.this, PurSerQuote.class);
                    intent.putExtra("siteId", siteId);
                    intent.putExtra("userId", userid);
                    intent.putExtra("id", id);
                    intent.putExtra("title", info.getTitle());
                    intent.putExtra("num", info.getNum());
                    intent.putExtra("unit", info.getUnit());
                    intent.putExtra("price", info.getPrice());
                    intent.putExtra("area", info.getArea());
                    intent.putExtra("title", info.getTitle());
                    intent.putExtra("seller", sellerInfo.getSeller());
                    intent.putExtra("maijiauser", info.getMaijiauser());
                    intent.putExtra("tell", sellerInfo.getTel());
                    intent.putExtra("head", sellerInfo.getHead());
                    intent.putExtra("liuyan", sellerInfo.getBusinessId());
                    intent.putExtra("SellerType", sellerInfo.getSellerType());
                    intent.putExtra("quoteType", purType);
                    intent.putExtra("lever",info.getLever());
                    intent.putExtra("address",info.getAddress());
                    intent.putExtra("dtype",info.getDtype());
                    // Personal sellers ("个人") get the person's true name as the "name" extra; any
                    // other seller type gets the company name.
                    if (sellerInfo.getSellerType().equals("个人")) {
                        intent.putExtra("name", info.getTruename());
                    } else {
                        intent.putExtra("name", info.getCompany());
                    }
                    // With purType true, getPurtype 0 gives the label "询价" and any other value
                    // gives "项目", and index is 1; with purType false, index is 2 and the area is
                    // put again.
                    if (purType) {
                        if (info.getPurtype() == 0) {
                            intent.putExtra("purType", "询价");
                        } else {
                            intent.putExtra("purType", "项目");
                        }
                        intent.putExtra("index", 1);
                    } else {
                        intent.putExtra("index", 2);
                        intent.putExtra("area", info.getArea());
                    }
                    intent.putExtra("time", info.getTime());
                    intent.putExtra("type", type);

                    startActivity(intent);
                }
                break;
            case 2:
                if (info != null) {
                    intent = new Intent(BaseQuoteAndCollect.this, PurSerQuote.class);
                    intent.putExtra("siteId", siteId);
                    intent.putExtra("userId", userid);
                    intent.putExtra("id", id);
                    intent.putExtra("title", info.getTitle());
                    intent.putExtra("num", info.getNum());
                    intent.putExtra("unit", info.getUnit());
                    intent.putExtra("price", info.getPrice());
                    intent.putExtra("area", info.getArea());
                    intent.putExtra("title", info.getTitle());
                    intent.putExtra("seller", sellerInfo.getSeller());
                    intent.putExtra("maijiauser", info.getMaijiauser());
                    intent.putExtra("tell", sellerInfo.getTel());
                    intent.putExtra("head", sellerInfo.getHead());
                    intent.putExtra("liuyan", sellerInfo.getBusinessId());
                    intent.putExtra("SellerType", sellerInfo.getSellerType());
                    intent.putExtra("quoteType", purType);
                    intent.putExtra("lever",info.getLever());
                    intent.putExtra("address",info.getAddress());
                    intent.putExtra("dtype",info.getDtype());
                    if (sellerInfo.getSellerType().equals("个人")) {
                        intent.putExtra("name", info.getTruename());
                    } else {
                        intent.putExtra("name", info.getCompany());
                    }
                    if (purType) {
                        if (info.getPurtype() == 0) {
                            intent.putExtra("purType", "询价");
                        } else {
                            intent.putExtra("purType", "项目");
                        }
                        intent.putExtra("index", 1);
                    } else {
                        intent.putExtra("index", 2);
                        intent.putExtra("area", info.getArea());
                    }
                    intent.putExtra("time", info.getTime());
                    intent.putExtra("type", type);

                    startActivity(intent);
                }
                break;
            case 3:
                // Sends only ids, seller fields and the buyer user from info, so info must be set
                // even though index is 3.
                intent = new Intent(BaseQuoteAndCollect.this, PurSerQuote.class);
                intent.putExtra("siteId", siteId);
                intent.putExtra("userId", userid);
                intent.putExtra("seller", sellerInfo.getSeller());
                intent.putExtra("head", sellerInfo.getHead());
                intent.putExtra("maijiauser", info.getMaijiauser());
                intent.putExtra("SellerType", sellerInfo.getSellerType());
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case 4:
                // Built from commonListInfo with a fixed "询价" label and index 1; num is turned
                // into a String by concatenation so the receiver reads it as text, like the other
                // cases.
                intent = new Intent(BaseQuoteAndCollect.this, PurSerQuote.class);
                intent.putExtra("siteId", siteId);
                intent.putExtra("userId", userid);
                intent.putExtra("id", id);
                intent.putExtra("title", commonListInfo.getTitle());
                intent.putExtra("num", commonListInfo.getNum() + "");
                intent.putExtra("purType", "询价");
                intent.putExtra("index", 1);
                intent.putExtra("time", commonListInfo.getTime());
                intent.putExtra("maijiauser", commonListInfo.getMaijiauser());
                intent.putExtra("seller", sellerInfo.getSeller());
                intent.putExtra("tell", sellerInfo.getTel());
                intent.putExtra("head", sellerInfo.getHead());
                intent.putExtra("SellerType", sellerInfo.getSellerType());
                intent.putExtra("type", type);
                intent.putExtra("address",commonListInfo.getAddress());
                startActivity(intent);
                break;
            case 5:
                // Hotel items open HotelQuote instead of PurSerQuote, and pass the stay length as
                // "days" in place of a quantity.
                intent = new Intent(BaseQuoteAndCollect.this, HotelQuote.class);
                intent.putExtra("id", id);
                intent.putExtra("siteId", siteId);
                intent.putExtra("title", hotelInfo.getTitle());
                intent.putExtra("days", hotelInfo.getDays());
                intent.putExtra("time", hotelInfo.getTime());
                intent.putExtra("price", hotelInfo.getPrice());
                intent.putExtra("maijiauser", hotelInfo.getMaijiauser());
                intent.putExtra("seller", sellerInfo.getSeller());
                intent.putExtra("tell", sellerInfo.getTel());
                intent.putExtra("head", sellerInfo.getHead());
                intent.putExtra("SellerType", sellerInfo.getSellerType());
                intent.putExtra("liuyan", sellerInfo.getBusinessId());
                intent.putExtra("lever",hotelInfo.getLever());
                intent.putExtra("address",hotelInfo.getAddress());
                if (sellerInfo.getSellerType().equals("个人")) {
                    intent.putExtra("name", hotelInfo.getTruename());
                } else {
                    intent.putExtra("name", hotelInfo.getCompany());
                }
                startActivity(intent);
                break;
            case 6:
                // Like case 4, but it also passes area, price, lever and dtype, and a name chosen
                // by seller type.
                intent = new Intent(BaseQuoteAndCollect.this, PurSerQuote.class);
                intent.putExtra("siteId", siteId);
                intent.putExtra("userId", userid);
                intent.putExtra("id", id);
                intent.putExtra("title", commonListInfo.getTitle());
                intent.putExtra("num", commonListInfo.getNum() + "");
                intent.putExtra("purType", "询价");
                intent.putExtra("index", 1);
                intent.putExtra("time", commonListInfo.getTime());
                intent.putExtra("maijiauser", commonListInfo.getMaijiauser());
                intent.putExtra("seller", sellerInfo.getSeller());
                intent.putExtra("tell", sellerInfo.getTel());
                intent.putExtra("head", sellerInfo.getHead());
                intent.putExtra("SellerType", sellerInfo.getSellerType());
                intent.putExtra("area", commonListInfo.getArea());
                intent.putExtra("type", type);
                intent.putExtra("price", commonListInfo.getPrice());
                intent.putExtra("lever",commonListInfo.getLever());
                intent.putExtra("address",commonListInfo.getAddress());
                intent.putExtra("dtype",commonListInfo.getDtype());
                if (sellerInfo.getSellerType().equals("个人")) {
                    intent.putExtra("name", commonListInfo.getTruename());
                } else {
                    intent.putExtra("name", commonListInfo.getCompany());
                }
                startActivity(intent);
                break;
            case 7:
                // Like case 6, without the area and price extras.
                intent = new Intent(BaseQuoteAndCollect.this, PurSerQuote.class);
                intent.putExtra("siteId", siteId);
                intent.putExtra("userId", userid);
                intent.putExtra("id", id);
                intent.putExtra("title", commonListInfo.getTitle());
                intent.putExtra("num", commonListInfo.getNum() + "");
                intent.putExtra("purType", "询价");
                intent.putExtra("index", 1);
                intent.putExtra("time", commonListInfo.getTime());
                intent.putExtra("maijiauser", commonListInfo.getMaijiauser());
                intent.putExtra("seller", sellerInfo.getSeller());
                intent.putExtra("tell", sellerInfo.getTel());
                intent.putExtra("head", sellerInfo.getHead());
                intent.putExtra("SellerType", sellerInfo.getSellerType());
                intent.putExtra("type", type);
                intent.putExtra("lever",commonListInfo.getLever());
                intent.putExtra("address",commonListInfo.getAddress());
                intent.putExtra("dtype",commonListInfo.getDtype());
                if (sellerInfo.getSellerType().equals("个人")) {
                    intent.putExtra("name", commonListInfo.getTruename());
                } else {
                    intent.putExtra("name", commonListInfo.getCompany());
                }
                startActivity(intent);
                break;
            case 8:
                // Ticket items open TicketQuote with num fixed at "1" and the two cities from
                // ticketInfo.
                intent = new Intent(BaseQuoteAndCollect.this, TicketQuote.class);
                intent.putExtra("siteId", siteId);
                intent.putExtra("userId", userid);
                intent.putExtra("id", id);
                intent.putExtra("title", ticketInfo.getTitle());
                intent.putExtra("num", "1");
                intent.putExtra("purType", "询价");
                intent.putExtra("index", 1);
                intent.putExtra("ccity", ticketInfo.getCcity());
                intent.putExtra("mcity", ticketInfo.getMcity());
                intent.putExtra("time", ticketInfo.getTime());
                intent.putExtra("maijiauser", ticketInfo.getMaijiauser());
                intent.putExtra("seller", sellerInfo.getSeller());
                intent.putExtra("tell", sellerInfo.getTel());
                intent.putExtra("head", sellerInfo.getHead());
                intent.putExtra("SellerType", sellerInfo.getSellerType());
                intent.putExtra("type", type);
                intent.putExtra("lever",ticketInfo.getLever());
                intent.putExtra("address",ticketInfo.getAddress());
                if (sellerInfo.getSellerType().equals("个人")) {
                    intent.putExtra("name", ticketInfo.getTruename());
                } else {
                    intent.putExtra("name", ticketInfo.getCompany());
                }
                startActivity(intent);
                break;
            case 9:
                // Travel items use PurSerQuote with num fixed at "1" and the price, address and
                // dtype from travelInfo.
                intent = new Intent(BaseQuoteAndCollect.this, PurSerQuote.class);
                intent.putExtra("siteId", siteId);
                intent.putExtra("userId", userid);
                intent.putExtra("id", id);
                intent.putExtra("title", travelInfo.getTitle());
                intent.putExtra("num", "1");
                intent.putExtra("purType", "询价");
                intent.putExtra("index", 1);
                intent.putExtra("price", travelInfo.getPrice());
                intent.putExtra("time", travelInfo.getTime());
                intent.putExtra("maijiauser", travelInfo.getMaijiauser());
                intent.putExtra("seller", sellerInfo.getSeller());
                intent.putExtra("tell", sellerInfo.getTel());
                intent.putExtra("head", sellerInfo.getHead());
                intent.putExtra("SellerType", sellerInfo.getSellerType());
                intent.putExtra("type", type);
                intent.putExtra("address",travelInfo.getAddress());
                intent.putExtra("dtype",travelInfo.getDtype());
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * The int parameter type hides the String field type inside this method. The unit comes from
     * type: 1 takes info's unit, 3 is "间", 4 is "张", and anything else is "次". The last
     * constructor argument comes from index: info.getNum() parsed as an Integer for index 1 (a
     * non-numeric num throws NumberFormatException), hotel days for index 5, and 1 otherwise. For
     * example, index 5 gives type 3, unit "间" and the value of getDays().
     */
    private void popupBuyDialog(int type) {
        String unit = "";
        if (type == 1) {
            unit = info.getUnit();
        } else if (type == 3) {
            unit = "间";
        } else if (type == 4) {
            unit = "张";
        } else {
            unit = "次";
        }
        switch (index) {
            case 1:
                storeDialog = new QuoteBottomDialog(BaseQuoteAndCollect.this, R.style.PopupDialog, unit, type,
                        Integer.valueOf(info.getNum()));
                break;
            case 5:
                storeDialog = new QuoteBottomDialog(BaseQuoteAndCollect.this, R.style.PopupDialog, unit, type,
                        hotelInfo.getDays());
                break;
            default:
                storeDialog = new QuoteBottomDialog(BaseQuoteAndCollect.this, R.style.PopupDialog, unit, type, 1);
                break;
        }

        // Shown as a cancelable sheet anchored at the bottom, stretched to full width with height
        // fitting its content; the listener routes the buttons to close(), quote() and detail().
        storeDialog.setCancelable(true);
        storeDialog.getWindow().setWindowAnimations(R.style.mystyle); // 添加动画
        storeDialog.getWindow().setGravity(Gravity.BOTTOM);
        storeDialog.show();
        storeDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        storeDialog.setOnClickDialogListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void addressTips() {
        Dialog alertDialog = new AlertDialog.Builder(BaseQuoteAndCollect.this, 5)
                .setPositiveButton("添加", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        intent = new Intent(BaseQuoteAndCollect.this, AddressAdd.class);
                        startActivity(intent);
                    }
                }).setMessage("您还没设置默认地址，请添加").create();
        alertDialog.show();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // The reply list must hold at least three entries, and the first two must be
                    // integer strings, or parseInt and get throw here.
                    state = Integer.parseInt(datas.get(0));
                    ispay = Integer.parseInt(datas.get(1));
                    baozheng = datas.get(2);
                    System.out.println("报价的状态为：" + state);
                    // Quiet mode only writes the phone number when state is 1, then clears the
                    // flag; states other than 1 produce no output in this mode.
                    if (isShowTel) {
                        if (state == 1) {
                            if (mTel != null) mTel.setText(tel);
                        }
                        isShowTel = false;
                    } else {
                        // For hotel (5) and ticket (8) items, the seller's phone is shown; for
                        // every index, tel takes the seller's number and the user is told the
                        // quote already exists.
                        if (state == 0) {
                            if (index == 5 || index == 8) {
                                if (mTel != null) mTel.setText(sellerInfo.getTel());
                            }
                            tel = sellerInfo.getTel();
                            ToastUtil.showMsg(BaseQuoteAndCollect.this, "已报价,请不要重复报价");
                        } else

                            if (state == 1) {
                                // isShowTel is always false on this branch, so these inner checks
                                // always pass.
                                if (!isShowTel) {
                                    if (index == 5 || index == 8) {
                                        if (mTel != null) mTel.setText(sellerInfo.getTel());
                                    }
                                    ToastUtil.showMsg(BaseQuoteAndCollect.this, "已报价,请不要重复报价");
                                }
                            } else if (state == 2) {
                                if (!isShowTel) {
                                    // Resume pages skip the deposit checks: an unpaid result
                                    // (ispay 0) opens the PayWangbi popup under view, and a paid
                                    // one only sets isShow.
                                    if ("简历详情".equals(type)) {
                                        if (ispay == 0) {
                                            PayWangbi payWangbi = new PayWangbi(BaseQuoteAndCollect.this, sellerInfo.getPayNum(),
                                                    siteId, id, userid);
                                            payWangbi.showAsDropDownp1(view);
                                        } else {
                                            isShow = true;
                                        }
                                    } else {
                                        // The deposit must be present and not the text "null"
                                        // before it is parsed; otherwise the user gets the same
                                        // deposit prompt as below.
                                        if (!TextUtils.isEmpty(baozheng) && !baozheng.equals("null")) {
                                            // For personal accounts (isPer 1), a deposit below 300
                                            // shows a refusal dialog; 300 or more goes on to
                                            // enter().
                                            if (isPer == 1) {
                                                if (Integer.parseInt(baozheng) < 300) {
                                                    AlertDialog al = new AlertDialog.Builder(BaseQuoteAndCollect.this).create();
                                                    al.setTitle("温馨提示");
                                                    al.setMessage("个人账号不能报价，请注册企业账号");
                                                    al.show();
                                                } else {
                                                    enter();
                                                }
                                            } else {
                                                // For other accounts, a deposit below 300 shows a
                                                // LoadingDialog whose cancel button opens Security;
                                                // confirm only closes it.
                                                if (Integer.parseInt(baozheng) < 300) {
                                                    final LoadingDialog mDialog = new LoadingDialog(BaseQuoteAndCollect.this,
                                                            R.style.LoadingDialog, true);
                                                    mDialog.show();
                                                    mDialog.setClicklistener(new LoadingDialog.ClickListenerInterface() {

                                                        @Override
                                                        public void doConfirm() {
                                                            mDialog.dismiss();
                                                        }
                                                        @Override
                                                        public void doCancel() {
                                                            mDialog.dismiss();
                                                            intent = new Intent(BaseQuoteAndCollect.this, Security.class);
                                                            startActivity(intent);
                                                        }
                                                    });
                                                } else {
                                                    // With enough deposit, the quote dialog opens only
                                                    // when the seller's pay value is "0" or "2"; any
                                                    // other value does nothing.
                                                    if ("0".equals(sellerInfo.getPayNum())) {
                                                        enter();
                                                    } else if ("2".equals(sellerInfo.getPayNum())) {
                                                        enter();
                                                    }
                                                }
                                            }
                                        } else {
                                            // Same prompt as the low-deposit case, used when the
                                            // deposit value is missing.
                                            final LoadingDialog mDialog = new LoadingDialog(BaseQuoteAndCollect.this,
                                                    R.style.LoadingDialog, true);
                                            mDialog.show();
                                            mDialog.setClicklistener(new LoadingDialog.ClickListenerInterface() {

                                                @Override
                                                public void doConfirm() {
                                                    mDialog.dismiss();
                                                }
                                                @Override
                                                public void doCancel() {
                                                    mDialog.dismiss();
                                                    intent = new Intent(BaseQuoteAndCollect.this, Security.class);
                                                    startActivity(intent);
                                                }
                                            });
                                        }
                                    }
                                }

                            } else if (state == 3) {
                                // State 3 shows a toast saying the request has been adopted, and
                                // no quote dialog opens.
                                ToastUtil.showMsg(BaseQuoteAndCollect.this, "需求已被采纳");
                            }
                    }
                    break;
                case 103:
                    // Codes 103 to 105 only show a toast; 105 is also posted by the tasks when the
                    // reply is the literal "error".
                    ToastUtil.showMsg(BaseQuoteAndCollect.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(BaseQuoteAndCollect.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(BaseQuoteAndCollect.this, "获取数据异常");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends an add-to-favourites request for siteId, id and userid. names and values are parallel
     * lists, so each name is paired with the value at the same index and the two must be added in
     * the same order.
     */
    class CollectAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... arg0) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("addshoucang");
            names.add("siteid");
            values.add(siteId + "");
            names.add("id");
            values.add(id + "");
            names.add("userid");
            values.add(userid + "");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            Log.e("收藏信息", result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(BaseQuoteAndCollect.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(result, handler);
                    if (msg.equals("succeed")) {
                        ToastUtil.showMsg(BaseQuoteAndCollect.this, "收藏成功");
                    } else {
                        ToastUtil.showMsg(BaseQuoteAndCollect.this, msg);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is shown before the request and cancelled in onPostExecute.
            dialog.show();
        }

    }

    /**
     * 报价是否支付信息
     *
     */
    class IsBaoJiaAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... arg0) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("checkbaojia");
            names.add("siteid");
            values.add(siteId + "");
            System.out.println(siteId + "->");
            names.add("userid");
            values.add(userid + "");
            System.out.println(userid + "->");
            names.add("id");
            values.add(id + "");
            System.out.println(id + "->");
            names.add("back");
            values.add("json");
            String data = HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", names, values);
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的是否报价信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(BaseQuoteAndCollect.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(result, handler);
                    if (msg.equals("succeed")) {
                        JsonTools.getIsBaoJiaData(JsonTools.getData(result, handler), handler, datas);
                    } else {
                        ToastUtil.showMsg(BaseQuoteAndCollect.this, msg);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // In show-tel mode the check runs without the spinner; onPostExecute only cancels the
            // spinner when it is showing, so both modes end cleanly.
            if (!isShowTel) {
                dialog.show();
            }
        }

    }

    /**
     * 提交报价
     *
     */
    class PurchaseQuoteAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... arg0) {
            String data = "";
            if (index == 1 || index == 2 || index == 3 || index == 4 || index == 6 || index == 7 || index == 9) {
                if (!TextUtils.isEmpty(hongbao)){
                    data = MyHttpConnect.PurSerQuotePublish(siteId, userid, id, mPrice, mOther, "", "", "30",
                            Const.vAddress, Const.vContact, Const.vTel, null,pictureUrlList,hongbao,mNum,null);
                }else {
                    data = MyHttpConnect.PurSerQuotePublish(siteId, userid, id, mPrice, mOther, "", "", "30",
                            Const.vAddress, Const.vContact, Const.vTel, null,pictureUrlList,mNum,null);
                }
            } else if (index == 5) {
                if (!TextUtils.isEmpty(hongbao)) {
                    data = MyHttpConnect.HotelQuotePublish(siteId, id, userid, mPrice, mNum, "", "30", Const.vAddress, Const.vContact,
                            Const.vTel,null,pictureUrlList,hongbao);
                }else {
                    data = MyHttpConnect.HotelQuotePublish(siteId, id, userid, mPrice, mNum, "", "30", Const.vAddress, Const.vContact,
                            Const.vTel,null,pictureUrlList);
                }
            }else if (index == 8) {
                if (!TextUtils.isEmpty(hongbao)) {
                    data = MyHttpConnect.TicketQuotePublish(siteId, userid, id, mPrice, mOther, mNum, "", "", "30",
                            Const.vAddress, Const.vContact, Const.vTel, null,pictureUrlList,hongbao,null);
                }else {
                    data = MyHttpConnect.TicketQuotePublish(siteId, userid, id, mPrice, mOther, mNum, "", "", "30",
                            Const.vAddress, Const.vContact, Const.vTel, null,null,pictureUrlList);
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
            System.out.println("报价的采购或者服务的信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(BaseQuoteAndCollect.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(result, handler);
                    if (msg.equals("succeed")) {
                        ToastUtil.showMsg(BaseQuoteAndCollect.this, "报价成功");
                    } else {
                        ToastUtil.showMsg(BaseQuoteAndCollect.this, msg);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * Only runs from quote() after the address check; when offline, the entered values stay
     * stored, but nothing is sent or retried.
     */
    private void getData() {
        if (NetStates.isNetworkConnected(BaseQuoteAndCollect.this)) {
            new PurchaseQuoteAsyncTask().execute();
        } else {
            ToastUtil.showMsg(BaseQuoteAndCollect.this, "网络连接不可用");
        }
    }
}
