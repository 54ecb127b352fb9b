/*
 * Lists brand-name listings offered for transfer, page by page from the server API, with keyword
 * search, price ordering and a length filter, and lets the user either message a seller through
 * JMessage or buy a listing. The fields flagAscOrDesc, length, key and page hold the current
 * query, and GetListDataTask reads them on each load. The parsed page lands in info, and handler's
 * case 102 appends it to info_all, the list behind the adapter. A purchase goes from showDialog
 * through getPayzijin and AlipayAsyncTask to handler2, which picks Alipay, a direct claim or
 * WeChat Pay by mPayType. A successful Alipay or WeChat result ends in ClaimAsyncTask, whose reply
 * switches the pay dialog to its success or failure state.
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
import android.util.Xml;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import androidx.fragment.app.FragmentManager;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belritia.adapter.BrandTransactionAdapter;
import com.belritia.alipay.Result;
import com.belritia.app.wxapi.WXPayEntryActivity;
import com.belritia.common.Const;
import com.belritia.entity.AlipayInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.jiguang.utils.HandleResponseCode;
import com.belritia.jiguang.utils.SharePreferenceManager;
import com.belritia.util.AiDialogFragment;
import com.belritia.util.AiDialogFragment.PayListenerInterface;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.sourceforge.simcpux.MD5;
import net.sourceforge.simcpux.Utils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

/**
 * Acts as the PullToRefreshView listener for both ends: a header pull reloads page 1 and a footer
 * pull asks for the next page.
 */
