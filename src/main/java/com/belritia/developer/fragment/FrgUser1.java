/*
 * Shows the signed-in user's personal friend list with a collapsible header and a name search, and
 * opens a chat when an entry is tapped. On creation the list is read from a local database through
 * the main-thread handler; only if that read leaves it empty does an AsyncTask fetch it from the
 * server, after which the entries are merged into infos_All and written back to the database.
 * infos_All is the master list shared by the adapter, the search filter and the broadcast reload,
 * while filtration_infos_All holds search results, so a search never changes the master list. All
 * list and adapter work runs on the main thread through handler.
 */
package com.belritia.developer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belritia.app.R;
import com.belritia.developer.broadcast.BroadcastManager;
import com.belritia.developer.db.PFDManager;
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
 * 个人好友页面
 */

public class FrgUser1 extends Fragment implements View.OnClickListener {
    private NoScrollListView listView;
    private TextView tvFriendCount, tvPersonFriend;
    private TextView tvOnlineServer;
    private int userId = -1;
    private EditText etSerachKey;
    private SortAdapter adapter;
    /**
     * Handed to JsonTools.getFriendList after a successful fetch; message 107 appends its contents
     * to infos_All.
     */
    private ArrayList<FriendInfo> infos = null;
    /**
     * Master list of all friends: the adapter is built on it, and it is rebuilt from the database
     * when an add broadcast arrives.
     */
    private ArrayList<FriendInfo> infos_All = null;
    /**
     * Reused buffer for search matches, cleared and refilled on every non-empty search key.
     */
    private ArrayList<FriendInfo> filtration_infos_All = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_user, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        listView = (NoScrollListView) view.findViewById(R.id.listview);
        tvFriendCount = (TextView) view.findViewById(R.id.tv_friend_count);
        tvPersonFriend = (TextView) view.findViewById(R.id.tv_person_friend);
        RelativeLayout relPersonFriend = (RelativeLayout) view.findViewById(R.id.rel_person_friend);
        relPersonFriend.setOnClickListener(this);
        etSerachKey = (EditText) view.findViewById(R.id.et_serach_key);
        // The user id selects the per-user database through PFDManager and is sent as the userid
        // fetch parameter, so it must be set before the posted database read and any task run.
        userId = StringUtil.getUserInfo(getActivity()).getUserId();
        infos = new ArrayList<FriendInfo>();
        infos_All = new ArrayList<FriendInfo>();
        filtration_infos_All = new ArrayList<FriendInfo>();
        adapter = new SortAdapter(getActivity(), infos_All);
        listView.setAdapter(adapter);
        // Posting defers the database read until after onCreateView returns; message 106 then
        // decides between showing the cached rows and going to the network.
        handler.post(new Runnable() {
            @Override
            public void run() {
                //从DB获取值添加到infos_All中
                PFDManager.getInstance(getActivity(), userId).getPersonFirendList(infos_All);
                handler.sendEmptyMessage(106);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taking the item from the adapter rather than from infos_All gives the entry at
                // that row in whichever list is shown, full or filtered.
                FriendInfo friend = (FriendInfo) parent.getAdapter().getItem(position);
                Log.e("TAG", "FrgUser1--->friend.getUserId() = " + friend.getUserId());
                Log.e("TAG", "FrgUser1--->friend.getName() = " + friend.getUserName());
                Log.e("TAG", "FrgUser1--->friend.getPortraitUri() = " + friend.getThumb());
                Log.e("TAG", "FrgUser1--->friend.getDisplayName() = " + friend.getNick());
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                String title;
                // The title falls back to the user name when the nick is empty, which is the same
                // display name the search matches against.
                if (TextUtils.isEmpty(friend.getNick())) {
                    title = friend.getUserName();
                } else {
                    title = friend.getNick();
                }
                intent.putExtra("conv_title", title);
                // The "userId" extra carries the user name string, not the numeric id.
                intent.putExtra("userId", friend.getUserName());
                startActivity(intent);
            }
        });

