package com.belritia.util;

import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.CommentInfo;
import com.belritia.entity.GroupInfo;
import com.belritia.entity.JobInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * These are parsers from server JSON text into entities. Every method reports its outcome through
 * sendEmptyMessage on the given Handler, so the handler must be non-null on every path. The codes
 * are 105 for null or empty text, 104 for text that is exactly "[]", 103 when parsing throws a
 * JSONException, and 102 after everything is parsed.
 */
public class JsonTools {

    /***
     * 解析团购首页Json数据
     */
    public static void getGroupList(String datas, Handler handler,
                                    ArrayList<GroupInfo> lists) {
        // Clearing first means results from an earlier call never survive, even when this call
        // ends in 104, 105 or 103.
        if (lists != null) {
            lists.clear();
        }
        // The "[]" test is a literal string match. "[ ]" or "[]\n" skip 104, parse as an empty
        // array and report 102 with an empty list.
        if (!TextUtils.isEmpty(datas)) {
            if (!datas.equals("[]")) {
                try {
                    JSONArray jsonArray = new JSONArray(datas);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Every element must be a JSON object. A bare number or string makes
                        // getJSONObject throw, which ends the loop with 103.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String totime = null;
                        String now = null;
                        String jiaotime = null;
                        String dingjin = null;
                        String price = null;
                        int minamount = 0;
                        String areaname = null;
                        int distance = 0;
                        String store = null;
                        int id = 0;
                        String area = null;
                        String title = null;
                        String newprice = null;
                        String oldprice = null;
                        String num = "0";
                        String imgurl = null;
                        // isNull is true both for a missing key and for an explicit JSON null, so
                        // either case keeps the default declared above. getString also accepts
                        // numbers and returns their text, so 12.5 becomes "12.5".
                        if (!jsonObject.isNull("price")) {
                            price = jsonObject.getString("price");
                        }
                        if (!jsonObject.isNull("totime")) {
                            totime = jsonObject.getString("totime");
                            // 抢购结束时间
                        }
                        if (!jsonObject.isNull("now")) {
                            now = jsonObject.getString("now");
                            // 当前时间
                        }
                        if (!jsonObject.isNull("jiaotime")) {
                            jiaotime = jsonObject.getString("jiaotime");
                            // 保留时间
                        }
                        if (!jsonObject.isNull("dingjin")) {
                            dingjin = jsonObject.getString("dingjin");
                        }
                        if (!jsonObject.isNull("minamount")) {
                            // getInt accepts numbers and numeric strings, truncating toward zero:
                            // "8" gives 8 and 8.9 gives 8. Any other text throws and fails the
                            // whole list with 103, not just this item.
                            minamount = jsonObject.getInt("minamount");
                        }
                        if (!jsonObject.isNull("areaname")) {
                            areaname = jsonObject.getString("areaname");
                        }
                        if (!jsonObject.isNull("distance")) {
                            distance = jsonObject.getInt("distance");
                        }
                        if (!jsonObject.isNull("store")) {
                            store = jsonObject.getString("store");
                        }
                        if (!jsonObject.isNull("id")) {
                            id = jsonObject.getInt("id");
                        }
                        if (!jsonObject.isNull("title")) {
                            title = jsonObject.getString("title");
                        }
                        if (!jsonObject.isNull("area")) {
                            area = jsonObject.getString("area");
                        }
                        if (!jsonObject.isNull("newprice")) {
                            newprice = jsonObject.getString("newprice");
                        }
                        if (!jsonObject.isNull("oldprice")) {
                            oldprice = jsonObject.getString("oldprice");
                        }
                        // The key read here is "nums". num stays "0" when it is missing or null.
                        if (!jsonObject.isNull("nums")) {
                            num = jsonObject.getString("nums");
                        }
                        if (!jsonObject.isNull("imgurl")) {
                            imgurl = jsonObject.getString("imgurl");
                        }
                        // The arguments are positional and must follow this GroupInfo
                        // constructor's order (id, title, newprice, oldprice, ...). The detail
                        // constructor below uses a different order.
                        GroupInfo groupInfo = new GroupInfo(id, title,
                                newprice, oldprice, area, num, imgurl,
                                store, distance, areaname, minamount, dingjin,
                                jiaotime, totime, now, price);
                        lists.add(groupInfo);
                    }
                    // This is sent only after every element has been added. If a JSONException
                    // occurs mid-array, the elements parsed before the failing one stay in lists
                    // and 103 is sent instead.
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
     * 拼团详情货首页
     */
    public static GroupInfo geGroupDetailsData(String data, Handler handler) {// 抢购详情
        // This blank instance is what the caller gets for empty input, for "[]" or after a
        // JSONException. The return value is never null, and only a fully parsed object replaces
        // it.
        GroupInfo groupInfo = new GroupInfo();
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String title = null;
                    String summary = null;
                    String areaname = null;
                    String maijiauser = null;
                    String newprice = null;
                    String addtime = null;
                    String oldprice = null;
                    String num = "0";
                    String imgurl = null;

                    int groupminnum = 0;

                    String remark = null;
                    String paiqi = null;
                    String introduce = null;
                    int num1 = 0;

                    String price1 = null;
                    int num2 = 0;
                    String price2 = null;
                    int num3 = 0;
                    String price3 = null;
                    String price4 = null;
                    String price5 = "0";
                    String surplus = null;
                    String deadtime = null;
                    String storeaddress = null; // 商铺地址
                    String storetel = null; // 商铺电话
                    String intime = null;
                    String inday = null;
                    String sales = null;
                    String store = null;
                    String businessid = null;
                    int gtype = 0;
                    int distance = 0;
                    int isstore = -1;
                    int numValue = -1;
                    int canbuynum = 0;
                    int logistic = 0;
                    ArrayList<String> photos = new ArrayList<String>();// 商店的图片链接
                    if (!jsonObject.isNull("paiqi")) {
                        paiqi = jsonObject.getString("paiqi");
                    }
                    if (!jsonObject.isNull("areaname")) {
                        areaname = jsonObject.getString("areaname");
                    }
                    if (!jsonObject.isNull("distance")) {
                        distance = jsonObject.getInt("distance");
                    }
                    if (!jsonObject.isNull("store")) {
                        store = jsonObject.getString("store");
                    }
                    if (!jsonObject.isNull("storeaddress")) {
                        storeaddress = jsonObject.getString("storeaddress");
                    }
                    if (!jsonObject.isNull("storetel")) {
                        storetel = jsonObject.getString("storetel");
                    }

                    if (!jsonObject.isNull("title")) {
                        title = jsonObject.getString("title");
                    }
                    // The first photo becomes imgurl. An empty photos array makes getString(0)
                    // throw, so the whole detail falls back to the blank GroupInfo and 103 is
                    // sent. The value may be a real array or a string holding array text, since
                    // getString yields JSON text in both cases and it is parsed again here.
                    if (!jsonObject.isNull("photos")) {
                        String phototUrls = jsonObject.getString("photos");
                        JSONArray photosarray = new JSONArray(phototUrls);
                        imgurl = photosarray.getString(0); // 传第一张图片
                    }
                    if (!jsonObject.isNull("maijiauser")) {
                        maijiauser = jsonObject.getString("maijiauser");
                    }
                    if (!jsonObject.isNull("businessid")) {
                        businessid = jsonObject.getString("businessid");
                    }
                    if (!jsonObject.isNull("isstore")) {
                        isstore = jsonObject.getInt("isstore");
                    }
                    // "num" is read twice: here as an int into numValue, which stays -1 when
                    // absent, and below as a string into num, which stays "0". A non-numeric value
                    // such as "abc" fails this getInt and aborts the whole detail with 103, even
                    // though the string read would accept it.
                    if (!jsonObject.isNull("num")) {
                        numValue = jsonObject.getInt("num");
                    }
                    if (!jsonObject.isNull("addtime")) {
                        addtime = jsonObject.getString("addtime");
                    }
                    if (!jsonObject.isNull("intime")) {
                        intime = jsonObject.getString("intime");
                    }
                    if (!jsonObject.isNull("inday")) {
                        inday = jsonObject.getString("inday");
                    }
                    // The "area" key fills summary and the "price" key fills newprice. The
                    // constructor below expects them in those slots.
                    if (!jsonObject.isNull("area")) {
                        summary = jsonObject.getString("area");
                    }
                    if (!jsonObject.isNull("price")) {
                        newprice = jsonObject.getString("price");
                    }
                    if (!jsonObject.isNull("oldprice")) {
                        oldprice = jsonObject.getString("oldprice");
                    }
                    if (!jsonObject.isNull("num")) {
                        num = jsonObject.getString("num");
                    }
                    if (!jsonObject.isNull("remark")) {
                        remark = jsonObject.getString("remark");
                    }
                    if (!jsonObject.isNull("introduce")) {
                        introduce = jsonObject.getString("introduce");
                    }
                    if (!jsonObject.isNull("num1")) {
                        num1 = jsonObject.getInt("num1");
                    }
                    if (!jsonObject.isNull("price1")) {
                        price1 = jsonObject.getString("price1");
                    }
                    if (!jsonObject.isNull("num2")) {
                        num2 = jsonObject.getInt("num2");
                    }
                    if (!jsonObject.isNull("price2")) {
                        price2 = jsonObject.getString("price2");
                    }
                    if (!jsonObject.isNull("num3")) {
                        num3 = jsonObject.getInt("num3");
                    }
                    if (!jsonObject.isNull("canbuynum")) {
                        canbuynum = jsonObject.getInt("canbuynum");
                    }
                    if (!jsonObject.isNull("price3")) {
                        price3 = jsonObject.getString("price3");
                    }
                    if (!jsonObject.isNull("surplus")) {
                        surplus = jsonObject.getString("surplus");
                    }

                    if (!jsonObject.isNull("deadtime")) {
                        deadtime = jsonObject.getString("deadtime");
                    }
                    if (!jsonObject.isNull("price5")) {
                        price5 = jsonObject.getString("price5");
                    }
                    if (!jsonObject.isNull("sales")) {
                        sales = jsonObject.getString("sales");
                    }
                    if (!jsonObject.isNull("logistic")) {
                        logistic = jsonObject.getInt("logistic");
                    }
                    if (!jsonObject.isNull("price4")) {
                        price4 = jsonObject.getString("price4");
                    }
                    if (!jsonObject.isNull("groupminnum")) {
                        groupminnum = jsonObject.getInt("groupminnum");
                    }
                    if (!jsonObject.isNull("gtype")) {
                        gtype = jsonObject.getInt("gtype");
                    }
                    // Once this point is reached, photos is either null (key missing or JSON null)
                    // or holds at least one URL, because an empty array already threw above.
                    // Consumers must handle null here, not an empty list.
                    if (!jsonObject.isNull("photos")) {
                        String phototUrls = jsonObject.getString("photos");
                        JSONArray photosarray = new JSONArray(phototUrls);
                        for (int i = 0; i < photosarray.length(); i++) {
                            String phototUrl = photosarray.getString(i);
                            photos.add(phototUrl);
                        }
                    } else {
                        photos = null;
                    }
                    // This is the only assignment that replaces the blank instance, and it runs
                    // after every field and both photo reads have succeeded.
                    groupInfo = new GroupInfo(title, imgurl, newprice, oldprice,
                            summary, num, introduce, remark, num1, price1, num2,
                            price2, num3, price3, surplus, deadtime, price5,
                            sales, logistic, price4, groupminnum, gtype, photos,
                            maijiauser, numValue, intime, addtime, isstore,
                            businessid, store, storeaddress, storetel, distance,
                            areaname, paiqi, inday, canbuynum);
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
        return groupInfo;
    }

    /**
     * 解析回复数据集
     */
    public static void getCommentList(String datas, Handler handler,
                                      ArrayList<CommentInfo> lists) {// 回复
        // This follows the same contract as getGroupList: the list is cleared first, entries
        // parsed before a failure are kept, and the same message codes are sent.
        if (lists != null) {
            lists.clear();
        }
        if (!TextUtils.isEmpty(datas)) {
            if (!datas.equals("[]")) {
                try {

                    JSONArray jsonArray = new JSONArray(datas);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String userName = null;

                        int type = 0;
                        String content = null;
                        String time = null;
                        String answerContent = null;
                        String anserTime = null;
                        if (!jsonObject.isNull("userName")) {
                            userName = jsonObject.getString("userName");
                        }
                        if (!jsonObject.isNull("type")) {
                            type = jsonObject.getInt("type");
                        }
                        if (!jsonObject.isNull("content")) {
                            content = jsonObject.getString("content");
                        }
                        if (!jsonObject.isNull("time")) {
                            time = jsonObject.getString("time");
                        }
                        if (!jsonObject.isNull("answerContent")) {
                            answerContent = jsonObject.getString("answerContent");
                        }
                        // The key is read exactly as "anserTime". A key spelled any other way
                        // leaves the value null without an error.
                        if (!jsonObject.isNull("anserTime")) {
                            anserTime = jsonObject.getString("anserTime");
                        }
                        CommentInfo commentInfo = new CommentInfo(userName, type, content, time, answerContent, anserTime);
                        lists.add(commentInfo);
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
     * Of the int fields, jobid, moduleid and itemid default to -1, so a missing value can be told
     * apart from a real 0. id, isup and isspread default to 0.
     */
    public static void getJobList(String datas, Handler handler,
                                  ArrayList<JobInfo> lists) {// 解析首页招聘 数据赛选
        if (lists != null) {
            lists.clear();
        }
        if (!TextUtils.isEmpty(datas)) {
            if (!datas.equals("[]")) {
                try {

                    JSONArray jsonArray = new JSONArray(datas);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        int id = 0;
                        String title = null;
                        String price = null;
                        String num = null;
                        // Experience always ends in "年" and is never null: a missing value gives
                        // "0年".
                        String experience = "0年";
                        String edu = null;
                        String company = null;
                        String area = null;
                        String addtime = null;
                        int isspread = 0;
                        int isup = 0;
                        String file = null;
                        String keyword = null;
                        int jobid = -1;
                        int moduleid = -1;
                        int itemid = -1;
                        String userthumb = null;
                        if (!jsonObject.isNull("id")) {
                            id = jsonObject.getInt("id");
                        }

                        if (!jsonObject.isNull("title")) {
                            title = jsonObject.getString("title");
                        }
                        if (!jsonObject.isNull("keyword")) {
                            keyword = jsonObject.getString("keyword");
                        }
                        if (!jsonObject.isNull("num")) {
                            num = jsonObject.getString("num");
                        }
                        // The suffix is appended to whatever text arrives, so 3 becomes "3年" and
                        // "3年" would become "3年年".
                        if (!jsonObject.isNull("experience")) {
                            experience = jsonObject.getString("experience")
                                    + "年";
                        }
                        if (!jsonObject.isNull("edu")) {
                            edu = jsonObject.getString("edu");
                        }
                        if (!jsonObject.isNull("area")) {
                            area = jsonObject.getString("area");
                        }
                        if (!jsonObject.isNull("company")) {
                            company = jsonObject.getString("company");
                        }
                        if (!jsonObject.isNull("price")) {
                            price = jsonObject.getString("price");
                        }
                        if (!jsonObject.isNull("isup")) {
                            isup = jsonObject.getInt("isup");
                        }
                        if (!jsonObject.isNull("isspread")) {
                            isspread = jsonObject.getInt("isspread");
                        }
                        if (!jsonObject.isNull("addtime")) {
                            addtime = jsonObject.getString("addtime");
                        }
                        if (!jsonObject.isNull("file")) {
                            file = jsonObject.getString("file");
                        }
                        if (!jsonObject.isNull("moduleid")) {
                            moduleid = jsonObject.getInt("moduleid");
                        }
                        if (!jsonObject.isNull("jobid")) {
                            jobid = jsonObject.getInt("jobid");
                        }
                        if (!jsonObject.isNull("userthumb")) {
                            userthumb = jsonObject.getString("userthumb");
                        }
                        if (!jsonObject.isNull("itemid")) {
                            itemid = jsonObject.getInt("itemid");
                        }
                        // The JobInfo constructor is positional. Here num comes before price,
                        // while the resume constructor below takes price third and has no num.
                        JobInfo jobInfo = new JobInfo(id, title, num, price,
                                experience, edu, company, isup, isspread,
                                addtime, area, file, moduleid, jobid, userthumb, keyword, itemid);

                        lists.add(jobInfo);
                        System.out.println(lists.toString());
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

    /***
     * 解析简历数据
     */
    public static void getResumeList(String datas, Handler handler,
                                     ArrayList<JobInfo> lists) {// 简历

        // In the resume parser, the server keys differ from the field names: "miaoshu" fills
        // title, "exprience" (spelled so) fills experience, and "address" fills area. Other keys
        // are read under their own names.
        if (lists != null) {
            lists.clear();
        }
        System.out.println(datas);
        if (!TextUtils.isEmpty(datas)) {
            if (!datas.equals("[]")) {
                try {

                    JSONArray jsonArray = new JSONArray(datas);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        int id = 0;
                        String title = null;
                        String experience = null;
                        String edu = null;
                        String area = null;
                        String time = null;
                        int isspread = 0;
                        int isup = 0;
                        String file = null;
                        String photos = null;
                        String price = null;
                        if (!jsonObject.isNull("id")) {
                            id = jsonObject.getInt("id");
                        }
                        if (!jsonObject.isNull("photos")) {
                            photos = jsonObject.getString("photos");
                        }
                        if (!jsonObject.isNull("miaoshu")) {
                            title = jsonObject.getString("miaoshu");
                        }
                        if (!jsonObject.isNull("exprience")) {
                            experience = jsonObject.getString("exprience");
                        }
                        if (!jsonObject.isNull("edu")) {
                            edu = jsonObject.getString("edu");
                        }
                        if (!jsonObject.isNull("address")) {
                            area = jsonObject.getString("address");
                        }
                        if (!jsonObject.isNull("price")) {
                            price = jsonObject.getString("price");
                        }
                        if (!jsonObject.isNull("isup")) {
                            isup = jsonObject.getInt("isup");
                        }
                        if (!jsonObject.isNull("isspread")) {
                            isspread = jsonObject.getInt("isspread");
                        }
                        if (!jsonObject.isNull("time")) {
                            // The raw time goes through StringUtil.getTime with 1 and then through
                            // getTimeFormatText, in that order, and the second call takes the
                            // first call's output. Only JSONException is caught here, so any other
                            // exception from these calls leaves this method without sending a
                            // message.
                            String timeString = jsonObject.getString("time");
                            time = StringUtil.getTime(timeString, 1);
                            time = StringUtil.getTimeFormatText(time);
                        }
                        if (!jsonObject.isNull("file")) {
                            file = jsonObject.getString("file");
                        }
                        // This shorter constructor takes (id, title, price, experience, edu, isup,
                        // isspread, time, area, photos, file) in that order. photos stays the raw
                        // string and is not parsed as an array.
                        JobInfo jobInfo = new JobInfo(id, title, price,
                                experience, edu, isup, isspread, time, area,
                                photos, file);
                        lists.add(jobInfo);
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
