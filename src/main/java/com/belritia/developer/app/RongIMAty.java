/*
 * Hosts a RongIM conversation screen opened through a URI. Its query carries the target id, title,
 * portrait, remark and a merchant flag, and its last path segment names the conversation type.
 * Merchant chats get CustomConversationFragment plus a background fetch of navigation entries; all
 * others get the stock ConversationFragment. The fetch fills infos and records a status code in
 * dataSucceed; both are exposed through getters, and an optional listener fires when code 102
 * arrives. The activity also registers itself as RongIM's conversation behavior listener, so
 * portrait taps open a profile screen.
 */
package com.belritia.developer.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.app.BelriTiaApplication;
import com.belritia.developer.bean.NavigationInfo;
import com.belritia.developer.db.BFDManager;
import com.belritia.developer.db.PFDManager;
import com.belritia.developer.plgin.CustomConversationFragment;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Locale;

public class RongIMAty extends FragmentActivity implements RongIM.ConversationBehaviorListener{

    private int currentUserId;
    private String currentUserName;
    private String currentPortraitUri;
    /**
     * targetId is kept as given in the URI; substring(3) drops its first three characters wherever
     * it goes to local lookups, other screens or the request.
     */
    private String targetId,userName,portraitUri,remark;
    private Conversation.ConversationType mConversationType;
    private TextView tvTitle;
    private Button btnUserMessage;
    private Intent intent;

