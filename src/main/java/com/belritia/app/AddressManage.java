/*
 * Shows the signed-in user's delivery addresses in a swipe-to-delete list and lets the user pick,
 * edit, add, delete or mark one as default. Three AsyncTasks post parallel name/value parameter
 * lists through HttpUtil, then read the reply in one way: an empty reply shows a timeout toast,
 * the literal "error" posts message 105, and anything else goes to JsonTools, where "succeed"
 * means success. The infos list is one shared instance that the adapter displays, JsonTools
 * receives and the delete flow edits in place. The handler's 102 case attaches the adapter and
 * copies the entry whose listorder is "1" into the static Const v* fields. Picking a row copies it
 * into other Const fields, sets the result and calls ActivityClose.finishAll().
 */
package com.belritia.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.common.Const;
import com.belritia.entity.AddressInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityClose;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.ActionSheet;
import com.belritia.view.ActionSheet.OnActionSheetSelected;
import com.belritia.view.DelSlideListView;
import com.belritia.view.ListViewonSingleTapUpListenner;
import com.belritia.view.OnDeleteListioner;

import java.util.ArrayList;

/**
 * Implements the list, delete and ActionSheet callbacks itself: onDelete records which row to
 * remove, and ActionSheet button 0 then confirms the removal.
 */
