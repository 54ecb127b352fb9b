/*
 * Lets a merchant view, add, edit and delete navigation menu entries, each with a name, a link and
 * a sort value, kept on a server. On start it fetches the user's entries into infos, and the list
 * adapter uses that same list, so row edits and removals change infos directly. TextWatchers copy
 * typed text into each row's NavigationInfo, and the save, edit and delete handlers read those
 * objects to build their requests. Each server call runs in its own AsyncTask, which shows the
 * wait dialog before the call, hides it after, and then checks the result status. Rows with an
 * item id are already stored and are updated one at a time from their own edit button; rows
 * without one are new and are only sent as a batch from the save button.
 */
package com.belritia.developer.app;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.BasePublish;
import com.belritia.app.R;
import com.belritia.developer.bean.NavigationInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.NoScrollListView;

import java.util.ArrayList;

/**
 * @描述:商家导航设置Activity
 */
public class MerchantNavigationSettingActivity extends BasePublish {

    /**
     * Backing list for the list view. The adapter holds this same instance, so rows added or
     * removed here are the rows the list shows.
     */
    private ArrayList<NavigationInfo> infos;
    private NoScrollListView mListView;
    private MerchantNavigationAdapter adapter;
    private WaitProgressDialog dialog;
    private int userId;
    private ArrayList<NavigationInfo> add_infos;
    private ArrayList<NavigationInfo> server_infos;
    /**
     * Row index of the pending server delete. It is set before DeleteNavigationDataTask starts and
     * is used on success to drop that row; it stays -1 until the first delete.
     */
    private int mPosition = -1;
    /**
     * Views of the row whose update request is in flight. EditNavigationDataTask uses them to lock
     * the fields and restore the edit icon once the server confirms.
     */
    private TextView mTvEdit;
    private EditText mEtName;
    private EditText mEtLink;
    private EditText mEtSort;

    /**
     * Reacts to codes posted with sendEmptyMessage: 102 redraws the list, and 103 to 105 only show
     * a toast.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // An empty list gets one blank row so the merchant always has a row to fill
                    // in; otherwise the current entries are shown unchanged.
                    if (infos.size() != 0) {
                        adapter.setData(infos);
                        adapter.notifyDataSetChanged();
                    } else if (infos.size() == 0) {
                        infos.add(new NavigationInfo());
                        adapter.setData(infos);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(MerchantNavigationSettingActivity.this, "数据解析错误！");
                    break;
                case 104:
                    ToastUtil.showMsg(MerchantNavigationSettingActivity.this, "暂无查询信息！");
                    break;
                case 105:
                    ToastUtil.showMsg(MerchantNavigationSettingActivity.this, "获取数据异常！");
                    break;
            }
        }
    };

    /**
     * Opens a title-less screen, passes the title background colour to StringUtil.setColor, then
     * builds the list and starts the fetch.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_merchant_navigation_setting);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    /**
     * getNavigationData runs before the adapter is created. This works because the fetch result
     * arrives in onPostExecute on the main thread, after init has returned and the adapter is set.
     */
    private void init() {
        mListView = (NoScrollListView) findViewById(R.id.listview);
        dialog = new WaitProgressDialog(this);
        // The user id is sent with every request this screen makes.
        userId = StringUtil.getUserInfo(MerchantNavigationSettingActivity.this).getUserId();
        infos = new ArrayList<>();
        server_infos = new ArrayList<>();
        add_infos = new ArrayList<>();
        getNavigationData();

        adapter = new MerchantNavigationAdapter(this, infos);
        mListView.setAdapter(adapter);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_return) {
            finish();
        } else if (id == R.id.btn_save) {
            if (infos.size() == 0) {
                ToastUtil.showMsg(this, "请先设置功能菜单");
                return;
            }
            StringBuilder sbMenuName = new StringBuilder();
            StringBuilder sbUrl = new StringBuilder();
            StringBuilder sbCompositor = new StringBuilder();

            // Only rows without an item id are collected, because stored rows are saved separately
            // from their own edit button. If any new row is missing a name, link or sort value,
            // the whole save stops before anything is sent.
            for (NavigationInfo info : infos) {
                if (TextUtils.isEmpty(info.getItemId())) {
                    if (!TextUtils.isEmpty(info.getMenuName()) && !TextUtils.isEmpty(info.getUrl())
                            && !TextUtils.isEmpty(info.getCompositor())) {
                        // Each value is followed by a pipe, so two new rows named A and B build
                        // "A|B|". Because all three builders append in the same loop, they list
                        // the rows in the same order.
                        sbMenuName.append(info.getMenuName()).append("|");
                        sbUrl.append(info.getUrl()).append("|");
                        sbCompositor.append(info.getCompositor()).append("|");
                    } else {
                        ToastUtil.showMsg(this, "请填写完所有信息");
                        return;
                    }
                }
            }

            // If there are no new rows, nothing is sent and the screen just closes. The check
            // above ensures the three builders are either all empty or all filled.
            if (TextUtils.isEmpty(sbMenuName) || TextUtils.isEmpty(sbUrl) || TextUtils.isEmpty(sbCompositor)) {
                finish();
                return;
            }

            // Drops the trailing pipe, so "A|B|" becomes "A|B".
            String menuName = sbMenuName.substring(0, sbMenuName.length() - 1);
            String url = sbUrl.substring(0, sbUrl.length() - 1);
            String compositor = sbCompositor.substring(0, sbCompositor.length() - 1);
            addNavigationData(menuName, url, compositor);
        } else if (id == R.id.btn_save_next) {
            // A blank row is added only while there are fewer than eight rows and the last row is
            // fully filled. An empty list gets its first row without that check.
            if (infos.size() < 8) {
                if (infos.size() == 0) {
                    infos.add(new NavigationInfo());
                    adapter.notifyDataSetChanged();
                    return;
                }
                NavigationInfo info = infos.get(infos.size() - 1);
                if (TextUtils.isEmpty(info.getMenuName()) || TextUtils.isEmpty(info.getUrl())
                        || TextUtils.isEmpty(info.getCompositor())) {
                    ToastUtil.showMsg(this, "请填写完所有信息");
                } else {
                    infos.add(new NavigationInfo());
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.showMsg(this, "最多只能添加8个");
            }
        }
    }

