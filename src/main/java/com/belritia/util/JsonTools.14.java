package com.belritia.util;
import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.AdInfo;
import com.belritia.entity.CollectInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.OrderInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Static helpers that parse JSON responses into lists and info objects and report the outcome
// through a Handler: 102 on success, 103 on a parse error, 104 on an empty result, 105 on empty input.
public class JsonTools {

    /**
     * 获取购买列表实体
     * @param üass_Data
     * @param pass_Handler  成功：102;未解析到数据：103
     * @param pass_List
     */
    public static void getMyQuotateList(String üass_Data, Handler pass_Handler,  ArrayList<OrderInfo> pass_List) {
        // Fills pass_List with one OrderInfo for each element of a JSON array. Status codes: 102
        // when the whole array is parsed, 103 on a JSONException, 104 when the input is exactly
        // "[]", and 105 when it is null or empty. The 103 text in the doc comment above does not
        // match this.
        String catname_String = "catname";
        int id_int = 0;
        int itemid_int = 0;
        int siteid_int = 0;
        int typeid_int = 0;
        int userid_int = 1;
        String nowtime_String = "";
        String youxiaotime_String = "";
        String totime_String = "";
        String status1_String = "";
        String type_String = "0";
        /**
         * 商品名称
         */
        String title_String = null;
        /**
         * 时间
         */
        String time_String = null;
        /**
         * 商品数量
         */
        String count_String = null;
        /**
         * 类别
         */
        String type1_String = null;
        /**
         * 价格
         */
        String price_String = null;
        /**
         * 联系人
         */
        String name_String = null;
        /**
         * 联系电话
         */
        String tel_String = null;
        /**
         * 联系地址
         */
        String address_String = null;
        /**
         * 订单号
         */
        String dingdan_String = null;
        /**
         * 交易号
         */
        String jiaoyi_String = null;
        /**
         * 付款方式
         */
        String way_String = null;
        /**
         * 状态
         */
        String state_String = null;
        /**
         * 添加时间
         */
        String addtime_String = null;
        /**
         * 缩略图
         */
        String thumb_String = null;
        // 清空内容
        if (pass_List != null) {
            // The list is cleared before any check. On 104 or 105 it ends up empty. On 103 it
            // holds only the items parsed in this call.
            pass_List.clear();
        }
        if (!TextUtils.isEmpty(üass_Data)) {
            // Only the exact text "[]" gives 104. Input such as "[ ]" or "[]\n" parses to an empty
            // array and gives 102 with an empty list.
            if (!üass_Data.equals("[]")) {
                try {
                    // An element that is not an object throws JSONException and stops the loop,
                    // and so does a getInt on a value that is not numeric. Items added before that
                    // point stay in the list while 103 is sent.
                    JSONArray jsonarry = new JSONArray(üass_Data);
                    int length = jsonarry.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonobj = jsonarry.getJSONObject(i);
                        if (!jsonobj.isNull("id")) {
                            // isNull is true both for an absent key and for a JSON null, so both
                            // cases take the default in the else branch.
                            id_int = jsonobj.getInt("id");
                        } else {
                            // Every else branch resets its variable because the variables are
                            // declared outside the loop. Without the reset, a missing key would
                            // keep the value from the previous element.
                            id_int = 0;
                        }
                        if (!jsonobj.isNull("itemid")) {
                            itemid_int = jsonobj.getInt("itemid");
                        } else {
                            itemid_int = 0;
                        }
                        if (!jsonobj.isNull("siteid")) {
                            siteid_int = jsonobj.getInt("siteid");
                        } else {
                            siteid_int = 0;
                        }
                        if (!jsonobj.isNull("typeid")) {
                            typeid_int = jsonobj.getInt("typeid");
                        } else {
                            typeid_int = 0;
                        }
                        if (!jsonobj.isNull("userid")) {
                            userid_int = jsonobj.getInt("userid");
                        } else {
                            // A missing or null userid becomes 1. The other ids in this method
                            // fall back to 0.
                            userid_int = 1;
                        }
                        if (!jsonobj.isNull("nowtime")) {
                            nowtime_String = jsonobj.getString("nowtime");
                        } else {
                            nowtime_String = "";
                        }
                        if (!jsonobj.isNull("youxiaotime")) {
                            youxiaotime_String = jsonobj.getString("youxiaotime");
                        } else {
                            youxiaotime_String = "";
                        }
                        if (!jsonobj.isNull("totime")) {
                            totime_String = jsonobj.getString("totime");
                        } else {
                            totime_String = "";
                        }
                        if (!jsonobj.isNull("status1")) {
                            status1_String = jsonobj.getString("status1");
                        } else {
                            status1_String = "";
                        }
                        if (!jsonobj.isNull("type")) {
                            type_String = jsonobj.getString("type");
                        } else {
                            // type falls back to "0", not null, so callers always get a string for
                            // it.
                            type_String = "0";
                        }
                        if (!jsonobj.isNull("goodsname")) {
                            title_String = jsonobj.getString("goodsname");
                        } else {
                            title_String = null;
                        }
                        if (!jsonobj.isNull("time")) {
                            time_String = jsonobj.getString("time");
                            // The raw "time" value is converted by StringUtil.getTime in mode 3
                            // before it is stored. A missing time stays null and is never passed
                            // to that call.
                            time_String = StringUtil.getTime(time_String, 3);
                        } else {
                            time_String = null;
                        }
                        if (!jsonobj.isNull("count")) {
                            count_String = jsonobj.getString("count");
                        } else {
                            count_String = null;
                        }
                        if (!jsonobj.isNull(catname_String)) {
                            type1_String = jsonobj.getString(catname_String);
                        } else {
                            type1_String = null;
                        }
                        if (!jsonobj.isNull("price")) {
                            price_String = jsonobj.getString("price");
                        } else {
                            price_String = null;
                        }
                        if (!jsonobj.isNull("buyer")) {
                            name_String = jsonobj.getString("buyer");
                        } else {
                            name_String = null;
                        }
                        if (!jsonobj.isNull("tel")) {
                            tel_String = jsonobj.getString("tel");
                        } else {
                            tel_String = null;
                        }
                        if (!jsonobj.isNull("address")) {
                            address_String = jsonobj.getString("address");
                        } else {
                            address_String = null;
                        }
                        if (!jsonobj.isNull("orderid")) {
                            dingdan_String = jsonobj.getString("orderid");
                        } else {
                            dingdan_String = null;
                        }
                        if (!jsonobj.isNull("jiaoyihao")) {
                            jiaoyi_String = jsonobj.getString("jiaoyihao");
                        } else {
                            jiaoyi_String = null;
                        }
                        if (!jsonobj.isNull("way")) {
                            way_String = jsonobj.getString("way");
                        } else {
                            way_String = null;
                        }
                        if (!jsonobj.isNull("state")) {
                            state_String = jsonobj.getString("state");
                        } else {
                            state_String = null;
                        }
                        if (!jsonobj.isNull("addtime")) {
                            addtime_String = jsonobj.getString("addtime");
                        } else {
                            addtime_String = null;
                        }
                        if (!jsonobj.isNull("thumb")) {
                            thumb_String = jsonobj.getString("thumb");
                        } else {
                            thumb_String = null;
                        }
                        OrderInfo order = new OrderInfo(itemid_int, id_int, siteid_int, userid_int, title_String, type1_String,
                                count_String, price_String, time_String, name_String, tel_String, address_String, dingdan_String, jiaoyi_String,
                                way_String, state_String, addtime_String, type_String, thumb_String, typeid_int, status1_String,
                                nowtime_String, youxiaotime_String, totime_String);
                        // pass_List must be non-null whenever the array has elements. The null
                        // check above guards only the clear.
                        pass_List.add(order);
                    }
                    // 102 is sent only after every element has been added, so the receiver sees
                    // the complete list.
                    pass_Handler.sendEmptyMessage(102);
                } catch (JSONException e) {
                    pass_Handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            } else {
                pass_Handler.sendEmptyMessage(104);
            }

        } else {
            // TextUtils.isEmpty is true for null and for "", so both report 105.
            pass_Handler.sendEmptyMessage(105);
        }
    }