public class AddressManage extends BasePublish implements OnDeleteListioner, ListViewonSingleTapUpListenner,
        OnActionSheetSelected, DialogInterface.OnCancelListener {

    /**
     * Shared with DeleteAdapter and JsonTools by reference, so it is cleared and refilled but
     * never reassigned.
     */
    private ArrayList<AddressInfo> infos;
    private DeleteAdapter adapter;
    private int userid;
    private WaitProgressDialog dialog;
    /**
     * Address id for DefaultAsyncTask; the checkbox handler sets it just before getDefaultData().
     */
    private int itemId;
    /**
     * Holds the launching intent from init(), which onItemClick passes to setResult; onAction
     * replaces it with the AddressAdd intent.
     */
    private Intent intent;
    private Toast mToast;
    private DelSlideListView listviewDelete;
    private TextView tv_deletetest;
    /**
     * Position and address of the row pending deletion, stored by onDelete and read by onClick
     * when the sheet is confirmed.
     */
    int delID = 0;
    AddressInfo info = null;
    boolean isEd = false;
    /**
     * Read from the "isSetting" extra; when true, the selection loop in onItemClick skips every
     * row and the tap only refreshes the list.
     */
    boolean isSetting;
    /**
     * Never changed here, so taps always take the selection branch and the edit branch in
     * onItemClick is not reached.
     */
    boolean isFirst = true;
    /**
     * Only ever set to true in this class; it is passed to AddressAdd as the "isNull" extra.
     */
    public boolean isNull = false;//是否是没有数据状态

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_scroller_delete);
        StringUtil.setColor(AddressManage.this, getResources().getColor(R.color.title_background_color));
        init();
    }

    private void init() {
        // Registers this screen so that ActivityClose.finishAll() in onItemClick closes it along
        // with the other registered screens.
        ActivityClose.addActivity(this);
        listviewDelete = (DelSlideListView) findViewById(R.id.list);
        tv_deletetest = (TextView) findViewById(R.id.tv_deletetest);
        infos = new ArrayList<AddressInfo>();
        //启动activity获取用户的userid
        userid = StringUtil.getUserInfo(AddressManage.this).getUserId();
        // The adapter gets the same infos instance, so later fills and removals show up after
        // notifyDataSetChanged().
        adapter = new DeleteAdapter(this, infos, userid, true, isEd);

        // Swipe-delete and tap events from the list come back to this activity's OnDeleteListioner
        // and single-tap methods.
        listviewDelete.setDeleteListioner(this);
        listviewDelete.setSingleTapUpListenner(this);
        listviewDelete.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Used only by the edit branch; the selection branch walks the whole list instead.
                final AddressInfo addressInfo = infos.get(position);
                AddressInfo info;
                if (isFirst) {
                    // Marks only the tapped row as selected. For example, tapping position 0 of
                    // three rows selects row 0 and calls finishAll(), and the loop still runs on
                    // to deselect rows 1 and 2, because finishing does not stop the loop.
                    for (int i = 0; i < AddressManage.this.infos.size(); i++) {
                        info = AddressManage.this.infos.get(i);
                        if (!isSetting) {
                            if (i == position) {
                                info.setSelect(true);
                                // These static Const fields are how the chosen address reaches
                                // other screens after this one closes.
                                Const.cAddress = info.getAddress();
                                Const.tell = info.getTel();
                                Const.contact = info.getName();
                                Const.longitude = info.getLongitude();
                                Const.latitude = info.getLatitude();
                                Const.areaId = Integer.valueOf(info.getAreaId());
                                Const.listorder = info.getListorder();
                                Const.vArea2 = info.getArea();
                                setResult(RESULT_OK, intent);
                                ActivityClose.finishAll();
                            } else {
                                info.setSelect(false);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();// 刷新选中状态
                } else {
                    // Local intent that shadows the field, so the field passed to setResult is
                    // left untouched.
                    Intent intent = new Intent(AddressManage.this, AddressEdit.class);
                    intent.putExtra("itemid", addressInfo.getAddrId());
                    intent.putExtra("address1", addressInfo.getAddress1());
                    intent.putExtra("address2", addressInfo.getAddress2());
                    intent.putExtra("name", addressInfo.getName());
                    intent.putExtra("tel", addressInfo.getTel());
                    intent.putExtra("postcode", addressInfo.getPostcode());
                    intent.putExtra("listorder", addressInfo.getListorder());
                    startActivity(intent);
                }

            }
        });

        // 设置删除监听事件
        adapter.setOnDeleteListioner(this);
        // Read after the adapter and listeners are set up; the click handler uses isSetting and
        // intent only when a tap happens.
        intent = getIntent();
        isSetting = intent.getBooleanExtra("isSetting", false);//选择地址过来的会这里设置为true
        dialog = new WaitProgressDialog(this);
        // First load; later reloads come from onRestart, onActivityResult and a successful delete.
        getListData();


    }

    @Override
    protected void onRestart() {//从修改跳回这个页面的时候，修改和添加要调这个
        super.onRestart();
        // A return through startActivityForResult also reaches onActivityResult, which calls
        // getListData as well, so two list requests can start.
        getListData();
    }

    //获取收货信息列表的异步加载数据
    class ListAsyncTask extends AsyncTask<String, String, String> {//收货信息列表

        @Override
        protected String doInBackground(String... params) {
            // 参数
            ArrayList<String> nameList = new ArrayList<String>();
            ArrayList<String> valueList = new ArrayList<String>();
            nameList.add("action");
            valueList.add("getaddress");
            nameList.add("userid");
            valueList.add(userid + "");
            nameList.add("pagesize");
            valueList.add("1000");
            nameList.add("back");
            valueList.add("json");

            // 获取服务器的数据
            return HttpUtil.getDataByMethodNameParams("http://www.shop-host.example/api/app.php", nameList, valueList);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismisses the shared progress dialog first, so every branch below leaves it closed.
            StringUtil.cancelProgressDialog(AddressManage.this, dialog);
            System.out.println("收货地址信息为：" + result);
            // TextUtils.isEmpty is true for both null and "", so a failed request is shown as a
            // timeout.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(AddressManage.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    // JsonTools may post handler messages while parsing; its returned status
                    // string picks the branch.
                    String number = JsonTools.getResult(result, handler);
                    if (number.equals("succeed")) {// 有查询的信息
                        // Gets the shared infos list and the handler; the list reaches the screen
                        // through the handler's 102 case, which attaches the adapter.
                        JsonTools.getAddressList(JsonTools.getData(result, handler), handler, infos);
                        if (infos.size() == 0) {
                            isNull = true;
                        }
                    } else {// 暂无查询信息
                        // When the server gives no success status, these static default-address
                        // fields are cleared so they no longer hold an earlier default.
                        Const.vAddress = null;
                        Const.vContact = null;
                        Const.vTel = null;
                        Const.vLongitude = null;
                        Const.vLatitude = null;
                        Const.vAreId = null;
                        if (infos.size() == 0) {
                            isNull = true;
                        }
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // All three tasks show and dismiss the same WaitProgressDialog instance.
            StringUtil.showProgressDialog(AddressManage.this, dialog);
        }

    }

    //修改默认地址的异步任务
    class DefaultAsyncTask extends AsyncTask<String, String, String> {//设置默认地址

        @Override
        protected String doInBackground(String... arg0) {
            // 参数
            ArrayList<String> nameList = new ArrayList<String>();
            ArrayList<String> valueList = new ArrayList<String>();
            nameList.add("action");
            valueList.add("updateaddress");
            nameList.add("userid");
            valueList.add(userid + "");
            nameList.add("itemid");
            valueList.add(itemId + "");
            // moren=1 asks the server to make the address with id itemId the default.
            nameList.add("moren");
            valueList.add("1");
            nameList.add("back");
            valueList.add("json");
            // 获取服务器的数据
            return HttpUtil.getDataByMethodNameParams("http://www.shop-host.example/api/app.php", nameList, valueList);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(AddressManage.this, dialog);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(AddressManage.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String number = JsonTools.getResult(result, handler);
                    if (number.equals("succeed")) {// 设置成功
                        // Redraws the list so the checked states set in the checkbox handler
                        // appear.
                        adapter.notifyDataSetChanged();
                    } else {// 显示服务器返回的信息
                        // On failure, number holds the server's own status text, which is shown as
                        // the toast.
                        ToastUtil.showMsg(AddressManage.this, number);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(AddressManage.this, dialog);
        }

    }

    private void getListData() {// 异步加载数据
        // Without a network connection, no request starts and the list stays as it is.
        if (NetStates.isNetworkConnected(this)) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(AddressManage.this, "网络连接不可用");
        }
    }

    private void getDefaultData() {// 异步加载数据
        if (NetStates.isNetworkConnected(this)) {
            new DefaultAsyncTask().execute();
        } else {
            ToastUtil.showMsg(AddressManage.this, "网络连接不可用");
        }
    }

    private void getDelData(AddressInfo info) {// 异步加载删除收货地址信息
        if (NetStates.isNetworkConnected(this)) {
            new DelAsyncTask(info).execute();
        } else {
            ToastUtil.showMsg(AddressManage.this, "网络连接不可用");
        }

    }

    class DelAsyncTask extends AsyncTask<String, String, String> {//删除收货地址信息

        /**
         * The address captured at construction; its addrId is sent as the ids parameter.
         */
        private AddressInfo info;

        public DelAsyncTask(AddressInfo info) {
            this.info = info;
        }

        @Override
        protected String doInBackground(String... arg0) {
            // 参数
            ArrayList<String> nameList = new ArrayList<String>();
            ArrayList<String> valueList = new ArrayList<String>();
            nameList.add("action");
            valueList.add("deladdress");
            nameList.add("userid");
            valueList.add(userid + "");
            nameList.add("ids");
            valueList.add(info.getAddrId() + "");
            nameList.add("back");
            valueList.add("json");
            // 获取服务器的数据
            return HttpUtil.getDataByMethodNameParams("http://www.shop-host.example/api/app.php", nameList, valueList);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(AddressManage.this, dialog);
            System.out.println("删除收货地址信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(AddressManage.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String number = JsonTools.getResult(result, handler);
                    if (number.equals("succeed")) {// 删除成功
                        ToastUtil.showMsg(AddressManage.this, "删除成功");
                        // Starts a new asynchronous load; the size check below sees infos as it is
                        // now, after onClick already removed the row.
                        getListData();
                        if (infos.size() == 0) {
                            isNull = true;
                        }
                    } else {// 显示服务器返回的信息
                        ToastUtil.showMsg(AddressManage.this, number);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(AddressManage.this, dialog);
        }

    }

    /**
     * Handles the return and new-address buttons. Request code 101 is matched in onActivityResult.
     */
    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                this.finish();
                break;
            case R.id.newadd:
                intent = new Intent(AddressManage.this, AddressAdd.class);
                intent.putExtra("isNull", isNull);
                startActivityForResult(intent, 101);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 (add) reloads whatever the result code is, while 102 (edit) reloads only on
        // RESULT_OK. Both empty the shared list and refresh the view before the new request.
        switch (requestCode) {
            case 101:
                if (infos != null) {
                    infos.clear();
                }
                adapter.notifyDataSetChanged();
                getListData();
                break;
            case 102:
                if (resultCode == RESULT_OK) {
                    if (infos != null) {
                        infos.clear();
                    }
                    adapter.notifyDataSetChanged();
                    getListData();
                }
                break;
        }
    }


    /**
     * Created on the main thread with the default constructor, so messages are handled on the UI
     * thread. Code 102 means the data is ready, and 103 to 105 show error toasts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // Reveals tv_deletetest and reattaches the adapter, so the list redraws from
                    // the current infos.
                    tv_deletetest.setVisibility(View.VISIBLE);
                    // 刷新加载
                    if (infos != null) {
                        listviewDelete.setAdapter(adapter);
                        // Copies the first entry whose listorder is "1" and stops there. For
                        // listorders "0", "1", "1", the entry at index 1 is used. If no entry
                        // matches, the Const v* fields keep their previous values.
                        for (int i = 0; i < infos.size(); i++) {
                            // 设置服务器默认的地址
                            if (infos.get(i).getListorder().equals("1")) {
                                Const.vAddress = infos.get(i).getAddress();
                                Const.vContact = infos.get(i).getName();
                                Const.vTel = infos.get(i).getTel();
                                Const.vLongitude = infos.get(i).getLongitude();
                                Const.vLatitude = infos.get(i).getLatitude();
                                // vAreId takes getArea(), not getAreaId().
                                Const.vAreId = infos.get(i).getArea();
                                break;
                            }
                        }
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(AddressManage.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(AddressManage.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(AddressManage.this, "获取数据异常");
                    break;
            }
        }
    };

    /**
     * Keeps one Toast and reuses it, so quick repeated calls replace the text instead of queueing
     * new toasts.
     */
    public void showInfo(String info) {
        if (mToast == null) {
            mToast = Toast.makeText(this, info, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(info);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    @Override
    public void onCancel(DialogInterface arg0) {

    }

    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {
            case 0:

                if (infos.size() != 0) {
                    infos.remove(delID);
                    getDelData(info);
                // 从列表中删除该条目
                listviewDelete.deleteItem();
                adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSingleTapUp() {

    }

    @Override
    public boolean isCandelete(int id) {
        return true;
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDelete(int ID, AddressInfo info) {
        delID = ID;
        this.info = info;
        ActionSheet.showSheet(this, this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every return to the foreground so changed selections and checked states show.
        adapter.notifyDataSetChanged();
    }

    /**
     * Inner class, so its click handlers can read the outer infos, set itemId and call
     * getDefaultData directly.
     */
    class DeleteAdapter extends BaseAdapter {

        private Context mContext;
        /**
         * The same instance as infos unless refreshData swaps it. getView reads this list, while
         * the checkbox handler writes to the outer infos.
         */
        private ArrayList<AddressInfo> addrInfos;
        private int userId;
        private OnDeleteListioner mOnDeleteListioner;
        private LayoutInflater mInflater;
        private boolean isShow;


        private boolean delete = false;

        public void setDelete(boolean delete) {
            this.delete = delete;
        }

        public boolean isDelete() {
            return delete;
        }

        boolean isEd;
        private ProgressDialog dialog;

        boolean isFirst;

        public DeleteAdapter(Context mContext, ArrayList<AddressInfo> addrInfos, int userId, boolean isShow, boolean isEd) {
            this.mContext = mContext;
            mInflater = LayoutInflater.from(mContext);
            this.addrInfos = addrInfos;
            this.userId = userId;
            this.isShow = isShow;
            this.isEd = isEd;
            // Its own dialog, separate from the activity's.
            dialog = new WaitProgressDialog(mContext);
        }

        /**
         * Swaps in a new list and flags, then redraws.
         */
        public void refreshData(ArrayList<AddressInfo> list, boolean delete, boolean isAdd) {
            this.addrInfos = list;
            this.isEd = delete;
            this.isFirst = isAdd;
            notifyDataSetChanged();
        }

        public void setOnDeleteListioner(OnDeleteListioner mOnDeleteListioner) {
            this.mOnDeleteListioner = mOnDeleteListioner;
        }

        @Override
        public int getCount() {
            return addrInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return addrInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the id.
            return position;
        }

        /**
         * Becomes true after the first checkbox tap and stays true for this adapter. From then on,
         * a server moren of "1" no longer forces a row to checked.
         */
        boolean isChange = false;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches child views only for new rows; recycled rows reuse the holder
            // stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_delete, null);
                holder.btnDelete = (LinearLayout) convertView.findViewById(R.id.btnDelete);
                holder.tv_address = (TextView) convertView.findViewById(R.id.address);
                holder.tv_name = (TextView) convertView.findViewById(R.id.name);
                holder.tv_tel = (TextView) convertView.findViewById(R.id.tel);
                holder.tvEdit = (TextView) convertView.findViewById(R.id.tv_edit);
                holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
                holder.cbChooseIcon = (CheckBox) convertView.findViewById(R.id.cb_choose_icon);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final AddressInfo info = addrInfos.get(position);
            // Marks the server's default as checked only until the user has chosen a row, and
            // never unchecks a row here.
            if (info.getMoren().equals("1") && !isChange) {
                info.setChecked(true);
            }
            holder.tv_name.setText(info.getName());
            holder.tv_tel.setText(info.getTel());
            holder.tv_address.setText(info.getAddress());


            // A new listener per bind captures this position's final info, so a recycled view
            // edits the right address.
            holder.tvEdit.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AddressManage.this, AddressEdit.class);
                    intent.putExtra("itemid", info.getAddrId());
                    intent.putExtra("address1", info.getAddress1());
                    intent.putExtra("address2", info.getAddress2());
                    intent.putExtra("name", info.getName());
                    intent.putExtra("tel", info.getTel());
                    intent.putExtra("postcode", info.getPostcode());
                    intent.putExtra("listorder", info.getListorder());
                    // Request code 102, which onActivityResult reloads on RESULT_OK.
                    startActivityForResult(intent, 102);
                }
            });

            // One listener for both delete views, which passes the position and address to the
            // activity's onDelete.
            OnClickListener mOnClickListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnDeleteListioner != null) {
                        mOnDeleteListioner.onDelete(position, info);
                    }
                }
            };
            holder.cbChooseIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Acts like a radio group. For example, tapping row 2 of three unchecks rows 0
                    // and 1, checks row 2 and sets itemId to its addrId before the default
                    // request.
                    for (AddressInfo addressInfo : infos) {
                        addressInfo.setChecked(false);
                    }
                    isChange = true;
                    infos.get(position).setChecked(true);
                    itemId = infos.get(position).getAddrId();
                    getDefaultData();

                }
            });
            holder.tvDelete.setOnClickListener(mOnClickListener);
            holder.btnDelete.setOnClickListener(mOnClickListener);

            // Sets both states on purpose, because a recycled CheckBox keeps whatever state its
            // previous row left.
            if (info.isChecked()) {
                holder.cbChooseIcon.setChecked(true);
            } else {
                holder.cbChooseIcon.setChecked(false);
            }


            return convertView;
        }

        // 缓存条目中的控件
        class ViewHolder {
            LinearLayout btnDelete;
            CheckBox cbChooseIcon;
            TextView tv_name, tv_address, tv_tel;
            TextView tvEdit, tvDelete;
            TextView itemData;

        }

    }

}
