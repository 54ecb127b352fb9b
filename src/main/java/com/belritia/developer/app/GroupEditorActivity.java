/*
 * Shows and edits a chat group's settings. On creation it reads the group id from the launching
 * intent and fetches the group info in a background task. A handler message with what 106 then
 * fills the views from groupsInfo and shows either owner or member controls. A new name from the
 * edit dialog and a new head image from GalleryPick are held locally until the save text is
 * tapped, which sends both in one request. Dismissing or quitting runs a confirmed request whose
 * success goes to doRongIM, which clears the RongIM conversation, deletes the local record,
 * broadcasts and finishes.
 */
package com.belritia.developer.app;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.belritia.app.BasePublish;
import com.belritia.app.R;
import com.belritia.developer.bean.Groups;
import com.belritia.developer.broadcast.BroadcastManager;
import com.belritia.developer.db.GDManager;
import com.belritia.developer.util.DialogWithYesOrNoUtils;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.GlideImageLoader;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.RoundedCornerImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

public class GroupEditorActivity extends BasePublish implements View.OnClickListener {
    private TextView mTieltName, mQun_name, mQunZhu, mQunCount, mMiddle;
    private RelativeLayout mQun,mQun_number;
    private Button mAddmember, mTui, mBack, mJie;
    private RoundedCornerImageView mHead;
    private TextView tvRight;
    private Intent intent;
    private String groupId;
    private WaitProgressDialog dialog;
    /**
     * Stays null until the info request is parsed; the 106 branch checks it, but the save task
     * reads its name and thumb without a check.
     */
    private Groups groupsInfo = null;
    private int userId;
    private String userName;
    /**
     * Shared between the confirm dialogs and doRongIM: the dismiss path sets it false and the quit
     * path sets it true, and doRongIM reads it only to pick the success toast.
     */
    private boolean isQuit = true;
    /**
     * Holds the name typed in the edit dialog until save is tapped; while it is empty, save
     * resends the name from groupsInfo.
     */
    private String newGroupName;

    /**
     * The same list object is handed to the picker as its path list, refilled on each pick, and
     * uploaded with the save request.
     */
    private ArrayList<String> imgList = null;
    private GalleryConfig galleryConfig;
    /**
     * Directory under external storage where the picker stores camera shots and cropped images.
     */
    public String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/belritia/photots/";

