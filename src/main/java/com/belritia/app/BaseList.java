/*
 * Loads filter data for list screens and hands it to listener callbacks registered by subclasses:
 * area lists, category lists, store categories and subscribe categories come from one HTTP
 * endpoint, while getStringInfo builds fixed option lists locally. A public get method stores its
 * inputs in fields, sets index, checks connectivity and starts an AsyncTask. The task builds
 * parallel name and value lists off the main thread and sends them through HttpUtil. Back on the
 * main thread, onPostExecute handles empty and "error" replies and passes the JSON to JsonTools
 * together with the handler. The handler then forwards a shared list to the matching listener,
 * choosing by message code and by the index field.
 */
package com.belritia.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.belritia.entity.CityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.StoreTypeInfo;
import com.belritia.entity.StringInfo;
import com.belritia.entity.SubscribeTypeInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopStoreMenu;

import java.util.ArrayList;

public class BaseList extends BasePublish {
    /**
     * One progress dialog shared by most of the tasks, so overlapping requests show and cancel the
     * same dialog.
     */
    private WaitProgressDialog dialog;
    /**
     * Filled by TypeAsyncTask through JsonTools.getTypeList and read by handler case 102 when
     * index is 2.
     */
    private ArrayList<TypeInfo> typeInfos = null;
    /**
     * Filled by AreaAsyncTask and delivered to areaListener when index is 1.
     */
    private ArrayList<CityInfo> areaInfos = null;
    /**
     * Static, so every BaseList instance shares it; HotelAsyncTask and AreaAsyncTask3 both fill
     * it, and handler case 3 hands it to areaListener, not areaListener3.
     */
    public static ArrayList<CityInfo> areaInfos3 = null;
    /**
     * Static and filled only by AreaAsyncTask4; handler case 4 passes it to areaListener3.
     */
    public  static ArrayList<CityInfo> areaInfos4 = null;
    /**
     * Reused by getStringInfo: each call clears and refills this same object and passes it to the
     * listener.
     */
    private ArrayList<StringInfo> Arr_String = null;
    private ArrayList<CommonListInfo> infos = null;
    private TypeOnclickListener typeListener;
    private AreaListener areaListener;
    private AreaListener3 areaListener3;
    private StringListenner StringListenner;
    /**
     * Records the kind of the most recently started fetch (1 area, 2 category, 3 area level 3 or
     * hotel, 4 area level 4), and message 102 delivers only the list for that kind.
     */
    private int index;
    /**
     * Read on the background thread by TypeAsyncTask to build parameters, and again by the handler
     * to decide how to reshape typeInfos.
     */
    private int typeid;
    /**
     * Read by the area tasks in doInBackground and onPostExecute, so it must be set before a task
     * starts.
     */
    private int areaid;
    /**
     * Replaced by JsonTools.getStoreTypeInfo results in two tasks, and filled in place by
     * getClassificationList and getGoodsTypeData; messages 109 and 111 deliver it.
     */
    private ArrayList<StoreTypeInfo> typeInfoLists;//店铺分类数据
    private StoreTypeListener storeTypeListener;
    /**
     * Scratch references that the handler uses while building showInfo.
     */
    TypeInfo typeInfo, info;
    PopStoreMenu popMenu;
    private SubscribeTypeListener subscribeTypeListener;
    /**
     * Set only by GetSubscribeTypeDataTask when isGoods is non-zero; handler case 110 delivers it.
     */
    private SubscribeTypeInfo subscribeTypeInfo = null;
    /**
     * Stored by getSubscribeTypeData so onPostExecute can pick the parser; a second call before
     * the first reply arrives changes which parser handles that reply.
     */
    private int isGoods;
    /**
     * Read once in onCreate and sent as userid by ClassificationAsyncTask and GetTypeDataTask.
     */
    private int userId;
    /**
     * Static reference to the most recently created BaseList, assigned in onCreate.
     */
    public static BaseList instance = null;

    /**
     * Each listener lives in a single field, so a setter replaces any earlier listener of the same
     * kind.
     */
    public void setSubscribeTypeListener(SubscribeTypeListener listener) {
        this.subscribeTypeListener = listener;
    }

    /**
     * This listener receives typeInfoLists on messages 109 and 111.
     */
    public void setStroeTypeListener(StoreTypeListener storeTypeListener) {
        this.storeTypeListener = storeTypeListener;
    }

    public void setTypeOnclickListener(TypeOnclickListener listener) {
        this.typeListener = listener;
    }

    public void setAreaListener(AreaListener listener) {
        this.areaListener = listener;
    }

    /**
     * areaListener3 only receives areaInfos4 in handler case 4; level 3 area results go to
     * areaListener.
     */
    public void setAreaListener3(AreaListener3 listener) {
        this.areaListener3 = listener;
    }

