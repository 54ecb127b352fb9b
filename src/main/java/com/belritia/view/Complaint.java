/*
 * Shows a popup form for complaining about an order and posts the complaint to the server in the
 * background. Submit reads the typed content and the title line and rejects empty content with a
 * toast. Otherwise it checks connectivity before starting ComplaintAsyncTask. The task shows a
 * wait dialog and sends the user id, other id, title and content as named parameters. On return it
 * hides the dialog and parses the reply with JsonTools.getResult, which also receives handler. A
 * "succeed" result sends message 102, which closes the popup; any other result is shown as a toast
 * and leaves the form open.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

//申请投诉
public class Complaint {
    private Context context;
    private PopupWindow popupWindow;
    private ImageView close;
    private Button submit;
    private EditText mContent;
    private TextView mTitle;
    /**
     * Captured on the UI thread when submit is tapped and read later by doInBackground, so the
     * request carries the values as they stood at that tap.
     */
    private String content;
    private int userid;
    private int otherid;
    private String title;
    private WaitProgressDialog dialog;


    public Complaint(Context context, int userid, int otherid, String orderNum) {
        this.context = context;
        this.userid = userid;
        this.otherid = otherid;
        View view = LayoutInflater.from(context).inflate(R.layout.complaint_layout, null);
        mContent = (EditText) view.findViewById(R.id.content);
        mTitle = (TextView) view.findViewById(R.id.title);
        submit = (Button) view.findViewById(R.id.submit);
        close = (ImageView) view.findViewById(R.id.btn_return);
        // The order number appears only in this title text, and the title sent to the server is
        // read back from this view.
        mTitle.setText("投诉订单号为:" + orderNum);
        dialog = new WaitProgressDialog(context);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = mContent.getText().toString();
                title = mTitle.getText().toString();
                // TextUtils.isEmpty treats both null and "" as empty, while whitespace-only input
                // passes through.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showMsg(context, "请输入投诉内容");
                } else {
                    getComplaintData();
                }
            }
        });

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击其他地方消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void getComplaintData() {
        // When offline, nothing is sent and the popup stays open.
        if (NetStates.isNetworkConnected(context)) {
            new ComplaintAsyncTask().execute();
        } else {
            ToastUtil.showMsg(context, "网络连接不可用");

        }
    }

    /**
     * A Handler built with no Looper binds to the thread that constructs Complaint, so construct
     * it on the UI thread. Codes 103 to 105 only show toasts, and 102 closes the popup.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 103:
                    ToastUtil.showMsg(context, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(context,"暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(context, "获取数据异常");
                    break;
                case 102:
                    dismiss();
                    break;
            }
        }
    };

    public void showAsDropDownp1(View v) {
        // 显示在v的正中间,并向x、y方向偏移的大小
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 1);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }


    /**
     * Each submit creates a new task, because an AsyncTask instance can run only once.
     */
    class ComplaintAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {// 另开一条线程来获取数据
            // names and values are parallel lists: values[i] is the value for parameter names[i],
            // so pairs must be added together.
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("addask");
            names.add("userid");
            // Converted to text by string concatenation, e.g. userid 42 becomes "42".
            values.add(userid + "");
            names.add("otherid");
            values.add(otherid + "");
            names.add("title");
            values.add(title);
            names.add("content");
            values.add(content);
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Checked before cancel so that a dialog already closed is left alone.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的城市信息为：" + data);
            // A null or empty reply is reported as a timeout without being parsed.
            if (TextUtils.isEmpty(data)) {

                ToastUtil.showMsg(context, "连接超时");
            } else {
                String result = JsonTools.getResult(data, handler);
                // On "succeed" a toast confirms and message 102 closes the popup through handler;
                // any other string is shown to the user as is.
                if (result.equals("succeed")) {
                    ToastUtil.showMsg(context, "留言成功");
                    handler.sendEmptyMessage(102);
                } else {
                    ToastUtil.showMsg(context, result);
                }
            }
        }
    }
}
