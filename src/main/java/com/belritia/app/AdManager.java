/*
 * Loads the advertisements for a site and shows them as pages in a ViewPager that the caller
 * supplies through initViewPager. onCreate does nothing itself, so initViewPager must be called
 * before anything loads. ListAsyncTask fetches the list and passes the reply to JsonTools with
 * handler. The handler's case 102 builds one page per AdInfo in infos, or five placeholder pages
 * when infos is empty. With more than one ad, runnable advances the pager every five seconds
 * through handler until onStop or onDestroy removes it.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.belritia.adapter.GuidePageAdapter;
import com.belritia.entity.AdInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 功能：广告管理类
 */

public class AdManager extends BasePublish {
    /**
     * Sent as the siteid parameter of the ads request.
     */
    public int siteid;
    public DisplayMetrics dm;
    public int height;
    public ViewPager viewPager;
    public Intent intent;
    public GuidePageAdapter adapter;
    /**
     * Filled through JsonTools. Its size decides between real pages and placeholders, and whether
     * auto-scrolling starts.
     */
    public ArrayList<AdInfo> infos = null;
    public ArrayList<View> pageViews;
    public WaitProgressDialog dialog;
    /**
     * Position shown by auto-scroll; it wraps to 0 after the last ad.
     */
    private int index = 0;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each 102 message builds a fresh list of page views and a new adapter instead of
                // updating the old one.
                case 102:
                    LayoutInflater inflater = getLayoutInflater();
                    pageViews = new ArrayList<View>();
                    View view1;
                    ImageView view;
                    if (infos.size() > 0) {
                        for (int i = 0; i < infos.size(); i++) {
                            final AdInfo adInfo = infos.get(i);
                            view1 = inflater.inflate(R.layout.pic_list_item_layout, null);
                            view = (ImageView) view1.findViewById(R.id.pic);
                            HttpUtil.setImageViewPicture(getApplicationContext(), adInfo.getImageSrc(), view);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only an image URL containing "http" opens WebActivity; for
                                    // other values the tap does nothing.
                                    if (adInfo.getImageUrl().contains("http")) {
                                        intent = new Intent(AdManager.this, WebActivity.class);
                                        intent.putExtra("url", adInfo.getImageUrl());
                                        intent.putExtra("str", "详情");
                                        startActivity(intent);
                                    }
                                }
                            });
                            pageViews.add(view1);
                        }
                    } else {
                        // With no ads (offline, timeout or an unsuccessful reply), five pages with
                        // the default background are shown and get no click handler.
                        for (int i = 0; i < 5; i++) {
                            view1 = inflater.inflate(R.layout.pic_list_item_layout, null);
                            view = (ImageView) view1.findViewById(R.id.pic);
                            view.setImageResource(R.drawable.main_ad_normal_bg);
                            pageViews.add(view1);
                        }
                    }
                    // Inside handleMessage, this is the Handler rather than the activity, so that
                    // is what the adapter receives.
                    adapter = new GuidePageAdapter(pageViews, this);
                    viewPager.setAdapter(adapter);
                    // Scrolling starts only with two or more ads; with one or none there is
                    // nothing to cycle to.
                    if (infos.size() > 1) {
                        handler.postDelayed(runnable, 5000);
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(AdManager.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(AdManager.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(AdManager.this, "获取数据异常");
                    break;
                default:
                    break;
            }
        }
    };
    Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    ToastUtil.showMsg(AdManager.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(AdManager.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(AdManager.this, "获取数据异常");
                    break;
                default:
                    break;
            }
        }
    };
    Handler handler2 = new Handler();
    /**
     * Moves index forward and reposts itself on handler every 5000 ms. Example with three ads:
     * from 0 it goes to 1, then 2, then back to 0 because 2 + 1 equals the size 3.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (index + 1 == infos.size()) {
                index = 0;
            } else {
                index++;
            }
            handler.postDelayed(this, 5000);
            viewPager.setCurrentItem(index);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Stores the pager and site id, creates the dialog and a fresh infos list, then starts
     * loading. infos must exist before the handler or runnable reads it.
     */
    public void initViewPager(ViewPager viewPager, int siteid) {
        this.viewPager = viewPager;
        this.siteid = siteid;
        dialog = new WaitProgressDialog(AdManager.this);
        infos = new ArrayList<AdInfo>();
        getListData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the pending runnable stops auto-scrolling once the screen is no longer visible.
        handler.removeCallbacks(runnable);
        System.out.println("暂停了");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        System.out.println("停止了");


    }

    private void getListData() {
        // When offline, no request is made and 102 is sent straight away, so the placeholder pages
        // appear.
        if (NetStates.isNetworkConnected(this)) {
            new ListAsyncTask().execute();
        } else {
            handler.sendEmptyMessage(102);
        }
    }

    class ListAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getads");
            names.add("siteid");
            values.add("" + siteid);
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop-portal.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(final String data) {
            super.onPostExecute(data);
            // Closes the dialog opened in onPreExecute, if it is still showing.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的广告信息为：" + data);
            // An empty reply shows a timeout toast and then falls back to placeholder pages.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(AdManager.this, "连接超时");
                handler.sendEmptyMessage(102);
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(data, handler);
                    // On success, parsing into infos and reporting both go through JsonTools and
                    // handler; any other result shows placeholders.
                    if ("succeed".equals(msg)) {
                        String data_json = JsonTools.getData(data, handler);
                        JsonTools.getAdList(data_json, handler, infos);
                    } else {
                        handler.sendEmptyMessage(102);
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
}
