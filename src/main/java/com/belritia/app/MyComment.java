/*
 * Shows the signed-in user's own comments (type 1) and suggestions (type 2) in one pull-to-refresh
 * list, and lets the user search, page through, delete and open each entry. Each fetch or delete
 * runs as an AsyncTask that posts name/value parameters to one API endpoint. A fetch task parses
 * its page into the shared infos list, and the handler then appends that batch to commentInfos or
 * feedbackInfos and updates the list. Page counters, the search key, the selected entry (info,
 * pos) and the current type are fields shared by the listeners, the tasks and the handler, and
 * each task reads them when it runs.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;
import android.widget.Toast;

import com.belritia.adapter.FeedbackAdapter;
import com.belritia.adapter.PingLunAdapter;
import com.belritia.entity.PingLunInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.KeySearchDialog;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

/**
 * 我的评论
 */
public class MyComment extends BasePublish implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    private PullToRefreshView mPullToRefreshView;
    private ListView mCommentList;
    private PingLunAdapter adapter;
    private FeedbackAdapter feedbackAdapter;
    /**
     * Page numbers start at 1, kept separately per tab, and are sent as the "page" parameter; a
     * search or header refresh resets them to 1.
     */
    private int commentPage = 1;
    private int feedbackPage = 1;
    /**
     * Sent as "pagesize" and also compared with the last batch size in onFooterRefresh to decide
     * whether another page may exist.
     */
    private int pageSize = 10;
    private WaitProgressDialog dialog;
    /**
     * Holds the most recently parsed batch for whichever tab fetched last; the handler copies it
     * into the per-tab list, and onFooterRefresh reads its size.
     */
    private ArrayList<PingLunInfo> infos = null;
    private ArrayList<PingLunInfo> commentInfos = null;
    private ArrayList<PingLunInfo> feedbackInfos = null;
    private String username;
    /**
     * True until the first page of that tab reaches the handler; the handler then binds the
     * adapter once and only notifies it on later pages.
     */
    private boolean refresh_comment = true;
    private boolean refresh_feedback = true;
    /**
     * Optional search keyword; null or empty means no "key" parameter is sent, and switching tabs
     * clears it.
     */
    private String key;
    private KeySearchDialog searchDialog;
    /**
     * Selects the tab, the fetch task, the delete action and the list that a delete or a click
     * updates.
     */
    private int type = 1;// 1: 评论 2:建议
    /**
     * The entry last chosen for delete or opening; the delete task reads its item id and
     * intentDetails reads its routing fields.
     */
    private PingLunInfo info;
    /**
     * Index in the current tab's list that is removed after a successful delete, so it must still
     * match that list when the task finishes.
     */
    private int pos;
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView adds content, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_comment_layout);
        init();
    }

    private void init() {
        mCommentList = (ListView) findViewById(R.id.list);
        dialog = new WaitProgressDialog(this);
        infos = new ArrayList<PingLunInfo>();
        commentInfos = new ArrayList<PingLunInfo>();
        feedbackInfos = new ArrayList<PingLunInfo>();
        // Every fetch is scoped to this user name, read once when the screen is created.
        username = StringUtil.getUserInfo(this).getUserName();
        // Each adapter is built over its own per-tab list, so changing commentInfos or
        // feedbackInfos and calling notifyDataSetChanged is enough to refresh it.
        adapter = new PingLunAdapter(getApplicationContext(), commentInfos);
        feedbackAdapter = new FeedbackAdapter(getApplicationContext(),
                feedbackInfos);
        // type still has its initial value 1 here, so the first load is always the comment tab.
        if (type == 1) {
            getComment();
        } else {
            getFeedback();
        }
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        // Both callbacks store the chosen entry in the shared info field; delete also records its
        // index so the task can remove it from commentInfos on success.
        adapter.setOnCommentDeleteClickListener(new PingLunAdapter.onItemDeleteListener() {
            @Override
            public void onCommentDeleteClick(int i) {
                // 删除评论
                pos = i;
                info = commentInfos.get(i);
                getDleteComment();
            }

            @Override
            public void onItemClick(int i) {
                if (info != null) {
                    info = null;
                }
                info = commentInfos.get(i);
                intentDetails();
            }

        });
        // Same wiring as for comments, but against feedbackInfos; the delete task uses type to
        // choose the deletefeedback action.
        feedbackAdapter
                .setOnFeedbackDeleteClickListener(new FeedbackAdapter.onItemDeleteListener() {
                    @Override
                    public void onFeedbackDeleteClick(int i) {
                        // 删除建议
                        pos = i;
                        info = feedbackInfos.get(i);
                        getDleteComment();
                    }

                    @Override
                    public void onItemClick(int i) {
                        if (info != null) {
                            info = null;
                        }
                        info = feedbackInfos.get(i);
                        intentDetails();
                    }

                });
    }

    /**
     * Click handler for the layout's buttons; switching tabs reuses an already loaded list by
     * rebinding its adapter, and fetches only when that list is empty.
     */
    public void onAction(View v) {
        switch (v.getId()) {
            /** 退出 */
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_search:
                // 查询
                showSearch();
                break;
            /** 评论 */
            case R.id.radioButton_comment:
                type = 1;
                key = null;
                // An empty list means the tab was never loaded or a search found nothing, so it
                // fetches again, with no keyword because key was just cleared.
                if (commentInfos.size() == 0) {
                    getComment();
                } else {
                    mPullToRefreshView.setVisibility(View.VISIBLE);
                    mCommentList.setAdapter(adapter);
                }
                break;
            /** 建议 */
            case R.id.radioButton_feedback:
                type = 2;
                key = null;
                if (feedbackInfos.size() == 0) {
                    getFeedback();
                } else {
                    mPullToRefreshView.setVisibility(View.VISIBLE);
                    mCommentList.setAdapter(feedbackAdapter);
                }
                break;
        }
    }

    /**
     * 查询
     */
    private void showSearch() {
        // Builds a full-screen, top-anchored search dialog with the keyboard forced open; a
        // confirmed non-empty keyword restarts the current tab from page 1.
        searchDialog = new KeySearchDialog(this,
                R.style.SearchDialog);
        searchDialog.setCancelable(true);
        searchDialog.getWindow().setWindowAnimations(R.style.activityAnimation);
        searchDialog.getWindow().setGravity(Gravity.TOP);
        searchDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        searchDialog.getWindow().setSoftInputMode(
                LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        searchDialog.setSearchListener(new KeySearchDialog.SearchListenerInterface() {

            @Override
            public void doCancel() {
                searchDialog.dismiss();
            }

            @Override
            public void doConfirm(String content) {
                // An empty keyword keeps the dialog open and shows a toast, so key may briefly
                // hold an empty string that the fetch tasks then ignore.
                key = content;
                if (!TextUtils.isEmpty(key)) {
                    searchDialog.dismiss();
                    if (type == 1) {
                        if (commentInfos.size() > 0) {
                            commentInfos.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // The old results are cleared before the reset, so the filtered page 1
                        // replaces them rather than being appended.
                        commentPage = 1;
                        getComment();
                    } else {
                        if (feedbackInfos.size() > 0) {
                            feedbackInfos.clear();
                            feedbackAdapter.notifyDataSetChanged();
                        }
                        feedbackPage = 1;
                        getFeedback();
                    }
                } else {
                    ToastUtil.showMsg(getApplicationContext(), "请输入关键词");
                }
            }
        });
        searchDialog.show();
        // Runs after show(), so the displayed window ends up full width but only as tall as its
        // content, overriding the earlier MATCH_PARENT height.
        searchDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 我的评论
     */
    private void getComment() {
        // With no connection it only shows a toast; no task starts and the lists stay as they are.
        if (NetStates.isNetworkConnected(this)) {
            new SubscribeAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * 我的建议
     */
    private void getFeedback() {
        if (NetStates.isNetworkConnected(this)) {
            new FeedbackAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * 删除评论/建议
     */
    private void getDleteComment() {
        if (NetStates.isNetworkConnected(this)) {
            new DleteCommentAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Runs on the main thread; 103, 104 and 105 report parse, empty and request errors, while 1012
     * and 1013 merge the batch in infos into the comment or feedback list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int flag = msg.what;
            switch (flag) {
                case 103:// 数据解析错误
                    ToastUtil.showMsg(MyComment.this, "数据解析错误");
                    break;
                case 104:// 暂无数据
                    ToastUtil.showMsg(MyComment.this, "暂无查询信息");
                    // Hides the whole refresh view, so the user sees no list until a later fetch
                    // makes it visible again.
                    mPullToRefreshView.setVisibility(View.GONE);
                    break;
                case 105:// 获取异常
                    ToastUtil.showMsg(MyComment.this, "获取数据异常");
                    break;
                case 1012:// 评论
                    // Appends rather than replaces, so paging accumulates items; clearing for a
                    // refresh or search happens before the fetch starts.
                    if (infos.size() > 0) {
                        commentInfos.addAll(infos);
                        mPullToRefreshView.setVisibility(View.VISIBLE);
                        mCommentList.setVisibility(View.VISIBLE);
                    } else {
                        mPullToRefreshView.setVisibility(View.GONE);
                    }
                    // The first result for the tab binds the adapter to the ListView; later pages
                    // only notify, which keeps the scroll position.
                    if (!refresh_comment) {
                        adapter.notifyDataSetChanged();
                    } else {
                        mCommentList.setAdapter(adapter);
                        refresh_comment = false;
                    }
                    break;
                case 1013:// 建议
                    if (infos.size() > 0) {
                        feedbackInfos.addAll(infos);
                        mPullToRefreshView.setVisibility(View.VISIBLE);
                        mCommentList.setVisibility(View.VISIBLE);
                    } else {
                        mPullToRefreshView.setVisibility(View.GONE);
                    }
                    if (!refresh_feedback) {
                        feedbackAdapter.notifyDataSetChanged();
                    } else {
                        mCommentList.setAdapter(feedbackAdapter);
                        refresh_feedback = false;
                    }
                    break;
            }
        }
    };

    /**
     * 上拉刷新
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The 1-second delay lets the footer animation show before the decision;
        // onFooterRefreshComplete is called on every branch.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (infos == null) {
                    Toast.makeText(MyComment.this, "已经没有可以加载的数据了",
                            Toast.LENGTH_LONG).show();
                } else if (infos.size() == pageSize) {
                    if (type == 1) {
                        commentPage++;
                        getComment();
                    } else {
                        feedbackPage++;
                        getFeedback();
                    }
                } else {
                    Toast.makeText(MyComment.this, "已经没有可以加载的数据了",
                            Toast.LENGTH_LONG).show();
                }
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Clears the current tab's list and fetches again from page 1, then closes the header
        // after the same 1-second delay.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (type == 1) {
                    if (commentInfos != null)
                        commentInfos.clear();
                    // The page reset comes after execute(), but doInBackground reads commentPage
                    // later on a worker thread.
                    getComment();
                    commentPage = 1;
                } else {
                    if (feedbackInfos != null)
                        feedbackInfos.clear();
                    getFeedback();
                    feedbackPage = 1;
                }
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * 删除评论/建议
     */
    class DleteCommentAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Chooses deletecomment or deletefeedback from type at the moment the task runs, and
         * identifies the entry by the selected info's item id.
         */
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            if (type == 1) {
                values.add("deletecomment");
            } else {
                values.add("deletefeedback");
            }
            names.add("itemid");
            values.add(info.getItemId());
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.app-host.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // The shared wait dialog is opened in onPreExecute and closed here whatever the
            // result, so a late task can close a dialog that another task opened.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的删除评论信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(MyComment.this, "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    // Only the result "succeed" removes the entry locally; any other result text
                    // is shown to the user as it is.
                    String msg = JsonTools.getResult(data, handler);
                    if (msg.equals("succeed")) {
                        ToastUtil.showMsg(MyComment.this, "删除成功");
                        if (type == 1) {
                            // Removes by the stored position from the list of the current type, so
                            // the index is valid only if that list has not changed since the
                            // click.
                            commentInfos.remove(pos);
                            adapter.notifyDataSetChanged();
                        } else {
                            feedbackInfos.remove(pos);
                            feedbackAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.showMsg(MyComment.this, msg);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }

    /**
     * 评论
     */
    class SubscribeAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Builds the comment query: action, username, the optional key, then page, pagesize and a
         * json response format, in parallel name and value lists.
         */
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getddcomment");
            names.add("username");
            values.add(username);
            if (!TextUtils.isEmpty(key)) {
                names.add("key");
                values.add(key);
            }
            // Page and page size are sent as decimal strings, e.g. page "2" with pagesize "10" for
            // the second page.
            names.add("page");
            values.add("" + commentPage);
            names.add("pagesize");
            values.add("" + pageSize);
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.app-host.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的评论信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(MyComment.this, "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(data, handler);
                    if (msg.equals("succeed")) {
                        // Parses the data part of the response into the shared infos list; the
                        // handler is passed along so parsing can report through the same message
                        // codes.
                        JsonTools.GetPingLunData(JsonTools.getData(data, handler),
                                handler, infos);
                    } else {
                        // A non-success result hides the ListView, keeping its space in the
                        // layout, and shows the server's message.
                        mCommentList.setVisibility(View.INVISIBLE);
                        ToastUtil.showMsg(MyComment.this, msg);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }

    /**
     * 建议
     */
    class FeedbackAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Same request shape as the comment task, but with action getfeedback and feedbackPage,
         * parsed by GetFeedbackData.
         */
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getfeedback");
            names.add("username");
            values.add(username);
            if (!TextUtils.isEmpty(key)) {
                names.add("key");
                values.add(key);
            }
            names.add("page");
            values.add("" + feedbackPage);
            names.add("pagesize");
            values.add("" + pageSize);
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.app-host.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的评论信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(MyComment.this, "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(data, handler);
                    if (msg.equals("succeed")) {
                        JsonTools.GetFeedbackData(JsonTools.getData(data, handler),
                                handler, infos);
                    } else {
                        mCommentList.setVisibility(View.INVISIBLE);
                        ToastUtil.showMsg(MyComment.this, msg);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }
    
    /**
     * 根据moudle 跳转不同详情
     */
    private void intentDetails() {
    	// Opens the detail screen for the selected entry, checking getAli values 1–13 first, then
    	// getMid 10, 22, 9 and 25, then a non-empty order number; an entry matching none of these
    	// opens nothing.
    	if (info.getAli() == 1) {
    		// 求购帖
    		intent = new Intent(getApplicationContext(), PurSerDetails.class);
    		// Integer.parseInt throws NumberFormatException if the id is not a decimal integer, so
    		// numeric routes need numeric ids.
    		intent.putExtra("id", Integer.parseInt(info.getId()));
    		intent.putExtra("siteid", 2);
    		StringUtil.savaType(getApplicationContext(), false);
    		startActivity(intent);
    	} else if (info.getAli() == 2) {
    		// 服务帖
    		intent = new Intent(getApplicationContext(), PurSerDetails.class);
    		intent.putExtra("id", Integer.parseInt(info.getId()));
    		intent.putExtra("type", "详情");
    		intent.putExtra("siteid", 1);
    		StringUtil.savaType(getApplicationContext(), true);
    		startActivity(intent);
    	} else if (info.getAli() == 3) {
    		intent = new Intent(getApplicationContext(), LogisticsDetails.class);
    		intent.putExtra("id", Integer.parseInt(info.getId()));
    		intent.putExtra("whatType", "" + info.getTypeId());
    		intent.putExtra("type", "详情");
    		startActivity(intent);
    	} else if (info.getAli() == 4) {
    		intent = new Intent(getApplicationContext(), TicketDetails.class);
    		intent.putExtra("id", Integer.parseInt(info.getId()));
    		intent.putExtra("type", "详情");
    		startActivity(intent);
    	} else if (info.getAli() == 5) {
    		// 广告贴 5-酒店
    		intent = new Intent(getApplicationContext(), HotelDetails.class);
    		intent.putExtra("id", Integer.parseInt(info.getId()));
    		intent.putExtra("type", "详情");
    		startActivity(intent);
    	} else if (info.getAli() == 6) {
    		// 广告贴 6-旅游
    		intent = new Intent(getApplicationContext(), TravelDetails.class);
    		intent.putExtra("id", Integer.parseInt(info.getId()));
    		intent.putExtra("type", "详情");
    		startActivity(intent);
    	} else if (info.getAli() == 7) {
    		// 房屋买卖
    		intent = new Intent(getApplicationContext(), HouseSaleDetails.class);
    		intent.putExtra("isSale", true);
    		intent.putExtra("id", Integer.parseInt(info.getId()));
    		startActivity(intent);
    	} else if (info.getAli() == 8) {
    		// 房屋出租
    		intent = new Intent(getApplicationContext(), HouseRentDetails.class);
    		intent.putExtra("typeIndex", 1);
    		intent.putExtra("id", Integer.parseInt(info.getId()));
    		startActivity(intent);
    	} else if (info.getAli() == 9) {
    		// 房屋发布
    		intent = new Intent(getApplicationContext(), HouseRentDetails.class);
    		intent.putExtra("typeIndex", 2);
    		intent.putExtra("id", Integer.parseInt(info.getId()));
    		startActivity(intent);
    	} else if (info.getAli() == 10) {
    		// 房屋求租
    		intent = new Intent(getApplicationContext(), HouseRentDetails.class);
    		intent.putExtra("typeIndex", 3);
    		intent.putExtra("id", Integer.parseInt(info.getId()));
    		startActivity(intent);
    	} else if (info.getAli() == 11) {
    		// 广告贴 求购
    		intent = new Intent(getApplicationContext(), PurSerDetails.class);
    		intent.putExtra("typeIndex", 4);
    		intent.putExtra("id", Integer.parseInt(info.getId()));
    		StringUtil.savaType(getApplicationContext(), false);
    		startActivity(intent);
    	} else if (info.getAli() == 12) {
    		// 房屋出售
    		intent = new Intent(getApplicationContext(), HouseSaleDetails.class);
    		intent.putExtra("id", Integer.parseInt(info.getId()));
    		startActivity(intent);
    	} else if (info.getAli() == 13) {
    		// 拼友
    		intent = new Intent(getApplicationContext(), TogetherDetails.class);
    		// This route passes the id as the raw string, together with the category id and the
    		// target user name.
    		intent.putExtra("id", info.getId());
    		intent.putExtra("catid", info.getCatId() + "");
    		intent.putExtra("username", info.getToUsername());
    		startActivity(intent);
    	} else if (info.getMid() == 10) {
    		// 二手买卖
    		intent = new Intent(getApplicationContext(), SecondDetails.class);
    		// getTypeId is sent as the isBuy extra and also chooses the title: 1 gives one title,
    		// any other value gives the other.
    		intent.putExtra("isBuy", info.getTypeId());    	
    		intent.putExtra("id", Integer.parseInt(info.getId()));
    		if(info.getTypeId()==1){
    			intent.putExtra("title", "二手淘");
    		}else{
    			intent.putExtra("title", "二手卖");
    		}
    		startActivity(intent);
    	} else if (info.getMid() == 22) {
    		// 拼车
    		intent = new Intent(getApplicationContext(), CarpoolingDetails.class);
    		intent.putExtra("id", Integer.parseInt(info.getId()));
    		intent.putExtra("isCar", info.getTypeId());
    		startActivity(intent);
    	} else if (info.getMid() == 9) {
    		// 求职招聘
    		intent = new Intent(getApplicationContext(), JobDetails.class);
    		intent.putExtra("id", Integer.parseInt(info.getId()));
    		startActivity(intent);
    	} else if (info.getMid() == 25) {// 我的店铺
			// Store entries open a different screen per tab: comments open the store detail, and
			// suggestions open the store suggestion screen with flagFrom set.
			if (type == 1) { // 评论
				intent = new Intent(getApplicationContext(),
						MyStoreDetail.class);// 我的店铺详情
				intent.putExtra("userName", info.getToUsername());// 商家用户名称
				intent.putExtra("id", info.getId());// 商家的店铺Id
				intent.putExtra("userId", info.getUserId());
			} else {
				intent = new Intent(getApplicationContext(),
						StoreUniversal.class);// 店铺建议
				intent.putExtra("userId", info.getUserId());
				intent.putExtra("storeId", info.getId());
				intent.putExtra("UserName", info.getToUsername());
				intent.putExtra("flagFrom", true);
			}
			startActivity(intent);
    	} else if (!TextUtils.isEmpty(info.getOrderNum())) {
    		// 订单消息
    		intent = new Intent(getApplicationContext(), OrderDetails.class);
    		intent.putExtra("orderNum", info.getOrderNum());// 订单当中的订单号
    		// detype combines order type and module: buy with module 25 gives "3", buy otherwise
    		// "1", non-buy with module 25 "4", otherwise "2".
    		if ("buy".equals(info.getOrdertype())) {
    			if (info.getModule() == 25)
    				intent.putExtra("detype", "3");
    			else
    				intent.putExtra("detype", "1");
    		} else {
    			if (info.getModule() == 25)
    				intent.putExtra("detype", "4");
    			else
    				intent.putExtra("detype", "2");
    		}
    		startActivity(intent);
    	}
    }
}
