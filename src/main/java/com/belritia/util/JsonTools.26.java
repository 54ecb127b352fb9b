package com.belritia.util;

import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.AfterCreditInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.MessageInfo;
import com.belritia.entity.MsgInfo;
import com.belritia.entity.TypeInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsers for server JSON replies. Each one reports its outcome through the given Handler with an
 * empty message: 106 or 102 on success, 103 when parsing throws a JSONException, 104 for the
 * literal empty array or object, and 105 for null or empty input.
 */
public class JsonTools {

    /**
     * 获取订阅结果
     * @param result （json字符串）
     * @param infos 集合
     * @param handler 更新UI
     * @return arraylist
     */
    public static ArrayList<CommonListInfo> getSubscribeDetailsData2( String result, ArrayList<CommonListInfo> infos, Handler handler) {
        // A null or empty reply sends 105 and returns infos unchanged.
        if( !TextUtils.isEmpty(result) ) {
            // Only the exact text "[]" counts as empty here. Something like "[ ]" still parses,
            // adds nothing and reports 106.
            if( !result.equals("[]") ) {
                try {
                    JSONArray array=new JSONArray( result );
                    // Rows are appended to infos and the list is never cleared here, so whatever
                    // the caller already put in it stays ahead of the new rows.
                    for( int i=0; i<array.length(); i++ ){
                        JSONObject temp = array.getJSONObject( i );

                        String departure = null;
                        // isNull is true both for a missing key and for an explicit JSON null, so
                        // the getter below only runs on a present, non-null value.
                        if( !temp.isNull("departure")) {
                            departure = temp.getString("departure");
                        }
                        String arrive = null;
                        if( !temp.isNull("arrive")) {
                            arrive = temp.getString("arrive");
                        }

                        String price = null;
                        if( !temp.isNull("price")) {
                            price = temp.getString("price");
                        }

                        String v1 = null;
                        if( !temp.isNull("v1")) {
                            v1 = temp.getString("v1");
                        }

                        String v2 = null;
                        if( !temp.isNull("v2")) {
                            v2 = temp.getString("v2");
                        }

                        String v3 = null;
                        if( !temp.isNull("v3")) {
                            v3 = temp.getString("v3");
                        }


                        String szcity = null;
                        if( !temp.isNull("szcity")) {
                            szcity = temp.getString("szcity");
                        }

                        // A missing integer field becomes -1. mennum and distance are the
                        // exceptions and default to 0.
                        int areaid = -1;
                        if( !temp.isNull("areaid")) {
                            // getInt throws JSONException on a non-numeric value. That aborts the
                            // whole loop, not just this row.
                            areaid = temp.getInt("areaid");
                        }

                        int mennum = 0;
                        if( !temp.isNull("mennum")) {
                            mennum = temp.getInt("mennum");
                        }

                        int iscar = -1;
                        if( !temp.isNull("iscar")) {
                            iscar = temp.getInt("iscar");
                        }

                        String pptword = null;
                        if( !temp.isNull("pptword")) {
                            pptword = temp.getString("pptword");
                        }

                        int moduleid = -1;
                        if( !temp.isNull("moduleid")) {
                            moduleid = temp.getInt("moduleid");
                        }

                        String title = null;
                        if( !temp.isNull("title")) {
                            title = temp.getString("title");
                        }

                        int itemId = -1;
                        if( !temp.isNull("itemid")) {
                            itemId = temp.getInt("itemid");
                        }

                        String catname = null;
                        if( !temp.isNull("catname")) {
                            catname = temp.getString("catname");
                        }

                        int status = -1;
                        if( !temp.isNull("status")) {
                            status = temp.getInt("status");
                        }

                        String ali = null;
                        if( !temp.isNull("ali")) {
                            ali = temp.getString("ali");
                        }

                        String amount = null;
                        if( !temp.isNull("amount")) {
                            amount = temp.getString("amount");
                        }

                        String area = null;
                        if( !temp.isNull("area")) {
                            area = temp.getString("area");
                        }

                        // aTime and aAddTime get the same value as time and addtime. Both copies
                        // are passed to the constructor in separate positions.
                        String time = null;
                        String aTime = null;
                        if( !temp.isNull("time")) {
                            time = temp.getString("time");
                            aTime = time;
                        }

                        // Unlike most string fields, pack, imgurl, count, sex, nicheng, paytype,
                        // username, fileradio, seller and lever default to "" rather than null,
                        // and day defaults to "0".
                        String pack = "";
                        if( !temp.isNull("pack")) {
                            pack = temp.getString("pack");
                        }

                        String tag = null;
                        if( !temp.isNull("tag")) {
                            tag = temp.getString("tag");
                        }

                        String ccity = null;
                        if( !temp.isNull("ccity")) {
                            ccity = temp.getString("ccity");
                        }

                        String mcity = null;
                        if( !temp.isNull("mcity")) {
                            mcity = temp.getString("mcity");
                        }

                        String weekend = null;
                        if( !temp.isNull("weekend")) {
                            weekend = temp.getString("weekend");
                        }

                        String file = null;
                        if( !temp.isNull("file")) {
                            file = temp.getString("file");
                        }

                        String addtime = null;
                        String aAddTime = null;
                        if( !temp.isNull("addtime")) {
                            addtime = temp.getString("addtime");
                            aAddTime = addtime;
                        }

                        String mtime = null;
                        if( !temp.isNull("mtime")) {
                            mtime = temp.getString("mtime");
                        }

                        // Builds a layout label from room, hall and toilet. A missing or empty
                        // part counts as 0. For example, room "3", no hall and toilet "" give
                        // "3室0厅0卫".
                        String room = null;
                        if( !temp.isNull("room")) {
                            if( "".equals(temp.getString("room")) ) {
                                room = "0室";
                            }else {
                                room = temp.getString("room") + "室";
                            }
                        }else {
                            room = "0室";
                        }

                        // room is never null at this point because every branch above assigns it,
                        // so the += cannot produce the text "null".
                        if( !temp.isNull("hall")) {
                            if( "".equals(temp.getString("hall")) ) {
                                room += "0厅";
                            }else {
                                room += temp.getString("hall") + "厅";
                            }
                        }else {
                            room += "0厅";
                        }

                        // This third part completes the label, always in the order 室, 厅, 卫.
                        if( !temp.isNull("toilet")) {
                            if( "".equals(temp.getString("toilet")) ) {
                                room += "0卫";
                            }else {
                                room += temp.getString("toilet") + "卫";
                            }
                        }else {
                            room += "0卫";
                        }

                        String housearea = null;
                        if( !temp.isNull("housearea")) {
                            housearea = temp.getString("housearea");
                        }


                        String days = "0";
                        if( !temp.isNull("day")) {
                            days = temp.getString("day");
                        }

                        String company = null;
                        if( !temp.isNull("company")) {
                            company = temp.getString("company");
                        }

                        String experience = null;
                        if( !temp.isNull("experience")) {
                            experience = temp.getString("experience");
                        }

                        String thumb1 = null;
                        if( !temp.isNull("thumb1")) {
                            thumb1 = temp.getString("thumb1");
                        }

                        String nianxian = null;
                        if( !temp.isNull("nianxian")) {
                            nianxian = temp.getString("nianxian");
                        }

                        String diqu = null;
                        if( !temp.isNull("diqu")) {
                            diqu = temp.getString("diqu");
                        }

                        int typeid = -1;
                        if( !temp.isNull("typeid")) {
                            typeid = temp.getInt("typeid");
                        }

                        String thumb = null;
                        if( !temp.isNull("userthumb")) {
                            thumb = temp.getString("userthumb");
                        }

                        String imgurl = "";
                        if( !temp.isNull("imgurl")) {
                            imgurl = temp.getString("imgurl");
                        }

                        String ct = "";
                        if( !temp.isNull("count")) {
                            ct = temp.getString("count");
                        }

                        String sex = "";
                        if( !temp.isNull("sex")) {
                            sex = temp.getString("sex");
                        }

                        String nicheng = "";
                        if( !temp.isNull("nicheng")) {
                            nicheng = temp.getString("nicheng");
                        }

                        String paytype = "";
                        if( !temp.isNull("paytype")) {
                            paytype = temp.getString("paytype");
                        }

                        String username = "";
                        if( !temp.isNull("username")) {
                            username = temp.getString("username");
                        }

                        String fileradio = "";
                        if( !temp.isNull("fileradio")) {
                            fileradio = temp.getString("fileradio");
                        }

                        int siteid = -1;
                        if( !temp.isNull("siteid")) {
                            siteid = temp.getInt("siteid");
                        }


                        // totime is never read from the JSON and is always passed as null.
                        String totime = null;

                        String adddate = null;
                        if( !temp.isNull("adddate")) {
                            adddate = temp.getString("adddate");
                            if( !TextUtils.isEmpty(adddate) ){
                                // Keeps only the first 10 characters of adddate. A non-empty value
                                // must be at least that long, or substring throws.
                                adddate = adddate.substring(0, 10);
                            }
                        }

                        String type = null;
                        if( !temp.isNull("type")) {
                            type = temp.getString("type");
                        }

                        String seller = "";
                        if( !temp.isNull("seller")) {
                            seller = temp.getString("seller");
                        }

                        String lever = "";
                        if( !temp.isNull("lever")) {
                            lever = temp.getString("lever");
                        }

                        int distance = 0;
                        if( !temp.isNull("distance")) {
                            distance = temp.getInt("distance");
                        }


                        String intime = null;
                        if( !temp.isNull("intime")) {
                            intime = temp.getString("intime");
                        }

                        String keyword = null;
                        if( !temp.isNull("keyword")) {
                            keyword = temp.getString("keyword");
                        }


                        // The arguments are positional, and several values (mennum, arrive,
                        // departure, time) are passed twice. Any reordering here has to match the
                        // CommonListInfo constructor exactly.
                        CommonListInfo typeInfos = new CommonListInfo( departure, arrive, price, v1, v2, v3, szcity, areaid, mennum,
                                iscar, pptword, moduleid, title, itemId, catname, status, ali, amount, area, time, mennum, arrive,
                                departure, time, pack, distance, tag, ccity, mcity, weekend, file, addtime, mtime, room, housearea,
                                days, company, experience, thumb1, nianxian, diqu, typeid, thumb, imgurl, ct, sex, nicheng, paytype, username,
                                fileradio, aTime, aAddTime, siteid, totime, adddate, type, seller, lever, intime, keyword );
                        infos.add(typeInfos);
                    }

                    // Sent only after every row has been added, so the handler sees the complete
                    // list.
                    handler.sendEmptyMessage(106);

                } catch (JSONException e) {
                    // Rows parsed before the failing one stay in infos even though 103 is
                    // reported.
                    handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            }else {
                handler.sendEmptyMessage(104);
            }
        }else {
            handler.sendEmptyMessage(105);
        }
        return infos;
    }

    /**
     * 获取语音操作指令
     */
    public static CommonListInfo getVoiceCommand( String json, Handler handler, ArrayList<MsgInfo> mInfos ) {
        // A fresh list on every call, so categories from earlier calls never carry over.
        ArrayList<TypeInfo> typeInfos = new ArrayList<>();
        // On any failure path this empty object is returned instead of null, so callers get a
        // non-null result but with unset fields.
        CommonListInfo infos = new CommonListInfo();
        if( !TextUtils.isEmpty(json) ) {
            // Only the exact text "{}" counts as empty and sends 104.
            if( !json.equals("{}") ) {
                try {
                    JSONObject temp = new JSONObject( json );

                    String mingling = null;
                    if( !temp.isNull("mingling") ) {
                        mingling = temp.getString("mingling");
                    }

                    String errorcon = null;
                    if( !temp.isNull("errorcon") ) {
                        errorcon = temp.getString("errorcon");
                    }

                    String content = null;
                    if( !temp.isNull("content") ) {
                        content = temp.getString("content");
                    }

                    String action = null;
                    if( !temp.isNull("action") ) {
                        action = temp.getString("action");
                    }

                    String weburl = null;
                    if( !temp.isNull("weburl") ) {
                        weburl = temp.getString("weburl");
                    }

                    String purl = null;
                    if( !temp.isNull("purl") ) {
                        purl = temp.getString("purl");
                    }

                    String url = null;
                    if( !temp.isNull("url") ) {
                        url = temp.getString("url");
                    }

                    String shopUrl = null;
                    if( !temp.isNull("shopurl") ) {
                        shopUrl = temp.getString("shopurl");
                    }

                    String city = null;
                    if( !temp.isNull("city") ) {
                        city = temp.getString("city");
                    }

                    // Numeric fields in this reply default to 0, not -1 as in the subscription
                    // parser.
                    int userId = 0;
                    if( !temp.isNull("userid") ) {
                        userId = temp.getInt("userid");
                    }

                    int cid = 0;
                    if( !temp.isNull("cid") ) {
                        cid = temp.getInt("cid");
                    }

                    int goodsId = 0;
                    if( !temp.isNull("goodsid")) {
                        goodsId = temp.getInt("goodsid");
                    }

                    int shareId = 0;
                    if( !temp.isNull("shareid")) {
                        shareId = temp.getInt("shareid");
                    }

                    int bstatus = 0;
                    if( !temp.isNull("bstatus")) {
                        bstatus = temp.getInt("bstatus");
                    }

                    int isfav = 0;
                    if( !temp.isNull("isfav")) {
                        isfav = temp.getInt("isfav");
                    }

                    String storeid = null;
                    if( !temp.isNull("storeid") ) {
                        storeid = temp.getString("storeid");
                    }

                    String username = null;
                    if( !temp.isNull("username") ) {
                        username = temp.getString("username");
                    }


                    // Members are written into the caller's mInfos list, not into the returned
                    // object.
                    if( !temp.isNull("member") ) {
                        String typeS = temp.getString("member");
                        // When member is absent or "[]", mInfos keeps its previous contents.
                        if( !typeS.equals("[]") ) {
                            JSONArray array = new JSONArray(typeS);
                            // Cleared just before refilling, so the list holds only members from
                            // this reply.
                            mInfos.clear();
                            for( int j=0; j<array.length(); j++ ){
                                JSONObject temp1 = array.getJSONObject(j);
                                int userid = 0;
                                if( !temp1.isNull("userid") ) {
                                    userid = temp1.getInt("userid");
                                }

                                String username1 = null;
                                if( !temp1.isNull("username") ) {
                                    username1 = temp1.getString("username");
                                }

                                String thumb = null;
                                if( !temp1.isNull("thumb") ) {
                                    thumb = temp1.getString("thumb");
                                }

                                String mobile = null;
                                if( !temp1.isNull("mobile") ) {
                                    mobile = temp1.getString("mobile");
                                }

                                String company = null;
                                if( !temp1.isNull("company") ) {
                                    company = temp1.getString("company");
                                }

                                String username2 = null;
                                if( !temp1.isNull("username1") ) {
                                    username2 = temp1.getString("username1");
                                }

                                // groupid is kept as a string and defaults to "0".
                                String groupid = "0";
                                if( !temp1.isNull("groupid") ) {
                                    groupid = temp1.getString("groupid");
                                }

                                int isstore = 0;
                                if( !temp1.isNull("isstore") ) {
                                    isstore = temp1.getInt("isstore");
                                }

                                int templateid = 0;
                                if( !temp1.isNull("templateid") ) {
                                    templateid = temp1.getInt("templateid");
                                }


                                MsgInfo msgInfo = new MsgInfo( userid, groupid, isstore, templateid, username1, thumb, mobile, company, username2 );
                                mInfos.add( msgInfo );
                            }
                        }
                    }


                    // Each category entry becomes a TypeInfo in typeInfos, which is then stored in
                    // the returned object.
                    if (!temp.isNull("category")) {
                        String typeS = temp.getString("category");
                        if (!typeS.equals("[]")) {
                            JSONArray array = new JSONArray(typeS);
                            mInfos.clear();
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject temp1 = array.getJSONObject(j);
                                int catid = 0;
                                if (!temp1.isNull("catid")) {
                                    catid = temp1.getInt("catid");
                                }

                                String catname = null;
                                if (!temp1.isNull("catname")) {
                                    catname = temp1.getString("catname");
                                }

                                TypeInfo typeInfo = new TypeInfo(catid, catname);
                                typeInfos.add(typeInfo);
                            }
                        }
                    }


                    // The ninth argument is always null. The argument order must match this
                    // CommonListInfo constructor.
                    infos = new CommonListInfo( mingling, errorcon, content, action, weburl, url, purl, shopUrl, null,
                                city, userId, username, cid, goodsId, shareId, bstatus, isfav, storeid, typeInfos);

                    // Sent only after the object is fully built. If a JSONException is thrown, the
                    // empty default object is returned.
                    handler.sendEmptyMessage(102);

                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            }else {
                handler.sendEmptyMessage(104);
            }
        }else {
            handler.sendEmptyMessage(105);
        }
        return infos;
    }




    /**
     * 私信列表
     */
    public static void getMessageList( String json, Handler handler, ArrayList<MessageInfo> messageInfos ) {
        // The list is emptied before parsing, so on every path it holds only this reply's messages
        // or nothing.
        if( messageInfos != null ) {
            messageInfos.clear();
        }

        if( !TextUtils.isEmpty(json) ) {
            // For "[]" the list is left empty and no handler message is sent.
            if( !json.equals("[]") ) {
                try {
                    JSONArray array = new JSONArray(json);
                    for( int i=0; i<array.length(); i++ ){
                        JSONObject temp = array.getJSONObject( i );

                        String username = null;
                        if( !temp.isNull("username") ) {
                            username = temp.getString("username");
                        }

                        String time = null;
                        if( !temp.isNull("time") ) {
                            time = temp.getString("time");
                        }

                        int userId = -1;
                        if( !temp.isNull("userid") ) {
                            userId = temp.getInt("userid");
                        }

                        String content = null;
                        if( !temp.isNull("content") ) {
                            content = temp.getString("content");
                        }

                        // A missing userid is stored as -1.
                        MessageInfo info = new MessageInfo( username, time, content, userId );
                        messageInfos.add( info );
                    }
                    // Sent after the loop, so the handler sees the full list.
                    handler.sendEmptyMessage(106);

                } catch (JSONException e) {
                    // Messages parsed before the failure stay in the list.
                    handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            }

        }else {
            // Only null or empty input reaches this 105 branch.
            handler.sendEmptyMessage( 105 );
        }
    }


    /**
     * 信用度比
     */
    public static AfterCreditInfo getAfterCreditInfo( String json, Handler handler ) {
        // Stays null unless parsing succeeds, so callers must check for null on codes 103, 104 and
        // 105.
        AfterCreditInfo info = null;
        if( !TextUtils.isEmpty(json) ) {
            if( !json.equals("{}") ) {
                try {
                    JSONObject temp = new JSONObject(json);

                    // Every credit field is kept as a string. Missing ones stay null, and nothing
                    // is converted to a number here.
                    String score = null;
                    if( !temp.isNull("score") ) {
                        score = temp.getString("score");
                    }

                    String lever = null;
                    if( !temp.isNull("lever") ) {
                        lever = temp.getString("lever");
                    }

                    String mycomment = null;
                    if( !temp.isNull("mycomment") ) {
                        mycomment = temp.getString("mycomment");
                    }

                    String othercomment = null;
                    if( !temp.isNull("othercomment") ) {
                        othercomment = temp.getString("othercomment");
                    }

                    String myapply = null;
                    if( !temp.isNull("myapply") ) {
                        myapply = temp.getString("myapply");
                    }

                    String otherapply = null;
                    if( !temp.isNull("otherapply") ) {
                        otherapply = temp.getString("otherapply");
                    }

                    String sellscore = null;
                    if( !temp.isNull("sellscore") ) {
                        sellscore = temp.getString("sellscore");
                    }

                    // Built only when parsing succeeded, and 102 is sent only after that.
                    info = new AfterCreditInfo( score, lever, mycomment, othercomment, myapply, otherapply, sellscore );
                    handler.sendEmptyMessage(102);

                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            }else {
                // "{}" yields no info object and sends 104.
                handler.sendEmptyMessage(104);
            }
        }else {
            handler.sendEmptyMessage(105);
        }
        return info;
    }
}
