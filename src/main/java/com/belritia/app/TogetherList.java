/*
 * Shows a paged, filterable list of partner posts fetched from a server API, lets a logged-in
 * personal-account user join a post or open its details, and starts publishing. Each filter is
 * held in a field: type in catid, area in areaid, budget in paytype, sex, and the keyword in key.
 * ListAsyncTask reads these fields when it builds its request. A filter change clears infos_All,
 * resets page to 1 and fetches again. Parsed pages reach the list through the handler, whose case
 * 102 appends infos to infos_All. Menu options load through BaseList callbacks on the first tap
 * and are then cached.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.adapter.TogetherHomeAdapter;
import com.belritia.common.Const;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CompletionInfo;
import com.belritia.entity.StringInfo;
import com.belritia.entity.TogetherInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.ChooseDate2;
import com.belritia.view.PopAreaMenu;
import com.belritia.view.PopMenu;
import com.belritia.view.PopPayMenu;
import com.belritia.view.PriceMenu;
import com.belritia.view.PullToRefreshView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

public class TogetherList extends BaseList implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	private ListView listView = null;
	private TogetherHomeAdapter adapter = null;
	/**
	 * Holds only the most recent page parsed by ListAsyncTask; onFooterRefresh compares its size
	 * with pageSize to decide whether another page may exist.
	 */
	private ArrayList<TogetherInfo> infos = null;
	/**
	 * Backing list of the adapter, accumulating every loaded page; each list-click and join
	 * handler indexes it by the clicked position.
	 */
	private ArrayList<TogetherInfo> infos_All = null;
	private TextView mTitle, mTypeName, mAreaName, mPrice, mMore;

	private EditText mKey;
	private String type;
	private String title;
	/**
	 * page restarts at 1 on every new query; pageSize is both sent to the server and used as the
	 * full-page test when loading more.
	 */
	private int areaid = -1, typeid = -1, page = 1, pageSize = 10;
	private TypeInfo typeInfo;
	private CityInfo cityInfo;

	private WaitProgressDialog dialog;
	private double minprice = -1, maxprice = -1;
	private String content = null;
	private String key = null;
	private String userName;

	/**
	 * True while the adapter still has to be attached: the next handler case 102 calls setAdapter
	 * instead of notifyDataSetChanged, then clears the flag. onRestart sets it again.
	 */
	private boolean refresh_flag = true;
	private PopMenu popMenu = null;
	private PopAreaMenu areaMenu = null;

	private ArrayList<TypeInfo> typeInfos = null;
	private ArrayList<CityInfo> areaInfos = null;
	private PullToRefreshView mPullToRefreshView;
	private View view;
	private Intent intent;
	private Button bSearch, bPublish;
	/**
	 * Option list for the more menu; picks from it set sex.
	 */
	private ArrayList<StringInfo> String_Arr = null;
	/**
	 * Option list for the price menu; picks from it set paytype.
	 */
	private ArrayList<StringInfo> String_Arr1 = null;
	private int typeIndex = 0;

	/**
	 * Filled by JsonTools from the profile response; the handler's case 1015 copies its first
	 * entry into info.
	 */
	ArrayList<CompletionInfo> userinfos = new ArrayList<CompletionInfo>();
	/**
	 * Profile of the current user; while it is null, the join and publish actions do nothing.
	 */
	CompletionInfo info = null;
	int leixing = 0;

	int catid = 0;// typeId

	/**
	 * Loaded from stored user info; a value below 1 makes the join click redirect to UserLogin.
	 */
	int userId = -1;// 用户id

	/**
	 * A value of 0 blocks joining and publishing with a toast.
	 */
	private int isPer = 1;

	/**
	 * While null, no sex parameter is sent; set from the more menu.
	 */
	String sex = null;// 性别
	/**
	 * While null, no budget parameter is sent; set from the price menu.
	 */
	String paytype = null;// 支付方式

	private Bitmap bitmap;
	private ArrayList<Bitmap> bitmaps;
	private int width, height;
	private RelativeLayout searchLayout;
	private LinearLayout tranLayout;// 透明背景
	private String nicheng = "";
	/**
	 * True while the search bar is open; the to_publish button then closes the search instead of
	 * publishing.
	 */
	private Boolean isSearch = false;
	/**
	 * Id of the post being joined; set just before postData so postAsyncTask can read it.
	 */
	private int itemId;
	private boolean isFlash = false;
	Thread thread = null;
	InputMethodManager manager;
	PopPayMenu popPayMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.together_list_layout);
		init();
	}

	private void init() {
		listView = (ListView) findViewById(R.id.list_view);
		mTitle = (TextView) findViewById(R.id.title);
		mKey = (EditText) findViewById(R.id.key_search);
		mTypeName = (TextView) findViewById(R.id.type_name);
		mAreaName = (TextView) findViewById(R.id.area_name);
		mPrice = (TextView) findViewById(R.id.price);
		mMore = (TextView) findViewById(R.id.more);
		searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
		tranLayout = (LinearLayout) findViewById(R.id.transparent_bg);
		bSearch = (Button) findViewById(R.id.to_search);
		bPublish = (Button) findViewById(R.id.to_publish);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		imgInit11(-1, mTypeName, mAreaName, mPrice, mMore);

		intent = getIntent();
		// An absent extra gives -1, which takes the default branch below.
		leixing = intent.getIntExtra("leixing", -1);
		typeIndex = intent.getIntExtra("index", -1);
		// Defaults to 0 when absent, and ListAsyncTask then sends its fallback area id.
		areaid = intent.getIntExtra("areaid", 0);

		cityInfo = StringUtil.getCity(TogetherList.this);

		userId = StringUtil.getUserInfo(TogetherList.this).getUserId();
		userName = StringUtil.getUserInfo(TogetherList.this).getUserName();
		isPer = StringUtil.getUserInfo(TogetherList.this).getIsPer();

		// Cases 1 to 9 each fix a category id sent as typeid. Any other leixing reads catid (-1 if
		// absent) and the title from the intent.
		switch (leixing) {
		case 1:
			mTitle.setText("\u642d\u4f34\u5403");
			catid = 23859;
			break;
		case 2:
			// 玩
			mTitle.setText("\u642d\u4f34\u73a9");
			catid = 23860;
			break;
		case 3:
			// 游
			mTitle.setText("\u642d\u4f34\u6e38");
			catid = 23861;
			break;
		case 4:
			// 聊
			catid = 23862;
			mTitle.setText("\u642d\u4f34\u804a");
			break;
		case 5:
			// 健身
			catid = 23877;
			mTitle.setText("\u5065\u8eab");
			break;
		case 6:
			// 婚恋
			catid = 23887;
			mTitle.setText("\u5a5a\u604b");
			break;
		case 7:
			// 兴趣
			catid = 23888;
			mTitle.setText("\u5174\u8da3");
			break;
		case 8:
			// 交友
			catid = 23893;
			mTitle.setText("\u4ea4\u53cb");
			break;
		case 9:
			// 附近搭伴约会
			catid = 23858;
			mTitle.setText("\u9644\u8fd1\u642d\u4f34\u7ea6\u4f1a");
			break;
		default:
			catid = intent.getIntExtra("catid", -1);
			mTitle.setText(intent.getStringExtra("mTitel"));
			break;
		}
		typeInfo = StringUtil.getType(TogetherList.this);
		// Only a stored type with a name supplies typeid; downOnclickListener also falls back to
		// this typeInfo.
		if (typeInfo.getTypeName() != null) {
			typeid = typeInfo.getTypeId();
		}

		dialog = new WaitProgressDialog(TogetherList.this);

		getPic();
		infos = new ArrayList<TogetherInfo>();
		infos_All = new ArrayList<TogetherInfo>();
		typeInfos = new ArrayList<TypeInfo>();
		areaInfos = new ArrayList<CityInfo>();
		bitmaps = new ArrayList<Bitmap>();

		manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// 根据id值获取用户资料
		getCompletionData();
		// The adapter must exist before getTogetherListData, because handler case 102 uses it.
		adapter = new TogetherHomeAdapter(this, infos_All);
		getTogetherListData();

		// A join tap passes these checks in order: logged in, personal account, not the user's own
		// post, profile loaded, nickname set, avatar set. Only then does it send the join request.
		adapter.setmItemOnClickListener(new TogetherHomeAdapter.ItemOnClickListener() {
			@Override
			public void togetherOnClickListener(View view2, int Position) {
				if (userId < 1) {// > 0表示登录了
					ToastUtil.showMsg(TogetherList.this, "\u8bf7\u5148\u767b\u5f55");
					intent = new Intent(TogetherList.this, UserLogin.class);
					startActivity(intent);
				} else {
					if (isPer == 0) {
						ToastUtil.showMsg(TogetherList.this, "\u8bf7\u4f7f\u7528\u4e2a\u4eba\u8d26\u53f7\u53c2\u4e0e\u642d\u4f34\u6d3b\u52a8");
					} else {
						// 判断如果用户自己是否跟自己搭伴
						if (userName.equals(infos_All.get(Position)
								.getUsername())) {
							ToastUtil.showMsg(TogetherList.this, "\u4e0d\u80fd\u5bf9\u81ea\u5df1\u642d\u4f34");
						} else {
							// 点击搭伴，首先判断是否是个人用户，
							// 然后在判断用户是否有头像和昵称
							if (info != null) {
								if ("".equals(nicheng) || nicheng == null) {
									ToastUtil.showMsg(TogetherList.this, "\u8bf7\u5148\u8865\u5168\u8d44\u6599");
									intent = new Intent(TogetherList.this,
											completionData.class);
									startActivity(intent);
								} else {
									if (info.getImgUrl() == null
											|| "".equals(info.getImgUrl())) {
										ToastUtil.showMsg(TogetherList.this,
												"\u8bf7\u5148\u8865\u5168\u8d44\u6599");
										intent = new Intent(TogetherList.this,
												completionData.class);
										startActivity(intent);
									} else {
										// The id string is parsed as an integer; a non-numeric id
										// throws NumberFormatException.
										itemId = Integer.valueOf(infos_All.get(
												Position).getId());
										postData();
									}
								}

							}
						}
					}

				}

			}
		});

		// Opens the detail screen with id, catid and username; imgurl is added only when non-null.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long rowId) {
				intent = new Intent(TogetherList.this, TogetherDetails.class);
				intent.putExtra("id", infos_All.get(position).getId());
				intent.putExtra("catid", infos_All.get(position).getCatid());
				intent.putExtra("username", infos_All.get(position).getUsername());
				if (infos_All.get(position).getImgUrl() != null) {
					intent.putExtra("imgurl", infos_All.get(position).getImgUrl());
				}
				startActivity(intent);
			}
		});

		// The keyboard is hidden only for the search action, but the code below runs for any
		// editor action. Returning false lets the default action handling continue.
		mKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);

					}
				}
				// A non-empty key closes the search UI and starts a fresh first-page query.
				// ListAsyncTask then sends the key as the content parameter.
				key = mKey.getText().toString();
				if (TextUtils.isEmpty(key)) {
					tranLayout.setVisibility(View.GONE);
					ToastUtil.showMsg(TogetherList.this, "\u8bf7\u8f93\u5165\u5173\u952e\u5b57");
				} else {
					searchLayout.setVisibility(View.GONE);
					tranLayout.setVisibility(View.GONE);
					bSearch.setVisibility(View.VISIBLE);
					bPublish.setText("\u53d1\u5e03");
					isSearch = false;
					if (infos_All != null) {
						infos_All.clear();
						adapter.notifyDataSetChanged();
					}
					page = 1;
					getTogetherListData();
				}
				return false;
			}
		});
	}

	/**
	 * Decodes the drawable once just to record its width and height; onDestroy recycles the
	 * bitmap.
	 */
	private void getPic() {
		// 获得BitmapDrawable对象
		InputStream is = this.getResources().openRawResource(
				R.drawable.image_bg_normal);
		BitmapDrawable bmpDraw = new BitmapDrawable(is);
		bitmap = bmpDraw.getBitmap();
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}

	/**
	 * A touch-down that reaches the activity hides the keyboard and closes the search bar. It does
	 * this only when a focused view with a window token exists.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				searchLayout.setVisibility(View.GONE);
				bSearch.setVisibility(View.VISIBLE);
				bPublish.setText("\u53d1\u5e03");
				isSearch = false;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Every call starts a new ListAsyncTask using the current filter fields and page; with no
	 * network it only shows a toast.
	 */
	private void getTogetherListData() {
		if (NetStates.isNetworkConnected(TogetherList.this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(TogetherList.this, "\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the progress dialog so it does not outlive the window.
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}

		if (handler != null) {
			// Drops any queued handler messages so they are not processed after destruction.
			handler.removeCallbacksAndMessages(null);
		}
		clearData();
	}

	/**
	 * Resets static area ids in Const, which otherwise keep their values after this activity ends.
	 */
	private void clearData() {
		Const.areaId1 = -1;
		Const.areaId3 = -1;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		refresh_flag = true;
		// Refetches the profile so changes made on the completionData screen count for the next
		// join or publish.
		getCompletionData();
	}

	public void onAction(View v) {
		// Keeps the tapped view so the async BaseList callbacks can anchor their popup under it.
		view = v;
		switch (v.getId()) {
		case R.id.price_layout:
			imgInit11(3, mTypeName, mAreaName, mPrice, mMore);
			String_Arr1 = new ArrayList<StringInfo>();
			if (String_Arr1.size() > 0) {
				page = 1;
				if (infos_All != null) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				popPayMenu = new PopPayMenu(TogetherList.this, String_Arr1, "2");
				popPayMenu.showAsDropDownp1(v);
				popPayMenu.setStringOnclickListener(stringOnclickListener1);
			} else {
				setStringListener(stringListener1);
				// Argument 1 loads the price options and 2 loads the more options; the loaded list
				// comes back through the registered StringListenner.
				getStringInfo(1);
			}

			break;
		case R.id.area_layout:
			// 修改区域
			imgInit11(2, mTypeName, mAreaName, mPrice, mMore);
			// Reuses cached areas; otherwise getAreaInfo loads them and areaListener caches and
			// shows them.
			if (areaInfos.size() > 0) {
				page = 1;
				if (infos_All != null) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				areaMenu = new PopAreaMenu(TogetherList.this, areaInfos);
				areaMenu.showAsDropDownp1(v);
				areaMenu.setAreaOnclickListener(areaOnclickListener);
			} else {
				getAreaInfo(areaid);
				setAreaListener(areaListener);
			}
			break;
		case R.id.type_layout:
			// 修改当前类型
			if (typeInfos.size() > 0) {
				if (infos_All != null) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				popMenu = new PopMenu(TogetherList.this, typeInfos);
				popMenu.showAsDropDownp1(v);
				popMenu.setUpDownOnclickListener(downOnclickListener);
			} else {
				Log.i("typeid--", catid + "");
				// The current catid selects which subtypes are loaded; typeOnclickListener caches
				// the result in typeInfos.
				getTypeInfo(catid);
				setTypeOnclickListener(typeOnclickListener);
			}
			imgInit11(1, mTypeName, mAreaName, mPrice, mMore);
			break;
		case R.id.more_layout:
			String_Arr = new ArrayList<StringInfo>();
			imgInit11(4, mTypeName, mAreaName, mPrice, mMore);
			if (String_Arr.size() > 0) {
				page = 1;
				if (infos_All != null) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				popPayMenu = new PopPayMenu(TogetherList.this, String_Arr, 2);
				popPayMenu.showAsDropDownp1(v);
				popPayMenu.setStringOnclickListener(stringOnclickListener);
			} else {
				setStringListener(stringListener);
				getStringInfo(2);
			}

			break;

		case R.id.to_search:
			// 搜索
			searchLayout.setVisibility(View.VISIBLE);
			tranLayout.setVisibility(View.VISIBLE);
			bSearch.setVisibility(View.GONE);
			bPublish.setText("\u53d6\u6d88");
			isSearch = true;
			mKey.setFocusable(true);
			mKey.setFocusableInTouchMode(true);
			mKey.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) mKey
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(mKey, 0);
			break;
		// With search open, this button acts as cancel and clears the keyword text. Otherwise it
		// applies the same profile checks as joining before it opens the publish screen.
		case R.id.to_publish:
			// 发布

			if (isSearch) {
				searchLayout.setVisibility(View.GONE);
				tranLayout.setVisibility(View.GONE);
				bSearch.setVisibility(View.VISIBLE);
				bPublish.setText("\u53d1\u5e03");
				mKey.setText("");
				isSearch = false;
				if (getCurrentFocus() != null
						&& getCurrentFocus().getWindowToken() != null) {
					manager.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			} else {
				if (isPer == 0) {
					ToastUtil.showMsg(TogetherList.this, "\u8bf7\u4f7f\u7528\u4e2a\u4eba\u8d26\u53f7\u53c2\u4e0e\u642d\u4f34\u6d3b\u52a8");
				} else {
					if (info != null) {
						if ("".equals(nicheng) || nicheng == null) {
							ToastUtil.showMsg(TogetherList.this, "\u8bf7\u5148\u8865\u5168\u8d44\u6599");
							intent = new Intent(TogetherList.this,
									completionData.class);
						} else {
							if (info.getImgUrl() == null
									|| "".equals(info.getImgUrl())) {

								ToastUtil.showMsg(TogetherList.this, "\u8bf7\u5148\u8865\u5168\u8d44\u6599");
								intent = new Intent(TogetherList.this,
										completionData.class);
							} else {
								intent = new Intent(TogetherList.this,
										TogetherPublish.class);
								// This overwrites the field itself, so a later reset to the first
								// type option in downOnclickListener uses the case-2 id.
								if (leixing == 5) {
									leixing = 2;
								}
								intent.putExtra("leixing", leixing);
								intent.putExtra("catid", catid);
							}
						}
						// Starts either completionData or TogetherPublish, whichever intent was
						// built above; nothing is started while info is null.
						startActivity(intent);
					}
				}
			}
			break;
		case R.id.transparent_bg:
			searchLayout.setVisibility(View.GONE);
			tranLayout.setVisibility(View.GONE);
			bSearch.setVisibility(View.VISIBLE);
			bPublish.setText("\u53d1\u5e03");
			isSearch = false;
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		case R.id.btn_return:
			finish();
			break;
		case R.id.voice_layout:
			// Clears the box, then appends recognized speech and moves the cursor to the end.
			mKey.setText(null);
			showIatDialog(false);
			setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {
				@Override
				public void getContent(String text1) {
					mKey.append(text1);
					mKey.setSelection(mKey.length());
				}
			});
			break;
		}
	}

	// 回传价格的数组
	PriceMenu.PriceListener priceListener = new PriceMenu.PriceListener() {
		// A non-empty array must hold at least two values, min then max; page and infos_All are
		// left as they are before fetching.
		@Override
		public void getData(double[] data) {
			if (data.length > 0) {
				minprice = data[0];
				maxprice = data[1];
				getTogetherListData();
			}
		}
	};

	// 2、当窗口关闭后，给回传数据赋值，并执行重新加载
	PopAreaMenu.AreaOnclickListener areaOnclickListener = new PopAreaMenu.AreaOnclickListener() {

		@Override
		public void getMyContent(CityInfo info1, CityInfo info2) {

			mAreaName.setText(info1.getAreaname());
			areaid = info1.getAreaid();
			key = null;
			if (infos_All != null) {
				infos_All.clear();
				adapter.notifyDataSetChanged();
			}

			page = 1;
			imgInit11(-1, mTypeName, mAreaName, mPrice, mMore);
			getTogetherListData();

		}
	};

	// 针对更多的回调函数
	PopPayMenu.StringOnclickListener stringOnclickListener = new PopPayMenu.StringOnclickListener() {

		@Override
		public void getMyContent(StringInfo stringInfo) {
			mMore.setText(stringInfo.getString());
			sex = stringInfo.getId();
			key = null;
			if (infos_All != null) {
				infos_All.clear();
				adapter.notifyDataSetChanged();
			}

			page = 1;
			imgInit11(-1, mTypeName, mAreaName, mPrice, mMore);
			getTogetherListData();
		}
	};
	
	// 针对价格的回调函数
		PopPayMenu.StringOnclickListener stringOnclickListener1 = new PopPayMenu.StringOnclickListener()
		{

			@Override
			public void getMyContent(StringInfo stringInfo)
			{
				mPrice.setText(stringInfo.getString());
				paytype = stringInfo.getId();
				key = null;
				if (infos_All != null)
				{
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}

				page = 1;
				imgInit11(-1, mTypeName, mAreaName, mPrice, mMore);
				getTogetherListData();
			}
		};
	private void getCompletionData() {
		if (NetStates.isNetworkConnected(TogetherList.this)) {
			new CompletionAsyncTask().execute();
		} else {
			ToastUtil.showMsg(TogetherList.this, "\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
		}

	}

	private void postData() {
		if (NetStates.isNetworkConnected(TogetherList.this)) {
			new postAsyncTask().execute();
		} else {
			ToastUtil.showMsg(TogetherList.this, "\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
		}
	}

	/**
	 * A non-zero type id becomes catid; id 0 falls back to the stored type when it has a name. If
	 * the label then equals the fixed string checked below, leixing 1 to 4 restores the category
	 * id set in init. For example, leixing 3 gives 23861. Any other leixing keeps catid.
	 */
	PopMenu.UpDownOnclickListener downOnclickListener = new PopMenu.UpDownOnclickListener() {

		@Override
		public void getMyContent(TypeInfo info) {
			mTypeName.setText(info.getTypeName());
			key = null;
			if (info.getTypeId() != 0) {
				catid = info.getTypeId();
			} else {
				if (typeInfo.getTypeName() != null) {
					catid = typeInfo.getTypeId();
				}
			}
			if ("\u5168\u90e8".equals(mTypeName.getText().toString())) {
				switch (leixing) {
				case 1:
					catid = 23859;
					break;
				case 2:
					catid = 23860;
					break;
				case 3:
					catid = 23861;
					break;
				case 4:
					catid = 23862;
					break;
				}
			}
			if (infos_All != null) {
				infos_All.clear();
				adapter.notifyDataSetChanged();
			}
			page = 1;
			getTogetherListData();
		}
	};
	/**
	 * Caches the loaded price options so later taps can reuse them, then shows the menu under the
	 * tapped view.
	 */
	BaseList.StringListenner stringListener1 = new BaseList.StringListenner() {
		@Override
		public void getString(ArrayList<StringInfo> arr_String) {
			String_Arr1 = arr_String;
			popPayMenu = new PopPayMenu(TogetherList.this, String_Arr1, "2");
			popPayMenu.showAsDropDownp1(view);
			popPayMenu.setStringOnclickListener(stringOnclickListener1);
		}
	};
	BaseList.StringListenner stringListener = new BaseList.StringListenner() {
		@Override
		public void getString(ArrayList<StringInfo> arr_String) {
			String_Arr = arr_String;
			popPayMenu = new PopPayMenu(TogetherList.this, String_Arr, 2);
			popPayMenu.showAsDropDownp1(view);
			popPayMenu.setStringOnclickListener(stringOnclickListener);
		}
	};

	// 接收传回来的数据，打开下拉菜单..
	BaseList.AreaListener areaListener = new BaseList.AreaListener() {
		@Override
		public void getArea(ArrayList<CityInfo> infos) {
			areaInfos = infos;
			areaMenu = new PopAreaMenu(TogetherList.this, areaInfos);
			areaMenu.showAsDropDownp1(view);
			areaMenu.setAreaOnclickListener(areaOnclickListener);
		}
	};

	// 2.向PopMenu中传递数组
	BaseList.TypeOnclickListener typeOnclickListener = new BaseList.TypeOnclickListener() {
		@Override
		public void getType(ArrayList<TypeInfo> infos) {
			typeInfos = infos;
			popMenu = new PopMenu(TogetherList.this, infos);
			popMenu.showAsDropDownp1(view);
			popMenu.setUpDownOnclickListener(downOnclickListener);
		}
	};

	// 日期选择之后回传
	ChooseDate2.OnDateChangeListener1 changeListener1 = new ChooseDate2.OnDateChangeListener1() {
		@Override
		public void getMyContent(String time, int id) {
			mTypeName.setText(time);
			catid = id;
		}
	};

	/**
	 * Builds parallel name and value lists, so each name must be added together with its value to
	 * keep indexes aligned. Example with catid 23860, areaid 0, sex and paytype null, key "x",
	 * page 2: the request carries typeid=23860, the fallback areaid, content=x, page=2 and
	 * pageSize=10.
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("getdaban");

			names.add("userid");
			values.add(userId + "");

			names.add("siteid");
			values.add("23858");

			names.add("typeid");
			values.add(catid + "");

			// Zero or negative areaid sends the fixed fallback area instead of omitting the
			// parameter.
			if (areaid > 0) {
				names.add("areaid");
				values.add(areaid + "");
			} else {
				names.add("areaid");
				values.add("3765");
			}

			if (sex != null) {
				names.add("sex");
				values.add(sex);
			}
			if (paytype != null) {
				names.add("budget");
				values.add(paytype);
			}
			// Callbacks and header refresh set key to null, which removes the content filter.
			if (key != null) {
				names.add("content");
				values.add(key + "");
			}

			names.add("page");
			values.add(page + "");

			names.add("pageSize");
			values.add(pageSize + "");

			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", names,
					values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("\u83b7\u53d6\u5230\u7684\u5217\u8868\u4fe1\u606f\u4e3a\uff1a" + result);
			// An empty result shows a timeout toast, and the literal "error" routes to handler
			// case 105. Anything else is JSON whose status decides between parsing and a toast of
			// that status.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(TogetherList.this, "\u8fde\u63a5\u8d85\u65f6");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String state = JsonTools.getResult(result, handler);
				if (state.equals("succeed")) {
					// Only the text box is cleared; key keeps its value, so loading more pages
					// still filters by the same keyword.
					mKey.setText("");
					JsonTools.getTogetherList(JsonTools.getData(result, handler), handler,
							infos);
				} else {
					ToastUtil.showMsg(TogetherList.this, state);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

	/**
	 * Created on the UI thread, so its cases may touch views. Case 102 appends the parsed page,
	 * 103 to 105 show toasts, and 1015 stores the first profile entry and its nickname.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (infos != null) {
					infos_All.addAll(infos);
				}
				if (!refresh_flag) {
					adapter.notifyDataSetChanged();
				} else {
					listView.setAdapter(adapter);
					refresh_flag = false;
				}
				break;
			case 103:
				ToastUtil.showMsg(TogetherList.this, "\u6570\u636e\u89e3\u6790\u9519\u8bef");
				break;
			case 104:
				ToastUtil.showMsg(TogetherList.this, "\u6682\u65e0\u67e5\u8be2\u4fe1\u606f");
				break;
			case 105:
				ToastUtil.showMsg(TogetherList.this, "\u83b7\u53d6\u6570\u636e\u5f02\u5e38");
				break;
			case 1015:
				if (userinfos != null) {
					info = userinfos.get(0);
				}
				nicheng = info.getNichneg();
				break;
			}
		};
	};

	/**
	 * After a one-second delay it requests the next page only if the last page was full. For
	 * example, 10 items with pageSize 10 loads page 2, while 7 items shows a no-more toast. The
	 * footer is marked complete at once, before the request finishes.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos == null) {
					Toast.makeText(getApplicationContext(), "\u5df2\u7ecf\u6ca1\u6709\u53ef\u4ee5\u52a0\u8f7d\u7684\u6570\u636e\u4e86",
							Toast.LENGTH_LONG).show();
				} else {
					if (infos.size() == pageSize) {
						page = page + 1;
						getTogetherListData();
					} else {
						Toast.makeText(getApplicationContext(),
								"\u5df2\u7ecf\u6ca1\u6709\u53ef\u4ee5\u52a0\u8f7d\u7684\u6570\u636e\u4e86", Toast.LENGTH_LONG).show();
					}
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * After a one-second delay it clears the list, drops the keyword and reloads page 1 with the
	 * other filters kept.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos != null) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				key = null;
				page = 1;
				getTogetherListData();
				mPullToRefreshView.onHeaderRefreshComplete();

			}
		}, 1000);
	}

	/**
	 * Fetches the current user's profile; it shows the shared progress dialog in onPreExecute and
	 * closes it in onPostExecute.
	 */
	class CompletionAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("getuser");

			names.add("userid");
			values.add(userId + "");

			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", names,
					values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(TogetherList.this, dialog);
			System.out.println("\u83b7\u53d6\u5230\u7684\u6570\u636e\u4fe1\u606f\u4e3a\uff1a" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(TogetherList.this, "\u8fde\u63a5\u8d85\u65f6");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String state = JsonTools.getResult(result, handler);
				if (state.equals("succeed")) {
					// JsonTools fills userinfos and receives the handler, whose case 1015 then
					// reads the first entry.
					JsonTools.getCompletion(JsonTools.getData(result, handler),
							handler, userinfos);
				} else {
					ToastUtil.showMsg(TogetherList.this, state);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(TogetherList.this, dialog);
		}

	}

	/**
	 * Sends a join request for itemId on behalf of userId; a succeed status shows a confirmation
	 * toast, and any other status is shown as is.
	 */
	class postAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			return MyHttpConnect.TogetherDetailsPublishNew(userId,
					itemId);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(TogetherList.this, dialog);
			System.out.println("\u83b7\u53d6\u5230\u7684\u53d1\u5e03\u642d\u4f34\u4fe1\u606f\u4e3a\uff1a" + result);
			if (TextUtils.isEmpty(result)) {

				ToastUtil.showMsg(TogetherList.this, "\u8fde\u63a5\u8d85\u65f6");

			} else if (result.equals("error")) {

				handler.sendEmptyMessage(105);
			}

			else {

				String state = JsonTools.getResult(result, handler);
				if (state.equals("succeed")) {
					ToastUtil.showMsg(TogetherList.this, "\u63d0\u4ea4\u6210\u529f");
				} else {
					ToastUtil.showMsg(TogetherList.this, state);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(TogetherList.this, dialog);
		}

	}
}