    public void setStringListener(StringListenner listener) {
        this.StringListenner = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new WaitProgressDialog(this);
        // The lists are created here, before any fetch, because the tasks and the handler use them
        // without null checks.
        typeInfos = new ArrayList<TypeInfo>();
        areaInfos = new ArrayList<CityInfo>();
        // These two fields are static, so creating another instance swaps in new empty lists for
        // every instance that reads them.
        areaInfos3 = new ArrayList<CityInfo>();
        areaInfos4 = new ArrayList<CityInfo>();
        Arr_String = new ArrayList<StringInfo>();
        infos = new ArrayList<CommonListInfo>();
        instance = this;
        // The user id is read from StringUtil's stored user info when the screen is created, so
        // later logins are not reflected until the screen is recreated.
        userId = StringUtil.getUserInfo(this).getUserId();
        typeInfoLists = new ArrayList<>();
    }

    /**
     * 高亮选中项的文字颜色
     */
    public void imgInit(int index, TextView mTypeName, TextView mAreaName,
                        TextView mPrice, TextView mMore) {
        // Colours at most one of the four views; for example, index 3 sets only mPrice to
        // content_color. Values outside 1 to 4 change nothing, and views coloured by an earlier
        // call keep their colour.
        if (index > 0) {
            switch (index) {
                case 1:
                    mTypeName
                            .setTextColor(getResources().getColor(R.color.content_color));
                    break;
                case 2:
                    mAreaName
                            .setTextColor(getResources().getColor(R.color.content_color));
                    break;
                case 3:
                    mPrice.setTextColor(getResources().getColor(R.color.content_color));
                    break;
                case 4:
                    mMore.setTextColor(getResources().getColor(R.color.content_color));
                    break;
            }
        }
    }

    public void imgResumeInit(int index, TextView mTypeName, TextView mAreaName,
                        TextView mPrice, TextView mMore) {
        // Same body as imgInit: index 1 to 4 picks the type, area, price or more label, and it
        // resets no other label.
        if (index > 0) {
            switch (index) {
                case 1:
                    mTypeName
                            .setTextColor(getResources().getColor(R.color.content_color));
                    break;
                case 2:
                    mAreaName
                            .setTextColor(getResources().getColor(R.color.content_color));
                    break;
                case 3:
                    mPrice.setTextColor(getResources().getColor(R.color.content_color));
                    break;
                case 4:
                    mMore.setTextColor(getResources().getColor(R.color.content_color));
                    break;
            }
        }
    }

     public void imgInitPC(int index, TextView mTypeName, TextView mAreaName,
                           TextView mPrice, TextView mMore) {
         // Has no index check, but the switch already ignores zero, negatives and values above 4,
         // so it behaves like imgInit.
         switch (index) {
             case 1:
                 mTypeName
                         .setTextColor(getResources().getColor(R.color.content_color));
                 break;
             case 2:
                 mAreaName
                         .setTextColor(getResources().getColor(R.color.content_color));
                 break;
             case 3:
                 mPrice.setTextColor(getResources().getColor(R.color.content_color));
                 break;
             case 4:
                 mMore.setTextColor(getResources().getColor(R.color.content_color));
                 break;
         }
     }

    /**
     * 高亮选中项的文字颜色
     */
    public void imgInit2(int index, TextView mTypeName, TextView mAreaName,
                        TextView mPrice, TextView mMore) {
        // Same mapping as imgInit: index 2, for example, colours only mAreaName.
        if (index>0) {
            switch (index) {
                case 1:
                    mTypeName
                            .setTextColor(getResources().getColor(R.color.content_color));
                    break;
                case 2:
                    mAreaName
                            .setTextColor(getResources().getColor(R.color.content_color));
                    break;
                case 3:
                    mPrice.setTextColor(getResources().getColor(R.color.content_color));
                    break;
                case 4:
                    mMore.setTextColor(getResources().getColor(R.color.content_color));
                    break;
            }

        }

    }
    /**
     * 高亮选中项的文字颜色
     */
    public void imgInit1(int index, TextView mTypeName, TextView mAreaName,
                         TextView mPrice, TextView mMore) {
        // Index 1 to 4 selects one label to colour; any other value leaves all four unchanged.
        if (index > 0) {
            switch (index) {
                case 1:
                    mTypeName
                            .setTextColor(getResources().getColor(R.color.content_color));
                    break;
                case 2:
                    mAreaName
                            .setTextColor(getResources().getColor(R.color.content_color));
                    break;
                case 3:
                    mPrice.setTextColor(getResources().getColor(R.color.content_color));
                    break;
                case 4:
                    mMore.setTextColor(getResources().getColor(R.color.content_color));
                    break;
            }

        }

    }
    /**
     * 高亮选中项的文字颜色
     */
    public void imgInit11(int index, TextView mTypeName, TextView mAreaName,
                         TextView mPrice, TextView mMore) {
        // Same highlight rule as the other imgInit variants; the caller resets colours it no
        // longer wants.
        if (index > 0) {
            switch (index) {
                case 1:
                    mTypeName
                            .setTextColor(getResources().getColor(R.color.content_color));
                    break;
                case 2:
                    mAreaName
                            .setTextColor(getResources().getColor(R.color.content_color));
                    break;
                case 3:
                    mPrice.setTextColor(getResources().getColor(R.color.content_color));
                    break;
                case 4:
                    mMore.setTextColor(getResources().getColor(R.color.content_color));
                    break;
            }

        }

    }
    /**
     * 订阅搜索分类信息的获得
     */
    public void getSubscribeTypeInfo(int id, int siteId) {
        // The second argument becomes getSubscribeTypeData's isGoods: it picks the parser and, for
        // most ids, is sent as siteid.
        getSubscribeTypeData(id, siteId);
    }