    /**
     * Remembers the row index so DeleteNavigationDataTask can remove that row on success. Without
     * a network connection, nothing is sent and the row stays.
     */
    private void deleteNavigationData(String itemId, int position) {
        mPosition = position;

        if (NetStates.isNetworkConnected(this)) {// 网络可用
            new DeleteNavigationDataTask().execute(itemId);
        } else {// 网络不可用
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Sends the pipe-joined values of all new rows in one request; without a network connection
     * only a toast is shown.
     */
    private void addNavigationData(String menuName, String url, String compositor) {
        if (NetStates.isNetworkConnected(this)) {// 网络可用
            new AddNavigationDataTask().execute(menuName, url, compositor);
        } else {// 网络不可用
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Sends one stored row's current values, keyed by its item id.
     */
    private void editNavigationData(String menuName, String url, String compositor, String itemId) {
        if (NetStates.isNetworkConnected(this)) {// 网络可用
            new EditNavigationDataTask().execute(menuName, url, compositor, itemId);
        } else {// 网络不可用
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    private void getNavigationData() {
        if (NetStates.isNetworkConnected(this)) {// 网络可用
            new GetNavigationDataTask().execute();
        } else {// 网络不可用
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    //异步加载数据
    class GetNavigationDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(MerchantNavigationSettingActivity.this, dialog);
        }

        /**
         * Posts action getnavigation with the user id and asks for a JSON reply; it returns the
         * raw response text from HttpUtil.
         */
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            names.add("action");
            values.add("getnavigation");
            names.add("userid");
            values.add(String.valueOf(userId));
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://api.merchant.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            System.out.println("获取到的列表(getnavigation)信息为：" + s);
            StringUtil.cancelProgressDialog(MerchantNavigationSettingActivity.this, dialog);
            // An empty response is reported as a timeout and the literal "error" as code 105.
            // Otherwise the JSON result field decides: "succeed" parses the data, and any other
            // text is shown to the user unchanged.
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showMsg(MerchantNavigationSettingActivity.this, "连接超时");
            } else {
                if (s.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String result = JsonTools.getResult(s, handler);
                    if (result.equals("succeed")) {
                        String navigationList = JsonTools.getData(s, handler);
                        // Parsed entries go into the shared infos list, and handler is passed in
                        // as well; the adapter redraws only when the handler gets 102.
                        JsonTools.getNavigationList(navigationList, handler, infos);

                    } else {
                        ToastUtil.showMsg(MerchantNavigationSettingActivity.this, result);
                    }
                }
            }
        }
    }

    //异步编辑数据
    class EditNavigationDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(MerchantNavigationSettingActivity.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();

            names.add("action");
            values.add("updatenavigation");
            names.add("userid");
            values.add(String.valueOf(userId));
            names.add("menuname");
            values.add(params[0]);
            names.add("url");
            values.add(params[1]);
            names.add("compositor");
            values.add(params[2]);
            names.add("itemid");
            values.add(params[3]);
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://api.merchant.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            System.out.println("获取到的修改(updatenavigation)信息为：" + s);
            StringUtil.cancelProgressDialog(MerchantNavigationSettingActivity.this, dialog);
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showMsg(MerchantNavigationSettingActivity.this, "连接超时");
            } else {
                if (s.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String result = JsonTools.getResult(s, handler);
                    // On success, the row saved last through its edit button is locked again and
                    // its label reset to the edit icon, using the views stored in mTvEdit and the
                    // EditText fields.
                    if (result.equals("succeed")) {
                        ToastUtil.showMsg(MerchantNavigationSettingActivity.this, "修改功能菜单成功");
                        mEtName.setEnabled(false);
                        mEtLink.setEnabled(false);
                        mEtSort.setEnabled(false);
                        mTvEdit.setText("");
                        mTvEdit.setBackgroundResource(R.drawable.nav_edit);
                    } else {
                        ToastUtil.showMsg(MerchantNavigationSettingActivity.this, result);
                    }
                }
            }
        }
    }

    //异步添加数据
    class AddNavigationDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(MerchantNavigationSettingActivity.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            names.add("action");
            values.add("addnav");
            names.add("userid");
            values.add(String.valueOf(userId));
            names.add("menuname");
            values.add(params[0]);
            names.add("url");
            values.add(params[1]);
            names.add("compositor");
            values.add(params[2]);
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://api.merchant.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            System.out.println("获取到的保存(addnav)信息为：" + s);
            StringUtil.cancelProgressDialog(MerchantNavigationSettingActivity.this, dialog);
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showMsg(MerchantNavigationSettingActivity.this, "连接超时");
            } else {
                if (s.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String result = JsonTools.getResult(s, handler);
                    // On success the screen closes; the list is not reloaded.
                    if (result.equals("succeed")) {
                        ToastUtil.showMsg(MerchantNavigationSettingActivity.this, "添加功能菜单成功");
                        finish();
                    } else {
                        ToastUtil.showMsg(MerchantNavigationSettingActivity.this, result);
                    }
                }
            }
        }
    }

