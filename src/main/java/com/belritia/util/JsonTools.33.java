package com.belritia.util;

import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.CommodityInfo;
import com.belritia.entity.CommonListInfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Static helpers that parse JSON response strings into lists or info objects
// and report result codes through a Handler.
public class JsonTools {

    /**
     * Clears list, then adds one CommonListInfo per array element and sends 102. It sends 105 for
     * null or empty data, 104 when data is exactly "[]", and 103 on JSONException. The list is
     * cleared first, so callers see it empty after 104 or 105.
     */
    public static void getGoodsMultimarketingSettingList(String data, Handler handler, ArrayList<CommonListInfo> list) {
        if (list != null) {
            list.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            // Only the exact text "[]" counts as empty. Text such as "[ ]" or padded text reaches
            // the parser, which yields no items and reports 102.
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        // An element that is not an object throws JSONException, which ends the
                        // loop and reports 103.
                        JSONObject temp = array.getJSONObject(i);

                        String itemid = null;
                        String price = null;
                        String title = null;
                        String thumb = null;
                        String goodsid = null;
                        // -1 marks a missing or null commission, and status uses the same default.
                        int commission = -1;
                        String hot = null;
                        int status = -1;

                        if (!temp.isNull("itemid")) {
                            itemid = temp.getString("itemid");
                        }
                        if (!temp.isNull("price")) {
                            price = temp.getString("price");
                        }
                        if (!temp.isNull("title")) {
                            title = temp.getString("title");
                        }
                        if (!temp.isNull("thumb")) {
                            thumb = temp.getString("thumb");
                        }
                        if (!temp.isNull("goodsid")) {
                            goodsid = temp.getString("goodsid");
                        }
                        // getInt also accepts a numeric string such as "5". Any other text throws
                        // JSONException, and the whole call reports 103.
                        if (!temp.isNull("commission")) {
                            commission = temp.getInt("commission");
                        }
                        if (!temp.isNull("hot")) {
                            hot = temp.getString("hot");
                        }
                        if (!temp.isNull("status")) {
                            status = temp.getInt("status");
                        }
                        CommonListInfo info = new CommonListInfo(itemid, price, title, thumb, goodsid, commission, hot, status);
                        // Items added before a failing element stay in the list, even though 103
                        // is sent.
                        list.add(info);
                    }
                    // Sent only after every element has been added, so the handler sees the
                    // complete list.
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
     * Same flow as getGoodsMultimarketingSettingList, for store entries with thumb, title, storeid
     * and userid. storeid defaults to -1.
     */
    public static void getMultimarketingCooperationList(String data, Handler handler, ArrayList<CommonListInfo> list) {
        if (list != null) {
            list.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);

                        String thumb = null;	//店铺图片
                        String title = null;	//店铺名称
                        int storeid = -1;	//店铺ID
                        String userid = null;

                        if (!temp.isNull("thumb")) {
                            thumb = temp.getString("thumb");
                        }
                        if (!temp.isNull("title")) {
                            title = temp.getString("title");
                        }
                        if (!temp.isNull("storeid")) {
                            storeid = temp.getInt("storeid");
                        }
                        if (!temp.isNull("userid")) {
                            userid = temp.getString("userid");
                        }
                        CommonListInfo info = new CommonListInfo(thumb, title, storeid, userid);
                        list.add(info);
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
     * Same flow as getGoodsMultimarketingSettingList, keyed by dxid and without the hot field.
     */
    public static void getMultimarketingManageList(String data, Handler handler, ArrayList<CommonListInfo> list) {
        if (list != null) {
            list.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);

                        String dxid = null;
                        String price = null;
                        String title = null;
                        String thumb = null;
                        String goodsid = null;
                        int commission = -1;
                        int status = -1;

                        if (!temp.isNull("dxid")) {
                            dxid = temp.getString("dxid");
                        }
                        if (!temp.isNull("price")) {
                            price = temp.getString("price");
                        }
                        if (!temp.isNull("title")) {
                            title = temp.getString("title");
                        }
                        if (!temp.isNull("thumb")) {
                            thumb = temp.getString("thumb");
                        }
                        if (!temp.isNull("goodsid")) {
                            goodsid = temp.getString("goodsid");
                        }
                        if (!temp.isNull("commission")) {
                            commission = temp.getInt("commission");
                        }
                        if (!temp.isNull("status")) {
                            status = temp.getInt("status");
                        }
                        CommonListInfo info = new CommonListInfo(dxid, price, title, thumb, goodsid, commission, status);
                        list.add(info);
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
     * Expects data shaped like [[{...}, ...], ...]. Only the first inner array is read, and later
     * outer elements are ignored. If the first element is not an array, getJSONArray throws and
     * 103 is sent.
     */
    public static void getMultimarketingCateList(String data, Handler handler, ArrayList<CommonListInfo> list) {
        if (list != null) {
            list.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    // the entries sit in the first nested array
                    for (int i = 0; i < array.getJSONArray(0).length(); i++) {
                        JSONObject temp = array.getJSONArray(0).getJSONObject(i);

                        String otherid = null;
                        String othername = null;
                        int moduleid = -1;
                        String moduleidname = null;

                        if (!temp.isNull("otherid")) {
                            otherid = temp.getString("otherid");
                        }
                        if (!temp.isNull("othername")) {
                            othername = temp.getString("othername");
                        }
                        if (!temp.isNull("moduleid")) {
                            moduleid = temp.getInt("moduleid");
                        }
                        if (!temp.isNull("moduleidname")) {
                            moduleidname = temp.getString("moduleidname");
                        }
                        // The trailing false is passed for every entry.
                        CommonListInfo info = new CommonListInfo(otherid, othername, moduleid, moduleidname, false);
                        list.add(info);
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
     * Same flow as the other list parsers, but success is reported with 106 instead of 102.
     */
    public static void getMultimarketingMarketList(String data, Handler handler, ArrayList<CommonListInfo> list) {
        if (list != null) {
            list.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);

                        String itemid = null;
                        int storeid = -1;
                        String price = null;
                        String title = null;
                        String thumb = null;
                        String goodsid = null;
                        int commission = -1;
                        int status = -1;
                        String hot = null;

                        if (!temp.isNull("itemid")) {
                            itemid = temp.getString("itemid");
                        }
                        if (!temp.isNull("storeid")) {
                            storeid = temp.getInt("storeid");
                        }
                        if (!temp.isNull("price")) {
                            price = temp.getString("price");
                        }
                        if (!temp.isNull("title")) {
                            title = temp.getString("title");
                        }
                        if (!temp.isNull("thumb")) {
                            thumb = temp.getString("thumb");
                        }
                        if (!temp.isNull("goodsid")) {
                            goodsid = temp.getString("goodsid");
                        }
                        if (!temp.isNull("commission")) {
                            commission = temp.getInt("commission");
                        }
                        if (!temp.isNull("status")) {
                            status = temp.getInt("status");
                        }
                        if (!temp.isNull("hot")) {
                            hot = temp.getString("hot");
                        }
                        CommonListInfo info = new CommonListInfo(itemid, storeid, price, title, thumb, goodsid, commission, status, hot);
                        list.add(info);
                    }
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
    }

    /**
     * Activity entries, with the same 102, 103, 104 and 105 messages as the other list parsers.
     */
    public static void getActivitiesGoodsList(String data, Handler handler, ArrayList<CommonListInfo> list) {
        if (list != null) {
            list.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);

                        String itemid = null;	//活动ID
                        String title = null;	//活动标题
                        String content = null;	//活动内容
                        String fee = null;	//费用
                        String entrytime = null;	//活动报名时间
                        String promotiontime = null;	//活动时间
                        String catname = null;	//活动类型
                        String count = null;	//活动已参加人数
                        int status = -1;
                        String isentry = null;	//是否报名

                        if (!temp.isNull("itemid")) {
                            itemid = temp.getString("itemid");
                        }
                        if (!temp.isNull("title")) {
                            title = temp.getString("title");
                        }
                        if (!temp.isNull("content")) {
                            content = temp.getString("content");
                        }
                        if (!temp.isNull("fee")) {
                            fee = temp.getString("fee");
                        }
                        if (!temp.isNull("entrytime")) {
                            entrytime = temp.getString("entrytime");
                        }
                        if (!temp.isNull("promotiontime")) {
                            promotiontime = temp.getString("promotiontime");
                        }
                        if (!temp.isNull("catname")) {
                            catname = temp.getString("catname");
                        }
                        if (!temp.isNull("count")) {
                            count = temp.getString("count");
                        }
                        // status is read as text and then converted, so both 3 and "3" give 3,
                        // while an empty string leaves -1. Non-numeric text throws
                        // NumberFormatException, which the JSONException handler does not catch.
                        if (!temp.isNull("status")) {
                            String statusText = temp.getString("status");
                            if (!TextUtils.isEmpty(statusText)) {
                                status = Integer.valueOf(statusText);
                            }
                        }
                        if (!temp.isNull("isentry")) {
                            isentry = temp.getString("isentry");
                        }
                        // The argument order differs from the order the fields are read: itemid is
                        // passed last.
                        CommonListInfo info = new CommonListInfo(title, content, fee, entrytime, promotiontime, catname, count, status, isentry,itemid);
                        list.add(info);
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
     * Coupon entries; success is reported with 120 instead of 102.
     */
    public static void getCouponDataList(String data, Handler handler, ArrayList<CommonListInfo> list) {
        if (list != null) {
            list.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);

                        String value = null;
                        String coupon = null;
                        int isget = -1;


                        if (!temp.isNull("value")) {
                            value = temp.getString("value");
                        }
                        if (!temp.isNull("coupon")) {
                            coupon = temp.getString("coupon");
                        }
                        if (!temp.isNull("isget")) {
                            isget = temp.getInt("isget");
                        }
                        CommonListInfo info = new CommonListInfo(value, coupon, isget);
                        list.add(info);
                    }
                    handler.sendEmptyMessage(120);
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
     * Gallery entries. Here num defaults to 0, not -1.
     */
    public static void getStorePictureGalleryDataList(String data, Handler handler, ArrayList<CommonListInfo> list) {
        if (list != null) {
            list.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    int count = array.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject temp = array.getJSONObject(i);


                        String itemid = null;	//商品ID
                        String title = null;		//商品标题
                        String thumb = null;	//商品图片
                        int num=0;
                        ArrayList<String> photosList = null;

                        if (!temp.isNull("itemid")) {
                            itemid = temp.getString("itemid");
                        }
                        if (!temp.isNull("title")) {
                            title = temp.getString("title");
                        }
                        if (!temp.isNull("thumb")) {
                            thumb = temp.getString("thumb");
                        }
                        if (!temp.isNull("num")) {
                            num = temp.getInt("num");
                        }

                        // getString turns an embedded array back into its JSON text, so photos may
                        // arrive either as an array or as a string holding one. photosList stays
                        // null when the field is absent, null or an empty string.
                        if (!temp.isNull("photos")) {
                            String photos = temp.getString("photos");
                            if (!TextUtils.isEmpty(photos)) {
                                JSONArray jsonArray = new JSONArray(photos);
                                photosList = new ArrayList<String>();
                                int photoCount = jsonArray.length();
                                for (int j = 0; j < photoCount; j++) {
                                    // getString also stringifies non-string elements; for example,
                                    // the number 5 becomes "5".
                                    photosList.add(jsonArray.getString(j));
                                }
                            }
                        }
                        CommonListInfo info = new CommonListInfo(itemid, title, thumb, num,photosList);
                        list.add(info);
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
     * Expects an object that maps each category name to its array of goods, and adds one group
     * CommodityInfo per key. list must be non-null, since size() is called on it without a check.
     * The empty marker here is "{}", not "[]".
     */
    public static void getStoreGoodsList(String data, Handler handler,ArrayList<CommodityInfo> list) {

        String storeCatNameKey = "storecatname";
        String catNameKey = "catname";

        if (list.size()!=0) {
            list.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject jsonObject=new JSONObject(data);

                    // each key is a category name mapped to the array of its goods
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();

                        // optString returns the value's JSON text, which is parsed again. A value
                        // that is not array text throws JSONException and reports 103.
                        JSONArray tempArray = new JSONArray(jsonObject.optString(key));
                        int count = tempArray.length();
                        ArrayList<CommodityInfo> sList = new ArrayList<CommodityInfo>();
                        for ( int i = 0; i < count; ++ i ) {
                            JSONObject temp = tempArray.getJSONObject(i);
                            String id = null;
                            String userid = null;
                            String title = null;
                            String content = null;
                            String thumb = null;
                            String addtime = null;
                            // status and discount are never read from the JSON, so they are always
                            // passed as null.
                            String status = null;
                            String totalsales = null;
                            String discount = null;
                            String catid = null;
                            int cid = -1;
                            String catname = null;
                            String price = null;
                            String storeid = null;
                            String explain = null;
                            String monthsales = null;
                            String storecatname = null;
                            String totalstock = null;
                            // Created for every item, so goods without a sku field get an empty
                            // list rather than null.
                            ArrayList<CommodityInfo> sukList = new ArrayList<CommodityInfo>();

                            if (!temp.isNull("id")) {
                                id = temp.getString("id");
                            }
                            if (!temp.isNull("userid")) {
                                userid = temp.getString("userid");
                            }
                            if (!temp.isNull("title")) {
                                title = temp.getString("title");
                            }
                            if (!temp.isNull("content")) {
                                content = temp.getString("content");
                            }
                            if (!temp.isNull("thumb")) {
                                thumb = temp.getString("thumb");
                            }
                            if (!temp.isNull("addtime")) {
                                addtime = temp.getString("addtime");
                            }
                            if (!temp.isNull("totalsales")) {
                                totalsales = temp.getString("totalsales");
                            }
                            if (!temp.isNull("catid")) {
                                catid = temp.getString("catid");
                            }
                            if (!temp.isNull("cid")) {
                                cid = temp.getInt("cid");
                            }
                            if (!temp.isNull(catNameKey)) {
                                catname = temp.getString(catNameKey);
                            }
                            if(!temp.isNull(storeCatNameKey)) {
                                storecatname = temp.getString(storeCatNameKey);
                            }

                            if(!temp.isNull("price")) {
                                price = temp.getString("price");
                            }

                            if (!temp.isNull("storeid")) {
                                storeid = temp.getString("storeid");
                            }
                            if (!temp.isNull("explain")) {
                                explain = temp.getString("explain");
                            }
                            if (!temp.isNull("monthsales")) {
                                monthsales = temp.getString("monthsales");
                            }
                            if (!temp.isNull("totalstock")) {
                                totalstock = temp.getString("totalstock");
                            }
                            if (!temp.isNull("sku")) {
                                String sku = temp.getString("sku");
                                JSONArray skuArray = new JSONArray(sku);

                                for (int j = 0; j < skuArray.length(); j++) {
                                    // Each sku element is stringified and parsed again, so it may
                                    // be an object or a string holding object JSON.
                                    String skuJson = skuArray.getString(j);
                                    JSONObject tempList = new JSONObject(skuJson);

                                    String skuId = null;
                                    String skuTitle = null;
                                    String skuPrice = null;
                                    String skuStock = null;
                                    String skuSales = null;
                                    if (!tempList.isNull("id")) {
                                        skuId = tempList.getString("id");
                                    }
                                    if (!tempList.isNull("title")) {
                                        skuTitle = tempList.getString("title");
                                    }
                                    if (!tempList.isNull("price")) {
                                        skuPrice = tempList.getString("price");
                                    }
                                    if (!tempList.isNull("stock")) {
                                        skuStock = tempList.getString("stock");
                                    }
                                    if (!tempList.isNull("sales")) {
                                        skuSales = tempList.getString("sales");
                                    }

                                    CommodityInfo skuInfo = new CommodityInfo(skuId, skuTitle, skuPrice, skuStock, skuSales);
                                    sukList.add(skuInfo);
                                }
                            }

                            CommodityInfo info = new CommodityInfo(id, userid, title, content, thumb, addtime,status,
                                    totalsales, discount, catid, cid,catname,storecatname,price,storeid,explain,
                                    monthsales,totalstock, sukList);
                            sList.add(info);

                        }
                        // The group takes its cid from the first goods item under this key and
                        // uses the key itself as the group name.
                        CommodityInfo commodityInfo = new CommodityInfo(sList.get(0).getCid(), key, sList);
                        list.add(commodityInfo);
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
     * Parses a single business record and returns it. After 103, 104 or 105 the returned object is
     * the one built by the no-argument constructor, so the result is never null.
     */
    public static CommonListInfo getBusineessDetailsData(String data, Handler handler) {
        CommonListInfo info=new CommonListInfo();
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject temp = new JSONObject(data);

                    String company = null;
                    String phone = null;
                    String proxyer = null;
                    String address = null;
                    String fieldrange = null;
                    String latitude = null;
                    String longitude=null;
                    // The JSON key is corpname, and its value is stored as company.
                    if (!temp.isNull("corpname")) {
                        company = temp.getString("corpname");
                    }
                    if (!temp.isNull("phone")) {
                        phone= temp.getString("phone");
                    }
                    if (!temp.isNull("proxyer")) {
                        proxyer= temp.getString("proxyer");
                    }
                    if (!temp.isNull("address")) {
                        address = temp.getString("address");
                    }
                    if (!temp.isNull("fieldrange")) {
                        fieldrange= temp.getString("fieldrange");
                    }
                    if (!temp.isNull("latitude")) {
                        latitude= temp.getString("latitude");
                    }
                    if (!temp.isNull("longitude")) {
                        longitude= temp.getString("longitude");
                    }
                    // info is replaced only after every field has been read, so a JSONException
                    // leaves the default object in place.
                    info = new CommonListInfo(company, phone, proxyer, address, fieldrange, latitude, longitude);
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
     * Expects an object whose "recommend" field holds an array. Each element becomes one
     * CommonListInfo, and null elements give a null recommend. Success is reported with 106, and
     * "{}" counts as empty.
     */
    public static void getAiRecommendData(String data, Handler handler, ArrayList<CommonListInfo> list) {
        if (list != null) {
            list.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject temp = new JSONObject(data);

                    String tempData = null;
                    if (!temp.isNull("recommend")) {
                        tempData = temp.getString("recommend");
                    }
                    // When the field is an array, tempData holds its JSON text, which is parsed
                    // here.
                    JSONArray array = new JSONArray(tempData);
                    int count = array.length();
                    for (int i = 0; i < count; i++) {
                        String recommend = null;
                        if (!array.isNull(i)) {
                            recommend = array.getString(i);
                        }
                        CommonListInfo info = new CommonListInfo(recommend);
                        list.add(info);
                    }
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
    }

    /**
     * Word-sale entries. Missing ids default to 0 and missing strings to "" rather than to -1 or
     * null.
     */
    public static void geWordSellList(String data, Handler handler, ArrayList<CommonListInfo> list) {
        if (list != null) {
            list.clear();
        }if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);

                        int itemId = 0;
                        int userId = 0;
                        String title = "";
                        String price = "";
                        String username = "";

                        if (!temp.isNull("itemid")) {
                            itemId = temp.getInt("itemid");
                        }
                        if (!temp.isNull("userid")) {
                            userId = temp.getInt("userid");
                        }
                        // The aiword key supplies the title.
                        if (!temp.isNull("aiword")) {
                            title = temp.getString("aiword");
                        }
                        if (!temp.isNull("price")) {
                            price = temp.getString("price");
                        }
                        if (!temp.isNull("username")) {
                            username = temp.getString("username");
                        }
                        CommonListInfo info = new CommonListInfo(itemId, title, price, username, userId);
                        list.add(info);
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
}
