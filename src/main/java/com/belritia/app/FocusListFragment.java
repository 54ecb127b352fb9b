/*
 * Shows one user's subscriptions in a grid that does not scroll on its own. newInstance puts the
 * page and user id into the fragment arguments, and onCreate reads the user id back. If the
 * network is up, onCreate starts GetTypeDataTask, so the request is already running before
 * onCreateView attaches the shared adapter to the grid. The task sends the action, get, userid and
 * back parameters to the app API. The JSON helpers are given this fragment's handler, whose codes
 * 102 to 105 either update the grid or show an error toast.
 */
package com.belritia.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belritia.adapter.PersionGridViewAdapter;
import com.belritia.entity.SubscriptionInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.NoScrollGridView;

import java.util.ArrayList;

public class FocusListFragment extends Fragment {

    /**
     * Argument key for the page number that newInstance stores.
     */
    public static final String ARGS_PAGE = "args_page";

    private int mPage;
    private WaitProgressDialog dialog;
    private NoScrollGridView gvSubscribe;
    private TextView tv2;
    /**
     * The adapter is built on this list. onPostExecute replaces it with the parsed result, and the
     * handler's 102 branch passes whatever it then holds to the adapter.
     */
    public ArrayList<SubscriptionInfo> infoLists;
    private PersionGridViewAdapter personAdapter;
    private int userId;

    /**
     * Building the fragment through this factory puts the user id into the arguments. A fragment
     * built any other way keeps userId at 0, because onCreate then finds no bundle.
     */
    public static FocusListFragment newInstance(int page, int userId) {

        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        args.putInt("userId", userId);
        FocusListFragment fragment = new FocusListFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog, list and adapter are made here rather than in onCreateView because
        // getTypeData below starts the task before any view exists, and the task's onPreExecute
        // shows the dialog.
        dialog = new WaitProgressDialog(getActivity());
        infoLists = new ArrayList<>();
        personAdapter = new PersionGridViewAdapter(getActivity(), infoLists);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getInt("userId");
        }
        getTypeData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_focus_list_layout, container, false);
        gvSubscribe = (NoScrollGridView) view.findViewById(R.id.gv_subscribe);
        tv2 = (TextView) view.findViewById(R.id.tv_2);
        gvSubscribe.setAdapter(personAdapter);
        return view;
    }


    /**
     * The request starts only when NetStates reports a connection. Otherwise a toast appears, and
     * nothing loads until onCreate runs again.
     */
    private void getTypeData() {
        if (NetStates.isNetworkConnected(getActivity())) {
            new GetTypeDataTask().execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用.");
        }
    }

    // 获取全部的分类信息
    class GetTypeDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        /**
         * Keys and values are parallel lists, where position i of keys pairs with position i of
         * values. Each key must therefore be followed by its own value, in the same order.
         */
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> keys = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            keys.add("action");
            values.add("dingyue");
            keys.add("get");
            values.add("more");
            keys.add("userid");
            values.add(String.valueOf(userId));
            keys.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://api.shop.example/api/app.php", keys, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Left before the answer came: the fragment is detached and its views and dialog are gone.
            if (getActivity() == null) {
                return;
            }
            // The dialog is closed before the result is checked, so it does not stay open on a
            // timeout or an error answer.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的分类(dingyue--get=more个)信息为：" + data);
            // An empty result from HttpUtil is reported to the user as a timeout.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
            } else {
                // getResult returns the status text. Any value other than "succeed" is shown to
                // the user exactly as received.
                String flag = JsonTools.getResult(data, handler);
                if (flag.equals("succeed")) {
                    String data_new = JsonTools.getData(data, handler);
                    // The parsed list replaces infoLists. The grid itself changes only in the
                    // handler's 102 branch.
                    infoLists = JsonTools.getSubscriptionTypeInfo(data_new, handler);
                } else {
                    ToastUtil.showMsg(getActivity(), flag);
                }
            }
        }

    }



    /**
     * Handles the codes for which the JSON helpers are given this handler. Code 102 refreshes the
     * grid, or hides it and shows tv2 when the list is empty. Codes 103 to 105 each show a fixed
     * toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:

                    if (infoLists.size() != 0) {
                        gvSubscribe.setVisibility(View.VISIBLE);
                        personAdapter.setData(infoLists);
                        personAdapter.notifyDataSetChanged();

                    } else {
                        gvSubscribe.setVisibility(View.GONE);
                        tv2.setVisibility(View.VISIBLE);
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

}
