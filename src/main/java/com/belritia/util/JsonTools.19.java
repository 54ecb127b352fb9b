package com.belritia.util;
import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.BaoJiaInfo;
import com.belritia.entity.OrderInfo;
import com.belritia.entity.PurDetailsInfo;
import com.belritia.entity.SellerInfo;
import com.belritia.entity.SubscribeInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that parse JSON response strings into entity objects and post result codes to a Handler.
 */
public class JsonTools {

    /**
     * 获取报价列表
     */
    public static void GetBaoJiaData(String data, Handler handler,
                                     ArrayList<BaoJiaInfo> infos) {
        //先判空
        if (!TextUtils.isEmpty(data)) {
            // Only the exact text "[]" is skipped, and it posts no message and leaves infos
            // untouched. "[ ]" or any other empty array still parses and posts 1011.
            if (!data.equals("[]")) {
                try {
                    // infos is never cleared here, so parsed quotes are appended after whatever
                    // the caller already holds.
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        String usernames = null;//用户名称
                        String price = null;//价格
                        String timess = null;//报价时间
                        // isNull is true both for a missing key and for a JSON null, so either
                        // case keeps the null default.
                        if (!temp.isNull("username")) {
                            usernames = temp.getString("username");
                        }
                        if (!temp.isNull("price")) {
                            price = temp.getString("price");
                        }
                        if (!temp.isNull("time")) {
                            timess = temp.getString("time");
                        }
                        BaoJiaInfo info = new BaoJiaInfo(usernames, price, timess);
                        infos.add(info);
                    }
                    // Success posts 1011 here, while the other parsers in this class post 102.
                    handler.sendEmptyMessage(1011);
                } catch (JSONException e) {
                    // On a bad element, the entries added before it stay in infos, and 103 is
                    // still posted.
                    handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            }
        } else {
            handler.sendEmptyMessage(105);
        }
    }

    /**
     * Parses a single object into a two-entry list. It posts 102 on success, 103 on a parse error,
     * 104 for exactly "{}" and 105 for null or empty data.
     */
    public static ArrayList<String> getShowData(String data, Handler handler) {
        //先判空
        ArrayList<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject temp = new JSONObject(data);
                    String imgurl = null;
                    String title = null;
                    if (!temp.isNull("imgurl")) {
                        imgurl = temp.getString("imgurl");
                    }
                    if (!temp.isNull("title")) {
                        title = temp.getString("title");
                    }
                    // The positions are fixed: index 0 is imgurl and index 1 is title. Either may
                    // be null, but both are always added together.
                    list.add(imgurl);
                    list.add(title);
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
        // The list is never null. It is empty unless 102 was posted.
        return list;
    }

