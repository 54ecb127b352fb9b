/*
 * Screen for creating or editing a service template: a title, a top price and a list of per-area
 * exception rows, each with an area and a charge. When the "flag" extra is true, it loads an
 * existing FreightTemplateInfo from the intent. Its exceptions are shown read-only in lvShow, and
 * their area names are recorded in chooseAreaIdMaps. New rows are appended to addLists and edited
 * in lvExcept, where each row's area is picked from a bottom wheel dialog that uses
 * chooseAreaIdMaps to refuse duplicate areas. Saving serializes the rows into one "|"-separated
 * string, posts everything from an AsyncTask, and on success finishes with result code 1.
 */
package com.belritia.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetec.select.CityList;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.entity.ExceptFreightTemplateInfo;
import com.belritia.entity.FreightTemplateInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The save click fills strTitle, strPriceTop and strExcept on the UI thread.
 * AddFreightTimplateTask reads those fields in the background, so they must be set before the task
 * is executed.
 */
public class AddServiceTemplate extends BasePublish {
    private EditText etFreightTemplateTitle,etPriceTop;

    private Button btnSave,btnAdd;
    private ListView lvShow,lvExcept;
    private Bundle bundle;
    /**
     * True in edit mode. It decides whether existing exceptions are serialized and whether the
     * request carries the template id.
     */
    private boolean flag;
    /**
     * The template being edited. It is only set in edit mode, and its id is read by the background
     * task whenever flag is true.
     */
    private FreightTemplateInfo info = null;
    /**
     * Exceptions of the edited template. In edit mode this is replaced by info.getExceptLists(),
     * so it can become null; every reader checks for null first.
     */
    private ArrayList<ExceptFreightTemplateInfo> exceptInfoLists = null;

    private WaitProgressDialog dialog;
    private int userid;
    /**
     * Maps an area name to the area id that is written into each serialized exception record.
     */
    private HashMap<String, String> areaIdMaps = null;
    private AddFreightTemplateAdapter adapter;
    /**
     * New exception rows. The same list object is handed to exceptAdapter, so adds and removes
     * here show up after notifyDataSetChanged.
     */
    private ArrayList<ExceptFreightTemplateInfo> addLists = null;
    private ExceptListViewAdapter exceptAdapter;

