/*
 * Lets the user search for other users by keyword and open a chosen result's profile to add them
 * as a friend. A search starts from the keyboard's search action. The activity empties the shown
 * list, checks the network, and runs GetSearchListDataTask, which posts the keyword with fixed
 * paging to the server in the background. Back on the UI thread the reply is checked and handed to
 * JsonTools together with the handler and the infos list; handler message 102 copies infos into
 * infos_All, the list that both the adapter and the item-click listener index. Tapping a row that
 * is not the current user opens InfomationDataActivity with that row's name, id and an AddFriend
 * type.
 */
package com.belritia.developer.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.app.BasePublish;
import com.belritia.app.Code;
import com.belritia.app.InfomationDataActivity;
import com.belritia.app.R;
import com.belritia.developer.util.LoadingDialog;
import com.belritia.developer.view.sortlistview.ClearEditText;
import com.belritia.entity.MsgInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * Describe:添加朋友界面
 */
public class TianJiaPYActivity extends BasePublish implements View.OnClickListener {

    /**
     * Progress dialog shown in the search task's onPreExecute and cancelled at the start of its
     * onPostExecute.
     */
    private WaitProgressDialog dialog;
    Intent intent;
    //查询到的用户显示布局
    LinearLayout searchedUserLayout;
    TextView nameText;
    Button mAdd;
    Button mBack;
    ClearEditText editText;
    InputMethodManager inputMethodManager;
    ImageView avatar;
    String userName;
    /**
     * Staging list handed to JsonTools for parsing; its contents reach the screen only when the
     * handler copies them into infos_All on message 102.
     */
    private ArrayList<MsgInfo> infos = null;
    /**
     * Backing list shared by reference with the adapter; list positions index straight into it, so
     * it must stay in step with what the adapter shows.
     */
    private ArrayList<MsgInfo> infos_All = null;
    private ListView lvFrends;
    private ListViewAdapter adapter;
    /**
     * The signed-in user's id, compared with each tapped row's nameid so the user cannot add
     * themselves.
     */
    private int userId;
    /**
     * Sent with every search request; neither page nor pageSize is reassigned in this class, so
     * each search asks for page 1 with 10 rows.
     */
    private int page = 1;
    private int pageSize = 10;
    private TextView tvShowAccount;
    private RelativeLayout relPhoneRecord;
    private LoadingDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        setContentView(R.layout.activity_tianjiapy);
        //设置titlebar的背景颜色
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));

        editText = (ClearEditText) this.findViewById(R.id.edit_note);
        searchedUserLayout = (LinearLayout) this.findViewById(R.id.ll_user);
        nameText = (TextView) this.findViewById(R.id.name);
        mAdd = (Button) this.findViewById(R.id.indicator);
        mBack = (Button) this.findViewById(R.id.bt_friends_back);
        avatar = (ImageView) this.findViewById(R.id.avatar);
        lvFrends = (ListView) findViewById(R.id.lv_frends);
        tvShowAccount = (TextView) findViewById(R.id.tv_show_account);
        // Shows the account name stored under "name" in the "config" preferences, or nothing after
        // the label if it was never saved.
        tvShowAccount.setText("我的要啥账号: " + getSharedPreferences("config", 32768).getString("name", ""));

        dialog = new WaitProgressDialog(this);

        infos = new ArrayList<>();
        infos_All = new ArrayList<>();
        // The adapter receives this same infos_All instance, so clearing or filling infos_All and
        // then calling notifyDataSetChanged is enough to redraw the list.
        adapter = new ListViewAdapter(this, infos_All);
        lvFrends.setAdapter(adapter);

        // 获取用户信息
        userId = StringUtil.getUserInfo(this).getUserId();

        relPhoneRecord = (RelativeLayout) this.findViewById(R.id.rel_phone_record);
        // The phone-record row opens the Code activity.
        relPhoneRecord.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TianJiaPYActivity.this, Code.class);
                startActivity(intent);
            }
        });

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        //软键盘搜索事件监听
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; any other editor action skips straight to the
                // return.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard before the request starts so the results list is not
                    // covered.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    userName = editText.getText().toString();
                    // getText().toString() does not return null, so the real test is for empty
                    // text: "" shows the toast and sends no request, while a single space passes
                    // and is searched.
                    if (userName != null && !"".equals(userName)) {
                        // Clears the previous results first so rows from an earlier keyword do not
                        // stay visible while the new request runs.
                        if (infos_All.size() != 0) {
                            infos_All.clear();
                            adapter.notifyDataSetChanged();
                        }
                        getSearchListData(userName);
                    } else {
                        Toast.makeText(TianJiaPYActivity.this, "输入不能为空！", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        //搜索数据变化事件监听
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the field is cleared, hides the single-user layout and shows the
                // phone-record row again; the other two callbacks only hide the layout.
                userName = editText.getText().toString();
                if (userName.equals("")) {
                    searchedUserLayout.setVisibility(View.GONE);
                    relPhoneRecord.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                userName = editText.getText().toString();
                if (userName.equals("")) {
                    searchedUserLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                userName = editText.getText().toString();
                if (userName.equals("")) {
                    searchedUserLayout.setVisibility(View.GONE);
                }
            }
        });


        lvFrends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps directly into infos_All because that is the list the adapter
                // displays.
                MsgInfo info = infos_All.get(position);
                int nameId = info.getNameid();
                if (userId == nameId) {
                    ToastUtil.showMsg(TianJiaPYActivity.this, "不能添加自己");
                } else {
                    intent = new Intent(TianJiaPYActivity.this,
                            InfomationDataActivity.class);
                    intent.putExtra("UserName", info.getUser());
                    // The id is sent as a String extra, although nameid is read as an int.
                    intent.putExtra("userId", String.valueOf(info.getNameid()));
                    intent.putExtra("type", "AddFriend");
                    startActivity(intent);
                }
            }

        });
    }

    /**
     * Routes taps by view id: back closes the screen, the add button opens the confirmation
     * dialog, and the user layout opens the profile.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_friends_back:
                finish();
                break;
            case R.id.indicator:
                add_friend();
                break;
            // Passes only the name shown in nameText, without the userId and type extras that a
            // list-row tap sends.
            case R.id.ll_user:
                intent = new Intent(TianJiaPYActivity.this,
                        InfomationDataActivity.class);
                intent.putExtra("UserName", nameText.getText().toString());
                startActivity(intent);
                break;
        }
    }

    /**
     * Holds the child views of one list row so getView looks them up only once per inflated row.
     */
    class ViewHodler {
        ImageView ivHeader;
        TextView tvName;
        TextView tvType;
        CheckBox checkBox;
    }

    /**
     * Shows an avatar, name and group label for each MsgInfo; it reads the list it was given
     * directly, so any change to that list needs notifyDataSetChanged.
     */
    class ListViewAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context context;
        private ArrayList<MsgInfo> infos;

        public ListViewAdapter(Context context, ArrayList<MsgInfo> infos) {
            this.context = context;
            this.infos = infos;
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Replaces the backing list reference; the handler passes the same infos_All instance, so
         * the reference stays the same.
         */
        public void setData(ArrayList<MsgInfo> infos) {
            this.infos = infos;
        }


        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public Object getItem(int position) {
            return infos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids do not stay attached to a user when the list
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler vh;
            // Inflates and caches views only when there is no recycled row; a recycled row reuses
            // the holder stored in its tag.
            if (convertView == null) {
                vh = new ViewHodler();
                convertView = mInflater.inflate(R.layout.add_friends_listview_item, null);
                vh.ivHeader = (ImageView) convertView.findViewById(R.id.iv_header);
                vh.tvName = (TextView) convertView.findViewById(cn.smssdk.gui.R.id.tv_name);
                vh.tvType = (TextView) convertView.findViewById(R.id.tv_type);
                vh.checkBox = (CheckBox) convertView.findViewById(com.sj.emoji.R.id.checkbox);
                convertView.setTag(vh);
            } else {
                vh = (ViewHodler) convertView.getTag();
            }

            MsgInfo info = infos.get(position);
            // The row layout's checkbox is hidden on every bind, including recycled rows.
            vh.checkBox.setVisibility(View.GONE);
            // A row with a thumb loads it through HttpUtil with the default head as fallback; a
            // row without one sets the default directly, which also replaces an image left over
            // from a recycled row.
            if (!TextUtils.isEmpty(info.getThumb())) {
                HttpUtil.setImageViewPicture(context,info.getThumb(),vh.ivHeader,R.drawable.im_head_default_1);
            } else {
                vh.ivHeader.setImageResource(R.drawable.im_head_default_1);
            }

            vh.tvName.setText(info.getUsername());
            vh.tvType.setText(info.getGroup());
            return convertView;
        }
    }

    /**
     * 获取查询后的列表数据
     */
    private void getSearchListData(String sKey) {
        // Without a network connection no task is created and only the toast is shown.
        boolean flagNet = NetStates.isNetworkConnected(this);
        if (flagNet) {
            new GetSearchListDataTask().execute(sKey);//如果网络可用，发送网络请求，否则提示网络不可用
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    class GetSearchListDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog appears before the background work starts; onPostExecute cancels it
            // first, on every result path.
            StringUtil.showProgressDialog(TianJiaPYActivity.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            String closeUrl = "http://app-server.example/api/app.php";
            // names and values are parallel lists: the i-th name pairs with the i-th value, so a
            // new parameter must be added to both in the same order.
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            names.add("action");
            values.add("searchbf");
            names.add("word");
            values.add(params[0]);
            names.add("type");
            values.add("rc");
            names.add("page");
            values.add(String.valueOf(page));
            names.add("pagesize");
            values.add(String.valueOf(pageSize));
            names.add("back");
            values.add("json");
            // The returned string is passed to onPostExecute on the UI thread.
            return HttpUtil.getDataByMethodNameParams(closeUrl, names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(TianJiaPYActivity.this, dialog);
            System.out.println("获取到查找商友(searchbf)的信息为：" + data);
            // A null or empty reply is reported as a connection timeout.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(TianJiaPYActivity.this, "连接超时");
            } else {
                // The literal reply "error" is routed through the handler as 105, which shows the
                // data-error toast.
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    //解析出状态msg
                    String msg = JsonTools.getResult(data, handler);
                    if (msg.equals("succeed")) {
                        String dataList = JsonTools.getData(data, handler);
                        //先对data进行解析
                        JsonTools.getMsgFridensList(dataList, handler, infos);
                    } else {
                        ToastUtil.showMsg(TianJiaPYActivity.this, msg);
                    }
                }
            }
        }
    }

    /**
     * A Handler built without a Looper binds to the creating thread, here the main thread, so
     * handleMessage runs on the UI thread and may update views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // An empty infos leaves the list unchanged. For example, after a new search
                    // clears infos_All, three parsed rows in infos make infos_All hold three rows,
                    // and the adapter redraws three rows.
                    if (infos.size() != 0) {
                        //数据请求成功,绑定adapter
                        infos_All.addAll(infos);
                        adapter.setData(infos_All);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(TianJiaPYActivity.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(TianJiaPYActivity.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(TianJiaPYActivity.this, "获取数据异常");
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Shows a confirmation dialog; the positive button only dismisses it, and the negative button
     * has a null listener, so it also just closes the dialog.
     */
    public void add_friend() {//添加好友确认框
        final String addTitle = "确认要添加其为好友?";
        new AlertDialog.Builder(TianJiaPYActivity.this)
        .setMessage(addTitle)
        .setPositiveButton("确定",
        new DialogInterface.OnClickListener() {
            @Override
            public void onClick(
                    DialogInterface dialog,
                    int which) {
                dialog.dismiss();
            }
        })
        .setNegativeButton("取消", null).create().show();
    }
}
