/*
 * Lets a user view, add and remove their hot words, kept on the server as one comma-joined string.
 * At startup GetHotWordDataTask fetches the string, stores it in hotWorde and posts message 102,
 * which splits it into haveList and draws one chip per word in the flow layout. Adding or deleting
 * changes haveList first, then UpdateHotWordDataTask uploads the whole list and, on success,
 * redraws the chips. The isDelete flag is shared by the button handler, the chip listeners and the
 * upload result, and decides whether chips show a delete icon and which success message appears.
 */
package com.belritia.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:热词设置
 */
public class HotWordSetting extends BaseList {

    private FlowLayout haveFlow;
    private Button btDelete;
    private EditText etWord;
    private WaitProgressDialog dialog;
    private int userId;
    private boolean isDelete;
    /**
     * Working copy of the user's words; it is edited before each upload, and its order is the
     * order of chips and of the uploaded string.
     */
    private ArrayList<String> haveList = new ArrayList<>();
    private ArrayList<String> setList = new ArrayList<>();
    private String mWord;
    /**
     * Raw comma-joined words from the last fetch, handed from the fetch task to the handler
     * through this field.
     */
    private String hotWorde;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hot_word_setting_layout);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    /**
     * The user id and the progress dialog are set before the fetch starts, because the task sends
     * the id and shows the dialog in onPreExecute.
     */
    private void init(){
        etWord = (EditText)findViewById(R.id.et_word);
        haveFlow = (FlowLayout)findViewById(R.id.have_flow_layout);
        btDelete = (Button)findViewById(R.id.bt_delete);
        userId = StringUtil.getUserInfo(this).getUserId();
        dialog = new WaitProgressDialog(this);
        getHotWordData(); // 获取已有的热词
    }

    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                this.finish();
                break;
            // Adding always leaves delete mode, so a successful upload clears the input and
            // redraws chips without delete icons.
            case R.id.bt_setting:
                isDelete = false;
                checkWord();
                break;
            // Toggles delete mode, switching the button label and redrawing every chip with its
            // delete icon shown or hidden.
            case R.id.bt_delete:
                if(isDelete) {
                    btDelete.setText("删除热词");
                    isDelete = false;
                    setHaveFlow(isDelete);
                }else{
                    btDelete.setText("完成");
                    isDelete = true;
                    setHaveFlow(isDelete);
                }
                break;
        }
    }

    /**
     * Rebuilds all chips from haveList on each call, so each listener's captured index matches the
     * list position it was drawn from.
     */
    private void setHaveFlow(boolean isDelete){
        if(haveFlow != null) {
            haveFlow.removeAllViews();
        }
        for(int i=0; i<haveList.size(); i++) {
            LinearLayout layout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.item_flow_layout, haveFlow, false);
            TextView tvWord = (TextView)layout.findViewById(R.id.tv_word);
            ImageView ivDelete = (ImageView)layout.findViewById(R.id.iv_delete);
            tvWord.setText(haveList.get(i));
            if(isDelete){
                ivDelete.setVisibility(View.VISIBLE);
            }else{
                ivDelete.setVisibility(View.INVISIBLE);
            }
            haveFlow.addView(layout);
            final int finalI = i;
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This reads the parameter, not the field, so a chip removes its word only if
                    // it was drawn in delete mode.
                    if(isDelete){
                        // Removing by index and redrawing at once keeps later indices valid; for
                        // list [a, b, c], tapping b leaves [a, c], drawn at positions 0 and 1.
                        haveList.remove(finalI);
                        setHaveFlow(true);
                        updateHotWordData(changeString(haveList));
                    }
                }
            });
        }
    }

    /**
     * 校验热词
     */
    private void checkWord(){
        mWord = etWord.getText().toString();
        // Checks run in order: empty input, then more than 10 characters, then a full list. With
        // 12 words the add is refused; with 11 it goes through and makes 12.
        if(TextUtils.isEmpty(mWord)){
            showTips("至少需要一个字");
        }else if(mWord.length()>10){
            showTips("每词长度不超过10字");
        }else if(haveList.size() == 12){
            showTips("最多不超过12个热词");
        }else{
            haveList.add(mWord);
            updateHotWordData(changeString(haveList));
        }
    }

    /**
     * 显示弹窗
     * @param message
     */
    private void showTips(String message){
        // The second argument picks a dialog theme by number; the OK button has no listener and
        // only closes the dialog.
        Dialog alertDialog = new AlertDialog.Builder(this, 5)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .create();
        alertDialog.show();
    }

    /**
     * 手动将List转换成String
     * @param list
     * @return
     */
    public String changeString(List<String> list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if(i==0){
                sb.append(list.get(i));
            }else{
                sb.append("," + list.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * 获取已有的热词
     */
    private void getHotWordData() {
        if (NetStates.isNetworkConnected(this)) {
            new GetHotWordDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用.");
        }
    }

    /**
     * 提交热词
     */
    private void updateHotWordData(String keyword) {
        if (NetStates.isNetworkConnected(this)) {
            new UpdateHotWordDataTask().execute(keyword);
        } else {
            ToastUtil.showMsg(this, "网络连接不可用.");
        }
    }

    /**
     * Created as an activity field on the main thread, so its messages run on the UI thread. This
     * class sends 102 and 105; the handler also shows toasts for 103 and 104.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    if(!TextUtils.isEmpty(hotWorde)){
                        // addAll appends to haveList without clearing it; a stored value "a,b"
                        // adds a and b, then draws chips without delete icons.
                        List<String> list = Arrays.asList(hotWorde.split(","));
                        haveList.addAll(list);
                        setHaveFlow(false);
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(HotWordSetting.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(HotWordSetting.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(HotWordSetting.this, "获取数据异常");
                    break;
            }
        }
    };

    /**
     * 提交热词
     */
    class UpdateHotWordDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // UI Thread
            super.onPreExecute();
            StringUtil.showProgressDialog(HotWordSetting.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            // Names and values are parallel lists, so each name is added right before its value
            // and pairs are matched by position.
            ArrayList<String> paramsName = new ArrayList<String>();
            ArrayList<String> paramsValue = new ArrayList<String>();

            paramsName.add("action");
            paramsValue.add("addmhotword");
            paramsName.add("userid");
            paramsValue.add(userId + "");
            paramsName.add("business");
            // When the list is empty a fixed marker string is sent in place of the joined words,
            // which would be "".
            if(haveList.size()<=0)
                paramsValue.add("k|o|n|g");
            else
                paramsValue.add(params[0]);
            paramsName.add("back");
            paramsValue.add("json");

            return HttpUtil.getDataByMethodNameParams("http://api-host.example/api/app.php", paramsName, paramsValue);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress dialog is closed before any outcome is checked, so it closes on every
            // path.
            StringUtil.cancelProgressDialog(HotWordSetting.this, dialog);

            System.out.println("热词为：" + result);
            // An empty reply is shown as a timeout; the literal "error" goes to the handler as
            // 105; any other reply is read as JSON.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(HotWordSetting.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String state = JsonTools.getResult(result, handler);
                if (state.equals("succeed")) {
                    // The current mode picks the message and redraw; only a successful add clears
                    // the input box. On failure haveList keeps the local edit.
                    if(isDelete) {
                        ToastUtil.showMsg(HotWordSetting.this, "删除成功");
                        setHaveFlow(true);
                    }else {
                        ToastUtil.showMsg(HotWordSetting.this, "设置成功");
                        setHaveFlow(false);
                        etWord.setText("");
                    }
                } else {
                    // Any state other than "succeed" is shown to the user as the toast text.
                    ToastUtil.showMsg(HotWordSetting.this, state);
                }
            }
        }
    }

    /**
     * 获取已有的热词
     */
    class GetHotWordDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // UI Thread
            super.onPreExecute();
            StringUtil.showProgressDialog(HotWordSetting.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> paramsName = new ArrayList<String>();
            ArrayList<String> paramsValue = new ArrayList<String>();

            paramsName.add("action");
            paramsValue.add("getmhotword");
            paramsName.add("userid");
            paramsValue.add(userId + "");
            paramsName.add("back");
            paramsValue.add("json");

            return HttpUtil.getDataByMethodNameParams("http://api-host.example/api/app.php", paramsName, paramsValue);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(HotWordSetting.this, dialog);

            System.out.println("热词为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(HotWordSetting.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String state = JsonTools.getResult(result, handler);
                if (state.equals("succeed")) {
                    // The reply's data part is parsed as a JSON object; when "business" is missing
                    // or null, no message is posted and no chips are drawn.
                    String hotWordData = JsonTools.getData(result, handler);
                    JSONObject objJson = null;
                    try {
                        objJson = new JSONObject(hotWordData);
                        if (!objJson.isNull("business")) {
                            hotWorde = objJson.getString("business");
                            handler.sendEmptyMessage(102);
                        }
                    } catch (JSONException e) {
                        // A parse failure is only printed, so the screen stays without chips and
                        // the user gets no message.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showMsg(HotWordSetting.this, state);
                }
            }
        }
    }
}