    /**
     * 获取二手列表
     * @param pass_listJsonString_String
     * @param pass_Handler 成功：102;未解析到数据：103
     * @param pass_ArrayInfoList
     */
    public static void getSecondList(String pass_listJsonString_String, Handler pass_Handler,  ArrayList<CommonListInfo> pass_ArrayInfoList) {
        // Parses a JSON array into CommonListInfo, one per element, with the same status codes as
        // getMyQuotateList. The key names are held in these locals, and each value goes into the
        // matching local ending in "_String_String".
        String thubmnailString = "userthumb"; //  用户头像
        String seller_String = "seller";
        String catname_String = "catname";
        String lever_String = "lever";
        String id_String = "id"; //  信息id
        String typeid_String = "typeid";  //  分类
        String tittle_String = "title"; //  标题
        String tag_String = "tag"; //  标签
        String area_String = "area"; //  所属区域
        String price_String = "price"; //  价格
        String addtime_String = "addtime"; //  发布时间
        String hasimg_String = "hasimg"; //  是否有图片
        String imgurl_String = "imgurl"; //  图片地址
        // The "time" key holds the refresh time under the name hehe. It is stored as received,
        // without the StringUtil conversion used in getMyQuotateList.
        String hehe_String = "time"; //  刷新时间
        String otherprice_String = "otherprice"; //  其他价格

        String maijiauser_String = "maijiauser"; // 买家

        // 清空内容
        if (pass_ArrayInfoList != null) {
            pass_ArrayInfoList.clear();
        }
        if (!TextUtils.isEmpty(pass_listJsonString_String)) {
            if (!pass_listJsonString_String.equals("[]")) {
                try {
                    JSONArray pass_JSONArray = new JSONArray(pass_listJsonString_String);
                    int length_int = pass_JSONArray.length();
                    // Declared once outside the loop. Each variable is assigned on both branches
                    // of every pass, so no value carries over from one element to the next.
                    String thubmnailString_String;
                    String seller_String_String;
                    String catname_String_String;
                    String lever_String_String;
                    int neeid_int;
                    int typeid;
                    String tittle_String_String;
                    String tag_String_String;
                    String area_String_String;
                    String price_String_String;
                    String addtime_String_String;
                    int haveimg;
                    String imgurl_String_String;
                    String hehe_String_String;
                    String otherprice_String_String;
                    String maijiauser_String_String;
                    for (int i = 0; i < length_int; i++) {
                        JSONObject pass_JSONObject = pass_JSONArray.getJSONObject(i);
                        if (!pass_JSONObject.isNull(thubmnailString)) {
                            thubmnailString_String = pass_JSONObject.getString(thubmnailString);
                        } else {
                            thubmnailString_String = null;
                        }
                        if (!pass_JSONObject.isNull(seller_String)) {
                            seller_String_String = pass_JSONObject.getString(seller_String);
                        } else {
                            seller_String_String = null;
                        }
                        if (!pass_JSONObject.isNull(catname_String)) {
                            catname_String_String = pass_JSONObject.getString(catname_String);
                        } else {
                            catname_String_String = null;
                        }
                        if (!pass_JSONObject.isNull(lever_String)) {
                            lever_String_String = pass_JSONObject.getString(lever_String);
                        } else {
                            lever_String_String = null;
                        }
                        if (!pass_JSONObject.isNull(id_String)) {
                            // id and typeid are read with getInt and fall back to 0. A value that
                            // is neither a number nor a numeric string aborts the whole parse with
                            // 103.
                            neeid_int = pass_JSONObject.getInt(id_String);
                        } else {
                            neeid_int = 0;
                        }

                        if (!pass_JSONObject.isNull(typeid_String)) {
                            typeid = pass_JSONObject.getInt(typeid_String);
                        } else {
                            typeid = 0;
                        }

                        if (!pass_JSONObject.isNull(tittle_String)) {
                            tittle_String_String = pass_JSONObject.getString(tittle_String);
                        } else {
                            tittle_String_String = null;
                        }
                        if (!pass_JSONObject.isNull(tag_String)) {
                            tag_String_String = pass_JSONObject.getString(tag_String);
                        } else {
                            tag_String_String = null;
                        }
                        if (!pass_JSONObject.isNull(area_String)) {
                            area_String_String = pass_JSONObject.getString(area_String);
                        } else {
                            area_String_String = null;
                        }
                        if (!pass_JSONObject.isNull(price_String)) {
                            price_String_String = pass_JSONObject.getString(price_String);
                        } else {
                            price_String_String = null;
                        }
                        if (!pass_JSONObject.isNull(addtime_String)) {
                            addtime_String_String = pass_JSONObject.getString(addtime_String);
                        } else {
                            addtime_String_String = null;
                        }
                        if (!pass_JSONObject.isNull(hasimg_String)) {
                            // hasimg is an int flag that falls back to 0. Like the ids, a
                            // non-numeric value fails the parse.
                            haveimg = pass_JSONObject.getInt(hasimg_String);
                        } else {
                            haveimg = 0;
                        }
                        if (!pass_JSONObject.isNull(imgurl_String)) {
                            imgurl_String_String = pass_JSONObject.getString(imgurl_String);
                        } else {
                            imgurl_String_String = null;
                        }
                        if (!pass_JSONObject.isNull(hehe_String)) {
                            hehe_String_String = pass_JSONObject.getString(hehe_String);
                        } else {
                            hehe_String_String = null;
                        }
                        if (!pass_JSONObject.isNull(otherprice_String)) {
                            otherprice_String_String = pass_JSONObject
                                    .getString(otherprice_String);
                        } else {
                            otherprice_String_String = null;
                        }
                        if (!pass_JSONObject.isNull(maijiauser_String)) {
                            maijiauser_String_String = pass_JSONObject
                                    .getString(maijiauser_String);
                        } else {
                            maijiauser_String_String = null;
                        }
                        CommonListInfo secondHandInfo = new CommonListInfo(neeid_int, typeid, tittle_String_String, area_String_String, price_String_String,
                                addtime_String_String, tag_String_String, haveimg, imgurl_String_String, hehe_String_String, maijiauser_String_String, otherprice_String_String,
                                catname_String_String, lever_String_String, seller_String_String, thubmnailString_String);
                        // One entry is added for every array element, in array order, including
                        // elements where every key is missing.
                        pass_ArrayInfoList.add(secondHandInfo);
                    }
                    pass_Handler.sendEmptyMessage(102);
                } catch (JSONException e) {
                    pass_Handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            } else {
                pass_Handler.sendEmptyMessage(104);
            }

        } else {
            pass_Handler.sendEmptyMessage(105);
        }
    }


    /**
     * 获得收藏的列表
     * @param list_data
     * @param handler  成功：102;未解析到数据：103
     * @param pass_List
     */
    public static void getCollectList(String list_data, Handler handler, ArrayList<CollectInfo> pass_List) {


        // Parses a JSON array into CollectInfo, with the same status codes as the methods above.
        // Ids stay strings and fall back to "0". The type fields fall back to "-1" and style to
        // "1".
        String siteid_String = "siteid";
        String id_String = "id";
        String itemid_String = "itemid";
        String typeid_String = "typeid";
        String userid_String = "userid";
        /**
         * <font color='#303030'>姓名</font>
         */
        String username = "username";
        String title1 = "title";
        String area_String = "area";
        /**
         * <font color='#303030'>时间</font>
         */
        String StringTime = "time";
        String stringIspur = "ispur";
        String grouptype_String = "grouptype";
        String traveltype_String = "traveltype";
        String jobtype_String = "jobtype";
        String cartype_String = "cartype";
        String housetype_String = "housetype";
        String style_String = "style";
        String iscar_String = "iscar";
        String catname_String = "catname";
        String iscoupon_String = "iscoupon";
        String infothumb_String = "infothumb";
        String shownum_String = "shownum";
        String price_String = "price";
        String siteid = "0";
        String id = "0";
        String itemid = "0";
        String typeid = "0";
        String userid = "0";
        String username1 = null;
        String catname = null;
        String title = null;
        String area = null;
        String time = null;
        String ispur = "-1";
        String grouptype = "-1";
        String traveltype = "-1";
        String jobtype = "-1";
        String cartype = "-1";
        String housetype = "-1";
        String style = "1";
        int iscar = 0;
        int iscoupon = 0;
        String thumb = null;
        String price = null;
        String shownum = null;
        // 清空内容
        if (pass_List != null) {
            pass_List.clear();
        }
        if (!TextUtils.isEmpty(list_data)) {
            if (!list_data.equals("[]")) {
                try {
                    JSONArray arry = new JSONArray(list_data);
                    int length = arry.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject ob = arry.getJSONObject(i);
                        if (!ob.isNull(siteid_String)) {
                            siteid = ob.getString(siteid_String);
                        } else {
                            siteid = "0";
                        }
                        if (!ob.isNull(id_String)) {
                            id = ob.getString(id_String);
                        } else {
                            id = "0";
                        }
                        if (!ob.isNull(itemid_String)) {
                            itemid = ob.getString(itemid_String);
                        } else {
                            itemid = "0";
                        }
                        if (!ob.isNull(typeid_String)) {
                            typeid = ob.getString(typeid_String);
                        } else {
                            typeid = "0";
                        }
                        if (!ob.isNull(userid_String)) {
                            userid = ob.getString(userid_String);
                        } else {
                            userid = "0";
                        }
                        if (!ob.isNull(username)) {
                            username1 = ob.getString(username);
                        } else {
                            username1 = null;
                        }
                        if (!ob.isNull(catname_String)) {
                            catname = ob.getString(catname_String);
                        } else {
                            catname = null;
                        }
                        if (!ob.isNull(title1)) {
                            title = ob.getString(title1);
                        } else {
                            title = null;
                        }
                        if (!ob.isNull(area_String)) {
                            area = ob.getString(area_String);
                        } else {
                            area = null;
                        }
                        if (!ob.isNull(StringTime)) {
                            time = ob.getString(StringTime);
                            // The time goes through two conversions: StringUtil.getTime in mode 5,
                            // then getTimeFormatText on that result. A missing time skips both and
                            // stays null.
                            time = StringUtil.getTime(time, 5);
                            time = StringUtil.getTimeFormatText(time);
                        } else {
                            time = null;
                        }
                        if (!ob.isNull(stringIspur)) {
                            ispur = ob.getString(stringIspur);
                        } else {
                            ispur = "-1";
                        }
                        if (!ob.isNull(grouptype_String)) {
                            grouptype = ob.getString(grouptype_String);
                        } else {
                            grouptype = "-1";
                        }
                        if (!ob.isNull(traveltype_String)) {
                            traveltype = ob.getString(traveltype_String);
                        } else {
                            traveltype = "-1";
                        }
                        if (!ob.isNull(jobtype_String)) {
                            jobtype = ob.getString(jobtype_String);
                        } else {
                            jobtype = "-1";
                        }
                        if (!ob.isNull(cartype_String)) {
                            cartype = ob.getString(cartype_String);
                        } else {
                            cartype = "-1";
                        }
                        if (!ob.isNull(housetype_String)) {
                            housetype = ob.getString(housetype_String);
                        } else {
                            housetype = "-1";
                        }
                        if (!ob.isNull(style_String)) {
                            style = ob.getString(style_String);
                        } else {
                            style = "1";
                        }
                        if (!ob.isNull(iscar_String)) {
                            // iscar and iscoupon are read with getInt and fall back to 0. A
                            // non-numeric value ends the parse with 103.
                            iscar = ob.getInt(iscar_String);
                        } else {
                            iscar = 0;
                        }
                        if (!ob.isNull(iscoupon_String)) {
                            iscoupon = ob.getInt(iscoupon_String);
                        } else {
                            iscoupon = 0;
                        }
                        if (!ob.isNull(infothumb_String)) {
                            thumb = ob.getString(infothumb_String);
                        } else {
                            thumb = null;
                        }
                        if (!ob.isNull(price_String)) {
                            price = ob.getString(price_String);
                        } else {
                            price = null;
                        }
                        if (!ob.isNull(shownum_String)) {
                            shownum = ob.getString(shownum_String);
                        } else {
                            shownum = null;
                        }
                        // The false argument is the same for every item, whatever the input holds.
                        CollectInfo ci = new CollectInfo(siteid, id, itemid, userid, username1, title, area, time, ispur, grouptype,
                                traveltype, jobtype, cartype, housetype, false, catname, typeid, style, iscar, thumb, price,
                                shownum, iscoupon);
                        pass_List.add(ci);
                    }
                    // Sent only after the loop finishes, so every CollectInfo is in the list
                    // before the receiver handles 102.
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
     * 获得广告的列表
     * @param list_data
     * @param handler  成功：102;未解析到数据：103
     * @param pass_List
     */
    public static void getAdList(String list_data, Handler handler, ArrayList<AdInfo> pass_List) {

        // Parses a JSON array of ads into AdInfo. All four fields are read as strings and fall
        // back to null, so only an element that is not an object can raise 103.
        String aid = "aid";
        String title = "title";
        String image_src = "image_src";
        String image_url = "image_url";

        // 清空内容
        if (pass_List != null) {
            pass_List.clear();
        }
        if (!TextUtils.isEmpty(list_data)) {
            if (!list_data.equals("[]")) {
                try {
                    String aid_String;
                    String title_String;
                    String image_src_String;
                    String image_url_String;
                    JSONArray arry = new JSONArray(list_data);
                    int length = arry.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject ob = arry.getJSONObject(i);
                        if (!ob.isNull(aid)) {
                            aid_String = ob.getString(aid);
                        } else {
                            aid_String = null;
                        }
                        if (!ob.isNull(title)) {
                            title_String = ob.getString(title);
                        } else {
                            title_String = null;
                        }
                        if (!ob.isNull(image_src)) {
                            image_src_String = ob.getString(image_src);
                        } else {
                            image_src_String = null;
                        }
                        if (!ob.isNull(image_url)) {
                            image_url_String = ob.getString(image_url);
                        } else {
                            image_url_String = null;
                        }
                        // Each AdInfo is built from this element's values only, because every
                        // variable is reset on the null path.
                        AdInfo adInfo = new AdInfo(aid_String, title_String, image_src_String, image_url_String);
                        pass_List.add(adInfo);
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
     * 获取关于或帮助的内容
     * @param list_data
     * @param handler  成功：102;未解析到数据：103
     * @return
     */
    public static String getAboutOrHelpData(String list_data, Handler handler) {
        // Returns the "data" string of a JSON object. It returns null on 103, 104 and 105, and
        // also on 102 when "data" is missing or null.
        String data = null;

        if (!TextUtils.isEmpty(list_data)) {
            // This method parses an object, so the empty case is "{}" rather than "[]". Input "[]"
            // is not an object, so it fails parsing and reports 103.
            if (!list_data.equals("{}")) {
                try {
                    JSONObject arry = new JSONObject(list_data);
                    if (!arry.isNull("data")) {
                        data = arry.getString("data");
                    }
                    // 102 is sent even when "data" was absent, so callers must check the returned
                    // string as well as the code.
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
        return data;
    }

    /**
     * 商品记录
     * @param list_data
     * @param handler  成功：102;未解析到数据：103
     * @return
     */
    public static CommonListInfo getSellDate(String list_data, Handler handler) {
        // Builds one CommonListInfo from a JSON object. userid and itemid fall back to "0", and
        // the text fields fall back to null. The result is non-null only when 102 is sent.
        String userid;
        String itemid ;
        String title;
        String remark;
        String price;
        CommonListInfo pass_OB = null;
        if (!TextUtils.isEmpty(list_data)) {
            if (!list_data.equals("{}")) {
                try {
                    JSONObject arry = new JSONObject(list_data);
                    if (!arry.isNull("userid")) {
                        userid = arry.getString("userid");
                    } else {
                        userid = "0";
                    }
                    if (!arry.isNull("itemid")) {
                        itemid = arry.getString("itemid");
                    } else {
                        itemid = "0";
                    }
                    if (!arry.isNull("title")) {
                        title = arry.getString("title");
                    } else {
                        title = null;
                    }
                    if (!arry.isNull("remark")) {
                        remark = arry.getString("remark");
                    } else {
                        remark = null;
                    }
                    if (!arry.isNull("price")) {
                        price = arry.getString("price");
                    } else {
                        price = null;
                    }
                    // The object is created only after all fields have been read, so a
                    // JSONException leaves pass_OB null and the method returns null.
                    pass_OB = new CommonListInfo(userid, itemid, title, remark, price);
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
        return pass_OB;
    }
    /**
     * 获得搜索结果列表
     * @param list_data
     * @param pass_Handler
     * @param pass_List
     */
    public static void getSearchList(String list_data, Handler pass_Handler, ArrayList<CollectInfo> pass_List) {


        // Parses search results into CollectInfo using a different constructor from
        // getCollectList. Several keys differ from the variable they fill: "user" goes to userid,
        // "ali" to catnameString1, "jobid" to both typeid and jobtype, "addtime" to time, and
        // "time" to sTime.
        String siteidString = "siteid";
        String idString = "id";
        String itemidString = "itemid";
        String useridString = "user";
        String gtypeString = "gtype";//会员等级
        String lytypeSting = "lytype";// 信息等级
        String isstoreString = "isstore";
        String aliString = "ali";
        String usernameString = "username";
        String titleString = "title";
        String areaString = "area";
        String timeString = "addtime";//添加时间
        String ispurString = "ispur";
        String grouptypeString = "grouptype";
        String traveltypeString = "traveltype";
        String jobidSString = "jobid";//分类
        String cartypeSting = "cartype";
        String housetypeSting = "housetype";
        String iscarSting = "iscar";
        String catnameString = "catname";
        String hehe = "time";//发布时间
        String thumbString = "thumb";

        String siteid = "0";
        String id = "0";
        String itemid = "0";
        String typeid = "0";
        String userid = "0";
        String username1 = null;
        String title = null;
        String area = null;
        String time = null;
        String sTime = null;
        String ispur = "-1";
        String grouptype = "-1";
        String traveltype = "-1";
        String jobtype = "-1";
        String cartype = "-1";
        String housetype = "-1";
        String catname = "";
        String iscar = null;
        String catnameString1 = null;
        int gtype = -1;//会员等级
        int lytype = -1;
        int isstore = -1;

        // 清空内容
        if (pass_List != null) {
            pass_List.clear();
        }

        if (!TextUtils.isEmpty(list_data)) {
            if (!list_data.equals("[]")) {
                try {
                    JSONArray arry = new JSONArray(list_data);
                    int length = arry.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject ob = arry.getJSONObject(i);
                        if (!ob.isNull(jobidSString)) {
                            typeid = ob.getString(jobidSString);
                        } else {
                            // When "jobid" is absent, typeid becomes "-1", so its starting value
                            // "0" never reaches a CollectInfo.
                            typeid = "-1";
                        }
                        if (!ob.isNull(gtypeString)) {
                            // gtype, lytype and isstore are read with getInt and fall back to -1.
                            // A non-numeric value aborts the parse with 103.
                            gtype = ob.getInt(gtypeString);
                        } else {
                            gtype = -1;
                        }
                        if (!ob.isNull(lytypeSting)) {
                            lytype = ob.getInt(lytypeSting);
                        } else {
                            lytype = -1;
                        }
                        if (!ob.isNull(isstoreString)) {
                            isstore = ob.getInt(isstoreString);
                        } else {
                            isstore = -1;
                        }
                        if (!ob.isNull(aliString)) {
                            // The "ali" value is stored as catnameString1. It is kept separate
                            // from catname, which comes from the "catname" key.
                            catnameString1 = ob.getString(aliString);
                        } else {
                            catnameString1 = null;
                        }
                        if (!ob.isNull(siteidString)) {
                            siteid = ob.getString(siteidString);
                        } else {
                            siteid = "0";
                        }
                        if (!ob.isNull(idString)) {
                            id = ob.getString(idString);
                        } else {
                            id = "0";
                        }
                        if (!ob.isNull(itemidString)) {
                            itemid = ob.getString(itemidString);
                        } else {
                            itemid = "0";
                        }
                        if (!ob.isNull(useridString)) {
                            // The user id here comes from the key "user", not "userid".
                            userid = ob.getString(useridString);
                        } else {
                            userid = "0";
                        }
                        if (!ob.isNull(usernameString)) {
                            username1 = ob.getString(usernameString);
                        } else {
                            username1 = null;
                        }
                        if (!ob.isNull(titleString)) {
                            title = ob.getString(titleString);
                        } else {
                            title = null;
                        }
                        if (!ob.isNull(areaString)) {
                            area = ob.getString(areaString);
                        } else {
                            area = null;
                        }
                        if (!ob.isNull(timeString)) {
                            // time comes from "addtime" and is stored unconverted. getCollectList
                            // converts its time through StringUtil.
                            time = ob.getString(timeString);
                        } else {
                            time = null;
                        }
                        if (!ob.isNull(catnameString)) {
                            catname = ob.getString(catnameString);
                        } else {
                            // catname falls back to "" here, while getCollectList uses null for a
                            // missing catname.
                            catname = "";
                        }
                        if (!ob.isNull(ispurString)) {
                            ispur = ob.getString(ispurString);
                        } else {
                            ispur = "-1";
                        }
                        if (!ob.isNull(grouptypeString)) {
                            grouptype = ob.getString(grouptypeString);
                        } else {
                            grouptype = "-1";
                        }
                        if (!ob.isNull(traveltypeString)) {
                            traveltype = ob.getString(traveltypeString);
                        } else {
                            traveltype = "-1";
                        }
                        if (!ob.isNull(jobidSString)) {
                            // Same key as typeid above, so jobtype and typeid always hold the same
                            // value.
                            jobtype = ob.getString(jobidSString);
                        } else {
                            jobtype = "-1";
                        }
                        if (!ob.isNull(cartypeSting)) {
                            cartype = ob.getString(cartypeSting);
                        } else {
                            cartype = "-1";
                        }
                        if (!ob.isNull(housetypeSting)) {
                            housetype = ob.getString(housetypeSting);
                        } else {
                            housetype = "-1";
                        }
                        // imgurl and thumb are declared inside the loop, so they start at null for
                        // each element without needing an else branch.
                        String imgurl = null;
                        if (!ob.isNull("imgurl")) {
                            imgurl = ob.getString("imgurl");
                        }
                        if (!ob.isNull(iscarSting)) {
                            iscar = ob.getString(iscarSting);
                        } else {
                            // iscar is kept as a string here and is null when missing.
                            // getCollectList reads it as an int that falls back to 0.
                            iscar = null;
                        }
                        if (!ob.isNull(hehe)) {
                            sTime = ob.getString(hehe);
                        } else {
                            sTime = null;
                        }
                        String thumb = null;
                        if (!ob.isNull(thumbString)) {
                            thumb = ob.getString(thumbString);
                        }
                        CollectInfo ci = new CollectInfo(siteid, id, itemid, userid, username1, title, area, time, ispur, grouptype,
                                traveltype, jobtype, cartype, housetype, false, gtype, imgurl, lytype, catnameString1, catname,
                                typeid, iscar, sTime, thumb, isstore);
                        pass_List.add(ci);
                    }
                    // 102 follows the last add, so a receiver never sees a partly built list
                    // alongside a success code.
                    pass_Handler.sendEmptyMessage(102);
                } catch (JSONException e) {
                    // 103 is sent before the stack trace is printed. The list may already hold the
                    // elements parsed before the failure.
                    pass_Handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            } else {
                pass_Handler.sendEmptyMessage(104);
            }
        } else {
            pass_Handler.sendEmptyMessage(105);
        }
    }
}
