/*
 * Shows a service page with two collapsible sections: three fixed customer-service entries that
 * each open a chat through RongIMUtils, and a list of service merchants fetched from the server
 * with a name search. The fetch starts during init and parses straight into merchant_infos_All,
 * which the adapter shows; a search copies its matches into filtration_infos_All so the fetched
 * list stays whole. Nothing here is cached locally, so each creation of the view fetches again.
 * Handler messages report parse and fetch errors as toasts and refresh the list.
 */
package com.belritia.developer.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belritia.app.R;
import com.belritia.developer.broadcast.BroadcastManager;
import com.belritia.developer.util.RongIMUtils;
import com.belritia.developer.view.sortlistview.SortAdapter;
import com.belritia.entity.FriendInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.view.NoScrollListView;

import java.util.ArrayList;

/**
 * 服务商页面
 */

public class FrgUser2 extends Fragment implements View.OnClickListener {
    private NoScrollListView merchantListview;
    private RelativeLayout relOnlineServer, relMerchant;
    private LinearLayout llService, llService01, llService02, llService03;
    private TextView tvServerMerchant,tvOnlineServer;
    private int userId = -1;
    private EditText etSerachKey;
    private SortAdapter merchantAdapter;
    /**
     * Master merchant list: the parser fills it and the adapter shows it unless a search is
     * active.
     */
    private ArrayList<FriendInfo> merchant_infos_All = null;
    /**
     * Search result buffer, cleared and refilled for each non-empty key.
     */
    private ArrayList<FriendInfo> filtration_infos_All = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_user2, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        merchantListview = (NoScrollListView) view.findViewById(R.id.merchant_listview);
        relOnlineServer = (RelativeLayout) view.findViewById(R.id.rel_online_server);
        relMerchant = (RelativeLayout) view.findViewById(R.id.rel_merchant);
        llService = (LinearLayout) view.findViewById(R.id.ll_service);
        llService01 = (LinearLayout) view.findViewById(R.id.ll_service_01);
        llService02 = (LinearLayout) view.findViewById(R.id.ll_service_02);
        llService03 = (LinearLayout) view.findViewById(R.id.ll_service_03);
        tvServerMerchant = (TextView) view.findViewById(R.id.tv_server_merchant);
        tvOnlineServer = (TextView) view.findViewById(R.id.tv_online_server);
        etSerachKey = (EditText) view.findViewById(R.id.et_serach_key);

        // Both section headers and the service entries route their clicks to this fragment's
        // onClick.
        relOnlineServer.setOnClickListener(this);
        relMerchant.setOnClickListener(this);
        llService.setOnClickListener(this);
        llService01.setOnClickListener(this);
        llService02.setOnClickListener(this);
        llService03.setOnClickListener(this);

