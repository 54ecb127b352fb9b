/*
 * Shows the logged-in user's saved goods as a paged, pull-to-refresh list and lets the user select
 * entries and remove them on the server. ListAsyncTask requests one page, hands the parsed rows to
 * the handler, and the handler appends them to infos_All, the list the CollectAdapter displays. In
 * edit mode, item taps and the select-all box fill delIds. The delete button joins delIds into
 * delId and starts CancelAsyncTask, which on success keeps only unselected rows. A header pull
 * restarts from page 1; a footer pull asks for the next page only when the last page came back
 * full.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belritia.adapter.CollectAdapter;
import com.belritia.entity.CollectInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

public class MyGoodsCollectFrg extends Fragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	private ListView mCollectList;					//收藏列表
	private RelativeLayout mBottomLayout;			//删除布局
	private CheckBox mSelectAll;					//全选按钮
	private Button mDel;								//删除按钮
	private CollectAdapter adapter;
	/**
	 * infos holds the rows of the most recent page; infos_All accumulates every loaded page and is
	 * the same list object passed to the adapter, so changing it and then notifying the adapter
	 * updates the screen.
	 */
	private ArrayList<CollectInfo> infos = null;
	private ArrayList<CollectInfo> infos_All = null;
	
	//分页参数
	private int pageSize = 10;			//每页显示的记录数
	private int page = 1;				//页码
	/**
	 * Starts true so the first page attaches the adapter to the ListView; after that, later pages
	 * only notify the adapter.
	 */
	private boolean refresh_flag = true;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * delIds holds the item ids of selected rows and is what the delete request sends;
	 * selectPosition records the selected list positions.
	 */
	private ArrayList<String> delIds = new ArrayList<String>();
	private ArrayList<Integer> selectPosition = new ArrayList<Integer>();
	private boolean isEdit;							//是否是管理状态
	/**
	 * Scratch list used only while rebuilding infos_All after a successful delete, and cleared at
	 * the end.
	 */
	private ArrayList<CollectInfo> notDelete_All = null;		//没有被选中删除的项
	
	private WaitProgressDialog dialog;		//提示框
	/**
	 * Written in onClick before CancelAsyncTask starts, then read by that task's background
	 * method.
	 */
	private String delId;					//要删除的ID
	private int userId;						//记录登录用户的ID
	
	private ViewStub viewstubEmpty = null;//为空时
	
	/**
	 * Runs on the thread that created the fragment, so the list and views can be touched here even
	 * when a message comes from task code.
	 */
	Handler handler = new Handler() {

	    public void handleMessage(Message msg) {
	        switch (msg.what) {

	            // Appends the current page to infos_All and hides the empty-state stub once any
	            // rows exist.
	            case 102:

	                if (infos.size() != 0) {
	                    infos_All.addAll(infos);
	                    if (viewstubEmpty!=null) {
	                        viewstubEmpty.setVisibility(View.GONE);
	                    }
	                }
	                if (!refresh_flag) {				//不是刷新，将数据添加到列表最后
	                    adapter.notifyDataSetChanged();	//即时更新数据
	                } else {							//刷新，将用新数据替代原有数据
	                    mCollectList.setAdapter(adapter);
	                    refresh_flag = false;
	                }
	                break;
	            // Both tasks post 105 when the server body is exactly "error".
	            case 105:
	                ToastUtil.showMsg(getActivity(), "获取数据异常");
	                break;
	            default:
	                break;
	        }
	    }
	};
	/**
	 * Switches edit mode on or off. The bottom delete bar shows only when edit mode is on and at
	 * least one row is loaded. With no rows, the adapter is not refreshed.
	 */
	public void upDataAdapter(boolean state) {
		this.isEdit = state;
		if (infos_All.size() == 0) {
			mBottomLayout.setVisibility(View.GONE);
		}else {
			adapter.refreshData(infos_All, state);
			if (state) {
				mBottomLayout.setVisibility(View.VISIBLE);
			}else {
				mBottomLayout.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_collect, container, false);
		init(view);
		return view;
	}
	
	/**
	 * 初始化
	 */
	private void init(View view) {
		mCollectList = (ListView)view.findViewById(R.id.collect_list);
		mBottomLayout = (RelativeLayout)view.findViewById(R.id.bottom_layout);
		mSelectAll = (CheckBox)view.findViewById(R.id.select_all);
		mDel = (Button)view.findViewById(R.id.delete);
		viewstubEmpty = (ViewStub) view.findViewById(R.id.viewstub_empty);
		mDel.setOnClickListener(this);
		infos = new ArrayList<CollectInfo>();
		infos_All = new ArrayList<CollectInfo>();
		notDelete_All = new ArrayList<CollectInfo>();
		dialog = new WaitProgressDialog(getActivity());
		// Read once here; every later list and delete request sends this id.
		userId = StringUtil.getUserInfo(getActivity()).getUserId();
		
		//设置adapter
		adapter = new CollectAdapter(getActivity(), infos_All, false, 2);
		getListData();
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated((new Date()).toLocaleString());
		//全选
		mSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			// Checking selects every loaded row and rebuilds delIds from scratch, so no id is
			// listed twice; unchecking deselects all rows and empties delIds.
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					delIds.clear();
					for (int i = 0; i < infos_All.size(); i++) {
						infos_All.get(i).setSelect(isChecked);
						delIds.add(infos_All.get(i).getItemid());
					}
				}else {
					for (int i = 0; i < infos_All.size(); i++) {
						infos_All.get(i).setSelect(isChecked);
						delIds.clear();
					}
				}
				adapter.refreshData(infos_All, isEdit);
			}
		});
		//项点击
		mCollectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The position indexes infos_All directly. In edit mode a tap toggles selection;
				// otherwise it opens the detail screen.
				CollectInfo info = infos_All.get(position);
				if (isEdit) {
					if (info.isSelect()) {		//已经被选中
						info.setSelect(false);	//取消选中
						delIds.remove(info.getItemid());
						//移除位置
						for (int i = 0; i < selectPosition.size(); i++) {
							Integer integer = selectPosition.get(i);
							if (integer == position) {
								selectPosition.remove(integer);
								adapter.notifyDataSetChanged();	
							}
						}
					}else {
						info.setSelect(true);		//选中,编辑状态
						delIds.add(info.getItemid());
						selectPosition.add(position);
						adapter.notifyDataSetChanged();
					}
				}else{
					Intent intent=new Intent(getActivity(), MyStoreDetail.class);
					// The detail screen receives the id as an int; an id string that is not
					// numeric makes Integer.valueOf throw NumberFormatException.
					intent.putExtra("id", Integer.valueOf(info.getId()));
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * 点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		// Marks every loaded row selected, rebuilds delIds and redraws the rows in edit style.
		case R.id.select_all:
			delIds.clear();
			for (int i = 0; i < infos_All.size(); i++) {
				infos_All.get(i).setSelect(true);
				delIds.add(infos_All.get(i).getItemid());
			}
			adapter.refreshData(infos_All,true);
			break;
		case R.id.delete:
			// Prevents sending a delete request with no ids.
			if (delIds.size() == 0) {
				ToastUtil.showMsg(getActivity(), "您还没有选择要删除的项");
			}else {
				// The list's toString gives a bracketed form, e.g. ids "12" and "40" become "[12,
				// 40]", and the substring strips the brackets to "12, 40".
				delId = delIds.toString();
				delId = delId.substring(delId.indexOf("[")+1, delId.indexOf("]"));
				getCancelData();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 获取收藏列表
	 */
	private void getListData() {
		// When offline, no task starts and the list keeps its current contents.
		if (NetStates.isNetworkConnected(getActivity())) {
			new ListAsyncTask().execute();
		}else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}
	/**
	 * 删除数据
	 */
	private void getCancelData() {
		if (NetStates.isNetworkConnected(getActivity())) {
			new CancelAsyncTask().execute();
		}else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending messages so the handler does not touch views after the fragment is gone.
		if (handler!=null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
	//实现上拉加载接口
	public void onFooterRefresh(PullToRefreshView view) {
		// The one-second delay keeps the footer indicator visible before the check runs.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The fragment may be detached by the time the delayed runnable runs.
				if (getActivity() == null) {
					return;
				}
				if (infos == null) {
					Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}else {
					// A full page suggests more rows may exist. With pageSize 10: 10 rows returned
					// means page 2 is requested; 7 rows means the end has been reached and a toast
					// is shown.
					if (infos.size() == pageSize) {
						page++;
						getListData();
					}else {
						Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG)
								.show();
					}
				}
				// Always ends the footer animation, whether or not a request started.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}
	// 实现下拉刷新接口
	
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Clears the selection state and loaded rows first, so the fresh page 1 is
				// appended to an empty list.
				delIds.clear();
				selectPosition.clear();
				if (infos_All.size()!=0) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getListData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
	//异步任务:获取列表数据
	class ListAsyncTask extends AsyncTask<String, String, String>{
		@Override
		protected String doInBackground(String... params) {
			// Names and values are parallel lists; the entry at index i in names pairs with the
			// entry at index i in values.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getshoucang");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("page");
			values.add(String.valueOf(page));
			names.add("pageSize");
			values.add(String.valueOf(pageSize));
			names.add("siteid");
			values.add("25");
			names.add("back");
			values.add("json");
			// The returned string reaches onPostExecute on the main thread.
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names, values);
		}
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			System.out.println("获取到的收藏信息为："+data);
		    // An empty response is reported as a timeout.
		    if(TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			}else {
			    if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String result = JsonTools.getResult(data, handler);
                    // Only a "succeed" result is parsed into infos; JsonTools also receives the
                    // handler.
                    if (result.equals("succeed")) {
                        String getData = JsonTools.getData(data, handler);
                        JsonTools.getCollectList(getData, handler, infos);
                    } else {
                        // On any other result, the empty-state stub is shown and the method
                        // returns without appending rows.
                        viewstubEmpty.setVisibility(View.VISIBLE);
                        ToastUtil.showMsg(getActivity(), "暂无查询信息");
                        return;
                    }

                }
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
	//异步任务:取消收藏
	class CancelAsyncTask extends AsyncTask<String, String, String>{
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("delshoucang");
			names.add("userid");
			values.add(userId+"");
			names.add("ids");
			values.add(delId);
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names, values);
		}
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// Closes the progress dialog before checking the response, so it closes on every
			// outcome.
			StringUtil.cancelProgressDialog(getActivity(), dialog);
			System.out.println("获取到的取消收藏信息为："+data);
		    if(TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			}else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String result = JsonTools.getResult(data, handler);
                    if (result.equals("succeed")) {
                        ToastUtil.showMsg(getActivity(), "删除成功");
                        // Rebuilds infos_All from the unselected rows. The removal is decided by
                        // the local selected flags, not by the server response.
                        for (int j = 0; j < infos_All.size(); j++) {
                            CollectInfo info = infos_All.get(j);
                            if (info.isSelect() == false) {
                                notDelete_All.add(info);
                            }
                        }
                        infos_All.clear();
                        infos_All.addAll(notDelete_All);
                        adapter.refreshData(infos_All, true);
                        selectPosition.clear();
                        delIds.clear();
                        notDelete_All.clear();
                        // When nothing is left, the delete bar is hidden and rows are redrawn out
                        // of edit style.
                        if (infos_All.size() == 0) {
                            mBottomLayout.setVisibility(View.GONE);
                            adapter.refreshData(infos_All, false);
                        } else {
                            adapter.refreshData(infos_All, true);
                        }
                    } else {
                        // Any result other than "succeed" is shown to the user as the message
                        // text.
                        ToastUtil.showMsg(getActivity(), result);
                    }
                }
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Opens the progress dialog before the request; onPostExecute closes it.
			StringUtil.showProgressDialog(getActivity(), dialog);
		}
	}
}
