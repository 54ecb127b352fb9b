package com.belritia.util;

import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.CarDetailsInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.ExceptFreightTemplateInfo;
import com.belritia.entity.PurDetailsInfo;
import com.belritia.entity.SubscriptionSearchInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static parsers that turn server JSON text into entity lists and report the outcome to the
 * Handler as an empty message: 102 on success (106 in getStoreTypeList), 103 on JSONException, 104
 * when the text is exactly the empty literal, and 105 when it is null or empty. The message is
 * posted only after the loop ends, so a receiver that reads the list sees every parsed row.
 */
public class JsonTools {

    /**
     * Clears infos so it holds only this response. A null list skips the clear, but the first row
     * then throws at add, so callers must pass a list whenever data has entries. Each array
     * element must be an object, or the parse stops with 103.
     */
    public static void getVoiceTypeList(String data, Handler handler, ArrayList<CommonListInfo> infos) {
        if (infos != null) {
            infos.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            // Only the exact text "[]" gives 104. Text such as "[ ]" parses to an empty array and
            // reports 102 with nothing added.
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        int typeid = 0;
                        String typename = null;
                        int moduleid = 0;
                        String moduleidName = null;
                        String keyword = null;
                        String amount = null;
                        String price = null;
                        String other_fee = null;
                        String pack = null;
                        // These keys default to "0", and num2 defaults to 1, when the key is
                        // missing or JSON null. The other fields default to null or 0.
                        String yqdiqu = "0";
                        String totime = null;
                        String area = "0";
                        String paytype = null;
                        String gender = null;
                        String tag = null;
                        String riqi = null;
                        String ccity = null;
                        String mcity = "0";
                        String mtime = null;

                        String typeNum = "0";
                        String shichang = null;
                        String type = null;
                        int num2 = 1;

                        String hall = null;
                        String room = null;
                        String toilet = null;
                        String housename = null;

                        String longitude = null;
                        String latitude = null;

                        String days = null;
                        String v1 = null;

                        String v2 = null;
                        String v3 = null;

                        String adddate = null;
                        String chufadate = null;
                        String chufatime = null;
                        //城市id
                        String szcity = null;
                        //薪资最低最高
                        String minsalary = null;
                        String maxsalary = null;
                        //工作经验
                        String experience = null;
                        //学历要求
                        String education = null;

                        int type_siteid = 0;
                        String city = null;
                        //目的地
                        String mudi = null;
                        //街道
                        String jiedao = null;

                        if (!temp.isNull("typeid")) {
                            // getInt throws JSONException when the value can't be read as a
                            // number. That ends the whole parse with 103, not just this row.
                            typeid = temp.getInt("typeid");
                        }

                        if (!temp.isNull("typename")) {
                            typename = temp.getString("typename");
                        }

                        if (!temp.isNull("moduleid")) {
                            moduleid = temp.getInt("moduleid");
                        }

                        if (!temp.isNull("moduleidname")) {
                            moduleidName = temp.getString("moduleidname");
                        }

                        if (!temp.isNull("keyword")) {
                            keyword = temp.getString("keyword");
                        }

                        if (!temp.isNull("amount")) {
                            amount = temp.getString("amount");
                        }

                        if (!temp.isNull("price")) {
                            price = temp.getString("price");
                        }

                        if (!temp.isNull("other_fee")) {
                            other_fee = temp.getString("other_fee");
                        }

                        if (!temp.isNull("pack")) {
                            pack = temp.getString("pack");
                        }

                        if (!temp.isNull("yqdiqu")) {
                            yqdiqu = temp.getString("yqdiqu");
                        }

                        if (!temp.isNull("totime")) {
                            totime = temp.getString("totime");
                        }

                        if (!temp.isNull("paytype")) {
                            paytype = temp.getString("paytype");
                        }

                        if (!temp.isNull("gender")) {
                            gender = temp.getString("gender");
                        }

                        if (!temp.isNull("area")) {
                            area = temp.getString("area");
                        }

                        if (!temp.isNull("areaid")) {
                            // "areaid" is stored in typeNum, not in area.
                            typeNum = temp.getString("areaid");
                        }

                        if (!temp.isNull("tag")) {
                            tag = temp.getString("tag");
                        }

                        if (!temp.isNull("riqi")) {
                            riqi = temp.getString("riqi");
                        }

                        if (!temp.isNull("ccity")) {
                            ccity = temp.getString("ccity");
                        }

                        if (!temp.isNull("mcity")) {
                            mcity = temp.getString("mcity");
                        }

                        if (!temp.isNull("mtime")) {
                            mtime = temp.getString("mtime");
                        }

                        if (!temp.isNull("shichang")) {
                            shichang = temp.getString("shichang");
                        }

                        if (!temp.isNull("type")) {
                            type = temp.getString("type");
                        }

                        if (!temp.isNull("num")) {
                            num2 = temp.getInt("num");
                        }

                        if (!temp.isNull("hall")) {
                            hall = temp.getString("hall");
                        }

                        if (!temp.isNull("room")) {
                            room = temp.getString("room");
                        }

                        if (!temp.isNull("toilet")) {
                            toilet = temp.getString("toilet");
                        }

                        if (!temp.isNull("housename")) {
                            housename = temp.getString("housename");
                        }

                        if (!temp.isNull("longitude")) {
                            longitude = temp.getString("longitude");
                        }

                        if (!temp.isNull("latitude")) {
                            latitude = temp.getString("latitude");
                        }

                        if (!temp.isNull("days")) {
                            days = temp.getString("days");
                        }

                        if (!temp.isNull("v1")) {
                            v1 = temp.getString("v1");
                        }

                        if (!temp.isNull("v2")) {
                            v2 = temp.getString("v2");
                        }

                        if (!temp.isNull("v3")) {
                            v3 = temp.getString("v3");
                        }

                        if (!temp.isNull("adddate")) {
                            adddate = temp.getString("adddate");
                        }

                        if (!temp.isNull("chufadate")) {
                            chufadate = temp.getString("chufadate");
                        }
                        if (!temp.isNull("chufatime")) {
                            chufatime = temp.getString("chufatime");
                        }

                        if (!temp.isNull("szcity")) {
                            szcity = temp.getString("szcity");
                        }
                        if (!temp.isNull("minsalary")) {
                            minsalary = temp.getString("minsalary");
                        }
                        if (!temp.isNull("maxsalary")) {
                            maxsalary = temp.getString("maxsalary");
                        }
                        if (!temp.isNull("experience")) {
                            experience = temp.getString("experience");
                        }
                        if (!temp.isNull("education")) {
                            education = temp.getString("education");
                        }
                        // Reads the same "shichang" key as above, so the value doesn't change.
                        if (!temp.isNull("shichang")) {
                            shichang = temp.getString("shichang");
                        }
                        if (!temp.isNull("siteid")) {
                            type_siteid = temp.getInt("siteid");
                        }
                        if (!temp.isNull("chufa")) {
                            // "chufa" is stored in city.
                            city = temp.getString("chufa");
                        }

                        if (!temp.isNull("mudi")) {
                            mudi = temp.getString("mudi");
                        }
                        if (!temp.isNull("jiedao")) {
                            jiedao = temp.getString("jiedao");
                        }

                        // The argument order must match the constructor exactly. Most arguments
                        // are Strings, so a swap still compiles. shichang is passed twice, and
                        // typeNum comes near the end.
                        CommonListInfo info = new CommonListInfo(typeid, typename, moduleid, moduleidName, keyword, amount,
                                price, other_fee, pack, yqdiqu, totime, area, paytype, gender, tag, riqi, ccity, mcity, mtime, shichang, num2,
                                type, hall, room, toilet, housename, longitude, latitude, days, v1, v2, v3, adddate, chufadate, chufatime, szcity, minsalary, maxsalary, experience, education, shichang, type_siteid, typeNum, city, mudi, jiedao);

                        infos.add(info);
                    }
                    handler.sendEmptyMessage(102);
                } catch (JSONException e) {
                    // Rows parsed before the failing element stay in infos even though 103 is
                    // sent.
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
     * Appends without clearing, unlike the other list parsers, so a reused list keeps earlier
     * rows. infos must not be null once data has entries.
     */
    public static void getSubscribeSearchList(String data, Handler handler, ArrayList<SubscriptionSearchInfo> infos) {
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    // Every element must be an object. A scalar makes getJSONObject throw, and the
                    // rows added before it remain in infos.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        String catname = null;
                        String catid = null;
                        int num = 0;
                        String moduleidName = null;
                        if (!temp.isNull("catname")) {
                            catname = temp.getString("catname");
                        }
                        if (!temp.isNull("catid")) {
                            catid = temp.getString("catid");
                        }
                        if (!temp.isNull("num")) {
                            num = temp.getInt("num");
                        }
                        if (!temp.isNull("moduleidname")) {
                            moduleidName = temp.getString("moduleidname");
                        }
                        SubscriptionSearchInfo info = new SubscriptionSearchInfo(catname, catid, num, moduleidName);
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
     * Returns the "ali" of the last element that has one. It returns -1 when no element has it,
     * when data is empty or "[]", or when parsing fails before any ali is read. After a later
     * failure it returns the last ali read, even though 103 is sent.
     */
    public static int getSubscribeAliOrModuleId(String data, Handler handler) {
        int result = -1;
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        // Reset for each element, but result only changes when the key is present.
                        // A later element without "ali" doesn't clear an earlier value.
                        int ali = -1;
                        if (!temp.isNull("ali")) {
                            ali = temp.getInt("ali");
                            result = ali;
                        }
                        if (!temp.isNull("moduleid")) {
                            // the module id is only checked to be an int, its value is not used
                            temp.getInt("moduleid");
                        }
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
        return result;
    }

    /**
     * Checks for the literal "{}", but parses the text as an array of arrays of objects. "{}"
     * gives 104, while "[]" parses to an empty array and gives 102 with an empty result. Each
     * inner array becomes one group. An empty inner array still adds an empty group.
     */
    public static List<ArrayList<CarDetailsInfo>> getMyStoreCarData(String result, ArrayList<CarDetailsInfo> infoList,
                                                                    Handler handler) {
        List<ArrayList<CarDetailsInfo>> infos = new ArrayList<ArrayList<CarDetailsInfo>>();
        if (infoList != null) {
            infoList.clear();
        }
        if (!TextUtils.isEmpty(result)) {
            if (!result.equals("{}")) {
                try {
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        // Every top-level element must itself be an array, and every inner element
                        // an object. Otherwise the parse stops with 103 after the groups already
                        // added.
                        JSONArray array2 = array.getJSONArray(i);
                        for (int j = 0; j < array2.length(); j++) {
                            JSONObject job = array2.getJSONObject(j);
                            ArrayList<ExceptFreightTemplateInfo> exceptLists = new ArrayList<ExceptFreightTemplateInfo>();
                            String storeName = null;
                            int userId = 0;
                            String userName = null;
                            String good = null;
                            String sku = null;
                            // price defaults to "0" when missing. The other strings default to
                            // null.
                            String price = "0";
                            int quantity = 0;
                            String thumb = null;
                            String id = null;
                            String goodsId = null;
                            String skuId = null;
                            String coupons = null;
                            String redamount = null;
                            String delivery = null;
                            String stock = null;
                            String metrics = null;
                            String charge = null;
                            String addMetrics = null;
                            String addCharge = null;
                            String susername = null;
                            String rednum = null;
                            // Both userId (default 0) and sellerid (default -1) come from
                            // "sellerid". Only sellerid tells a missing key apart from a real 0.
                            // userName and susername likewise both come from "susername".
                            int sellerid = -1;
                            if (!job.isNull("store")) {
                                storeName = job.getString("store");
                            }
                            if (!job.isNull("sellerid")) {
                                userId = job.getInt("sellerid");
                            }
                            if (!job.isNull("susername")) {
                                userName = job.getString("susername");
                            }
                            if (!job.isNull("goods")) {
                                good = job.getString("goods");
                            }
                            if (!job.isNull("sku")) {
                                sku = job.getString("sku");
                            }
                            if (!job.isNull("price")) {
                                price = job.getString("price");
                            }
                            if (!job.isNull("quantity")) {
                                quantity = job.getInt("quantity");
                            }
                            if (!job.isNull("thumb")) {
                                thumb = job.getString("thumb");
                            }
                            if (!job.isNull("id")) {
                                id = job.getString("id");
                            }
                            if (!job.isNull("goodsid")) {
                                goodsId = job.getString("goodsid");
                            }
                            if (!job.isNull("skuid")) {
                                skuId = job.getString("skuid");
                            }
                            if (!job.isNull("coupons")) {
                                coupons = job.getString("coupons");
                            }
                            if (!job.isNull("redamount")) {
                                redamount = job.getString("redamount");
                            }
                            
                            if (!job.isNull("delivery")) {
                                delivery = job.getString("delivery");
                            }
                            if (!job.isNull("stock")) {
                                stock = job.getString("stock");
                            }
                            if (!job.isNull("metrics")) {
                                metrics = job.getString("metrics");
                            }
                            if (!job.isNull("charge")) {
                                charge = job.getString("charge");
                            }
                            if (!job.isNull("addmetrics")) {
                                addMetrics = job.getString("addmetrics");
                            }
                            if (!job.isNull("addcharge")) {
                                addCharge = job.getString("addcharge");
                            }
                            if (!job.isNull("susername")) {
                                susername = job.getString("susername");
                            }
                            if (!job.isNull("rednum")) {
                                rednum = job.getString("rednum");
                            }
                            if (!job.isNull("sellerid")) {
                                sellerid = job.getInt("sellerid");
                            }
                            // Android's org.json getString turns a nested array into its JSON
                            // text. This works whether "except" holds a real array or a string
                            // containing one, and the same applies to each element parsed below.
                            if (!job.isNull("except")) {
                                String except = job.getString("except");
                                JSONArray json = new JSONArray(except);
                                for (int n = 0; n < json.length(); n++) {
                                    String area = json.getString(n);
                                    JSONObject area_job = new JSONObject(area);
                                    String areaName = null;
                                    String areaId = null;
                                    String metric = null;
                                    String price_charge = null;
                                    String add_metrics = null;
                                    String add_charge = null;
                                    if (!area_job.isNull("areaname")) {
                                        areaName = area_job.getString("areaname");
                                    }
                                    if (!area_job.isNull("area")) {
                                        areaId = area_job.getString("area");
                                    }
                                    if (!area_job.isNull("metrics")) {
                                        metric = area_job.getString("metrics");
                                    }
                                    if (!area_job.isNull("charge")) {
                                        price_charge = area_job.getString("charge");
                                    }
                                    if (!area_job.isNull("addmetrics")) {
                                        add_metrics = area_job.getString("addmetrics");
                                    }
                                    if (!area_job.isNull("addcharge")) {
                                        add_charge = area_job.getString("addcharge");
                                    }
                                    ExceptFreightTemplateInfo exeptTemplateInfo = new ExceptFreightTemplateInfo(areaName, areaId, metric,
                                            price_charge, add_metrics, add_charge);
                                    exceptLists.add(exeptTemplateInfo);
                                }
                            } else {
                                // Null rather than empty when "except" is missing or JSON null. A
                                // present but empty array gives an empty list, so consumers see
                                // two different states.
                                exceptLists = null;
                            }

                            CarDetailsInfo info = new CarDetailsInfo(storeName, good, sku, id, price, quantity, thumb, goodsId,
                                    skuId, coupons, redamount, delivery, stock, metrics, charge, addMetrics, addCharge, exceptLists,
                                    susername, rednum, sellerid, userId, userName, false);
                            // infoList must not be null on the first group. The null check above
                            // only skips the clear, so a null list throws here once a row exists.
                            infoList.add(info);
                        }
                        // The first group stored is the caller's own infoList, cleared above.
                        // Later groups are new lists, so afterwards the caller's list holds only
                        // the first group's rows.
                        infos.add(infoList);
                        // A fresh list is needed here. Otherwise the next group's rows would be
                        // appended to the list just stored in infos.
                        infoList = new ArrayList<CarDetailsInfo>();
                    }
                    // Sent after all groups are built. The returned list is empty on 104 or 105,
                    // and holds the groups completed before the error on 103.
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
        return infos;
    }

    /**
     * Success is reported as 106 rather than 102, which lets a handler tell this result apart from
     * the other parsers that share the remaining codes. Clears infos first, and a null list throws
     * at add once data has entries.
     */
    public static void getStoreTypeList(String data, Handler handler, ArrayList<PurDetailsInfo> infos) {
        if (infos != null) {
            infos.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            if (!data.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        String title = null;
                        String price = null;
                        String stock = null;
                        int id = 0;
                        if (!temp.isNull("title")) {
                            title = temp.getString("title");
                        }
                        if (!temp.isNull("price")) {
                            price = temp.getString("price");
                        }
                        if (!temp.isNull("stock")) {
                            stock = temp.getString("stock");
                        }
                        // id stays 0 when the key is missing or JSON null.
                        if (!temp.isNull("id")) {
                            id = temp.getInt("id");
                        }
                        // A missing title, price or stock is passed as null.
                        PurDetailsInfo info = new PurDetailsInfo(title, price, stock, id);
                        infos.add(info);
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
}