    /**
     * Replaces the contents of infos with one OrderInfo per array element. It uses the same codes:
     * 102 success, 103 parse error, 104 for exactly "[]", 105 for null or empty data.
     */
    public static void getSubscribeList(String data, Handler handler, ArrayList<OrderInfo> infos) {
        // Clearing happens before the data checks, so after 104 or 105 the caller's list is empty
        // rather than stale.
        if (infos != null) {
            infos.clear();
        }
        //先判空
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        int uid = 0;
                        String areaid = "0";
                        String catid = "0";
                        String areaName = null;
                        String moduleid = "0";
                        String moduleidname = null;
                        String tcatName = null;
                        String cat_name = null;
                        String keywords = null;
                        String price = null;
                        String num = "0";
                        int ali = 0;
                        int mtype = 0;
                        if (!temp.isNull("id")) {
                            // getInt also accepts a numeric string. Any other text throws, which
                            // stops the loop with 103 and keeps the entries added so far.
                            uid = temp.getInt("id");
                        }
                        if (!temp.isNull("ali")) {
                            ali = temp.getInt("ali");
                        }
                        if (!temp.isNull("areaid")) {
                            areaid = temp.getString("areaid");
                        }
                        if (!temp.isNull("catid")) {
                            catid = temp.getString("catid");
                        }
                        if (!temp.isNull("area")) {
                            areaName = temp.getString("area");
                        }
                        if (!temp.isNull("moduleidname")) {
                            moduleidname = temp.getString("moduleidname");
                        }
                        if (!temp.isNull("moduleid")) {
                            moduleid = temp.getString("moduleid");
                        }
                        if (!temp.isNull("hangye")) {
                            tcatName = temp.getString("hangye");
                        }
                        if (!temp.isNull("type")) {
                            cat_name = temp.getString("type");
                        }
                        if (!temp.isNull("keywords")) {
                            keywords = temp.getString("keywords");
                        }
                        if (!temp.isNull("price")) {
                            price = temp.getString("price");
                        }
                        if (!temp.isNull("num")) {
                            num = temp.getString("num");
                        }
                        // The "isstop" value is stored in mtype.
                        if (!temp.isNull("isstop")) {
                            mtype = temp.getInt("isstop");
                        }
                        // The argument order differs from the read order: mtype comes before ali,
                        // and num comes before price.
                        OrderInfo info = new OrderInfo(uid, areaid, catid, areaName,
                                moduleid, moduleidname, tcatName, cat_name, keywords,
                                mtype, ali, num, price);
                        infos.add(info);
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
     * Replaces the contents of infos with one SubscribeInfo per element. It uses the same
     * 102/103/104/105 codes as getSubscribeList, and clears the list first for the same reason.
     */
    public static void getSubscribeMsgList(String data, Handler handler, ArrayList<SubscribeInfo> infos) {
        if (infos != null) {
            infos.clear();
        }
        //先判空
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        int itemId = 0;
                        String areaId = "0";
                        int catid = 0;
                        String area = null;
                        String mould = "0";
                        // user and status default to the four-letter text "null", not a null
                        // reference. Code comparing against null will not see a missing value.
                        String user = "null";
                        // A missing typeid gives -1, so it stays apart from a real 0.
                        int typeId = -1;
                        String status = "null";
                        String title = null;
                        String price = null;
                        String thumb = null;
                        String education = null;
                        String experence = null;
                        String mixxPrice = null;
                        String minPrice = null;
                        if (!temp.isNull("itemid")) {
                            itemId = temp.getInt("itemid");
                        }
                        if (!temp.isNull("areaid")) {
                            areaId = temp.getString("areaid");
                        }
                        if (!temp.isNull("catid")) {
                            catid = temp.getInt("catid");
                        }
                        if (!temp.isNull("area")) {
                            area = temp.getString("area");
                        }
                        if (!temp.isNull("moduleid")) {
                            mould = temp.getString("moduleid");
                        }
                        if (!temp.isNull("username")) {
                            user = temp.getString("username");
                        }
                        if (!temp.isNull("typeid")) {
                            typeId = temp.getInt("typeid");
                        }
                        if (!temp.isNull("ali")) {
                            // "ali" is read as a string into status, while getSubscribeList reads
                            // the same key as an int.
                            status = temp.getString("ali");
                        }
                        if (!temp.isNull("title")) {
                            title = temp.getString("title");
                        }
                        if (!temp.isNull("price")) {
                            price = temp.getString("price");
                        }
                        if (!temp.isNull("thumb")) {
                            thumb = temp.getString("thumb");
                        }
                        if (!temp.isNull("education")) {
                            education = temp.getString("education");
                        }
                        if (!temp.isNull("experence")) {
                            experence = temp.getString("experence");
                        }
                        if (!temp.isNull("maxprice")) {
                            mixxPrice = temp.getString("maxprice");
                        }
                        if (!temp.isNull("minprice")) {
                            minPrice = temp.getString("minprice");
                        }
                        // In the constructor, status comes before user, the reverse of their
                        // declaration order.
                        SubscribeInfo msg = new SubscribeInfo(itemId,areaId, catid, area,
                                mould, typeId, status, user, title, price, thumb, education, experence,
                                mixxPrice, minPrice);
                        infos.add(msg);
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
     * 获取评估
     */
    public static PurDetailsInfo getAssessData(String data, Handler handler) {
        // This empty instance is returned on 103, 104 and 105, so the result is never null.
        PurDetailsInfo info = new PurDetailsInfo();
        //先判空
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject temp = new JSONObject(data);
                    // A missing mnum gives "0" and a missing sort gives "".
                    String mnum = "0";
                    String sort = "";
                    if (!temp.isNull("mnum")) {
                        mnum = temp.getString("mnum");
                    }
                    if (!temp.isNull("sort")) {
                        sort = temp.getString("sort");
                    }
                    // info is replaced only after both fields are read, so a failed parse still
                    // returns the empty instance.
                    info = new PurDetailsInfo(mnum, sort);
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
        return info;
    }

    /**
     * Parses one quote detail object into a PurDetailsInfo with an embedded SellerInfo. It posts
     * 102 on success, 103 on a parse error, 104 for exactly "{}" and 105 for null or empty data.
     */
    public static PurDetailsInfo getQuotateData(String data, Handler handler) {
        // info is reassigned only after every field has parsed. Any JSONException, even on the
        // last field, returns this empty instance rather than a partial one.
        PurDetailsInfo info = new PurDetailsInfo();
        if (!TextUtils.isEmpty(data)) {

            if (!data.equals("{}")) {
                try {
                    JSONObject temp = new JSONObject(data);
                    int iscaina = 0;
                    int bphone = -1;
                    String city_title = null;// 城市
                    String contact_name=null;
                    String businessid = null;
                    String title = null;// 标题
                    String deadtime = null;// 截止时间
                    String address = null;// 地址
                    String totalPrice = null;
                    String shopPic = null;
                    String shopName = null;
                    String shopPrice = null;
                    String content = null;// 描述
                    String jid = null;
                    String departure = null;
                    String departure1 = null;
                    String pic = null;
                    int brezhen = -1;
                    int trezhen = -1;
                    String baoJiaPrice = null;
                    String serveceTax = null;
                    String rebate = null;
                    String thumb = null;
                    String bthumb = null;
                    String dates = null;// 发布时间
                    String file = null;//附件
                    String rooms = null;
                    String discount = null;
                    String rentCow = null;
                    String booTime = null;
                    String tel = null;
                    String bTel = null;
                    String seller = null;
                    String sellerId = null;
                    String sellertype = null;
                    String bSeller = null;
                    String bAddress = null;
                    String bUsername = null;
                    String buyerid = null;
                    String truename = "";//真实姓名
                    String company = "";//公司名字
                    String btruename = "";//真实姓名
                    String bcompany = "";//公司名字
                    String bhongbao = null;
                    String bhongbaos = null;
                    String cooperatetimes = "";
                    // payNum and state are never read from the response. SellerInfo always
                    // receives null and 0 for them.
                    String payNum = null;
                    int state = 0;
                    // These five locals have no initializer. Every branch that reads them assigns
                    // them in both the if and the else, and dropping an else is a compile error.
                    String ccityid;
                    String mccity;
                    int isStore;
                    int bisStore;
                    int dType;
                    int isskill = 0;//是否技能服务认证
                    String lever = "";//服务等级
                    int status = -1;
                    String updateTime = "-1";//刷新时间
                    String expiryDate = "-1";//有效时间
                    String bhongbaoTime = "-1";
                    String bdeliveryTime = "-1";
                    String bnowTime = "-1";
                    int score = 0;
                    ArrayList<String> mList = new ArrayList<String>();
                    String deliveryId = null;
                    // Missing or null keys keep the declared defaults. These include the "-1" text
                    // for the time fields, "" for truename, company, btruename, bcompany and
                    // lever, and -1 for bphone, brezhen and trezhen.
                    if (!temp.isNull("ccity")) {
                        ccityid = temp.getString("ccity");
                    } else {
                        ccityid = null;
                    }
                    if (!temp.isNull("mcity")) {
                        mccity = temp.getString("mcity");
                    } else {
                        mccity = null;
                    }
                    if (!temp.isNull("hongbao")) {
                        bhongbao = temp.getString("hongbao");
                    }
                    if (!temp.isNull("hongbaos")) {
                        bhongbaos = temp.getString("hongbaos");
                    }
                    if (!temp.isNull("iscaina")) {
                        iscaina = temp.getInt("iscaina");
                    }
                    if (!temp.isNull("isstore")) {
                        isStore = temp.getInt("isstore");
                    } else {
                        isStore = 0;
                    }
                    if (!temp.isNull("bisstore")) {
                        bisStore = temp.getInt("bisstore");
                    } else {
                        bisStore = 0;
                    }
                    if (!temp.isNull("title")) {
                        title = temp.getString("title");
                    }

                    if (!temp.isNull("lever")) {
                        lever = temp.getString("lever");
                    } else {
                        lever = "";
                    }
                    // Several keys land in differently named fields. num goes to jid, cat to
                    // departure, trade to departure1, days to discount, type to rentCow, username
                    // to contact_name, price to baoJiaPrice, quoteprice to rebate, otherprice to
                    // serveceTax, jiudian to businessid and vcompany to bphone.
                    if (!temp.isNull("num")) {
                        jid = temp.getString("num");
                    }

                    if (!temp.isNull("cat")) {
                        departure = temp.getString("cat");
                    }
                    if (!temp.isNull("trade")) {
                        departure1 = temp.getString("trade");
                    }
                    if (!temp.isNull("area")) {
                        city_title = temp.getString("area");
                    }

                    if (!temp.isNull("rooms")) {
                        rooms = temp.getString("rooms");
                    }
                    if (!temp.isNull("days")) {
                        discount = temp.getString("days");
                    }
                    if (!temp.isNull("type")) {
                        rentCow = temp.getString("type");
                    }
                    if (!temp.isNull("bname")) {
                        bSeller = temp.getString("bname");
                    }
                    if (!temp.isNull("baddr")) {
                        bAddress = temp.getString("baddr");
                    }
                    if(!temp.isNull("username")){
                        contact_name=temp.getString("username");
                    }
                    if (!temp.isNull("busername")) {
                        bUsername = temp.getString("busername");
                    }

                    if (!temp.isNull("file")) {
                        file = temp.getString("file");
                    }
                    if (!temp.isNull("deadtime")) {
                        deadtime = temp.getString("deadtime");
                    }
                    if (!temp.isNull("time")) {
                        booTime = temp.getString("time");
                    }
                    if (!temp.isNull("price")) {
                        baoJiaPrice = temp.getString("price");
                    }
                    if (!temp.isNull("quoteprice")) {
                        rebate = temp.getString("quoteprice");
                    }
                    if (!temp.isNull("otherprice")) {
                        serveceTax = temp.getString("otherprice");
                    }
                    if (!temp.isNull("total")) {
                        totalPrice = temp.getString("total");
                    }
                    if (!temp.isNull("shop_pic")) {
                        shopPic = temp.getString("shop_pic");
                    }
                    if (!temp.isNull("shop_name")) {
                        shopName = temp.getString("shop_name");
                    }
                    if (!temp.isNull("shop_price")) {
                        shopPrice = temp.getString("shop_price");
                    }
                    if (!temp.isNull("content")) {
                        content = temp.getString("content");
                    }
                    if (!temp.isNull("deliveryid")) {
                        deliveryId = temp.getString("deliveryid");
                    }

                    // getString returns an array's JSON text, so re-parsing works whether photos
                    // arrives as an array or as a string holding one. Text that is not an array
                    // throws and fails the whole parse with 103.
                    if (!temp.isNull("photos")) {
                        String mData = temp.getString("photos");
                        JSONArray array = new JSONArray(mData);
                        for (int j = 0; j < array.length(); j++) {
                            String photo = array.getString(j);
                            mList.add(photo);
                        }
                    } else {
                        // A missing key gives a null list, while an empty array gives an empty
                        // list. Callers must handle both.
                        mList = null;
                    }
                    ArrayList<String> mList2 = new ArrayList<String>();
                    // photos1 follows the same null-versus-empty rule as photos.
                    if (!temp.isNull("photos1")) {
                        String mData = temp.getString("photos1");
                        JSONArray array = new JSONArray(mData);
                        for (int j = 0; j < array.length(); j++) {
                            String photo = array.getString(j);
                            mList2.add(photo);
                        }
                    } else {
                        mList2 = null;
                    }
                    if (!temp.isNull("thumb")) {
                        thumb = temp.getString("thumb");
                    }
                    if (!temp.isNull("bthumb")) {
                        bthumb = temp.getString("bthumb");
                    }
                    if (!temp.isNull("pics")) {
                        pic = temp.getString("pics");
                    }
                    if (!temp.isNull("tel")) {
                        tel = temp.getString("tel");
                    }

                    if (!temp.isNull("btel")) {
                        bTel = temp.getString("btel");
                    }
                    if (!temp.isNull("seller")) {
                        seller = temp.getString("seller");
                    }

                    if (!temp.isNull("address")) {
                        address = temp.getString("address");
                    }
                    if (!temp.isNull("sellerid")) {
                        sellerId = temp.getString("sellerid");
                    }
                    if (!temp.isNull("buyerid")) {
                        buyerid = temp.getString("buyerid");
                    }
                    if (!temp.isNull("truename")) {
                        truename = temp.getString("truename");
                    }
                    if (!temp.isNull("company")) {
                        company = temp.getString("company");
                    }
                    if (!temp.isNull("btruename")) {
                        btruename = temp.getString("btruename");
                    }
                    if (!temp.isNull("bcompany")) {
                        bcompany = temp.getString("bcompany");
                    }
                    if (!temp.isNull("sellertype")) {
                        sellertype = temp.getString("sellertype");
                    }
                    if (!temp.isNull("addtime")) {
                        dates = temp.getString("addtime");
                    }
                    if (!temp.isNull("jiudian")) {
                        businessid = temp.getString("jiudian");
                    }
                    if (!temp.isNull("cooperatetimes")) {
                        cooperatetimes = temp.getString("cooperatetimes");
                    } else {
                        cooperatetimes = "";
                    }
                    if (!temp.isNull("updatetime")) {
                        updateTime = temp.getString("updatetime");
                    }
                    if (!temp.isNull("youxiaotime")) {
                        expiryDate = temp.getString("youxiaotime");
                        // Only youxiaotime maps an empty string to "-1". The other time fields
                        // pass "" through unchanged.
                        if (TextUtils.isEmpty(expiryDate)) {
                            expiryDate = "-1";
                        }
                    }
                    if (!temp.isNull("totime")) {
                        bhongbaoTime = temp.getString("totime");
                    }
                    if (!temp.isNull("btime")) {
                        bdeliveryTime = temp.getString("btime");
                    }
                    if (!temp.isNull("nowtime")) {
                        bnowTime = temp.getString("nowtime");
                    }
                    if (!temp.isNull("vcompany")) {
                        // getInt accepts numeric strings. Non-numeric text in any int field throws
                        // and loses the whole result.
                        bphone = temp.getInt("vcompany");
                    } else {
                        bphone = -1;
                    }
                    if (!temp.isNull("trenzhen")) {
                        trezhen = temp.getInt("trenzhen");
                    } else {
                        trezhen = -1;
                    }
                    if (!temp.isNull("brenzhen")) {
                        brezhen = temp.getInt("brenzhen");
                    } else {
                        brezhen = -1;
                    }
                    if (!temp.isNull("bisjineng")) {
                        isskill = temp.getInt("bisjineng");
                    } else {
                        isskill = 0;
                    }
                    // A missing status gives 0, not the -1 it was declared with.
                    if (!temp.isNull("status")) {
                        status = temp.getInt("status");
                    } else {
                        status = 0;
                    }
                    if (!temp.isNull("score")) {
                        score = temp.getInt("score");
                    } else {
                        score = 0;
                    }
                    if (!temp.isNull("dtype")) {
                        dType = temp.getInt("dtype");
                    } else {
                        dType = 0;
                    }

                    // businessid is passed both to SellerInfo and to PurDetailsInfo.
                    SellerInfo sellerInfo = new SellerInfo(tel, bTel, businessid,
                            seller, sellerId, sellertype, payNum, state,
                            bSeller, bAddress);
                    info = new PurDetailsInfo(iscaina, title, jid, departure,
                            departure1, city_title, deadtime, baoJiaPrice,
                            rebate, serveceTax, totalPrice, shopPic, shopName,
                            shopPrice, content, address, mList, file, dates,
                            businessid, thumb, bthumb, pic, rooms, discount,
                            contact_name, bUsername, rentCow, bphone, brezhen,
                            trezhen, sellerInfo, mList2, bhongbao,
                            bhongbaos, booTime, ccityid, mccity, isStore,
                            bisStore, buyerid, truename, company,
                            btruename, bcompany, cooperatetimes, isskill, lever,
                            status, updateTime, expiryDate, bhongbaoTime, bdeliveryTime,
                            bnowTime, score, deliveryId, dType);
                    // 102 is posted before info is returned. A handler on another thread may run
                    // before the caller receives the result.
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
        return info;
    }
}