    /**
     * 获得分类信息
     */
    public void getTypeInfo(int typeid) {
        // Stored before the task starts because TypeAsyncTask and the handler read the field, not
        // a parameter.
        this.typeid = typeid;
        getTypeListData();
    }

    /**
     * 获得区域信息
     */
    public void getAreaInfo(int areaid) {
        // The area id goes into a field shared by every area task, so starting another area fetch
        // overwrites it.
        this.areaid = areaid;
        getAreaListData();
    }

    /**
     * 获得区域信息
     */
    public void getAreaInfo3(int areaid) {
        // Uses the same areaid field as getAreaInfo, followed by the level 3 task with index 3.
        this.areaid = areaid;
        getAreaListData3();
    }
    /**
     * 获得区域信息
     */
    public void getHotelInfo(int areaid) {
        // Hotel areas reuse areaid and fill areaInfos3, the same list getAreaInfo3 fills.
        this.areaid = areaid;
        getHotelListData();
    }

    private int type;

    /**
     * 获得区域信息
     */
    public void getAreaInfo3(int areaid, int type) {
        // This overload runs AreaAsyncTask4 (index 4), unlike the one-argument getAreaInfo3, which
        // runs AreaAsyncTask3.
        this.areaid = areaid;
        this.type = type;
        getAreaListData4();
    }
    public void getAreaInfo3(int areaid, int type, String name) {
        this.areaid = areaid;
        this.type = type;
        // name is passed to JsonTools.getAreaList4; the two-argument overload leaves any name
        // stored by an earlier call in place.
        this.name = name;
        getAreaListData4();
    }
    /**
     * 获得字符串类型的信息
     */
    public void getStringInfo(int indexs) {
        // Each branch clears Arr_String and refills it with code and label pairs; for example,
        // indexs 2 gives three entries, 全部 (all) with a null code, then 男 and 女 with codes "1" and
        // "2". A value outside 1 to 11 leaves the previous contents, and they are still delivered.
        if (indexs == 1) {
            Arr_String.clear();
            Arr_String.add(new StringInfo(null, "全部"));
            Arr_String.add(new StringInfo("2", "我请"));
            Arr_String.add(new StringInfo("3", "你请"));
            Arr_String.add(new StringInfo("1", "AA"));
        }
        if (indexs == 2) {
            Arr_String.clear();
            Arr_String.add(new StringInfo(null, "全部"));
            Arr_String.add(new StringInfo("1", "男"));
            Arr_String.add(new StringInfo("2", "女"));
        }

        if (indexs == 3) {
            Arr_String.clear();
            Arr_String.add(new StringInfo(null, "全部"));
            Arr_String.add(new StringInfo("1", "未使用(包装发票齐全)"));
            Arr_String.add(new StringInfo("2", "九成新(包装齐全)"));
            Arr_String.add(new StringInfo("3", "八成新(稍微磨损)"));
            Arr_String.add(new StringInfo("4", "七成新(磨损严重)"));
            Arr_String.add(new StringInfo("5", "其他新旧程度"));
        }
        // Unlike codes 1 to 3, this list and the ones after it have no leading null-code 全部 entry.
        if (indexs == 4) {
            Arr_String.clear();
            Arr_String.add(new StringInfo("1", "一小时"));
            Arr_String.add(new StringInfo("2", "两小时"));
            Arr_String.add(new StringInfo("3", "半天"));
            Arr_String.add(new StringInfo("4", "一天"));
            Arr_String.add(new StringInfo("5", "一周"));
            Arr_String.add(new StringInfo("6", "半月"));
            Arr_String.add(new StringInfo("7", "一月"));
            Arr_String.add(new StringInfo("8", "长期"));
        }
        if (indexs == 5) {
            Arr_String.clear();
            Arr_String.add(new StringInfo("1", "0-10"));
            Arr_String.add(new StringInfo("2", "10-50"));
            Arr_String.add(new StringInfo("3", "50-100"));
            Arr_String.add(new StringInfo("4", "100-500"));
            Arr_String.add(new StringInfo("5", "500-1000"));
            Arr_String.add(new StringInfo("6", "1000以上"));
        }
        if (indexs == 6) {
            Arr_String.clear();
            Arr_String.add(new StringInfo("1", "单身中 寻找那个TA"));
            Arr_String.add(new StringInfo("2", "热恋中"));
            Arr_String.add(new StringInfo("3", "保密"));
        }
        if (indexs == 7) {
            Arr_String.clear();
            Arr_String.add(new StringInfo("1", "普货"));
            Arr_String.add(new StringInfo("2", "重货"));
            Arr_String.add(new StringInfo("3", "抛货"));
            Arr_String.add(new StringInfo("4", "特殊货物"));
        }
        if (indexs == 8) {
            Arr_String.clear();
            Arr_String.add(new StringInfo("1", "零担"));
            Arr_String.add(new StringInfo("2", "整车"));
            Arr_String.add(new StringInfo("3", "空运"));
            Arr_String.add(new StringInfo("4", "铁路"));
            Arr_String.add(new StringInfo("5", "海运"));
            Arr_String.add(new StringInfo("6", "邮包快递"));
        }
        if (indexs == 9) {
            Arr_String.clear();
            Arr_String.add(new StringInfo("0", "采购"));
            Arr_String.add(new StringInfo("25", "商品"));
            Arr_String.add(new StringInfo("2", "商家"));
            Arr_String.add(new StringInfo("2", "服务"));
            Arr_String.add(new StringInfo("5", "团购"));
            Arr_String.add(new StringInfo("6", "旅游"));
            Arr_String.add(new StringInfo("9", "招聘"));
        }

        if (indexs == 10) {
            Arr_String.clear();
            Arr_String.add(new StringInfo("1", "升序(从旧到新)"));
            Arr_String.add(new StringInfo("2", "降序(从新到旧)"));
        }
        if (indexs == 11) {
            Arr_String.clear();
            Arr_String.add(new StringInfo("1", "升序(从小到大)"));
            Arr_String.add(new StringInfo("2", "降序(从大到小)"));
        }
        // The listener is called at once, on the calling thread, with the shared list, so a
        // listener that keeps the reference will see the next call clear and refill it.
        if (StringListenner != null) {
            StringListenner.getString(Arr_String);
        }
    }

