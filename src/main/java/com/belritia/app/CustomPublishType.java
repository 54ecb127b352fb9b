/*
 * Lets the user pick a category in two levels and hands the choice back to the calling activity
 * through setResult. On create it reads the incoming selectId, and TypeAsyncTask then posts a
 * getcate request to the app API and parses the JSON reply into typeInfos. The handler, on message
 * 102, binds that list to the left ListView. Tapping a left row fills the right list in one of two
 * ways: from the row's own embedded sub-types, or through RightListAsyncTask, which fetches
 * sub-types for the tapped id into typeInfosRight. Tapping a right row packs the type id and names
 * into an Intent, sets a result code and finishes. Both tasks share the one progress dialog and
 * the handler for error toasts.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belritia.adapter.PublishTypeAdapter;
import com.belritia.adapter.RightListAdapter;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class CustomPublishType extends BasePublish {

    private ListView mTypeList;
    private int userId;
    private WaitProgressDialog dialog;
    private PublishTypeAdapter adapter;
    private ArrayList<TypeInfo> typeInfos;
    private ArrayList<TypeInfo> typeInfosRight;
    private ArrayList<TypeInfo> showInfo;
    private RightListAdapter adapter2;
    private Intent intent;
    private ListView type_list1;
    /**
     * Parent category id from the caller's selectId extra, and -1 when absent. It decides the
     * request parameters in TypeAsyncTask and whether an extra leading row is added to the right
     * list.
     */
    private int selectId = -1;
    /**
     * Id of the left row last tapped. RightListAsyncTask sends it as the id parameter, so it must
     * be set before getRightListData runs.
     */
    private int RightId = -1;
    /**
     * Shared by the list listeners and RightListAsyncTask. It holds the last tapped left row, and
     * in the embedded sub-type mode it is overwritten by the tapped right row.
     */
    TypeInfo info = null;
    private String typename;//一级分类
    private int smallid;//一级分类id
    private int selectPosition;
    /**
     * Name of the tapped left row, used as the left half of the returned name in the fetched
     * sub-type path.
     */
    private String typenamee;//一级标题
    private TypeInfo selectSiteType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.publish_layout);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        typeInfos = new ArrayList<TypeInfo>();
        typeInfosRight = new ArrayList<TypeInfo>();
        mTypeList = (ListView) findViewById(R.id.type_list);
        type_list1 = (ListView) findViewById(R.id.type_list1);
        userId = StringUtil.getUserInfo(CustomPublishType.this).getUserId();
        intent = getIntent();
        // Falls back to the field's -1 when the caller passed no selectId.
        selectId = intent.getIntExtra("selectId", selectId);
        // The adapter wraps typeInfos itself, so rows parsed into that list later appear once the
        // adapter is attached in the handler.
        adapter = new PublishTypeAdapter(CustomPublishType.this, typeInfos);
        dialog = new WaitProgressDialog(CustomPublishType.this);
        // This is the only request made on start; nothing is listed until the handler receives
        // message 102.
        getTypeListData();

    }

    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;

            default:
                break;
        }
    }

    private void getTypeListData() {
        // Without a connection no task runs and the left list stays empty.
        if (NetStates.isNetworkConnected(CustomPublishType.this)) {
            new TypeAsyncTask().execute();
        } else {
            ToastUtil.showMsg(CustomPublishType.this, "网络连接不可用");
        }
    }

    // 获取二级类别信息
    private void getRightListData() {
        // Runs without the connectivity check that getTypeListData makes.
        new RightListAsyncTask().execute();
    }

    class TypeAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // Parameter names and values are parallel lists: entry i of one pairs with entry i of
            // the other.
            ArrayList<String> nameValuePair = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            nameValuePair.add("action");
            values.add("getcate");
            // For selectId 9 the id goes out as siteid together with type 1. Any other value,
            // including the default -1, is sent as id.
            if (selectId == 9) {
                nameValuePair.add("siteid");
                values.add(selectId + "");
                nameValuePair.add("type");
                values.add("1");
            } else {
                nameValuePair.add("id");
                values.add(selectId + "");
            }
            nameValuePair.add("back");
            values.add("json");
            // Blocking HTTP call on the background thread; the string it returns goes to
            // onPostExecute.
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.api-host.example/api/app.php", nameValuePair, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // The dialog opened in onPreExecute is cancelled first, so the screen is unblocked on
            // every outcome.
            if (dialog.isShowing())
                dialog.cancel();
            System.out.println("获取到的类型信息为：" + data);
            String msg = "";
            // A null or empty body is treated as a timeout. The literal error body is routed
            // through the handler as 105, which only shows a toast.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(CustomPublishType.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                // JsonTools also receives the handler. Only the result succeed goes on to parse
                // the data into typeInfos; any other result text is shown as a toast.
                msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    JsonTools.getTypeList(
                            JsonTools.getData(data, handler), handler,
                            typeInfos, 3);
                } else {
                    ToastUtil.showMsg(CustomPublishType.this, msg);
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
     * Created as a field of the activity, so it runs on the main thread. Case 102 builds the list
     * UI, and the other codes only show toasts.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    


                    // An empty typeInfos leaves the left list hidden and without a listener.
                    if (typeInfos.size() > 0) {
                        mTypeList.setAdapter(adapter);
                        mTypeList.setVisibility(View.VISIBLE);
                        mTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // Records the tapped left row: RightId feeds the sub-type request
                                // and typenamee feeds the returned name.
                                info = typeInfos.get(position);
                                RightId = info.getTypeId();
                                selectPosition = position;
                                selectSiteType = info;
                                typenamee = info.getTypeName();
                                // Marks the tapped row as selected in the left adapter.
                                adapter.setSelectedPosition(position);
                                // Mode switch. When the second left row has the name checked here,
                                // sub-types come from the tapped row's embedded list instead of a
                                // request. With fewer than two rows the fetched path is always
                                // used.
                                if (typeInfos.size() > 1 && typeInfos.get(1).getTypeName().equals("精英职位")) {
                                    info = typeInfos.get(position);

                                    typename = info.getTypeName();
                                    smallid = info.getTypeId();
                                    // A fresh list is built on each tap, so the right side shows
                                    // only this row's sub-types.
                                    showInfo = new ArrayList<TypeInfo>();
                                    for (int i = 0; i < info.getSmallTypeInfo()
                                            .size(); i++) {
                                        TypeInfo showTypeInfo = info
                                                .getSmallTypeInfo().get(i);
                                        showInfo.add(showTypeInfo);
                                    }
                                    adapter2 = new RightListAdapter(CustomPublishType.this,
                                            showInfo);
                                    type_list1.setVisibility(View.VISIBLE);
                                    type_list1.setAdapter(adapter2);
                                    adapter2.notifyDataSetChanged();
                                    // A left row with this name returns at once with result code
                                    // 8, its own id under mtypeid and its name under mtypename,
                                    // without a right-side pick.
                                    if (info.getTypeName().equals("人事外包")) {
                                        int id1 = info.getTypeId();
                                        String typename1=info.getTypeName();
                                        if (StringUtil.getUserInfo(CustomPublishType.this).getIsPer() == 1) {
                                            intent = new Intent();
                                            intent.putExtra("mtypeid", id1);
                                            intent.putExtra("mtypename", typename1);
                                            setResult(8, intent);
                                            finish();

                                        } else {
                                            intent = new Intent();
                                            intent.putExtra("mtypeid", id1);
                                            intent.putExtra("mtypename", typename1);
                                            setResult(8, intent);
                                            finish();}

                                    }
                                    // Right tap in embedded mode returns result code 9 with the
                                    // sub-type id, the left and right names, and a combined name
                                    // joined by three spaces; for example, left A and right B give
                                    // "A   B".
                                    type_list1
                                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(
                                                        AdapterView<?> parent,
                                                        View view, int position,
                                                        long id) {
                                                    // Overwrites the shared info field with the tapped
                                                    // right row.
                                                    info = showInfo
                                                            .get(position);

                                                    int typeId = info.getTypeId();
                                                    String typename1=info.getTypeName();
                                                    intent = new Intent();
                                                    intent.putExtra("mtypeid", typeId);
                                                    intent.putExtra(
                                                            "typenameLeft",
                                                            typename);   //左边分类
                                                    intent.putExtra(
                                                            "typenameRight",
                                                            typename1);  //右边分类
                                                    intent.putExtra(
                                                            "mtypename",
                                                            typename + "   "+typename1);
                                                    setResult(9, intent);
                                                    finish();
                                                }
                                            });
                                } else {
                                    // Fetched mode: the request starts now, but the listener below
                                    // reads typeInfosRight, which is filled only when the task
                                    // finishes.
                                    getRightListData();
                                    type_list1
                                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(
                                                        AdapterView<?> parent,
                                                        View view, int position,
                                                        long id) {
                                                    selectPosition = position;
                                                    // This local info shadows the field, so the left row
                                                    // kept in the field is not overwritten here.
                                                    TypeInfo info = typeInfosRight.get(position);
                                                    selectSiteType = info;

                                                    // Returns only when the first left row carries one
                                                    // of the four listed names and the tapped sub-type
                                                    // is none of the four excluded names. Otherwise the
                                                    // tap just records the position and the activity
                                                    // stays open.
                                                    if ((typeInfos.get(0).getTypeName().equals("家政服务")
                                                            || typeInfos.get(0).getTypeName()
                                                            .equals("招商加盟") || typeInfos
                                                            .get(0).getTypeName().equals("新车") || typeInfos.get(0).getTypeName().equals("投资"))
                                                            && (!info.getTypeName().equals("全拼车") && !info.getTypeName().equals("长途拼车") && !info.getTypeName().equals("省内拼车") && !info.getTypeName().equals("短途拼车"))) {
                                                        intent = new Intent();
                                                        intent.putExtra("mtypeid", info.getTypeId());
                                                        intent.putExtra(
                                                                "typenameLeft",
                                                                typenamee);   //左边分类
                                                        intent.putExtra(
                                                                "typenameRight",
                                                                info.getTypeName());  //右边分类
                                                        intent.putExtra(
                                                                "mtypename",
                                                                typenamee + "   "+info.getTypeName());
                                                        setResult(9, intent);
                                                        finish();
                                                    }



                                                }
                                            });

                                }

                            }
                        });
                    }
                    break;
                case 104:
                    ToastUtil.showMsg(CustomPublishType.this, "暂无查询信息");
                    break;
                case 103:
                    ToastUtil.showMsg(CustomPublishType.this, "数据解析错误");
                    break;
                case 105:
                    ToastUtil.showMsg(CustomPublishType.this, "获取数据异常");
                    break;
                default:
                    break;
            }
        }

        ;
    };

    class RightListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> nameValuePair = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            nameValuePair.add("action");
            values.add("getcate");
            nameValuePair.add("id");
            // RightId comes from the last left tap, and is -1 if none.
            values.add(RightId + "");

            nameValuePair.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.api-host.example/api/app.php", nameValuePair, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (dialog.isShowing())
                dialog.cancel();
            System.out.println("获取到的类型信息为：" + data);
            String msg = "";
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(CustomPublishType.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    // Parsed sub-types are appended to typeInfosRight.
                    JsonTools.getTypeListRight(
                            JsonTools.getData(data, handler), handler,
                            typeInfosRight, 3);
                    // When a parent id was passed in, a leading row is inserted at index 0 with
                    // the tapped left row's id and its name prefixed by the character for "all".
                    // For example, left row 12 named X gives a first row with id 12 and name "全X".
                    if (selectId > 0) {
                        typeInfosRight.add(0, new TypeInfo(info.getTypeId(), "全"
                                + info.getTypeName()));
                    }
                    // A new adapter is created each time, so the right list shows typeInfosRight
                    // as it currently stands.
                    adapter2 = new RightListAdapter(CustomPublishType.this,
                            typeInfosRight);
                    type_list1.setVisibility(View.VISIBLE);
                    type_list1.setAdapter(adapter2);

                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }
}
