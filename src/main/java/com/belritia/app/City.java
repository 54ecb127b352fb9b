/*
 * Activity that lets the user pick a city from an alphabetically grouped expandable list, a grid
 * of hot cities, a search box, or the device's located city. On create it loads any cached cities
 * from CityDao and always requests the city list over HTTP. The response is handed to JsonTools
 * together with the handler, and message 102 then shows either the fetched list, which is also
 * saved to the database in the background, or the database contents. The integer "type" extra
 * decides where a picked city goes: SharedPreferences, static Const fields, an activity result, or
 * the next screen.
 */
package com.belritia.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.baidu.location.Address;
import com.belritia.adapter.CityHotAdapter;
import com.belritia.common.Const;
import com.belritia.dao.CityDao;
import com.belritia.entity.CityInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.GetLocation;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.MyGridView;
import com.belritia.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements GetLocation.LocationListener so that getLocation receives the fixes requested in
 * init.
 */
public class City extends AdManager implements GetLocation.LocationListener {
	private ExpandableListView mCityList;// 城市
	private LinearLayout mContentLayout;
	private EditText mCitySearch;// 搜索
	private TextView mDingWeiCity;
	private WaitProgressDialog dialog;
	/**
	 * Flat city list. It is passed to JsonTools when parsing the server reply, replaced by
	 * cityDao.getAll for a cached start, and sorted in place by sortList.
	 */
	private ArrayList<CityInfo> infos;
	private Intent intent;
	/**
	 * Read from the intent extra "type", default -1. Values 1 to 9 select a destination for the
	 * chosen city; any other value matches no branch in the click handlers.
	 */
	private int type;// 城市列表类型
	/**
	 * Only read in this class. At its initial -1, the areaid < 0 checks for types 2 and 5 take
	 * their first branch.
	 */
	private int areaid = -1;
	private TextView mTitle;
	private SharedPreferences setting;
	private SharedPreferences.Editor editor;
	private LinearLayout mDingWeiCityLayout;
	private Address locAddress;
	private Double locLatitude, locLongitude;
	private CityDao cityDao;
	private SideBar sideBar;
	private String areaname;
	/**
	 * Groups currently displayed. When isHot was set at build time, index 0 is the hot-city
	 * placeholder group. Every group is non-empty and shares one index string, so
	 * group.get(0).getIndexChar() is used as its header and sidebar key.
	 */
	private List<List<CityInfo>> allList1;
	private TextView letterTv;
	/**
	 * isLocation turns true once a located address has been shown through message 106. isHot makes
	 * sortList prepend the hot group and is cleared after use. isLoad is true when the database
	 * cache was empty at start, so fetched data must be saved.
	 */
	private boolean isLocation = false, isHot = true, isLoad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.city_layout);
		init();
	}

	private void init() {

		mCityList = (ExpandableListView) findViewById(R.id.listView);
		mContentLayout = (LinearLayout) findViewById(R.id.content_layout);
		mCitySearch = (EditText) findViewById(R.id.city_search);
		mCitySearch.addTextChangedListener(searchTextWatcher);
		mDingWeiCity = (TextView) findViewById(R.id.dingwei_city);
		mTitle = (TextView) this.findViewById(R.id.title);

		// 设置右侧sideBar触摸监听
		sideBar = (SideBar) findViewById(R.id.mySideBar);
		allList1 = new ArrayList<List<CityInfo>>();
		letterTv = (TextView) findViewById(R.id.letterTv);

		// Same preferences file that type 1 selections write areaId and areaName into.
		setting = this.getSharedPreferences("belritia", MODE_PRIVATE);
		editor = setting.edit();

		// Registers the listener before starting location, so the first fix is delivered to
		// getLocation.
		GetLocation.setLocationListener(this, this);
		GetLocation.getLocation();

		cityDao = new CityDao(this);

		// Shows the touched letter in an overlay and selects the first group whose index string
		// equals it. Example: touching "B" with groups [热门城市, A, B] selects group 2.
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				System.out.println("enter");
				letterTv.setText(s);
				letterTv.setVisibility(View.VISIBLE);
				// Dropping the pending hide before reposting keeps the overlay visible for a full
				// second after the latest touch.
				_handler.removeCallbacks(hideLetterTask);
				_handler.postDelayed(hideLetterTask, 1000);
				for (int i = 0; i < allList1.size(); i++) {
					if (allList1.get(i).get(0).getIndexChar().equals(s)) {
						mCityList.setSelectedGroup(i);
						break;
					}
				}
			}
		});
		infos = new ArrayList<CityInfo>();
		dialog = new WaitProgressDialog(this);
		mContentLayout.setVisibility(View.GONE);
		intent = this.getIntent();
		type = intent.getIntExtra("type", -1);
		// When isMain is 1, each pick first asks for confirmation. Any other value, including the
		// default -1, applies the pick immediately.
		final int isMain = intent.getIntExtra("isMain", -1);

		mCityList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					final int groupPosition, final int childPosition, long id) {

				if (isMain == 1) {
					AlertDialog alertDialog = new AlertDialog.Builder(City.this)
							.setTitle("是否切换城市")
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									})
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The group and child positions are captured as final
											// so the dialog's button callback can read them after
											// onChildClick has returned.
											CityInfo info = allList1.get(
													groupPosition).get(
													childPosition);
											System.out.println("type->" + type);
											if (type == 1) {
												editor.putInt("areaId",
														info.getAreaid());
												editor.putString("areaName",
														info.getAreaname());
												editor.commit();
												finish();
											} else if (type == 2) {
												// With areaid still negative, only this branch runs.
												// A type 2 pick stores the city in Const and opens
												// SmallCity with index 6.
												if (areaid < 0) {
													System.out.println("获取小城市");
													Const.areaId = info
															.getAreaid();
													Const.areaName = info
															.getAreaname();
													intent = new Intent(City.this,
															SmallCity.class);
													intent.putExtra("index", 6);
													startActivity(intent);
													finish();
												}
											} else if (type == 3) {

												Const.areaId = info.getAreaid();
												Const.areaName = info
														.getAreaname();
												intent = new Intent();

												setResult(RESULT_OK, intent);
												finish();

											} else if (type == 9) {

												Const.areaId9 = info.getAreaid();
												Const.areaName9 = info
														.getAreaname();

												finish();

											}

											else if (type == 4) {
												Const.areaId2 = info.getAreaid();
												Const.areaName2 = info
														.getAreaname();
												intent = new Intent();
												setResult(RESULT_OK, intent);
												finish();
											} else if (type == 5) {
												if (areaid < 0) {
													System.out.println("获取小城市");
													Const.areaId3 = info
															.getAreaid();
													Const.areaName3 = info
															.getAreaname();
													intent = new Intent(City.this,
															SmallCity.class);
													intent.putExtra("index", 5);
													startActivity(intent);
													finish();
												} else {
													intent = new Intent(City.this,
															SmallCity.class);
													startActivity(intent);
													finish();
												}

											} else if (type == 6) {
												// 发布
												Const.pubCityId = info
														.getAreaid();
												Const.pubCityName = info
														.getAreaname();
												System.out
														.println(Const.pubCityId
																+ ":"
																+ Const.pubCityName);
												intent = new Intent(City.this,
														PublishType.class);
												startActivity(intent);
												finish();
											} else if (type == 7) {
												Const.pubCityId = info
														.getAreaid();
												Const.pubCityName = info
														.getAreaname();
												finish();
											} else if (type == 8) {
												Const.areaId = info.getAreaid();
												Const.areaName = info
														.getAreaname();
												intent = new Intent(City.this,
														SmallCity.class);
												intent.putExtra("index", 8);
												startActivity(intent);
												finish();

											}
										}
									}).create();

					alertDialog.show();

				} else {
					// Handles each type as follows. Type 1 persists to preferences. Types 2, 5 and
					// 8 store into Const and open SmallCity with index 6, 5 or 8. Types 3 and 4
					// store into Const and return RESULT_OK. Type 6 sets the publishing city and
					// opens PublishType. Types 7 and 9 only store and close.
					CityInfo info = allList1.get(groupPosition).get(
							childPosition);
					System.out.println("type->" + type);
					if (type == 1) {
						editor.putInt("areaId", info.getAreaid());
						editor.putString("areaName", info.getAreaname());
						editor.commit();
						finish();
					} else if (type == 9) {
						Const.areaId9 = info.getAreaid();
						Const.areaName9 = info.getAreaname();
						finish();
					} else if (type == 2) {
						if (areaid < 0) {
							System.out.println("获取小城市");
							Const.areaId = info.getAreaid();
							Const.areaName = info.getAreaname();
							intent = new Intent(City.this, SmallCity.class);
							intent.putExtra("index", 6);
							startActivity(intent);
							finish();
						}
					} else if (type == 3) {
						Const.areaId = info.getAreaid();
						Const.areaName = info.getAreaname();
						intent = new Intent();
						setResult(RESULT_OK, intent);
						finish();
					} else if (type == 4) {
						Const.areaId2 = info.getAreaid();
						Const.areaName2 = info.getAreaname();
						intent = new Intent();
						setResult(RESULT_OK, intent);
						finish();
					} else if (type == 5) {
						if (areaid < 0) {
							System.out.println("获取小城市");
							Const.areaId3 = info.getAreaid();
							Const.areaName3 = info.getAreaname();
							intent = new Intent(City.this, SmallCity.class);
							intent.putExtra("index", 5);
							startActivity(intent);
							finish();
						} else {
							intent = new Intent(City.this, SmallCity.class);
							startActivity(intent);
							finish();
						}
					} else if (type == 6) {
						// 发布
						Const.pubCityId = info.getAreaid();
						Const.pubCityName = info.getAreaname();
						System.out.println(Const.pubCityId + ":"
								+ Const.pubCityName);
						intent = new Intent(City.this, PublishType.class);
						startActivity(intent);
						finish();
					} else if (type == 7) {
						Const.pubCityId = info.getAreaid();
						Const.pubCityName = info.getAreaname();
						finish();
					} else if (type == 8) {
						Const.areaId = info.getAreaid();
						Const.areaName = info.getAreaname();
						intent = new Intent(City.this, SmallCity.class);
						intent.putExtra("index", 8);
						startActivity(intent);
						finish();

					}
				}

				// Returning false leaves the click unconsumed, so the list's default child
				// handling still runs.
				return false;
			}
		});

		// Reads the cache on the main thread. An empty result sets isLoad, so the list fetched
		// next is written to the database.
		infos = cityDao.getAll();

		if (infos.size() != 0) {
			isLoad = false;
		} else {
			isLoad = true;

		}

		// The network fetch runs even when the cache is filled. In that case message 102 shows the
		// database contents instead of the fetched ones.
		getCityListData();

	}

	@Override
	public void getLocation(Double longitude, Double latitude, Address address) {
		if (address != null) {
			locAddress = address;
			locLongitude = longitude;
			locLatitude = latitude;
			handler.sendEmptyMessage(106);
		}
	}

	/**
	 * Dispatches clicks by view id: back, the located-city row, and voice search.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;

		case R.id.dingwei_layout:
			// Taken from the label, so before any fix arrives it holds whatever the layout set.
			areaname = mDingWeiCity.getText().toString();
			// With a located city, the label text is looked up in the database. A match is applied
			// according to type, and the activity closes; with no match, only a toast appears.
			if (isLocation) {
				CityInfo info = cityDao.getCity(mDingWeiCity.getText()
						.toString());

				if (info != null) {
					if (type == 6) {

						// For publishing, the name "全国" maps to pubCityId 0, while the other types
						// below map the same name to 3765.
						if (areaname.equals("全国")) {
							Const.pubCityId = 0;
							Const.pubCityName = "全国";

						} else {
							Const.pubCityId = info.getAreaid();
							Const.pubCityName = info.getAreaname();
						}
						// 发布
						intent = new Intent(City.this, PublishType.class);
						startActivity(intent);

					} else if (type == 1) {
						editor.putInt("areaId", info.getAreaid());
						editor.putString("areaName", info.getAreaname());
						editor.commit();

					}else{
						if (areaname.equals("全国")) {
							Const.areaId = 3765;
							Const.areaName = "全国";

						}else{
							Const.areaId = info.getAreaid();
							Const.areaName = info.getAreaname();
						}
						

					}

					// Reached for every type once a matching city was found. Type 6 has already
					// started PublishType at this point.
					finish();

				} else {
					ToastUtil.showMsg(City.this, "暂未开通本城市");

				}
			} else {
				// Without a location, types 2 and 1 fall back to the id 3765 named "全国". Type 7
				// does so only when the label already reads "全国". Any other type closes without
				// storing anything.
				if (type == 2) {

					Const.areaId = 3765;
					Const.areaName = "全国";

				} else if (type == 7) {
					if (areaname.equals("全国")) {
						Const.pubCityId = 3765;
						Const.pubCityName = "全国";
					}

				}else if(type==1){
					editor.putInt("areaId", 3765);
					editor.putString("areaName", "全国");
					editor.commit();
				}
				finish();
			}

			break;
		case R.id.city_speak:

			// Clearing first means the dictated text replaces the query. Each setText or append
			// also fires searchTextWatcher, which rebuilds the list.
			mCitySearch.setText(null);
			// Both calls are inherited. The listener appends recognised speech and moves the
			// cursor to the end.
			showIatDialog(false);
			setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {
				@Override
				public void getContent(String content) {
					mCitySearch.append(content);
					mCitySearch.setSelection(mCitySearch.length());

				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Closes a still-visible progress dialog and stops location updates before the activity is
		// torn down.
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		GetLocation.getStop();
		super.onDestroy();
	}

	/**
	 * 获取城市列表
	 */
	private void getCityListData() {
		// When offline, only a toast is shown and no request is started.
		if (NetStates.isNetworkConnected(City.this)) {
			new CityAsyncTask().execute();
		} else {
			ToastUtil.showMsg(City.this, "网络连接不可用");
		}
	}

	class CityAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// names and values are parallel lists, giving the request parameters action=city and
			// back=json.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");

			values.add("city");

			names.add("back");
			values.add("json");

			String path = "http://www.shop.example/api/app.php";
			// Runs off the main thread; the returned string reaches onPostExecute on the main
			// thread.
			return HttpUtil.getDataByMethodNameParams(path, names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的城市信息为：" + data);
			// An empty or null reply is treated as a timeout. The literal "error" posts 105.
			// Otherwise JsonTools must report "succeed" before the data part is parsed, and any
			// other result text is shown as a toast.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(City.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) { // 数据解析成功
					String result = JsonTools.getData(data, handler);
					// Receives infos and the handler, so the parsing outcome can be signalled with
					// the message codes handled below.
					JsonTools.getCityList(result, handler, infos);
				} else {
					ToastUtil.showMsg(City.this, msg);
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
	 * 保存城市列表
	 */
	private void getSaveData() {
		if (NetStates.isNetworkConnected(City.this)) {
			new SaveAsyncTask().execute();
		} else {
			ToastUtil.showMsg(City.this, "网络连接不可用");
		}
	}

	/**
	 * Writes infos into the database only if it is still empty, so a repeated save adds no second
	 * copy. It then posts 100 to close the progress dialog.
	 */
	class SaveAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {

			if (cityDao.getAll().size() < 1) {
				cityDao.add(infos);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			handler.sendEmptyMessage(100);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * sortList appends groups to allList1 without clearing it; the search watcher clears the list
	 * before calling. Every group is then expanded and the group arrow is hidden, so the list
	 * reads as flat sections.
	 */
	private void setDataListView(List<List<CityInfo>> allList1,
			ArrayList<CityInfo> infos, ExpandableListView mCitySelectList) {

		sortList(allList1, infos);
		CityExpandableAdapter adapter = new CityExpandableAdapter(allList1,
				this);

		mCitySelectList.setAdapter(adapter);

		for (int i = 0; i < allList1.size(); i++) {
			mCitySelectList.expandGroup(i);
		}

		mCitySelectList.setGroupIndicator(null);
	}

	public class CityExpandableAdapter extends BaseExpandableListAdapter
			implements SectionIndexer {
		Context context;
		LayoutInflater inflater;
		List<List<CityInfo>> allList;
		/**
		 * Names shown in the hot grid. A tapped name is looked up with cityDao.getCity, so each
		 * entry is matched by its area name.
		 */
		String[] hotlist = { "全中国", "北京", "广州", "上海", "天津", "深圳", "重庆",
				"南京", "武汉", "成都", "西安", "郑州", "苏州", "济南", "青岛", "哈尔滨",
				"杭州", "宁波", "厦门", "沈阳", "东莞", "长春", "长沙", "海口" };

		public CityExpandableAdapter(List<List<CityInfo>> allList,
				Context context) {
			super();
			this.allList = allList;
			this.context = context;

			inflater = LayoutInflater.from(context);
		}

		public Object getChild(int groupPosition, int childPosition) {
			return allList.get(groupPosition).get(childPosition);
		}

		/**
		 * Every child and group reports id 0, and hasStableIds returns false.
		 */
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			View v;
			// The child with areaid 999 is the placeholder that sortList adds. It is drawn as a
			// grid of hot cities instead of a text row.
			if (allList.get(groupPosition).get(childPosition).getAreaid() == 999) {// 热门城市
				v = inflater.inflate(R.layout.cityortype_girdview_item_layout,
						null);
				MyGridView gird = (MyGridView) v.findViewById(R.id.hot_grid_list);

				CityHotAdapter adapter = new CityHotAdapter(context, hotlist);

				gird.setAdapter(adapter);
			
				gird.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Reopens the preferences and editor fields, which type 1 writes through
						// below.
						setting = context.getSharedPreferences("belritia", Context.MODE_PRIVATE);
						editor = setting.edit();

						CityInfo info = cityDao.getCity(hotlist[position]);
						// Types 2, 3 and 8 share Const.areaId and all return RESULT_OK. The finish
						// after the chain closes the activity for every type; types 1 and 9 also
						// call it earlier.
						if (type == 2 || type == 3 || type == 8) {
							Const.areaId = info.getAreaid();
							Const.areaName = info.getAreaname();
							intent = new Intent();
							setResult(RESULT_OK, intent);
						} else if (type == 4) {
							Const.areaId2 = info.getAreaid();
							Const.areaName2 = info.getAreaname();
							intent = new Intent();
							setResult(RESULT_OK, intent);

						} else if (type == 5) {
							Const.areaId3 = info.getAreaid();
							Const.areaName3 = info.getAreaname();
						} else if (type == 6) {
							// 发布
							Const.pubCityId = info.getAreaid();
							Const.pubCityName = info.getAreaname();
						} else if (type == 7) {
							Const.pubCityId = info.getAreaid();
							Const.pubCityName = info.getAreaname();
						}else if (type == 1) {
							editor.putInt("areaId", info.getAreaid());
							editor.putString("areaName", info.getAreaname());
							editor.commit();
							finish();
						}else if (type == 9) {

							Const.areaId9 = info.getAreaid();
							Const.areaName9 = info.getAreaname();

							finish();

						}
						finish();
					}
				});

			} else {
				// convertView is not reused for children, so each call inflates a fresh row.
				v = inflater.inflate(R.layout.cityortype_list_item_layout, null);

				TextView title = (TextView) v.findViewById(R.id.title);

				title.setText(allList.get(groupPosition).get(childPosition)
						.getAreaname());

			}
			v.setPadding(0, 0, 0, 0);
			return v;

		}

		public int getChildrenCount(int groupPosition) {
			return allList.get(groupPosition).size();
		}

		public Object getGroup(int groupPosition) {
			return allList.get(groupPosition);
		}

		public int getGroupCount() {
			return allList.size();
		}

		public long getGroupId(int groupPosition) {
			return 0;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			// Group headers reuse convertView. The text is the first child's index string, so the
			// hot group shows "热门城市".
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.group_item, null);
			}

			TextView textView = (TextView) convertView
					.findViewById(R.id.group_text);

			textView.setText(allList.get(groupPosition).get(0).getIndexChar());

			convertView.findViewById(R.id.jiantou).setVisibility(View.GONE);

			return convertView;
		}

		public boolean hasStableIds() {
			return false;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public int getPositionForSection(int section) {
			// Compares each group's upper-cased first character with the section as a char code
			// and returns the position plus one, or -1 if none match. Example: with groups [热门城市,
			// A, B], section 'B' (66) matches i=2 and returns 3.
			for (int i = 0; i < getGroupCount(); i++) {
				char firstChar = allList.get(i).get(0).getIndexChar().toUpperCase()
						.charAt(0);
				if (firstChar == section) {
					return i + 1;
				}
			}
			return -1;
		}

		@Override
		public int getSectionForPosition(int position) {
			return 0;
		}

		@Override
		public Object[] getSections() {
			return null;
		}

	}

	/**
	 * Sorts infoList in place by CityInfo's natural order and optionally prepends the hot group.
	 * The LinkedHashMap keeps distinct index strings in first-seen order, which after sorting is
	 * sorted order. Then one group per key collects the matching cities by rescanning the whole
	 * list. Example: sorted [A:Anshan, B:Beijing, B:Baoding] gives the groups [Anshan] and
	 * [Beijing, Baoding].
	 */
	private void sortList(List<List<CityInfo>> allList, List<CityInfo> infoList) {
		Collections.sort(infoList);
		// 热门城市占位分组

		if (isHot) {
			List<CityInfo> cityList = new ArrayList<CityInfo>();

			CityInfo hotcity = new CityInfo();

			hotcity.setIndexChar("热门城市");
			hotcity.setAreaname("girdview");
			hotcity.setAreaid(999);
			cityList.add(hotcity);
			allList.add(cityList);
			// Cleared so later calls do not add a second hot group. Only the search watcher sets
			// it again, and only for an empty query.
			isHot = false;
		}

		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i < infoList.size(); i++) {

			map.put(infoList.get(i).getIndexChar(), infoList.get(i)
					.getIndexChar());
		}
		Iterator<String> mapIterator = map.keySet().iterator();
		while (mapIterator.hasNext()) {
			String tempString = mapIterator.next();
			List<CityInfo> cityList1 = new ArrayList<CityInfo>();
			for (int i = 0; i < infoList.size(); i++) {
				if (infoList.get(i).getIndexChar().equals(tempString)) {
					cityList1.add(infoList.get(i));
				}
			}
			if (infoList.size() != 0) {
				allList.add(cityList1);
			}
		}
	}

	/**
	 * Runs on the main thread. Code 100 closes the progress dialog, 101 and 102 build the list,
	 * 103 to 105 show error toasts, and 106 shows the located city.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				if (dialog.isShowing())
					dialog.cancel();
				break;
			case 101:
				setDataListView(allList1, infos, mCityList);
				break;
			case 102:

				if (infos != null) {
					mContentLayout.setVisibility(View.VISIBLE);
					// isLoad set: the fetched infos are shown and saved. Otherwise the list is
					// rebuilt from the database cache, which overrides the fetched data.
					if (isLoad) {
						setDataListView(allList1, infos, mCityList);
						getSaveData();
					} else {
						infos = cityDao.getAll();
						setDataListView(allList1, infos, mCityList);
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(City.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(City.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(City.this, "获取数据异常");
				break;

			case 106:// 百度地图定位
				// locAddress is assigned before 106 is posted. If its city is null, the label
				// keeps its previous text, but isLocation still becomes true.
				if (locAddress.city != null) {

					mDingWeiCity.setText(locAddress.city);

				}
				isLocation = true;
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Each edit clears the groups, queries the database with the current text, and rebuilds the
	 * list. The hot group appears only when the text is empty. Example: typing "北" sets isHot
	 * false and shows only the groups built from getList("北").
	 */
	TextWatcher searchTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			if (allList1 != null) {
				allList1.clear();
			}

			ArrayList<CityInfo> searchInfos = cityDao.getList(s + "");

			if ("".equals(s + "")) {
				isHot = true;
			} else {
				isHot = false;
			}
			setDataListView(allList1, searchInfos, mCityList);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Posts hideLetterTask so the sidebar letter overlay hides one second after the last touch.
	 */
	private Handler _handler = new Handler();
	private Runnable hideLetterTask = new Runnable() {
		@Override
		public void run() {
			letterTv.setVisibility(View.GONE);
		}
	};

}