    /**
     * 加载区域信息json数据
     */
    private void getAreaListData() {
        // index changes before the connectivity check, so it changes even when no request is sent.
        index = 1;
        if (NetStates.isNetworkConnected(this)) {
            new AreaAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Stays null until the three-argument getAreaInfo3 sets it.
     */
    String name = null;

    /**
     * 加载区域信息json数据
     */
    private void getAreaListData3() {
        // Level 3 area results are delivered through handler case 3.
        index = 3;
        if (NetStates.isNetworkConnected(this)) {
            new AreaAsyncTask3().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }
    /**
     * 加载区域信息json数据
     */
    private void getHotelListData() {
        // Uses index 3 because HotelAsyncTask fills areaInfos3, like AreaAsyncTask3.
        index = 3;
        if (NetStates.isNetworkConnected(this)) {
            new HotelAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * 加载区域信息json数据
     */
    private void getAreaListData4() {
        // Index 4 makes handler case 102 pass areaInfos4 to areaListener3.
        index = 4;
        if (NetStates.isNetworkConnected(this)) {
            new AreaAsyncTask4().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * 加载分类信息json数据
     */
    private void getTypeListData() {
        // Index 2 makes handler case 102 deliver typeInfos, reshaped for some typeid values.
        index = 2;
        if (NetStates.isNetworkConnected(this)) {
            new TypeAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Reused by the handler for the reshaped category list; it is cleared before each refill and
     * passed to the listener as the same object.
     */
    ArrayList<TypeInfo> showInfo = new ArrayList<TypeInfo>();

    //获得订点的店铺分类数据.
    public void getStoreTypeData(String siteId) {
        // The siteId string is sent to the server under the name storeid by GetTypeDataTask.
        if (NetStates.isNetworkConnected(this)) {
            new GetTypeDataTask().execute(siteId);
        } else {
            ToastUtil.showMsg(this, "网络连接不可用.");
        }
    }

    /**
     * The field copy of isGoods is what onPostExecute reads; both numbers reach the task as
     * strings in params[0] and params[1].
     */
    public void getSubscribeTypeData(int id, int isGoods) {
        this.isGoods = isGoods;
        if (NetStates.isNetworkConnected(this)) {
            new GetSubscribeTypeDataTask().execute(String.valueOf(id), String.valueOf(isGoods));
        } else {
            ToastUtil.showMsg(this, "网络连接不可用.");
        }
    }

    /**
     * The string reaches the server as the "key" parameter of the getgoodscatid request.
     */
    public void getCommodityTypeData(String height) {
        if (NetStates.isNetworkConnected(this)) {
            new GetCommodityTypeDataTask().execute(height);
        } else {
            ToastUtil.showMsg(this, "网络连接不可用.");
        }
    }

    //查找分类
    public void getClassification(int storeId) {
        if (NetStates.isNetworkConnected(this)) {
            // The id is turned into a string so it can travel as the task's single String
            // parameter.
            new ClassificationAsyncTask().execute(storeId + "");
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    //好友申请接受或拒绝
    public void sendAcceptFriendData(String myUserId, String applyUserId, String type) {
        if (NetStates.isNetworkConnected(this)) {
            // Argument order matters: the three strings go out as userid, applyuserid and type, in
            // that order.
            new SendAcceptFriendDataTask().execute(myUserId, applyUserId, type);
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Sends a friend request answer; on a "succeed" result nothing more happens, and any other
     * result text is shown as a toast.
     */
    class SendAcceptFriendDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Opens the shared dialog through StringUtil instead of dialog.show, and onPostExecute
            // closes it through StringUtil.cancelProgressDialog.
            StringUtil.showProgressDialog(BaseList.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            // names and values are parallel lists: every name is added right before its value so
            // each pair sits at the same position.
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("qraddfriend");
            names.add("userid");
            values.add(params[0]);
            names.add("applyuserid");
            values.add(params[1]);
            names.add("type");
            values.add(params[2]);
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(BaseList.this, dialog);
            String strResult = "";
            System.out.println("获取到的接受或拒绝信息为：" + result);
            // A null or empty reply is shown as a timeout; the literal "error" sends message 105,
            // which shows a data error toast.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(BaseList.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    // getResult receives the handler so it can report problems itself; only a
                    // result other than "succeed" is shown to the user.
                    strResult = JsonTools.getResult(result, handler);
                    if (!strResult.equals("succeed")) {
                        ToastUtil.showMsg(BaseList.this, strResult);
                    }
                }
            }
        }
    }

    /**
     * Fetches a store's categories with cate_list and appends them to typeInfoLists instead of
     * replacing that list.
     */
    class ClassificationAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("cate_list");
            names.add("userid");
            values.add(userId + "");
            names.add("storeid");
            values.add(params[0]);
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php",
                    names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is shared, so it is cancelled only if it is still showing.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的分类信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(BaseList.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String strResult = JsonTools.getResult(result, handler);
                    if (strResult.equals("succeed")) {
                        String strData = JsonTools.getData(result, handler);
                        // The existing typeInfoLists object is filled in place; this task sends no
                        // message of its own to deliver it.
                        JsonTools.getClassificationList(strData, handler, typeInfoLists);
                    } else {
                        ToastUtil.showMsg(BaseList.this, strResult);
                    }
                }
            }
        }
    }

    //获得一条搜索类型的数据. 商品.
    class GetCommodityTypeDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getgoodscatid");
            names.add("module");
            // The module value is fixed and sent unchanged on every call.
            values.add("25");
            names.add("key");
            values.add(params[0]);
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(BaseList.this, "连接超时");
            } else {
                String resultData = "", strData = "";
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    System.out.println("获得的搜索商品分类数据为 : " + result);
                    resultData = JsonTools.getResult(result, handler);
                    if (resultData.equals("succeed")) {
                        strData = JsonTools.getData(result, handler);
                        // The list is replaced by the parser's return value, which the next line
                        // checks for null before reading its size.
                        typeInfoLists = JsonTools.getStoreTypeInfo(strData, handler);
                        if ((typeInfoLists != null) && (typeInfoLists.size() > 0)) {
                            // Message 109 is sent only for a non-empty list, so an empty reply
                            // reaches no listener.
                            handler.sendEmptyMessage(109);
                        }
                    } else {
                        ToastUtil.showMsg(BaseList.this, resultData);
                    }
                }
            }
        }
    }

    /**
     * Fetches store categories with the same cate_list action as ClassificationAsyncTask, but it
     * replaces typeInfoLists and sends message 109.
     */
    class GetTypeDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("cate_list");
            names.add("storeid");
            values.add(params[0]);
            names.add("userid");
            values.add(userId + "");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(BaseList.this, "连接超时");
            } else {
                String resultData = "", strData = "";
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    System.out.println("获得的店铺分类数据为 : " + result);
                    resultData = JsonTools.getResult(result, handler);
                    if (resultData.equals("succeed")) {
                        strData = JsonTools.getData(result, handler);
                        // Replacing the field means a listener holding the previous list will not
                        // see this result.
                        typeInfoLists = JsonTools.getStoreTypeInfo(strData, handler);
                        if ((typeInfoLists != null) && (typeInfoLists.size() > 0)) {
                            handler.sendEmptyMessage(109);
                        }
                    } else {
                        ToastUtil.showMsg(BaseList.this, resultData);
                    }
                }
            }
        }
    }

    /**
     * 加载区域信息
     */
    class AreaAsyncTask4 extends AsyncTask<String, String, String> {

        /**
         * No progress dialog is shown for this task, so its onPostExecute has nothing to cancel.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("area");
            names.add("id");
            // id is always sent here, even when areaid is 0 or negative, unlike the other area
            // tasks.
            values.add(areaid + "");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php",
                    names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("获取到的3级ff区域信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(BaseList.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String strResult = JsonTools.getResult(result, handler);
                    if (strResult.equals("succeed")) {
                        String strData = JsonTools.getData(result, handler);
                        // The parser receives areaid and name along with the static areaInfos4
                        // list, which it fills.
                        JsonTools.getAreaList4(strData, handler, areaInfos4,
                                areaid, name);
                    } else {
                        ToastUtil.showMsg(BaseList.this, strResult);
                    }
                }
            }
        }
    }

    /**
     * 加载区域信息
     */
    class HotelAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The hotel variant shows the shared dialog, which is the only difference from
            // AreaAsyncTask3 apart from the log text.
            dialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("area");
            // id is left out for 0 and negative values; for example, areaid 0 sends only
            // action=area and back=json.
            if (areaid > 0) {
                names.add("id");
                values.add(areaid + "");
            }

            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php",
                    names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的酒店3级区域信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(BaseList.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String strResult = JsonTools.getResult(result, handler);
                    if (strResult.equals("succeed")) {
                        String strData = JsonTools.getData(result, handler);
                        // Fills the static areaInfos3 with the same flag 1 that AreaAsyncTask3
                        // passes.
                        JsonTools.getAreaList3(strData, handler, areaInfos3, 1);
                    } else {
                        ToastUtil.showMsg(BaseList.this, strResult);
                    }
                }
            }
        }
    }

    /**
     * 加载区域信息
     */
    class AreaAsyncTask3 extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // This variant shows no dialog, so a level 3 area load runs without a progress
            // indicator.
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("area");
            // Like HotelAsyncTask, it sends id only for positive areaid values.
            if (areaid > 0) {
                names.add("id");
                values.add(areaid + "");
            }

            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php",
                    names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("获取到的3级区域信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(BaseList.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String strResult = JsonTools.getResult(result, handler);
                    if (strResult.equals("succeed")) {
                        String strData = JsonTools.getData(result, handler);
                        JsonTools.getAreaList3(strData, handler, areaInfos3, 1);
                    } else {
                        ToastUtil.showMsg(BaseList.this, strResult);
                    }
                }
            }
        }
    }

    /**
     * 加载区域信息
     */
    class AreaAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("area");
            // Uses >= 0, so areaid 0 still sends id=0; only negative ids leave the parameter out.
            if (areaid >= 0) {
                names.add("id");
                values.add(areaid + "");
            }

            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php",
                    names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的区域信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(BaseList.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String strResult = JsonTools.getResult(result, handler);
                    if (strResult.equals("succeed")) {
                        String strData = JsonTools.getData(result, handler);
                        // The flag depends on areaid: 0 passes flag 0 to getAreaList, and any
                        // other id, for example 12, passes flag 1.
                        if (areaid == 0) {
                            JsonTools.getAreaList(strData, handler, areaInfos, 0);
                        } else {
                            JsonTools.getAreaList(strData, handler, areaInfos, 1);
                        }
                    } else {
                        ToastUtil.showMsg(BaseList.this, strResult);
                    }
                }
            }
        }
    }

    /**
     * 加载分类信息
     */
    class TypeAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getcate");
            // The branches depend only on typeid: -1 sends siteid=5 with no id or type, and the
            // fixed id groups below each send their own siteid.
            if (typeid == -1) {
                names.add("siteid");
                values.add("5");
            } else if (typeid == 1 || typeid == 1686 || typeid == 1687 || typeid == 1688 || typeid == 1689 || typeid == 1684 || typeid == 1685 || typeid == 1690 || typeid == 1691) {
                // 改用 category 接口
                values.remove(0);
                // values is empty after the remove, so "category" lands at position 0 next to
                // "action"; the request becomes action=category, siteid=7, back=json, with no id
                // or type.
                values.add("category");
                names.add("siteid");
                values.add("7");
            } else if (typeid == 23860 || typeid == 23861 || typeid == 23862 || typeid == 23859) {
                // For this group the request carries siteid=23858, the original typeid as id, and
                // type=1.
                names.add("siteid");
                values.add("23858");
                names.add("id");
                values.add(typeid + "");
                names.add("type");
                values.add("1");
            } else if (typeid == 1293 || typeid == 1294 || typeid == 1296 || typeid == 12279 || typeid == 12280 || typeid == 12277 || typeid == 12278 || typeid == 12281 || typeid == 6834 || typeid == 6825 || typeid == 12290) {
                // Same pattern with siteid=6; for example, typeid 1294 sends siteid=6, id=1294,
                // type=1.
                names.add("siteid");
                values.add("6");
                names.add("id");
                values.add(typeid + "");
                names.add("type");
                values.add("1");
            } else if (typeid == 37583 || typeid == 37584 || typeid == 37585 || typeid == 37586 || typeid == 37587 || typeid == 37588 || typeid == 37589 || typeid == 37590 || typeid == 37880 || typeid == 39911) {
                // Same pattern with siteid=70 and the typeid as id.
                names.add("siteid");
                values.add("70");
                names.add("id");
                values.add(typeid + "");
                names.add("type");
                values.add("1");
            } else {
                // Any other typeid sends id=typeid and type=1, for example id=42; typeid 7 is the
                // exception and goes out as siteid=7 instead of id.
                if (typeid == 7) {
                    names.add("siteid");
                    values.add(typeid + "");

                } else {
                    names.add("id");
                    values.add(typeid + "");
                }
                names.add("type");
                values.add("1");
            }
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php",
                    names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的分类-->信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(BaseList.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String strResult = JsonTools.getResult(result, handler);
                    if (strResult.equals("succeed")) {
                        String strData = JsonTools.getData(result, handler);
                        // Fills typeInfos with flag 1; the handler later reads it when index is 2.
                        JsonTools.getTypeList(strData, handler, typeInfos, 1);
                    } else {
                        ToastUtil.showMsg(BaseList.this, strResult);
                    }
                }
            }
        }
    }
    /**
     * Each listener receives the shared list object itself, which later fetches clear or refill.
     */
    public interface StringListenner {
        public void getString(ArrayList<StringInfo> infos);
    }

    public interface TypeOnclickListener {
        public void getType(ArrayList<TypeInfo> typeInfos);
    }

    public interface AreaListener {
        public void getArea(ArrayList<CityInfo> areaInfos);
    }

    public interface AreaListener3 {
        public void getArea3(ArrayList<CityInfo> areaInfos);
    }

    /**
     * Receives the single SubscribeTypeInfo parsed when isGoods is non-zero.
     */
    public interface SubscribeTypeListener {
        public void getSubscribeType(SubscribeTypeInfo subscribeTypeInfos);
    }

    public interface StoreTypeListener {
        public void getStoreType(ArrayList<StoreTypeInfo> infos);
    }

    //获得搜索分类信息
    class GetSubscribeTypeDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getcate");
            // For ids 6 and 7 the id goes out only as siteid; for 1293 and 1294 siteid is 6 and
            // the id is also sent; otherwise siteid is params[1], the isGoods value. For example,
            // getSubscribeTypeData(50, 0) sends siteid=0, id=50, type=2.
            if (params[0].equals("6") || params[0].equals("7")) {
                names.add("siteid");
                values.add(params[0]);
            } else if (params[0].equals("1293") || params[0].equals("1294")) {
                names.add("siteid");
                values.add("6");
                names.add("id");
                values.add(params[0]);
            } else {
                names.add("siteid");
                values.add(params[1]);
                names.add("id");
                values.add(params[0]);
            }
            // Every subscribe request uses type=2, while TypeAsyncTask uses type=1 in the branches
            // that send a type.
            names.add("type");
            values.add("2");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的订阅搜索分类信息为(getcate)：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(BaseList.this, "连接超时");
            } else {
                String strResult = "", strData = "";
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    strResult = JsonTools.getResult(result, handler);
                    if (strResult.equals("succeed")) {
                        strData = JsonTools.getData(result, handler);
                        // isGoods 0 selects the goods parser, which fills typeInfoLists in place;
                        // any other value stores a SubscribeTypeInfo instead.
                        if (isGoods == 0) {
                            JsonTools.getGoodsTypeData(strData, handler, typeInfoLists);
                        } else {
                            subscribeTypeInfo = JsonTools.getSubscribeTypeData(strData, handler);
                        }
                    } else {
                        ToastUtil.showMsg(BaseList.this, strResult);
                    }
                }
            }
        }
    }

    /**
     * The handler is created while the activity is constructed, on the main thread, so every
     * callback below runs on the UI thread. It is passed to JsonTools, which can post messages to
     * it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 102 delivers the list chosen by index, 103, 104 and 105 only show toasts, 109 and
            // 111 deliver store categories, and 110 delivers subscribe categories.
            switch (msg.what) {
                case 102:
                    // The list chosen depends on index at the moment the message arrives, not on
                    // which task posted it; an empty list is never delivered.
                    switch (index) {
                        case 1:
                            if (areaInfos.size() > 0) {
                                if (areaListener != null) {
                                    areaListener.getArea(areaInfos);
                                }
                            }
                            break;
                        case 2:
                            if (typeInfos.size() > 0) {
                                Log.i("sdfsfas", typeInfos.toString());
                                if (typeListener != null) {
                                    // For these typeids the listener does not get typeInfos
                                    // itself: the handler picks one element by position, for
                                    // example typeid 1689 uses typeInfos.get(2), and builds
                                    // showInfo from that element's small types.
                                    if (typeid == 1 || typeid == 1684 || typeid == 1685 || typeid == 1686 || typeid == 1687 || typeid == 1688 || typeid == 1689 || typeid == 1690 || typeid == 1691) {
                                        // One list holding only a 全部 (all) entry with id 0; every
                                        // child below gets this same object as its small type
                                        // list.
                                        ArrayList<TypeInfo> list = new ArrayList<TypeInfo>();
                                        TypeInfo type = new TypeInfo(0, "全部");
                                        list.add(type);
                                        if (typeid == 1) {
                                            info = typeInfos.get(1);
                                        } else if (typeid == 1689) {
                                            info = typeInfos.get(2);
                                        } else if (typeid == 1685) {
                                            info = typeInfos.get(3);
                                        } else if (typeid == 1686) {
                                            info = typeInfos.get(4);
                                        } else if (typeid == 1687) {
                                            info = typeInfos.get(5);
                                        } else if (typeid == 1688) {
                                            info = typeInfos.get(6);
                                        } else if (typeid == 1684) {
                                            info = typeInfos.get(7);
                                        } else if (typeid == 1690) {
                                            info = typeInfos.get(8);
                                        } else if (typeid == 1691) {
                                            info = typeInfos.get(9);
                                        }
                                        Log.i("sdfsadf", info.toString());
                                        // Cleared first so repeated deliveries don't pile up
                                        // entries; the same showInfo object goes to the listener
                                        // each time.
                                        showInfo.clear();
                                        for (int i = 0; i < info.getSmallTypeInfo().size(); i++) {
                                            typeInfo = info.getSmallTypeInfo().get(i);
                                            typeInfo.setSmallTypeInfo(list);
                                            showInfo.add(typeInfo);
                                        }
                                        Log.i("showinfo", showInfo.toString());
                                        typeListener.getType(showInfo);
                                    } else {
                                        // Any other typeid gets the parsed typeInfos list
                                        // unchanged.
                                        typeListener.getType(typeInfos);
                                    }
                                }
                            }
                            break;
                        case 3:
                            // Level 3 and hotel results both go to areaListener, the same callback
                            // as case 1.
                            if (areaInfos3.size() > 0) {
                                if (areaListener != null) {
                                    areaListener.getArea(areaInfos3);
                                }
                            }
                            break;
                        case 4:
                            // Only areaListener3 receives level 4 results.
                            if (areaInfos4.size() > 0) {
                                if (areaListener3 != null) {
                                    areaListener3.getArea3(areaInfos4);
                                }
                            }
                            break;
                    }

                    break;
                case 103:
                    ToastUtil.showMsg(BaseList.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(BaseList.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(BaseList.this, "获取数据异常");
                    break;
                case 109:
                    // Delivered only when the list has entries and a store type listener is set.
                    if (typeInfoLists.size() > 0) {
                        if (storeTypeListener != null) {
                            storeTypeListener.getStoreType(typeInfoLists);
                        }
                    }
                    break;
                case 110:
                    // Delivered only after a non-goods subscribe fetch has set subscribeTypeInfo.
                    if (subscribeTypeInfo != null) {
                        subscribeTypeListener.getSubscribeType(subscribeTypeInfo);
                    }
                    break;
                case 111:
                    // Same delivery as message 109: the current typeInfoLists goes to
                    // storeTypeListener.
                    if (typeInfoLists.size() > 0) {
                        if (storeTypeListener != null) {
                            storeTypeListener.getStoreType(typeInfoLists);
                        }
                    }
                    break;
                default:
                    break;
            }
        }


    };

}
