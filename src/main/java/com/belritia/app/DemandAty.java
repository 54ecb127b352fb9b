/*
 * Shows the signed-in user's own published demand posts under a row of filter tabs, and lets the
 * user delete, stop, resend, edit or open each post. init builds the tabs and reads the user and
 * launch extras, then listener wires tab changes and row actions. Each tab change resets paging
 * and starts an AsyncTask that posts the user name and a filter to the shared app.php endpoint.
 * The "latest" tab fills newInfos and the other tabs fill infos; message 102 on the Handler then
 * merges that page into newInfos_All or infos_All and rebinds the single adapter. newFlag,
 * purFlag, moduleId, page and delPosition are shared by the tab listener, the row click handler,
 * the tasks and the pull-to-refresh callbacks, so they must still describe the same tab when a
 * task finishes.
 */
package com.belritia.app;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.belritia.adapter.MyPublishAdapter;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.expandable.ActionSlideExpandableListView;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

/**
 * Implements both pull-to-refresh listeners: the header reloads the first page of the current tab,
 * and the footer asks for the next page or reports that none is left.
 */
public class DemandAty extends BasePublish implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private HorizontalScrollView horizontalScrollView;
	private RadioGroup radioGroup;
	private TextView tgTog, tvJob;
	private Button btnDelete;
	private ImageView ivOffer, ivJob;
	private LinearLayout llEmpty;
	private ActionSlideExpandableListView mPublishList;
	private MyPublishAdapter adapter;
	private PullToRefreshView mPullToRefreshView;

	/**
	 * One progress dialog is shared by every task; each task shows it in onPreExecute and cancels
	 * it at the start of onPostExecute, before any early return.
	 */
	private WaitProgressDialog dialog;

	/**
	 * page is the 1-based page of the filtered tabs and only grows in onFooterRefresh. moduleId
	 * stays -1 until a filtered tab is chosen, then keeps its last value while the latest tab is
	 * showing.
	 */
	private int areaId, demandType, userId, page = 1, newPage = 1, moduleId = -1;
	/**
	 * Row index of the last row action. NewDeleteDataTask removes this index from the current
	 * tab's list once the server confirms the delete.
	 */
	protected int delPosition;
	/**
	 * Numeric form of the clicked item's ali string. It is assigned only for module 6 items with a
	 * non-empty ali, so in every other case it keeps the value from an earlier click.
	 */
	protected int ali;
	/**
	 * newFlag true means the latest tab (index 0) is active and newInfos_All backs the adapter.
	 * purFlag is true only on the purchase tab (index 1), and both flags are handed to the adapter
	 * on every render.
	 */
	private boolean newFlag = true, purFlag = false;
	/**
	 * These launch extras, together with title, invitedUserName and goupId below, are read once in
	 * init and forwarded unchanged to each detail screen opened from item_layout.
	 */
	private boolean isFromInviteOfferPlugin = false;
	private String userName;
	/**
	 * An isPer of 0 selects the 报价/招聘 labels and the MyQuotate/MyHiring screens; any other value
	 * selects the 搭伴/求职 labels and the MyTogetherActivity/MyJobWanted screens, both in init and in
	 * onAction.
	 */
	private int isPer = 1;
    /**
     * Holds the launching Intent first, then is reused for every outgoing Intent, so init has to
     * read all launch extras before any navigation replaces it.
     */
    private Intent intent;
	private long goupId;
	private String title;
	private String invitedUserName;

	// 模块的筛选条件
	private String[] strArray = { "最新", "采购", "服务", "旅游", "房产", "拼车", "二手" };

	// 定义一个集合存储数据
	private ArrayList<CommonListInfo> infos = null;
	/**
	 * The *_All lists are what the adapter shows. infos and newInfos hold only the most recently
	 * fetched page, and message 102 merges them in.
	 */
	private ArrayList<CommonListInfo> infos_All = null;
	private ArrayList<CommonListInfo> newInfos = null;
	private ArrayList<CommonListInfo> newInfos_All = null;

	// 批量删除按钮是否显示
	private Boolean isDelete = false;

	/**
	 * Used only for App Indexing: built in onCreate, connected in onStart and disconnected in
	 * onStop.
	 */
	private GoogleApiClient client;

	/**
	 * Runs on the main thread and turns result codes into UI: 103, 104 and 105 only show a toast,
	 * while 102 renders the fetched page for whichever tab newFlag names.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 104:
				ToastUtil.showMsg(DemandAty.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(DemandAty.this, "获取数据异常");
				break;
			case 103:
				ToastUtil.showMsg(DemandAty.this, "数据解析错误");
				break;
			case 102:
				// On the latest tab each fetch replaces the shown list, because newInfos_All is
				// cleared before newInfos is copied in. An empty page switches to the empty layout
				// instead of the list.
				if (newFlag) {

					if (newInfos.size() != 0) {
						llEmpty.setVisibility(View.GONE);
						mPullToRefreshView.setVisibility(View.VISIBLE);
						newInfos_All.clear();
						newInfos_All.addAll(newInfos);
					} else {
						mPullToRefreshView.setVisibility(View.GONE);
						llEmpty.setVisibility(View.VISIBLE);
					}

					// setData comes before notifyDataSetChanged so the adapter draws the current
					// tab's list and flags rather than the ones it was constructed with.
					adapter.setData(newInfos_All, newFlag, purFlag);
					adapter.notifyDataSetChanged();
				} else {
					// On filtered tabs pages accumulate: if page 1 returns 20 items and page 2
					// returns 5, infos_All ends with 25. An empty page shows the empty layout only
					// when nothing was loaded before, so reaching the end keeps earlier pages
					// visible.
					if (infos.size() != 0) {
						llEmpty.setVisibility(View.GONE);
						mPullToRefreshView.setVisibility(View.VISIBLE);
						infos_All.addAll(infos);
					} else if (infos_All.size() == 0) {
						mPullToRefreshView.setVisibility(View.GONE);
						llEmpty.setVisibility(View.VISIBLE);
					}
					adapter.setData(infos_All, newFlag, purFlag);
					adapter.notifyDataSetChanged();
				}

			default:
				break;
			}
		}

	};

	/**
	 * init must run before listener, because listener attaches to the radio buttons, the list and
	 * the adapter that init creates.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window feature request above has to come before setContentView, because Android
		// rejects feature requests once content is set.
		setContentView(R.layout.activity_demand_aty);
		StringUtil.setColor(DemandAty.this,
				getResources().getColor(R.color.title_background_color));
		init();
		listener();
		// （1）为应用创建GoogleApiClient的实例。
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	/**
	 * Finds the views, reads the signed-in user and the launch extras, creates the four lists,
	 * builds one radio button per strArray entry and binds the adapter.
	 */
	private void init() {
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalscrollview);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		tgTog = (TextView) findViewById(R.id.tv_tog);
		tvJob = (TextView) findViewById(R.id.tv_job);
		btnDelete = (Button) findViewById(R.id.btn_delete);

		ivOffer = (ImageView) findViewById(R.id.iv_offer);
		ivJob = (ImageView) findViewById(R.id.iv_job);
		llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
		// 下面的控件需要注意区分
		mPublishList = (ActionSlideExpandableListView) findViewById(R.id.list);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		dialog = new WaitProgressDialog(DemandAty.this);
		// userName is sent with both list requests, and userId with the stop and delete requests.
		// onAction re-reads userId and isPer later.
		userName = StringUtil.getUserInfo(DemandAty.this).getUserName();
		userId = StringUtil.getUserInfo(DemandAty.this).getUserId();
		isPer = StringUtil.getUserInfo(DemandAty.this).getIsPer();

		intent = getIntent();
		// A demandType of 2 preselects tab 2 and 7 preselects tab 4. Zero or less lets listener
		// select the latest tab, and any other positive value leaves no tab checked and loads
		// nothing.
		demandType = intent.getIntExtra("demandType", 0);
		
		invitedUserName = intent.getStringExtra("username");
		title = intent.getStringExtra("title");
		goupId = intent.getLongExtra("groupid", 0);
		isFromInviteOfferPlugin = intent.getBooleanExtra(
				"isFromInviteOfferPlugin", false);

		infos = new ArrayList<CommonListInfo>();
		infos_All = new ArrayList<CommonListInfo>();
		newInfos = new ArrayList<CommonListInfo>();
		newInfos_All = new ArrayList<CommonListInfo>();
		if (isPer == 0) {
			tgTog.setText("报价");
			tvJob.setText("招聘");
		} else {
			tgTog.setText("搭伴");
			tvJob.setText("求职");
			ivOffer.setBackgroundResource(R.drawable.btom_db_2x);
			ivJob.setBackgroundResource(R.drawable.btom_qz_2x);
		}

		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
				RadioGroup.LayoutParams.WRAP_CONTENT,
				RadioGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = 16;

		// Each button's id is its index i, so ids run from 0 to strArray.length - 1. The tab
		// listener depends on this to look buttons up with findViewById(i) and to switch on the
		// checked id.
		for (int i = 0, j = strArray.length; i < j; i++) {
			final RadioButton rb = new RadioButton(DemandAty.this);
			rb.setId(i);
			rb.setGravity(Gravity.CENTER_VERTICAL);
			rb.setBackgroundResource(R.drawable.radiobutton_select);
			rb.setButtonDrawable(android.R.color.transparent);
			rb.setPadding(20, 20, 20, 20);
			rb.setText(strArray[i]);

			rb.setMaxEms(5);
			rb.setSingleLine(true);
			rb.setEllipsize(TruncateAt.valueOf("MIDDLE"));

			// These preselections happen before listener attaches the change listener, so they set
			// the flags and call getDataList themselves. Their moduleId values match the ones the
			// listener assigns to the same tabs.
			if (demandType == 2 && i == 2) {
				rb.setChecked(true);
				rb.setTextColor(getResources().getColor(
						R.color.title_background_color));
				purFlag = false;
				newFlag = false;
				moduleId = 2;
				getDataList();
			} else if (demandType == 7 && i == 4) {
				rb.setChecked(true);
				rb.setTextColor(getResources().getColor(
						R.color.title_background_color));
				purFlag = false;
				newFlag = false;
				moduleId = 5;
				getDataList();
			} else {
				rb.setChecked(false);
			}

			radioGroup.addView(rb, params);
		}

		// areaId falls back to 0 when the stored city has no area name.
		CityInfo cityInfo = StringUtil.getCity(DemandAty.this);
		if (cityInfo.getAreaname() != null) {
			areaId = cityInfo.getAreaid();
		} else {
			areaId = 0;
		}

		// The adapter starts on infos_All; message 102 later passes in the list that matches
		// newFlag through setData.
		adapter = new MyPublishAdapter(DemandAty.this, infos_All, newFlag,
				purFlag);
		mPublishList.setAdapter(adapter);
	}

	private void listener() {
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// All buttons are reset to gray and then only the checked one is highlighted. The
				// loop assumes that button ids equal child indexes.
				for (int i = 0, j = group.getChildCount(); i < j; i++) {
					final RadioButton view = (RadioButton) group
							.findViewById(i);
					view.setTextColor(getResources().getColor(
							R.color.text_db_gray));
				}
				if (group.getCheckedRadioButtonId() == checkedId) {
					final RadioButton rb = (RadioButton) group
							.findViewById(checkedId);
					rb.setTextColor(getResources().getColor(
							R.color.title_background_color));
				}
				// checkedId的值会是该选中项的控件的Id值
				switch (group.getCheckedRadioButtonId()) {
				// Tab 0 is the latest view: it drops cached latest rows and fetches the first page
				// through GetNewDataListTask.
				case 0:
					newFlag = true;
					purFlag = false;
					if (newInfos_All.size() != 0) {
						newInfos_All.clear();
						newInfos.clear();
					}
					newPage = 1;
					getNewDataList();
					break;
				default:
					newFlag = false;

					// Maps the tab index to the moduleid sent to the server: 1 → 6 (also sets
					// purFlag), 2 → 2, 3 → 7, 4 → 5, 5 → 22, 6 → 10.
					switch (checkedId) {
					case 1:
						purFlag = true;
						moduleId = 6;
						break;
					case 2:
						purFlag = false;
						moduleId = 2;
						break;
					case 3:
						purFlag = false;
						moduleId = 7;
						break;
					case 4:
						purFlag = false;
						moduleId = 5;
						break;
					case 5:
						purFlag = false;
						moduleId = 22;
						break;
					case 6:
						purFlag = false;
						moduleId = 10;
						break;
					default:

						break;
					}

					// Switching tabs restarts paging at page 1 and empties the accumulated list
					// first. Without this, message 102 would append the new tab's rows after the
					// old tab's rows.
					page = 1;
					if (infos_All.size() != 0) {
						infos_All.clear();
						infos.clear();
						adapter.notifyDataSetChanged();
					}
					getDataList();
					break;
				}
			}
		});

		// Checking tab 0 here happens after the listener is attached, so it fires onCheckedChanged
		// and loads the latest page.
		if (demandType <= 0) {
			((RadioButton) radioGroup.findViewById(0)).setChecked(true);
		}

		// The listener is registered for the six view ids listed after it. A click on any of them
		// reaches onClick with that row's position.
		mPublishList
				.setItemActionListener(
						new ActionSlideExpandableListView.OnActionClickListener() {

							CommonListInfo info;

							@Override
							public void onClick(View itemView, View clickedView,
									int position) {
								// The row comes from the list that currently backs the adapter,
								// chosen by newFlag, so position indexes the same list the user
								// sees.
								if (newFlag) {
									info = newInfos_All.get(position);
								} else {
									info = infos_All.get(position);
								}

								// Saved before any request starts so NewDeleteDataTask can later
								// remove this row.
								delPosition = position;
								switch (clickedView.getId()) {
								// On the latest tab the stop control deletes the post. On filtered
								// tabs it calls stopOffer, which leaves the row in the list.
								case R.id.stop_layout:
									if (newFlag) {
										newDeleteData(info.getSiteid(),
												info.getId());
									} else {
										stopOffer(info.getId());
									}
									break;
								case R.id.delete:
									newDeleteData(info.getSiteid(),
											info.getId());
									break;
								// Latest tab: opens a goods search (mId 25) for the item's
								// keyword. Filtered tabs resend the post through AnewSendDataTask.
								case R.id.repeat_layout:
									if (newFlag) {
										intent = new Intent(
												DemandAty.this,
												VoiceSearchResult.class);
										intent.putExtra("mId", 25);
										intent.putExtra("typename", "商品");
										intent.putExtra("search", true);
										intent.putExtra("moduleId", moduleId);
										intent.putExtra("key",
												info.getKeyword());
										intent.putExtra("areaid", 0);
										startActivity(intent);
									} else {
										anewSend(info.getId(),
												info.getSiteid());
									}
									break;
								// Latest tab: opens a merchant search (mId 2) for the keyword.
								// Filtered tabs open an edit screen chosen by moduleId.
								case R.id.modify_layout:
									if (newFlag) {
										intent = new Intent(
												DemandAty.this,
												VoiceSearchResult.class);
										intent.putExtra("mId", 2);
										intent.putExtra("typename", "商家");
										intent.putExtra("search", true);
										intent.putExtra("moduleId", moduleId);
										intent.putExtra("key",
												info.getKeyword());
										intent.putExtra("areaid", 0);
										startActivity(intent);
									} else {
										// The switch uses the current tab's moduleId, not the
										// item's own module id. Module 7 splits on ali "5", "4" or
										// other, module 5 on typeid 0 to 4 with anything else
										// going to SerPublish, and module 2 on ali "3".
										switch (moduleId) {
										case 22:
											intent = new Intent(
													DemandAty.this,
													CarpoolingPublish.class);
											intent.putExtra("id", info.getId());
											startActivity(intent);
											break;
										case 7:
											if (info.getAli().equals("5")) {
												intent = new Intent(
														DemandAty.this,
														HotelPublish.class);
												intent.putExtra("title",
														"酒店详情");
											} else if (info.getAli()
													.equals("4")) {
												intent = new Intent(
														DemandAty.this,
														TicketPublish.class);
												intent.putExtra("title", "票务");
											} else {
												intent = new Intent(
														DemandAty.this,
														TravelPublish.class);
												intent.putExtra("typeId",
														info.getCatid());
												intent.putExtra("typename",
														info.getCatname());
												intent.putExtra("selectId",
														info.getSiteid());
												intent.putExtra("title",
														"旅游详情");
											}
											intent.putExtra("id", info.getId());
											startActivity(intent);
											break;
										case 5:
											// For typeid 0 to 4, savaSiteId stores site 7 with a
											// label before launch. The fallback branch passes
											// siteid 7 as an extra instead.
											if (info.getTypeid() == 0) {
												intent = new Intent(
														DemandAty.this,
														HouseSalePublish.class);
												intent.putExtra("isSale", false);
												intent.putExtra(
														"isFromAlter", true);
												StringUtil.savaSiteId(
														DemandAty.this, 7, "出租");
												StringUtil.savaType(
														DemandAty.this, false);
											} else if (info.getTypeid() == 1) {
												intent = new Intent(
														DemandAty.this,
														HouseSalePublish.class);
												intent.putExtra("isSale", true);
												intent.putExtra(
														"isFromAlter", true);
												StringUtil.savaSiteId(
														DemandAty.this, 7, "出售");
												StringUtil.savaType(
														DemandAty.this, false);
											} else if (info.getTypeid() == 2) {
												intent = new Intent(
														DemandAty.this,
														HouseRentPublish.class);
												intent.putExtra("typeIndex", 1);
												StringUtil.savaSiteId(
														DemandAty.this, 7, "求租");
												StringUtil.savaType(
														DemandAty.this, false);
											} else if (info.getTypeid() == 3) {
												intent = new Intent(
														DemandAty.this,
														HouseBuyPublish.class);
												intent.putExtra("typeIndex", 2);
												StringUtil.savaSiteId(
														DemandAty.this, 7, "求购");
												StringUtil.savaType(
														DemandAty.this, false);
											} else if (info.getTypeid() == 4) {
												intent = new Intent(
														DemandAty.this,
														HouseShortRentPublish.class);
												intent.putExtra("typeIndex", 3);
												StringUtil.savaSiteId(
														DemandAty.this, 7, "短租");
												StringUtil.savaType(
														DemandAty.this, false);
											} else {
												intent = new Intent(
														DemandAty.this,
														SerPublish.class);
												intent.putExtra("typeIndex", 4);
												intent.putExtra("typename",
														"合租");
												intent.putExtra("siteid", 7);
												StringUtil.savaType(
														DemandAty.this, false);
											}
											intent.putExtra("id", info.getId());
											startActivity(intent);
											break;
										case 10:
											intent = new Intent(
													DemandAty.this,
													SecondPublish.class);
											intent.putExtra("id", info.getId());
											startActivity(intent);
											break;
										case 2:
											if (info.getAli().equals("3")) {
												intent = new Intent(
														DemandAty.this,
														LogisticsPublish.class);
												intent.putExtra("type",
														info.getCatname());
											} else {
												intent = new Intent(
														DemandAty.this,
														SerPublish.class);
												intent.putExtra("typename",
														info.getCatname());
											}
											intent.putExtra("id", info.getId());
											startActivity(intent);
											break;
										case 6:
											intent = new Intent(
													DemandAty.this,
													PurPublish.class);
											intent.putExtra("id", info.getId());
											startActivity(intent);
											break;

										}
									}
									break;
								case R.id.entrust_layout:
									intent = new Intent(DemandAty.this,
											WebActivity.class);
									intent.putExtra("str", "委托采购");
									intent.putExtra("url",
											"http://form.mikecrm.com/k0Sm6g");
									startActivity(intent);
									break;
								// Chooses the detail screen by the item's own getModuleid rather
								// than by the tab, so rows on the latest tab open the right screen
								// as well.
								case R.id.item_layout:
									// The null check comes before equals, so a null ali is skipped
									// without calling equals on it.
									if (info.getModuleid() == 6 && !(info.getAli() == null)
											 && !info.getAli().equals("")) {
										ali = Integer.valueOf(info.getAli());
									}
									// Module 6 uses ali 2, 1 and 3 to pick purchase, service or
									// logistics details. A module 6 item with any other ali
									// reaches the final else and opens service details.
									if (info.getModuleid() == 6 && ali == 2) {
										intent = new Intent(DemandAty.this,
												PurSerDetails.class);
										intent.putExtra(
												"isFromInviteOfferPlugin",
												isFromInviteOfferPlugin);
										intent.putExtra("type", "采购详情");
										intent.putExtra("hasImg",
												info.getHasimg());
										intent.putExtra("siteid",
												info.getSiteid());
										intent.putExtra("username", invitedUserName);
										intent.putExtra("title", title);
										intent.putExtra("groupid", goupId);
										// Only the purchase-details branch stores true through
										// savaType; the other branches that call it store false.
										StringUtil.savaType(DemandAty.this,
												true);
										intent.putExtra("id", info.getId());
										startActivity(intent);
									} else if (info.getModuleid() == 6 && ali == 1) {
										intent = new Intent(DemandAty.this,
												PurSerDetails.class);
										intent.putExtra(
												"isFromInviteOfferPlugin",
												isFromInviteOfferPlugin);
										intent.putExtra("type", "服务详情");
										intent.putExtra("hasImg",
												info.getHasimg());
										intent.putExtra("siteid",
												info.getSiteid());
										intent.putExtra("username", invitedUserName);
										intent.putExtra("title", title);
										intent.putExtra("groupid", goupId);
										StringUtil.savaType(DemandAty.this,
												false);
										intent.putExtra("id", info.getId());
										startActivity(intent);
									} else if (info.getModuleid() == 6 && ali == 3) {
										intent = new Intent(DemandAty.this,
												LogisticsDetails.class);
										intent.putExtra(
												"isFromInviteOfferPlugin",
												isFromInviteOfferPlugin);
										intent.putExtra("id", info.getId());
										intent.putExtra("type", "物流详情");
										intent.putExtra("hasImg",
												info.getHasimg());
										intent.putExtra("whatType",
												info.getType());
										intent.putExtra("username", invitedUserName);
										intent.putExtra("title", title);
										intent.putExtra("groupid", goupId);
										startActivity(intent);
									} else if (info.getModuleid() == 7) {
										if (info.getAli().equals("5")) {
											intent = new Intent(
													DemandAty.this,
													HotelDetails.class);
											intent.putExtra("title", "酒店");
										} else if (info.getAli().equals("4")) {
											intent = new Intent(
													DemandAty.this,
													TicketDetails.class);
											intent.putExtra("title", "票务");
										} else {
											intent = new Intent(
													DemandAty.this,
													TravelDetails.class);
											intent.putExtra("title", "旅游");
										}
										intent.putExtra("username", invitedUserName);
										intent.putExtra("title", title);
										intent.putExtra("groupid", goupId);
										intent.putExtra("id", info.getId());
										intent.putExtra(
												"isFromInviteOfferPlugin",
												isFromInviteOfferPlugin);
										intent.putExtra("siteid", 6);
										startActivity(intent);
									} else if (info.getModuleid() == 5) {
										if (info.getTypeid() == 0) {
											intent = new Intent(
													DemandAty.this,
													HouseSaleDetails.class);
											intent.putExtra("isSale", false);
											StringUtil.savaSiteId(
													DemandAty.this, 7, "出租");
											StringUtil.savaType(DemandAty.this,
													false);
										} else if (info.getTypeid() == 1) {
											intent = new Intent(
													DemandAty.this,
													HouseSaleDetails.class);
											intent.putExtra("isSale", true);
											StringUtil.savaSiteId(
													DemandAty.this, 7, "出售");
											StringUtil.savaType(DemandAty.this,
													false);
										} else if (info.getTypeid() == 2) {
											intent = new Intent(
													DemandAty.this,
													HouseRentDetails.class);
											intent.putExtra("typeIndex", 1);
											StringUtil.savaSiteId(
													DemandAty.this, 7, "求租");
											StringUtil.savaType(DemandAty.this,
													false);
										} else if (info.getTypeid() == 3) {
											intent = new Intent(
													DemandAty.this,
													HouseRentDetails.class);
											intent.putExtra("typeIndex", 2);
											StringUtil.savaSiteId(
													DemandAty.this, 7, "求购");
											StringUtil.savaType(DemandAty.this,
													false);
										} else if (info.getTypeid() == 4) {
											intent = new Intent(
													DemandAty.this,
													HouseRentDetails.class);
											intent.putExtra("typeIndex", 3);
											StringUtil.savaSiteId(
													DemandAty.this, 7, "短租");
										} else {
											intent = new Intent(
													DemandAty.this,
													PurSerDetails.class);
											intent.putExtra("typeIndex", 4);
											intent.putExtra("siteid", 7);
											StringUtil.savaType(DemandAty.this,
													false);
											StringUtil.savaSiteId(
													DemandAty.this, 7, "合租");
										}
										intent.putExtra("username", invitedUserName);
										intent.putExtra("title", title);
										intent.putExtra("groupid", goupId);
										intent.putExtra("id", info.getId());
										intent.putExtra(
												"isFromInviteOfferPlugin",
												isFromInviteOfferPlugin);
										startActivity(intent);
									} else if (info.getModuleid() == 22) {
										intent = new Intent(DemandAty.this,
												CarpoolingDetails.class);
										intent.putExtra(
												"isFromInviteOfferPlugin",
												isFromInviteOfferPlugin);
										intent.putExtra("id", info.getId());
										intent.putExtra("isCar",
												info.getIscar());
										intent.putExtra("username", invitedUserName);
										intent.putExtra("title", title);
										intent.putExtra("groupid", goupId);
										startActivity(intent);
									} else if (info.getModuleid() == 10) {
										intent = new Intent(DemandAty.this,
												SecondDetails.class);
										intent.putExtra("id", info.getId());
										intent.putExtra("hasImg",
												info.getHasimg());
										intent.putExtra("username", invitedUserName);
										intent.putExtra("title", title);
										intent.putExtra("groupid", goupId);
										intent.putExtra(
												"isFromInviteOfferPlugin",
												isFromInviteOfferPlugin);
										intent.putExtra("siteid", 70); // 二手 siteid
										// The buy or sell title put here replaces the title extra
										// set a few lines above, because a later putExtra with the
										// same key overwrites the earlier one.
										if (info.getTypeid() == 1) {
											// 二手买详情
											intent.putExtra("isBuy", 1);
											intent.putExtra("title", "二手买详情");
										} else {
											// 二手卖详情
											intent.putExtra("isBuy", 2);
											intent.putExtra("title", "二手卖详情");
										}
										startActivity(intent);
									} else {
										intent = new Intent(DemandAty.this,
												PurSerDetails.class);
										intent.putExtra(
												"isFromInviteOfferPlugin",
												isFromInviteOfferPlugin);
										intent.putExtra("type", "服务详情");
										intent.putExtra("hasImg",
												info.getHasimg());
										intent.putExtra("siteid",
												info.getSiteid());
										intent.putExtra("username", invitedUserName);
										intent.putExtra("title", title);
										intent.putExtra("groupid", goupId);
										StringUtil.savaType(DemandAty.this,
												false);
										intent.putExtra("id", info.getId());
										startActivity(intent);
									}
									break;
								default:
									break;
								}
							}
						}, R.id.stop_layout, R.id.delete, R.id.repeat_layout,
						R.id.modify_layout, R.id.entrust_layout,
						R.id.item_layout);
	}

	/**
	 * Starts a request only when NetStates reports a connection; otherwise it shows a toast.
	 * itemid goes first and siteid second, the order in which AnewSendDataTask reads params.
	 */
	private void anewSend(int itemid, int siteid) {
		if (NetStates.isNetworkConnected(DemandAty.this)) {
			AnewSendDataTask task = new AnewSendDataTask();
			task.execute(String.valueOf(itemid), String.valueOf(siteid));
		} else {
			ToastUtil.showMsg(DemandAty.this, "网络连接不可用.");
		}
	}

	/**
	 * Builds the App Indexing view action for this page.
	 */
	public Action getIndexApiAction() {
		Thing object = new Thing.Builder().setName("DemandAty Page")
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]")).build();
		return new Action.Builder("http://schema.org/ViewAction")
				.setObject(object)
				.setActionStatus("http://schema.org/CompletedActionStatus")
				.build();
	}

	@Override
	public void onStart() {
		super.onStart();

		// connect comes before start, and end comes before disconnect, so both indexing calls run
		// while the client is attached.
		client.connect();
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}

	@Override
	public void onStop() {
		super.onStop();

		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();
	}

	/**
	 * siteid is passed first and id second, matching params[0] and params[1] in NewDeleteDataTask.
	 */
	private void newDeleteData(int siteid, int id) {
		if (NetStates.isNetworkConnected(DemandAty.this)) {
			NewDeleteDataTask task = new NewDeleteDataTask();
			task.execute(String.valueOf(siteid), String.valueOf(id));
		} else {
			ToastUtil.showMsg(DemandAty.this, "网络连接不可用.");
		}
	}

	private void stopOffer(int id) {
		if (NetStates.isNetworkConnected(DemandAty.this)) {
			StopOfferTask task = new StopOfferTask();
			task.execute(String.valueOf(id));
		} else {
			ToastUtil.showMsg(DemandAty.this, "网络连接不可用.");
		}
	}

	/**
	 * Used for every filtered tab. The task reads page and moduleId when it runs, so callers set
	 * them first.
	 */
	private void getDataList() {
		if (NetStates.isNetworkConnected(DemandAty.this)) {
			GetDataListTask task = new GetDataListTask();
			task.execute();
		} else {
			ToastUtil.showMsg(DemandAty.this, "网络连接不可用.");
		}
	}

	/**
	 * Used for the latest tab; the task always asks for page 1.
	 */
	private void getNewDataList() {
		if (NetStates.isNetworkConnected(DemandAty.this)) {
			GetNewDataListTask task = new GetNewDataListTask();
			task.execute();
		} else {
			ToastUtil.showMsg(DemandAty.this, "网络连接不可用.");
		}
	}

	/**
	 * Click target for the bottom bar and title controls. User info is re-read on each click so a
	 * login made in another screen takes effect here, and a userId below 1 counts as signed out
	 * and redirects to UserLogin.
	 */
	public void onAction(View v) {
		userId = StringUtil.getUserInfo(DemandAty.this).getUserId();
		isPer = StringUtil.getUserInfo(DemandAty.this).getIsPer();

		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.et_key_search:
		case R.id.rel_search:
		case R.id.voice_layout:
			intent = new Intent(DemandAty.this, SearchLonely.class);
			startActivity(intent);
			break;
		case R.id.rel_offer:
			if (userId < 1) {
				ToastUtil.showMsg(DemandAty.this, "请先登录");
				intent = new Intent(DemandAty.this, UserLogin.class);
				startActivity(intent);
				break;
			}

			if (isPer == 0) {
				intent = new Intent(DemandAty.this, MyQuotate.class);
				startActivity(intent);
			} else {
				intent = new Intent(DemandAty.this, MyTogetherActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.rel_demand:
			intent = new Intent(DemandAty.this, VoicePublishActivity.class);
			startActivity(intent);
			break;
		case R.id.rel_job:
			if (userId < 1) {
				ToastUtil.showMsg(DemandAty.this, "请先登录");
				intent = new Intent(DemandAty.this, UserLogin.class);
				startActivity(intent);
				break;
			}
			if (isPer == 0) {
				intent = new Intent(DemandAty.this, MyHiring.class);
				startActivity(intent);
			} else {
				intent = new Intent(DemandAty.this, MyJobWanted.class);
				startActivity(intent);
			}

			break;
		case R.id.rel_me:
			// rel_me checks the network before the login state, so an offline user gets only the
			// network toast.
			if (NetStates.isNetworkConnected(DemandAty.this)) {
				if (userId < 1) {
					ToastUtil.showMsg(DemandAty.this, "请先登录");
					intent = new Intent(DemandAty.this, UserLogin.class);
					startActivity(intent);
					break;
				}
				intent = new Intent(DemandAty.this, Person.class);
				startActivity(intent);
			} else {
				ToastUtil.showMsg(DemandAty.this, "网络连接不可用");
			}
			break;

		// Toggles batch-delete mode: the button text flips between 取消 and 批量删除, and the adapter is
		// told whether to show its delete controls.
		case R.id.btn_delete:
			if (!isDelete) {
				btnDelete.setText("取消");
				isDelete = true;
				adapter.setIsShowDel(isDelete);
				adapter.notifyDataSetChanged();
			} else {
				btnDelete.setText("批量删除");
				isDelete = false;
				adapter.setIsShowDel(isDelete);
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any messages still queued for the handler so they are not handled after the
		// activity is destroyed.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

	}

	/**
	 * Fetches one page of up to 20 of the user's posts for the current filter and parses it into
	 * infos.
	 */
	class GetDataListTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(DemandAty.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("getfabu");
			names.add("username");
			values.add(userName);
			// When newFlag is false, the request carries moduleid; every shown call of getDataList
			// happens in that state.
			if (newFlag) {
				names.add("get");
				values.add("new");
			} else {
				names.add("moduleid");
				values.add(String.valueOf(moduleId));
			}

			names.add("page");
			values.add(String.valueOf(page));
			names.add("pagesize");
			values.add("20");

			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 关闭dialog
			StringUtil.cancelProgressDialog(DemandAty.this, dialog);
			System.out.println("获取到的需求列表(getfabu)信息为：" + result);
			// An empty response counts as a timeout and returns early, so message 102 is never
			// sent and the list stays as it was.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(DemandAty.this, "连接超时");
				return;
			}
			// On "succeed" the parsed items go into infos, with the handler passed along to the
			// parser. On any other code the code itself is shown as a toast, and 102 is still sent
			// so the list and empty layout get updated.
			String code = JsonTools.getResult(result, handler);
			if (code.equals("succeed")) { // 成功返回数据
				JsonTools.getPublishList(JsonTools.getData(result, handler),
						handler, infos);
			} else {
				ToastUtil.showMsg(DemandAty.this, code);
				handler.sendEmptyMessage(102);
			}
		}
	}

	/**
	 * Same request as GetDataListTask, but it always asks for page 1 and parses into newInfos,
	 * which message 102 swaps into newInfos_All.
	 */
	class GetNewDataListTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(DemandAty.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("getfabu");
			names.add("username");
			values.add(userName);
			if (newFlag) {
				names.add("get");
				values.add("new");
			} else {
				names.add("moduleid");
				values.add(String.valueOf(moduleId));
			}

			names.add("page");
			values.add("1");
			names.add("pagesize");
			values.add("20");

			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 关闭dialog
			StringUtil.cancelProgressDialog(DemandAty.this, dialog);
			System.out.println("获取到的需求列表最新(getfabu)信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(DemandAty.this, "连接超时");
				return;
			}
			String code = JsonTools.getResult(result, handler);
			if (code.equals("succeed")) { // 成功返回数据
				JsonTools.getPublishList(JsonTools.getData(result, handler),
						handler, newInfos);
			} else {
				ToastUtil.showMsg(DemandAty.this, code);
				handler.sendEmptyMessage(102);
			}
		}
	}

	/**
	 * Sends stopxuqiu with the user id and post id. Success only shows a toast; the row stays in
	 * the list.
	 */
	class StopOfferTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(DemandAty.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("stopxuqiu");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("id");
			values.add(params[0]);
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 关闭dialog
			StringUtil.cancelProgressDialog(DemandAty.this, dialog);
			System.out.println("获取到的停止报价(stopxuqiu)信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(DemandAty.this, "连接超时");
				return;
			}
			String code = JsonTools.getResult(result, handler);
			if (code.equals("succeed")) { // 成功返回数据
				JsonTools.getData(result, handler);
				ToastUtil.showMsg(DemandAty.this, "停止报价成功.");
			} else {
				ToastUtil.showMsg(DemandAty.this, code);
			}
		}
	}

	/**
	 * Sends delxuqiu with the site id, user id and post id. On success it removes row delPosition
	 * from the list chosen by newFlag.
	 */
	class NewDeleteDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(DemandAty.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("delxuqiu");
			names.add("siteid");
			values.add(params[0]);
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("id");
			values.add(params[1]);
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 关闭dialog
			StringUtil.cancelProgressDialog(DemandAty.this, dialog);
			System.out.println("获取到的删除(delxuqiu)信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(DemandAty.this, "连接超时");
				return;
			}
			String code = JsonTools.getResult(result, handler);
			if (code.equals("succeed")) { // 成功返回数据
				JsonTools.getData(result, handler);
				ToastUtil.showMsg(DemandAty.this, "删除成功");
				// This assumes newFlag and delPosition still refer to the row that was clicked
				// when the request started.
				if (newFlag) {
					newInfos_All.remove(delPosition);
				} else {
					infos_All.remove(delPosition);
				}

				adapter.notifyDataSetChanged();
			} else {
				ToastUtil.showMsg(DemandAty.this, code);
			}
		}
	}

	/**
	 * Sends updatexuqiu with the item id and site id. Success only shows a toast and does not
	 * reload the list.
	 */
	class AnewSendDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(DemandAty.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("updatexuqiu");
			names.add("itemid");
			values.add(params[0]);
			names.add("siteid");
			values.add(params[1]);
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 关闭dialog
			StringUtil.cancelProgressDialog(DemandAty.this, dialog);
			System.out.println("获取到的重发(updatexuqiu)信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(DemandAty.this, "连接超时");
				return;
			}
			String code = JsonTools.getResult(result, handler);
			if (code.equals("succeed")) { // 成功返回数据
				JsonTools.getData(result, handler);
				ToastUtil.showMsg(DemandAty.this, "重发成功.");
			} else {
				ToastUtil.showMsg(DemandAty.this, code);
			}
		}
	}

	/**
	 * Runs 1000 ms later on the UI thread. On filtered tabs a full last page of 20 means more may
	 * exist, so the page number advances; for example, after page 2 returns 20 rows, page 3 is
	 * requested. A page of fewer than 20, or of none, shows "no more data". The latest tab simply
	 * reloads page 1.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {

				if (newFlag) {
					if (newInfos.size() != 0) {
						newInfos_All.clear();
						adapter.notifyDataSetChanged();
					}
					newPage = 1;
					getNewDataList();

				} else {
					if (infos.size() == 0) {
						Toast.makeText(DemandAty.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
					} else if (infos.size() == 20) {
						// Clearing infos first means the next message 102 appends only the newly
						// fetched page to infos_All.
						infos.clear();
						page++;
						getDataList();
					} else {
						Toast.makeText(DemandAty.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
					}

				}
				// The footer stops spinning right after the request starts, not when it finishes.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * Runs 1000 ms later on the UI thread. Filtered tabs empty infos_All and request page 1, and
	 * the latest tab clears newInfos and refetches page 1, which message 102 then swaps into
	 * newInfos_All.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {

				if (newFlag) {
					if (newInfos.size() != 0) {
						newInfos.clear();
					}
					newPage = 1;
					getNewDataList();

				} else {
					if (infos_All.size() != 0) {
						infos_All.clear();
						adapter.notifyDataSetChanged();
					}
					page = 1;
					getDataList();
				}
				// As with the footer, completion is signalled as soon as the request is started.
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
}
