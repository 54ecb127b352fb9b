/*
 * Shows a bottom-anchored reply dialog with a name label, an expand checkbox, a text box and a
 * publish button, and posts the typed text to the server. onCreateDialog reads the user id and the
 * name, opinionid and postid arguments into fields. A publish tap copies the text into mContent
 * and, when a network is available, runs CommentAsyncTask. That task sends action addopinion with
 * those fields off the UI thread, and on a succeed result calls publish() on the hosting activity;
 * failures surface as toasts, some routed through the handler.
 */
package com.belritia.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;

import com.belritia.app.BrandCircleDetailActivity;
import com.belritia.app.R;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

/**
 * 功能描述：品牌圈详情页 回复评论布局
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class CommentFragmentDialog extends DialogFragment {
    private TextView tvName;
    private CheckBox cbOpen;    //展开checkbox
    private EditText etContent;     //评论内容
    private TextView tvPublish;     //"发表"按钮
    private String name;
    private String opinionId;
    private String postId;
    private String mContent;
    /**
     * Progress dialog shown in onPreExecute and cancelled first thing in onPostExecute of each
     * request.
     */
    private WaitProgressDialog dialog;
    private int userId;
    private View view;

    @SuppressLint("WrongConstant")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //获取当前登录用户 id
        userId = StringUtil.getUserInfo(getContext()).getUserId();
        dialog = new WaitProgressDialog(getContext());
        //自定义dialog
        final Dialog mDialog = new Dialog(getActivity(),R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.fragment_comment_layout);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        //设置window进出动画
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;    //底部显示
        //左右宽度充满屏幕
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //初始时lp.height为屏幕高度的3/14
        lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight()*3/14;
        window.setAttributes(lp);

        // Arguments must be set before the dialog is shown; with no Bundle the getString calls
        // throw NullPointerException. A missing opinionid leaves the field null, and the request
        // then omits it.
        Bundle bundle = getArguments();
        name = bundle.getString("name");
        opinionId = bundle.getString("opinionid");
        postId = bundle.getString("postid");

        tvName = (TextView) mDialog.findViewById(R.id.tv_name);
        cbOpen = (CheckBox) mDialog.findViewById(R.id.cb_open);
        etContent = (EditText) mDialog.findViewById(R.id.et_content);
        tvPublish = (TextView) mDialog.findViewById(R.id.tv_publish);

        tvName.setText(name);
        tvPublish.setOnClickListener(listener);

        cbOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked expands the window to 3/5 of the display height (1400 px gives 840 px),
                // unchecked returns it to 3/14; setAttributes must be called again for either
                // change to apply.
                if (b) {
                    //展开大布局
                    lp.height = (getActivity().getWindowManager().getDefaultDisplay().getHeight() * 3) / 5;
                    window.setAttributes(lp);
                } else {
                    lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight()*3/14;
                    window.setAttributes(lp);
                }
            }
        });

        //EditText获取焦点
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
        //设置输入法弹出
        InputMethodManager inputMethodManager =
                (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state, so it opens the keyboard only if it is
        // hidden at this point.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        return mDialog;
    }

    //发表
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CommentFragmentDialog.this.view = view;
            if (view.getId() == R.id.tv_publish) {
                //发表
                mContent = etContent.getText().toString();
                // Only an empty string is rejected; whitespace-only text is still sent.
                if (TextUtils.isEmpty(mContent)) {
                    ToastUtil.showMsg(getActivity(),"请输入内容");
                } else {
                    //发送评论数据
                    getCommentData();
                }
            }
        }
    };

    /**
     * Shows a toast for codes 103, 104 and 105 and ignores any other code; 105 is sent from
     * onPostExecute, and this handler is also passed to JsonTools.getResult.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    //解析错误
                    ToastUtil.showMsg(getActivity(),"数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(getActivity(),"暂无查询信息");
                    break;
                case 105:
                    //获取数据异常
                    ToastUtil.showMsg(getActivity(),"获取数据异常");
                    break;
                default:
                    break;
            }
        }
    };

    //异步加载发表评论数据
    private void getCommentData() {
        //判断网络是否连接
        if (NetStates.isNetworkConnected(getActivity())) {
            new CommentAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    class CommentAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Names and values are parallel lists: the entry at each index of one pairs with the
            // same index of the other, so every add must stay in step.
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();

            names.add("action");
            values.add("addopinion");
            names.add("userid");
            values.add("" + userId);
            names.add("postid");
            values.add(postId);
            names.add("content");
            values.add(mContent);
            // opinionid is added only when non-empty; otherwise the request carries no opinionid
            // pair at all.
            if (!TextUtils.isEmpty(opinionId)) {
                names.add("opinionid");
                values.add(opinionId);
            }
            names.add("back");
            values.add("json");

            // Runs on a worker thread and hands the raw response text to onPostExecute.
            return HttpUtil.getDataByMethodNameParams("http://shop.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // The cancel call runs before the activity check, so it is attempted even when the
            // fragment has detached.
            StringUtil.cancelProgressDialog(getActivity(), dialog);
            // The fragment may have been detached while the request ran; stopping here avoids
            // toasts and the cast below with no activity.
            if (getActivity() == null) {
                return;
            }
            System.out.println("获取到的列表信息为：" + data);
            // A null or empty response is reported as a connection timeout.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
            } else {
                // The literal response error is routed to the handler as code 105.
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    //请求成功
                    String msg = JsonTools.getResult(data, handler);
                    if (msg.equals("succeed")) {
                        //通知品牌圈详情页
                        ((BrandCircleDetailActivity)getActivity()).publish();
                    } else {
                        ToastUtil.showMsg(getActivity(),msg);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(getActivity(), dialog);
        }
    }
}