public class BrandTransferListFrg extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

	private ListView listView;
	private RelativeLayout searchLayout;
	private BrandTransactionAdapter adapter;
	private RelativeLayout priceLayout,lengthLayout;
	/**
	 * Direction of the next price tap: false means the next tap sorts ascending, true means it
	 * sorts descending.
	 */
	private boolean isPrice;
	private ImageView ivPrice,ivEdit;
	private EditText etSearch;
	/**
	 * Sort mode sent to the server: 0 sends no orderby, 1 sends asc and 2 sends desc.
	 */
	private int flagAscOrDesc = 0;
	/**
	 * Length filter chosen in the popup, 1 to 4. The value 0 leaves the length parameter out of
	 * the request.
	 */
	private int length = 0;
	/**
	 * Page to request, starting at 1. Every filter change resets it to 1, and a footer refresh
	 * raises it only after a full page.
	 */
	private int page = 1;
	private int pageSize = 10;
	private Context mContext;
	/**
	 * The latest page as filled by JsonTools. The footer refresh compares its size with pageSize
	 * to decide whether more pages exist.
	 */
	private ArrayList<CommonListInfo> info;
	/**
	 * All rows loaded so far, shared with the adapter. Message 106 indexes into it with arg1.
	 */
	private ArrayList<CommonListInfo> info_all;
	private int userId;
	/**
	 * Search keyword. When it is not empty, it is sent as the key parameter, and an empty result
	 * shows searchNullLayout instead of a toast.
	 */
	private String key;
	private Button btConfirm;
	private PullToRefreshView mPullToRefreshView;
	private LinearLayout searchNullLayout;
	private TextView tvKey;
	// 防止数据重复加载
	private boolean refresh_flag = true;
	
	private AiDialogFragment aiDialogFragment;
	private String mName;
	/**
	 * Static like the other purchase fields, so they are shared by every instance of this
	 * fragment. They are copied from the tapped row before the pay dialog opens.
	 */
	private static String mPrice;
	/**
	 * Pay type chosen in the dialog. handler2 branches on it: "1" for Alipay, "3" for a direct
	 * claim, "4" for WeChat Pay.
	 */
	private static String mPayType;
	private static String mSelluser;
	private WaitProgressDialog dialog;
	
	/**微信支付*/
	IWXAPI msgApi ;
	/**
	 * Fields of the unified-order reply from WeChat, decoded by decodeXml. genPayReq reads
	 * prepay_id from it.
	 */
	private Map<String,String> resultunifiedorder;
	private PayReq req;
	/**
	 * Collects the prepay id and signature strings from each WeChat step.
	 */
	private StringBuffer sb;
	private String nonceStr;
	
	/**支付宝支付*/
	private static final int RQF_PAY = 1;
	/**
	 * Order data from the qrorder reply. Both the Alipay and the WeChat paths read the trade
	 * number, body and ids from it, so it must be set before pay() or GetPrepayIdTask runs.
	 */
	private AlipayInfo alipayInfo;
	
	private static String mAikey;
	private static String mItemId;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.brand_transaction_sell_list, container, false);
		// Views must exist before init, because init also starts the first list load.
		init(view);
		return view;
	}
	
	private void init(View view) {
		listView = (ListView) view.findViewById(R.id.list_view);
		searchLayout = (RelativeLayout) view.findViewById(R.id.search_layout);
		priceLayout = (RelativeLayout) view.findViewById(R.id.rel_price);
		lengthLayout = (RelativeLayout) view.findViewById(R.id.rel_length);
		searchNullLayout=(LinearLayout) view.findViewById(R.id.search_null_layout);
		tvKey=(TextView) view.findViewById(R.id.tv_key);
		ivPrice = (ImageView) view.findViewById(R.id.iv_price);
		ivEdit = (ImageView) view.findViewById(R.id.iv_edit);
		etSearch = (EditText) view.findViewById(R.id.et_key_search);
		btConfirm = (Button) view.findViewById(R.id.bt_confirm);
		info = new ArrayList<CommonListInfo>();
		info_all = new ArrayList<CommonListInfo>();
		mContext = getContext();
		// The adapter gets handler so that taps on a row come back as message 106.
		adapter = new BrandTransactionAdapter(getContext(), info_all,
				1, handler);
		dialog = new WaitProgressDialog(getActivity());
		userId = StringUtil.getUserInfo(mContext).getUserId();
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		sb = new StringBuffer();
		req = new PayReq();
		// The WeChat API object is registered once here and again in sendPayReq before each
		// request.
		msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		
		// The first load uses the defaults: no sort, no length filter, no key, page 1.
		getListData();
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							// Hides the keyboard only if the input method is active, before the
							// new search starts.
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(
										v.getApplicationWindowToken(), 0);
							}
							key = etSearch.getText().toString();
							// An empty keyword is refused with a toast, and returning true
							// consumes the search action.
							if (TextUtils.isEmpty(key)) {
								ToastUtil.showMsg(mContext,"搜索内容不能为空.");
								return true;
							} else {
								// A new search resets the sort, length and page and restores the
								// neutral price icon, so only the keyword narrows the results.
								flagAscOrDesc = 0;
								page = 1;
								length = 0;
								isPrice = false;
								searchLayout.setVisibility(View.GONE);
								mPullToRefreshView.setVisibility(View.VISIBLE);
								searchNullLayout.setVisibility(View.GONE);
								ivPrice.setImageResource(R.drawable.icon_price_up_down);
								// The old rows are cleared before reloading; otherwise the page-1
								// results would be appended under them.
								if (info_all.size() != 0) {
									info_all.clear();
									adapter.notifyDataSetChanged();
								}
								getListData();
							}
						}
						// Any other editor action is left for the default handling.
						return false;
					}
				});
				priceLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Taps alternate the order. The first tap sends asc (flag 1) with the
						// price_down icon, the next sends desc (flag 2) with the price_up icon.
						// The keyword and length filter are kept.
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
				lengthLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						View contentView=LayoutInflater.from(getActivity()).inflate(R.layout.more_pop, null);
						final PopupWindow pop=new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						
						TextView tv1=(TextView) contentView.findViewById(R.id.tv_1);
						TextView tv2=(TextView) contentView.findViewById(R.id.tv_2);
						TextView tv3=(TextView) contentView.findViewById(R.id.tv_3);
						TextView tv4=(TextView) contentView.findViewById(R.id.tv_4);
						
						// Opening the popup resets the length filter and reloads right away,
						// before the user picks an entry.
						length = 0;
						page = 1;
						if (info_all.size() != 0) {
							info_all.clear();
							adapter.notifyDataSetChanged();
						}
						getListData();
						
						tv1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Each of the four entries sets length to its own number (1 to 4),
								// restarts at page 1, reloads and closes the popup.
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
						tv2.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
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
						tv3.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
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
						tv4.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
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
						// 点击弹窗外部可关闭
						pop.setOutsideTouchable(true);
						// Outside touch, a transparent background and focus together let a tap
						// outside the popup or the back key dismiss it.
						ColorDrawable cd = new ColorDrawable(0x00000000);
						pop.setBackgroundDrawable(cd);
						// 设置弹出窗体可获得焦点
						pop.setFocusable(true);
						// 在控件下方显示
						pop.showAsDropDown(lengthLayout, 0, 0);
					}
				});
				// The confirm button and the edit icon both open BrandClaimActivity.
				btConfirm.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(getActivity(),BrandClaimActivity.class);
						startActivity(intent);
					}
				});
				ivEdit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(getActivity(),BrandClaimActivity.class);
						startActivity(intent);
					}
				});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//微信支付返回后处理支付结果
		if(Const.isWeChatPay == 1){
			Const.isWeChatPay = 0;
			getClaimData();
		}else if(Const.isWeChatPay == 2){
			Const.isWeChatPay = 0;
			/** 支付失败 */
			aiDialogFragment.setType(3);
			
		}
		
	}

	/**
	 * Called from outside to show or hide the search bar, together with the keyboard. Hiding the
	 * bar does not clear key, so later loads still filter by it.
	 */
	public void setSearch(boolean isShow){
		if(isShow){
			searchLayout.setVisibility(View.VISIBLE);
			etSearch.setFocusable(true);
			etSearch.setFocusableInTouchMode(true);
			etSearch.requestFocus();
			InputMethodManager imm = (InputMethodManager) getActivity() .getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(etSearch, 0);
		}else{
			searchLayout.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getActivity() .getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getWindow()
                  .getDecorView().getWindowToken(), 0);
		}
	}
	
	/**
	 * Runs on the main thread and receives list results, Alipay results and row taps from the
	 * adapter, so it may touch the views directly.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			Result resultObj = new Result((String) msg.obj);
			switch (msg.what) {
			case RQF_PAY:
				String rs = resultObj.getResultStatus();
				// Alipay counts as paid only when all three checks pass: the result status is
				// 9000, paySuccess is "true" and the signature checks out. Anything else marks the
				// dialog failed.
				if (rs.equals("9000")
						&& resultObj.paySuccess().equals("true")
						&& resultObj.checkSign()){
					getClaimData();
				} else {
					/** 支付失败 */
					aiDialogFragment.setType(3);
				}
				break;
			case 102:
				if (info != null) {
					// New rows are appended, so paging keeps the earlier ones. Clearing info_all
					// is left to the callers that reset page to 1.
					info_all.addAll(info);
					mPullToRefreshView.setVisibility(View.VISIBLE);
					searchNullLayout.setVisibility(View.GONE);
				}
				if (refresh_flag == true) {
					listView.setAdapter(adapter);
					refresh_flag = false;
				} else {
					adapter.notifyDataSetChanged();
				}
				break;
			case 103:
				ToastUtil.showMsg(mContext, "数据解析错误");
				break;
			case 104:
				// An empty result without a keyword only toasts. With a keyword, the empty-search
				// layout is shown with that keyword.
				if(TextUtils.isEmpty(key)){
					ToastUtil.showMsg(getContext(), "暂无查询信息");
				}else{
					mPullToRefreshView.setVisibility(View.GONE);
					searchNullLayout.setVisibility(View.VISIBLE);
					tvKey.setText(key);
				}
				break;
			case 105:
				ToastUtil.showMsg(mContext, "获取数据异常");
				break;
			case 106:	//点击对话框圆角文字
				//1.抢注  2.联系我
				if (msg.arg2 == 2) {
					//不能和自己对话
					if (userId == info_all.get(msg.arg1).getUserId()) {
						ToastUtil.showMsg(mContext, "不能与自己对话");
						return;
					}
					String myTextMessage;
					// The opening text depends on the row. A listing with no price asks to chat
					// about the brand word by its title; a priced one asks about the transfer.
					if(TextUtils.isEmpty(info_all.get(msg.arg1).getPrice())){
						myTextMessage = "我对您的品牌词："+info_all.get(msg.arg1).getTitle()+"很感兴趣，是否可以聊聊";
					}else{
						myTextMessage = "我对您发布的品牌词转让，很有兴趣，请联系我";
					}
					TextContent content = new TextContent(myTextMessage);
					// 创建一个文本消息
					Conversation mConv = JMessageClient.getSingleConversation(info_all.get(msg.arg1).getUserName()
					);
					if (mConv == null) {
						mConv = Conversation.createSingleConversation(info_all.get(msg.arg1).getUserName());
					}
					cn.jpush.im.android.api.model.Message textMessage = mConv.createSendMessage(content);
					// 设置消息发送回调及其他选项
					MessageSendingOptions options = new MessageSendingOptions();
					options.setNeedReadReceipt(true);
					//调用消息发送方法
					JMessageClient.sendMessage(textMessage,options);
					final String userName = info_all.get(msg.arg1).getUserName();
					// The chat screen opens only when the send finishes with responseCode 0. Other
					// codes go to HandleResponseCode.
					textMessage.setOnSendCompleteCallback(new BasicCallback() {
						@Override
						public void gotResult(int responseCode,
								String responseDesc) {
							if (responseCode == 0) {
								SharePreferenceManager.setIsOpen(true);
								Intent intent = new Intent(getActivity(),
										ChatActivity.class);
								intent.putExtra("conv_title", userName);
								intent.putExtra("userId", userName);
								startActivity(intent);

							} else {
								HandleResponseCode.onHandle(getActivity(),
										responseCode, false);
							}
						}
					});
				}else if(msg.arg2 == 1){
					 //抢注
					mSelluser = info_all.get(msg.arg1).getUserId()+"";
					mName = info_all.get(msg.arg1).getTitle()+"";
					mPrice = info_all.get(msg.arg1).getPrice()+"";
					mItemId = info_all.get(msg.arg1).getItemId()+"";
					showDialog();
				}
				break;
			}
		};
	};
	
	/**
	 * handler2 is passed to the JsonTools calls in AlipayAsyncTask, and its case 102 runs once the
	 * order data has been parsed into alipayInfo.
	 */
	Handler handler2 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 102:	
				// Any pay type other than "1", "3" or "4" is ignored here. Type 3 needs no outside
				// payment and goes straight to the claim.
				if (mPayType.equals("1")) {
					pay();
				} else if (mPayType.equals("3")) {
					getClaimData();
				} else if (mPayType.equals("4")) {
					//微信支付
					GetPrepayIdTask getPrepayId = new GetPrepayIdTask();
					getPrepayId.execute();
				}
				break;
			case 103:
				ToastUtil.showMsg(mContext, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(mContext, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(mContext, "获取数据异常");
				break;
			}
		}
	};
	
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits one second, then loads the next page only if the last page came back full. For
		// example, with pageSize 10, a page of 10 rows moves to the next page, while 7 rows or a
		// null list shows the no-more-data toast. The footer is completed in every case.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (info == null) {
					Toast.makeText(mContext, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				} else if (info.size() == pageSize) {
					page++;
					getListData();
				} else {
					Toast.makeText(mContext, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reloads page 1 with the current sort, length and keyword. info_all is cleared only when
		// info is not null.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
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
	 * 获取列表数据
	 */
	public void getListData() {
		// Without a network connection no task starts and only a toast is shown.
		if (NetStates.isNetworkConnected(mContext)) {
			new GetListDataTask().execute();
		} else {
			ToastUtil.showMsg(mContext, "网络连接不可用");
		}
	}
	
	/**
	 * 进行抢注 
	 */
	private void getClaimData() {
		// Starts the claim request that records the purchase on the server, after a successful
		// Alipay or WeChat payment or for pay type 3.
		if (NetStates.isNetworkConnected(getActivity())) {
			new ClaimAsyncTask().execute();
		} else {
			ToastUtil.showMsg(mContext, "网络连接不可用");
		}
	}
	
	/** 获取数据  */
	class GetListDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			// The shared progress dialog is shown here and cancelled in onPostExecute.
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... string) {
			// The names and values are two parallel lists and must stay in step. For example, an
			// ascending sort with length 2, key "abc" and page 3 sends action=aiattornlist,
			// userid, type=1, orderby=asc, length=2, key=abc, page=3, pagesize=10 and back=json.
			ArrayList<String> paramsName = new ArrayList<String>();
			ArrayList<String> paramsValue = new ArrayList<String>();
			paramsName.add("action");
			paramsValue.add("aiattornlist");
			paramsName.add("userid");
			paramsValue.add(userId + "");
			paramsName.add("type");
			paramsValue.add("1");
			if (flagAscOrDesc == 1) {
				paramsName.add("orderby");
				paramsValue.add("asc");
			} else if (flagAscOrDesc == 2) {
				paramsName.add("orderby");
				paramsValue.add("desc");
			}
			if (length > 0) {
				paramsName.add("length");
				paramsValue.add(length + "");
			}
			if (!TextUtils.isEmpty(key)) {
				paramsName.add("key");
				paramsValue.add(key);
			}
			paramsName.add("page");
			paramsValue.add(page + "");
			paramsName.add("pagesize");
			paramsValue.add(pageSize + "");
			paramsName.add("back");
			paramsValue.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.brandshop.example/api/app.php",paramsName, paramsValue);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// An empty reply is treated as a timeout, and the literal "error" becomes message 105.
			// Only a result of "succeed" is parsed into info.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(mContext, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					System.out.println("goods_list : " + data);
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {
						data = JsonTools.getData(data, handler);
						JsonTools.geWordSellList(data, handler, info);
					} else {
						// For a failed result, a keyword search with the server's no-data message
						// shows the empty-search layout. Every other message is shown as a toast.
						if(TextUtils.isEmpty(key)){
							ToastUtil.showMsg(getContext(), msg);
						}else{
							if(msg.equals("还没有数据啊!")){
								mPullToRefreshView.setVisibility(View.GONE);
								searchNullLayout.setVisibility(View.VISIBLE);
								tvKey.setText(key);
							}else{
								ToastUtil.showMsg(getContext(), msg);
							}
						}
					}
				}
			}
		}

	}
	
	
	/**
	 * Builds a new pay dialog for the row copied in message 106. It passes the title, the price
	 * and isBuy true as arguments.
	 */
	private void showDialog() {
		FragmentManager fm = getActivity().getSupportFragmentManager();  
	    aiDialogFragment = new AiDialogFragment();  
	    Bundle args = new Bundle(); 
	    args.putString("content", mName);
	    args.putString("price", mPrice);
	    args.putBoolean("isBuy", true);
	    aiDialogFragment.setArguments(args);
	    aiDialogFragment.setClicklistener(new PayListenerInterface() {  
	        @Override
	        public void doPay(String passWord, String payType) {
	        	// mPayType is stored before the order request starts, because handler2 reads it
	        	// when the order data arrives.
	        	mPayType = payType;
	        	if(TextUtils.isEmpty(passWord)){
	        		getPayzijin("", payType);
	        	}else{
	        		getPayzijin(passWord, payType);
	        	}
	        }

	        @Override
	        public void doClose() {
	        	aiDialogFragment.dismiss();
	        }

			@Override
			public void doManage() {
				// Manage closes the dialog and opens MyBrandClaimActivity.
				aiDialogFragment.dismiss();
                Intent intent = new Intent(getContext(), MyBrandClaimActivity.class);
                startActivity(intent);
			}  
	    });  
	    aiDialogFragment.show(fm, "ai");  
	}
	
	/**
	 * 获取网络交易的支付信息
	 */
	 public void getPayzijin(String password, String payType) {
		// The password and pay type are passed to the task in that order, as arg[0] and arg[1].
		if (NetStates.isNetworkConnected(getActivity())) {
			new AlipayAsyncTask().execute(password, payType);
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}
	 
	/**
	 * Requests a qrorder order for every pay type, not only for Alipay. The parsed reply fills
	 * alipayInfo and continues in handler2.
	 */
	class AlipayAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg) {
			ArrayList<String> paramsName = new ArrayList<String>();
			ArrayList<String> paramsValue = new ArrayList<String>();
			paramsName.add("action");
			paramsValue.add("qrorder");
			paramsName.add("userid");
			paramsValue.add(userId + "");
			paramsName.add("type");
			paramsValue.add("1");
			paramsName.add("paytype");
			paramsValue.add(arg[1]);
			paramsName.add("style");
			paramsValue.add("4");
			paramsName.add("aikey");
			paramsValue.add(mName);
			paramsName.add("price");
			paramsValue.add(mPrice);
			// The pay password and the seller id are sent only for pay type "3", where no outside
			// payment follows.
			if(arg[1].equals("3")){
				paramsName.add("payword");
				paramsValue.add(arg[0]);
				paramsName.add("selluser");
				paramsValue.add(mSelluser);
			}
			paramsName.add("back");
			paramsValue.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.brandshop.example/api/app.php",paramsName, paramsValue);
		 }

		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// The dialog shown in onPreExecute is dismissed before the reply is checked, whatever
			// the outcome.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			System.out.println("获取到的支付的信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(mContext, "连接超时");
			} else {
				if (data.equals("error")) {
					handler2.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler2);
					if (msg.equals("succeed")) {
						data = JsonTools.getData(data, handler2);
						// alipayInfo is replaced only on a "succeed" result. Other results leave
						// the previous order data in place and show a toast.
						alipayInfo = JsonTools.getOrderData(data, handler2);
					} else {
						ToastUtil.showMsg(mContext, msg);
					}
				}
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}
		
	/** 抢注 */
    class ClaimAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... place) {
	        ArrayList<String> paramsName = new ArrayList<String>();
	        ArrayList<String> paramsValue = new ArrayList<String>();
	        // Sends the buybrands request: the item, its title, the price, the pay type, and the
	        // buyer and seller ids, all taken from the fields set in message 106 and doPay.
	        paramsName.add("action");
	        paramsValue.add("buybrands");
	        paramsName.add("itemid");
	        paramsValue.add(mItemId);
	        paramsName.add("aikey");
	        paramsValue.add(mName);
	        paramsName.add("price");
	        paramsValue.add(mPrice);
	        paramsName.add("paytype");
	        paramsValue.add(mPayType);
	        paramsName.add("userid");
	        paramsValue.add(userId+"");
	        paramsName.add("selluser");
	        paramsValue.add(mSelluser);
	        paramsName.add("back");
	        paramsValue.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.brandshop.example/api/app.php",paramsName, paramsValue);
		}
		
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(mContext, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					System.out.println("抢注信息为："+data);
					String msg = JsonTools.getResult(data, handler);
					// A "succeed" reply puts the dialog in its success state (type 1). Any other
					// reply puts it in the failure state (type 3).
					if (msg.equals("succeed")) {
						/** 支付成功 */
						aiDialogFragment.setType(1);
					} else {
						/** 支付失败 */
						aiDialogFragment.setType(3);
					}
				}
			}
		}
	}
	
	
    // ************************************支付宝支付******************************************
    private void pay() {
        try {
            // The order string comes from alipayInfo. The signature from the same reply and
            // sign_type are appended, giving info&sign="…"&sign_type="RSA".
            String info = getNewOrderInfo();
            System.out.println("看看info>>>>>>>>>>>>>>>>>>>"+info);
            String sign = alipayInfo.getSign();
            System.out.println("sign->>>>>>>>>>>>>>>>>"+sign);
            final String orderInfo = info + "&sign=\"" + sign + "\"&"
                    + getSignType();

            // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread. The
            // result string goes back to handler as RQF_PAY.
            new Thread() {
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(getActivity());
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(orderInfo,
                            true);
                    Message msg = new Message();
                    msg.what = RQF_PAY;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }.start();

        } catch (Exception ex) {
            ex.printStackTrace();
            // Only errors raised while building the order string reach here. Failures inside the
            // thread come back through handler.
            Toast.makeText(mContext, R.string.remote_call_failed,Toast.LENGTH_SHORT).show();
        }
    }
	
	/**
     * 获取支付宝订单
     */
    private String getNewOrderInfo() {
        // The string built in sb is only printed; the value returned is alipayInfo.getAlipayInfo()
        // from the order reply.
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"");
        sb.append(alipayInfo.getPartner());//合作商户得签约pid
        sb.append("\"&out_trade_no=\"");
        sb.append(alipayInfo.getOut_trade_no());//商户网站订单系统中唯一订单号
        sb.append("\"&subject=\"");
        sb.append(alipayInfo.getSubject());//商品得名称
        sb.append("\"&body=\"");
        sb.append(alipayInfo.getBody());//商品详情
        System.out.println(alipayInfo.getBody());
        sb.append("\"&total_fee=\"");
        sb.append(alipayInfo.getPrice());//商品得总金额 例如total_fee="0.01"
        sb.append("\"&notify_url=\"");
        sb.append(URLEncoder.encode(alipayInfo.getNotify_url()));//回调url，用来回调
        sb.append("\"&service=\"mobile.securitypay.pay");// 接口名称， 固定值
        sb.append("\"&_input_charset=\"UTF-8");//参数编码个数，固定值
        sb.append("\"&return_url=\"");
        sb.append(URLEncoder.encode("http://m.alipay.com"));//回跳的url  请参考官方介绍
        sb.append("\"&payment_type=\"1");//支付类型，固定值
        sb.append("\"&seller_id=\"");
        sb.append(alipayInfo.getSeller());//收款支付宝用户ID或者支付宝账号
        sb.append("\"&it_b_pay=\"1m");//交易超时时间
        sb.append("\"");
        System.out.println("生成的订单信息:"+new String(sb));
        System.out.println("生成的订单信息-----:"+alipayInfo.getAlipayInfo());
        return alipayInfo.getAlipayInfo();
    }

    /**
     * sign_type = "RSA" 签名方式
     */
    private String getSignType() {
        // Appended after the signature in pay().
        return "sign_type=\"RSA\"";
    }
		
	
		// ************************************微信支付******************************************

	/**
	 *获取订单
	 */
	private class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String,String>>{

		@Override
		protected void onPostExecute(Map<String,String> result) {
			// The reply map is stored before genPayReq, which reads prepay_id from it.
			sb.append("prepay_id\n" + result.get("prepay_id")
					+ "\n\n");
			resultunifiedorder=result;
			genPayReq();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Map<String,String> doInBackground(Void... params) {

			// Runs off the main thread: it posts the signed XML to the unified-order endpoint and
			// decodes the XML reply into a name-to-text map.
			String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
			String entity1=genProductArgs();
			byte[] buf = Utils.httpPost(url, entity1);

			String content = new String(buf);;
			Map<String,String> xml=decodeXml(content);

			return xml;
		}
	}
	
	/**
	 *生成统一下单请求参数
	 */
	@SuppressLint("LongLogTag")
	private String genProductArgs() {
		StringBuffer xml = new StringBuffer();

		try {
			// The nonce is kept in nonceStr. genPayReq makes a fresh one for the client request.
			nonceStr = genNonceStr();
			xml.append("</xml>");
			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			// The parameters are added in ascending name order, and the signature string built
			// from them keeps that order.
			packageParams.add(new BasicNameValuePair("appid", "YOUR_WECHAT_APP_ID"));
			packageParams.add(new BasicNameValuePair("body", String.valueOf(alipayInfo.getBody())));
			packageParams.add(new BasicNameValuePair("input_charset","UTF-8"));
			packageParams.add(new BasicNameValuePair("mch_id", "YOUR_WECHAT_MCH_ID"));
			packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
			packageParams.add(new BasicNameValuePair("notify_url", "http://203.0.113.10/test"));
			packageParams.add(new BasicNameValuePair("out_trade_no", alipayInfo.getOut_trade_no()));
			packageParams.add(new BasicNameValuePair("spbill_create_ip","127.0.0.1"));
			// The price is turned into cents with rounding, because the multiplication is not
			// exact: "0.29" × 100 gives 28.999999999999996, which rounds to 29 where a plain cast
			// would give 28.
			int totalfee=(int)Math.round(Double.parseDouble(mPrice)*100);
			packageParams.add(new BasicNameValuePair("total_fee", String.valueOf(totalfee)));
			packageParams.add(new BasicNameValuePair("trade_type", "APP"));

			String sign = genPackageSign(packageParams);
			// The signature is computed over every parameter above and then added as the last
			// element.
			packageParams.add(new BasicNameValuePair("sign", sign));

			String xmlstring =toXml(packageParams);

			// Re-decodes the default-charset bytes as ISO-8859-1, so each byte becomes one char.
			// Any exception while building returns null.
			return new String(xmlstring.toString().getBytes(),"ISO8859-1");
		} catch (Exception e) {
			return null;
		}

	}
	
	/**
	 *生成支付请求并调起微信支付
	 */
	private void genPayReq() {

		req.appId = "YOUR_WECHAT_APP_ID";
		req.partnerId = "YOUR_WECHAT_MCH_ID";
		// The client request is signed over six fields in ascending name order, with its own nonce
		// and a timestamp in seconds.
		req.prepayId = resultunifiedorder.get("prepay_id");
		req.packageValue = "Sign=WXPay";
		req.nonceStr = genNonceStr();
		req.timeStamp = String.valueOf(genTimeStamp());

		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

		req.sign = genAppSign(signParams);

		sb.append("sign\n"+req.sign+"\n\n");

		new WXPayEntryActivity(4,6,alipayInfo.getOut_trade_no(),mPrice,req.nonceStr,alipayInfo.getOrderId(),alipayInfo.getCatId(),alipayInfo.getModuleId());
		sendPayReq();

	}

	private void sendPayReq() {
		// Registers the app again and hands req to the WeChat app.
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		msgApi.sendReq(req);
		final Handler handler = new Handler();
		final Runnable r = new Runnable() {
			public void run() {
				handler.postDelayed(this,2000);
				getActivity().finish();

			}
		};
	}

	/**
	 *解析返回数据
	 */

	public Map<String,String> decodeXml(String content) {

		try {
			Map<String, String> xml = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String nodeName=parser.getName();
				switch (event) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if("xml".equals(nodeName)==false){
							// nextText moves the parser to the matching end tag, so the next()
							// call below moves past the element.
							xml.put(nodeName,parser.nextText());
							}
						break;
					case XmlPullParser.END_TAG:
						break;

				}
				event = parser.next();
			}
			return xml;
		} catch (Exception e) {
		}

		return null;

	}


	private String genNonceStr() {
		Random random = new Random();
		// Hashes a random number from 0 to 9999, so there are at most 10000 distinct nonces.
		return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
	}

	private String genPackageSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();

		// Joins the pairs in list order as name=value&, then adds key= and the API key. The
		// uppercase MD5 hex of that string is the signature, so changing the order of the list
		// changes the signature.
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_WECHAT_API_KEY");

		String packageSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();

		return packageSign;

	}

	private String toXml(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		sb.append("<xml>");
		// Wraps each pair as <name>value</name> inside <xml>. For example, [a=1, b=2] gives
		// <xml><a>1</a><b>2</b></xml>.
		for (int i = 0; i < params.size(); i++) {
			sb.append("<"+params.get(i).getName()+">");
			sb.append(params.get(i).getValue());
			sb.append("</"+params.get(i).getName()+">");
		}
		sb.append("</xml>");
		return sb.toString();
	}

	private long genTimeStamp() {

		// Unix time in whole seconds, not milliseconds.
		return System.currentTimeMillis()/1000;
	}

	private String genAppSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();

		// Builds the same name=value&…key= string as genPackageSign. It also records that string
		// in the shared sb before hashing.
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_WECHAT_API_KEY");

		this.sb.append("sign str\n"+sb.toString()+"\n\n");
		String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
		return appSign;
	}

}
