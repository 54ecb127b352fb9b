/*
 * Shows the settings screen. It reads the logged-in user's id, name and type from StringUtil, then
 * fetches the user's full profile in the background to set the avatar and the merchant-setting
 * button. PersonAsyncTask sends the request, checks the reply in onPostExecute and stores the
 * parsed UserInfo in info. The handler applies info to the views when it gets message 102, or
 * shows a toast for codes 103 to 105. Clicks on the rows open other activities, and the isPer flag
 * decides which profile editor opens.
 */
package com.belritia.developer.fragment;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belritia.app.CompanyInfoEditor;
import com.belritia.app.InfoShowSettingActivity;
import com.belritia.app.PerInfoEditor;
import com.belritia.app.Person;
import com.belritia.app.R;
import com.belritia.developer.app.BlackListActivity;
import com.belritia.developer.app.MerchantNavigationSettingActivity;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;

/**
 * 设置页面
 */
public class FragmentSetting extends Fragment implements View.OnClickListener {

    private RelativeLayout stateLayout;
    private ImageView btnReturn;
    private Button mSet_black;    // 黑名单设置
    private TextView mMyselfTV;
    private Button mSet_vip;
    private ImageView mMyselfPC;
    private Intent intent;
    /**
     * A value of 1 selects PerInfoEditor on avatar click and any other value selects
     * CompanyInfoEditor; initView overwrites it from stored user info.
     */
    private int isPer = 1;
    private int userId;
    private String username;
    /**
     * Written by onPostExecute and read by the handler for message 102; it stays null until a
     * reply has been parsed.
     */
    private UserInfo info;// 用户信息对象；
    private View btnMerchantSetting;

    /**
     * Created on the main thread, so its messages run there after the current callback returns;
     * this class itself sends only 105, while the JsonTools calls also receive the handler.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // info is assigned in onPostExecute before any message posted during that call
                    // is handled, so it is ready here; if no reply was parsed, the views keep
                    // their layout defaults.
                    if (info != null) {
                        String imgUrl = info.getImg_url();
                        if (!TextUtils.isEmpty(imgUrl)) {//判断头像的地址是否为空
                            // The reply can arrive after the user has left, so the image load is
                            // skipped when the fragment is detached or its activity is finishing.
                            if (getActivity() != null) {
                                if (!getActivity().isFinishing()){
                                    HttpUtil.setImageViewPicture(getActivity().getApplicationContext(), info.getImg_url(), mMyselfPC, R.drawable.im_head_default_1);
                                }
                            }

                        } else {
                            mMyselfPC.setImageResource(R.drawable.im_head_default_1);
                        }
                        // Only profiles whose isComment is true show the merchant navigation
                        // setting entry.
                        if (info.isComment()) {
                            btnMerchantSetting.setVisibility(View.VISIBLE);
                        } else {
                            btnMerchantSetting.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(getActivity(), "数据解析错误！");
                    break;
                case 104:
                    ToastUtil.showMsg(getActivity(), "暂无查询信息！");
                    break;
                case 105:
                    ToastUtil.showMsg(getActivity(), "获取数据异常！");
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        stateLayout = (RelativeLayout) view.findViewById(R.id.state_view);
        // A spacer view fills the area under the translucent status bar that the main activity
        // turns on.
        View statusView = StringUtil.createStatusView(getActivity(), getActivity().getResources().getColor(R.color.transparent));
        stateLayout.addView(statusView);
        btnReturn = (ImageView) view.findViewById(R.id.btn_return);
        mMyselfTV = (TextView) view.findViewById(R.id.tv_set_editData);
        mSet_black = (Button) view.findViewById(R.id.bt_set_blist);
        mSet_black.setOnClickListener(this);
        mSet_vip = (Button) view.findViewById(R.id.bt_set_returnVIP);
        mSet_vip.setOnClickListener(this);
        mMyselfPC = (ImageView) view.findViewById(R.id.iv_set_picture);
        mMyselfPC.setOnClickListener(this);
        view.findViewById(R.id.rel_two_dimension_code).setOnClickListener(this);
        btnMerchantSetting = view.findViewById(R.id.btn_merchant_setting);
        btnMerchantSetting.setOnClickListener(this);
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Each call reads the stored user info again; these values must be set before getData,
        // because the task sends userId.
        isPer = StringUtil.getUserInfo(getActivity()).getIsPer();
        userId = StringUtil.getUserInfo(getActivity()).getUserId();
        username = StringUtil.getUserInfo(getActivity()).getUserName();

        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_set_blist:
                intent = new Intent(getActivity(), BlackListActivity.class);
                intent.putExtra("username", username);
                startActivity(intent);
                break;
            case R.id.bt_set_returnVIP:
                intent = new Intent(getActivity(), Person.class);
                startActivity(intent);
                // Unlike the other rows, this one also finishes the host activity after starting
                // Person.
                getActivity().finish();
                break;
            case R.id.iv_set_picture:
                if (isPer == 1) {
                    intent = new Intent(getActivity(), PerInfoEditor.class);
                } else {
                    intent = new Intent(getActivity(), CompanyInfoEditor.class);
                }
                startActivity(intent);

                break;
            case R.id.btn_merchant_setting:
                intent = new Intent(getActivity(), MerchantNavigationSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.rel_two_dimension_code:
                intent = new Intent(getActivity(), InfoShowSettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    class PersonAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String strUrl = "http://www.shop.example/api/app.php";// 接口地址；
            // names and values are parallel lists, where entry i of names is the parameter name
            // for entry i of values, giving action=getuserinfo, userid=the user id, type=uc and
            // back=json.
            ArrayList<String> names = new ArrayList<>();// 参数名称；
            ArrayList<String> values = new ArrayList<>();// 对应的参数值；
            names.add("action");
            values.add("getuserinfo");
            names.add("userid");
            // String concatenation turns the id into text; for userId 42 this sends "42".
            values.add(userId + "");
            names.add("type");
            values.add("uc");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams(strUrl, names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            System.out.println("获取到的用户信息为：" + data);
            // An empty or null reply is reported as a timeout, but only while the activity is
            // alive, since the toast needs it.
            if (TextUtils.isEmpty(data)) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ToastUtil.showMsg(getActivity(), "连接超时");
                }
            } else if (data.equals("error")) {
                // The literal reply error is routed through the handler as code 105.
                handler.sendEmptyMessage(105);
            } else {
                // The result field must equal succeed before the data part is extracted and parsed
                // into info; any other result text is shown as a toast.
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    data = JsonTools.getData(data, handler);
                    info = JsonTools.getUserAndCompanyInfo(data, handler);
                } else {
                    ToastUtil.showMsg(getActivity(), msg);
                }
            }
        }
    }

    private void getData() {
        // Without a connection no task starts and info keeps its previous value.
        if (NetStates.isNetworkConnected(getActivity())) {
            new PersonAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    //防止内存泄漏
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler!=null){
            // Passing null removes every pending message, so none of them touches the views after
            // the fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