    private String strTitle,strPriceTop,strExcept="";
    private Intent intent;
    /**
     * Cleared by appendExceptInfoString when a row lacks an area name or charge. It is reset to
     * true at the start of every save click.
     */
    private boolean exceptRowsFilled=true;//增加和修改服务模版 为null的情况；
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_service_template_layout);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    private void init(){
        etFreightTemplateTitle = (EditText)findViewById(R.id.et_freight_template_title);
        etPriceTop = (EditText)findViewById(R.id.et_price_top);

        btnSave = (Button)findViewById(R.id.btn_save_template);
        btnAdd = (Button)findViewById(R.id.btn_add_except_area);

        lvShow = (ListView)findViewById(R.id.lv_show);
        lvExcept = (ListView)findViewById(R.id.lv_except);
        lvExcept.setVisibility(View.GONE);

        userid = StringUtil.getUserInfo(this).getUserId();
        dialog = new WaitProgressDialog(this);
        addLists = new ArrayList<ExceptFreightTemplateInfo>();
        exceptInfoLists = new ArrayList<ExceptFreightTemplateInfo>();
        // Built before the edit-mode branch so it can be seeded with the existing area names
        // below.
        chooseAreaIdMaps = new HashMap<String ,String>();
        if(areaIdMaps == null){
            CityList list = new CityList();
            areaIdMaps = list.getAreaIdMaps();
        }

        intent = getIntent();
        // Defaults to false, which means add mode, when the extra is absent.
        flag = intent.getBooleanExtra("flag",false);
        if(flag){
            bundle = intent.getBundleExtra("FreigthTemplateInfo");
            info = (FreightTemplateInfo) bundle.getSerializable("info");
            if(info!=null){
                etFreightTemplateTitle.setText(info.getName());
                etPriceTop.setText(info.getCharge());
                exceptInfoLists = info.getExceptLists();
                // lvShow only gets an adapter when there are existing exceptions; otherwise it
                // stays empty.
                if (exceptInfoLists != null && exceptInfoLists.size() != 0) {
                    adapter = new AddFreightTemplateAdapter(this);
                    lvShow.setAdapter(adapter);
                    // Registers each existing area so the wheel dialog rejects it as a duplicate.
                    // The local info here shadows the field of the same name.
                    for(int i=0;i<exceptInfoLists.size();i++){
                      ExceptFreightTemplateInfo  info =  exceptInfoLists.get(i);
                        chooseAreaIdMaps.put(info.getAreaname(),areaIdMaps.get(info.getAreaname()));
                    }
                }
            }
        }
        // Built unconditionally so btnAdd can notify it even before any row exists.
        exceptAdapter = new ExceptListViewAdapter(AddServiceTemplate.this,addLists);
        lvExcept.setAdapter(exceptAdapter);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strExcept = "";
                exceptRowsFilled = true;
                // No new rows: only the existing exceptions, in edit mode, are serialized, and
                // isNull then checks just the title and price.
                if (addLists.size() == 0) {
                    StringBuilder strB = new StringBuilder();
                    if (flag && exceptInfoLists != null && exceptInfoLists.size() != 0) {
                        strB = appendExceptInfoString(strB,exceptInfoLists);
                    }
                    String str = strB.toString();
                    // Drops the trailing "|". For example, "A:3:1:5:1:0|B:7:1:6:1:0|" becomes
                    // "A:3:1:5:1:0|B:7:1:6:1:0". An empty builder leaves strExcept as "".
                    if (str.length() != 0) {
                        //去除字符串末尾多余的标点字符
                        strExcept = str.substring(0, str.length() - 1);
                    }
                    isNull();
                } else {
                    strExcept = "";
                    exceptRowsFilled = true;
                    StringBuilder strB = new StringBuilder();
                    strB = appendExceptInfoString(strB,addLists);
                    // In edit mode the existing exceptions are appended after the new ones, so one
                    // string carries both.
                    if (flag && exceptInfoLists != null && exceptInfoLists.size() != 0) {
                        strB = appendExceptInfoString(strB,exceptInfoLists);
                    }
                    strTitle = etFreightTemplateTitle.getText().toString().trim();
                    strPriceTop = etPriceTop.getText().toString().trim();
                    if (!strTitle.equals("") && !strPriceTop.equals("")) {
                        String str = strB.toString();
                        if (str.length() != 0) {
                            strExcept = str.substring(0, str.length() - 1);
                        }
                        // False if any row in either list was skipped for a missing area or
                        // charge. In that case nothing is sent and a toast asks for complete
                        // information.
                        if (exceptRowsFilled) {
                            sendDataToServer();
                        } else {
                            ToastUtil.showMsg(AddServiceTemplate.this, "请填写完整信息");
                        }
                    } else {
                        ToastUtil.showMsg(AddServiceTemplate.this, "请填写完整信息");
                    }
                }
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new row starts blank, so a save is refused until its area and charge are
                // filled in.
                addLists.add(new ExceptFreightTemplateInfo());
                lvExcept.setVisibility(View.VISIBLE);
                exceptAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Handles only btn_return, which closes the screen; any other view id is ignored.
     */
    public void onAction(View view){
        switch (view.getId()){
            case R.id.btn_return://返回
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Appends one "area:areaId:metrics:charge:addmetrics:addcharge|" record per filled row, e.g.
     * "X:12:1:8:1:0|". The trailing "|" is cut off by the caller. Rows without an area name or
     * charge are skipped and clear exceptRowsFilled, so the caller can reject the save.
     */
    private StringBuilder appendExceptInfoString(StringBuilder strB,ArrayList<ExceptFreightTemplateInfo> addLists) {
        // Incomplete rows are skipped without writing anything, so they leave no empty record in
        // the string.
        for (ExceptFreightTemplateInfo info : addLists) {
            if (isEmpty(info)) {
                exceptRowsFilled = false;
            }else {//这里有个规律，当修改和新增地区服务都是一样的字段进行拼接；
                strB.append(info.getAreaname());
                strB.append(":" + areaIdMaps.get(info.getAreaname()));
                strB.append(":" + info.getExceptMetrics());
                strB.append(":" + info.getExceptCharge());
                // A blank add-metrics value is written as 1 and a blank add-charge as 0, so those
                // two fields always hold a value.
                if (info.getExceptAddmetrics() == null || info.getExceptAddmetrics().length() == 0) {
                    strB.append(":" + 1);
                } else {
                    strB.append(":" + info.getExceptAddmetrics());
                }
                if (info.getExceptAddcharge() == null || info.getExceptAddcharge().length() == 0) {
                    strB.append(":" + 0);
                } else {
                    strB.append(":" + info.getExceptAddcharge());
                }
                strB.append("|");
            }
        }
        return strB;
    }

    /**
     * True when the area name or the charge is null or empty. Metrics and the add fields are not
     * checked here.
     */
    private boolean isEmpty(ExceptFreightTemplateInfo info){
        return info.getAreaname() == null || info.getAreaname().length() == 0 ||
                info.getExceptCharge() == null || info.getExceptCharge().length() == 0;
    }

    /**
     * Runs only in the no-new-rows branch of the save click, where the title and top price are the
     * only required input.
     */
    private void isNull() {
        strTitle = etFreightTemplateTitle.getText().toString().trim();
        strPriceTop = etPriceTop.getText().toString().trim();
        if (!strTitle.equals("") && !strPriceTop.equals("")) {
            sendDataToServer();
        } else {
            ToastUtil.showMsg(this, "请填写完整信息");
        }
    }

    /**
     * Sleeps 100 ms on a worker thread, then posts an empty runnable through a Handler created on
     * the calling thread.
     */
    private void sendScroll() {
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    public void run() {

                    }
                });
            }
        }).start();
    }

    /**
     * 服务器连接
     */
    private void sendDataToServer() {
        // The task is only started when a connection is reported; otherwise a toast reports that
        // the network is unavailable.
        if (NetStates.isNetworkConnected(this)) {
            new AddFreightTimplateTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Turns message codes into toasts. Code 105 is sent by onPostExecute on an "error" reply, and
     * the handler is also passed to JsonTools.getResult.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    ToastUtil.showMsg(AddServiceTemplate.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(AddServiceTemplate.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(AddServiceTemplate.this, "获取数据异常");
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 选择例外地区
     */
    private HashMap<String,String> chooseAreaIdMaps = null;
    /**
     * Wheel entries, loaded once from CityList on the first dialog open and reused afterwards.
     */
    private String[] arrayExceptAreas;
    private Dialog dlg;
    private View mContent;
    private WheelView mExceptArea;
    private Button Cancel, Confirm;

    /**
     * Each call builds a fresh bottom dialog whose Confirm writes the chosen area into the given
     * row's TextView. The row's TextWatcher then copies that text into the row object.
     */
    private void chooseExceptAreaWheel(final TextView tv) {
        if (arrayExceptAreas == null) {
            CityList cityList = new CityList();
            arrayExceptAreas = cityList.getEaceptArea();
        }
        dlg = new Dialog(AddServiceTemplate.this, R.style.ActionSheet);
        mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
        mExceptArea = (WheelView)mContent.findViewById(R.id.id_province);
        Cancel = (Button)mContent.findViewById(R.id.cancel);
        Confirm = (Button)mContent.findViewById(R.id.confirm);

        mExceptArea.setViewAdapter(new ArrayWheelAdapter<String>(this, arrayExceptAreas));
        // Starts the wheel on the third entry, index 2, and shows five entries at a time.
        mExceptArea.setCurrentItem(2);
        mExceptArea.setVisibleItems(5);
        updateExceptArea();
        // The large minimum width makes the content stretch across the dialog window, which is
        // anchored to the bottom by the gravity below.
        mContent.setMinimumWidth(10000);
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(mContent);
        dlg.show();

        Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dlg != null) {
                    dlg.dismiss();
                }
            }
        });
        Confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pCurrent1 = mExceptArea.getCurrentItem();
                // An area already used by any row is refused with a "record already exists" toast,
                // and the dialog stays open.
                if (chooseAreaIdMaps.containsKey(arrayExceptAreas[pCurrent1])) {
                    ToastUtil.showMsg(AddServiceTemplate.this, "记录己存在");
                } else {
                    // The row's previous area is released before the new one is registered. For
                    // example, changing a row from A to B removes A from the map and adds B, so A
                    // can be chosen again.
                    chooseAreaIdMaps.remove(tv.getText().toString());
                    tv.setText(arrayExceptAreas[pCurrent1]);
                    chooseAreaIdMaps.put(arrayExceptAreas[pCurrent1],
                            areaIdMaps.get(arrayExceptAreas[pCurrent1]));
                    dlg.dismiss();
                }
            }

        });
    }

    /**
     * Re-creates the wheel adapter while keeping the selected index.
     */
    private void updateExceptArea() {
        int pCurrent = mExceptArea.getCurrentItem();
        mExceptArea.setViewAdapter(new ArrayWheelAdapter<String>(this, arrayExceptAreas));
        mExceptArea.setCurrentItem(pCurrent);
    }

    /**
     * Refreshes the wheel only when the change came from the area wheel.
     */
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mExceptArea) {
            updateExceptArea();
        }
    }

    /**
     * Editable rows backed by addLists. TextWatchers copy every edit straight into the row's
     * ExceptFreightTemplateInfo, which is what the save step later reads.
     */
    class ExceptListViewAdapter extends BaseAdapter {
        private Context context = null;
        private ArrayList<ExceptFreightTemplateInfo> addLists = null;
        private LayoutInflater inflater = null;

        public ExceptListViewAdapter(Context context,ArrayList<ExceptFreightTemplateInfo> addLists){
            this.context = context;
            this.addLists = addLists;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            return addLists.size();
        }

        @Override
        public Object getItem(int position) {
            return addLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call instead of reusing convertView. Watchers are
            // added each time, so a reused view would pile up watchers bound to other rows.
            View view = inflater.inflate(R.layout.service_template_item,null);
            final TextView tvTitle = (TextView)view.findViewById(R.id.tv_freight_template_title);
            final EditText etPriceTop = (EditText)view.findViewById(R.id.et_price_top);
            RelativeLayout relDeleteIcon = (RelativeLayout)view.findViewById(R.id.rel_delete_icon);
            RelativeLayout relEditIcon = (RelativeLayout)view.findViewById(R.id.rel_edit);
            // New rows have no edit icon; the area is changed by tapping the title.
            relEditIcon.setVisibility(View.GONE);
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseExceptAreaWheel(tvTitle);
                }
            });
            //删除操作
            relDeleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Frees the row's area in chooseAreaIdMaps so it can be picked again, then
                    // removes the row by its position. The list is hidden once it becomes empty.
                    String areaname = tvTitle.getText().toString();
                    chooseAreaIdMaps.remove(areaname);
                    addLists.remove(position);
                    if (addLists.size() == 0) {
                        lvExcept.setVisibility(View.GONE);
                    }
                    exceptAdapter.notifyDataSetChanged();
                }
            });
            final ExceptFreightTemplateInfo exceptInfo = addLists.get(position);
            exceptInfo.setPosition(position);
            // Restores saved values after re-inflation. This runs before the watchers are
            // attached, so restoring the text does not write back into the row.
            if (exceptInfo.getAreaname() != null && exceptInfo.getAreaname().length() != 0) {
                tvTitle.setText(exceptInfo.getAreaname());
            }
            if (exceptInfo.getExceptCharge() != null && exceptInfo.getExceptCharge().length() != 0) {
                etPriceTop.setText(exceptInfo.getExceptCharge());
            }
            //为输入框设置监听事件
            tvTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // This is how a wheel choice made through setText reaches the row object.
                    exceptInfo.setAreaname(s.toString());
                }
            });

            etPriceTop.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The typed charge becomes the row's exceptCharge, which isEmpty requires to
                    // be non-empty.
                    exceptInfo.setExceptCharge(s.toString());
                }
            });
            return view;
        }
    }
    /**
     * Read-only rows for the existing exceptions. It reads the activity's exceptInfoLists directly
     * and reuses row views through ViewHolder.
     */
    class AddFreightTemplateAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private ExceptFreightTemplateInfo exceptInfo = null;
        public AddFreightTemplateAdapter(Context context){
            this.context = context;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return exceptInfoLists.size();
        }

        @Override
        public Object getItem(int position) {
            return exceptInfoLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.freight_template_item,
                        null);
                vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_freight_template_title);
                vh.etPriceTop = (EditText)convertView.findViewById(R.id.et_price_top);
                vh.relDeleteIcon = (RelativeLayout) convertView.findViewById(R.id.rel_delete_icon);
                vh.relEditIcon = (RelativeLayout)convertView.findViewById(R.id.rel_edit);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Existing rows cannot be edited, only deleted.
            vh.tvTitle.setEnabled(false);
            vh.etPriceTop.setEnabled(false);
            vh.relEditIcon.setVisibility(View.INVISIBLE);
            vh.tvTitle.setFocusable(false);
            vh.etPriceTop.setFocusable(false);
            // The position is stored on the recycled delete icon, so the click reads the row's
            // current index rather than the one captured when the view was first built.
            vh.relDeleteIcon.setTag(position);
            vh.relDeleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer)v.getTag();
                    ExceptFreightTemplateInfo info =    exceptInfoLists.get(pos);
                    String areaname = info.getAreaname();
                    // Removing the row from the list is what drops it from the exceptions
                    // serialized on the next save in edit mode.
                    chooseAreaIdMaps.remove(areaname);
                    exceptInfoLists.remove(pos);
                    adapter.notifyDataSetChanged();
                }
            });

            exceptInfo = exceptInfoLists.get(position);
            vh.tvTitle.setText(exceptInfo.getAreaname());
            vh.etPriceTop.setText(exceptInfo.getExceptCharge());

            return convertView;
        }
        class ViewHolder {
            TextView tvTitle;
            EditText etPriceTop;
            RelativeLayout relDeleteIcon;
            RelativeLayout relEditIcon;
        }
    }


    /**
     * Shows the wait dialog and sends the form as parallel name and value lists. It then reports
     * the result and, on success, closes the screen.
     */
    class AddFreightTimplateTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            ArrayList<String> name = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            // Edit mode sends the template id along with the edit action; add mode sends only the
            // add action.
            if(flag){//修改模版时
                name.add("action");
                value.add("shipfee_edit");
                name.add("id");
                value.add(info.getId());
            }else{
                name.add("action");
                value.add("shipfee_add");
            }
            name.add("userid");
            value.add(userid + "");

            name.add("name");
            value.add(strTitle);

            // The template's own metrics, add-metrics and add-charge are sent as the fixed values
            // 1, 1 and 0, and type is always 2. Only the charge comes from user input.
            name.add("metrics");
            value.add("1");

            name.add("addmetrics");
            value.add("1");

            name.add("addcharge");
            value.add("0");
            name.add("charge");
            value.add(strPriceTop);
            name.add("except");
            value.add(strExcept);

            name.add("type");
            value.add("2");
            name.add("back");
            value.add("json");
            // Entry i of name pairs with entry i of value, so the two lists must be appended in
            // step.
            return HttpUtil.getDataByMethodNameParams("http://www.api-host.example/api/app.php",name, value);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            System.out.println("发布信息为："+data);
            // Closes the wait dialog before any outcome is handled, including failures.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            // A null or empty reply is reported as a connection timeout and stops processing.
            if(TextUtils.isEmpty(data))
            {
                ToastUtil.showMsg(AddServiceTemplate.this,"连接超时");
                return;
            }

            if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                // Only the result "succeed" counts as success. Any other text returned by
                // JsonTools.getResult is shown to the user as is.
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    if(flag == false) {
                        ToastUtil.showMsg(AddServiceTemplate.this, "添加成功");
                        // Returns result code 1 with the original intent in both add and edit
                        // mode.
                        setResult(1,intent);
                        finish();
                    }else{
                        ToastUtil.showMsg(AddServiceTemplate.this,"修改成功");
                        setResult(1,intent);
                        finish();
                    }
                } else {
                    ToastUtil.showMsg(AddServiceTemplate.this, msg);
                }
            }
        }
    }

}