    private ArrayList<NavigationInfo> infos;
    /**
     * -100 means no outcome yet. The Handler overwrites it with message codes 102 to 105, and a
     * non-succeed server reply sets 106.
     */
    private int dataSucceed= -100;
    private OnClickNavigationListener listener;
    /**
     * The listener is called only from the 102 branch, so if it is set after that message it is
     * never notified, although dataSucceed still reads 102.
     */
    public void setOnClickNavigationListener(OnClickNavigationListener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.conversation);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    private void init() {
        BelriTiaApplication.getInstance().addActivity(this);
        // Makes this activity the receiver of RongIM's portrait and message callbacks below.
        RongIM.setConversationBehaviorListener(this);

        UserInfo userInfo = StringUtil.getUserInfo(this);
        currentUserId = userInfo.getUserId();
        currentUserName = userInfo.getUserName();
        currentPortraitUri =userInfo.getHead();

        tvTitle = (TextView) findViewById(sj.qqkeyboard.R.id.title);
        btnUserMessage =(Button) findViewById(R.id.btn_user_message);

        // getData must be non-null and its last path segment must name a ConversationType after
        // upper-casing, e.g. "private" becomes PRIVATE; otherwise init throws.
        Uri uri = getIntent().getData();
        targetId = uri.getQueryParameter("targetId");
        userName = uri.getQueryParameter("title");
        portraitUri = uri.getQueryParameter("portraitUri");
        remark = uri.getQueryParameter("remark");
        String isMerchant = uri.getQueryParameter("isMerchant");
        mConversationType  = Conversation.ConversationType
                .valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        // Only the exact value "Yes" selects the merchant path. Any other value, or none, skips
        // the fetch and leaves infos null.
        if("Yes".equals(isMerchant)){
            infos = new ArrayList<NavigationInfo>();
            getNavigationData();

            CustomConversationFragment mCustomConversationFragment = new CustomConversationFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.conversation,
                    mCustomConversationFragment).commit();
        }else {
            ConversationFragment mConversationFragment = new ConversationFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.conversation,
                    mConversationFragment).commit();
        }

        // For these fixed target ids the profile button is hidden; for every other id it is shown.
        if("88027006".equals(targetId)||"88027005".equals(targetId)||"88027000".equals(targetId)||"70010".equals(targetId)){
            btnUserMessage.setVisibility(View.INVISIBLE);
        }else {
            btnUserMessage.setVisibility(View.VISIBLE);
        }

        // 保存当前聊天对象的id和名称
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = sp.edit();
        // Saves the id without its first three characters, e.g. "xyz123" is stored as "123"; an id
        // shorter than three characters makes substring throw.
        edit.putString("toRongIMTargetId",targetId.substring(3));
        // A remark that is empty or the literal text "null" falls back to the title parameter.
        // Either commit also persists the target id put above.
        if(!TextUtils.isEmpty(remark)&&!"null".equals(remark)){
            tvTitle.setText(remark);
            edit.putString("toRongIMUserName",remark).commit();
        }else{
            tvTitle.setText(userName);
            edit.putString("toRongIMUserName",userName).commit();
        }
    }

    /**
     * Return closes the screen. For private chats the profile button opens SYDataActivity, and for
     * group chats it opens GroupEditorActivity; other conversation types do nothing.
     */
    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_user_message:
                if(mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
                    // PFDManager is checked first, and BFDManager is queried only when that check
                    // says no; type=AddFriend is added only if both say no.
                    boolean isFriend = PFDManager.getInstance(this,currentUserId).isFriend(targetId.substring(3));
                    if (!isFriend) {
                        isFriend = BFDManager.getInstance(this,currentUserId).isFriend(targetId.substring(3));
                    }
                    intent = new Intent(this, SYDataActivity.class);
                    intent.putExtra("targetUserName",userName);
                    intent.putExtra("userName",userName);
                    intent.putExtra("portraitUri",portraitUri);
                    intent.putExtra("targetId",targetId.substring(3));
                    if(!isFriend) {
                        intent.putExtra("type","AddFriend");
                    }
                    startActivity(intent);
                }else if(mConversationType.equals(Conversation.ConversationType.GROUP)){
                    intent = new Intent(this, GroupEditorActivity.class);
                    intent.putExtra("groupId",targetId.substring(3));
                    // Request code 100 pairs with onActivityResult, which closes this chat when
                    // the editor returns result code 101.
                    startActivityForResult(intent,100);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==100&&resultCode==101){
            finish();
        }
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, final io.rong.imlib.model.UserInfo userInfo) {
        boolean flag = false;
        // Returns false for customer service, public service and app public service conversations
        // and true for all others. A profile opens only when the tapped user differs from the
        // current user, compared after dropping three characters of the Rong id.
        if (conversationType != Conversation.ConversationType.CUSTOMER_SERVICE && conversationType != Conversation.ConversationType.PUBLIC_SERVICE
                && conversationType != Conversation.ConversationType.APP_PUBLIC_SERVICE) {
            if (!String.valueOf(currentUserId).equals(userInfo.getUserId().substring(3))) {
                String targetId = userInfo.getUserId().substring(3);
                boolean isFriend = PFDManager.getInstance(this,currentUserId).isFriend(targetId);
                if (!isFriend) {
                    isFriend = BFDManager.getInstance(this,currentUserId).isFriend(targetId);
                }
                intent = new Intent(context, SYDataActivity.class);
                if(!isFriend) {
                    intent.putExtra("type", "AddFriend");
                }
                // A missing portrait passes a null extra instead of calling toString on null.
                intent.putExtra("portraitUri", userInfo.getPortraitUri() != null ? userInfo.getPortraitUri().toString() : null);
                intent.putExtra("targetId", targetId);
                context.startActivity(intent);
            }
            flag = true;
        }
        return flag;
    }

    /**
     * This and the remaining behavior callbacks take no action and return false.
     */
    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, io.rong.imlib.model.UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, io.rong.imlib.model.Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, io.rong.imlib.model.Message message) {
        return false;
    }

    public ArrayList<NavigationInfo> getNavigationInfos() {
        return infos;
    }

    /**
     * Read this together with getNavigationInfos: -100 means the fetch has not finished or never
     * ran, and 102 means the list was delivered.
     */
    public int getDataSucceed() {
        return dataSucceed;
    }

    private void getNavigationData() {
        // The fetch runs only when a connection is reported; otherwise dataSucceed stays at -100.
        if (NetStates.isNetworkConnected(this)) {
            new GetNavigationDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    class GetNavigationDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getnavigation");
            names.add("userid");
            // The request sends the chat target's shortened id as userid, not the current user's
            // id.
            values.add(targetId.substring(3));
            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams("http://www.shop-app.example/api/app3.php",names,values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            System.out.println("获取到的列表(getnavigation)信息为："+data);
            // Follows the same order as the group-list task. A timeout shows a toast and "error"
            // maps to 105. A non-succeed result shows the message and records 106, while success
            // hands the data, the handler and infos to JsonTools.getNavigationList.
            if(TextUtils.isEmpty(data)){
                ToastUtil.showMsg(RongIMAty.this, "连接超时");
            }else if(data.equals("error")) {
                handler.sendEmptyMessage(105);
            }else{
                String msg = JsonTools.getResult(data, handler);
                if(msg.equals("succeed")){
                    String strData = JsonTools.getData(data, handler);
                    JsonTools.getNavigationList(strData, handler, infos);
                }else{
                    ToastUtil.showMsg(RongIMAty.this, msg);
                    dataSucceed = 106;
                }
            }
        }
    }


    /**
     * Each branch stores its code in dataSucceed before any toast or listener call, so
     * getDataSucceed reflects the latest outcome.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    dataSucceed = 102;
                    if(listener != null){
                        listener.onClick();
                    }
                    break;
                case 103:
                    dataSucceed = 103;
                    ToastUtil.showMsg(RongIMAty.this, "数据解析错误！");
                    break;
                case 104:
                    dataSucceed = 104;
                    ToastUtil.showMsg(RongIMAty.this, "暂无查询信息！");
                    break;
                case 105:
                    dataSucceed = 105;
                    ToastUtil.showMsg(RongIMAty.this, "获取数据异常！");
                    break;
            }
        }

        ;
    };

    /**
     * Carries no data, so receivers pull the entries through getNavigationInfos.
     */
    public interface OnClickNavigationListener{
        void onClick();
    }
}
