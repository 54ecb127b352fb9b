package com.belritia.util;

import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.BankInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.EvaluateInfo;
import com.belritia.entity.OrderInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts server JSON text into entity objects and reports the outcome to the caller's Handler as
 * empty messages. 102 means a whole list parsed, 103 a JSONException, 104 text exactly "[]" or
 * "{}", and 105 null or empty text. 106 is sent only by getBankCarInfo on success. Each field is
 * read only when present and non-null, so an absent key leaves the local default in place.
 */
public class JsonTools {

    /**
     * Parses an array of evaluation objects into dataList, clearing it first so a reload replaces
     * the old entries rather than appending to them. Each entry carries its own product list,
     * which is never null but may be empty.
     */
    public static void getEvaluateList(String result, Handler handler, ArrayList<EvaluateInfo> dataList) {
        if (dataList != null) {
            dataList.clear();
        }
        // TextUtils.isEmpty treats null and "" alike, so both end in 105.
        if (!TextUtils.isEmpty(result)) {
            // Only the exact text "[]" counts as empty. "[ ]" or text with surrounding whitespace
            // parses as an empty array and sends 102 with an empty list instead of 104.
            if (!result.equals("[]")) {
                try {
                    // A JSONException anywhere, including one from a single bad entry, jumps to
                    // 103, but the entries already added stay in dataList.
                    JSONArray jArray = new JSONArray(result);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jData = jArray.getJSONObject(i);
                        String serscore = null;
                        String type = null;
                        String comment = null;
                        String tradeno = null;
                        String time = null;
                        String username = null;
                        // -1 stands for an absent status2, so a missing value can be told apart
                        // from any status the server sends.
                        int status2 = -1;
                        String userId = null;
                        ArrayList<EvaluateInfo> productList = new ArrayList<EvaluateInfo>();


                        // isNull is true both for a missing key and for an explicit JSON null, so
                        // getString is only reached for a present value. A numeric value comes
                        // back in its string form.
                        if (!jData.isNull("serscore")) {
                            serscore = jData.getString("serscore");
                        }
                        if (!jData.isNull("type")) {
                            type = jData.getString("type");
                        }
                        if (!jData.isNull("comment")) {
                            comment = jData.getString("comment");
                        }
                        if (!jData.isNull("time")) {
                            time = jData.getString("time");
                        }
                        if (!jData.isNull("tradeno")) {
                            tradeno = jData.getString("tradeno");
                        }
                        if (!jData.isNull("username")) {
                            username = jData.getString("username");
                        }
                        if (!jData.isNull("status2")) {
                            // getInt throws for a value that isn't numeric, and that fails the
                            // whole response with 103, not just this entry.
                            status2 = jData.getInt("status2");
                        }
                        if (!jData.isNull("userid")) {
                            userId = jData.getString("userid");
                        }
                        if (!jData.isNull("product")) {
                            // Reading the value as a string and reparsing it handles both a nested
                            // array and an array sent as a JSON string. An empty array yields the
                            // text "[]" and is skipped, which leaves productList empty rather than
                            // null.
                            String product = jData.getString("product");
                            if (!product.equals("[]")) {
                                JSONArray pArray = new JSONArray(product);
                                productList.clear();
                                for (int j = 0; j < pArray.length(); j++) {
                                    JSONObject pObject = pArray.getJSONObject(j);
                                    String thumb = null;
                                    String pTitle = null;
                                    String pTradeno = null;
                                    if (!pObject.isNull("thumb")) {
                                        thumb = pObject.getString("thumb");
                                    }
                                    if (!pObject.isNull("title")) {
                                        pTitle = pObject.getString("title");
                                    }
                                    if (!pObject.isNull("trade_no")) {
                                        pTradeno = pObject.getString("trade_no");
                                    }
                                    // Products use the three-argument EvaluateInfo constructor
                                    // (thumb, title, trade_no). The outer entry uses the longer
                                    // one.
                                    EvaluateInfo pInfo = new EvaluateInfo(thumb,
                                            pTitle, pTradeno);
                                    productList.add(pInfo);
                                }
                            }
                        }
                        EvaluateInfo info = new EvaluateInfo(serscore, type,
                                comment, tradeno, time, productList, username,
                                status2, userId);
                        dataList.add(info);
                    }
                    // 102 is sent only after every entry parsed, so the handler never sees a
                    // partly filled list reported as success.
                    handler.sendEmptyMessage(102);
                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            } else {
                handler.sendEmptyMessage(104);
            }
        } else {
            handler.sendEmptyMessage(105);
        }

    }