    /**
     * Created with the looper of the thread that builds the activity, so its messages run on that
     * thread and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:// 解析数据出现异常
                    ToastUtil.showMsg(GroupEditorActivity.this, "数据解析错误");
                    break;
                case 104:// 数据为空
                    ToastUtil.showMsg(GroupEditorActivity.this, "暂无查询信息");
                    break;
                case 105:// 获取数据异常
                    ToastUtil.showMsg(GroupEditorActivity.this, "获取数据异常");
                    break;
                // Fills the header, name, holder and count views from groupsInfo, then switches
                // the controls according to whether the current user owns the group.
                case 106:
                    if (groupsInfo != null) {
                        if (!TextUtils.isEmpty(groupsInfo.getGroupthumb())) {
                            HttpUtil.setImageViewPicture(GroupEditorActivity.this, groupsInfo.getGroupthumb(),
                                    mHead, R.drawable.im_head_default);
                        } else {
                            mHead.setImageResource(R.drawable.im_head_default);
                        }
                        mTieltName.setText(groupsInfo.getGroupName());
                        mQun_name.setText(groupsInfo.getGroupName());
                        mQunZhu.setText(groupsInfo.getGroupholder());
                        mQunCount.setText(groupsInfo.getMembernum());
                        // userId is an int and the group's user id is a string, so it is compared
                        // as text: userId 7 becomes "7" and matches only "7".
                        if (String.valueOf(userId).equals(groupsInfo.getUserId())) {
                            mJie.setVisibility(View.VISIBLE);
                            mHead.setClickable(true);
                            mQun.setClickable(true);
                            tvRight.setVisibility(View.VISIBLE);
                            // The save listener is attached only on this owner branch, so members
                            // never get a working save action.
                            tvRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String groupName = "";
                                    // An empty newGroupName means the name was not edited, so the
                                    // current name is resent and only the image can change.
                                    if (!TextUtils.isEmpty(newGroupName)) {
                                        groupName = newGroupName;
                                    } else {
                                        groupName = groupsInfo.getGroupName();
                                    }
                                    sendEditGroupNameData(groupName);
                                }
                            });
                        } else {
                            // Members get the quit button, and the head and name rows stop taking
                            // taps, so they cannot start a rename or an image pick.
                            mTui.setVisibility(View.VISIBLE);
                            mHead.setClickable(false);
                            mQun.setClickable(false);
                        }
                    }
                    break;
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        
        setContentView(R.layout.activity_groupeditor);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
       
        // Views must be bound before initGroupView starts the fetch, because the dialog and the
        // 106 branch use them.
        initContentView();
        initGroupView();
    }

    private void initGroupView() {
        groupId = getIntent().getStringExtra("groupId");
        userName = StringUtil.getUserInfo(this).getUserName();
        userId = StringUtil.getUserInfo(this).getUserId();
        // The dialog is created before getGroupsInfoData because every task's onPreExecute and
        // onPostExecute use it.
        dialog = new WaitProgressDialog(this);

        getGroupsInfoData();
    }

    private void initContentView() {
        mBack = (Button) findViewById(R.id.bt_left);
        mMiddle = (TextView) findViewById(R.id.tv_middle);
        mMiddle.setTextColor(Color.WHITE);
        mMiddle.setText("群设置");
        mHead = (RoundedCornerImageView) findViewById(R.id.iv_picture);
        mTieltName = (TextView) findViewById(R.id.tv_name);
        mQun = (RelativeLayout) findViewById(R.id.rel_groupname);
        mQun_name = (TextView) findViewById(R.id.tv_qunname);
        mQunZhu = (TextView) findViewById(R.id.qunzhu);
        mJie = (Button) findViewById(R.id.bt_jiesan);
        mTui = (Button) findViewById(R.id.bt_tuichu);
        mQun_number=(RelativeLayout)findViewById(R.id.rl_groupnumber);
        mQunCount = (TextView) findViewById(R.id.qunnumber);
        mAddmember = (Button) findViewById(R.id.bt_addmember);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("保存");

        // imgList must exist before initGalleryPick, which passes this same list to the picker's
        // builder.
        imgList = new ArrayList<String>();
        initGalleryPick();
    }

    private void initGalleryPick() {
        IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<String> photoList) {
                // Multi-select is off, so only the first path is used as the head preview.
                HttpUtil.setImageViewPicture(GroupEditorActivity.this, photoList.get(0), mHead);
                // Copying first keeps the picked paths even when photoList is the same object as
                // imgList, where clear() would otherwise empty both.
                List<String> picked = new ArrayList<String>(photoList);
                imgList.clear();
                imgList.addAll(picked);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {

            }
        };
        // Single-select with crop and camera on; the picked or cropped file lands under fileName
        // and is reported to onSuccess.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架
                .iHandlerCallBack(iHandlerCallBack)     // 监听接口
                .provider("com.yancy.gallerypickdemo.fileprovider")   // provider
                .pathList(imgList)                      // 记录已选的图片
                .multiSelect(false)                      // 是否多选
                .isShowCamera(true)                     // 是否显示相机
                .filePath(fileName)          // 图片存放路径
                .crop(true)                             // 裁剪
                .build();
    }

    @Override
    public void onClick(View v) {
        // Routes taps by view id; only the head and name rows switch between clickable and not,
        // depending on ownership.
        switch (v.getId()) {
            case R.id.bt_left:
                finish();
                break;
            // Opens the picker with the shared config; its result arrives in the callback from
            // initGalleryPick, not in onActivityResult.
            case R.id.iv_picture:
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(GroupEditorActivity.this);
                break;
            case R.id.rl_groupnumber:
                this.intent = new Intent(this, GroupMemberActivity.class);
                this.intent.putExtra("groupId", groupId);
                startActivity(this.intent);
                break;
            case R.id.rel_groupname:
            	DialogWithYesOrNoUtils.getInstance().showEditDialog(GroupEditorActivity.this, "修改群名为...", "修改群名", new DialogWithYesOrNoUtils.DialogCallBack() {
					
					@Override
					public void executeEvent() {
					}
					
					@Override
					public void executeEditEvent(String groupName) {							
	                	// An empty name is rejected with a toast and leaves newGroupName
	                	// unchanged.
	                	if(TextUtils.isEmpty(groupName)) {
	                		ToastUtil.showMsg(GroupEditorActivity.this, "修改的群名称不能为空");
	                		return;
	                	}else {
	                		// Only the labels and newGroupName change here; nothing is sent until
	                		// save is tapped.
	                		newGroupName = groupName;
	                		mQun_name.setText(newGroupName);
	                		mTieltName.setText(newGroupName);
	                	}
					}
				});
                break;
            case R.id.bt_addmember:
                this.intent = new Intent(this, TestAddMemberActivity.class);
                this.intent.putExtra("groupId", groupId);
                startActivity(this.intent);
                break;
            case R.id.bt_jiesan:
            	DialogWithYesOrNoUtils.getInstance().showDialog(GroupEditorActivity.this, "确认解散群组?", new DialogWithYesOrNoUtils.DialogCallBack() {
					
					@Override
					public void executeEvent() {
						// Set before sending so doRongIM shows the dismiss toast rather than the
						// quit toast.
						isQuit = false;
                    	 sendDismissGroupsData();
						
					}
					
					@Override
					public void executeEditEvent(String editText) {
					}
				});
                
                break;
            case R.id.bt_tuichu:
            	DialogWithYesOrNoUtils.getInstance().showDialog(GroupEditorActivity.this, "确认退出群组?", new DialogWithYesOrNoUtils.DialogCallBack() {
					
					@Override
					public void executeEvent() {
						// The quit request carries the current user's id as its only task
						// parameter.
						isQuit = true;
                    	sendQuitGroupsData(String.valueOf(userId));
					}
					
					@Override
					public void executeEditEvent(String editText) {
						
					}
				});
            	break;
            
            default:
                break;
        }

    }

    private void sendEditGroupNameData(String groupName) {
        if (NetStates.isNetworkConnected(this)) {
            // The network check happens before the task starts; with no connection only a toast
            // appears and no request is made.
            new SendEditGroupNameDataTask().execute(groupName);
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    class SendEditGroupNameDataTask extends AsyncTask<String, Void,
            String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(GroupEditorActivity.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            // Sends the group id, the chosen name and the picked image paths; an empty imgList
            // means no new image is uploaded with the request.
            return MyHttpConnect.sendEditGroupData("excutegroup", groupId, "refresh", params[0], imgList);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(GroupEditorActivity.this, dialog);
            System.out.println("获取到修改群(excutegroup)的信息为：" + data);
            // Responses are sorted the same way in every task: an empty string means a timeout,
            // the literal "error" goes to handler 105, and anything else is parsed for its result
            // field.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(GroupEditorActivity.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    // On success the data field carries the head image URL, or "[]" when none was
                    // returned.
                    String data1 = JsonTools.getData(data, handler);
                    Log.e("TAG", "data = " + data1.toString());
                    BroadcastManager.getInstance(GroupEditorActivity.this).sendBroadcast("update_groups_list");

                    ToastUtil.showMsg(GroupEditorActivity.this, "修改群信息成功");
                    Uri uri;
                    // With data "[]" the cached thumb URL from groupsInfo is reused, so the RongIM
                    // cache keeps the old image.
                    if (!"[]".equals(data1)) {
                        uri = Uri.parse(data1);
                    } else {
                        uri = Uri.parse(groupsInfo.getGroupthumb());
                    }
                    // The RongIM group id is groupId prefixed with "800", so groupId "42" becomes
                    // "80042"; the same id form is used in doRongIM.
                    RongIM.getInstance().refreshGroupInfoCache(new Group("800" + groupId, TextUtils.isEmpty(newGroupName) ? groupsInfo.getGroupName() : newGroupName, uri));
                    if (!TextUtils.isEmpty(newGroupName)) {
                        mQun_name.setText(newGroupName);
                        mTieltName.setText(newGroupName);
                    }
                } else {
                    ToastUtil.showMsg(GroupEditorActivity.this, msg);
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK takes the new name from the "CXY" extra; a null data
        // intent is ignored.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    if (resultCode == RESULT_OK) {
                        String GaiName = data.getExtras().getString("CXY");
                        mQun_name.setText(GaiName);
                        mTieltName.setText(GaiName);
                    }

                    break;

            }
        }
    }


    //获取群信息
    private void getGroupsInfoData() {

        if (NetStates.isNetworkConnected(this)) {
            new GetGroupsInfoDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }

    }

    class GetGroupsInfoDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(GroupEditorActivity.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            // The two lists are parallel: the name at index i is paired with the value at index i.
            ArrayList<String> name = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            name.add("action");
            value.add("getgroupinfo");
            name.add("groupid");
            value.add(groupId);
            name.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-service.example/api/app3.php",
                    name, value);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(GroupEditorActivity.this, dialog);
            System.out.println("获取到群信息(getgroupinfo)的信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(GroupEditorActivity.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    String data1 = JsonTools.getData(data, handler);
                    // Only groupsInfo is assigned here, and nothing in this class sends 106 after
                    // it.
                    groupsInfo = JsonTools.getGroupsInfo(data1, handler);

                } else {
                    ToastUtil.showMsg(GroupEditorActivity.this, msg);
                }
            }
        }
    }

    //解散群

    private void sendDismissGroupsData() {

        if (NetStates.isNetworkConnected(this)) {
            new SendDismissGroupsDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }

    }

    class SendDismissGroupsDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(GroupEditorActivity.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            // The dismiss request sends the current userId and the type "dismiss" with the group
            // id.
            ArrayList<String> name = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            name.add("action");
            value.add("excutegroup");
            name.add("type");
            value.add("dismiss");
            name.add("userid");
            value.add(String.valueOf(userId));
            name.add("groupid");
            value.add(groupId);
            name.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-service.example/api/app3.php",
                    name, value);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(GroupEditorActivity.this, dialog);
            System.out.println("获取到解散群信息(excutegroup)的信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(GroupEditorActivity.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    // Dismiss and quit share the same success path; only isQuit tells them apart.
                    doRongIM();

                } else {
                    ToastUtil.showMsg(GroupEditorActivity.this, msg);
                }
            }
        }
    }

    private void doRongIM() {
        // Uses the same "800" prefix as the cache refresh in the save task.
        final String roingIMGroupId = "800" + groupId;
        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP,
                roingIMGroupId, new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {

                        // Removal is chained inside the callbacks: messages are cleared only after
                        // the conversation lookup succeeds, and the conversation is removed only
                        // after clearing succeeds.
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP,
                                roingIMGroupId, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {

                                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP,
                                                roingIMGroupId, null);
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode e) {

                                    }
                                });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });

        // Runs right after the asynchronous RongIM calls are started, without waiting for their
        // callbacks, so the local row is deleted even if those calls fail.
        GDManager.getInstance(this, userId).delete(groupId);

        if (isQuit) {
            ToastUtil.showMsg(GroupEditorActivity.this, "退出群成功");
        } else {
            ToastUtil.showMsg(GroupEditorActivity.this, "解散群成功");
        }
        // Other screens get the broadcast, and the caller receives result code 101 before this
        // screen closes.
        BroadcastManager.getInstance(this).sendBroadcast("groups_dismiss_succeed");
        setResult(101, null);
        finish();
    }

    //退出群sendQuitGroupsData

    private void sendQuitGroupsData(String userid) {

        if (NetStates.isNetworkConnected(this)) {
            new SendQuitGroupsDataTask().execute(userid);
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }

    }

    class SendQuitGroupsDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> name = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            name.add("action");
            value.add("excutegroup");
            name.add("type");
            value.add("quit");
            name.add("userid");
            // params[0] is the user id passed in by sendQuitGroupsData.
            value.add(params[0]);
            name.add("groupid");
            value.add(groupId);
            name.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-service.example/api/app3.php",
                    name, value);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(GroupEditorActivity.this, dialog);
            System.out.println("获取到退出群信息(excutegroup)的信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(GroupEditorActivity.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {

                    doRongIM();

                } else {
                    ToastUtil.showMsg(GroupEditorActivity.this, msg);
                }

            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending handler messages so none updates views after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

}
