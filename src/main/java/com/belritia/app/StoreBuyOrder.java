/*
 * Shows a paged, expandable list of the current user's store orders, either bought (intent extra
 * "type" 1) or sold (2), with tab filters, keyword search, pull-to-refresh paging, order deletion
 * and links to order details. Each load runs in an AsyncTask that posts form parameters to the
 * shop API and passes the JSON reply to JsonTools. JsonTools fills the page buffer infos and
 * reports through handler, whose 102 case appends that page to infos_All, the list the adapter
 * shows. Page, filter type and isSearch are shared state. Every path that starts over resets page
 * to 1 and clears infos_All before fetching, and a further page is only requested when the
 * previous page came back full.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.adapter.StoreBuyAdapter;
import com.belritia.developer.fragment.FragmentMainActivity;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityCollector;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

/**
 * Serves as pull-to-refresh listener, where the header reloads page 1 and the footer loads the
 * next page. It is also the click listener for the popup entries built in onAction.
 */
public class StoreBuyOrder extends BaseOrder implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener{
	private ExpandableListView mQuotateList;
	private TextView mTitle;
	private RadioGroup mGoup;
	private Intent intent;
	private int userid;
	private StoreBuyAdapter adapter;
	private String username;
	private RadioButton radio1, radio2;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * 1-based page number sent with each request; it is reset to 1 whenever the list is rebuilt
	 * and is increased only by onFooterRefresh.
	 */
	private int page = 1;
	/**
	 * Rows asked for per request; a page shorter than this is taken as the last one.
	 */
	private int pageSize =10;
	/**
	 * Holds only the rows of the most recently parsed page; its size tells onFooterRefresh whether
	 * another page may exist.
	 */
	private ArrayList<OrderInfo> infos = null;
	/**
	 * Holds every row loaded so far across pages and backs the adapter; group positions and
	 * mPosition index into this list.
	 */
	private ArrayList<OrderInfo> infos_All = null;
	private boolean refresh_flag = true;
	private int type = 0;// 0,全部 1,待处理标签 2,第二个标签 3,评价
	private int ordertype = 0;// 1,买入 2,卖出
	private String datatype=null;//筛选参数名：score、arrive/handing、unpay/deliver
	/**
	 * Chooses which request reloads and paging use: true sends the stored keyword to the
	 * searchorder action, false sends the tab filter to order_list.
	 */
	private boolean isSearch=false;
	private Bitmap bitmap;
	private int width;
	private int height;
	private WaitProgressDialog dialog;
	private EditText etSearchKey;
	private LinearLayout llSearch;
	private ImageView ivMore;
	private TextView tvLine;
	private CheckBox cbSearch;
	private String keyWord;
	private int siteid;
	private int ismonth;
	private String status;
	/**
	 * Keyword of the current search, reused by header refresh, footer paging and onRestart.
	 */
	protected String strKeySearch;
	/**
	 * Index into infos_All of the order picked by long press, read by DeleteDataTask when the
	 * delete menu item is chosen.
	 */
	protected int mPosition;
	public int position;


	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Must come before setContentView, since Android rejects window features requested
	        // after content is added.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.store_buy_order_layout);
	    	StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));

	        init();
	    }

	 /**
	     * 初始化
	     */
	    private void init() {
	    	// Registers this activity with ActivityCollector; onDestroy removes it again.
	    	ActivityCollector.addActivity(StoreBuyOrder.this);
	        mQuotateList = (ExpandableListView) findViewById(R.id.list);
	        mQuotateList.setGroupIndicator(null);
	        mTitle = (TextView) findViewById(R.id.title);
	        mGoup = (RadioGroup) findViewById(R.id.tab_group);
	        radio1 = (RadioButton) findViewById(R.id.wait);
	        radio2 = (RadioButton) findViewById(R.id.receive1);
	        llSearch = (LinearLayout) findViewById(R.id.ll_search);
	        etSearchKey = (EditText) findViewById(R.id.et_search_key);
	        ivMore = (ImageView) findViewById(R.id.iv_more);
	        tvLine = (TextView) findViewById(R.id.tv_line);
	        cbSearch = (CheckBox) findViewById(R.id.cb_search);

	        intent = getIntent();
	        // With no extra, ordertype is 0, so the title and tab texts stay as the layout defines
	        // them and long-press delete is not registered.
	        ordertype = intent.getIntExtra("type", 0);
	        keyWord = intent.getStringExtra("keyWord");
	        isSearch = intent.getBooleanExtra("isSearach", false);
	        // For sell lists the two middle tabs are relabelled to match the deliver and handing
	        // filters the tab listener picks for them.
	        if (ordertype == 2) {
	            mTitle.setText("卖出列表");
	            radio1.setText("待处理");
	            radio2.setText("待发货");
	        }
	        dialog=new WaitProgressDialog(this);
	        username = StringUtil.getUserInfo(this).getUserName();
	        infos = new ArrayList<OrderInfo>();
	        infos_All = new ArrayList<OrderInfo>();
	        // The adapter is given infos_All itself, so clearing or appending to that list and
	        // then calling notifyDataSetChanged updates the view.
	        adapter = new StoreBuyAdapter(this, infos_All,ordertype);
	        mQuotateList.setAdapter(adapter);
	        userid = StringUtil.getUserInfo(this).getUserId();

	        //刷新上拉加载
	        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
	        // Stays hidden until the handler receives a non-empty page, so an empty first result
	        // never shows the pull area.
	        mPullToRefreshView.setVisibility(View.GONE); //隐藏mPullToRefreshView
	        mPullToRefreshView.setOnHeaderRefreshListener(this);
	        mPullToRefreshView.setOnFooterRefreshListener(this);
	        //设置刷新时间
	        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

	        // A search started from another screen loads keyword results first; otherwise the
	        // unfiltered list loads, because type starts at 0.
	        if (isSearch) {
	        	strKeySearch = keyWord;
	        	sendOrderSearchData(keyWord);
			} else {
				getListData();
			}
	        
	        // Opens OrderDetails with the tapped order as a Serializable extra and detype "3" for
	        // buy lists or "4" for any other list.
	        mQuotateList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

	            @Override
	            public boolean onGroupClick(ExpandableListView arg0, View v, int groupPosition, long id) {
	                intent = new Intent(StoreBuyOrder.this, OrderDetails.class);
	                Bundle bundle = new Bundle();
	                OrderInfo info = infos_All.get(groupPosition);
	                bundle.putSerializable("OrderInfo", info);
	                intent.putExtras(bundle);
	                if (ordertype == 1) {
	                    intent.putExtra("detype", "3");
	                } else {
	                    intent.putExtra("detype", "4");

	                }
	                startActivity(intent);
	                // Returning true consumes the click, so tapping a group opens details without
	                // toggling its expansion.
	                return true;
	            }
	        });
	        //二级菜单的点击事件
	        mQuotateList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
	            @Override
	            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
	                intent = new Intent(StoreBuyOrder.this, OrderDetails.class);
	                Bundle bundle = new Bundle();
	                OrderInfo info = infos_All.get(groupPosition);
	                bundle.putSerializable("OrderInfo", info);
	                intent.putExtras(bundle);
	                if (ordertype == 1) {
	                    intent.putExtra("detype", "3");
	                } else {
	                    intent.putExtra("detype", "4");

	                }
	                startActivity(intent);
	                // A child row opens the same order as its group, but returning false leaves
	                // the event unconsumed, unlike the group listener.
	                return false;
	            }
	        });

	        //对定单类型进行筛选
	        mGoup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	            @Override
	            public void onCheckedChanged(RadioGroup group, int checkedId) {
	                // Every tab case resets page, leaves search mode and empties the shown list
	                // before fetching, so rows from the old filter never mix with the new ones.
	                switch (checkedId) {
	                    case R.id.eval:
	                        datatype="score";
	                        type = 3;
	                        page = 1;
	                        refresh_flag = true;
	                        isSearch = false;
	                        if (infos_All != null) {
	                            infos_All.clear();
	                            adapter.notifyDataSetChanged();
	                        }
	                        getListData();
	                        break;
	                    // datatype keeps its old value here, but ListAsyncTask only sends it when
	                    // type is 1 to 3, so the All tab requests no filter.
	                    case R.id.all: //全部
	                        type = 0;
	                        page = 1;
	                        refresh_flag = true;
	                        isSearch = false;
	                        if (infos_All != null) {
	                            infos_All.clear();
	                            adapter.notifyDataSetChanged();
	                        }
	                        getListData();
	                        break;
	                    // The same tab maps to arrive on buy lists and handing on sell lists; the
	                    // chosen name becomes a request parameter set to "1".
	                    case R.id.receive1:
	                        if (ordertype == 1) {
	                            datatype="arrive";
	                        } else {
	                            datatype="handing";
	                        }
	                        type = 2;
	                        page = 1;
	                        refresh_flag = true;
	                        isSearch = false;
	                        if (infos_All != null) {
	                            infos_All.clear();
	                            adapter.notifyDataSetChanged();
	                        }
	                        getListData();
	                        break;
	                    case R.id.wait:
	                        if (ordertype == 1) {
	                            datatype="unpay";
	                        } else {
	                            datatype="deliver";
	                        }
	                        type = 1;
	                        page = 1;
	                        refresh_flag = true;
	                        isSearch = false;
	                        if (infos_All != null) {
	                            infos_All.clear();
	                            adapter.notifyDataSetChanged();
	                        }
	                        getListData();
	                        break;
	                }
	            }
	        });

	        //对商品的搜索进行设置
	        cbSearch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	            @Override
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	                // The checkbox swaps the divider line for the search bar and back again.
	                if (isChecked) {
	                    tvLine.setVisibility(View.GONE);
	                    llSearch.setVisibility(View.VISIBLE);
	                } else {
	                    llSearch.setVisibility(View.GONE);
	                    tvLine.setVisibility(View.VISIBLE);
	                }
	            }
	        });

	        // Deletion through the context menu is only wired up for buy lists.
	        if(ordertype==1){
	        	mQuotateList.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
	                @Override
	                public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
	                    //参数1是group分组，参数2是item编号，参数3是排序
	                    menu.add(0, 1, 0, "删除");
	                    menu.add(0, 2, 0, "取消");
	                }
	            });
	        	mQuotateList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
	                @Override
	                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
	                   // The order index comes from the tag stored on the row view under
	                   // R.id.title_title, not from i, which is a flat position that also counts
	                   // expanded child rows.
	                   mPosition=(Integer) view.getTag(R.id.title_title);
	                    // Shows the menu built by the listener above; the chosen item arrives in
	                    // onContextItemSelected.
	                    mQuotateList.showContextMenu();
	                    return true;
	                }
	            });
	        }
	        //输入法“搜索的点击事件”
	        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	            @Override
	            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	                // Only the keyboard's search action runs a query; returning false leaves every
	                // action to default handling as well.
	                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
	                    //隐藏键盘
	                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	                    if (imm.isActive()) {
	                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
	                    }
	                    //获取搜索关键字
	                    String key = strKeySearch = etSearchKey.getText().toString().trim();
	                    if (key == null || "".equals(key)) {
	                        ToastUtil.showMsg(StoreBuyOrder.this, "搜索关键字不能为空.");
	                    } else {
	                      
	                        // A new search starts at page 1; the search task itself clears the
	                        // shown rows when page is 1.
	                        page = 1;
	                        isSearch=true;
	                        sendOrderSearchData(strKeySearch);
	                    }
	                }
	                return false;
	            }
	        });
	    }

	    @Override
	    public boolean onContextItemSelected(MenuItem item) {
	        // Item 1 deletes the order at mPosition and item 2 only closes the menu; both are
	        // reported as handled, other ids go to the superclass.
	        switch (item.getItemId()) {
	            case 1:
	            	deleteData();
	                break;
	            case 2:
	            	break;
	            default:
	                return super.onContextItemSelected(item);
	        }
	        return true;
	    }
	@Override
	protected void onRestart() {
		// Returning to this screen reloads page 1 in the current mode, search or tab filter, so
		// the list shows changes made while it was hidden.
		super.onRestart();
		StringUtil.HideKeyboard(etSearchKey);
		if (infos_All != null) {
			infos_All.clear();
			adapter.notifyDataSetChanged();
		}
		page = 1;
		if (isSearch) {
			sendOrderSearchData(strKeySearch);
		} else {
			getListData();
		}
	}
	
	 /**
     * 根据action返回相应界面
     *
     * @param view
     */
    public void onAction(View view) {
        // The return button finishes the activity, the more icon opens a popup menu under it, and
        // the search icon shows the search bar.
        switch (view.getId()) {
            case R.id.btn_return://返回
                finish();
                break;
            case R.id.iv_more://点击更多

                // The popup reuses a shared layout: two of its four entries are hidden and the
                // other two are relabelled as messages and home, with their clicks routed to
                // onClick.
                View contentView = LayoutInflater.from(StoreBuyOrder.this).inflate(R.layout.together_pop, null);
                PopupWindow pop = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                TextView my_zl = (TextView) contentView.findViewById(R.id.my_zl);
                TextView my_help = (TextView) contentView.findViewById(R.id.my_help);
                TextView my_db = (TextView) contentView.findViewById(R.id.my_db);
                TextView send_db = (TextView) contentView.findViewById(R.id.send_db);
                my_db.setVisibility(View.GONE);
                send_db.setVisibility(View.GONE);

                my_zl.setText("消息");
                my_zl.setTextSize(17);
                my_help.setText("首页");
                my_help.setTextSize(17);
                my_help.setOnClickListener(this);
                my_zl.setOnClickListener(this);
                // An outside-touchable PopupWindow is only dismissed by outside touches when it
                // has a background drawable, which is why a transparent one is set.
                pop.setOutsideTouchable(true);
                ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);

                pop.setBackgroundDrawable(cd);//设置透明背景
                pop.setFocusable(true);//获得焦点，不让pop以下的其他事件响应
                pop.showAsDropDown(ivMore, 0, 15); //相对于其他控件位置show
                break;

            case R.id.iv_search:
                tvLine.setVisibility(View.GONE);
                llSearch.setVisibility(View.VISIBLE);
                break;
        }
    }

	    @Override
		public void onClick(View view) {
			switch (view.getId()) {//pop事件
			case R.id.my_zl://消息
 			// A userid below 1 counts as not logged in, so the messages entry opens the login
 			// screen instead of the message screen.
 			if (userid < 1) {
	 				dialog.dismiss();
	 				ToastUtil.showMsg(StoreBuyOrder.this, "请先登录");
	 				intent = new Intent(StoreBuyOrder.this, UserLogin.class);
	 				startActivity(intent);
	 			} else {
	 				intent = new Intent(StoreBuyOrder.this,
	 						FragmentMainActivity.class);
	 				intent.putExtra("userName", username);
	 				startActivity(intent);
	 			}
				break;
			case R.id.my_help: {
				// The home entry opens GoblinVoice regardless of login state.
				intent = new Intent(StoreBuyOrder.this, GoblinVoice.class);
				startActivity(intent);
			}
			break;
			}
		}

		/**
		 * 删除订单的相关
		 */
	    private void deleteData(){
	    	// Checks connectivity before starting the delete task and shows a toast instead when
	    	// there is no network.
	    	if (NetStates.isNetworkConnected(StoreBuyOrder.this)) {
	    		new DeleteDataTask().execute();
	    	}else{
	    		ToastUtil.showMsg(StoreBuyOrder.this, "网络连接不可用");
	    	}
	    }

	/**
	 * 获取商品买入订单列表
	 */
	private void getListData() {
		// Starts one order_list request for the current page and filter, or shows a no-network
		// toast.
		if (NetStates.isNetworkConnected(StoreBuyOrder.this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(StoreBuyOrder.this, "网络连接不可用");
		}
	}
	
	private void sendOrderSearchData(String key) {
		// Starts a searchorder request for the given keyword, or shows a no-network toast.
		if (NetStates.isNetworkConnected(StoreBuyOrder.this)) {
			new SendOrderSearchDataTask().execute(key);
		} else {
			ToastUtil.showMsg(StoreBuyOrder.this, "网络连接不可用");
		}
	}
	
	/**
	 * Runs the searchorder action for the keyword, current page and buy or sell side; unlike
	 * ListAsyncTask it does not empty infos before the request.
	 */
	class SendOrderSearchDataTask extends AsyncTask<String, Void, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(StoreBuyOrder.this, dialog);
		}
		
		@Override
		protected String doInBackground(String... args) {
			
			String subUrl="http://api.shop.example/api/app.php";
			ArrayList <String> names=new ArrayList<String>();
			ArrayList <String> values=new ArrayList<String>();			
			names.add("action");
			values.add("searchorder");
			names.add("key");
			values.add(args[0]);
			names.add("userid");
			values.add(String.valueOf(userid));
			names.add("ordertype");
			if(ordertype==1){
				values.add("buy");
			}else if(ordertype==2){
				values.add("sell");
			}
			names.add("siteid");
			values.add("25");
			names.add("page");
			values.add(String.valueOf(page));
			names.add("pagesize");
			values.add(String.valueOf(pageSize));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(subUrl, names, values);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(StoreBuyOrder.this, dialog);
			
			
		System.out.println("获取到的定单搜索(searchorder)数据为"+result);
			// An empty response counts as a timeout, the literal "error" maps to handler code 105,
			// and anything else is JSON whose result field decides success; other result values
			// are shown as a toast.
			if(TextUtils.isEmpty(result)){
	    		ToastUtil.showMsg(StoreBuyOrder.this, "连接超时");
	    	}else if(result.equals("error")){
				handler.sendEmptyMessage(105);
				}else {
					String state = JsonTools.getResult(result, handler);
					if(state.equals("succeed")){
						
						String data=JsonTools.getData(result, handler);
						// On the first page the rows from an earlier load are dropped, so a new
						// search replaces the list while later pages append to it.
						if(page == 1 && infos_All.size()!=0){
							infos_All.clear();
							adapter.notifyDataSetChanged();
						}
						
						// Parsed rows go into infos; the display update happens when the handler
						// receives the resulting message.
						JsonTools.getStoreOrderList(data, handler, infos);
					}else{
						adapter.notifyDataSetChanged();
						ToastUtil.showMsg(StoreBuyOrder.this, state);
					}
				}
		}
	}

	/**
	 * 获取商品买入订单列表
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(StoreBuyOrder.this, dialog);
		}

		@Override
		protected String doInBackground(String... sUrl) {
			// Emptying the page buffer first means the handler appends only this request's rows
			// and the size check in onFooterRefresh sees this page alone.
			if (infos != null) {
				infos.clear();
			}
			String subUrl = "http://api.shop.example/api/app.php";
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("order_list");
			// The user id is sent under buyer for buy lists and under seller for any other value
			// of ordertype.
			if (ordertype == 1) {
				names.add("buyer");
			} else {
				names.add("seller");
			}
			values.add("" + userid);

			// For tabs 1 to 3 the filter name chosen by the tab listener is sent with value "1",
			// and type 0 sends no filter; for example, a sell list on the first tab sends
			// deliver=1.
			if (type == 1) {
				names.add(datatype);
				values.add("1");
			} else if (type == 2) {
				names.add(datatype);
				values.add("1");
			} else if (type == 3) {
				names.add(datatype);
				values.add("1");
			}
			names.add("page");
			values.add(String.valueOf(page));
			names.add("pagesize");
			values.add(String.valueOf(pageSize));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(subUrl, names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(StoreBuyOrder.this, dialog);

			System.out.println("商品买入的信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(StoreBuyOrder.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				// Same response handling as the search task: the result field must be "succeed"
				// before the data field is parsed into infos.
				String state = JsonTools.getResult(result, handler);
				if (state.equals("succeed")) {
					String orderContent = JsonTools.getData(result, handler);
					JsonTools.getStoreOrderList(orderContent, handler, infos);
				} else {
					adapter.notifyDataSetChanged();
					ToastUtil.showMsg(StoreBuyOrder.this, state);
				}
			}

		}

	}
    
    /**
	 * 删除订单
	 */

	   class DeleteDataTask extends AsyncTask<String, Void, String>{
	    	@Override
				protected void onPreExecute() {
					super.onPreExecute();
					StringUtil.showProgressDialog(StoreBuyOrder.this, dialog);
				}
	    	@Override
			protected String doInBackground(String... sUrl) {
	    		
				String subUrl = "http://api.shop.example/api/app.php";
				ArrayList<String> names = new ArrayList<String>();
				ArrayList<String> values = new ArrayList<String>();		
				names.add("action");
				values.add("delorder");
				names.add("userid");
				values.add(""+userid);
				names.add("ordernum");
				// The order number and status are read from infos_All at mPosition when the task
				// runs in the background.
				values.add(infos_All.get(mPosition).getDingNum());
				names.add("status");
				values.add(""+infos_All.get(mPosition).getStatus2());
				names.add("back");
				values.add("json");
				
				return HttpUtil.getDataByMethodNameParams(subUrl, names, values);
	    	}
	    	@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				StringUtil.cancelProgressDialog(StoreBuyOrder.this, dialog);

				System.out.println("删除商品订单(delorder)返回的信息为："+ result);
				if(TextUtils.isEmpty(result)){
		    		ToastUtil.showMsg(StoreBuyOrder.this, "连接超时");
		    	}else if(result.equals("error")){
					handler.sendEmptyMessage(105);
					}else {
						String state = JsonTools.getResult(result, handler);
						// On success the row is removed locally and the adapter notified without a
						// reload, so page and the rest of the list stay as they were.
						if(state.equals("succeed")){
							infos_All.remove(mPosition);
							adapter.notifyDataSetChanged();
						}else{
							ToastUtil.showMsg(StoreBuyOrder.this, state);
						}
					}
			}
	    		

	    }
	    //上拉加载
	    @Override
	    public void onFooterRefresh(PullToRefreshView view) {
	        // Runs after 1000 ms. With pageSize 10, a previous page of 10 rows moves page from 1
	        // to 2 and fetches; a page of 7 or 0 rows shows the no-more-data toast instead. The
	        // footer animation ends as soon as the fetch is started, not when it finishes.
	        mPullToRefreshView.postDelayed(new Runnable() {
	            @Override
	            public void run() {
	                if (infos.size() == 0) {
	                    Toast.makeText(StoreBuyOrder.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
	                } else {
	                    if (infos.size() == pageSize) {
	                        page++;
	                      if (isSearch) {
			    				sendOrderSearchData(strKeySearch);
			    			} else {
			    				getListData();
			    			}
	                    } else {
	                        Toast.makeText(StoreBuyOrder.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
	                    }
	                }
	                mPullToRefreshView.onFooterRefreshComplete();
	            }
	        }, 1000);

			}
	    
	    /**
	     * 刷新数据
	     */
	    @Override
	    public void onHeaderRefresh(PullToRefreshView view) {
	        // After 1000 ms this empties the shown list, returns to page 1, reloads in the current
	        // mode and ends the header animation at once.
	        mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
	                if (infos != null) {
	                    infos_All.clear();
	                    adapter.notifyDataSetChanged();
	                }
					page = 1;
				    if (isSearch) {
		    				sendOrderSearchData(strKeySearch);
		    			} else {
		    				getListData();
		    			}
					mPullToRefreshView.onHeaderRefreshComplete();
				}
			}, 1000);
		
	    }
	    
	  //Handler
		Handler handler = new Handler() {

			// Turns message codes sent to this handler into UI updates: 102 shows the parsed page,
			// while 103, 104 and 105 show error toasts.
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 102: //列表数据获取完成
					if (infos.size() == 0) {

					} else {
						// Appending, not replacing, is what lets pages accumulate; the start-over
						// paths clear infos_All before they fetch.
						infos_All.addAll(infos);
						mPullToRefreshView.setVisibility(View.VISIBLE);
						adapter.setData(infos_All);
						adapter.notifyDataSetChanged();
					}
	                // Every group is expanded after each 102 message, even when the page was
	                // empty, so child rows are always visible.
	                int num = adapter.getGroupCount();
	                for (int i = 0; i < num; i++) {
	                    mQuotateList.expandGroup(i);
	                }
					break;
				case 104:
					ToastUtil.showMsg(StoreBuyOrder.this, "暂无查询信息");
					break;
				case 103:
					ToastUtil.showMsg(StoreBuyOrder.this, "数据解析错误");
					break;
				case 105:
					ToastUtil.showMsg(StoreBuyOrder.this, "获取数据异常");
					break;
				default:
					break;
				}
			}

		};

	    @Override
		protected void onDestroy() {
			super.onDestroy();
			if (handler != null) {
				// Queued messages are dropped so none is handled after the activity is destroyed.
				handler.removeCallbacksAndMessages(null);
			}
			ActivityCollector.removeActivity(StoreBuyOrder.this);
		}
	  
	  
	   
	
}
