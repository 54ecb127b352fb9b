package com.belritia.util;

import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.ResumeInfo;
import com.belritia.entity.SellerInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that parse JSON response strings into list and entity objects,
 * reporting the outcome through a Handler.
 */
public class JsonTools {

    /**
     * Fills list with one ResumeInfo per array element. It reports 102 on success and 103 if the
     * text is not a JSON array or a numeric field cannot be read as an int. It reports 104 for the
     * exact text "[]" and 105 for null or empty data. Each call sends exactly one message.
     */
    public static void getComResList(String data, Handler handler, ArrayList<ResumeInfo> list) {
        // Clearing first means a 104 or 105 result leaves the caller with an empty list, not the
        // previous results.
        if (list != null) {
            list.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            // Only the exact text "[]" counts as empty. "[ ]" parses to an empty array and reports
            // 102 with an empty list.
            if (!data.equals("[]")) {
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    // These locals live outside the loop, so each field below is assigned in both
                    // branches. That keeps one element's values from carrying over into the next.
                    String name = null;
                    String sex = "男";
                    String experience = "不限";
                    String education = null;
                    String job = null;
                    String age = null;
                    String time = null;
                    int userid = 0;
                    int id = 0;
                    int jobid = 0;
                    int applyid = 0;
                    // If an element fails partway, the elements before it stay in the list when
                    // 103 is sent.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (!jsonObject.isNull("userid")) {
                            userid = jsonObject.getInt("userid");
                        } else {
                            userid = 0;
                        }
                        if (!jsonObject.isNull("id")) {
                            id = jsonObject.getInt("id");
                        } else {
                            id = 0;
                        }
                        if (!jsonObject.isNull("name")) {
                            name = jsonObject.getString("name");
                        } else {
                            name = null;
                        }
                        if (!jsonObject.isNull("jobid")) {
                            jobid = jsonObject.getInt("jobid");
                        } else {
                            jobid = 0;
                        }
                        if (!jsonObject.isNull("applyid")) {
                            applyid = jsonObject.getInt("applyid");
                        } else {
                            applyid = 0;
                        }
                        // "1" maps to 男, any other present value to 女, and a missing or null value
                        // to 男.
                        if (!jsonObject.isNull("sex")) {
                            String sexTem = jsonObject.getString("sex");
                            if (sexTem.equals("1")) {
                                sex = "男";
                            } else {
                                sex = "女";
                            }
                        } else {
                            sex = "男";
                        }
                        if (!jsonObject.isNull("experience")) {
                            // The unit is appended here, so "3" becomes "3年". A missing value
                            // shows 不限 instead.
                            experience = jsonObject.getString("experience") + "年";
                        } else {
                            experience = "不限";
                        }
                        if (!jsonObject.isNull("education")) {
                            education = jsonObject.getString("education");
                        } else {
                            education = null;
                        }
                        // The key "zhiwei" feeds the job field.
                        if (!jsonObject.isNull("zhiwei")) {
                            job = jsonObject.getString("zhiwei");
                        } else {
                            job = null;
                        }
                        if (!jsonObject.isNull("age")) {
                            age = jsonObject.getString("age");
                        } else {
                            age = null;
                        }
                        if (!jsonObject.isNull("time")) {
                            String timeTem = jsonObject.getString("time");
                            // The raw value goes through StringUtil.getTime with mode 3, while the
                            // detail parsers below use mode 1 followed by getTimeFormatText.
                            time = StringUtil.getTime(timeTem, 3);
                        } else {
                            time = null;
                        }

                        ResumeInfo resume = new ResumeInfo(userid, id, jobid, applyid, name, sex, education, experience, job, age, time);
                        list.add(resume);
                    }
                    // This is sent only after the whole array is in the list, so a receiver
                    // reading the list on 102 sees every item.
                    handler.sendEmptyMessage(102);//成功
                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);//数据解析错误
                    e.printStackTrace();
                }
            } else {//jsonArray为空
                handler.sendEmptyMessage(104);
            }
        } else {
            //服务器返回为空，判定为网络错误
            handler.sendEmptyMessage(105);
        }
    }

    //返回 数组{是否报价、是否支付保证金、商家证件、谁报名、商店保证金}
    public static void getIsBaoJiaData(String data, Handler handler, ArrayList<String> datas) {
        // As in getComResList, clearing first leaves the list empty for 104 and 105.
        if (datas != null) {
            datas.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            // Only the exact text "{}" counts as empty. Any other object, including one with none
            // of the five keys, yields five defaults and 102.
            if (!data.equals("{}")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // On success the list always holds exactly five strings, in the order given in
                    // the comment above: baojia, ispay, zizhi, isper, sellbzj. Readers pick values
                    // by position, so these blocks must keep their order and each key must add
                    // exactly one entry.
                    if (!jsonObject.isNull("baojia")) {
                        datas.add(jsonObject.getString("baojia"));
                    } else {
                        // A missing or null baojia defaults to "2" and a missing ispay to "0".
                        datas.add("2");
                    }
                    if (!jsonObject.isNull("ispay")) {
                        datas.add(jsonObject.getString("ispay"));
                    } else {
                        datas.add("0");
                    }
                    if (!jsonObject.isNull("zizhi")) {
                        datas.add(jsonObject.getString("zizhi"));
                    } else {
                        // Missing zizhi, isper and sellbzj fall back to the literal four-letter
                        // text "null", not a Java null, so callers compare against that string.
                        datas.add("null");
                    }
                    if (!jsonObject.isNull("isper")) {
                        datas.add(jsonObject.getString("isper"));
                    } else {
                        datas.add("null");
                    }
                    if (!jsonObject.isNull("sellbzj")) {
                        datas.add(jsonObject.getString("sellbzj"));
                    } else {
                        datas.add("null");
                    }

                    handler.sendEmptyMessage(102);//成功
                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);//数据解析错误
                    e.printStackTrace();
                }
            } else {
                handler.sendEmptyMessage(104);//jsonObject为空
            }
        } else {
            //服务器返回为空，判定为网络错误
            handler.sendEmptyMessage(105);
        }
    }

    /**
     * This overload sends the same 102 to 105 codes as the list overload for the same kinds of
     * input.
     */
    public static void getIsBaoJiaData(String data, Handler handler, int state, int ispay) {
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (!jsonObject.isNull("baojia")) {
                        state = jsonObject.getInt("state");
                    }
                    if (!jsonObject.isNull("ispay")) {
                        ispay = jsonObject.getInt("ispay");
                    }

                    handler.sendEmptyMessage(102);//成功
                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);//数据解析错误
                    e.printStackTrace();
                }
            } else {
                handler.sendEmptyMessage(104);//jsonObject为空
            }
        } else {
            //服务器返回为空，判定为网络错误
            handler.sendEmptyMessage(105);
        }
    }

    /**
     * 获取车辆详情的数据
     */
    public static CommonListInfo getCarData(String data, Handler handler) {
        // A CommonListInfo is returned in every case. On 103, 104 or 105 it is the one from the
        // no-argument constructor, so callers tell success from the handler message rather than
        // from a null check.
        CommonListInfo baoXianInfo = new CommonListInfo();
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String title = null;
                    String transmission = null;
                    String years = null;
                    String mileage = null;
                    String carType = null;
                    String price = null;
                    String num = null;
                    String personType = null;
                    String remark = null;
                    String tel = null;
                    String seller = null;
                    String businessId = null;
                    String file = null;
                    ArrayList<String> phototUrls = new ArrayList<String>();
                    String addTime = null;
                    String timeTem = null;
                    int state = 0;
                    String payNum = null;
                    String sellerType = null;
                    if (!jsonObject.isNull("title")) {
                        title = jsonObject.getString("title");
                    }
                    if (!jsonObject.isNull("transmission")) {
                        transmission = jsonObject.getString("transmission");
                    }
                    if (!jsonObject.isNull("years")) {
                        years = jsonObject.getString("years");
                    }
                    if (!jsonObject.isNull("mileage")) {
                        mileage = jsonObject.getString("mileage");
                    }
                    if (!jsonObject.isNull("cartype")) {
                        carType = jsonObject.getString("cartype");
                    }
                    if (!jsonObject.isNull("price")) {
                        price = jsonObject.getString("price");
                    }
                    if (!jsonObject.isNull("persontype")) {
                        personType = jsonObject.getString("persontype");
                    }
                    if (!jsonObject.isNull("remark")) {
                        remark = jsonObject.getString("remark");
                    }
                    if (!jsonObject.isNull("tel")) {
                        tel = jsonObject.getString("tel");
                    }
                    if (!jsonObject.isNull("num")) {
                        num = jsonObject.getString("num");
                    }
                    if (!jsonObject.isNull("seller")) {
                        seller = jsonObject.getString("seller");
                    }
                    if (!jsonObject.isNull("businessid")) {
                        businessId = jsonObject.getString("businessid");
                    }
                    if (!jsonObject.isNull("file")) {
                        file = jsonObject.getString("file");
                    }
                    // The value is read as text and parsed again, so a JSON array and a string
                    // holding one are both accepted. A missing or null key gives a null list while
                    // [] gives an empty one, so callers must handle both. Text that is not an
                    // array throws, and the whole result falls back to the empty default with 103.
                    if (!jsonObject.isNull("photos")) {
                        String phototUrl = jsonObject.getString("photos");
                        JSONArray jsonArray2 = new JSONArray(phototUrl);
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            String photto = jsonArray2.getString(j);
                            phototUrls.add(photto);
                        }
                    } else {
                        phototUrls = null;
                    }
                    if (!jsonObject.isNull("type")) {
                        sellerType = jsonObject.getString("type");
                    }
                    if (!jsonObject.isNull("paynum")) {
                        payNum = jsonObject.getString("paynum");
                    }
                    // state stays 0 when the key is missing. A value that cannot be read as an int
                    // gives 103 and the empty default object.
                    if (!jsonObject.isNull("state")) {
                        state = jsonObject.getInt("state");
                    }

                    // The raw addtime passes through StringUtil.getTime with mode 1, and that
                    // result through getTimeFormatText. addTime stays null when the key is
                    // missing.
                    if (!jsonObject.isNull("addtime")) {
                        String timeTem1 = jsonObject.getString("addtime");
                        timeTem = StringUtil.getTime(timeTem1, 1);
                        addTime = StringUtil.getTimeFormatText(timeTem);
                    }
                    // The seller fields go into a separate SellerInfo, which is nested in the
                    // returned object.
                    SellerInfo sellerInfo = new SellerInfo(tel, seller, businessId, sellerType, payNum, state);
                    baoXianInfo = new CommonListInfo(title, price, addTime, num, file, transmission, years, mileage, personType, carType, phototUrls, remark
                            , sellerInfo);
                    handler.sendEmptyMessage(102);//成功
                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);//数据解析错误
                    e.printStackTrace();
                }
            } else {
                handler.sendEmptyMessage(104);//jsonObject为空
            }
        } else {
            //服务器返回为空，判定为网络错误
            handler.sendEmptyMessage(105);
        }
        return baoXianInfo;
    }

    /**
     * 获取车配件数据
     */
    public static CommonListInfo getCarPartsData(String data, Handler handler) {
        // As in getCarData, failure paths return the empty object from the no-argument
        // constructor, never null.
        CommonListInfo baoXianInfo = new CommonListInfo();
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String title = null;
                    String demend = null;
                    String lable = null;
                    String price = null;
                    int num = 0;
                    String personType = null;
                    String remark = null;
                    String tel = null;
                    String seller = null;
                    String businessId = null;
                    String file = null;
                    ArrayList<String> phototUrls = new ArrayList<String>();
                    String addTime = null;
                    String timeTem = null;
                    int state = 0;
                    String payNum = null;
                    String sellerType = null;
                    if (!jsonObject.isNull("title")) {
                        title = jsonObject.getString("title");
                    }
                    if (!jsonObject.isNull("demend")) {
                        demend = jsonObject.getString("demend");
                    }
                    if (!jsonObject.isNull("lable")) {
                        lable = jsonObject.getString("lable");
                    }
                    if (!jsonObject.isNull("price")) {
                        price = jsonObject.getString("price");
                    }
                    if (!jsonObject.isNull("persontype")) {
                        personType = jsonObject.getString("persontype");
                    }
                    if (!jsonObject.isNull("remark")) {
                        remark = jsonObject.getString("remark");
                    }
                    if (!jsonObject.isNull("tel")) {
                        tel = jsonObject.getString("tel");
                    }
                    // Unlike getCarData, num is read as an int here, and a missing key leaves it
                    // at 0. A value that cannot be read as an int throws, so the caller gets 103
                    // and the empty default object.
                    if (!jsonObject.isNull("num")) {
                        num = jsonObject.getInt("num");
                    }
                    if (!jsonObject.isNull("seller")) {
                        seller = jsonObject.getString("seller");
                    }
                    if (!jsonObject.isNull("businessid")) {
                        businessId = jsonObject.getString("businessid");
                    }
                    if (!jsonObject.isNull("file")) {
                        file = jsonObject.getString("file");
                    }
                    if (!jsonObject.isNull("photos")) {
                        String phototUrl = jsonObject.getString("photos");
                        JSONArray jsonArray2 = new JSONArray(phototUrl);
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            String photto = jsonArray2.getString(j);
                            phototUrls.add(photto);
                        }
                    } else {
                        phototUrls = null;
                    }
                    if (!jsonObject.isNull("type")) {
                        sellerType = jsonObject.getString("type");
                    }
                    if (!jsonObject.isNull("paynum")) {
                        payNum = jsonObject.getString("paynum");
                    }
                    if (!jsonObject.isNull("state")) {
                        state = jsonObject.getInt("state");
                    }
                    if (!jsonObject.isNull("addtime")) {
                        String timeTem1 = jsonObject.getString("addtime");
                        timeTem = StringUtil.getTime(timeTem1, 1);
                        addTime = StringUtil.getTimeFormatText(timeTem);
                    }
                    // The seller fields are grouped into a SellerInfo the same way as in
                    // getCarData.
                    SellerInfo sellerInfo = new SellerInfo(tel, seller, businessId, sellerType, payNum, state);
                    baoXianInfo = new CommonListInfo(title, price, addTime, num, demend, personType, lable, file, phototUrls, remark
                            , sellerInfo);
                    handler.sendEmptyMessage(102);//成功
                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);//数据解析错误
                    e.printStackTrace();
                }
            } else {
                handler.sendEmptyMessage(104);//jsonObject为空
            }
        } else {
            //服务器返回为空，判定为网络错误
            handler.sendEmptyMessage(105);
        }
        return baoXianInfo;
    }

    /**
     * 获取拼车详情的数据
     */
    public static CommonListInfo getCarpoolingData(String data, Handler handler) {
        // As in getCarData, failure paths return the empty object from the no-argument
        // constructor, never null.
        CommonListInfo baoXianInfo = new CommonListInfo();
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("{}")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String title = null;
                    String tuJing = null, address = null;
                    String personType = null;
                    int type = 0;
                    String area = null;
                    String num = null;
                    String time = null;
                    String time1 = null;
                    String date1 = null;
                    String cCity = null;
                    String mCity = null;
                    String carType = null;
                    String special = null;
                    String price = null;
                    String panbie = null;
                    String tel = null, platenum = null;
                    String seller = null;
                    String businessId = null;
                    String file = null;
                    String jiedao = null, jiedao1 = null;
                    String longitude = null;
                    String latitude = null;
                    ArrayList<String> phototUrls = new ArrayList<String>();
                    String payNum = null;
                    int state = 0;
                    String uthumb = null;
                    String lianxiren = null;
                    String maijiauser = null;
                    int catid = 0;
                    String truename = null;
                    String company = null;
                    String thumb1 = null;
                    int Szcity = 0;
                    int areaid = 0;
                    String v1 = null;
                    String v2 = null;
                    String v3 = null;
                    String hongbaos = null;


                    // Numeric fields default to 0 when missing. A value that cannot be read as an
                    // int aborts the whole parse with 103.
                    if (!jsonObject.isNull("areaid")) {
                        areaid = jsonObject.getInt("areaid");
                    }
                    if (!jsonObject.isNull("Szcity")) {
                        Szcity = jsonObject.getInt("Szcity");
                    }
                    if (!jsonObject.isNull("v1")) {
                        v1 = jsonObject.getString("v1");
                    }
                    if (!jsonObject.isNull("v2")) {
                        v2 = jsonObject.getString("v2");
                    }
                    if (!jsonObject.isNull("v3")) {
                        v3 = jsonObject.getString("v3");
                    }
                    if (!jsonObject.isNull("hongbaos")) {
                        hongbaos = jsonObject.getString("hongbaos");
                    }
                    if (!jsonObject.isNull("title")) {
                        title = jsonObject.getString("title");
                    }
                    // The "type" key is read twice: here into personType and again below into
                    // sellerType.
                    if (!jsonObject.isNull("type")) {
                        personType = jsonObject.getString("type");
                    }
                    // typeid, not type, supplies the int type passed to CommonListInfo.
                    if (!jsonObject.isNull("typeid")) {
                        type = jsonObject.getInt("typeid");
                    }
                    if (!jsonObject.isNull("area")) {
                        area = jsonObject.getString("area");
                    }
                    // Several keys map to differently named fields: mennum to num, time2 to date1,
                    // chufa to cCity, mudi to mCity, remark2 to special and explain to panbie.
                    if (!jsonObject.isNull("mennum")) {
                        num = jsonObject.getString("mennum");
                    }
                    if (!jsonObject.isNull("jiedao")) {
                        jiedao1 = jsonObject.getString("jiedao");
                    }
                    if (!jsonObject.isNull("time")) {
                        time = jsonObject.getString("time");
                    }
                    if (!jsonObject.isNull("time1")) {
                        time1 = jsonObject.getString("time1");
                    }
                    if (!jsonObject.isNull("time2")) {
                        date1 = jsonObject.getString("time2");
                    }
                    if (!jsonObject.isNull("chufa")) {
                        cCity = jsonObject.getString("chufa");
                    }
                    if (!jsonObject.isNull("mudi")) {
                        mCity = jsonObject.getString("mudi");
                    }
                    if (!jsonObject.isNull("tujing")) {
                        tuJing = jsonObject.getString("tujing");
                    }
                    if (!jsonObject.isNull("cartype")) {
                        carType = jsonObject.getString("cartype");
                    }
                    if (!jsonObject.isNull("remark2")) {
                        special = jsonObject.getString("remark2");
                    }
                    if (!jsonObject.isNull("price")) {
                        price = jsonObject.getString("price");
                    }
                    if (!jsonObject.isNull("explain")) {
                        panbie = jsonObject.getString("explain");
                    }
                    if (!jsonObject.isNull("tel")) {
                        tel = jsonObject.getString("tel");
                    }
                    if (!jsonObject.isNull("address")) {
                        address = jsonObject.getString("address");
                    }
                    if (!jsonObject.isNull("uthumb")) {
                        uthumb = jsonObject.getString("uthumb");
                    }
                    if (!jsonObject.isNull("thumb1")) {
                        thumb1 = jsonObject.getString("thumb1");
                    }
                    if (!jsonObject.isNull("truename")) {
                        truename = jsonObject.getString("truename");
                    }
                    // 有公司名时以公司名作为显示名称
                    if (!jsonObject.isNull("company")) {
                        truename = jsonObject.getString("company");
                    }
                    if (!jsonObject.isNull("lianxiren")) {
                        lianxiren = jsonObject.getString("lianxiren");
                    }
                    if (!jsonObject.isNull("maijiauser")) {
                        maijiauser = jsonObject.getString("maijiauser");
                    }
                    if (!jsonObject.isNull("seller")) {
                        seller = jsonObject.getString("seller");
                    }
                    if (!jsonObject.isNull("businessid")) {
                        businessId = jsonObject.getString("businessid");
                    }
                    if (!jsonObject.isNull("file")) {
                        file = jsonObject.getString("file");
                    }
                    if (!jsonObject.isNull("jiedao")) {
                        jiedao = jsonObject.getString("jiedao");
                    }
                    if (!jsonObject.isNull("longitude")) {
                        longitude = jsonObject.getString("longitude");
                    }
                    if (!jsonObject.isNull("latitude")) {
                        latitude = jsonObject.getString("latitude");
                    }
                    // A missing photos key gives a null list and [] gives an empty one, the same
                    // as in getCarData.
                    if (!jsonObject.isNull("photos")) {
                        String phototUrl = jsonObject.getString("photos");
                        JSONArray jsonArray2 = new JSONArray(phototUrl);
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            String photto = jsonArray2.getString(j);
                            phototUrls.add(photto);
                        }
                    } else {
                        phototUrls = null;
                    }
                    if (!jsonObject.isNull("paynum")) {
                        payNum = jsonObject.getString("paynum");
                    }
                    if (!jsonObject.isNull("state")) {
                        state = jsonObject.getInt("state");
                    }
                    if (!jsonObject.isNull("catid")) {
                        catid = jsonObject.getInt("catid");
                    }
                    // sellerType is 公司 only when "type" is missing or null; otherwise it holds the
                    // same text as personType.
                    String sellerType = "公司";
                    if (!jsonObject.isNull("type")) {
                        sellerType = jsonObject.getString("type");
                    }
                    if (!jsonObject.isNull("platenum")) {
                        platenum = jsonObject.getString("platenum");
                    }
                    // sellerType here can be the 公司 default, which the other detail parsers leave
                    // null when "type" is missing.
                    SellerInfo sellerInfo = new SellerInfo(tel, seller, businessId, sellerType, payNum, state);
                    baoXianInfo = new CommonListInfo(title, area, personType, type, price, num, time, file, carType, cCity, mCity, tuJing, phototUrls, panbie, special, uthumb, lianxiren,
                            maijiauser, company, jiedao, latitude, longitude, catid, time1, date1, truename, thumb1, sellerInfo, hongbaos, v1, v2, v3, Szcity, areaid, address, platenum);
                    handler.sendEmptyMessage(102);//成功
                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);//数据解析错误
                    e.printStackTrace();
                }
            } else {
                handler.sendEmptyMessage(104);//jsonObject为空
            }
        } else {
            //服务器返回为空，判定为网络错误
            handler.sendEmptyMessage(105);
        }
        return baoXianInfo;
    }
}
