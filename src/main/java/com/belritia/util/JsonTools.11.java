package com.belritia.util;

import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.DetailInfo;
import com.belritia.entity.MsgInfo;
import com.belritia.entity.SellerInfo;
import com.belritia.entity.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that parse JSON strings into message, list, user and detail entities and
 * report the outcome through a Handler.
 */
public class JsonTools {

    /**
     * 获取 列表消息 的方法
     */
    public static void getMsgFridensList(String data, Handler handler, ArrayList<MsgInfo> list_msg) {

        // The list is emptied before the input is checked, so on 104 or 105 the caller's list ends
        // up empty rather than keeping old entries. A null list is tolerated here but not at the
        // add below, so it may be null only when data is empty or exactly "[]".
        if (list_msg != null) {
            list_msg.clear();
        }

        if (!TextUtils.isEmpty(data)) {
            // Only the exact text "[]" counts as empty. "[ ]" or "[]" followed by a newline is
            // parsed, yields zero items and still reports 102.
            if (!data.equals("[]")) {
                try {
                    // A JSONException from any element stops the loop. The entries already added
                    // stay in the list while 103 is sent.
                    JSONArray jsonArray = new JSONArray(data);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);

                        String thumb = null;
                        String username = null;
                        String mobile = null;
                        String user = null;
                        // -1 stands for a missing or null userid or isstore, while string fields
                        // stay null.
                        int userid = -1;
                        String groupid = null;
                        int isStroe = -1;
                        String group = null;

                        // isNull is true both for a missing key and for an explicit JSON null, so
                        // either leaves the default in place.
                        if (!obj.isNull("thumb")) {
                            thumb = obj.getString("thumb");
                        }
                        if (!obj.isNull("username")) {
                            username = obj.getString("username");
                        }
                        if (!obj.isNull("mobile")) {
                            mobile = obj.getString("mobile");
                        }
                        if (!obj.isNull("user")) {
                            user = obj.getString("user");
                        }
                        if (!obj.isNull("userid")) {
                            // getInt accepts a number or a numeric string. Any other value throws
                            // and the whole array reports 103.
                            userid = obj.getInt("userid");
                        }
                        if (!obj.isNull("groupid")) {
                            groupid = obj.getString("groupid");
                        }
                        if (!obj.isNull("isstore")) {
                            isStroe = obj.getInt("isstore");
                        }
                        if (!obj.isNull("group")) {
                            group = obj.getString("group");
                        }

                        MsgInfo msgInfo = new MsgInfo(user, username, mobile, thumb, userid, groupid, isStroe, group);
                        list_msg.add(msgInfo);
                    }

                    // Outcome codes shared by every method here: 102 after a full parse, 103 on a
                    // JSON error, 104 for the empty literal, 105 for a null or empty string.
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
     * 获取 系统 消息 数量
     */
    public static MsgInfo getMsg(String data, Handler handler) {
        // This stays null on 103, 104 and 105, so callers must check for null. The other parsers
        // return an empty entity instead.
        MsgInfo msgNumberInfo = null;
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject json = new JSONObject(data);

                    // Missing or null counts stay 0, so a reply of {"xtnum":3} gives counts 3, 0,
                    // 0, 0.
                    int sysMsgCount = 0;//系统消息数量
                    int chatMsgCount = 0;
                    int fansMsgCount = 0;
                    int tradeMsgCount = 0;//交易消息数量

                    if (!json.isNull("xtnum")) {
                        sysMsgCount = json.getInt("xtnum");
                    }
                    if (!json.isNull("znnum")) {
                        chatMsgCount = json.getInt("znnum");
                    }
                    if (!json.isNull("rsnum")) {
                        fansMsgCount = json.getInt("rsnum");
                    }
                    if (!json.isNull("jynum")) {
                        tradeMsgCount = json.getInt("jynum");
                    }

                    msgNumberInfo = new MsgInfo(sysMsgCount, chatMsgCount, fansMsgCount, tradeMsgCount);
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

        return msgNumberInfo;
    }


    /**
     * 获取 出售或出租信息 的方法
     */
    public static CommonListInfo getSaleOrRentData(String data, Handler handler) {

        // A default-constructed entity is returned on 103, 104 and 105. Fields read before a
        // JSONException are discarded, because this is only replaced at the end.
        CommonListInfo shaleOrRentInfo = new CommonListInfo();

        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject json = new JSONObject(data);

                    // special is built as room + 室 + hall + 厅 + toilet + 卫, and each part falls
                    // back to 0. For example, room "3", hall "2" and no toilet give "3室2厅0卫".
                    String special = "";//几室几厅几卫
                    String longitude = null;
                    String latitude = null;
                    String address = null;
                    int distance = 0;
                    String lever = null;
                    String cat = null;
                    String jiedao = null;
                    String mobile = null;
                    int dtype = 0;

                    if (!json.isNull("mobile")) {
                        mobile = json.getString("mobile");
                    }
                    if (!json.isNull("jiedao")) {
                        jiedao = json.getString("jiedao");
                    }

                    if (!json.isNull("distance")) {
                        distance = json.getInt("distance");
                    }

                    if (!json.isNull("dtype")) {
                        dtype = json.getInt("dtype");
                    }

                    if (!json.isNull("lever")) {
                        lever = json.getString("lever");
                    }
                    if (!json.isNull("cat")) {
                        cat = json.getString("cat");
                    }
                    if (!json.isNull("address")) {
                        address = json.getString("address");
                    }

                    String truename = null;
                    String company = null;
                    String title = null;
                    String price = null;//价格
                    String hometype = null;//房型
                    String remarkInfo = null;//描述
                    String floor = null;//楼层
                    String totalfloor = null;//总楼层
                    String decoration = null;//装修
                    String community = null;//小区
                    String file = null;
                    String area = null;
                    String houseArea = null;//面积
                    // hall, toilet and room default to "0" so the separate fields agree with the 0
                    // used in special.
                    String hall = "0";//厅
                    String toilet = "0";//卫生间
                    String tel = null;
                    String seller = null;// 卖家
                    String sellerType = null;
                    String thumb1 = null;
                    String lianxiren = null;
                    String addtime = null;
                    int areaIdid = 0;
                    int catIdid = 0;
                    String businessid = null;
                    String maijiauser = null;
                    ArrayList<String> phototUrls = new ArrayList<String>();// 图片
                    int typeid = 0;
                    int state = 0;
                    String room = "0";
                    String payNum = null;

                    if (!json.isNull("truename")) {
                        truename = json.getString("truename");
                    }
                    if (!json.isNull("company")) {
                        company = json.getString("company");
                    }

                    if (!json.isNull("title")) {
                        title = json.getString("title");
                    }
                    if (!json.isNull("price")) {
                        price = json.getString("price");
                    }
                    if (!json.isNull("hometype")) {
                        hometype = json.getString("hometype");
                    }
                    if (!json.isNull("remark")) {
                        remarkInfo = json.getString("remark");
                    }
                    if (!json.isNull("floor")) {
                        floor = json.getString("floor");
                    }
                    if (!json.isNull("totalfloor")) {
                        totalfloor = json.getString("totalfloor");
                    }
                    if (!json.isNull("decoration")) {
                        decoration = json.getString("decoration");
                    }
                    if (!json.isNull("community")) {
                        community = json.getString("community");
                    }

                    if (!json.isNull("housearea")) {
                        houseArea = json.getString("housearea");
                    }

                    if (!json.isNull("tel")) {
                        tel = json.getString("tel");
                    }
                    if (!json.isNull("lianxiren")) {
                        lianxiren = json.getString("lianxiren");
                    }

                    // The raw addtime value is not kept; only the StringUtil.getTime(time, 2)
                    // result is stored.
                    if (!json.isNull("addtime")) {
                        String time = json.getString("addtime");
                        addtime = StringUtil.getTime(time, 2);
                    }
                    if (!json.isNull("thumb1")) {
                        thumb1 = json.getString("thumb1");
                    }
                    if (!json.isNull("seller")) {
                        seller = json.getString("seller");
                    }
                    // areaid is kept as a string in area, while the separate key areaidid is read
                    // as an int into areaIdid.
                    if (!json.isNull("areaid")) {
                        area = json.getString("areaid");
                    }
                    if (!json.isNull("longitude")) {
                        longitude = json.getString("longitude");
                    }
                    if (!json.isNull("latitude")) {
                        latitude = json.getString("latitude");
                    }
                    if (!json.isNull("room")) {
                        special += json.getString("room") + "室";
                        room = json.getString("room");
                    } else {
                        special += "0室";
                    }
                    if (!json.isNull("hall")) {
                        special += json.getString("hall") + "厅";
                        hall = json.getString("hall");
                    } else {
                        special += "0厅";
                    }
                    if (!json.isNull("toilet")) {
                        special += json.getString("toilet") + "卫";
                        toilet = json.getString("toilet");
                    } else {
                        special += "0卫";
                    }

                    if (!json.isNull("businessid")) {
                        businessid = json.getString("businessid");
                    }
                    if (!json.isNull("maijiauser")) {
                        maijiauser = json.getString("maijiauser");
                    }
                    if (!json.isNull("file")) {
                        file = json.getString("file");
                    }
                    // photos may hold a nested array or a string of array text. getString returns
                    // the JSON text in both cases, and that text is parsed again. A missing or
                    // null photos gives a null list, not an empty one, while "[]" gives an empty
                    // list.
                    if (!json.isNull("photos")) {
                        String urlPath = json.getString("photos");
                        JSONArray array = new JSONArray(urlPath);
                        for (int i = 0; i < array.length(); i++) {
                            String str = array.getString(i);
                            phototUrls.add(str);
                        }
                    } else {
                        phototUrls = null;
                    }
                    // The seller type comes from the key "type", not "typeid", which is read
                    // separately below.
                    if (!json.isNull("type")) {
                        sellerType = json.getString("type");
                    }
                    if (!json.isNull("paynum")) {
                        payNum = json.getString("paynum");
                    }

                    if (!json.isNull("catid")) {
                        catIdid = json.getInt("catid");
                    }
                    if (!json.isNull("areaidid")) {
                        areaIdid = json.getInt("areaidid");
                    }
                    if (!json.isNull("state")) {
                        state = json.getInt("state");
                    }
                    if (!json.isNull("typeid")) {
                        typeid = json.getInt("typeid");
                    }

                    // Seller fields are grouped into their own SellerInfo rather than passed to
                    // CommonListInfo one by one.
                    SellerInfo sellerInfo = new SellerInfo(tel, seller, businessid, sellerType, payNum, state);
                    shaleOrRentInfo = new CommonListInfo(title, area, hometype, price, floor, totalfloor, decoration,
                            community, file, addtime, houseArea, remarkInfo, special, phototUrls, room, hall, toilet, maijiauser
                            , lianxiren, catIdid, areaIdid, thumb1,
                            sellerInfo, typeid, truename, company, longitude, latitude, address, distance, lever, cat, jiedao, mobile, dtype);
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

        return shaleOrRentInfo;
    }

    /**
     * 获取 “我,,,”的 基本 信息的方法
     */
    public static UserInfo getUserInfoData(String data, Handler handler) {

        // Like getSaleOrRentData, this returns an empty UserInfo on every path except 102.
        UserInfo userInfo = new UserInfo();

        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {

                    JSONObject json = new JSONObject(data);

                    String company = null;
                    String truename = null;
                    String nicknameInfo = null;
                    String username = null;
                    String money = null;

                    int panduan = 0;
                    int isWangbi = 0;
                    //与认证有关的变量
                    boolean vEmail = false;//是否邮箱认证
                    boolean vCompany = false;//是否认证 公司
                    boolean vShidi = false;//是否认证 实地
                    boolean vGongshang = false;//是否认证 工商
                    boolean vMobile = false; //是否 手机 认证
                    boolean vTruename = false;//是否真实姓名认证
                    boolean vBank = false;//是否 银行认证
                    boolean vTrade = false;

                    String num1 = null;
                    String num2 = null;
                    String num3 = null;
                    String num4 = null;
                    String num5 = null;
                    String baozheng = null;//保证金
                    String lockInfo = null;

                    String imgUrl_head = null; //头像
                    // status defaults to -1 and idnum_Str to an empty string, unlike the other
                    // fields, which default to 0, false or null.
                    int status = -1;
                    int zizhi = 0;
                    String idnum_Str = "";
                    String sex = null;
                    int newMsg = 0;
                    int sellerread = 0;
                    int buyerread = 0;
                    int zlstatus = 0;
                    int isStore = 0;
                    int satus = 0;
                    boolean isComplete = false;

                    if (!json.isNull("company")) {
                        company = json.getString("company");
                    }
                    if (!json.isNull("truename")) {
                        truename = json.getString("truename");
                    }

                    if (!json.isNull("nicheng")) {
                        nicknameInfo = json.getString("nicheng");
                    }

                    if (!json.isNull("username")) {
                        username = json.getString("username");
                    }
                    // The money field is read from the key "use".
                    if (!json.isNull("use")) {
                        money = json.getString("use");
                    }
                    if (!json.isNull("panduan")) {
                        panduan = json.getInt("panduan");
                    }
                    if (!json.isNull("wangbi")) {
                        isWangbi = json.getInt("wangbi");
                    }
                    if (!json.isNull("status")) {
                        status = json.getInt("status");
                    }
                    if (!json.isNull("zizhi")) {
                        zizhi = json.getInt("zizhi");
                    }
                    // auth is read as text and parsed again, so it may arrive as a nested object
                    // or as a string holding one. Each flag must be a boolean or the text "true"
                    // or "false"; a 1 or 0 throws and the whole call reports 103. Flags that are
                    // absent stay false.
                    if (!json.isNull("auth")) {
                        String auth = json.getString("auth");
                        JSONObject authJson = new JSONObject(auth);
                        if (!authJson.isNull("vemail")) {
                            vEmail = authJson.getBoolean("vemail");
                        }
                        if (!authJson.isNull("vcompany")) {
                            vCompany = authJson.getBoolean("vcompany");
                        }
                        if (!authJson.isNull("vshidi")) {
                            vShidi = authJson.getBoolean("vshidi");
                        }
                        if (!authJson.isNull("vgongshang")) {
                            vGongshang = authJson.getBoolean("vgongshang");
                        }
                        if (!authJson.isNull("vmobile")) {
                            vMobile = authJson.getBoolean("vmobile");
                        }
                        if (!authJson.isNull("vtruename")) {
                            vTruename = authJson.getBoolean("vtruename");
                        }
                        if (!authJson.isNull("vbank")) {
                            vBank = authJson.getBoolean("vbank");
                        }
                        if (!authJson.isNull("vtrade")) {
                            vTrade = authJson.getBoolean("vtrade");
                        }
                    }
                    if (!json.isNull("num1")) {
                        num1 = json.getString("num1");
                    }

                    if (!json.isNull("num2")) {
                        num2 = json.getString("num2");
                    }
                    if (!json.isNull("num3")) {
                        num3 = json.getString("num3");
                    }
                    if (!json.isNull("num4")) {
                        num4 = json.getString("num4");
                    }
                    if (!json.isNull("num5")) {
                        num5 = json.getString("num5");
                    }

                    if (!json.isNull("baozheng")) {
                        baozheng = json.getString("baozheng");
                    }

                    if (!json.isNull("lock")) {
                        lockInfo = json.getString("lock");
                    }

                    if (!json.isNull("thumb")) {
                        imgUrl_head = json.getString("thumb");
                    }
                    if (!json.isNull("idnum")) {
                        idnum_Str = json.getString("idnum");
                    }

                    if (!json.isNull("sex")) {
                        sex = json.getString("sex");
                    }
                    if (!json.isNull("msg")) {
                        newMsg = json.getInt("msg");
                    }
                    if (!json.isNull("sellerread")) {
                        sellerread = json.getInt("sellerread");
                    }
                    if (!json.isNull("buyerread")) {
                        buyerread = json.getInt("buyerread");
                    }

                    if (!json.isNull("zlstatus")) {
                        zlstatus = json.getInt("zlstatus");
                    }

                    if (!json.isNull("isstore")) {
                        isStore = json.getInt("isstore");
                    }
                    // satus and status are separate keys and fill separate fields.
                    if (!json.isNull("satus")) {
                        satus = json.getInt("satus");
                    }

                    // Only an iscomment of exactly 1 sets isComplete; 0, 2 or any other number
                    // leaves it false.
                    if (!json.isNull("iscomment")) {
                        int iscomment = json.getInt("iscomment");
                        if (iscomment == 1) {
                            isComplete = true;
                        }
                    }

                    userInfo = new UserInfo(username, money, panduan, isWangbi, vCompany, vEmail, vShidi, vGongshang, vMobile,
                            vTruename, vBank, vTrade, num1, num2, num3, num4,
                            num5, baozheng, lockInfo, imgUrl_head, company, truename, status, nicknameInfo
                            , zizhi, idnum_Str, sex, newMsg, sellerread, buyerread, zlstatus, isComplete, isStore, satus);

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

    /**
     * 获取 “账户明细”
     */
    public static DetailInfo getDetailsMain(String data, Handler mHandler) {

        // This empty DetailInfo is returned on 103, 104 and 105. The handler parameter is named
        // mHandler here but receives the same codes.
        DetailInfo detailInfo = new DetailInfo();

        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject json = new JSONObject(data);

                    String money = null;
                    String surpluse = null;//余额
                    String lockStr = null;//锁定金额
                    String paperCount = null;
                    String wangBi = null;//旺币
                    String baozhengjin = null;//保证金

                    String title = null;
                    String name = null;

                    String thumb = null;//头像
                    String mThumb = null;
                    // vtruename is read here as an int, whereas getUserInfoData reads a vtruename
                    // flag from auth as a boolean.
                    int vtruenameInt = 0;
                    int bandCard = 0; //绑定银行卡

                    String status = null;

                    // The two percentages default to the string "0" rather than null, so they are
                    // never null when passed to DetailInfo.
                    String chargepercent = "0";//充值比例
                    String cashpercent = "0";//提现比例
                    if (!json.isNull("money")) {
                        money = json.getString("money");
                    }
                    if (!json.isNull("surplus")) {
                        surpluse = json.getString("surplus");
                    }

                    if (!json.isNull("lock")) {
                        lockStr = json.getString("lock");
                    }

                    if (!json.isNull("papercount")) {
                        paperCount = json.getString("papercount");
                    }

                    if (!json.isNull("wangbi")) {
                        wangBi = json.getString("wangbi");
                    }

                    if (!json.isNull("baozheng")) {
                        baozhengjin = json.getString("baozheng");
                    }

                    if (!json.isNull("title")) {
                        title = json.getString("title");
                    }

                    if (!json.isNull("name")) {
                        name = json.getString("name");
                    }
                    if (!json.isNull("thumb")) {
                        thumb = json.getString("thumb");
                    }
                    if (!json.isNull("mthumb")) {
                        mThumb = json.getString("mthumb");
                    }

                    if (!json.isNull("vtruename")) {
                        vtruenameInt = json.getInt("vtruename");
                    }
                    if (!json.isNull("bandcard")) {
                        bandCard = json.getInt("bandcard");
                    }

                    if (!json.isNull("status")) {
                        status = json.getString("status");
                    }
                    if (!json.isNull("chargepercent")) {
                        chargepercent = json.getString("chargepercent");
                    }

                    if (!json.isNull("cashpercent")) {
                        cashpercent = json.getString("cashpercent");
                    }

                    detailInfo = new DetailInfo(money, surpluse, lockStr, paperCount, wangBi,
                            baozhengjin, title, name, thumb, mThumb, vtruenameInt, bandCard, status, chargepercent, cashpercent);

                    mHandler.sendEmptyMessage(102);

                } catch (JSONException e) {
                    mHandler.sendEmptyMessage(103);
                    e.printStackTrace();
                }

            } else {
                mHandler.sendEmptyMessage(104);
            }
        } else {
            mHandler.sendEmptyMessage(105);
        }

        return detailInfo;
    }

}
