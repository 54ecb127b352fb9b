/*
 * Shows a paged, filterable list of brand-word entries from a server. Users can sort by price,
 * filter by word length or search by keyword, and can start a chat with an entry's poster. Every
 * filter change resets page to 1, clears info_all and calls getListData, whose GetListDataTask
 * sends the current key, flagAscOrDesc, length and page as request parameters. The list info,
 * passed to JsonTools for parsing, is appended to info_all, the adapter's backing list, when the
 * handler gets code 102. The same handler runs the chat flow for code 106, and a dialog lets the
 * user publish a new entry through WantAsyncTask.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.belritia.adapter.BrandTransactionAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.jiguang.utils.HandleResponseCode;
import com.belritia.jiguang.utils.SharePreferenceManager;
import com.belritia.util.AiDialogFragment;
import com.belritia.util.BrandWantDialog;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

/**
 * Registers itself as both header and footer listener of the pull-to-refresh view: pulling down
 * reloads page 1, pulling up loads the next page.
 */
public class BrandWantListFrg extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	private ListView listView;
	/**
	 * info holds the most recently fetched page, while info_all collects every loaded page and is
	 * what the adapter shows, so info_all is cleared whenever the query changes.
	 */
	private ArrayList<CommonListInfo> info;
	private ArrayList<CommonListInfo> info_all;
	// 搜索布局
	private RelativeLayout searchLayout;
	// 价格布局
	private RelativeLayout priceLayout;
	// 品牌词长度布局
	private RelativeLayout lengthLayout;
	// 搜索无结果布局
	private LinearLayout searchNullLayout;

	private ImageView ivPrice, ivEdit;
	// 所搜内容显示按钮
	private TextView tvKey;
	// 搜索内容编辑框
	private EditText etSearch;
	private Button btConfirm;
	private BrandTransactionAdapter adapter;
	// dialog获取数据
	private WaitProgressDialog dialog;
	// 标识价格升降
	private boolean isPrice;
	// 标识价格升降排序
	private int flagAscOrDesc = 0;
	// 品牌词长度
	private int length = 0;
	// 加载更多
	private PullToRefreshView mPullToRefreshView;
	// 关键词
	private String key;
	/**
	 * page is 1-based and sent as the page parameter; pageSize 10 is sent as pagesize and also
	 * decides in onFooterRefresh whether another page may exist.
	 */
	private int page = 1;
	private int pageSize = 10;
	// 刷新标识
	private boolean refresh_flag = true;
	/**
	 * Read once in init, sent with every request and compared in code 106 to stop users chatting
	 * with themselves.
	 */
	private int userId;
	private AiDialogFragment aiDialogFragment;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.brand_transaction_sell_list,
				container, false);
		init(view);
		return view;
	}

	@SuppressWarnings("deprecation")
	private void init(View view) {
		listView = (ListView) view.findViewById(R.id.list_view);
		searchLayout = (RelativeLayout) view.findViewById(R.id.search_layout);
		priceLayout = (RelativeLayout) view.findViewById(R.id.rel_price);
		lengthLayout = (RelativeLayout) view.findViewById(R.id.rel_length);
		searchNullLayout = (LinearLayout) view
				.findViewById(R.id.search_null_layout);
		ivPrice = (ImageView) view.findViewById(R.id.iv_price);
        ivEdit = (ImageView) view.findViewById(R.id.iv_edit);
		tvKey = (TextView) view.findViewById(R.id.tv_key);
		etSearch = (EditText) view.findViewById(R.id.et_key_search);
		btConfirm = (Button)view.findViewById(R.id.bt_confirm);
		ivEdit.setImageResource(R.drawable.btn_ai_publish);
		info = new ArrayList<CommonListInfo>();
		info_all = new ArrayList<CommonListInfo>();
		// The adapter is built over info_all, not info, and receives the handler so row actions
		// can post messages back to it.
		adapter = new BrandTransactionAdapter(getContext(), info_all, 2,
				handler);
		dialog = new WaitProgressDialog(getContext());
		userId = StringUtil.getUserInfo(getContext()).getUserId();
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// The last-updated label starts as the current time in the device's locale format.
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		// Loads page 1 at once, with no key, order or length filter.
		getListData();
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the IME search action is handled; returning false afterwards lets default
				// editor handling run too, while an empty key returns true and ends the event
				// there.
				switch (actionId) {
				case EditorInfo.IME_ACTION_SEARCH:
					// 得到InputMethodManager的实例
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						// 如果开启
						imm.hideSoftInputFromWindow(v
								.getApplicationWindowToken(), 0);
					}
					// 隐藏软键盘
					key = etSearch.getText().toString();
					if (TextUtils.isEmpty(key)) {
						ToastUtil.showMsg(getContext(), "搜索内容不能为空.");
						return true;
					}
					// A new search drops price order and length filter and restarts at page 1, so
					// results are plain keyword matches; the price icon is reset to match.
					flagAscOrDesc = 0;
					length = 0;
					page = 1;
					isPrice = false;
					searchLayout.setVisibility(View.GONE);
					mPullToRefreshView.setVisibility(View.VISIBLE);
					searchNullLayout.setVisibility(View.GONE);
					ivPrice.setImageResource(R.drawable.icon_price_up_down);
					if (info_all.size() != 0) {
						info_all.clear();
						adapter.notifyDataSetChanged();
					}
					getListData();
					break;
				}
				return false;
			}
		});
		priceLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles price order: the first tap sets flagAscOrDesc to 1 (sent as orderby=asc)
				// with the price_down icon, the next sets 2 (orderby=desc) with price_up, then
				// back to 1. Either way the list restarts at page 1.
				if (!isPrice) {
					isPrice = true;
					flagAscOrDesc = 1;
					page = 1;
					ivPrice.setImageResource(R.drawable.price_down);
					if (info_all.size() != 0) {
						info_all.clear();
						adapter.notifyDataSetChanged();
					}
					getListData();
				} else {
					isPrice = false;
					flagAscOrDesc = 2;
					page = 1;
					ivPrice.setImageResource(R.drawable.price_up);
					if (info_all.size() != 0) {
						info_all.clear();
						adapter.notifyDataSetChanged();
					}
					getListData();
				}
			}
		});
		lengthLayout.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("InflateParams")
			@Override
			public void onClick(View v) {
				View contentView = LayoutInflater.from(getActivity()).inflate(
						R.layout.more_pop, null);
				final PopupWindow pop = new PopupWindow(contentView,
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				TextView tv1 = (TextView) contentView.findViewById(R.id.tv_1);
				TextView tv2 = (TextView) contentView.findViewById(R.id.tv_2);
				TextView tv3 = (TextView) contentView.findViewById(R.id.tv_3);
				TextView tv4 = (TextView) contentView.findViewById(R.id.tv_4);
				// Opening the popup clears the length filter and reloads before any option is
				// picked; each option then reloads again with length 1 to 4 and closes the popup.
				length = 0;
				page = 1;
				if (info_all.size() != 0) {
					info_all.clear();
					adapter.notifyDataSetChanged();
				}
				getListData();
				tv1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						length = 1;
						page = 1;
						if (info_all.size() != 0) {
							info_all.clear();
							adapter.notifyDataSetChanged();
						}
						getListData();
						pop.dismiss();
					}
				});
				tv2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						length = 2;
						page = 1;
						if (info_all.size() != 0) {
							info_all.clear();
							adapter.notifyDataSetChanged();
						}
						getListData();
						pop.dismiss();
					}
				});
				tv3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						length = 3;
						page = 1;
						if (info_all.size() != 0) {
							info_all.clear();
							adapter.notifyDataSetChanged();
						}
						getListData();
						pop.dismiss();
					}
				});
				tv4.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						length = 4;
						page = 1;
						if (info_all.size() != 0) {
							info_all.clear();
							adapter.notifyDataSetChanged();
						}
						getListData();
						pop.dismiss();
					}
				});
				pop.setOutsideTouchable(true);
				// 响应点击事件让popupwindow消失要必须设置此项
				ColorDrawable cd = new ColorDrawable(0x00000000);
				pop.setBackgroundDrawable(cd);
				pop.setFocusable(true);
				pop.showAsDropDown(lengthLayout, 0, 0);
			}
		});
		
		btConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), BrandClaimActivity.class);
				startActivity(intent);
			}
		});
		
		ivEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 开启ai发布
				showDialog();
			}
		});
	}

	/**
	 * Shows or hides the search bar; showing focuses the edit box and opens the keyboard, hiding
	 * closes the keyboard for the activity window. Needs the views set up by init and an attached
	 * activity.
	 */
	public void setSearch(boolean isShow) {
		if (isShow) {
			searchLayout.setVisibility(View.VISIBLE);
			// 使EditText触发一次获取焦点的事件
			etSearch.setFocusable(true);
			etSearch.setFocusableInTouchMode(true);
			etSearch.requestFocus();
			// 调出键盘
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(etSearch, 0);
		} else {
			searchLayout.setVisibility(View.GONE);
			// 隐藏键盘
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getWindow()
					.getDecorView().getWindowToken(), 0);
		}
	}

	/**
	 * Dispatches numeric result codes; because the handler is also given to the adapter and
	 * JsonTools, codes may come from them as well as from this fragment's tasks.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 获取列表
			case 102:
				// Appends the latest page to info_all; a null info skips the append but the list
				// is still refreshed below.
				if (info != null) {
					info_all.addAll(info);
					mPullToRefreshView.setVisibility(View.VISIBLE);
					searchNullLayout.setVisibility(View.GONE);
				}
				// The first load attaches the adapter to the ListView; later loads only notify it,
				// since refresh_flag stays false from then on.
				if (!refresh_flag) {
					adapter.notifyDataSetChanged();
				} else {
					listView.setAdapter(adapter);
					refresh_flag = false;
				}
				break;
			// 数据解析错误
			case 103:
				ToastUtil.showMsg(getContext(), "数据解析错误");
				break;
			// 暂无相关数据
			case 104:
				// With no search key an empty result is only a toast; with a key, the list is
				// swapped for the no-result layout showing that key.
				if(TextUtils.isEmpty(key)){
					ToastUtil.showMsg(getContext(), "暂无查询信息");
					break;
				}
				mPullToRefreshView.setVisibility(View.GONE);
				searchNullLayout.setVisibility(View.VISIBLE);
				tvKey.setText(key);
				break;
			// 获取数据异常
			case 105:
				ToastUtil.showMsg(getContext(), "获取数据异常");
				break;
			case 106:
				// arg1 is the row position in info_all and arg2 == 2 selects the chat action; any
				// other arg2 does nothing.
				if(msg.arg2 == 2){
					if(userId == info_all.get(msg.arg1).getUserId()){
						ToastUtil.showMsg(getContext(), "不能与自己对话");
						break;
					}
					String myTextMessage = "";
					// The opening message depends on whether the entry has a price. With no price,
					// it quotes the entry's brand word.
					if (TextUtils.isEmpty(info_all.get(msg.arg1).getPrice())) {
						myTextMessage = "我对您的品牌词：" + info_all.get(msg.arg1).getTitle() + "很感兴趣，是否可以聊聊";
					}else{
						myTextMessage = "我对您发布的品牌词求购，很有兴趣，请联系我";
					}
					final TextContent content = new TextContent(myTextMessage);
					// Reuses the existing single conversation with the poster's user name,
					// creating one if none exists.
					Conversation mConv = JMessageClient.getSingleConversation(info_all.get(msg.arg1).getUserName());
					if(mConv == null){
						mConv = Conversation.createSingleConversation(info_all.get(msg.arg1).getUserName());
					}
					final cn.jpush.im.android.api.model.Message textMessage = mConv.createSendMessage(content);
					MessageSendingOptions options = new MessageSendingOptions();
					// The opening message asks for a read receipt.
					options.setNeedReadReceipt(true);

					JMessageClient.sendMessage(textMessage, options);
					// msg 在回调触发前已被回收，先保存位置
					final int position = msg.arg1;
					textMessage.setOnSendCompleteCallback(new BasicCallback() {

						@Override
						public void gotResult(int i, String s) {
							// Result 0 means the send succeeded, so ChatActivity opens with the
							// poster's user name as both title and id; any other code is passed to
							// HandleResponseCode.
							if (i == 0) {
								SharePreferenceManager.setIsOpen(true);
								Intent intent = new Intent(getActivity(), ChatActivity.class);
								intent.putExtra("conv_title", info_all.get(position).getUserName());
								intent.putExtra("userId", info_all.get(position).getUserName());
								startActivity(intent);
							} else {
								HandleResponseCode.onHandle(getActivity(), i, false);
							}
						}
					});
				}
				break;
			default:
				break;
			}
		}
	};

	// 获取列表
	public void getListData() {
		// Without a network connection no request is made and only a toast is shown.
		if (NetStates.isNetworkConnected(getContext())) {
			new GetListDataTask().execute();
		} else {
			ToastUtil.showMsg(getContext(), "网络连接不可用");
		}
	}
	
	// 发布AI
		private void getWantData(String name, String price) {
			if (NetStates.isNetworkConnected(getContext())) {
				// Publishes an entry with the name and price entered in BrandWantDialog, after the
				// same network check as getListData.
				new WantAsyncTask().execute(name, price);
			} else {
				ToastUtil.showMsg(getContext(), "网络连接不可用");
			}
		}

	class GetListDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Builds parallel name and value lists, adding optional parameters only when set. For
			// example, key abc, length 2 and ascending order on page 1 send action, userid,
			// type=2, orderby=asc, length=2, key=abc, page=1, pagesize=10 and back=json.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("aiattornlist");
			names.add("userid");
			values.add(userId + "");
			names.add("type");
			values.add("2");
			if (flagAscOrDesc == 1) {
				names.add("orderby");
				values.add("asc");
			} else if (flagAscOrDesc == 2) {
				names.add("orderby");
				values.add("desc");
			}
			if (length > 0) {
				names.add("length");
				values.add(length + "");
			}
			if (!TextUtils.isEmpty(key)) {
				names.add("key");
				values.add(key);
			}
			names.add("page");
			values.add(page + "");
			names.add("pagesize");
			values.add(pageSize + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://app.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// The progress dialog is shared with WantAsyncTask, so it is closed only if still
			// showing.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// An empty response counts as a timeout and the literal error as code 105; anything
			// else goes to JsonTools.getResult to decide success.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getContext(), "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				System.out.println("goods_list : " + data);
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					// 解析
					String temp = JsonTools.getData(data, handler);
					// The handler is passed along so parsing can report its outcome codes.
					JsonTools.geWordSellList(temp, handler, info);
				} else {
					// A failure with no search key is only toasted; with a key, the server's
					// no-data message switches to the no-result layout.
					if(TextUtils.isEmpty(key)){
						ToastUtil.showMsg(getContext(), msg);
						return;
					}
					if (msg.equals("还没有数据啊!")) {
						mPullToRefreshView.setVisibility(View.GONE);
						searchNullLayout.setVisibility(View.VISIBLE);
						tvKey.setText(key);
					} else {
						ToastUtil.showMsg(getContext(), msg);
					}
				}
			}
		}
	}
	
	/**
	 * Sends the publish request; brands is always 1 and params must hold the word first, then the
	 * price.
	 */
	class WantAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("aiattorn");
			names.add("userid");
			values.add(userId + "");
			names.add("brands");
			values.add(1+"");
			names.add("aiword");
			values.add(params[0]);
			names.add("price");
			values.add(params[1]);
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://app.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的开启信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(getContext(), "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(result, handler);
				if ("succeed".equals(msg)) {
					ToastUtil.showMsg(getContext(), "发布成功");
					
				} else {
					ToastUtil.showMsg(getContext(), msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Runs after a one-second delay; the context check covers the fragment being detached by
		// then.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (getContext() == null) {
					return;
				}
				if (info == null) {
					Toast.makeText(getContext(), "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else if (info.size() == pageSize) {
					page++;
					getListData();
				} else {
					Toast.makeText(getContext(), "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				}
				// The footer spinner is stopped in every branch.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Clears the shown rows and reloads from page 1; a null info skips the clear but
				// still reloads.
				if (info != null) {
					info_all.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getListData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
	
	/**
	 * Opens the publish dialog; confirming closes it and sends the entered name and price through
	 * getWantData.
	 */
	private void showDialog(){
		final BrandWantDialog mDialog = new BrandWantDialog(getContext(),R.style.LoadingDialog);
		mDialog.setCancelable(true);
		mDialog.show();
		mDialog.setClicklistener(new BrandWantDialog.ClickListenerInterface() {

			@Override
			public void doConfirm(String name, String price) {
				mDialog.dismiss();
				getWantData(name, price);
			}
		});
	}
}
