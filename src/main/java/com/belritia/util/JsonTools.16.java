package com.belritia.util;

import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.OrderInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that turn server JSON text into entity lists and report the outcome to a Handler
 * as a message code.
 */
public class JsonTools {
    /**
     * Parses a JSON order list into OrderInfo objects and reports the result through the handler:
     * 102 on success, 103 on a parse error, 104 for an empty array and 105 for empty data.
     */
    public static void getOrderList(String jsonArray, Handler handler,
                                    ArrayList<OrderInfo> listData) {
        // The list is cleared before any early return, so on codes 104 and 105 the caller sees an
        // empty list rather than the previous results.
        if (listData != null) {
            listData.clear();
        }
        // Both null and "" land here with 105; only the literal text "[]" gets 104.
        if (TextUtils.isEmpty(jsonArray)) {
            handler.sendEmptyMessage(105);
            return;
        }
        // This is an exact text match. "[ ]" or "[]\n" skips this branch, parses to zero elements
        // and is reported as 102 with an empty list.
        if (jsonArray.equals("[]")) {
            handler.sendEmptyMessage(104);
            return;
        }
        // Any JSONException below ends the whole loop at once. It can come from malformed text, a
        // non-object element, or a value a typed getter cannot convert.
        try {
            // Text that is valid but not a JSON array, such as an object or the word "null",
            // throws here and yields 103.
            JSONArray array = new JSONArray(jsonArray);
            for (int i = 0; i < array.length(); i++) {
                // Every element must be a JSON object; a bare string or number in the array throws
                // here.
                JSONObject temp = array.getJSONObject(i);
                // All fields are declared inside the loop, so a key missing from one order never
                // carries over a value from the previous one.
                OrderInfo info = null;
                int id = 0;
                int itemId = 0;
                int pickupsId = 0;
                int siteId = 0;
                int sellerId = 0;
                int buyerId = 0;
                int redPackIsShow = 0;
                int isHasChange = 0;
                int orderId = 0;
                int gpaystatus = 0;
                int isStore = 0;
                int vCompany = 0;
                // These int fields default to -1 rather than 0, so a missing key stays
                // distinguishable from a 0 sent by the server.
                int status2 = -1;
                int pickupstatus = -1;
                // Unlike the other int flags, reacha defaults to 1 when isreachamount is absent or
                // null.
                int reacha = 1;
                int isexpress = -1;
                int expressStyle = -1;
                int dType = -1;
                String ivtime = null;
                String ivcode = null;
                String ivnum = null;
                String ivcompany = null;
                String ivbuycompany = null;
                String ivprice = null;
                String ivimg = null;
                String ivtype = null;
                String ivtitle = null;
                String ivname = null;
                String ivstatus = null;
                String company = null;// scompany
                String mcompany = null;
                String buyer = null;
                String seller = null;
                String susername = null;
                String dingNum = null;
                String thumb = null;
                String title = null;
                String num = null;
                String buyTel = null;
                String contacts = null;
                String cost = null;
                String bprice = null;// price
                String price = null;// baojia
                String reason = null;
                String otherprice = null;
                String retainage = null;// weikuan
                String insurance = null;
                String insprice = null;
                String insthumb = null;
                // When their keys are absent or null, these five strings (remark, buyRemark,
                // transactionNum, status, state) stay "", while every other string field stays
                // null.
                String remark = "";
                String buyRemark = "";
                String clstate = null;// deliverytype
                String redamount = null;
                String head = null;// sthumb
                String head1 = null;// mthumb
                String sellUser = null;// buyer
                String time = null;// updatetime
                String sendTime = null;// paytime
                String solverTime = null;// sendtime
                String buyTime = null;
                String receiptTime = null;
                String yongjin = null;
                String saddress = null;
                String address = null;
                String contact = null;// buyername
                String transactionNum = "";// jiaoyihao
                String message = null;// remark
                String status = "";
                String state = "";
                String tel = null;// smobile
                String shipper = null;
                String refundshipper = null;
                String logistics = null;
                String logisticsnum = null;
                String way = null;
                String dingjin = null;// earnest
                String gtype = null;
                String carrier = null;
                String expressno = null;
                String refundExpressno = null;
                String returnPrice = null;
                String sstore = null;
                String struename = null;
                String sgroupid = null;
                String bnicheng = null;
                String mgroupid = null;
                String module = null;
                String mailing = null;
                String refunditemid = null;
                String shouhuo = null;
                String goodscost = null;
                String pickuptime = null;
                String rushtime = null;
                String picktime = null;
                String qrtime = null;
                String freight = null;// fee
                ArrayList<String> orderPhotoUrls = new ArrayList<String>();

                // isNull is true both for a missing key and for an explicit JSON null, so either
                // leaves the default in place. getString turns numbers and booleans into their
                // text form, so "ivprice": 12.5 is stored as "12.5".
                if (!temp.isNull("ivimg")) {
                    ivimg = temp.getString("ivimg");
                }

                if (!temp.isNull("ivprice")) {
                    ivprice = temp.getString("ivprice");
                }

                if (!temp.isNull("ivbuycompany")) {
                    ivbuycompany = temp.getString("ivbuycompany");
                }

                if (!temp.isNull("ivcompany")) {
                    ivcompany = temp.getString("ivcompany");
                }

                if (!temp.isNull("ivnum")) {
                    ivnum = temp.getString("ivnum");
                }

                if (!temp.isNull("ivcode")) {
                    ivcode = temp.getString("ivcode");
                }

                if (!temp.isNull("ivtime")) {
                    ivtime = temp.getString("ivtime");
                }

                if (!temp.isNull("ivtype")) {
                    ivtype = temp.getString("ivtype");
                }

                if (!temp.isNull("ivtitle")) {
                    ivtitle = temp.getString("ivtitle");
                }

                if (!temp.isNull("ivname")) {
                    ivname = temp.getString("ivname");
                }

                if (!temp.isNull("ivstatus")) {
                    ivstatus = temp.getString("ivstatus");
                }

                // getInt also accepts numeric strings such as "12" and truncates 12.9 to 12. Any
                // other text throws and ends the parse with 103, so a server that switches a field
                // to non-numeric text breaks the whole list. The key itemid fills id, and the key
                // id fills itemId.
                if (!temp.isNull("itemid")) {
                    id = temp.getInt("itemid");
                }

                if (!temp.isNull("id")) {
                    itemId = temp.getInt("id");
                }

                if (!temp.isNull("pickupsid")) {
                    pickupsId = temp.getInt("pickupsid");
                }

                if (!temp.isNull("siteid")) {
                    siteId = temp.getInt("siteid");
                }

                if (!temp.isNull("sellerid")) {
                    sellerId = temp.getInt("sellerid");
                }

                if (!temp.isNull("buyerid")) {
                    buyerId = temp.getInt("buyerid");
                }

                if (!temp.isNull("isred")) {
                    redPackIsShow = temp.getInt("isred");
                }

                if (!temp.isNull("ischange")) {
                    isHasChange = temp.getInt("ischange");
                }

                if (!temp.isNull("orderid")) {
                    orderId = temp.getInt("orderid");
                }

                if (!temp.isNull("gpaystatus")) {
                    gpaystatus = temp.getInt("gpaystatus");
                }

                if (!temp.isNull("isstore")) {
                    isStore = temp.getInt("isstore");
                }

                if (!temp.isNull("vcompany")) {
                    vCompany = temp.getInt("vcompany");
                }

                if (!temp.isNull("scompany")) {
                    company = temp.getString("scompany");
                }

                if (!temp.isNull("mcompany")) {
                    mcompany = temp.getString("mcompany");
                }

                if (!temp.isNull("buyer")) {
                    buyer = temp.getString("buyer");
                }

                if (!temp.isNull("seller")) {
                    seller = temp.getString("seller");
                }

                if (!temp.isNull("susername")) {
                    susername = temp.getString("susername");
                }

                if (!temp.isNull("odernum")) {
                    dingNum = temp.getString("odernum");
                }


                if (!temp.isNull("thumb")) {
                    thumb = temp.getString("thumb");
                }

                if (!temp.isNull("goodsname")) {
                    title = temp.getString("goodsname");
                }

                if (!temp.isNull("count")) {
                    num = temp.getString("count");
                }

                if (!temp.isNull("buymobile")) {
                    buyTel = temp.getString("buymobile");
                }

                if (!temp.isNull("contacts")) {
                    contacts = temp.getString("contacts");
                }

                if (!temp.isNull("cost")) {
                    cost = temp.getString("cost");
                }

                if (!temp.isNull("price")) {
                    bprice = temp.getString("price");
                }

                if (!temp.isNull("baojia")) {
                    price = temp.getString("baojia");
                }

                if (!temp.isNull("reason")) {
                    reason = temp.getString("reason");
                }

                if (!temp.isNull("otherprice")) {
                    otherprice = temp.getString("otherprice");
                }

                if (!temp.isNull("weikuan")) {
                    retainage = temp.getString("weikuan");
                }

                if (!temp.isNull("insurance")) {
                    insurance = temp.getString("insurance");
                }

                if (!temp.isNull("insprice")) {
                    insprice = temp.getString("insprice");
                }

                if (!temp.isNull("insthumb")) {
                    insthumb = temp.getString("insthumb");
                }

                if (!temp.isNull("remark")) {
                    remark = temp.getString("remark");
                }

                if (!temp.isNull("buyremark")) {
                    buyRemark = temp.getString("buyremark");
                }

                if (!temp.isNull("deliverytype")) {
                    clstate = temp.getString("deliverytype");
                }

                if (!temp.isNull("redamount")) {
                    redamount = temp.getString("redamount");
                }

                if (!temp.isNull("sthumb")) {
                    head = temp.getString("sthumb");
                }

                if (!temp.isNull("mthumb")) {
                    head1 = temp.getString("mthumb");
                }

                if (!temp.isNull("buyer")) {
                    sellUser = temp.getString("buyer");
                }

                if (!temp.isNull("updatetime")) {
                    time = temp.getString("updatetime");
                }

                if (!temp.isNull("paytime")) {
                    sendTime = temp.getString("paytime");
                }

                if (!temp.isNull("sendtime")) {
                    solverTime = temp.getString("sendtime");
                }

                if (!temp.isNull("buytime")) {
                    buyTime = temp.getString("buytime");
                }

                if (!temp.isNull("receipttime")) {
                    receiptTime = temp.getString("receipttime");
                }

                if (!temp.isNull("yongjin")) {
                    yongjin = temp.getString("yongjin");
                }

                if (!temp.isNull("saddress")) {
                    saddress = temp.getString("saddress");
                }


                if (!temp.isNull("address")) {
                    address = temp.getString("address");
                }

                if (!temp.isNull("buyername")) {
                    contact = temp.getString("buyername");
                }

                if (!temp.isNull("jiaoyihao")) {
                    transactionNum = temp.getString("jiaoyihao");
                }

                if (!temp.isNull("remark")) {
                    message = temp.getString("remark");
                }

                if (!temp.isNull("status2")) {
                    status2 = temp.getInt("status2");
                }

                if (!temp.isNull("pickupstatus")) {
                    pickupstatus = temp.getInt("pickupstatus");
                }

                if (!temp.isNull("status")) {
                    status = temp.getString("status");
                }

                if (!temp.isNull("state")) {
                    state = temp.getString("state");
                }

                if (!temp.isNull("smobile")) {
                    tel = temp.getString("smobile");
                }

                if (!temp.isNull("shipper")) {
                    shipper = temp.getString("shipper");
                }

                if (!temp.isNull("refundshipper")) {
                    refundshipper = temp.getString("refundshipper");
                }

                if (!temp.isNull("logistics")) {
                    logistics = temp.getString("logistics");
                }

                if (!temp.isNull("logisticsnum")) {
                    logisticsnum = temp.getString("logisticsnum");
                }

                if (!temp.isNull("way")) {
                    way = temp.getString("way");
                }

                if (!temp.isNull("earnest")) {
                    dingjin = temp.getString("earnest");
                }

                if (!temp.isNull("gtype")) {
                    gtype = temp.getString("gtype");
                }

                if (!temp.isNull("carrier")) {
                    carrier = temp.getString("carrier");
                }

                if (!temp.isNull("expressno")) {
                    expressno = temp.getString("expressno");
                }

                if (!temp.isNull("refundexpressno")) {
                    refundExpressno = temp.getString("refundexpressno");
                }

                if (!temp.isNull("isreachamount")) {
                    reacha = temp.getInt("isreachamount");
                }

                if (!temp.isNull("returnprice")) {
                    returnPrice = temp.getString("returnprice");
                }

                if (!temp.isNull("isexpress")) {
                    isexpress = temp.getInt("isexpress");
                }

                if (!temp.isNull("expressstyle")) {
                    expressStyle = temp.getInt("expressstyle");
                }

                if (!temp.isNull("dtype")) {
                    dType = temp.getInt("dtype");
                }

                if (!temp.isNull("sstore")) {
                    sstore = temp.getString("sstore");
                }

                if (!temp.isNull("struename")) {
                    struename = temp.getString("struename");
                }

                if (!temp.isNull("sgroupid")) {
                    sgroupid = temp.getString("sgroupid");
                }

                if (!temp.isNull("bnicheng")) {
                    bnicheng = temp.getString("bnicheng");
                }

                if (!temp.isNull("mgroupid")) {
                    mgroupid = temp.getString("mgroupid");
                }

                if (!temp.isNull("module")) {
                    module = temp.getString("module");
                }
                if (!temp.isNull("mailing")) {
                    mailing = temp.getString("mailing");
                }
                if (!temp.isNull("refunditemid")) {
                    refunditemid = temp.getString("refunditemid");
                }

                if (!temp.isNull("shouhuo")) {
                    shouhuo = temp.getString("shouhuo");
                }

                if (!temp.isNull("goodscost")) {
                    goodscost = temp.getString("goodscost");
                }
                if (!temp.isNull("pickuptime")) {
                    pickuptime = temp.getString("pickuptime");
                }

                if (!temp.isNull("rushtime")) {
                    rushtime = temp.getString("rushtime");
                }

                if (!temp.isNull("picktime")) {
                    picktime = temp.getString("picktime");
                }

                if (!temp.isNull("qrtime")) {
                    qrtime = temp.getString("qrtime");
                }
                if (!temp.isNull("fee")) {
                    freight = temp.getString("fee");
                }
                // The photos value is read as a string and parsed a second time as a JSON array.
                // If the server sends a real array, getString returns its serialized form, which
                // parses the same way. A plain string that is not array text throws and yields
                // 103.
                if (!temp.isNull("photos")) {
                    String phototUrls = temp.getString("photos");
                    JSONArray array2 = new JSONArray(phototUrls);
                    // Each element is stored as text; non-string elements come through in their
                    // string form.
                    for (int j = 0; j < array2.length(); j++) {
                        String photoUrl = array2.getString(j);
                        orderPhotoUrls.add(photoUrl);
                    }
                } else {
                    // A missing or null photos key gives a null list, while "[]" gives an empty
                    // one, so code reading the photo URLs from OrderInfo has to handle both.
                    orderPhotoUrls = null;
                }

                // The arguments are positional, and many share the type String or int. A swapped
                // pair still compiles and silently puts values in the wrong fields, so this order
                // has to stay in step with the OrderInfo constructor.
                info = new OrderInfo(id, itemId, pickupsId, vCompany, company, title,
                        num, dingNum, price, bprice, otherprice, redamount,
                        thumb, head, sellUser, time, address, saddress, tel,
                        contact, transactionNum, message, state,
                        clstate, buyTel, contacts, status2, status,
                        remark, orderId, siteId, reason, orderPhotoUrls, head1,
                        buyer, seller, sendTime, logistics,
                        logisticsnum, susername, mcompany, buyTime, yongjin,
                        redPackIsShow, isHasChange, way, gpaystatus,
                        dingjin, reacha, gtype, carrier, returnPrice, receiptTime, cost,
                        isStore, sellerId, buyerId, isexpress, clstate,
                        sstore, struename, sgroupid, bnicheng, mgroupid, shipper,
                        expressno, ivtype, ivtitle, ivname, ivstatus, ivtime, ivcode, ivnum, ivcompany,
                        ivbuycompany, ivprice, ivimg, module, expressStyle,
                        solverTime, mailing, insprice, insthumb, insurance, buyRemark,
                        retainage, refundExpressno, refundshipper, refunditemid, shouhuo,
                        goodscost, pickupstatus, pickuptime, rushtime, picktime, qrtime, freight, dType);
                // Items are appended in the order the server sent them, one per array element.
                listData.add(info);
            }
            // 102 is sent only after every element has parsed, so a handler reading listData on
            // this code sees the full list.
            handler.sendEmptyMessage(102);
        } catch (JSONException e) {
            // On 103 the list may already hold the orders that parsed before the failing element;
            // callers that treat 103 as "no data" should ignore or clear them.
            handler.sendEmptyMessage(103);
            e.printStackTrace();
        }
    }

}