        userId = StringUtil.getUserInfo(getActivity()).getUserId();
        merchant_infos_All = new ArrayList<FriendInfo>();
        filtration_infos_All = new ArrayList<FriendInfo>();
        // The fetch can start before the adapter exists because AsyncTask delivers onPostExecute
        // on the main thread, which cannot run until init returns, and by then merchantAdapter is
        // set.
        getMerchantData();
        merchantAdapter = new SortAdapter(getActivity(), merchant_infos_All);
        merchantListview.setAdapter(merchantAdapter);
        merchantListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the adapter may be showing the filtered list
                FriendInfo friend = (FriendInfo) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // The title is the nick only, and the userId extra holds the user name.
                intent.putExtra("conv_title", friend.getNick());
                intent.putExtra("userId", friend.getUserName());
                startActivity(intent);
            }
        });

        etSerachKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty key restores the full list; any other text is lowercased here before
                // filtering.
                if (TextUtils.isEmpty(s)) {
                    merchantAdapter.setData(merchant_infos_All);
                    merchantAdapter.notifyDataSetChanged();
                } else {
                    searchFiltration(s.toString().toLowerCase());
                }
            }
        });

    }

    /**
     * 过滤
     *
     * @param searchKey
     */
    private void searchFiltration(String searchKey) {
        // The adapter is told of the clear because it may be showing this list from a previous
        // search.
        if (filtration_infos_All.size() != 0) {
            filtration_infos_All.clear();
            merchantAdapter.notifyDataSetChanged();
        }
        String showName;
        // The display name is the nick when non-empty and the user name otherwise, lowercased, and
        // an entry is kept when it contains the key. Key "sh" matches nick "Shop" but not user
        // name "bob" when the nick is empty.
        for (FriendInfo friend : merchant_infos_All) {
            if (!TextUtils.isEmpty(friend.getNick())) {
                showName = friend.getNick().toLowerCase();
            } else {
                showName = friend.getUserName().toLowerCase();
            }
            if (showName.contains(searchKey)) {
                filtration_infos_All.add(friend);
            }
        }
        merchantAdapter.setData(filtration_infos_All);
        merchantAdapter.notifyDataSetChanged();
    }

    /**
     * Created with the fragment on the main thread, so it binds to that looper, and its toasts and
     * refreshes run there.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // 102 refreshes only when merchants were loaded; an empty list leaves the
                    // adapter as it is.
                    if (merchant_infos_All.size() != 0) {
                        merchantAdapter.setData(merchant_infos_All);
                        merchantAdapter.notifyDataSetChanged();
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

        ;
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_online_server:
                // Each header toggles its section between GONE and VISIBLE and swaps the arrow
                // drawable to match the new state.
                if (llService.getVisibility() == View.GONE) {
                    llService.setVisibility(View.VISIBLE);
                    setDrawableLeft(tvOnlineServer, R.drawable.rongiv_ic_sanjiao);
                } else {
                    llService.setVisibility(View.GONE);
                    setDrawableLeft(tvOnlineServer, R.drawable.rongim_ic_sanjiao_up);
                }
                break;
            case R.id.rel_merchant:
                if (merchantListview.getVisibility() == View.GONE) {
                    merchantListview.setVisibility(View.VISIBLE);
                    setDrawableLeft(tvServerMerchant, R.drawable.rongiv_ic_sanjiao);
                } else {
                    merchantListview.setVisibility(View.GONE);
                    setDrawableLeft(tvServerMerchant, R.drawable.rongim_ic_sanjiao_up);
                }
                break;
            // Each service entry opens its own fixed customer-service chat through RongIMUtils.
            case R.id.ll_service_01:
                RongIMUtils.startBelriTia1CustomerServicePrivateChat(getActivity());
                break;
            case R.id.ll_service_02:
                RongIMUtils.startBelriTia2CustomerServicePrivateChat(getActivity());
                break;
            case R.id.ll_service_03:
                RongIMUtils.startBelriTia3CustomerServicePrivateChat(getActivity());
                break;
        }
    }

    private void setDrawableLeft(@NonNull TextView view, @DrawableRes int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // Bounds must be set because setCompoundDrawables draws with the drawable's existing
        // bounds; the minimum size is used.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 获取服务商信息
     */
    private void getMerchantData() {
        // Without a connection no task runs, the merchant list stays empty and only a toast
        // appears.
        if (NetStates.isNetworkConnected(getActivity())) {
            new GetMerchantDataTask().execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending messages keeps any toast or refresh from running for a destroyed
        // fragment.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        BroadcastManager.getInstance(getActivity()).destroy("add_business_friend");
    }

    class GetMerchantDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = null;
            // Parallel name and value lists are paired by index, giving action=getcommentfriend
            // and back=json; no user id is sent.
            ArrayList<String> values = new ArrayList<String>();
            ArrayList<String> names = new ArrayList<String>();
            names.add("action");
            values.add("getcommentfriend");
            names.add("back");
            values.add("json");
            result = HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", names, values);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("获取到的通用服务商家(getcommentfriend)信息：" + result);

            // This runs on the main thread; a null or empty result is reported as a timeout and
            // skipped.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
                return;
            }
            // "error" becomes message 105; otherwise only a "succeed" code leads to parsing into
            // merchant_infos_All, and any other code text is shown as a toast.
            if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String code = JsonTools.getResult(result, handler);
                if (code.equals("succeed")) {
                    String jsonData = JsonTools.getData(result, handler);
                    JsonTools.getServerMerchantList(jsonData, handler, merchant_infos_All);
                } else {
                    ToastUtil.showMsg(getActivity(), code);
                }
            }
        }
    }

}
