package com.belritia.util;

import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.HotelInfo;
import com.belritia.entity.JobCompanyInfo;
import com.belritia.entity.OrderInfo;
import com.belritia.entity.SellerInfo;
import com.belritia.entity.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static parsers that turn a server JSON reply into entity objects and report the outcome through
 * a Handler. Every path sends exactly one empty message: 105 for a null or empty reply, 104 for a
 * literal "[]" or "{}", 103 when a JSONException is thrown, and 102 after parsing finishes. The
 * handler must never be null, because every path uses it.
 */
public class JsonTools {

    /** 团购列表 */
    public static void getGroupBuyList(String result, Handler handler,
            ArrayList<OrderInfo> tuangouList) {
        // The list is cleared before the reply is checked, so it is already empty when 104 or 105
        // is sent. The null check only skips clearing. The list must be non-null whenever the
        // reply holds elements, or the add below throws a NullPointerException, which is not
        // caught.
        if (tuangouList != null) {
            tuangouList.clear();
        }
        if (!TextUtils.isEmpty(result)) {
            // Only the exact text "[]" counts as empty here. A reply such as "[ ]" still parses,
            // adds nothing and sends 102.
            if (!result.equals("[]")) {
                try {
                    // A reply that is not a JSON array, such as an object or plain text, throws
                    // here and goes to 103.
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        int siteid = 0;
                        // isNull is true both for a missing key and for a JSON null, so either
                        // case leaves the default.
                        if (!object.isNull("siteid")) {
                            // getInt accepts a number or a numeric string such as "12". A value
                            // like "abc" throws, and the whole reply then ends in 103.
                            siteid = object.getInt("siteid");
                        }
                        int groupid = 0;
                        if (!object.isNull("groupid")) {
                            groupid = object.getInt("groupid");
                        }
                        // Unlike the other ints in this method, grouptype defaults to 1, not 0.
                        int grouptype = 1;
                        if (!object.isNull("grouptype")) {
                            grouptype = object.getInt("grouptype");
                        }
                        String pic = null;
                        if (!object.isNull("pic")) {
                            pic = object.getString("pic");
                        }
                        String title = null;
                        if (!object.isNull("title")) {
                            title = object.getString("title");
                        }
                        String count = null;
                        if (!object.isNull("count")) {
                            count = object.getString("count");
                        }
                        String price = null;
                        if (!object.isNull("price")) {
                            price = object.getString("price");
                        }
                        String time = null;
                        if (!object.isNull("time")) {
                            time = object.getString("time");
                        }
                        String lianxiren = null;
                        // The contact name is read from the "buyer" key.
                        if (!object.isNull("buyer")) {
                            lianxiren = object.getString("buyer");
                        }
                        String tel = null;
                        if (!object.isNull("tel")) {
                            tel = object.getString("tel");
                        }
                        String address = null;
                        if (!object.isNull("address")) {
                            address = object.getString("address");
                        }
                        String odernum = null;
                        if (!object.isNull("odernum")) {
                            odernum = object.getString("odernum");
                        }
                        String tradenum = null;
                        if (!object.isNull("tradenum")) {
                            tradenum = object.getString("tradenum");
                        }
                        String way = null;
                        if (!object.isNull("way")) {
                            way = object.getString("way");
                        }
                        String deposit = null;
                        if (!object.isNull("deposit")) {
                            deposit = object.getString("deposit");
                        }
                        String banlance = null;
                        // The key is "balance"; only the local variable is spelled differently.
                        if (!object.isNull("balance")) {
                            banlance = object.getString("balance");
                        }
                        String people = null;
                        if (!object.isNull("people")) {
                            people = object.getString("people");
                        }
                        int isover = 0;
                        if (!object.isNull("isover")) {
                            isover = object.getInt("isover");
                        }
                        String code = null;
                        if (!object.isNull("code")) {
                            code = object.getString("code");
                        }
                        String state = null;
                        if (!object.isNull("state")) {
                            state = object.getString("state");
                        }
                        String logistics = null;
                        if (!object.isNull("logistics")) {
                            logistics = object.getString("logistics");
                        }
                        String logisticsnum = null;
                        if (!object.isNull("logisticsnum")) {
                            logisticsnum = object.getString("logisticsnum");
                        }
                        OrderInfo info = new OrderInfo(groupid, pic, title,
                                count, price, time, lianxiren, tel, address,
                                odernum, tradenum, way, state, deposit,
                                banlance, people, isover, code, grouptype,
                                logistics, logisticsnum);
                        // Elements added before a failing element stay in the list. On 103 the
                        // caller may see a partly filled list.
                        tuangouList.add(info);
                    }
                    // This is sent only after every element is added, so a handler reading the
                    // list on 102 sees all of it.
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

    /** 投诉列表 */
    public static void getComplaintList(String result, Handler handler,
            ArrayList<OrderInfo> tuangouList) {
        // Same contract as the group-buy list: cleared first, and it must be non-null whenever the
        // reply has elements.
        if (tuangouList != null) {
            tuangouList.clear();
        }
        if (!TextUtils.isEmpty(result)) {
            if (!result.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // These two are never assigned and always reach the constructor as null.
                        String fusername = null;
                        String tusername = null;
                        String fee = null;
                        if (!object.isNull("fee")) {
                            fee = object.getString("fee");
                        }
                        String name = null;
                        if (!object.isNull("name")) {
                            name = object.getString("name");
                        }
                        int siteid = 0;
                        if (!object.isNull("siteid")) {
                            siteid = object.getInt("siteid");
                        }
                        int oid = 0;
                        // The order id comes from the "itemid" key and the other id from "id".
                        if (!object.isNull("itemid")) {
                            oid = object.getInt("itemid");
                        }
                        int gid = 0;
                        if (!object.isNull("id")) {
                            gid = object.getInt("id");
                        }
                        String title = null;
                        if (!object.isNull("title")) {
                            title = object.getString("title");
                        }
                        String content = null;
                        if (!object.isNull("content")) {
                            content = object.getString("content");
                        }
                        String feeback = null;
                        if (!object.isNull("feeback")) {
                            feeback = object.getString("feeback");
                        }
                        String time = null;
                        if (!object.isNull("time")) {
                            time = object.getString("time");
                        }
                        String lianxiren = null;
                        // This reads the same "name" key as name above, so both fields carry the
                        // same value.
                        if (!object.isNull("name")) {
                            lianxiren = object.getString("name");
                        }

                        // Type ints default to -1 here, so a missing key can be told apart from a
                        // real 0.
                        int ispur = -1;
                        if (!object.isNull("ispur")) {
                            ispur = object.getInt("ispur");
                        }
                        int grouptype = -1;
                        if (!object.isNull("grouptype")) {
                            grouptype = object.getInt("grouptype");
                        }
                        int traveltype = -1;
                        if (!object.isNull("traveltype")) {
                            traveltype = object.getInt("traveltype");
                        }
                        int jobtype = -1;
                        if (!object.isNull("jobtype")) {
                            jobtype = object.getInt("jobtype");
                        }
                        int cartype = -1;
                        if (!object.isNull("cartype")) {
                            cartype = object.getInt("cartype");
                        }
                        int housetype = -1;
                        if (!object.isNull("housetype")) {
                            housetype = object.getInt("housetype");
                        }
                        String tousername = null;
                        if (!object.isNull("tousername")) {
                            tousername = object.getString("tousername");
                        }
                        String username = null;
                        if (!object.isNull("username")) {
                            username = object.getString("username");
                        }
                        String thumb = null;
                        if (!object.isNull("thumb")) {
                            thumb = object.getString("thumb");
                        }
                        String status = null;
                        if (!object.isNull("status")) {
                            status = object.getString("status");
                        }
                        String trade_no = null;
                        if (!object.isNull("trade_no")) {
                            trade_no = object.getString("trade_no");
                        }
                        int userid = -1;
                        if (!object.isNull("userid")) {
                            userid = object.getInt("userid");
                        }
                        OrderInfo info = new OrderInfo(siteid, oid, gid, title,
                                content, lianxiren, time, ispur, grouptype,
                                traveltype, jobtype, cartype, housetype,
                                feeback, fee, name, tousername, username,
                                fusername, tusername, thumb, status, trade_no,
                                userid);
                        // On a JSONException, elements already added stay in the list.
                        tuangouList.add(info);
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

    /** 获取报价信息 */
    public static HotelInfo getQuoteData(String result, Handler handler) {
        // Stays null unless parsing succeeds, so callers must null-check the result after 103, 104
        // or 105.
        HotelInfo infoHotel = null;
        if (!TextUtils.isEmpty(result)) {
            // Only the exact text "{}" counts as empty. A reply of "[]" fails in the constructor
            // and sends 103.
            if (!result.equals("{}")) {
                try {
                    JSONObject object = new JSONObject(result);
                    // lianxiren and quoteTel are never assigned and always reach HotelInfo as
                    // null.
                    String lianxiren = null;
                    String quoteTel = null;
                    String title = null;
                    if (!object.isNull("title")) {
                        title = object.getString("title");
                    }
                    String price = null;
                    if (!object.isNull("price")) {
                        price = object.getString("price");
                    }
                    int days = 0;
                    if (!object.isNull("days")) {
                        days = object.getInt("days");
                    }
                    String time = null;
                    if (!object.isNull("time")) {
                        time = object.getString("time");
                    }
                    String distance = null;
                    // The "distance" field is filled from the "name" key.
                    if (!object.isNull("name")) {
                        distance = object.getString("name");
                    }
                    String quoteprice = null;
                    if (!object.isNull("quoteprice")) {
                        quoteprice = object.getString("quoteprice");
                    }
                    String explian = null;
                    if (!object.isNull("explian")) {
                        explian = object.getString("explian");
                    }
                    String house = null;
                    if (!object.isNull("house")) {
                        house = object.getString("house");
                    }
                    String address = null;
                    if (!object.isNull("address")) {
                        address = object.getString("address");
                    }
                    if (!object.isNull("phonenum")) {
                        object.getString("phonenum");
                    }
                    int iscaina = 0;
                    if (!object.isNull("iscaina")) {
                        iscaina = object.getInt("iscaina");
                    }
                    String tel = null;
                    // The phone number from "phonenum" goes into SellerInfo, not into HotelInfo's
                    // own phone field.
                    if (!object.isNull("phonenum")) {
                        tel = object.getString("phonenum");
                    }

                    String seller = null;
                    if (!object.isNull("seller")) {
                        seller = object.getString("seller");
                    }
                    String businessid = null;
                    if (!object.isNull("businessid")) {
                        businessid = object.getString("businessid");
                    }
                    String type = null;
                    if (!object.isNull("type")) {
                        type = object.getString("type");
                    }
                    // SellerInfo is built even when all four values are null, so HotelInfo always
                    // gets a non-null seller when parsing succeeds.
                    SellerInfo sellerinfo = new SellerInfo(tel, seller,
                            businessid, type);
                    infoHotel = new HotelInfo(title, price, days, time,
                            sellerinfo, distance, quoteprice, house, explian,
                            address, lianxiren, quoteTel, iscaina);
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
        return infoHotel;

    }

    /** 获取商家信息 */
    public static UserInfo getCompanyData(String result, Handler handler) {
        // Returns null unless parsing reaches the constructor, that is, on 103, 104 and 105.
        UserInfo userInfo = null;
        if (!TextUtils.isEmpty(result)) {
            if (!result.equals("{}")) {
                try {
                    JSONObject object = new JSONObject(result);
                    String name = null;
                    if (!object.isNull("name")) {
                        name = object.getString("name");
                    }
                    String logo = null;
                    if (!object.isNull("logo")) {
                        logo = object.getString("logo");
                    }
                    String type = null;
                    if (!object.isNull("type")) {
                        type = object.getString("type");
                    }
                    String num = null;
                    if (!object.isNull("num")) {
                        num = object.getString("num");
                    }
                    String cat = null;
                    if (!object.isNull("cat")) {
                        cat = object.getString("cat");
                    }
                    String addr = null;
                    if (!object.isNull("addr")) {
                        addr = object.getString("addr");
                    }
                    String desc = null;
                    if (!object.isNull("desc")) {
                        desc = object.getString("desc");
                    }
                    String lat = null;
                    // Coordinates are kept as the server's strings. A numeric JSON value is
                    // returned in its string form, such as 31.2 as "31.2".
                    if (!object.isNull("lat")) {
                        lat = object.getString("lat");
                    }
                    String longs = null;
                    // The key is "long"; the variable is longs because long is a Java keyword.
                    if (!object.isNull("long")) {
                        longs = object.getString("long");
                    }
                    userInfo = new UserInfo(name, logo, type, num, cat, addr,
                            desc, lat, longs);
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
        return userInfo;

    }

    /** 工作招聘列表 */
    public static void getJobListData(String result, Handler handler,
            ArrayList<JobCompanyInfo> tuangouList) {
        // Cleared before the reply is checked. The list must be non-null whenever the reply has
        // elements, because the add below is not guarded.
        if (tuangouList != null) {
            tuangouList.clear();
        }
        if (!TextUtils.isEmpty(result)) {
            if (!result.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        int jobid = 0;
                        // The job id comes from the "id" key and defaults to 0 when it is missing.
                        if (!object.isNull("id")) {
                            jobid = object.getInt("id");
                        }
                        String company = null;
                        if (!object.isNull("company")) {
                            company = object.getString("company");
                        }
                        String size = null;
                        if (!object.isNull("size")) {
                            size = object.getString("size");
                        }
                        String faren = null;
                        if (!object.isNull("faren")) {
                            faren = object.getString("faren");
                        }
                        String telephone = null;
                        if (!object.isNull("telephone")) {
                            telephone = object.getString("telephone");
                        }
                        String type = null;
                        if (!object.isNull("type")) {
                            type = object.getString("type");
                        }
                        String title = null;
                        if (!object.isNull("title")) {
                            title = object.getString("title");
                        }
                        String area = null;
                        if (!object.isNull("area")) {
                            area = object.getString("area");
                        }
                        String education = null;
                        // The list reply uses "education" and "price", while the single-record
                        // reply uses "edu" and "salary".
                        if (!object.isNull("education")) {
                            education = object.getString("education");
                        }
                        String exprience = null;
                        if (!object.isNull("exprience")) {
                            exprience = object.getString("exprience");
                        }
                        String price = null;
                        if (!object.isNull("price")) {
                            price = object.getString("price");
                        }
                        String mode = null;
                        if (!object.isNull("mode")) {
                            mode = object.getString("mode");
                        }
                        String address = null;
                        if (!object.isNull("address")) {
                            address = object.getString("address");
                        }
                        String introduce = null;
                        if (!object.isNull("introduce")) {
                            introduce = object.getString("introduce");
                        }
                        // thumb defaults to "" rather than null. Code that tests for null will not
                        // detect a missing image.
                        String thumb = "";
                        if (!object.isNull("thumb")) {
                            thumb = object.getString("thumb");
                        }
                        JobCompanyInfo info = new JobCompanyInfo(jobid,
                                company, size, faren, telephone, type, title,
                                area, education, exprience, price, mode,
                                address, introduce, thumb);
                        // Elements parsed before a failing element remain in the list when 103 is
                        // sent.
                        tuangouList.add(info);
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

    /** 工作招聘单个数据 */
    public static JobCompanyInfo getJobCompanyData(String result, Handler handler) {
        // Returns null on 103, 104 or 105. Only a completed parse returns a record.
        JobCompanyInfo infoJob = null;
        if (!TextUtils.isEmpty(result)) {
            if (!result.equals("{}")) {
                try {
                    // This record has no id. Unlike the list version, it uses the constructor
                    // without jobid.
                    JSONObject object = new JSONObject(result);

                    String company = null;
                    if (!object.isNull("company")) {
                        company = object.getString("company");
                    }
                    String size = null;
                    if (!object.isNull("size")) {
                        size = object.getString("size");
                    }
                    String faren = null;
                    if (!object.isNull("faren")) {
                        faren = object.getString("faren");
                    }
                    String telephone = null;
                    if (!object.isNull("telephone")) {
                        telephone = object.getString("telephone");
                    }
                    String type = null;
                    if (!object.isNull("type")) {
                        type = object.getString("type");
                    }
                    String title = null;
                    if (!object.isNull("title")) {
                        title = object.getString("title");
                    }
                    String area = null;
                    if (!object.isNull("area")) {
                        area = object.getString("area");
                    }
                    String edu = null;
                    // The key is "edu" here, not "education" as in the list reply.
                    if (!object.isNull("edu")) {
                        edu = object.getString("edu");
                    }
                    String exprience = null;
                    if (!object.isNull("exprience")) {
                        exprience = object.getString("exprience");
                    }
                    String salary = null;
                    // The key is "salary" here, not "price" as in the list reply.
                    if (!object.isNull("salary")) {
                        salary = object.getString("salary");
                    }
                    String mode = null;
                    if (!object.isNull("mode")) {
                        mode = object.getString("mode");
                    }
                    String address = null;
                    if (!object.isNull("address")) {
                        address = object.getString("address");
                    }
                    String introduce = null;
                    if (!object.isNull("introduce")) {
                        introduce = object.getString("introduce");
                    }
                    // Defaults to "" rather than null, as in the list parser.
                    String thumb = "";
                    if (!object.isNull("thumb")) {
                        thumb = object.getString("thumb");
                    }

                    boolean isV = false;
                    if (!object.isNull("vcompany")) {
                        // getBoolean accepts true/false or the strings "true"/"false". A value of
                        // 1 or 0 throws, and the whole record ends in 103 with a null result.
                        isV = object.getBoolean("vcompany");
                    }

                    infoJob = new JobCompanyInfo(company, size, faren,
                            telephone, type, title, area, edu, exprience,
                            salary, mode, address, introduce, thumb, isV);
                    // Sent before the method returns, so the handler may run before the caller has
                    // stored the returned record.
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
        return infoJob;
    }

}