    /**
     * 解析退货信息列表
     * @param result
     * @param handler
     * @param dataList
     */
    public static void getRefundList(String result, Handler handler, ArrayList<EvaluateInfo> dataList) {
        // Same contract as getEvaluateList, but for refund entries: dataList is cleared first and
        // then filled, and the status codes are the same.
        if (dataList != null) {
            dataList.clear();
        }
        if (!TextUtils.isEmpty(result)) {
            if (!result.equals("[]")) {
                try {
                    JSONArray jArray = new JSONArray(result);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jData = jArray.getJSONObject(i);
                        String tradeno = null;
                        String refundCost = null;
                        String cost = null;
                        String carrier = null;
                        String expressno = null;
                        String reason = null;
                        String refundnum = null;
                        String status = null;
                        int status2 = -1;
                        String receive = null;
                        String refund = null;
                        String applyTime = null;
                        String applyTiming = null;
                        String nowTime = null;
                        String updateTime = null;
                        String sendTime = null;
                        String mobile = null;
                        String company = null;
                        String userName = null;
                        String trueName = null;
                        String expound = null;
                        String excost = null;
                        String sellerid = null;
                        String buyerid = null;
                        String userId = null;
                        String refundShipper = null;
                        String refunditemid = null;
                        // productList is never null here, even when the product key is absent.
                        ArrayList<EvaluateInfo> productList = new ArrayList<EvaluateInfo>();
                        ArrayList<String> phototUrlList = new ArrayList<String>();

                        if (!jData.isNull("tradeno")) {
                            tradeno = jData.getString("tradeno");
                        }
                        if (!jData.isNull("refundcost")) {
                            refundCost = jData.getString("refundcost");
                        }
                        if (!jData.isNull("cost")) {
                            cost = jData.getString("cost");
                        }
                        if (!jData.isNull("refundshipper")) {
                            refundShipper = jData.getString("refundshipper");
                        }
                        // This list response supplies the carrier under "refundcarrier" and the
                        // tracking number under "expressno". getRefundData reads "carrier" and
                        // "refundexpressno" instead, so a key change must be made in each parser
                        // separately.
                        if (!jData.isNull("refundcarrier")) {
                            carrier = jData.getString("refundcarrier");
                        }
                        if (!jData.isNull("expressno")) {
                            expressno = jData.getString("expressno");
                        }
                        if (!jData.isNull("reason")) {
                            reason = jData.getString("reason");
                        }
                        if (!jData.isNull("refundnum")) {
                            refundnum = jData.getString("refundnum");
                        }
                        if (!jData.isNull("status")) {
                            status = jData.getString("status");
                        }
                        if (!jData.isNull("status2")) {
                            status2 = jData.getInt("status2");
                        }
                        if (!jData.isNull("receive")) {
                            receive = jData.getString("receive");
                        }
                        if (!jData.isNull("refund")) {
                            refund = jData.getString("refund");
                        }
                        if (!jData.isNull("applytime")) {
                            applyTime = jData.getString("applytime");
                        }
                        if (!jData.isNull("nowtime")) {
                            nowTime = jData.getString("nowtime");
                        }
                        if (!jData.isNull("applytiming")) {
                            applyTiming = jData.getString("applytiming");
                        }
                        if (!jData.isNull("updatetime")) {
                            updateTime = jData.getString("updatetime");
                        }
                        if (!jData.isNull("sendtime")) {
                            sendTime = jData.getString("sendtime");
                        }
                        if (!jData.isNull("mobile")) {
                            mobile = jData.getString("mobile");
                        }
                        if (!jData.isNull("company")) {
                            company = jData.getString("company");
                        }
                        if (!jData.isNull("username")) {
                            userName = jData.getString("username");
                        }
                        if (!jData.isNull("truename")) {
                            trueName = jData.getString("truename");
                        }
                        if (!jData.isNull("expound")) {
                            expound = jData.getString("expound");
                        }
                        if (!jData.isNull("excost")) {
                            excost = jData.getString("excost");
                        }
                        if (!jData.isNull("sellerid")) {
                            sellerid = jData.getString("sellerid");
                        }
                        if (!jData.isNull("buyerid")) {
                            buyerid = jData.getString("buyerid");
                        }
                        if (!jData.isNull("userid")) {
                            userId = jData.getString("userid");
                        }
                        if (!jData.isNull("refunditemid")) {
                            refunditemid = jData.getString("refunditemid");
                        }
                        if (!jData.isNull("product")) {
                            String product = jData.getString("product");
                            if (!product.equals("[]")) {
                                JSONArray pArray = new JSONArray(product);
                                productList.clear();
                                for (int j = 0; j < pArray.length(); j++) {
                                    JSONObject pObject = pArray.getJSONObject(j);
                                    String thumb = null;
                                    String pTitle = null;
                                    String pTradeno = null;
                                    if (!pObject.isNull("thumb")) {
                                        thumb = pObject.getString("thumb");
                                    }
                                    if (!pObject.isNull("title")) {
                                        pTitle = pObject.getString("title");
                                    }
                                    if (!pObject.isNull("trade_no")) {
                                        pTradeno = pObject.getString("trade_no");
                                    }
                                    EvaluateInfo pInfo = new EvaluateInfo(thumb,
                                            pTitle, pTradeno);
                                    productList.add(pInfo);
                                }
                            }
                        }
                        // photos becomes null when the key is absent or null, and an empty list
                        // when it is "[]". Callers must therefore check for null, unlike
                        // productList.
                        if (!jData.isNull("photos")) {
                            String phototUrls = jData.getString("photos");
                            // Each element is taken with getString, so non-string elements are
                            // kept in their string form.
                            JSONArray pArray = new JSONArray(phototUrls);
                            for (int j = 0; j < pArray.length(); j++) {
                                String itemData = pArray.getString(j);
                                phototUrlList.add(itemData);
                            }
                        } else {
                            phototUrlList = null;
                        }
                        // Argument order must match the 29-parameter EvaluateInfo constructor.
                        // Most neighbouring arguments are Strings, so a swap still compiles.
                        // nowTime and applyTiming come last, away from applyTime.
                        EvaluateInfo info = new EvaluateInfo(tradeno, refundCost,
                                cost, carrier, expressno, reason, refundnum, status,
                                status2, receive, refund, applyTime, updateTime,
                                sendTime, mobile, company, userName, trueName,
                                productList, expound, excost, phototUrlList,
                                sellerid, buyerid, userId, refundShipper, refunditemid, nowTime, applyTiming);
                        dataList.add(info);
                    }
                    handler.sendEmptyMessage(102);
                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            } else {
                handler.sendEmptyMessage(104);
            }
        } else {
            handler.sendEmptyMessage(105);
        }

    }

