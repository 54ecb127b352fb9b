/*
 * Lets a seller manage group-buy orders across four tabs. Three of the tabs load paged order lists
 * from the server, and the fourth checks a buyer's code. Each list tab sets type, resets paging
 * and clears the shared infos_All list, then calls getListData, which runs ListAsyncTask. The task
 * posts action, user, type and page fields and passes the JSON reply to JsonTools along with the
 * handler. The handler's 102 case appends the newest page to infos_All and either installs or
 * refreshes the adapter for the current type. For type 4 it opens ValidateCodeSuccess instead.
 * Pull-down reloads page 1, and pull-up asks for the next page only after a full page.
 */
package com.belritia.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belritia.adapter.GroupSellAllAdapter;
import com.belritia.adapter.GroupSellEvaluateAdapter;
import com.belritia.adapter.GroupSellSendAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.OrderInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.expandable.ActionSlideExpandableListView;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;
import com.belritia.view.RequireOrSelect;
import com.belritia.view.ValidateCodeFailure;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

// 团购卖家订单管理界面
public class GroupSellOrder extends BasePublish implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	private PullToRefreshView mPullToRefreshView;
	private ActionSlideExpandableListView mQuotateList;
	private GroupSellSendAdapter sendAdapter;				//适配器
	private GroupSellEvaluateAdapter evaluateAdapter;		//适配器		
	private GroupSellAllAdapter allAdapter;		//适配器	
	private WaitProgressDialog dialog;			//显示一个圆圈
	private RadioGroup mGoup;					//界面上显示所有的按钮
	private LinearLayout mCodeLayout;			//显示输入码验证的页面
	private EditText mInputCode;				//输入码的编辑框
	private Button mSelectTime;					//选择时间
	private RelativeLayout mOrderTimeLayout;	//订单时间的选择
	/**
	 * page counts from 1 and goes out with every list request; pageSize also serves as the
	 * full-page test in onFooterRefresh.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * infos holds only the page most recently requested, while infos_All collects every page
	 * loaded for the current tab.
	 */
	private ArrayList<OrderInfo> infos = null;
	private ArrayList<OrderInfo> infos_All = null;
	/**
	 * When true, the next 102 message attaches the current tab's adapter to the list; after that,
	 * later pages only notify it.
	 */
	private boolean refresh_flag = true;
	/**
	 * Tab type: 0 is send, 1 is evaluate, 2 is all, and 4 is code validation. It is posted as the
	 * request's type field and selects the branch taken in the handler.
	 */
	private int type = 0;				//状态
	private CommonListInfo info;
	private int id;
	private String inputCode;			//输入的验证码
	private View view; 
	/**
	 * Stays 0 until a choice is made in the time dropdown, which sets 1 for within three months or
	 * 2 for beyond.
	 */
	private int ismonth;
	private int userid;					//用户的id
	private Bitmap bitmap;
	private int width;					//背景图的宽度
	private int height;					//背景图的高度
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.group_sell_order_layout);
		
		init();
	}
	
	private void init() {
		mQuotateList = (ActionSlideExpandableListView) findViewById(R.id.list);
		mGoup = (RadioGroup) findViewById(R.id.tab_group);
		mCodeLayout = (LinearLayout) findViewById(R.id.code_layout);
		mSelectTime = (Button) findViewById(R.id.select_time);
		mOrderTimeLayout = (RelativeLayout) findViewById(R.id.order_time);
		mInputCode = (EditText) findViewById(R.id.input_code);
		
		// Keeps the soft keyboard hidden on entry even though the code input field is part of the
		// layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog = new WaitProgressDialog(this);
		userid = StringUtil.getUserInfo(this).getUserId();
		infos = new ArrayList<OrderInfo>();
		infos_All = new ArrayList<OrderInfo>();
		getPic();
		// All three adapters share the same infos_All instance, so one clear() empties whichever
		// adapter is attached.
		sendAdapter = new GroupSellSendAdapter(this, infos_All, width, height, bitmap);
		evaluateAdapter = new GroupSellEvaluateAdapter(this, infos_All, width, height, bitmap);
		allAdapter = new GroupSellAllAdapter(this, infos_All, width, height, bitmap);

		mGoup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				// Each list tab restarts at page 1 with an empty infos_All and sets refresh_flag,
				// so rows from the previous tab never mix with the new ones.
				case R.id.send: 
					mCodeLayout.setVisibility(View.GONE);
					mOrderTimeLayout.setVisibility(View.GONE);
					mQuotateList.setVisibility(View.VISIBLE);
					type = 0;
					page = 1;
					refresh_flag = true;
					if (infos_All != null) {
						infos_All.clear();
					}
					getListData();
					break;
				case R.id.eval:
					mCodeLayout.setVisibility(View.GONE);
					mOrderTimeLayout.setVisibility(View.GONE);
					mQuotateList.setVisibility(View.VISIBLE);
					type = 1;
					page = 1;
					refresh_flag = true;
					if (infos_All != null) {
						infos_All.clear();
					}
					getListData();
					break;
				// The code tab only swaps in the input panel; nothing is requested until the
				// validate button is pressed.
				case R.id.code:
					mCodeLayout.setVisibility(View.VISIBLE);
					mOrderTimeLayout.setVisibility(View.GONE);
					mQuotateList.setVisibility(View.GONE);
					break;
				case R.id.all:
					mCodeLayout.setVisibility(View.GONE);
					mOrderTimeLayout.setVisibility(View.VISIBLE);
					mQuotateList.setVisibility(View.VISIBLE);
					type = 2;
					page = 1;
					refresh_flag = true;
					if (infos_All != null) {
						infos_All.clear();
					}
					getListData();
					break;
				default:
					break;
				}
			}
		});
		
		// allAdapter is attached at start while infos_All is still empty; the first 102 message
		// replaces it with the adapter for the current type.
		mQuotateList.setAdapter(allAdapter);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
	}
	
	// 获得默认背景图片
	private void getPic() {
		InputStream is = getResources().openRawResource(R.drawable.image_bg_normal);
		BitmapDrawable drawable = new BitmapDrawable(is);
		bitmap = drawable.getBitmap();
		width  = bitmap.getWidth();
		height = bitmap.getHeight(); 
	}
	
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			System.out.println("结束当前界面");
			finish();
			break;
		case R.id.select_time:
			ArrayList<TypeInfo> infos = new ArrayList<TypeInfo>();
			infos.add(new TypeInfo(1, "3个月以内"));  
			infos.add(new TypeInfo(2, "3个月以外"));  
			
			RequireOrSelect orSelect = new RequireOrSelect(this, null, 11, infos);
			orSelect.showAsDropDownp1(v);

			orSelect.setItemOnClickListener(new RequireOrSelect.GetItemOnClickListener() {
				
				@Override
				public void getTitle(String title) {
					
				}
				
				@Override
				public void getInfo(TypeInfo typeInfo) {
					if (typeInfo != null) {
						// A new time choice reloads from page 1 with the chosen ismonth value.
						ismonth = typeInfo.getTypeId();
						mSelectTime.setText(typeInfo.getTypeName());
						page = 1;
						infos_All.clear();
						getListData();
					}
				}
			});
			break;
		case R.id.validate:
			// Setting type to 4 makes the handler open ValidateCodeSuccess once the reply arrives.
			// The button is kept in view as the anchor for the failure popup.
			type = 4;
			view = v;
			inputCode = mInputCode.getText().toString();
			if (TextUtils.isEmpty(inputCode)) {
				ToastUtil.showMsg(GroupSellOrder.this, "请输入验证码");
			} else {
				getCodeData();
			}
			break;
		default:
			break;
		}
	}
	
	private void getListData() {
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	private void getCodeData() {
		if (NetStates.isNetworkConnected(this)) {
			new CodeAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	// 得到所有订单列表的数据信息，并显示
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(GroupSellOrder.this, dialog);
		}
		
		@Override
		protected String doInBackground(String... params) {
			// Cleared before each request, so after a load it holds just that page.
			// onFooterRefresh relies on this to tell whether more pages exist.
			if (infos != null) {
				infos.clear();
			}
			String data = "";
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();

			name.add("action");
			value.add("getgrouporder");

			name.add("ordertype");
			value.add("sell");
			
			name.add("userid");
			value.add(userid + "");
			
			name.add("type");
			value.add(type + "");
			
			// ismonth is sent only on the all tab and only after a time range has been chosen.
			if (type == 2 && ismonth > 0) {
				name.add("ismonth");
				value.add(ismonth + "");
			}
			
			name.add("page");
			value.add(page + "");
			
			name.add("pageSize");
			value.add(pageSize + "");
			
			name.add("back");
			value.add("json");
			
			data = HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", name, value);
			return data;
		}
		
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(GroupSellOrder.this, dialog);
			System.out.println("获取到信息为：" + data);
			// An empty reply is shown as a timeout, and the literal "error" maps to code 105. Any
			// other reply is checked for a "succeed" result before its rows are parsed into infos.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(GroupSellOrder.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String result = JsonTools.getResult(data, handler);
				if (result.equals("succeed")) {
					String groupBuyData = JsonTools.getData(data, handler);
					JsonTools.getGroupBuyList(groupBuyData, handler, infos);
				} else {
					// On any other result the adapters are refreshed and the server's result text
					// is shown as a toast.
					sendAdapter.notifyDataSetChanged();
					evaluateAdapter.notifyDataSetChanged();
					allAdapter.notifyDataSetChanged();
					ToastUtil.showMsg(GroupSellOrder.this, result);
				}
			}
		}
		
	}
	
	// 验证验证码是否正确
	class CodeAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(GroupSellOrder.this, dialog);
		}
		
		@Override
		protected String doInBackground(String... params) {
			String data = "";
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();

			name.add("action");
			value.add("getgroupcode");

			name.add("code");
			value.add(inputCode);
			
			name.add("back");
			value.add("json");
			
			data = HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", name, value);
			return data;
		}
		
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(GroupSellOrder.this, dialog);
			System.out.println("获取验证码的信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(GroupSellOrder.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String result = JsonTools.getResult(data, handler);
				if (result.equals("succeed")) {
					String codeInfo = JsonTools.getData(data, handler);
					// The parsed record is kept in info, which handler case 4 forwards to
					// ValidateCodeSuccess.
					info = JsonTools.getSellDate(codeInfo, handler);
				} else {
					// A rejected code clears the input and shows a ValidateCodeFailure popup
					// anchored on the validate button.
					mInputCode.setText("");
					ValidateCodeFailure codeFailure = new ValidateCodeFailure(GroupSellOrder.this);
					codeFailure.showAsDropDownp1(view);
				}
			}
		}
		
	}
	
	Handler handler = new Handler() { 
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// Appends the latest page to the accumulated list before the per-type branch
				// decides how the list view is updated.
				if (infos != null) {
					infos_All.addAll(infos);
				}
				
				switch (type) {
				case 0:
					if (refresh_flag) {
						mQuotateList.setAdapter(sendAdapter);
						refresh_flag = false;
					} else {
						sendAdapter.notifyDataSetChanged();
					}
					
					break;
				case 1:
					if (refresh_flag) {
						mQuotateList.setAdapter(evaluateAdapter);
						refresh_flag = false;
					} else {
						evaluateAdapter.notifyDataSetChanged();
					}
					break;
				case 2:
				case 3:
					// Types 2 and 3 both display through allAdapter.
					if (refresh_flag) {
						mQuotateList.setAdapter(allAdapter);
						refresh_flag = false;
					} else {
						allAdapter.notifyDataSetChanged();
					}
					break;
				case 4:
					// Launches ValidateCodeSuccess only when a record was parsed, passing it as
					// the Serializable extra "info".
					if (info != null) {
						Intent intent = new Intent(GroupSellOrder.this, ValidateCodeSuccess.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("info", info);
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				default:
					break;
				}
				break;
			case 103:
				ToastUtil.showMsg(GroupSellOrder.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(GroupSellOrder.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(GroupSellOrder.this, "获取数据异常");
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
			// Drops pending messages so no toast or activity launch runs after the screen is
			// destroyed.
			handler.removeCallbacksAndMessages(null);
		}
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Runs after a 1000 ms delay. A full last page (10 rows) moves on to page 2 and requests
		// it; a shorter one, such as 7 rows, shows the no-more-data toast.
		mPullToRefreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (infos != null &&  infos.size() == pageSize) {
					page++;
					getListData();
				} else {
					Toast.makeText(GroupSellOrder.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After the same delay, clears every loaded row, notifies all three adapters and reloads
		// from page 1.
		mPullToRefreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (infos == null) { 
					Toast.makeText(GroupSellOrder.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				} else {
					infos_All.clear();
					sendAdapter.notifyDataSetChanged();
					evaluateAdapter.notifyDataSetChanged();
					allAdapter.notifyDataSetChanged();
					page = 1;
					getListData();
				}
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
}