        //监听添加消息
        BroadcastManager.getInstance(getActivity()).addAction("add_person_friend",
                new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {

                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                // Clearing first keeps the reload from stacking onto the old
                                // entries, since the database read adds into the list it is given.
                                if (infos_All.size() != 0) {
                                    //清空list
                                    infos_All.clear();
                                    //刷新listview
                                    adapter.notifyDataSetChanged();
                                }
                                //从DB获取最新数据添加到infos_All中
                                PFDManager.getInstance(getActivity(), userId).getPersonFirendList(infos_All);
                                //设置infos_All显示
                                adapter.setData(infos_All);
                                //刷新listview
                                adapter.notifyDataSetChanged();
                            }
                        });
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
                // An empty box restores the master list; otherwise the key is lowercased once here
                // so searchFiltration can compare it against lowercased names.
                if (TextUtils.isEmpty(s)) {
                    adapter.setData(infos_All);
                    adapter.notifyDataSetChanged();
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
        // The adapter may be holding this very list from the previous search, so it is told of the
        // clear before the list is refilled.
        if (filtration_infos_All.size() != 0) {
            filtration_infos_All.clear();
            adapter.notifyDataSetChanged();
        }
        String showName;
        // Matching is a case-insensitive substring test on the display name, which is the nick
        // when non-empty and the user name otherwise. For key "an", nick "Anna" becomes "anna" and
        // is kept, while an entry with an empty nick and user name "Bob" is checked as "bob" and
        // dropped.
        for (FriendInfo friend : infos_All) {
            if (!TextUtils.isEmpty(friend.getNick())) {
                showName = friend.getNick().toLowerCase();
            } else {
                showName = friend.getUserName().toLowerCase();
            }
            if (showName.contains(searchKey)) {
                filtration_infos_All.add(friend);
            }
        }
        adapter.setData(filtration_infos_All);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending callbacks and messages stops posted database reads, cache writes and
        // 106 or 107 handling from running after the fragment is destroyed; the broadcast action
        // is then released so reloads stop too.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        BroadcastManager.getInstance(getActivity()).destroy("add_person_friend");
    }

    /**
     * Created without an explicit Looper, so it binds to the thread that builds the fragment, the
     * main thread, and every runnable posted here touches views and lists on that thread.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    ToastUtil.showMsg(getActivity(), "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(getActivity(), "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(getActivity(), "获取数据异常");
                    break;
                // 106 follows the initial database read: an empty cache triggers the network
                // fetch, otherwise the cached rows are shown.
                case 106:
                    if (infos_All.size() == 0) {
                        getPersonFriendData();
                    } else {
                        adapter.setData(infos_All);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 107:
                    // 107 merges the fetched entries; when infos is empty nothing is shown or
                    // cached.
                    if (infos.size() != 0) {
                        infos_All.addAll(infos);
                        adapter.setData(infos_All);
                        adapter.notifyDataSetChanged();
                        //保存到缓存数据库中
                        post(new Runnable() {
                            @Override
                            public void run() {
                                PFDManager.getInstance(getActivity(), userId).deleteTable();
                                PFDManager.getInstance(getActivity(), userId).insertPersonFriendAllData(infos_All);
                            }
                        });
                    }
                    break;
            }
        }

        ;
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_person_friend:
                // Clicking the header toggles the list between GONE and VISIBLE and swaps the
                // arrow drawable to match.
                if (listView.getVisibility() == View.GONE) {
                    listView.setVisibility(View.VISIBLE);
                    setDrawableLeft(tvPersonFriend, R.drawable.rongiv_ic_sanjiao);
                } else {
                    listView.setVisibility(View.GONE);
                    setDrawableLeft(tvPersonFriend, R.drawable.rongim_ic_sanjiao_up);
                }
                break;
        }
    }

    private void setDrawableLeft(@NonNull TextView view, @DrawableRes int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // minimum size first; without this the drawable would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * 获取个人好友信息
     */
    private void getPersonFriendData() {
        // The task starts only when there is a connection; otherwise the list stays empty and a
        // toast is shown.
        if (NetStates.isNetworkConnected(getActivity())) {
            new GetPersonFriendDataTask().execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    class GetPersonFriendDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = null;
            // names and values are parallel lists in which entry i of names pairs with entry i of
            // values, giving action=getfriend, userid, type=all and back=json.
            ArrayList<String> values = new ArrayList<String>();
            ArrayList<String> names = new ArrayList<String>();
            names.add("action");
            values.add("getfriend");
            names.add("userid");
            values.add(String.valueOf(userId));
            names.add("type");
            values.add("all");
            names.add("back");
            values.add("json");
            result = HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", names, values);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("获取到的个人好友(getfriend)信息：" + result);

            // onPostExecute runs on the main thread; a null or empty result is treated as a
            // timeout and nothing is parsed.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
                return;
            }
            // The literal "error" maps to message 105; otherwise the result code is read, only
            // "succeed" leads to parsing into infos, and any other code is shown to the user as a
            // toast.
            if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String code = JsonTools.getResult(result, handler);
                if (code.equals("succeed")) {
                    String jsonData = JsonTools.getData(result, handler);
                    JsonTools.getFriendList(jsonData, handler, infos);
                } else {
                    ToastUtil.showMsg(getActivity(), code);
                }
            }
        }
    }
}