    /**
     * 解析单个退货信息
     * @param result
     * @param handler
     * @return
     */
    public static EvaluateInfo getRefundData(String result, Handler handler) {
        // Parses one refund object and returns it. On success no message is sent, so callers rely
        // on the return value. After sending 103, 104 or 105 it returns null.
        EvaluateInfo info = null;
        if (!TextUtils.isEmpty(result)) {
            // The empty check here is the exact text "{}". An empty object with whitespace parses
            // and returns an entry holding only defaults.
            if (!result.equals("{}")) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    String tradeno = null;
                    String refundCost = null;
                    String cost = null;
                    String carrier = null;
                    String expressno = null;
                    String refundShipper = null;
                    String reason = null;
                    String refundnum = null;
                    String status = null;
                    int status2 = -1;
                    String receive = null;
                    String refund = null;
                    String applyTime = null;
                    String applyTiming = null;
                    String nowTime = null;
                    String updateTime = null;
                    String sendTime = null;
                    String mobile = null;
                    String company = null;
                    String userName = null;
                    String trueName = null;
                    String expound = null;
                    String excost = null;
                    ArrayList<EvaluateInfo> productList = new ArrayList<EvaluateInfo>();
                    // This starts as null and is created only when photos is present, matching the
                    // list parser's rule of null when the key is absent.
                    ArrayList<String> phototUrlList = null;
                    String userId = null;
                    String sellerid = null;
                    String buyerid = null;
                    String refunditemid = null;

                    if (!jObject.isNull("tradeno")) {
                        tradeno = jObject.getString("tradeno");
                    }
                    if (!jObject.isNull("refundcost")) {
                        refundCost = jObject.getString("refundcost");
                    }
                    if (!jObject.isNull("cost")) {
                        cost = jObject.getString("cost");
                    }
                    // The single-refund response uses "carrier" and "refundexpressno" for the
                    // fields that getRefundList reads as "refundcarrier" and "expressno".
                    if (!jObject.isNull("carrier")) {
                        carrier = jObject.getString("carrier");
                    }
                    if (!jObject.isNull("refundexpressno")) {
                        expressno = jObject.getString("refundexpressno");
                    }
                    if (!jObject.isNull("refundshipper")) {
                        refundShipper = jObject.getString("refundshipper");
                    }
                    if (!jObject.isNull("reason")) {
                        reason = jObject.getString("reason");
                    }
                    if (!jObject.isNull("refundnum")) {
                        refundnum = jObject.getString("refundnum");
                    }
                    if (!jObject.isNull("status")) {
                        status = jObject.getString("status");
                    }
                    if (!jObject.isNull("status2")) {
                        // As in the list parsers, a non-numeric status2 throws and turns the whole
                        // call into 103 with a null result.
                        status2 = jObject.getInt("status2");
                    }
                    if (!jObject.isNull("receive")) {
                        receive = jObject.getString("receive");
                    }
                    if (!jObject.isNull("refund")) {
                        refund = jObject.getString("refund");
                    }
                    if (!jObject.isNull("updatetime")) {
                        updateTime = jObject.getString("updatetime");
                    }
                    if (!jObject.isNull("sendtime")) {
                        sendTime = jObject.getString("sendtime");
                    }
                    if (!jObject.isNull("applytime")) {
                        applyTime = jObject.getString("applytime");
                    }
                    if (!jObject.isNull("applytiming")) {
                        applyTiming = jObject.getString("applytiming");
                    }
                    if (!jObject.isNull("nowtime")) {
                        nowTime = jObject.getString("nowtime");
                    }
                    if (!jObject.isNull("mobile")) {
                        mobile = jObject.getString("mobile");
                    }
                    if (!jObject.isNull("company")) {
                        company = jObject.getString("company");
                    }
                    if (!jObject.isNull("username")) {
                        userName = jObject.getString("username");
                    }
                    if (!jObject.isNull("truename")) {
                        trueName = jObject.getString("truename");
                    }
                    if (!jObject.isNull("expound")) {
                        expound = jObject.getString("expound");
                    }
                    if (!jObject.isNull("excost")) {
                        excost = jObject.getString("excost");
                    }
                    if (!jObject.isNull("sellerid")) {
                        sellerid = jObject.getString("sellerid");
                    }
                    if (!jObject.isNull("buyerid")) {
                        buyerid = jObject.getString("buyerid");
                    }
                    if (!jObject.isNull("userid")) {
                        userId = jObject.getString("userid");
                    }
                    if (!jObject.isNull("refunditemid")) {
                        refunditemid = jObject.getString("refunditemid");
                    }
                    if (!jObject.isNull("product")) {
                        String product = jObject.getString("product");
                        if (!product.equals("[]")) {
                            JSONArray pArray = new JSONArray(product);
                            productList.clear();
                            for (int i = 0; i < pArray.length(); i++) {
                                JSONObject pObject = pArray.getJSONObject(i);
                                String thumb = null;
                                String pTitle = null;
                                String pTradeno = null;
                                if (!pObject.isNull("thumb")) {
                                    thumb = pObject.getString("thumb");
                                }
                                if (!pObject.isNull("title")) {
                                    pTitle = pObject.getString("title");
                                }
                                if (!pObject.isNull("trade_no")) {
                                    pTradeno = pObject.getString("trade_no");
                                }
                                EvaluateInfo pInfo = new EvaluateInfo(thumb,
                                        pTitle, pTradeno);
                                productList.add(pInfo);
                            }
                        }
                    }
                    if (!jObject.isNull("photos")) {
                        String phototUrls = jObject.getString("photos");
                        phototUrlList = new ArrayList<String>();
                        JSONArray pArray = new JSONArray(phototUrls);
                        for (int i = 0; i < pArray.length(); i++) {
                            String itemData = pArray.getString(i);
                            phototUrlList.add(itemData);
                        }
                    }
                    // This is reached only when every read succeeded, so an exception always
                    // leaves info null. The argument order is the same as in getRefundList.
                    info = new EvaluateInfo(tradeno, refundCost, cost, carrier,
                            expressno, reason, refundnum, status, status2,
                            receive, refund, applyTime, updateTime,
                            sendTime, mobile, company, userName, trueName,
                            productList, expound, excost, phototUrlList,
                            sellerid, buyerid, userId, refundShipper, refunditemid, nowTime, applyTiming);
                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            } else {
                handler.sendEmptyMessage(104);
            }

        } else {
            handler.sendEmptyMessage(105);
        }
        return info;
    }

    /**
     * 解析单个评价信息
     * @param result
     * @param handler
     * @return
     */
    public static EvaluateInfo getEvaluateData(String result, Handler handler) {
        // Parses one evaluation object. Like getRefundData, it sends no success message and
        // returns null after 103, 104 or 105.
        EvaluateInfo info = null;
        if (!TextUtils.isEmpty(result)) {
            if (!result.equals("{}")) {
                try {
                    JSONObject jData = new JSONObject(result);
                    String serscore = null;
                    String type = null;
                    String comment = null;
                    String tradeno = null;
                    String time = null;
                    String userName = null;
                    int status2 = -1;
                    String userId = null;
                    // productList is never null, even when the product key is absent or "[]".
                    ArrayList<EvaluateInfo> productList = new ArrayList<EvaluateInfo>();


                    if (!jData.isNull("serscore")) {
                        serscore = jData.getString("serscore");
                    }
                    if (!jData.isNull("type")) {
                        type = jData.getString("type");
                    }
                    if (!jData.isNull("comment")) {
                        comment = jData.getString("comment");
                    }
                    if (!jData.isNull("time")) {
                        time = jData.getString("time");
                    }
                    if (!jData.isNull("tradeno")) {
                        tradeno = jData.getString("tradeno");
                    }
                    if (!jData.isNull("username")) {
                        userName = jData.getString("username");
                    }
                    if (!jData.isNull("status2")) {
                        status2 = jData.getInt("status2");
                    }
                    if (!jData.isNull("userid")) {
                        userId = jData.getString("userid");
                    }
                    if (!jData.isNull("product")) {
                        String product = jData.getString("product");
                        if (!product.equals("[]")) {
                            JSONArray pArray = new JSONArray(product);
                            productList.clear();
                            for (int j = 0; j < pArray.length(); j++) {
                                JSONObject pObject = pArray.getJSONObject(j);
                                String thumb = null;
                                String pTitle = null;
                                String pTradeno = null;
                                if (!pObject.isNull("thumb")) {
                                    thumb = pObject.getString("thumb");
                                }
                                if (!pObject.isNull("title")) {
                                    pTitle = pObject.getString("title");
                                }
                                if (!pObject.isNull("trade_no")) {
                                    pTradeno = pObject.getString("trade_no");
                                }
                                EvaluateInfo pInfo = new EvaluateInfo(thumb,
                                        pTitle, pTradeno);
                                productList.add(pInfo);
                            }
                        }
                    }
                    // The argument order matches the nine-parameter constructor used in
                    // getEvaluateList; username comes after productList.
                    info = new EvaluateInfo(serscore, type,
                            comment, tradeno, time, productList, userName,
                            status2, userId);
                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }

            } else {
                handler.sendEmptyMessage(104);
            }
        } else {
            handler.sendEmptyMessage(105);
        }
        return info;
    }

    /**
     * 解析订单查询列表
     * @param result
     * @param handler
     * @param dataList
     */
    public static void getOrderSearchList(String result, Handler handler, ArrayList<OrderInfo> dataList) {

        // Unlike the evaluate and refund parsers, this does not clear dataList, so results are
        // appended to whatever the list already holds. A caller wanting a fresh list must clear it
        // first.
        if (!TextUtils.isEmpty(result)) {
            if (!result.equals("[]")) {
                try {
                    JSONArray jArray = new JSONArray(result);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jData = jArray.getJSONObject(i);
                        String num = null;
                        String catName = null;
                        String moduleid = null;
                        // -1 stands for an absent siteid.
                        int siteid = -1;
                        String ordertype = null;

                        if (!jData.isNull("num")) {
                            num = jData.getString("num");
                        }
                        if (!jData.isNull("catname")) {
                            catName = jData.getString("catname");
                        }
                        if (!jData.isNull("moduleid")) {
                            moduleid = jData.getString("moduleid");
                        }
                        if (!jData.isNull("siteid")) {
                            siteid = jData.getInt("siteid");
                        }
                        if (!jData.isNull("ordertype")) {
                            ordertype = jData.getString("ordertype");
                        }
                        // Argument order is num, catName, moduleid, siteid, ordertype.
                        OrderInfo info = new OrderInfo(num, catName, moduleid, siteid, ordertype);
                        dataList.add(info);
                    }
                    handler.sendEmptyMessage(102);
                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            } else {
                handler.sendEmptyMessage(104);
            }
        } else {
            handler.sendEmptyMessage(105);
        }
    }

    /**
     * 解析银行卡列表
     * @param result
     * @param handler
     * @param dataList
     */
    public static void getBankCarList(String result, Handler handler, ArrayList<CommonListInfo> dataList) {
        // This also appends to dataList without clearing it. Entries parsed before a JSONException
        // remain in the list when 103 is sent.
        if (!TextUtils.isEmpty(result)) {
            if (!result.equals("[]")) {
                try {
                    JSONArray jArray = new JSONArray(result);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jData = jArray.getJSONObject(i);
                        // itemid defaults to 0 rather than -1 when absent, so an id of 0 can't be
                        // told apart from a missing one.
                        int itemid = 0;
                        String zhanghuname = null;
                        String bankname = null;
                        String cardtype = null;
                        String cardnum = null;
                        String logouRL = null;
                        if (!jData.isNull("itemid")) {
                            itemid = jData.getInt("itemid");
                        }
                        if (!jData.isNull("zhanghuname")) {
                            zhanghuname = jData.getString("zhanghuname");
                        }
                        if (!jData.isNull("bankname")) {
                            bankname = jData.getString("bankname");
                        }
                        if (!jData.isNull("cardtype")) {
                            cardtype = jData.getString("cardtype");
                        }
                        if (!jData.isNull("cardnum")) {
                            cardnum = jData.getString("cardnum");
                        }
                        if (!jData.isNull("logourl")) {
                            logouRL = jData.getString("logourl");
                        }
                        // The constructor order follows the read order: itemid, account name, bank
                        // name, card type, card number, logo URL.
                        CommonListInfo info = new CommonListInfo(itemid, zhanghuname, bankname, cardtype, cardnum, logouRL);
                        dataList.add(info);
                    }
                    handler.sendEmptyMessage(102);
                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            } else {
                handler.sendEmptyMessage(104);
            }
        } else {
            handler.sendEmptyMessage(105);
        }

    }

    /**
     * 解析银行卡基本信息
     * @param result
     * @param handler
     * @return
     */
    public static BankInfo getBankCarInfo(String result, Handler handler) {
        // Unlike the other single-object parsers, this sends 106 on success as well as returning
        // the BankInfo.
        BankInfo info = null;
        if (!TextUtils.isEmpty(result)) {
            if (!result.equals("{}")) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    String bankname = null;
                    String cardtype = null;
                    String cardprefixnum = null;
                    String banknum = null;
                    String logouRL = null;
                    String servicephone = null;
                    String bankurl = null;
                    if (!jObject.isNull("bankname")) {
                        bankname = jObject.getString("bankname");
                    }
                    if (!jObject.isNull("cardtype")) {
                        cardtype = jObject.getString("cardtype");
                    }
                    if (!jObject.isNull("cardprefixnum")) {
                        cardprefixnum = jObject.getString("cardprefixnum");
                    }
                    if (!jObject.isNull("banknum")) {
                        banknum = jObject.getString("banknum");
                    }
                    if (!jObject.isNull("logourl")) {
                        logouRL = jObject.getString("logourl");
                    }
                    if (!jObject.isNull("servicephone")) {
                        servicephone = jObject.getString("servicephone");
                    }
                    if (!jObject.isNull("bankurl")) {
                        bankurl = jObject.getString("bankurl");
                    }
                    // logouRL is passed third, ahead of cardprefixnum and banknum, which differs
                    // from the order the fields are read.
                    info = new BankInfo(bankname, cardtype, logouRL, cardprefixnum, banknum, servicephone, bankurl);
                    // 106 is sent only after the object is built, so one call never sends both 106
                    // and 103.
                    handler.sendEmptyMessage(106);
                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            } else {
                handler.sendEmptyMessage(104);
            }
        } else {
            handler.sendEmptyMessage(105);
        }
        return info;
    }

}
