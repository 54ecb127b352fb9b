/*
 * Shows eight checkboxes whose checked set is loaded from a server and saved back to it for the
 * current user. init reads the user id and starts a request while type is still "get";
 * onPostExecute stores the returned vcontol value in contolString, and handler case 102 splits it
 * on commas, adds each id to contolSList and checks the matching boxes. Each box listener then
 * switches type to "set", adds or removes its own digit id in contolSList and sends the list
 * joined with commas. Every request runs in a new UpdateHotWordDataTask, which reads the shared
 * type and contolSList fields when it runs, so type must change before the task is started.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息展示设置页面
 */
public class InfoShowSettingActivity extends Activity {
    @BindView(R.id.cb_1)
    CheckBox cb1;
    @BindView(R.id.cb_2)
    CheckBox cb2;
    @BindView(R.id.cb_3)
    CheckBox cb3;
    @BindView(R.id.cb_4)
    CheckBox cb4;
    @BindView(R.id.cb_5)
    CheckBox cb5;
    @BindView(R.id.cb_6)
    CheckBox cb6;
    @BindView(R.id.cb_7)
    CheckBox cb7;
    @BindView(R.id.cb_8)
    CheckBox cb8;
    @BindView(R.id.btn_return)
    ImageView btnReturn;
    /**
     * Starts as "get" so the request from init loads the saved ids; the first box listener to fire
     * sets it to "set" and it never returns to "get".
     */
    private String type = "get";
    private int userId;
    /**
     * Holds the raw comma-separated vcontol value from the "get" response; "0" is written when the
     * field is null and means no box is checked.
     */
    private String contolString;  // 获取设置的id
    /**
     * Ids of the checked boxes in the order they were added, as digit strings "1" to "8"; its
     * joined form is what a "set" request sends.
     */
    private ArrayList<String> contolSList = new ArrayList<>(); //设置的id
    /**
     * True while handler case 102 checks the saved boxes, so the listeners neither add nor send.
     */
    private boolean restoring;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.info_show_setting_layout);
        // Binding must follow setContentView so the bound views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        StringUtil.setColor(InfoShowSettingActivity.this, getResources().getColor(R.color.title_background_color));
        init();
    }

    private void init() {
        userId = StringUtil.getUserInfo(InfoShowSettingActivity.this).getUserId();
        // type is still "get" here, so the empty argument is not sent; the response fills
        // contolString.
        updateHotWordData("");
        btnReturn.setOnClickListener(v -> finish());
        // Each of the eight listeners works the same way with its own id; cb1 uses "1". Checking
        // appends the id and sends the whole list, unchecking removes it and sends what is left.
        cb1.setOnCheckedChangeListener((compoundButton, b) -> {
            // Programmatic checks made while restoring would otherwise add the id a second time
            // and send a "set" request for every restored box.
            if (restoring) return;
            type = "set";
            if (b){
                contolSList.add("1");
                updateHotWordData(changeString(contolSList));
            }else {
                // Removing through the iterator avoids a ConcurrentModificationException, and the
                // loop removes every copy of "1", not only the first.
                Iterator<String> iterator = contolSList.iterator();
                while (iterator.hasNext()) {
                    String str = iterator.next();
                    if (str.equals("1")) {
                        iterator.remove();//使用迭代器的删除方法删除
                    }
                }
                // An empty list sends "", which the server receives as no ids at all.
                if (contolSList.size() > 0) {
                    updateHotWordData(changeString(contolSList));
                } else {
                    updateHotWordData("");
                }
            }
        });
        cb2.setOnCheckedChangeListener((compoundButton, b) -> {
            if (restoring) return;
            type = "set";
            if (b){
                contolSList.add("2");
                updateHotWordData(changeString(contolSList));
            }else {
                // Same removal as for cb1, here for id "2".
                Iterator<String> iterator = contolSList.iterator();
                while (iterator.hasNext()) {
                    String str = iterator.next();
                    if (str.equals("2")) {
                        iterator.remove();
                    }
                }
                if (contolSList.size() > 0) {
                    updateHotWordData(changeString(contolSList));
                } else {
                    updateHotWordData("");
                }
            }
        });
        cb3.setOnCheckedChangeListener((compoundButton, b) -> {
            if (restoring) return;

            type = "set";
            if (b){
                contolSList.add("3");
                updateHotWordData(changeString(contolSList));
            }else {
                // Same removal as for cb1, here for id "3".
                Iterator<String> iterator = contolSList.iterator();
                while (iterator.hasNext()) {
                    String str = iterator.next();
                    if (str.equals("3")) {
                        iterator.remove();
                    }
                }
                if (contolSList.size() > 0) {
                    updateHotWordData(changeString(contolSList));
                } else {
                    updateHotWordData("");
                }
            }
        });
        cb4.setOnCheckedChangeListener((compoundButton, b) -> {
            if (restoring) return;

            type = "set";
            if (b){
                contolSList.add("4");
                updateHotWordData(changeString(contolSList));
            }else {
                // Same removal as for cb1, here for id "4".
                Iterator<String> iterator = contolSList.iterator();
                while (iterator.hasNext()) {
                    String str = iterator.next();
                    if (str.equals("4")) {
                        iterator.remove();
                    }
                }
                if (contolSList.size() > 0) {
                    updateHotWordData(changeString(contolSList));
                } else {
                    updateHotWordData("");
                }
            }
        });
        cb5.setOnCheckedChangeListener((compoundButton, b) -> {
            if (restoring) return;

            type = "set";
            if (b){
                contolSList.add("5");
                updateHotWordData(changeString(contolSList));
            }else {
                // Same removal as for cb1, here for id "5".
                Iterator<String> iterator = contolSList.iterator();
                while (iterator.hasNext()) {
                    String str = iterator.next();
                    if (str.equals("5")) {
                        iterator.remove();
                    }
                }
                if (contolSList.size() > 0) {
                    updateHotWordData(changeString(contolSList));
                } else {
                    updateHotWordData("");
                }
            }
        });
        cb6.setOnCheckedChangeListener((compoundButton, b) -> {
            if (restoring) return;

            type = "set";
            if (b){
                contolSList.add("6");
                updateHotWordData(changeString(contolSList));
            }else {
                // Same removal as for cb1, here for id "6".
                Iterator<String> iterator = contolSList.iterator();
                while (iterator.hasNext()) {
                    String str = iterator.next();
                    if (str.equals("6")) {
                        iterator.remove();
                    }
                }
                if (contolSList.size() > 0) {
                    updateHotWordData(changeString(contolSList));
                } else {
                    updateHotWordData("");
                }
            }
        });
        cb7.setOnCheckedChangeListener((compoundButton, b) -> {
            if (restoring) return;

            type = "set";
            if (b){
                contolSList.add("7");
                updateHotWordData(changeString(contolSList));
            }else {
                // Same removal as for cb1, here for id "7".
                Iterator<String> iterator = contolSList.iterator();
                while (iterator.hasNext()) {
                    String str = iterator.next();
                    if (str.equals("7")) {
                        iterator.remove();
                    }
                }
                if (contolSList.size() > 0) {
                    updateHotWordData(changeString(contolSList));
                } else {
                    updateHotWordData("");
                }
            }
        });
        cb8.setOnCheckedChangeListener((compoundButton, b) -> {
            if (restoring) return;

            type = "set";
            if (b){
                contolSList.add("8");
                updateHotWordData(changeString(contolSList));
            }else {
                // Same removal as for cb1, here for id "8".
                Iterator<String> iterator = contolSList.iterator();
                while (iterator.hasNext()) {
                    String str = iterator.next();
                    if (str.equals("8")) {
                        iterator.remove();
                    }
                }
                if (contolSList.size() > 0) {
                    updateHotWordData(changeString(contolSList));
                } else {
                    updateHotWordData("");
                }
            }
        });
    }

    /**
     * 转换字符串
     */
    private String changeString(ArrayList<String> list) {
        // Joins the list with commas and no trailing separator, e.g. ["1","3","5"] gives "1,3,5";
        // an empty list gives "".
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                result.append(list.get(i));
                continue;
            } else {
                result.append("," + list.get(i));
            }
        }
        return result.toString();
    }

    /**
     * Each call starts a new task. When offline only a toast is shown and nothing is sent,
     * although a listener has already changed contolSList.
     */
    private void updateHotWordData(String s) {
        if (NetStates.isNetworkConnected(InfoShowSettingActivity.this)) {
            new UpdateHotWordDataTask().execute(s);
        } else {
            ToastUtil.showMsg(InfoShowSettingActivity.this, "网络连接不可用.");
        }
    }

    /**
     * Builds the request off the main thread and handles the reply on it; the Handler posts UI
     * changes and error toasts.
     */
    class UpdateHotWordDataTask extends AsyncTask<String, Void, String> {
        @SuppressLint("HandlerLeak")
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Restores the saved state. For "2,5" this adds "2" and "5" to contolSList and
                    // checks cb2 and cb5; an id outside 1 to 8 is still added but checks no box.
                    case 102:
                        if (!contolString.equals("0")){
                            //先拆分字符串
                            String[] contolArray = contolString.split(",");
                            // Set before the first setChecked and cleared after the loop, so that
                            // the listeners that fire during the loop return at once.
                            restoring = true;
                            for (String id : contolArray) {
                                contolSList.add(id);
                                switch (id){
                                    case "1":
                                        cb1.setChecked(true);
                                        break;
                                    case "2":
                                        cb2.setChecked(true);
                                        break;
                                    case "3":
                                        cb3.setChecked(true);
                                        break;
                                    case "4":
                                        cb4.setChecked(true);
                                        break;
                                    case "5":
                                        cb5.setChecked(true);
                                        break;
                                    case "6":
                                        cb6.setChecked(true);
                                        break;
                                    case "7":
                                        cb7.setChecked(true);
                                        break;
                                    case "8":
                                        cb8.setChecked(true);
                                        break;
                                }
                            }
                            restoring = false;
                        }
                        break;
                    case 103:
                        ToastUtil.showMsg(InfoShowSettingActivity.this, "数据解析错误");
                        break;
                    case 104:
                        ToastUtil.showMsg(InfoShowSettingActivity.this, "暂无查询信息");
                        break;
                    case 105:
                        ToastUtil.showMsg(InfoShowSettingActivity.this, "获取数据异常");
                        break;
                }
            }
        };

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Parallel lists: the name at index i is sent with the value at index i, so both must
            // be added in step.
            ArrayList<String> nameList = new ArrayList<String>();
            ArrayList<String> valueList = new ArrayList<String>();
            nameList.add("action");
            valueList.add("vcontol");
            nameList.add("userid");
            valueList.add(userId + "");
            nameList.add("type");
            valueList.add(type);
            // Only a "set" request carries the vcontol ids; a "get" request sends just action,
            // userid, type and back.
            if (type.equals("set")) {
                nameList.add("vcontol");
                // When the list is empty an empty value is sent, whatever argument the task
                // received.
                if (contolSList.size() <= 0){
                    valueList.add("");
                }else {
                    valueList.add(params[0]);
                }
            }
            nameList.add("back");
            valueList.add("json");
            // Returns the response body as a string; onPostExecute treats an empty result as a
            // timeout and the literal "error" as a failure.
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", nameList, valueList);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            Log.e("获得vcontrol数据", json);
            // An empty reply shows a timeout toast and stops here.
            if (TextUtils.isEmpty(json)) {
                ToastUtil.showMsg(InfoShowSettingActivity.this, "连接超时");
            } else if (json.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String Result = "";
                // The handler is also passed to JsonTools.getResult and getData; any result other
                // than "succeed" ends the method with nothing more done here.
                Result = JsonTools.getResult(json, handler);
                if (Result.equals("succeed")) {
                    // A "get" reply restores the boxes; a successful "set" reply only shows a
                    // toast.
                    if (type.equals("get")){
                        String result = JsonTools.getData(json, handler);
                        try {
                            JSONObject object = new JSONObject(result);
                            if (!object.isNull("vcontol")){
                                contolString = object.getString("vcontol");
                            }else{
                                // A missing or null vcontol becomes "0", which case 102 treats as
                                // no checked box.
                                contolString = "0";
                            }
                        } catch (JSONException e) {
                            // On a parse failure contolString keeps its earlier value and message
                            // 102 is still sent below.
                            e.printStackTrace();
                        }
                        handler.sendEmptyMessage(102);
                    }
                    else {
                        // Shows the result text itself, which on this branch is "succeed".
                        ToastUtil.showMsg(InfoShowSettingActivity.this,Result);
                    }

                }

            }
        }
    }
}