    //异步删除数据
    class DeleteNavigationDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(MerchantNavigationSettingActivity.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            names.add("action");
            values.add("deletenavigation");
            names.add("userid");
            values.add(String.valueOf(userId));
            names.add("itemid");
            values.add(params[0]);
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://api.merchant.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            System.out.println("获取到的删除(deletenavigation)信息为：" + s);
            StringUtil.cancelProgressDialog(MerchantNavigationSettingActivity.this, dialog);
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showMsg(MerchantNavigationSettingActivity.this, "连接超时");
            } else {
                if (s.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String result = JsonTools.getResult(s, handler);
                    if (result.equals("succeed")) {
                        // Removes the row recorded in mPosition. Since the adapter shares infos,
                        // notifyDataSetChanged is enough to redraw.
                        infos.remove(mPosition);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showMsg(MerchantNavigationSettingActivity.this, result);
                    }
                }
            }
        }
    }

    /**
     * Binds each NavigationInfo to an editable row. Stored rows start locked and show the edit
     * button; new rows start editable without it.
     */
    class MerchantNavigationAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        private ArrayList<NavigationInfo> mList;

        public MerchantNavigationAdapter(Context context, ArrayList<NavigationInfo> list) {
            this.mContext = context;
            this.mList = list;
            this.mInflater = LayoutInflater.from(context);
        }

        /**
         * Replaces the backing list. The activity only passes infos here, so the adapter keeps
         * sharing that list.
         */
        public void setData(ArrayList<NavigationInfo> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // 每次都重新加载布局，避免复用的输入框上叠加监听
            final ViewHodler vh = new ViewHodler();
            convertView = mInflater.inflate(R.layout.merchant_navigation_listview_item, null);
            vh.etName = (EditText) convertView.findViewById(R.id.et_name);
            vh.etLink = (EditText) convertView.findViewById(R.id.et_link);
            vh.etSort = (EditText) convertView.findViewById(R.id.et_sort);
            vh.llDelete = (LinearLayout) convertView.findViewById(R.id.ll_delete);
            vh.llEdit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
            vh.tvEdit = (TextView) convertView.findViewById(R.id.tv_edit);
            vh.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            vh.verticalLine = convertView.findViewById(R.id.vertical_line);
            convertView.setTag(vh);

            final NavigationInfo info = mList.get(position);
            // An item id marks a row stored on the server. Its fields stay read-only until the
            // edit button unlocks them, and only such rows show the divider and the edit button.
            if (!TextUtils.isEmpty(info.getItemId())) {
                vh.etName.setEnabled(false);
                vh.etLink.setEnabled(false);
                vh.etSort.setEnabled(false);
                vh.verticalLine.setVisibility(View.VISIBLE);
                vh.llEdit.setVisibility(View.VISIBLE);
            } else {
                vh.etName.setEnabled(true);
                vh.etLink.setEnabled(true);
                vh.etSort.setEnabled(true);
                vh.verticalLine.setVisibility(View.GONE);
                vh.llEdit.setVisibility(View.GONE);
            }

            // The text is set before the watchers below are added, so filling the fields does not
            // trigger a write back into info.
            vh.etName.setText(info.getMenuName());
            vh.etLink.setText(info.getUrl());
            vh.etSort.setText(info.getCompositor());

            // Stored rows are deleted through the server and vanish only on success. Unsaved rows
            // are removed from the shared list at once.
            vh.llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(info.getItemId())) {
                        deleteNavigationData(info.getItemId(), position);
                    } else {
                        mList.remove(position);
                        MerchantNavigationAdapter.this.notifyDataSetChanged();
                    }
                }
            });

            vh.llEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(info.getItemId())) {
                        // The label also serves as the button's mode. The text "保存" means the row
                        // is unlocked and this click should save; any other text means this click
                        // should unlock the row.
                        if ("保存".equals(vh.tvEdit.getText().toString())) {
                            if (TextUtils.isEmpty(info.getMenuName()) || TextUtils.isEmpty(info.getUrl())
                                    || TextUtils.isEmpty(info.getCompositor())) {
                                ToastUtil.showMsg(mContext, "请填写完所有信息");
                            } else {
                                // The row's views are stored after the request starts. They are
                                // still in place before the result is used, because onPostExecute
                                // runs on the main thread only after this click handler returns.
                                editNavigationData(info.getMenuName(), info.getUrl(), info.getCompositor(), info.getItemId());
                                mTvEdit = vh.tvEdit;
                                mEtName = vh.etName;
                                mEtLink = vh.etLink;
                                mEtSort = vh.etSort;
                            }
                        } else {
                            vh.etName.setEnabled(true);
                            vh.etLink.setEnabled(true);
                            vh.etSort.setEnabled(true);
                            vh.etName.setFocusable(true);
                            vh.etName.findFocus();
                            // Setting this text and clearing the background swaps the edit icon
                            // for a text label, which turns the next click into a save.
                            vh.tvEdit.setText("保存");
                            vh.tvEdit.setBackgroundResource(0);
                        }
                    }
                }
            });

            // Each watcher copies its field's text into the row's NavigationInfo after every
            // change. That is how the save, edit and add-row checks see typed values, since they
            // never read the views themselves.
            vh.etName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    info.setMenuName(s.toString());
                }
            });

            vh.etLink.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    info.setUrl(s.toString());
                }
            });

            vh.etSort.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    info.setCompositor(s.toString());
                }
            });

            return convertView;
        }

        /**
         * Holds one row's views so its click listeners can reach them; it is also set as the row
         * view's tag.
         */
        class ViewHodler {
            EditText etName;
            EditText etLink;
            EditText etSort;
            LinearLayout llDelete;
            LinearLayout llEdit;
            TextView tvEdit;
            ImageView ivDelete;
            View verticalLine;
        }
    }
}
