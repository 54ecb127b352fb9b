/*
 * Shows the user's business friends in a searchable list and opens a private chat for the friend
 * tapped. On creation it reads the user id, binds infos_All to a SortAdapter and starts
 * GetBusinessFriendDataTask when the network is up. The task sends the getfriend request off the
 * main thread. On success JsonTools fills infos, and the handler's 107 case copies infos into
 * infos_All and refreshes the adapter. Typing a key swaps the adapter between infos_All and a
 * filtered list, and pull-to-refresh gestures rerun the same fetch after a one-second delay.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belritia.developer.bean.Friend;
import com.belritia.developer.util.RongIMUtils;
import com.belritia.developer.view.sortlistview.SortAdapter;
import com.belritia.entity.FriendInfo;
import com.belritia.entity.MsgInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.view.PullToRefreshView;
import com.belritia.view.RoundedCornerImageView;

import java.util.ArrayList;
import java.util.Date;

public class MessageFriendsFrg extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    /**
     * Stays hidden until a non-empty answer reaches the 107 case, so an empty or failed first load
     * leaves the list area invisible.
     */
    private PullToRefreshView mPullToRefreshView;

    /**
     * infos holds the page most recently parsed by JsonTools.getFriendList. infos_All holds
     * the rows shown: getfriend answers all friends at once, so each answer replaces them.
     * info_Search_All holds the matches for the current key.
     */
    private ArrayList<FriendInfo> infos = null, infos_All = null, info_Search_All = null;
    /**
     * Read once in init from the stored user info and sent as the userid parameter of each
     * request.
     */
    private int userId;
    /**
     * page starts at 1, is reset by header refresh and advanced by footer refresh; pageSize is
     * only compared against the size of the last parsed page.
     */
    private int page = 1, pageSize = 10;

    private ListView listView;
    private EditText etKey;

    //===== Rong =========
    private SortAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.message_friends_frg, null);
        init(v);
        return v;
    }

    private void init(View v) {
        listView = (ListView) v.findViewById(R.id.listview);
        etKey = (EditText) v.findViewById(R.id.et_key);

        mPullToRefreshView = (PullToRefreshView) v
                .findViewById(R.id.listViewLayout);
        mPullToRefreshView.setVisibility(View.GONE);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // Sets the header's last-updated label to the current time in the device's locale format.
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

        //--->获取用户的id
        userId = StringUtil.getUserInfo(getActivity()).getUserId();

        // All three lists must exist before the adapter, the listeners and the first fetch below
        // use them.
        infos = new ArrayList<FriendInfo>();
        infos_All = new ArrayList<FriendInfo>();
        info_Search_All = new ArrayList<FriendInfo>();

        //---------------Rong -------------
        adapter = new SortAdapter(getContext(), infos_All);
        listView.setAdapter(adapter);

        listener();
        // The listeners are attached before the first fetch starts.
        getBusinessFriendData();
    }

    private void listener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chat title uses the remark when it is non-empty and falls back to the user
                // name otherwise.
                FriendInfo friend = (FriendInfo) parent.getAdapter().getItem(position);
                String toName = "";
                if (!TextUtils.isEmpty(friend.getRemark())) {
                    toName = friend.getRemark();
                } else {
                    toName = friend.getUserName();
                }
                RongIMUtils.startPrivateChat(getActivity(), friend.getUserId(), toName);
            }
        });

        etKey.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The match is a case-sensitive substring test on the user name only, run on every
                // change. For example, with the names Jane and JOHN, the key "an" keeps only Jane.
                // info_Search_All is cleared and refilled each time, so the adapter keeps reading
                // one reused list.
                int count1 = infos_All.size();
                if (s != null && s.length() != 0) {
                    info_Search_All.clear();
                    for (int i = 0; i < count1; i++) {
                        FriendInfo info = infos_All.get(i);
                        if (info.getUserName().contains(s.toString())) {
                            info_Search_All.add(info);
                        }
                    }
                    adapter.setData(info_Search_All);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty key restores the full list.
                    adapter.setData(infos_All);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Connectivity is checked first. Without a network only a toast is shown and no task runs, so
     * the lists keep their current rows.
     */
    private void getBusinessFriendData() {
        if (NetStates.isNetworkConnected(getActivity())) {
            new GetBusinessFriendDataTask().execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed run can land after the fragment is detached, and then it does
                // nothing.
                if (getActivity() == null) {
                    return;
                }
                // A further fetch starts only when the last parsed page held exactly pageSize
                // rows. For example, 10 rows moves page from 1 to 2, while 0 or 7 rows show the
                // no-more-data toast.
                if (infos.size() == 0) {
                    Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                } else if (infos.size() == pageSize) {
                    page++;
                    getBusinessFriendData();
                } else {
                    Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                }
                // The footer indicator closes right away, before the new fetch answers.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The accumulated list is cleared only when the last page had rows. The refetch
                // then fills it again in the 107 case.
                if (infos.size() != 0) {
                    infos_All.clear();
                }
                // page goes back to 1 before the refetch.
                page = 1;
                getBusinessFriendData();
                // As with the footer, the header indicator closes without waiting for the request.
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * Renders MsgInfo rows with a head image, name, phone or email and two click targets, and
     * recycles rows through ViewHolder tags.
     */
    class MessageFriendsListViewAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<MsgInfo> infos;
        private Context context;

        public MessageFriendsListViewAdapter(Context context,
                                             ArrayList<MsgInfo> infos) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
            this.infos = infos;
        }

        /**
         * Replaces only the list reference; the caller must then call notifyDataSetChanged.
         */
        private void setData(ArrayList<MsgInfo> infos) {
            this.infos = infos;
        }

        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public Object getItem(int position) {
            return infos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {
                // A row is inflated only when no recycled view is offered. Its child views are
                // looked up once and kept in the tag.
                convertView = mInflater.inflate(R.layout.message_friends_listview_item, null);
                vh = new ViewHolder();
                vh.ivHead = (RoundedCornerImageView) convertView
                        .findViewById(R.id.iv_head);
                vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                vh.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
                vh.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
                vh.relTitle = (RelativeLayout) convertView
                        .findViewById(R.id.rel_title);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            MsgInfo info = infos.get(position);
            // A non-empty thumb URL is loaded through the application's image loader. Otherwise
            // the default head is set, which also replaces an image left from a recycled row.
            if (info.getThumb() != null && info.getThumb().length() != 0) {
                BelriTiaApplication.sImageLoader.displayImage(info.getThumb(), vh.ivHead, BelriTiaApplication.getImageLoaderOptions());
            } else {
                vh.ivHead.setImageResource(R.drawable.im_head_default);
            }

            // Null fields become empty text, so recycled rows do not keep old values.
            vh.tvPhone.setText(info.getMobile() == null ? "" : info.getMobile());
            vh.tvName.setText(info.getUsername() != null ? info.getUsername() : "");

            // Any non-digit character in the mobile field selects the email icon; an all-digit
            // value selects the phone icon.
            if (isEmail(info.getMobile())) {
                vh.ivIcon.setImageResource(R.drawable.ic_email);
            } else {
                vh.ivIcon.setImageResource(R.drawable.ic_phone);
            }

            // The listeners are set again on every bind because they capture this row's info; a
            // recycled row would otherwise open its previous item.
            vh.relTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, MessageChat.class);
                    // The chat title uses a non-empty nickname and falls back to the user name.
                    if (info.getNicheng() != null && !"".equals(info.getNicheng())) {
                        intent.putExtra("Title", info.getNicheng());
                    } else {
                        intent.putExtra("Title", info.getUsername());
                    }

                    intent.putExtra("content", info.getContent());
                    intent.putExtra("chatTime", info.getTime());
                    intent.putExtra("id", info.getNameid());
                    intent.putExtra("toUsername", info.getUsername());
                    intent.putExtra("isMessageFriendsFrg", true);
                    startActivity(intent);
                }
            });

            vh.ivHead.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, InfomationDataActivity.class);
                    intent.putExtra("userId", info.getNameid());
                    startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * Returns true when the text holds a non-digit; an empty string counts as digits only, so
         * it gives false.
         */
        private boolean isEmail(String sEmail) {
            return !TextUtils.isDigitsOnly(sEmail);
        }

        class ViewHolder {
            RoundedCornerImageView ivHead;
            TextView tvName, tvPhone;
            ImageView ivChat, ivIcon;
            RelativeLayout relTitle;
        }
    }

    /**
     * 获取商家好友
     *
     */
    class GetBusinessFriendDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // names and values are parallel lists: each entry of names takes the value at the same
            // index in values.
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getfriend");
            names.add("userid");
            values.add(String.valueOf(userId));
            names.add("type");
            values.add("business");
            names.add("back");
            values.add("json");
            String action = "http://shop-api.example/api/app.php";
            // Runs on the background thread; the returned string reaches onPostExecute on the main
            // thread.
            return HttpUtil.getDataByMethodNameParams(action, names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            System.out.println("获取到的商家好友(getfriend)信息：" + data);

            // A null or empty answer is treated as a timeout and ends here without touching the
            // lists.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
                return;
            }
            // The literal answer error goes through the handler as code 105.
            if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String result = JsonTools.getResult(data, handler);
                // On "succeed" the parsed rows go into infos. The handler's 107 case then shows
                // them. Any other result text is shown to the user as is.
                if (result.equals("succeed")) {
                    JsonTools.getFriendList(
                            JsonTools.getData(data, handler), handler, infos);
                } else {
                    ToastUtil.showMsg(getActivity(), result);
                }
            }
        }
    }

    /**
     * Message codes: 107 shows the new rows, 103 is a parse error, 104 means no data, 105 is a
     * request failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 107:
                    // An empty page leaves the shown list as it was. A non-empty page fully
                    // replaces infos_All and makes the list area visible.
                    if (infos.size() != 0) {
                        mPullToRefreshView.setVisibility(View.VISIBLE);
                        infos_All.clear();
                        infos_All.addAll(infos);
                        // Resetting the adapter to infos_All also drops any filtered view from the
                        // search box, even while the key field still holds text.
                        adapter.setData(infos_All);
                        adapter.notifyDataSetChanged();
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
                default:
                    break;
            }
        }
    };
}
