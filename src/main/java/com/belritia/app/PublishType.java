/*
 * Lets the user pick a category, in one or two levels, and then either opens the matching publish
 * screen or, in subscription and goods-type modes, stores the choice in the static Const fields
 * and closes. Intent extras set the mode. init then loads the top-level list, or loads a second
 * level directly when RightId is positive, through AsyncTasks that post form parameters to one
 * endpoint. The handler's 102 case attaches the left-list listener, and many left clicks replace
 * the right list's listener, so what a right-hand tap does depends on the last left click. Shared
 * fields such as info, intent, RightId, firstId and firstName carry state between the listeners
 * and the tasks.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.belritia.adapter.PublishTypeAdapter;
import com.belritia.adapter.RightListAdapter;
import com.belritia.common.Const;
import com.belritia.dao.PublishDao;
import com.belritia.entity.CompletionInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * @ClassName: PublishType
 * @Description: 发布类别
 */
@SuppressLint("HandlerLeak")
public class PublishType extends BasePublish {
    /**
     * Screen title. init replaces its text in subscription mode and again in new-goods mode, so
     * the goods-type title wins when both extras are true.
     */
    private TextView mTitle;
    /**
     * Left-hand list of top-level categories backed by typeInfos. It gets its adapter only in the
     * handler's fallback branch, where typeId matches none of the nine preset ids. In the preset
     * modes it therefore stays empty and only the right list is shown.
     */
    private ListView mTypeList;
    /**
     * Created in init over typeInfos before any data arrives. A clicked left row is marked by
     * calling setSelectedPosition and then notifyDataSetChanged.
     */
    private PublishTypeAdapter adapter;
    /**
     * Right-list adapter. Whenever the right list's backing list is replaced (typeInfosRight or
     * showInfo), a new RightListAdapter is built and set instead of updating the old one.
     */
    private RightListAdapter adapter2;
    // 选中的商铺类别
    private TypeInfo selectSiteType;
    private boolean isSiteId = true;
    /**
     * One progress dialog shared by all six async tasks. Each task shows it in onPreExecute and
     * cancels it in onPostExecute if it is still showing, so overlapping requests share one
     * spinner and the first task to finish hides it.
     */
    private WaitProgressDialog dialog;
    // 选中的
    private int selectId = -1;
    /**
     * Id of the category whose children are requested; RightListAsyncTask, ListAsyncTask and
     * SecondAsyncTask send it as the "id" parameter. It comes from the intent with a default of
     * -1. A positive value makes init skip the top-level load. A value of -2 sends the handler's
     * 102 case to its fallback branch. Each left click overwrites it with the clicked id.
     */
    int RightId = -1;
    // 传入的类别id
    private int typeId;
    /**
     * Goods-type selection mode. Like isSubscribe, it makes a left-list click store the choice in
     * Const and close the screen instead of opening a publish screen.
     */
    private boolean isNew = false;
    // 为true时通过setResult返回结果，不直接打开发布界面
    private Boolean fromPublish=false;
    /**
     * Local record of the chosen category. inserdate is called before navigating on many publish
     * paths with -1 and an empty string in its last two slots. The two-level job path puts the
     * parent id and child name in those slots instead.
     */
    private PublishDao publishDB;
    /**
     * Top-level categories filled by TypeAsyncTask through JsonTools.getTypeList. The id of the
     * first entry tells the click handlers which category tree was loaded (for example 4359,
     * 23859, 1, 1293, 93 or 37583). The order in which the server returns entries therefore
     * matters.
     */
    private ArrayList<TypeInfo> typeInfos;
    /**
     * Second-level categories for the right list. The right-list tasks fill it, or the handler's
     * preset-typeId branches replace it with a child list. Emptiness is tested with
     * "[]".equals(toString()), which matches an empty ArrayList.
     */
    private ArrayList<TypeInfo> typeInfosRight;
    /**
     * Holds the launching intent after init and is then overwritten by each navigation. The house
     * branches add their extras to whatever this holds, so one of their id groups must have
     * assigned it first.
     */
    private Intent intent;
    // 是否是订阅类型
    private boolean isSubscribe;
    private boolean isPur;
    /**
     * The current user's id, read once in init and sent as "userid" by the profile-completion and
     * authentication requests.
     */
    private int userId;
    UserInfo userInfo;
    /**
     * Authentication record parsed by RenzhengAsyncTask. handler2's 102 case reads its status: 3
     * opens the carpooling screen, and 1 or 2 shows the authentication prompt.
     */
    UserInfo authInfo;// 用户认证信息
    /**
     * Profile records parsed by CompletionAsyncTask. Only the first element's nickname and image
     * URL are checked.
     */
    private ArrayList<CompletionInfo> tInfo = new ArrayList<CompletionInfo>();
    /**
     * The most recently clicked category, shared by the listeners, showAuthTips, whatTo and the
     * async tasks. SecondAsyncTask, RightListAsyncTask and CompletionAsyncTask read it when their
     * response arrives, so it must still hold the entry from the click that started them.
     */
    TypeInfo info = null;
    /**
     * Index into typeInfos whose children fill the right list in the selectId 7 fallback setup. It
     * must be a valid index there, and the default of -1 is not.
     */
    int fang_position;
    /**
     * Id and name of the left category clicked last. Several publish screens receive them as
     * "firstId" and as "type" or "typename". If the right list is tapped before any left click,
     * they are still 0 and null.
     */
    private int firstId;
    private String firstName;
    /**
     * Taken from the intent's "type" extra. In the selectId 6 fallback setup it is sent as "type"
     * in place of firstName.
     */
    private String secondName;
    /**
     * Taken from the "SecondType" extra with a default of 1. The SecondPublish paths pass isBuy
     * true only when it equals 2.
     */
    private int secondType;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView. Calling it after content is added
        // makes Android throw an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.publish_layout);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    /**
     * Reads the mode extras, starts the first load and attaches a default right-list listener that
     * routes by selectId. Later left clicks may replace that listener.
     */
    private void init() {
        mTypeList = (ListView) findViewById(R.id.type_list);
        mTitle = (TextView) findViewById(R.id.title);
        type_list1 = (ListView) findViewById(R.id.type_list1);
        userId = StringUtil.getUserInfo(PublishType.this).getUserId();
        // From here on, intent holds the launching intent until the first navigation overwrites
        // it.
        intent = getIntent();
        isSubscribe = intent.getBooleanExtra("isSubscribe", false);
        fromPublish = intent.getBooleanExtra("fromPublish",false);
        if (isSubscribe) {
            mTitle.setText("选择订阅行业");
        }
        // Checked after isSubscribe, so its title replaces the subscription title when both extras
        // are set.
        isNew = intent.getBooleanExtra("isNew", false);
        if (isNew) {
            mTitle.setText("选择商品类型");
        }
        // 实例化dao对象
        publishDB = new PublishDao(PublishType.this);
        // Both lists exist before any request starts, so the listeners and tasks can always read
        // and fill them without a null check.
        typeInfos = new ArrayList<TypeInfo>();
        typeInfosRight = new ArrayList<TypeInfo>();
        // selectId (default -1) drives much of the branching: which parameter TypeAsyncTask sends,
        // which parser variant it uses, and which publish screen a right-list tap opens.
        selectId = getIntent().getIntExtra("selectId", -1);
        RightId = getIntent().getIntExtra("RightId", -1);
        // Read only in the handler's selectId 7 fallback setup.
        fang_position = getIntent().getIntExtra("fang_position", -1);
        secondName = getIntent().getStringExtra("type");
        // Defaults to 1, so isBuy stays false unless the caller passes 2.
        secondType = getIntent().getIntExtra("SecondType", 1);
        // The default of 0 matches none of the nine preset ids in the handler, so the left list is
        // shown as usual.
        typeId = getIntent().getIntExtra("typeid", 0);
        adapter = new PublishTypeAdapter(PublishType.this, typeInfos);
        dialog = new WaitProgressDialog(PublishType.this);
        // A positive RightId means the caller already chose the first level. ListAsyncTask then
        // loads its children straight into typeInfosRight while typeInfos stays empty. Unlike
        // getTypeListData, getListData does not check connectivity first.
        if(RightId>0){
            getListData();
        }else{
            getTypeListData();
        }
        // Default right-list listener, in effect until a left-click path or the handler installs
        // another. It indexes typeInfosRight, so taps match the rows only while the right list is
        // backed by that list. Routing by selectId: 6 goes to ticket, hotel, travel or service
        // screens; 2, 4, 8 and 11 go to carpooling or service; 70 goes to SecondPublish; 7 goes to
        // a house screen; anything else goes to PurPublish.
        type_list1.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                TypeInfo info = typeInfosRight.get(position);
                selectSiteType = info;
                if (selectId == 6) {
                    // Records the choice before the screen changes. -1 and "" fill the two slots
                    // that the two-level job path uses for the parent id and child name.
                    publishDB.inserdate(selectId, info.getTypeId(),info.getTypeName(), -1, "");
                    // The id groups are tested in order and the first matching group picks the
                    // target activity. An id in no group falls through to the TravelPublish branch
                    // at the end.
                    if (info.getTypeId() == 6822
                            || info.getTypeId() == 6823
                            || info.getTypeId() == 6824
                            || info.getTypeId() == 6825
                            ) {
                        // Ticket, hotel and travel screens receive the id under "typeId" with a
                        // capital I, while SerPublish and others get "typeid". Keep each key's
                        // spelling when editing a branch.
                        intent = new Intent(PublishType.this, TicketPublish.class);
                        intent.putExtra("typeId", info.getTypeId());
                        intent.putExtra("typename", info.getTypeName());
                    } else if (
                            info.getTypeId() == 6820
                                    || info.getTypeId() == 6821
                                    || info.getTypeId() == 6832
                                    || info.getTypeId() == 6834
                                    || info.getTypeId() == 6835
                                    || info.getTypeId() == 6836
                                    || info.getTypeId() == 12321
                            ) {
                        intent = new Intent(PublishType.this, HotelPublish.class);
                        intent.putExtra("typeId", info.getTypeId());
                        intent.putExtra("typename", info.getTypeName());
                    }
                    else if (
                            info.getTypeId() == 6838
                                    || info.getTypeId() == 6839
                                    || info.getTypeId() == 12283
                                    || info.getTypeId() == 12284
                                    || info.getTypeId() == 12285
                                    || info.getTypeId() == 12323
                                    || info.getTypeId() == 12282){
                        intent = new Intent(PublishType.this,TicketPublish.class);
                        intent.putExtra("typeId", info.getTypeId());
                        intent.putExtra("typename", info.getTypeName());
                    }
                    else if (
                            info.getTypeId() == 12286
                                    || info.getTypeId() == 12287
                                    || info.getTypeId() == 12288
                                    || info.getTypeId() == 12289){
                        intent = new Intent(PublishType.this,TicketPublish.class);
                        intent.putExtra("typeId", info.getTypeId());
                        intent.putExtra("typename", info.getTypeName());
                    }
                    else if (
                            info.getTypeId() == 12317
                                    || info.getTypeId() == 22965)
                    {
                        intent = new Intent(PublishType.this, HotelPublish.class);
                        intent.putExtra("typeId", info.getTypeId());
                        intent.putExtra("typename", info.getTypeName());
                    }
                    else if(
                            info.getTypeId() == 12313
                                    || info.getTypeId() == 12314
                                    || info.getTypeId() == 12315
                                    || info.getTypeId() == 12316)
                    {
                        // Only this group also passes selectId, firstId, and firstName as "type".
                        // firstName is set by a left click and is null if none has happened.
                        intent = new Intent(PublishType.this, TravelPublish.class);
                        intent.putExtra("typeId", info.getTypeId());
                        intent.putExtra("typename", info.getTypeName());
                        intent.putExtra("selectId", selectId);
                        intent.putExtra("type", firstName);
                        intent.putExtra("firstId", firstId);
                    }else if (info.getTypeId() == 23305) {
                        // Goes to the generic service screen with siteid 6 and index 2. The
                        // clicked name is sent as both "type" and "typename".
                        intent = new Intent(PublishType.this, SerPublish.class);
                        intent.putExtra("index", 2);
                        intent.putExtra("siteid", 6);
                        intent.putExtra("typeid", info.getTypeId());
                        intent.putExtra("type", info.getTypeName());
                        intent.putExtra("selectId", selectId);
                        intent.putExtra("typename", info.getTypeName());
                        intent.putExtra("firstId", firstId);
                    }else{
                        // Fallback for ids in no group above. It opens TravelPublish with the
                        // clicked name as "type", unlike the 12313–12316 group, which sends
                        // firstName.
                        intent = new Intent(PublishType.this, TravelPublish.class);
                        intent.putExtra("typeId", info.getTypeId());
                        intent.putExtra("typename", info.getTypeName());
                        intent.putExtra("type", info.getTypeName());
                        intent.putExtra("selectId", selectId);
                        intent.putExtra("firstId", firstId);
                    }
                    // Here "ispub" is the int 1, while the 2/4/8/11 branch puts the boolean true.
                    // A receiver that reads it with the other type's getter gets that getter's
                    // default value.
                    intent.putExtra("ispub", 1);
                    // With fromPublish set, the chosen intent goes back to the caller with result
                    // code 9 instead of being started. finish runs in both cases, so this screen
                    // leaves the back stack.
                    if(fromPublish==true){
                        setResult(9, intent);
                    }else{
                        startActivity(intent);
                    }
                    finish();
                } else if (selectId == 2 || selectId == 4 || selectId==8 || selectId==11) {
                    publishDB.inserdate(selectId, info.getTypeId(),info.getTypeName(), -1, "");
                    if (info.getTypeId() == 1619) {
                        intent = new Intent(PublishType.this,CarpoolingPublish.class);
                        intent.putExtra("types", 1);
                        intent.putExtra("index", 2);
                        intent.putExtra("typeid", info.getTypeId());
                        intent.putExtra("type", info.getTypeName());

                    }else if (info.getTypeId() == 1692) {
                        intent = new Intent(PublishType.this,CarpoolingPublish.class);
                        intent.putExtra("types", 2);
                        intent.putExtra("index", 2);
                        intent.putExtra("typeid", info.getTypeId());
                        intent.putExtra("type", info.getTypeName());
                    }else if (info.getTypeId() == 39873) {
                        intent = new Intent(PublishType.this,CarpoolingPublish.class);
                        intent.putExtra("types", 3);
                        intent.putExtra("index", 2);
                        intent.putExtra("typeid", info.getTypeId());
                        intent.putExtra("type", info.getTypeName());
                    }else {
                        intent = new Intent(PublishType.this, SerPublish.class);
                        intent.putExtra("index", 2);
                        intent.putExtra("typeid", info.getTypeId());
                        intent.putExtra("type", info.getTypeName());
                        intent.putExtra("selectId", selectId);
                        intent.putExtra("typename", info.getTypeName());
                        intent.putExtra("firstId", firstId);
                    }
                    // Boolean true here, unlike the int 1 used in the selectId 6 branch.
                    intent.putExtra("ispub", true);
                    if(fromPublish==true){
                        setResult(9, intent);
                    }else{
                        startActivity(intent);
                    }
                    finish();
                } else if (selectId == 70) {
                    Const.typeId = info.getTypeId();
                    Const.typeName = info.getTypeName();
                    intent = new Intent(PublishType.this,
                            SecondPublish.class);
                    intent.putExtra("typeid", info.getTypeId());
                    intent.putExtra("type", info.getTypeName());
                    intent.putExtra("typename", info.getTypeName());
                    intent.putExtra("isBuy", secondType == 2 ? true : false);
                    startActivity(intent);
                    finish();
                } else if (selectId == 7){
                    info = typeInfosRight.get(position);
                    if (info.getTypeId() == 22958
                            || info.getTypeId() == 23307
                            || info.getTypeId() == 23311
                            || info.getTypeId() == 23315
                            || info.getTypeId() == 23319
                            || info.getTypeId() == 23323
                            || info.getTypeId() == 23327
                            || info.getTypeId() == 39890){
                        intent = new Intent(PublishType.this, HouseSalePublish.class);
                        intent.putExtra("isSale", true);
                    }if (info.getTypeId() == 23308
                            || info.getTypeId() == 23312
                            || info.getTypeId() == 23316
                            || info.getTypeId() == 23320
                            || info.getTypeId() == 23324
                            || info.getTypeId() == 23328
                            || info.getTypeId() == 39891){
                        // This second group also opens HouseSalePublish, but without the isSale
                        // extra.
                        intent = new Intent(PublishType.this, HouseSalePublish.class);
                    }if (info.getTypeId() == 22959
                            || info.getTypeId() == 23309
                            || info.getTypeId() == 23313
                            || info.getTypeId() == 23317
                            || info.getTypeId() == 23321
                            || info.getTypeId() == 23325
                            || info.getTypeId() == 23329
                            || info.getTypeId() == 39893){
                        intent = new Intent(PublishType.this, HouseBuyPublish.class);
                    }if (info.getTypeId() == 23310
                            || info.getTypeId() == 23314
                            || info.getTypeId() == 23318
                            || info.getTypeId() == 23322
                            || info.getTypeId() == 23326
                            || info.getTypeId() == 23331
                            || info.getTypeId() == 39894){
                        intent = new Intent(PublishType.this, HouseRentPublish.class);
                    }
                    // Extras common to all four house screens are added after the target has been
                    // chosen.
                    intent.putExtra("siteid", 7);
                    intent.putExtra("typeid", info.getTypeId());
                    intent.putExtra("typename", info.getTypeName());
                    intent.putExtra("type", info.getTypeName());
                    intent.putExtra("ispub", true);
                    startActivity(intent);
                } else {
                    publishDB.inserdate(selectId, info.getTypeId(),info.getTypeName(), -1, "");
                    intent = new Intent(PublishType.this, PurPublish.class);
                    intent.putExtra("ispub", false);
                    intent.putExtra("index", 2);
                    intent.putExtra("typeid", info.getTypeId());
                    intent.putExtra("type", info.getTypeName());
                    startActivity(intent);
                }
            }
        });
    }

    ;

    /**
     * Click callback for views that point to it. Only btn_return is handled, and it closes the
     * screen.
     */
    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                this.finish();
                break;
        }
    }

    // 根据网络状况选择是否联网获取类别
    private void getTypeListData() {
        if (NetStates.isNetworkConnected(this)) {
            new TypeAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Right-hand list. Many paths replace its click listener, so its behaviour depends on the last
     * left click, the handler branch taken and the task that filled it.
     */
    ListView type_list1;

    /**
     * Non-cancelable prompt asking whether to finish real-name authentication. "Yes" opens Auth
     * with isSettingEnter true. "No" still opens CarpoolingPublish for ids 1619, 1692 and 39873
     * using the shared info field, and does nothing for other ids. The AlertDialog.Builder
     * constructor that takes a theme, and THEME_DEVICE_DEFAULT_LIGHT, need API 11, hence the
     * annotation.
     */
    @RequiresApi(api = 11)
    private void showAuthTips() {
        Dialog alertDialog = new AlertDialog.Builder(PublishType.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setCancelable(false)
                .setTitle("提示")
                .setMessage("实名认证尚未完成，请问是否需要进去填写完成认证")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the authentication screen without finishing this one, so the user
                        // comes back to the category list afterwards.
                        intent = new Intent(PublishType.this, Auth.class);
                        intent.putExtra("isSettingEnter", true);
                        startActivity(intent);
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // info must already hold the carpooling category whose check led to this
                        // prompt.
                        if (info.getTypeId() == 1619) {
                            intent = new Intent(PublishType.this,CarpoolingPublish.class);
                            intent.putExtra("types", 1);
                            intent.putExtra("index", 2);
                            intent.putExtra("typeid", info.getTypeId());
                            intent.putExtra("type", info.getTypeName());
                            PublishType.this.startActivity(intent);

                        }else if (info.getTypeId() == 1692) {
                            intent = new Intent(PublishType.this,CarpoolingPublish.class);
                            intent.putExtra("types", 2);
                            intent.putExtra("index", 2);
                            intent.putExtra("typeid", info.getTypeId());
                            intent.putExtra("type", info.getTypeName());
                            PublishType.this.startActivity(intent);
                        }else if (info.getTypeId() == 39873) {
                            intent = new Intent(PublishType.this,CarpoolingPublish.class);
                            intent.putExtra("types", 3);
                            intent.putExtra("index", 2);
                            intent.putExtra("typeid", info.getTypeId());
                            intent.putExtra("type", info.getTypeName());
                            PublishType.this.startActivity(intent);
                        }

                    }
                }).create();
        alertDialog.show();
    }

    /**
     * Child list shown on the right in the two-level paths, built by copying
     * info.getSmallTypeInfo() into a new list. The selection-flow paths put an extra first entry
     * that carries the parent id and "全" before the parent name.
     */
    ArrayList<TypeInfo> showInfo;
    /**
     * Parent name and id of the two-level job selection. They are sent as "smalltype" and
     * "smallid" and passed to inserdate. CompletionAsyncTask overwrites smallid with the clicked
     * id.
     */
    String typename;
    int smallid;
    /**
     * Handler for the authentication result, created on the main thread so its messages run there.
     * Case 102 branches on authInfo's status: 3 goes straight to the carpooling screen chosen by
     * info's id, 1 or 2 shows the authentication prompt, and other values do nothing. Cases 103 to
     * 105 show the same toasts as handler.
     */
    Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // authInfo must have been set by RenzhengAsyncTask before this message is
                    // handled, since its status is read without a null check.
                    if (authInfo.getStatus() == 3) {
                        if (info.getTypeId() == 1619) {
                            intent = new Intent(PublishType.this,CarpoolingPublish.class);
                            intent.putExtra("types", 1);
                            intent.putExtra("index", 2);
                            intent.putExtra("typeid", info.getTypeId());
                            intent.putExtra("type", info.getTypeName());
                            PublishType.this.startActivity(intent);

                        }else if (info.getTypeId() == 1692) {
                            intent = new Intent(PublishType.this,CarpoolingPublish.class);
                            intent.putExtra("types", 2);
                            intent.putExtra("index", 2);
                            intent.putExtra("typeid", info.getTypeId());
                            intent.putExtra("type", info.getTypeName());
                            PublishType.this.startActivity(intent);
                        }else if (info.getTypeId() == 39873) {
                            intent = new Intent(PublishType.this,CarpoolingPublish.class);
                            intent.putExtra("types", 3);
                            intent.putExtra("index", 2);
                            intent.putExtra("typeid", info.getTypeId());
                            intent.putExtra("type", info.getTypeName());
                            PublishType.this.startActivity(intent);
                        }

                    } else if (authInfo.getStatus() == 2) {
                        showAuthTips();
                    } else if (authInfo.getStatus() == 1) {
                        showAuthTips();
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(PublishType.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(PublishType.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(PublishType.this, "获取数据异常");
                    break;
            }
        }

        ;
    };
    /**
     * Main handler, passed to the JsonTools calls together with the lists being filled. Case 102
     * builds the lists and their click listeners from the loaded data. Cases 103, 104 and 105 show
     * parse-error, no-data and fetch-error toasts. It is created during construction without an
     * explicit Looper, so it is bound to the main thread's looper.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // The normal setup runs when categories were loaded and the caller did not
                    // pass RightId -2. With init's RightId>0 path, typeInfos stays empty, so that
                    // mode lands in the fallback branch at the end.
                    if (typeInfos.size() > 0 && RightId != -2) {
                        // A preset typeId shows one fixed entry's children directly: 1 uses index
                        // 0, 1689 index 1, 1685 index 2, 1686 index 3, 1687 index 4, 1688 index 5,
                        // 1684 index 6, 1690 index 7 and 1691 index 8. For example, typeId 1686
                        // shows the children of typeInfos.get(3). The server must return enough
                        // entries, in this order, for the index to exist.
                        if (typeId == 1) {
                            typeInfosRight=typeInfos.get(0).getSmallTypeInfo();
                            adapter2=new RightListAdapter(PublishType.this,typeInfosRight);
                            type_list1.setVisibility(View.VISIBLE);
                            type_list1.setAdapter(adapter2);}
                        else if (typeId == 1689){
                            typeInfosRight=typeInfos.get(1).getSmallTypeInfo();
                            adapter2=new RightListAdapter(PublishType.this,typeInfosRight);
                            type_list1.setVisibility(View.VISIBLE);
                            type_list1.setAdapter(adapter2);
                        }
                        else if (typeId == 1685){
                            typeInfosRight=typeInfos.get(2).getSmallTypeInfo();
                            adapter2=new RightListAdapter(PublishType.this,typeInfosRight);
                            type_list1.setVisibility(View.VISIBLE);
                            type_list1.setAdapter(adapter2);
                        }else if (typeId == 1686){
                            typeInfosRight=typeInfos.get(3).getSmallTypeInfo();
                            adapter2=new RightListAdapter(PublishType.this,typeInfosRight);
                            type_list1.setVisibility(View.VISIBLE);
                            type_list1.setAdapter(adapter2);
                        }else if (typeId == 1687){
                            typeInfosRight=typeInfos.get(4).getSmallTypeInfo();
                            adapter2=new RightListAdapter(PublishType.this,typeInfosRight);
                            type_list1.setVisibility(View.VISIBLE);
                            type_list1.setAdapter(adapter2);
                        }else if (typeId == 1688){
                            typeInfosRight=typeInfos.get(5).getSmallTypeInfo();
                            adapter2=new RightListAdapter(PublishType.this,typeInfosRight);
                            type_list1.setVisibility(View.VISIBLE);
                            type_list1.setAdapter(adapter2);
                        }else if (typeId == 1684){
                            typeInfosRight=typeInfos.get(6).getSmallTypeInfo();
                            adapter2=new RightListAdapter(PublishType.this,typeInfosRight);
                            type_list1.setVisibility(View.VISIBLE);
                            type_list1.setAdapter(adapter2);
                        }else if (typeId == 1690){
                            typeInfosRight=typeInfos.get(7).getSmallTypeInfo();
                            adapter2=new RightListAdapter(PublishType.this,typeInfosRight);
                            type_list1.setVisibility(View.VISIBLE);
                            type_list1.setAdapter(adapter2);
                        }else if (typeId == 1691){
                            typeInfosRight=typeInfos.get(8).getSmallTypeInfo();
                            adapter2=new RightListAdapter(PublishType.this,typeInfosRight);
                            type_list1.setVisibility(View.VISIBLE);
                            type_list1.setAdapter(adapter2);
                        }
                        else {
                            mTypeList.setAdapter(adapter);
                            mTypeList.setVisibility(View.VISIBLE);
                        }
                        // Publish flow: a final pick opens a publish screen. The else branch is
                        // the selection flow for subscription and goods-type modes, where a pick
                        // goes into Const and the screen closes.
                        if (!isSubscribe && !isNew) {
                            mTypeList.setOnItemClickListener(new OnItemClickListener() {

                                @Override
                                public void onItemClick(
                                        AdapterView<?> arg0,View arg1,
                                        int position, long arg3) {
                                    // A left click updates the shared state used later: info for
                                    // the tasks and whatTo, RightId as the "id" of the next
                                    // request, and firstName and firstId for the publish extras.
                                    info = typeInfos.get(position);
                                    RightId=info.getTypeId();
                                    selectSiteType = info;
                                    firstName = selectSiteType.getTypeName();
                                    firstId = selectSiteType.getTypeId();
                                    // Highlights the clicked row. Setting the position alone does
                                    // not redraw, so notifyDataSetChanged follows.
                                    adapter.setSelectedPosition(position);
                                    adapter.notifyDataSetChanged();
                                    // Runs before this click starts any request, so it sees the
                                    // right list from an earlier load. A non-empty list clears
                                    // isSubscribe.
                                    if("[]".equals(typeInfosRight.toString())){
                                    }else{
                                        isSubscribe = false;
                                    }
                                    // The id of the first loaded entry picks the flow for the
                                    // whole tree, and only the first matching test below applies.
                                    if(typeInfos.get(0).getTypeId()==4359){
                                        adapter.notifyDataSetChanged();
                                        info = typeInfos.get(position);
                                        typename=info.getTypeName();
                                        smallid = info.getTypeId();
                                        showInfo = new ArrayList<TypeInfo>();
                                        // Copies the children into a fresh showInfo so that the
                                        // new adapter and the child listener below index the same
                                        // list.
                                        for (int i = 0; i < info
                                                .getSmallTypeInfo().size(); i++) {
                                            TypeInfo typeInfo = info
                                                    .getSmallTypeInfo().get(i);
                                            showInfo.add(typeInfo);
                                        }
                                        adapter2 = new RightListAdapter(
                                                PublishType.this, showInfo);
                                        type_list1.setVisibility(View.VISIBLE);
                                        type_list1.setAdapter(adapter2);
                                        adapter2.notifyDataSetChanged();
                                        // A parent with exactly this name is published without
                                        // choosing a child. Users with isPer 1 go to
                                        // ResumePubOrEdit, others go to JobPublish, and the screen
                                        // closes.
                                        if (info.getTypeName().equals("人事外包")) {
                                            int isPer = StringUtil.getUserInfo(PublishType.this).getIsPer();
                                            publishDB.inserdate(selectId, info.getTypeId(),info.getTypeName(), -1, "");
                                            if (isPer == 1) {
                                                intent = new Intent(PublishType.this,ResumePubOrEdit.class);
                                                intent.putExtra("typeid",info.getTypeId());
                                                intent.putExtra("typename", info.getTypeName());
                                                intent.putExtra("ispub", 1);
                                                startActivity(intent);
                                                finish();
                                            }else {
                                                intent = new Intent(PublishType.this,JobPublish.class);
                                                intent.putExtra("typeid",info.getTypeId());
                                                intent.putExtra("typename", info.getTypeName());
                                                intent.putExtra("ispub", 1);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }

                                        // Child tap for this tree. It records the child id
                                        // together with the parent name and id, then opens
                                        // ResumePubOrEdit or JobPublish depending on isPer. When
                                        // fromPublish is set it returns result code 9 instead.
                                        type_list1.setOnItemClickListener(new OnItemClickListener() {

                                            @Override
                                            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                                                // 跳转到相应类别的发布界面
                                                 info = showInfo.get(position);
                                                int isPer = StringUtil.getUserInfo(PublishType.this).getIsPer();
                                                publishDB.inserdate(selectId, info.getTypeId(),typename, smallid, info.getTypeName());
                                                if (isPer == 1) {
                                                    intent = new Intent(PublishType.this,ResumePubOrEdit.class);
                                                    intent.putExtra("ispub", 1);
                                                    intent.putExtra("typeid",info.getTypeId());
                                                    intent.putExtra("typename",info.getTypeName());
                                                    intent.putExtra("smalltype",typename);
                                                    intent.putExtra("smallid",smallid);
                                                    if(fromPublish==true){
                                                        setResult(9, intent);
                                                    }else{
                                                        startActivity(intent);
                                                    }
                                                    finish();
                                                }else {
                                                    intent = new Intent(PublishType.this,JobPublish.class);
                                                    intent.putExtra("ispub", 1);
                                                    intent.putExtra("typeid",info.getTypeId());
                                                    intent.putExtra("typename",info.getTypeName());
                                                    intent.putExtra("smalltype",typename);
                                                    intent.putExtra("smallid",smallid);
                                                    if(fromPublish==true){
                                                        setResult(9, intent);
                                                    }else{
                                                        startActivity(intent);
                                                    }
                                                    finish();
                                                }
                                            }
                                        });
                                    }else if (typeInfos.get(0).getTypeId() == 23859) {
                                        info = typeInfos.get(position);
                                        getCompletionData();
                                    }else if(selectId == 75){
                                        if (info.getTypeId() == 1619) {
                                        intent = new Intent(PublishType.this,CarpoolingPublish.class);
                                        intent.putExtra("types", 1);
                                        intent.putExtra("index", 2);
                                        intent.putExtra("typeid", info.getTypeId());
                                        intent.putExtra("type", info.getTypeName());
                                        startActivity(intent);

                                    }else if (info.getTypeId() == 1692) {
                                        intent = new Intent(PublishType.this,CarpoolingPublish.class);
                                        intent.putExtra("types", 2);
                                        intent.putExtra("index", 2);
                                        intent.putExtra("typeid", info.getTypeId());
                                        intent.putExtra("type", info.getTypeName());
                                        startActivity(intent);
                                    }else if (info.getTypeId() == 39873) {
                                        intent = new Intent(PublishType.this,CarpoolingPublish.class);
                                        intent.putExtra("types", 3);
                                        intent.putExtra("index", 2);
                                        intent.putExtra("typeid", info.getTypeId());
                                        intent.putExtra("type", info.getTypeName());
                                        startActivity(intent);
                                    }
                                    }else if (typeInfos.get(0).getTypeId() == 1) {
                                        info = typeInfos.get(position);
                                        userInfo = StringUtil.getUserInfo(PublishType.this);
                                        if (info.getTypeId() == 1690) {
                                            publishDB.inserdate(selectId, info.getTypeId(),info.getTypeName(), -1, "");
                                            intent = new Intent(PublishType.this,HouseShortRentPublish.class);
                                            intent.putExtra("ispub", 1);
                                            // The short-rent screen gets a fixed "type" string
                                            // rather than the entry's own name.
                                            intent.putExtra("type", "短租房");
                                            intent.putExtra("typeId", info.getTypeId());
                                            startActivity(intent);
                                        } else if (info.getTypeId() == 1691) {
                                            publishDB.inserdate(selectId, info.getTypeId(),info.getTypeName(), -1, "");
                                            intent = new Intent(PublishType.this,SerPublish.class);
                                            intent.putExtra("ispub", true);
                                            intent.putExtra("siteid", 7);
                                            intent.putExtra("typeid", info.getTypeId());
                                            intent.putExtra("type", info.getTypeName());
                                            intent.putExtra("selectId", selectId);
                                            // "typename" carries the left-hand name (firstName),
                                            // while "type" carries the clicked name.
                                            intent.putExtra("typename", firstName);
                                            intent.putExtra("firstId", firstId);
                                            startActivity(intent);
                                        }

                                        else {
                                            // The parent name is saved so the child listener can
                                            // send it as "type" while sending the child name as
                                            // "typename".
                                            String mtypeName=info.getTypeName();
                                            int mtypeId=info.getTypeId();
                                            showInfo = new ArrayList<TypeInfo>();
                                            for (int i = 0; i < info
                                                    .getSmallTypeInfo().size(); i++) {
                                                TypeInfo typeInfo = info
                                                        .getSmallTypeInfo().get(i);
                                                showInfo.add(typeInfo);
                                            }
                                            adapter2 = new RightListAdapter(
                                                    PublishType.this, showInfo);
                                            type_list1.setVisibility(View.VISIBLE);
                                            type_list1.setAdapter(adapter2);
                                            adapter2.notifyDataSetChanged();
                                            // 跳转到相应类别的发布界面
                                            type_list1.setOnItemClickListener(new OnItemClickListener() {
                                                @Override
                                                public void onItemClick(
                                                        AdapterView<?> parent,View view, int position,long id) {
                                                    // Uses the same four non-overlapping house id groups
                                                    // as init's selectId 7 branch, and again only the
                                                    // first group sets isSale true.
                                                    info=showInfo.get(position);
                                                    if (info.getTypeId() == 22958
                                                            || info.getTypeId() == 23307
                                                            || info.getTypeId() == 23311
                                                            || info.getTypeId() == 23315
                                                            || info.getTypeId() == 23319
                                                            || info.getTypeId() == 23323
                                                            || info.getTypeId() == 23327
                                                            || info.getTypeId() == 39890){
                                                        intent = new Intent(PublishType.this, HouseSalePublish.class);
                                                        intent.putExtra("isSale", true);
                                                    }if (info.getTypeId() == 23308
                                                            || info.getTypeId() == 23312
                                                            || info.getTypeId() == 23316
                                                            || info.getTypeId() == 23320
                                                            || info.getTypeId() == 23324
                                                            || info.getTypeId() == 23328
                                                            || info.getTypeId() == 39891){
                                                        intent = new Intent(PublishType.this, HouseSalePublish.class);
                                                    }if (info.getTypeId() == 22959
                                                            || info.getTypeId() == 23309
                                                            || info.getTypeId() == 23313
                                                            || info.getTypeId() == 23317
                                                            || info.getTypeId() == 23321
                                                            || info.getTypeId() == 23325
                                                            || info.getTypeId() == 23329
                                                            || info.getTypeId() == 39893){
                                                        intent = new Intent(PublishType.this, HouseBuyPublish.class);
                                                    }if (info.getTypeId() == 23310
                                                            || info.getTypeId() == 23314
                                                            || info.getTypeId() == 23318
                                                            || info.getTypeId() == 23322
                                                            || info.getTypeId() == 23326
                                                            || info.getTypeId() == 23331
                                                            || info.getTypeId() == 39894){
                                                        intent.putExtra("isSale", true);
                                                        intent = new Intent(PublishType.this, HouseRentPublish.class);
                                                    }
                                                    // Records the choice and opens the house screen
                                                    // without finishing, so backing out returns to this
                                                    // list.
                                                    publishDB.inserdate(selectId, info.getTypeId(),info.getTypeName(), -1, "");
                                                    intent.putExtra("siteid",7);
                                                    intent.putExtra("typeid",info.getTypeId());
                                                    intent.putExtra("typename", info.getTypeName());
                                                    intent.putExtra("type", mtypeName);
                                                    intent.putExtra("ispub", true);
                                                    startActivity(intent);
                                                }
                                            });
                                        }
                                    } else {
                                        // Tree 1293 loads its children through ListAsyncTask,
                                        // which adds siteid 6 and type 1 only when selectId is 6.
                                        if (typeInfos.get(0).getTypeId()== 1293) {
                                            getListData();
                                        } else  if (typeInfos.get(0).getTypeId()==93 ) {
                                            // This local variable holds the same entry that the
                                            // field info received at the start of the click, and
                                            // the field is what whatTo reads.
                                            TypeInfo info=typeInfos.get(position);
                                            if(info.getSmallTypeInfo().size()>0){
                                                getRightListData();
                                            }else{
                                                whatTo();
                                            }
                                        } else {
                                            info = typeInfos.get(position);
                                            // Fallback trees. Id 23847 opens SerPublish directly.
                                            // RightId was set to the clicked id at the start of
                                            // the click, so the RightId 75 test checks whether the
                                            // clicked entry itself has id 75.
                                            if (info.getTypeId() == 23847) {
                                                intent = new Intent(PublishType.this,
                                                        SerPublish.class);
                                                intent.putExtra("index", 2);
                                                intent.putExtra("typeid", info.getTypeId());
                                                intent.putExtra("type", info.getTypeName());
                                                intent.putExtra("selectId", selectId);
                                                intent.putExtra("typename", firstName);
                                                intent.putExtra("firstId", firstId);
                                                startActivity(intent);
                                            }else if(RightId==75){
                                                if (info.getTypeId() == 1619) {
                                                intent = new Intent(PublishType.this,CarpoolingPublish.class);
                                                intent.putExtra("types", 1);
                                                intent.putExtra("index", 2);
                                                intent.putExtra("typeid", info.getTypeId());
                                                intent.putExtra("type", info.getTypeName());
                                                startActivity(intent);

                                            }else if (info.getTypeId() == 1692) {
                                                intent = new Intent(PublishType.this,CarpoolingPublish.class);
                                                intent.putExtra("types", 2);
                                                intent.putExtra("index", 2);
                                                intent.putExtra("typeid", info.getTypeId());
                                                intent.putExtra("type", info.getTypeName());
                                                startActivity(intent);
                                            }else if (info.getTypeId() == 39873) {
                                                intent = new Intent(PublishType.this,CarpoolingPublish.class);
                                                intent.putExtra("types", 3);
                                                intent.putExtra("index", 2);
                                                intent.putExtra("typeid", info.getTypeId());
                                                intent.putExtra("type", info.getTypeName());
                                                startActivity(intent);
                                            }
                                            }else if (typeInfos.get(0).getTypeId() == 37583) {
                                                getTypeData();
                                            } else {
                                                getRightListData();
                                            }
                                        }
                                    // The request started above finishes later on the main thread,
                                    // so this check still sees the previous right list.
                                    if("[]".equals(typeInfosRight.toString())){
                                    }else{
                                        isSubscribe = false;
                                    }

                                        // 跳转到相应类别的发布界面
                                        type_list1.setOnItemClickListener(new OnItemClickListener() {

                                            @Override
                                            public void onItemClick(
                                                    AdapterView<?> parent,View view, int position,long id) {

                                                TypeInfo info = typeInfosRight.get(position);
                                                    selectSiteType = info;
                                                    // Tree 1293 routes like init's selectId 6 branch,
                                                    // except that the fallback branch's "type" and the
                                                    // 23305 branch's "typename" carry firstName instead
                                                    // of the clicked name.
                                                    if (typeInfos.get(0).getTypeId() == 1293) {
                                                        publishDB.inserdate(selectId, info.getTypeId(),info.getTypeName(), -1, "");
                                                        if (info.getTypeId() == 6822
                                                                || info.getTypeId() == 6823
                                                                || info.getTypeId() == 6824
                                                                || info.getTypeId() == 6825
                                                                ) {
                                                            intent = new Intent(PublishType.this, TicketPublish.class);
                                                            intent.putExtra("typeId", info.getTypeId());
                                                            intent.putExtra("typename", info.getTypeName());
                                                        } else if (
                                                                info.getTypeId() == 6820
                                                                        || info.getTypeId() == 6821
                                                                        || info.getTypeId() == 6832
                                                                        || info.getTypeId() == 6834
                                                                        || info.getTypeId() == 6835
                                                                        || info.getTypeId() == 6836
                                                                        || info.getTypeId() == 12321
                                                                ) {
                                                            intent = new Intent(PublishType.this, HotelPublish.class);
                                                            intent.putExtra("typeId", info.getTypeId());
                                                            intent.putExtra("typename", info.getTypeName());
                                                        }
                                                        else if (
                                                                info.getTypeId() == 6838
                                                                        || info.getTypeId() == 6839
                                                                        || info.getTypeId() == 12283
                                                                        || info.getTypeId() == 12284
                                                                        || info.getTypeId() == 12285
                                                                        || info.getTypeId() == 12323
                                                                        || info.getTypeId() == 12282){
                                                            intent = new Intent(PublishType.this,TicketPublish.class);
                                                            intent.putExtra("typeId", info.getTypeId());
                                                            intent.putExtra("typename", info.getTypeName());
                                                        }
                                                        else if (
                                                                info.getTypeId() == 12286
                                                                        || info.getTypeId() == 12287
                                                                        || info.getTypeId() == 12288
                                                                        || info.getTypeId() == 12289){
                                                            intent = new Intent(PublishType.this,TicketPublish.class);
                                                            intent.putExtra("typeId", info.getTypeId());
                                                            intent.putExtra("typename", info.getTypeName());

                                                        }
                                                        else if (
                                                                info.getTypeId() == 12317
                                                                        || info.getTypeId() == 22965)
                                                        {
                                                            intent = new Intent(PublishType.this, HotelPublish.class);
                                                            intent.putExtra("typeId", info.getTypeId());
                                                            intent.putExtra("typename", info.getTypeName());
                                                        }
                                                        else if(
                                                                info.getTypeId() == 12313
                                                                        || info.getTypeId() == 12314
                                                                        || info.getTypeId() == 12315
                                                                        || info.getTypeId() == 12316)
                                                        {
                                                            intent = new Intent(PublishType.this, TravelPublish.class);
                                                            intent.putExtra("typeId", info.getTypeId());
                                                            intent.putExtra("typename", info.getTypeName());
                                                            intent.putExtra("selectId", selectId);
                                                            intent.putExtra("type", firstName);
                                                            intent.putExtra("firstId", firstId);
                                                        }else if (info.getTypeId() == 23305) {
                                                            intent = new Intent(PublishType.this, SerPublish.class);
                                                            intent.putExtra("index", 2);
                                                            intent.putExtra("siteid", 6);
                                                            intent.putExtra("typeid", info.getTypeId());
                                                            intent.putExtra("type", info.getTypeName());
                                                            intent.putExtra("selectId", selectId);
                                                            intent.putExtra("typename", firstName);
                                                            intent.putExtra("firstId", firstId);
                                                        }else{
                                                            intent = new Intent(PublishType.this, TravelPublish.class);
                                                            intent.putExtra("typeId", info.getTypeId());
                                                            intent.putExtra("typename", info.getTypeName());
                                                            intent.putExtra("type", firstName);
                                                            intent.putExtra("selectId", selectId);
                                                            intent.putExtra("firstId", firstId);
                                                        }
                                                        intent.putExtra("ispub", 1);
                                                        if(fromPublish==true){
                                                            // Same result-code rule as the other publish paths:
                                                            // code 9 back to the caller when fromPublish is set,
                                                            // otherwise start the screen, then finish.
                                                            setResult(9, intent);
                                                        }else{
                                                            startActivity(intent);
                                                        }
                                                        finish();
                                                    } else if (typeInfos.get(0).getTypeId() == 38 || typeInfos.get(0).getTypeId() == 7231 ||
                                                            typeInfos.get(0).getTypeId() == 69||typeInfos.get(0).getTypeId() == 23847) {
                                                        publishDB.inserdate(selectId, info.getTypeId(),info.getTypeName(), -1, "");
                                                        if (info.getTypeId() == 1619) {
                                                            intent = new Intent(PublishType.this,CarpoolingPublish.class);
                                                            intent.putExtra("types", 1);
                                                            intent.putExtra("index", 2);
                                                            intent.putExtra("typeid", info.getTypeId());
                                                            intent.putExtra("type", info.getTypeName());

                                                        }else if (info.getTypeId() == 1692) {
                                                            intent = new Intent(PublishType.this,CarpoolingPublish.class);
                                                            intent.putExtra("types", 2);
                                                            intent.putExtra("index", 2);
                                                            intent.putExtra("typeid", info.getTypeId());
                                                            intent.putExtra("type", info.getTypeName());
                                                        }else if (info.getTypeId() == 39873) {
                                                            intent = new Intent(PublishType.this,CarpoolingPublish.class);
                                                            intent.putExtra("types", 3);
                                                            intent.putExtra("index", 2);
                                                            intent.putExtra("typeid", info.getTypeId());
                                                            intent.putExtra("type", info.getTypeName());
                                                        }else {
                                                            intent = new Intent(PublishType.this, SerPublish.class);
                                                            intent.putExtra("index", 2);
                                                            intent.putExtra("typeid", info.getTypeId());
                                                            intent.putExtra("type", info.getTypeName());
                                                            intent.putExtra("selectId", selectId);
                                                            intent.putExtra("typename", firstName);
                                                            intent.putExtra("firstId", firstId);
                                                        }
                                                        intent.putExtra("ispub", true);
                                                        if(fromPublish==true){
                                                            setResult(9, intent);
                                                        }else{
                                                            startActivity(intent);
                                                        }
                                                        finish();
                                                    } else {
                                                        // Other trees: selectId 70 stores the pick in Const
                                                        // and opens SecondPublish. Selecting 12 calls
                                                        // whatTo, which acts only when the first loaded id
                                                        // is 93. Any other selectId records the pick and
                                                        // opens PurPublish without finishing.
                                                        if (selectId == 70) {
                                                            Const.typeId = info.getTypeId();
                                                            Const.typeName = info.getTypeName();
                                                            intent = new Intent(PublishType.this,
                                                                    SecondPublish.class);
                                                            intent.putExtra("typeid", info.getTypeId());
                                                            intent.putExtra("type", info.getTypeName());
                                                            intent.putExtra("typename", info.getTypeName());
                                                            intent.putExtra("isBuy", secondType == 2 ? true : false);
                                                            startActivity(intent);
                                                            finish();
                                                        } else if (selectId == 12) {
                                                            whatTo();
                                                        } else {
                                                            publishDB.inserdate(selectId, info.getTypeId(),info.getTypeName(), -1, "");
                                                            intent = new Intent(PublishType.this, PurPublish.class);
                                                            intent.putExtra("ispub", false);
                                                            intent.putExtra("index", 2);
                                                            intent.putExtra("typeid", info.getTypeId());
                                                            intent.putExtra("type", info.getTypeName());
                                                            startActivity(intent);
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                }
                            });
                        } else {
                            // 订阅或选择商品类型时，只记录选中的类别并返回
                            mTypeList.setOnItemClickListener(new OnItemClickListener() {

                                @Override
                                public void onItemClick(
                                        AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                                    // In selection mode a click writes into the static Const
                                    // fields instead of navigating. The module id is stored first,
                                    // and the type id and name follow once a final pick is made.
                                    info = typeInfos.get(position);
                                    RightId = info.getTypeId();
                                    selectSiteType = info;
                                    Const.moduleId = info.getModuleId();
                                    // selectId 9 uses a fixed module name. selectId 6 and every
                                    // other value read the name from the entry, so those two
                                    // branches do the same thing.
                                    if (selectId == 6) {
                                        Const.moduleName = info.getModuleName();
                                    } else if (selectId == 9) {
                                        Const.moduleName = "职位";
                                    } else {
                                        Const.moduleName = info.getModuleName();
                                    }
                                    adapter.setSelectedPosition(position);
                                    adapter.notifyDataSetChanged();
                                    // Tree 4359 shows the children behind an extra first row. That
                                    // row carries the parent id and "全" before the parent name, so
                                    // the parent itself can be chosen.
                                    if (typeInfos.get(0).getTypeId() == 4359) {
                                        adapter.notifyDataSetChanged();
                                        info = typeInfos.get(position);
                                        typename = info.getTypeName();
                                        smallid = info.getTypeId();
                                        showInfo = new ArrayList<TypeInfo>();
                                        showInfo.add(new TypeInfo(info.getTypeId(), "全"
                                                + info.getTypeName()));
                                        for (int i = 0; i < info
                                                .getSmallTypeInfo().size(); i++) {
                                            TypeInfo typeInfo = info
                                                    .getSmallTypeInfo().get(i);
                                            showInfo.add(typeInfo);
                                        }
                                        adapter2 = new RightListAdapter(
                                                PublishType.this, showInfo);
                                        type_list1.setVisibility(View.VISIBLE);
                                        type_list1.setAdapter(adapter2);
                                        adapter2.notifyDataSetChanged();
                                        // A parent with this name is stored and the screen closes
                                        // without a child choice, matching the special case in the
                                        // publish flow.
                                        if (info.getTypeName().equals("人事外包")) {
                                            Const.typeId = info.getTypeId();
                                            Const.typeName = info.getTypeName();
                                            finish();
                                        }
                                        type_list1.setOnItemClickListener(new OnItemClickListener() {

                                            @Override
                                            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                                                info = showInfo.get(position);
                                                Const.typeId = info.getTypeId();
                                                Const.typeName = info.getTypeName();
                                                Const.moduleName = info.getModuleName();
                                                finish();
                                            }
                                        });
                                    } else if (typeInfos.get(0).getTypeId() != 1
                                            && typeInfos.get(0).getTypeId() != 23859) {
                                        if (typeInfos.get(0).getTypeId() == 1293) {
                                            getListData();
                                        } else if (typeInfos.get(0).getTypeId() == 37583) {
                                            getTypeData();
                                        } else {
                                            getRightListData();
                                        }
                                        if ("[]".equals(typeInfosRight.toString())) {
                                            Const.typeId = info.getTypeId();
                                            Const.typeName = info.getTypeName();
                                            Const.moduleName = info.getModuleName();
                                        } else {
                                            isSubscribe = false;
                                        }
                                        type_list1.setOnItemClickListener(new OnItemClickListener() {

                                            @Override
                                            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                                                TypeInfo info = typeInfosRight.get(position);
                                                // Three ids are stored under different ids: 12141
                                                // becomes 1619, 12142 becomes 1692 and 12143 becomes
                                                // 23902. Any other id is stored as it is, and the
                                                // entry's own name and module name are stored in
                                                // each case.
                                                selectSiteType = info;
                                                // 部分类别映射到固定的发布类别id
                                                if (info.getTypeId() == 12141) {
                                                    Const.typeId = 1619;
                                                } else if (info.getTypeId() == 12142) {
                                                    Const.typeId = 1692;
                                                } else if (info.getTypeId() == 12143) {
                                                    Const.typeId = 23902;
                                                } else {
                                                    Const.typeId = info.getTypeId();
                                                }
                                                Const.typeName = info.getTypeName();
                                                Const.moduleName = info.getModuleName();
                                                finish();
                                            }
                                        });
                                    } else {
                                        // Trees 1 and 23859. Ids 1690, 1691 and 23859 to 23862 are
                                        // stored at once and the screen closes. Other parents show
                                        // their children behind a "全" row that stands for the
                                        // parent itself.
                                        info = typeInfos.get(position);
                                        userInfo = StringUtil.getUserInfo(PublishType.this);
                                        if (info.getTypeId() == 1690
                                                || info.getTypeId() == 1691
                                                || info.getTypeId() == 23859
                                                || info.getTypeId() == 23860
                                                || info.getTypeId() == 23861
                                                || info.getTypeId() == 23862) {
                                            Const.typeId = info.getTypeId();
                                            Const.typeName = info.getTypeName();
                                            Const.moduleName = info.getModuleName();
                                            finish();
                                        } else {
                                            showInfo = new ArrayList<TypeInfo>();
                                            showInfo.add(new TypeInfo(info.getTypeId(), "全"
                                                    + info.getTypeName()));
                                            for (int i = 0; i < info
                                                    .getSmallTypeInfo().size(); i++) {
                                                TypeInfo typeInfo = info
                                                        .getSmallTypeInfo().get(i);
                                                showInfo.add(typeInfo);
                                            }
                                            adapter2 = new RightListAdapter(
                                                    PublishType.this, showInfo);
                                            type_list1.setVisibility(View.VISIBLE);
                                            type_list1.setAdapter(adapter2);
                                            adapter2.notifyDataSetChanged();
                                            type_list1.setOnItemClickListener(new OnItemClickListener() {

                                                @Override
                                                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                                                    info = showInfo.get(position);
                                                    Const.typeId = info.getTypeId();
                                                    Const.typeName = info.getTypeName();
                                                    Const.moduleName = info.getModuleName();
                                                    finish();
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                            // Fallback setup when the normal branch is skipped. selectId 7 shows
                            // the children of typeInfos at fang_position with a house-screen
                            // listener. selectId 6 relies on typeInfosRight, already loaded by
                            // init's ListAsyncTask, and only attaches a listener. Other selectIds
                            // set nothing here.
                            if (selectId == 7) {
                                info = typeInfos.get(fang_position);
                                showInfo = new ArrayList<TypeInfo>();
                                for (int i = 0; i < info.getSmallTypeInfo().size(); i++) {
                                    TypeInfo typeInfo = info.getSmallTypeInfo().get(i);
                                    showInfo.add(typeInfo);
                                }
                                adapter2 = new RightListAdapter(PublishType.this,showInfo);
                                type_list1.setVisibility(View.VISIBLE);
                                type_list1.setAdapter(adapter2);
                                type_list1.setOnItemClickListener(new OnItemClickListener() {

                                    @Override
                                    public void onItemClick(
                                            AdapterView<?> parent,View view, int position,long id) {
                                        info = showInfo.get(position);
                                        // The fourth test has an else-if that repeats the first
                                        // group, this time with isSale. For example, 23307 matches
                                        // the first if and fails the fourth, so the else-if
                                        // replaces intent with a HouseSalePublish carrying isSale
                                        // true. The first group therefore ends up like init's
                                        // selectId 7 branch.
                                        if(info.getTypeId() == 22958
                                        || info.getTypeId() == 23307
                                        || info.getTypeId() == 23311
                                        || info.getTypeId() == 23315
                                        || info.getTypeId() == 23319
                                        || info.getTypeId() == 23323
                                        || info.getTypeId() == 23327
                                        || info.getTypeId() == 39890){
                                             intent = new Intent(PublishType.this, HouseSalePublish.class);
                                    }if (info.getTypeId() == 23308
                                        || info.getTypeId() == 23312
                                        || info.getTypeId() == 23320
                                        || info.getTypeId() == 23316
                                        || info.getTypeId() == 23324
                                        || info.getTypeId() == 23328
                                        || info.getTypeId() == 39891){
                                             intent = new Intent(PublishType.this, HouseSalePublish.class);
                                    }if (info.getTypeId() == 22959
                                        || info.getTypeId() == 23309
                                        || info.getTypeId() == 23313
                                        || info.getTypeId() == 23317
                                        || info.getTypeId() == 23321
                                        || info.getTypeId() == 23325
                                        || info.getTypeId() == 23329
                                        || info.getTypeId() == 39893){
                                             intent = new Intent(PublishType.this, HouseBuyPublish.class);
                                    }if (info.getTypeId() == 23310
                                        || info.getTypeId() == 23314
                                        || info.getTypeId() == 23318
                                        || info.getTypeId() == 23322
                                        || info.getTypeId() == 23326
                                        || info.getTypeId() == 23331
                                        || info.getTypeId() == 39894){
                                             intent = new Intent(PublishType.this, HouseRentPublish.class);
                                    }else if(info.getTypeId() == 22958
                                            || info.getTypeId() == 23307
                                            || info.getTypeId() == 23311
                                            || info.getTypeId() == 23315
                                            || info.getTypeId() == 23319
                                            || info.getTypeId() == 23323
                                            || info.getTypeId() == 23327
                                            || info.getTypeId() == 39890){
                                        intent = new Intent(PublishType.this, HouseSalePublish.class);
                                        intent.putExtra("isSale", true);
                                    }
                                        intent.putExtra("siteid", 7);
                                    intent.putExtra("typeid", info.getTypeId());
                                        intent.putExtra("typename", info.getTypeName());
                                    intent.putExtra("type", info.getTypeName());
                                        intent.putExtra("ispub", true);
                                        // Starts the house screen without recording or finishing,
                                        // so this list stays on the back stack.
                                        startActivity(intent);
                                    }
                                });
                            }if(selectId==6){
                                type_list1.setOnItemClickListener(new OnItemClickListener() {

                                    @Override
                                    public void onItemClick(
                                            AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
                                        // selectId 6 direct mode. Ids route like init's selectId 6
                                        // branch, but "type" is secondName and "firstId" is
                                        // RightId, because no left click has set firstName or
                                        // firstId. Id 23305 has no branch of its own here and goes
                                        // to TravelPublish.
                                        TypeInfo info = typeInfosRight.get(position);
                                        selectSiteType = info;
                                        if (info.getTypeId() == 6822
                                                || info.getTypeId() == 6823
                                                || info.getTypeId() == 6824
                                                || info.getTypeId() == 6825
                                                ) {
                                            intent = new Intent(PublishType.this, TicketPublish.class);
                                            intent.putExtra("typeId", info.getTypeId());
                                            intent.putExtra("typename", info.getTypeName());
                                        } else if (
                                                info.getTypeId() == 6820
                                                        || info.getTypeId() == 6821
                                                        || info.getTypeId() == 6832
                                                        || info.getTypeId() == 6834
                                                        || info.getTypeId() == 6835
                                                        || info.getTypeId() == 6836
                                                        || info.getTypeId() == 12321
                                                ) {
                                            intent = new Intent(PublishType.this, HotelPublish.class);
                                            intent.putExtra("typeId", info.getTypeId());
                                            intent.putExtra("typename", info.getTypeName());
                                        }
                                        else if (
                                                info.getTypeId() == 6838
                                                        || info.getTypeId() == 6839
                                                        || info.getTypeId() == 12283
                                                        || info.getTypeId() == 12284
                                                        || info.getTypeId() == 12285
                                                        || info.getTypeId() == 12323
                                                        || info.getTypeId() == 12282){
                                            intent = new Intent(PublishType.this,TicketPublish.class);
                                            intent.putExtra("typeId", info.getTypeId());
                                            intent.putExtra("typename", info.getTypeName());
                                        }
                                        else if (
                                                info.getTypeId() == 12286
                                                        || info.getTypeId() == 12287
                                                        || info.getTypeId() == 12288
                                                        || info.getTypeId() == 12289){
                                            intent = new Intent(PublishType.this,TicketPublish.class);
                                            intent.putExtra("typeId", info.getTypeId());
                                            intent.putExtra("typename", info.getTypeName());
                                        }
                                        else if (
                                                info.getTypeId() == 12317
                                                        || info.getTypeId() == 22965)
                                        {
                                            intent = new Intent(PublishType.this, HotelPublish.class);
                                            intent.putExtra("typeId", info.getTypeId());
                                            intent.putExtra("typename", info.getTypeName());
                                        }
                                        else if(
                                                info.getTypeId() == 12313
                                                        || info.getTypeId() == 12314
                                                        || info.getTypeId() == 12315
                                                        || info.getTypeId() == 12316)
                                        {
                                            intent = new Intent(PublishType.this, TravelPublish.class);
                                            intent.putExtra("typeId", info.getTypeId());
                                            intent.putExtra("typename", info.getTypeName());
                                            intent.putExtra("type", secondName);
                                            intent.putExtra("selectId", selectId);
                                            intent.putExtra("firstId", RightId);
                                        }else{
                                            intent = new Intent(PublishType.this, TravelPublish.class);
                                            intent.putExtra("typeId", info.getTypeId());
                                            intent.putExtra("typename", info.getTypeName());
                                            intent.putExtra("type", secondName);
                                            intent.putExtra("selectId", selectId);
                                            intent.putExtra("firstId", RightId);
                                        }
                                        // The screen is started directly even when fromPublish is
                                        // set, because this path has no result-code branch.
                                        intent.putExtra("ispub", 1);
                                    startActivity(intent);
                                        finish();
                                    }
                                });
                            }
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(PublishType.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(PublishType.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(PublishType.this, "获取数据异常");
                    break;
            }
        }

        ;
    };

    /**
     * Starts RightListAsyncTask without a connectivity check, unlike getTypeData.
     */
    private void getRightListData() {
        new RightListAsyncTask().execute();
    }

    /**
     * Starts ListAsyncTask without a connectivity check. Both init and tree 1293 call it.
     */
    private void getListData() {
        new ListAsyncTask().execute();
    }

    /**
     * Starts SecondAsyncTask after a network check. Without a connection only a toast appears, and
     * the right list keeps its old contents.
     */
    private void getTypeData() {
        if (NetStates.isNetworkConnected(this)) {
            new SecondAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Starts RenzhengAsyncTask after a network check. That task's result drives handler2 and
     * showAuthTips.
     */
    private void getRenzhengData() {
        if (NetStates.isNetworkConnected(this)) {
            new RenzhengAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Starts CompletionAsyncTask after a network check. It needs info to hold the clicked category
     * when the response arrives.
     */
    private void getCompletionData() {
        if (NetStates.isNetworkConnected(PublishType.this)) {
            new CompletionAsyncTask().execute();
        } else {
            ToastUtil.showMsg(PublishType.this, "网络连接不可用");
        }
    }

    /**
     * Fetches the user's profile record ("getdbuser") before opening tree 23859's publish screens.
     * A missing nickname or image URL sends the user to completionData. Otherwise the id of the
     * shared info picks a TogetherPublish variant.
     */
    class CompletionAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... arg0) {
            ArrayList<String> name = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            name.add("action");
            value.add("getdbuser");
            name.add("userid");
            value.add(userId + "");
            name.add("back");
            value.add("json");
            // Each task posts to the same endpoint with parallel name and value lists, and each
            // adds back=json. Only the action and id parameters differ.
            String urlstr = "http://www.publishapp.example/api/app.php";
            return HttpUtil.getDataByMethodNameParams(urlstr, name, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread after doInBackground, so the dialog, toasts
            // and views can be touched here.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的数据信息为：" + result);
            // TextUtils.isEmpty covers both null and an empty body, and both are reported as a
            // timeout. The literal "error" goes to handler as code 105.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(PublishType.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    // getResult returns the response's status. Anything other than "succeed" is
                    // shown as a toast.
                    String message = JsonTools.getResult(result, handler);
                    if (message.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        JsonTools.getCompletion(data, handler, tInfo);
                        if ("".equals(tInfo.get(0).getNichneg())
                                || tInfo.get(0).getNichneg() == null) {
                            ToastUtil.showMsg(PublishType.this, "请先补全资料");
                            // The completion screen is opened on top of this one, so finishing it
                            // returns the user to this list to pick again.
                            intent = new Intent(PublishType.this,completionData.class);
                            startActivity(intent);
                        }else if(tInfo.get(0).getImgUrl() == null||"".equals(tInfo.get(0).getImgUrl())){
                            ToastUtil.showMsg(PublishType.this, "请先补全资料");
                            intent = new Intent(PublishType.this,completionData.class);
                            startActivity(intent);
                        } else {
                            // Reads info at response time and overwrites smallid with the clicked
                            // id. This assumes no other left click happened while the request was
                            // running.
                            smallid = info.getTypeId();
                            publishDB.inserdate(selectId, smallid,"", -1, "");
                            // Example: clicked id 23861 opens TogetherPublish with leixing 3. Ids
                            // outside 23859 to 23862 are recorded but open nothing.
                            switch (smallid) {
                                case 23859:
                                    intent = new Intent(PublishType.this,TogetherPublish.class);
                                    intent.putExtra("ispub", 1);
                                    intent.putExtra("leixing", 1);
                                    startActivity(intent);
                                    break;
                                case 23860:
                                    intent = new Intent(PublishType.this,TogetherPublish.class);
                                    intent.putExtra("ispub", 1);
                                    intent.putExtra("leixing", 2);
                                    startActivity(intent);
                                    break;
                                case 23861:
                                    intent = new Intent(PublishType.this,TogetherPublish.class);
                                    intent.putExtra("ispub", 1);
                                    intent.putExtra("leixing", 3);
                                    startActivity(intent);
                                    break;
                                case 23862:
                                    intent = new Intent(PublishType.this,TogetherPublish.class);
                                    intent.putExtra("ispub", 1);
                                    intent.putExtra("leixing", 4);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    } else {
                        ToastUtil.showMsg(PublishType.this, message);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

    }

    /**
     * Fetches the user's authentication record ("getrenzheng") and stores it in authInfo through
     * handler2. A status other than "succeed" shows the authentication prompt right away.
     */
    class RenzhengAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... arg0) {
            ArrayList<String> name = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            name.add("action");
            value.add("getrenzheng");
            name.add("userid");
            value.add(userId + "");
            name.add("back");
            value.add("json");
            String urlstr = "http://www.publishapp.example/api/app.php";
            return HttpUtil.getDataByMethodNameParams(urlstr, name, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的认证信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(PublishType.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    // A literal "error" body goes to handler2 as code 105, which shows the
                    // fetch-error toast.
                    handler2.sendEmptyMessage(105);
                } else {
                    String message = JsonTools.getResult(result, handler);
                    if (message.equals("succeed")) {
                        String data = JsonTools.getData(result, handler2);
                        authInfo = JsonTools.getRenzheng(data, handler2);
                    } else {
                        showAuthTips();
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog appears on the main thread before the request starts and is cancelled in
            // onPostExecute.
            dialog.show();
        }

    }

    // 加载大类数据的异步加载器
    class TypeAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> name = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            name.add("action");
            value.add("getcate");
            // selectId is sent as "siteid" for 6, 7, 9, 70 and 75, and as "id" otherwise, always
            // with type 1. Example: selectId 7 sends siteid=7, while the default -1 sends id=-1.
            if (selectId == 6 || selectId == 7 || selectId == 9 || selectId == 70 || selectId == 75) {
                name.add("siteid");
                value.add(selectId + "");
            } else {
                name.add("id");
                value.add(selectId + "");
            }
            name.add("type");
            value.add(1 + "");
            name.add("back");
            value.add("json");
            String urlstr = "http://www.publishapp.example/api/app.php";
            return HttpUtil.getDataByMethodNameParams(urlstr, name, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的类型信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(PublishType.this, "连接超时");
            } else {
                // An exact "error" body goes to handler as 105. Any other non-empty body is
                // treated as JSON.
                if (result.equals("error") ) {
                    handler.sendEmptyMessage(105);
                } else {
                    String message = JsonTools.getResult(result, handler);
                    if (message.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        // Ids 9, 6, 7, 12 and 23858 use the four-argument getTypeList with 3, and
                        // the rest use the three-argument form. Both fill typeInfos, which the
                        // handler's 102 case reads.
                        if (selectId == 9 || selectId == 6 || selectId == 7 || selectId == 12 || selectId == 23858) {
                            JsonTools.getTypeList(data, handler, typeInfos, 3);
                        } else {
                            JsonTools.getTypeList(data, handler, typeInfos);
                        }
                    } else {
                        ToastUtil.showMsg(PublishType.this, message);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

    }

    // 按siteid 70获取分类数据的异步加载器
    class SecondAsyncTask extends AsyncTask<String, String, String> {

        /**
         * Sends the clicked RightId as "id" with type 2. The siteid is fixed and not taken from
         * selectId.
         */
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> name = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            name.add("action");
            value.add("getcate");
            name.add("siteid");
            value.add(70 + "");
            name.add("id");
            value.add(RightId + "");
            name.add("type");
            value.add(2 + "");
            name.add("back");
            value.add("json");
            String urlstr = "http://www.publishapp.example/api/app.php";
            return HttpUtil.getDataByMethodNameParams(urlstr, name, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(PublishType.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    System.out.println("获取到的详情为：" + result);
                    String message = JsonTools.getResult(result, handler);
                    if (message.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        // Cleared before parsing so that rows from an earlier parent do not
                        // remain.
                        typeInfosRight.clear();
                        JsonTools.getSecondTypeData(data,
                                typeInfosRight, handler);
                        // With a positive selectId, an extra first row carries the parent's id and
                        // "全" before its name, built from info, so the parent itself can be
                        // picked. Example: with the default selectId of -1, no such row is added.
                        if(selectId>0){
                            typeInfosRight.add(
                                    0,
                                    new TypeInfo(info.getTypeId(), "全"
                                            + info.getTypeName()));
                        }
                        adapter2 = new RightListAdapter(PublishType.this,
                                typeInfosRight);
                        Log.i("sdfsfds", typeInfosRight.toString());
                        type_list1.setVisibility(View.VISIBLE);
                        type_list1.setAdapter(adapter2);
                    } else {
                        ToastUtil.showMsg(PublishType.this, message);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

    }

    // 加载类型数据的异步加载器
    class RightListAsyncTask extends AsyncTask<String, String, String> {

        /**
         * Requests the children of RightId by "id" alone, with no siteid or type parameter.
         */
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> name = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            name.add("action");
            value.add("getcate");
            name.add("id");
            value.add(RightId + "");
            name.add("back");
            value.add("json");
            String urlstr = "http://www.publishapp.example/api/app.php";
            return HttpUtil.getDataByMethodNameParams(urlstr, name, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的类型信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(PublishType.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String message = JsonTools.getResult(result, handler);
                    if (message.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        // Parses into typeInfosRight with the same call that ListAsyncTask uses. A
                        // parent row is then prepended the same way as in SecondAsyncTask.
                        JsonTools.getTypeListRight(data, handler, typeInfosRight, 3);
                        if(selectId>0){
                            typeInfosRight.add(
                                    0,
                                    new TypeInfo(info.getTypeId(), "全"
                                            + info.getTypeName()));
                        }
                        // A new adapter is attached each time so the right list shows the
                        // refreshed typeInfosRight.
                        adapter2 = new RightListAdapter(PublishType.this, typeInfosRight);
                        Log.i("sdfsfds", typeInfosRight.toString());
                        type_list1.setVisibility(View.VISIBLE);
                        type_list1.setAdapter(adapter2);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

    }

    class ListAsyncTask extends AsyncTask<String, String, String> {

        /**
         * Loads the children of RightId. init uses it when the caller passes a positive RightId,
         * and tree 1293 uses it on a left click.
         */
        @Override
        protected String doInBackground(String... arg0) {
            ArrayList<String> name = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            name.add("action");
            value.add("getcate");
            name.add("id");
            value.add(RightId + "");
            // siteid 6 and type 1 are added only when selectId is 6. Other values send the id
            // alone.
            if (selectId > 0) {
                if (selectId == 6) {
                    name.add("siteid");
                    value.add(selectId + "");
                }
                if (selectId == 6) {
                    name.add("type");
                    value.add(1 + "");
                }
            }
            name.add("back");
            value.add("json");
            String urlstr = "http://www.publishapp.example/api/app.php";
            return HttpUtil.getDataByMethodNameParams(urlstr, name, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的类型信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(PublishType.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String message = JsonTools.getResult(result, handler);
                    if (message.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        // No parent row is prepended here, unlike RightListAsyncTask and
                        // SecondAsyncTask, so the right list holds only the children.
                        JsonTools.getTypeListRight(data, handler, typeInfosRight, 3);
                        adapter2 = new RightListAdapter(PublishType.this, typeInfosRight);
                        type_list1.setVisibility(View.VISIBLE);
                        type_list1.setAdapter(adapter2);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

    }

    // 物流类别直接进入物流发布界面
    private void whatTo() {
        // Acts only when the first loaded entry's id is 93 and does nothing otherwise. It records
        // the shared info, opens LogisticsPublish with ispub 1 and index 2, and finishes.
        if(typeInfos.get(0).getTypeId()==93){
            publishDB.inserdate(selectId, info.getTypeId(), info.getTypeName(), -1, "");
            intent = new Intent(PublishType.this, LogisticsPublish.class);
        intent.putExtra("ispub", 1);
        intent.putExtra("index", 2);
        intent.putExtra("typeid", info.getTypeId());
        intent.putExtra("type", info.getTypeName());
        startActivity(intent);
        finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning to this screen, the right list is hidden if typeInfosRight is empty, for
        // example after backing out of a screen opened from a path that never loaded children.
        if("[]".equals(typeInfosRight.toString())){
            type_list1.setVisibility(View.GONE);
        }
    }
}
