/*
 * Shows the user's freight templates in a RecyclerView and lets them pick one, make one the
 * default, delete one or several, or go on to add a new one. Each server call runs in its own
 * AsyncTask. The task shows the shared wait dialog, posts parallel name/value lists to the app
 * API, and then, on the main thread, reports a timeout, routes the "error" string to the handler,
 * or checks JsonTools.getResult for "succeed". The handler's 102 case builds the adapter over
 * infoArrayList and wires its click callbacks, which read the list and the isManage and fromFlag
 * flags. A TemplateManageEven received over EventBus switches between browse mode and manage mode;
 * in manage mode, taps collect ids in delIds and the bottom button deletes them in one request.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belritia.adapter.ServiceTemplateAdapter;
import com.belritia.entity.FreightTemplateInfo;
import com.belritia.evenbus.TemplateManageEven;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.RecycleViewDivider;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceTemplateListFragment extends Fragment {
    /**
     * Shared by all four tasks: each shows it before its request and cancels it, if still showing,
     * when the result arrives.
     */
    private WaitProgressDialog dialog;
    private int userid;
    private RecyclerView lvFreightTemplate;

    /**
     * Stays null until handler case 102 runs; onMoonEvent checks for that, while the task
     * callbacks that use it can only be reached through this adapter's own listeners.
     */
    protected ServiceTemplateAdapter freightTemplateAdapter;
    /**
     * Set to an empty list in init and replaced wholesale by the fetch task; the adapter listeners
     * read this field and index it by the row tag.
     */
    private ArrayList<FreightTemplateInfo> infoArrayList = null;
    private Intent intent;
    private Button btnAdd;
    /**
     * Row index taken from the clicked view's tag; both the delete and the item-click listeners
     * write it before they read infoArrayList.
     */
    private int position;
    /**
     * True while the list is in manage (multi-delete) mode, as set by onMoonEvent; it changes what
     * item taps and the bottom button do.
     */
    private boolean isManage;
    /**
     * Ids of the rows ticked in manage mode, in tick order; they are joined with commas for one
     * delete request and cleared when manage mode ends.
     */
    private ArrayList<String> delIds = new ArrayList<>();
    /**
     * Read from the fragment arguments; when true, a tap outside manage mode returns the tapped
     * template to the calling activity and finishes it.
     */
    private boolean fromFlag;
    private LinearLayoutManager mLayoutManager;

    /**
     * Created with the Looper of the thread that constructs the fragment, so messages are handled
     * there. Case 102 renders the list, and cases 103 to 105 show parse, no-data and fetch errors;
     * the tasks send 105 themselves and pass this handler into JsonTools.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // An empty list only shows the "no templates yet" prompt and leaves any
                    // existing adapter in place.
                    if (infoArrayList.size() == 0) {
                        ToastUtil.showMsg(getActivity(), "您还没有添加运费模板,请先添加...");
                    } else {
                        // move the last template to the top of the list
                        if (infoArrayList.size() == 2) {
                            Collections.reverse(infoArrayList);
                        } else if (infoArrayList.size() > 2) {
                            // Example for [A, B, C]: add(0, C) gives [C, A, B, C], then removing
                            // the last index gives [C, A, B]. For two items the reverse gives the
                            // same result, and a single item stays as is.
                            FreightTemplateInfo temp = infoArrayList.get(infoArrayList.size() - 1);
                            infoArrayList.add(0, temp);
                            infoArrayList.remove(infoArrayList.size() - 1);
                        }
                        // A new adapter and new listeners are built each time this case runs; the
                        // listeners reach infoArrayList and position through the fragment fields,
                        // not through local copies.
                        freightTemplateAdapter = new ServiceTemplateAdapter(getActivity(), infoArrayList);
                        lvFreightTemplate.setAdapter(freightTemplateAdapter);
                        freightTemplateAdapter.setCheckListener(new ServiceTemplateAdapter.CheckListenerInterface() {
                            @Override
                            public void setCheck(int position) {
                                // Sends the tapped row's id as the new default; on success the
                                // task only redraws the adapter and no local field changes.
                                setDefaultData(infoArrayList.get(position).getId());
                            }
                        });
                        freightTemplateAdapter.setOnClickDeleteListener(new ServiceTemplateAdapter.OnClickDeleteListener() {
                            @Override
                            public void onClickDelete(View view) {
                                // The view's tag must hold the row index as an Integer, otherwise
                                // this cast throws.
                                position = (Integer) view.getTag();
                                String id = infoArrayList.get(position).getId();
                                deleteFreightTemplateData(id);
                            }
                        });

                        freightTemplateAdapter.setOnItemClickListener(new ServiceTemplateAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view) {
                                position = (Integer) view.getTag();
                                FreightTemplateInfo freightTemplate = infoArrayList.get(position);
                                // In manage mode a tap flips isSelect and adds or removes the id
                                // in delIds together, which keeps the two in step.
                                if (isManage) {
                                    // Row 0, which after the reorder above holds the template
                                    // moved to the top, cannot be ticked for deletion.
                                    if (position > 0) {
                                        if (freightTemplate.isSelect()) {
                                            freightTemplate.setSelect(false);
                                            delIds.remove(freightTemplate.getId());
                                            freightTemplateAdapter.notifyDataSetChanged();

                                        } else {
                                            freightTemplate.setSelect(true);
                                            delIds.add(freightTemplate.getId());
                                            freightTemplateAdapter.notifyDataSetChanged();

                                        }
                                    }
                                } else {
                                    // Outside manage mode a tap does something only when fromFlag
                                    // is set.
                                    if (fromFlag) {
                                        intent = new Intent();
                                        intent.putExtra("delivery", freightTemplate.getId());
                                        intent.putExtra("title", freightTemplate.getName());
                                        intent.putExtra("price", freightTemplate.getCharge());
                                        intent.putExtra("info", freightTemplate);
                                        // Result code 100 carries the id, name, charge and the
                                        // whole template object back to the activity that started
                                        // this one.
                                        getActivity().setResult(100, intent);
                                        getActivity().finish();
                                    }
                                }
                            }
                        });
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(getActivity(), "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(getActivity(), "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(getActivity(), "获取数据异常");
                    break;
            }
        }
    };

    /**
     * Empty public constructor; configuration comes only through the arguments Bundle, read in
     * init.
     */
    public ServiceTemplateListFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // init must run before the fetch, because the fetch task uses the dialog and the userid
        // that init sets.
        View v = inflater.inflate(R.layout.activity_freight_template, null);
        init(v);
        getFreghtTemplateData();
        return v;
    }

    private void init(View v) {
        lvFreightTemplate = v.findViewById(R.id.lv_freight_template);
        btnAdd = v.findViewById(R.id.btn_add_template);
        infoArrayList = new ArrayList<>();

        // Registered here and unregistered in onDestroy, so TemplateManageEven events reach
        // onMoonEvent between those two points.
        EventBus.getDefault().register(this);
        dialog = new WaitProgressDialog(getActivity());
        // Read once here and sent as a string by the list, default and add-check tasks.
        userid = StringUtil.getUserInfo(getActivity()).getUserId();
        intent = getActivity().getIntent();
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        lvFreightTemplate.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.bac_gray)));
        lvFreightTemplate.setLayoutManager(mLayoutManager);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle; a missing key reads as false.
        fromFlag = getArguments().getBoolean("fromFlag");


        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // In manage mode the button deletes every ticked id in one request; otherwise it
                // first asks the server whether another template may be added.
                if (isManage) {
                    if (delIds.size()>0){
                        String ids=delIds.get(0);
                        // Example: delIds ["7", "9", "12"] becomes "7,9,12"; the delete task later
                        // splits on the same comma.
                        for (int i=1;i<delIds.size();i++){
                            ids=ids + "," +delIds.get(i);
                        }
                        deleteFreightTemplateData(ids);
                    }else {
                        ToastUtil.showMsg(getActivity(), "请选择.");
                    }
                } else {
                    getJudeCanAdd();
                }
            }
        });
    }

    /**
     * Runs on the main thread, so it can touch the button and the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(TemplateManageEven messageEvent) {
        isManage = messageEvent.isManage();
        if (isManage) {
            btnAdd.setText("删除");
        } else {
            // Leaving manage mode empties delIds, so a later return to manage mode starts with no
            // pending ids.
            delIds.clear();
            btnAdd.setText("新增发货模板");
        }
        if (freightTemplateAdapter != null) {
            freightTemplateAdapter.setManage(isManage);
            freightTemplateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 triggers a refetch; any other code, including a cancelled screen,
        // leaves the list as it is.
        if (resultCode == 1) {
            getFreghtTemplateData();
        }
    }

    /**
     * These four helpers share one pattern: check the network, then start a new task, since an
     * AsyncTask instance can be executed only once.
     */
    private void getJudeCanAdd() {
        if (NetStates.isNetworkConnected(getActivity())) {
            new GetJudgeCanAddTask().execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    private void getFreghtTemplateData() {
        if (NetStates.isNetworkConnected(getActivity())) {
            new GetFreightTemplateDataTask().execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    private void deleteFreightTemplateData(String id) {
        if (NetStates.isNetworkConnected(getActivity())) {
            new DeleteFreightTemplateDataTask().execute(id);
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用.");
        }
    }

    private void setDefaultData(String id) {
        if (NetStates.isNetworkConnected(getActivity())) {
            new SetDefaultDataTask().execute(id);
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用.");
        }
    }

    /**
     * 设置默认运费模板
     */
    class SetDefaultDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        /**
         * names and values are parallel lists paired by index, so each entry in names needs a
         * matching entry in values, added in the same order.
         */
        @Override
        protected String doInBackground(String... arg0) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("shipfee_edit");
            names.add("id");
            values.add(arg0[0]);
            names.add("userid");
            values.add(userid + "");
            names.add("moren");
            values.add("1");
            names.add("type");
            values.add("2");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.app-host.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is cancelled before the result is checked, so it closes on every outcome.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            // An empty or null result is shown as a timeout and the literal "error" goes to
            // handler case 105. Anything else is parsed; only "succeed" counts as success, and any
            // other text is shown to the user as it is.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String rs = JsonTools.getResult(result, handler);
                    if (rs.equals("succeed")) {
                        // Only redraws; neither the list nor any template is changed here.
                        freightTemplateAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showMsg(getActivity(), rs);
                    }
                }
            }
        }
    }

    /**
     * 删除运费模板
     */
    class DeleteFreightTemplateDataTask extends AsyncTask<String, Void, String> {
        /**
         * Keeps the comma-joined id string sent in the request, so onPostExecute can remove the
         * same ids locally once the server confirms.
         */
        private String ids;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("shipfee_remote");
            ids = arg0[0];
            names.add("id");
            values.add(arg0[0]);
            names.add("type");
            values.add("2");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.app-host.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String rs = JsonTools.getResult(result, handler);
                    if (rs.equals("succeed")) {
                        ToastUtil.showMsg(getActivity(), "删除成功");
                        List<String> removed = Arrays.asList(ids.split(","));
                        // Walks backward so that removing index i does not shift the indices still
                        // to be checked. Example: ids "7,9" on a list with ids [3, 7, 9] removes
                        // index 2, then index 1, leaving [3].
                        for (int i = infoArrayList.size() - 1; i >= 0; i--) {
                            if (removed.contains(infoArrayList.get(i).getId())) {
                                infoArrayList.remove(i);
                            }
                        }
                        // Also drops the ids from delIds so they are not sent again; a single-row
                        // delete passes an id that may not be in delIds, which removeAll simply
                        // skips.
                        delIds.removeAll(removed);
                        freightTemplateAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showMsg(getActivity(), rs);
                    }
                }
            }
        }
    }

    /**
     * 获取运费模板列表
     */
    class GetFreightTemplateDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("shipfee_list");
            names.add("userid");
            values.add(userid + "");
            names.add("type");
            values.add("2");
            // Asks for a page size of 20 and sends no page number.
            names.add("pagesize");
            values.add("20");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.app-host.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Writes the raw response to standard output.
            System.out.println("得到信息为：" + result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String rs = JsonTools.getResult(result, handler);
                    if (rs.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        // Replaces the list field with the parsed list instead of filling the
                        // existing one, and passes the handler in for JsonTools to report through.
                        infoArrayList = JsonTools.getFreightTemplateData(data,
                                handler);
                    } else {
                        ToastUtil.showMsg(getActivity(), rs);
                    }
                }
            }
        }
    }

    // 判断用户还能不能添加运费模板
    class GetJudgeCanAddTask extends AsyncTask<String, Void, String> {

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
            values.add("shipfee_add");
            names.add("userid");
            values.add(String.valueOf(userid));
            names.add("back");
            values.add("json");
            // The add action is sent with judge set to 1; the add screen itself opens only when
            // this check returns "succeed".
            names.add("judge");
            values.add("1");
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.app-host.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    System.out.println("判断用户还能不能添加运费模板(shipfee_add)返回的数据为：" + result);
                    String rs = JsonTools.getResult(result, handler);
                    if (rs.equals("succeed")) {
                        // The return value is dropped; the call still receives the handler.
                        JsonTools.getData(result, handler);
                        intent = new Intent(getActivity(), AddServiceTemplate.class);
                        intent.putExtra("type", 2);
                        // onActivityResult does not check request code 101; it refreshes on result
                        // code 1 from any request.
                        startActivityForResult(intent, 101);
                    } else {
                        ToastUtil.showMsg(getActivity(), rs);
                    }
                }
            }
        }

    }


    /**
     * Matches the register call in init; without it EventBus would keep a reference to the
     * destroyed fragment and keep delivering events to it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
