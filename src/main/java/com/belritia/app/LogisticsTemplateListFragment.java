/*
 * Shows the user's freight templates in a RecyclerView and lets them pick one, change the default,
 * or delete templates in a manage mode that an EventBus event toggles. Each server action runs in
 * an AsyncTask that posts parallel name/value lists to one API endpoint, shows the shared wait
 * dialog while it runs, and on a "succeed" result either refreshes the list or opens the next
 * screen. Fetched templates are stored in infoArrayList, and the Handler's case 102 reorders them
 * and builds the adapter with its click callbacks, while the other cases only show error toasts.
 * Rows selected for deletion are tracked in delIds, which is cleared when manage mode ends.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belritia.adapter.FreightTemplateAdapter;
import com.belritia.entity.FreightTemplateInfo;
import com.belritia.evenbus.TemplateManageEven;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.RecycleViewDivider;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LogisticsTemplateListFragment extends Fragment {

	// 列表显示模板的集合
	private ArrayList<FreightTemplateInfo> infoArrayList = null;
	// 选中的要删除的模板id
	private ArrayList<String> delIds=new ArrayList<String>();

	// 列表显示
	private RecyclerView lvFreightTemplate;
	// 删除和新增模板
	private Button btnAdd;

	// 列表的适配器
	protected FreightTemplateAdapter freightTemplateAdapter;

	/**
	 * Vertical, non-reversed layout manager that init sets on the list.
	 */
	private LinearLayoutManager mLayoutManager;

	/**
	 * One dialog is shared by all four tasks: each shows it before its request and cancels it in
	 * onPostExecute if it is still showing.
	 */
	private WaitProgressDialog dialog;
	// 用户id
	private int userid;
	/**
	 * Holds the host activity's intent at first, then is replaced by the result intent when an
	 * item is picked, or by the intent that opens AddFreightTemplate.
	 */
	private Intent intent;
	/**
	 * Index of the last clicked row, read from the clicked view's tag.
	 */
	private int position;
	 // 判断是否为编辑模式
	private boolean isManage;
	// 是否需要把所选模板作为结果返回
	private boolean fromFlag;
	/**
	 * Handles message codes on the main thread: 102 builds the list, and 103 to 105 only show a
	 * toast. The tasks send 105 when the response text is "error", and the handler is also passed
	 * into the JsonTools calls.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 102:// 为列表添加数据
					// An empty list only shows a toast and creates no adapter, so
					// freightTemplateAdapter stays null, which onMoonEvent checks for.
					if (infoArrayList.size() == 0) {
						ToastUtil.showMsg(getActivity(), "您还没有添加运费模板,请先添加...");
					} else {
                        // Both branches move the last template to the front: [A,B] becomes [B,A],
                        // and [A,B,C] becomes [C,A,B,C] after the add and [C,A,B] once the
                        // trailing copy is removed.
                        if (infoArrayList.size() == 2) {
                            Collections.reverse(infoArrayList);
                        } else if (infoArrayList.size() > 2) {
                            infoArrayList.add(0, infoArrayList.get(infoArrayList.size()-1));
                            infoArrayList.remove(infoArrayList.size()-1);
                        }
                        // Each 102 message creates a new adapter and new listeners, bound to
                        // whichever list object infoArrayList holds at that moment.
                        freightTemplateAdapter = new FreightTemplateAdapter(getActivity(), infoArrayList);
                        lvFreightTemplate.setAdapter(freightTemplateAdapter);
                        // 切换默认模板的回调函数
                        freightTemplateAdapter.setCheckListener(new FreightTemplateAdapter.CheckListenerInterface(){

                            @Override
                            public void setCheck(int position) {
                                // The callback's position indexes infoArrayList after the reorder
                                // above, so it matches the row on screen.
                                setDefaultData(infoArrayList.get(position).getId());
                            }
                        });
                        // 删除模板的点击事件
                        freightTemplateAdapter.setOnClickDeleteListener(new FreightTemplateAdapter.OnClickDeleteListener() {
                            @Override
                            public void onClickDelete(View v) {
                                // Deleting a single row sends only that template's id, whereas the
                                // button joins all selected ids.
                                position = (Integer) v.getTag();
                                String deleteId = infoArrayList.get(position).getId();
                                deleteFreightTemplateData(deleteId);

                            }
                        });
                        // 条目的点击事件
                        freightTemplateAdapter.setOnItemClickListener(new FreightTemplateAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View v) {
                                position = (Integer) v.getTag();
                                FreightTemplateInfo info=infoArrayList.get(position);
                                if (isManage){
                                    // Row 0, the template moved to the front, can never be
                                    // selected for deletion. The select flag and delIds change
                                    // together, so the id list always matches the checked rows.
                                    if (position>0){
                                        if (info.isSelect()){
                                            info.setSelect(false);
                                            delIds.remove(info.getId());
                                            freightTemplateAdapter.notifyDataSetChanged();
                                        }else{
                                            info.setSelect(true);
                                            delIds.add(info.getId());
                                            freightTemplateAdapter.notifyDataSetChanged();
                                        }
                                    }

                                }else{
                                    // Outside manage mode a tap does something only when the
                                    // fragment was opened with fromFlag set. It then returns the
                                    // template's id, name, charge and the whole object to the
                                    // caller with result code 100 and closes the activity.
                                    if (fromFlag) {
                                        intent=new Intent();
                                        intent.putExtra("delivery",infoArrayList.get(position).getId());
                                        intent.putExtra("title",infoArrayList.get(position).getName());
                                        intent.putExtra("price",infoArrayList.get(position).getCharge());
                                        intent.putExtra("info",infoArrayList.get(position));
                                        getActivity().setResult(100,intent);
                                        getActivity().finish();
                                    }
                                }
                            }
                        });

                    }
					break;
				case 103:// 解析出错
					ToastUtil.showMsg(getActivity(), "数据解析错误");
					break;

				case 104:// 无查询信息
					ToastUtil.showMsg(getActivity(), "暂无查询信息");
					break;

				case 105:// 获取数据异常
					ToastUtil.showMsg(getActivity(), "获取数据异常");
					break;

				default:
					break;
			}
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view is inflated without a parent, so layout params from container are not applied.
		View v = inflater.inflate(R.layout.activity_freight_template, null);
		// init must run before the fetch, because the task uses the dialog and userid that init
		// sets.
		init(v);
		getFreghtTemplateData();
		return v;
	}
	/**
	 * Binds the views, reads the user id and fromFlag, registers for EventBus events and sets up
	 * the list. getArguments() is dereferenced directly, so the fragment must be created with an
	 * arguments bundle. The registration here pairs with the unregister in onDestroy.
	 */
	private void init(View v) {
		lvFreightTemplate = (RecyclerView) v.findViewById(R.id.lv_freight_template);	
		btnAdd = (Button) v.findViewById(R.id.btn_add_template);
		infoArrayList = new ArrayList<FreightTemplateInfo>();
		dialog=new WaitProgressDialog(getActivity());
		userid=StringUtil.getUserInfo(getActivity()).getUserId();
		intent=getActivity().getIntent();
		EventBus.getDefault().register(this);
		fromFlag=getArguments().getBoolean("fromFlag");
		mLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
		lvFreightTemplate.addItemDecoration(new RecycleViewDivider(
				getActivity(), LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.bac_gray)));
		lvFreightTemplate.setLayoutManager(mLayoutManager);

		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The button deletes in manage mode and adds otherwise, matching the label that
				// onMoonEvent sets.
				if (isManage){
					if (delIds.size()>0) {
						// Selected ids are joined with commas into one request, so ids 7 and 9
						// become "7,9". With nothing selected, only a toast is shown.
						String deleteId = delIds.get(0);
						for (int i = 1; i < delIds.size(); i++) {
							deleteId = deleteId + "," + delIds.get(i);
						}
						deleteFreightTemplateData(deleteId);
					}
					else{
						ToastUtil.showMsg(getActivity(), "请选择.");
					}
				}else{
					// Adding first asks the server whether another template is allowed, and the
					// add screen opens only when that check succeeds.
					getJudeCanAdd();
				}
			}
		});
	}
	/**
	 * Events arrive on the main thread, so the button text and adapter can be changed directly.
	 * Leaving manage mode clears delIds.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMoonEvent(TemplateManageEven messageEvent) {
		isManage = messageEvent.isManage();
		if (isManage) {
			btnAdd.setText("删除");
		} else {
			delIds.clear();
			btnAdd.setText("新增发货模板");
		}
		// 没有模板时适配器尚未创建
		if (freightTemplateAdapter != null) {
			freightTemplateAdapter.setManage(isManage);
			freightTemplateAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Result code 1 from a started activity triggers a reload; any other code leaves the list as
	 * it is.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 返回结果为1时重新获取模板数据
		if (resultCode == 1) {
			getFreghtTemplateData();
		}
	}

	// 判断能不能添加送货模板
	private void getJudeCanAdd() {
		// This helper and the three below it check connectivity first; when offline they only show
		// a toast, and no task or dialog starts.
		if (NetStates.isNetworkConnected(getActivity())) {
			new GetJudgeCanAddTask().execute();
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}
	// 获取运费模板数据
	private void getFreghtTemplateData() {
		if (NetStates.isNetworkConnected(getActivity())) {
			new GetFreightTemplateDataTask().execute();
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}

	// 删除运费模板
	private void deleteFreightTemplateData(String id) {
		if (NetStates.isNetworkConnected(getActivity())) {
			new DeleteFreightTemplateDataTask().execute(id);
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用.");
		}
	}

	// 修改默认模板
	private void setDefaultData(String id) {
		if (NetStates.isNetworkConnected(getActivity())) {
			new SetDefaultDataTask().execute(id);
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用.");
		}
	}
	// 获取运费模板数据
	class GetFreightTemplateDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog.show();
		}

		/**
		 * Parameters go out as two parallel lists in which names[i] pairs with values[i], so
		 * entries must be added in matching order. This call asks for the list as json with page
		 * size 20 and type 1.
		 */
		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("shipfee_list");

			names.add("userid");
			values.add("" + userid);

			names.add("type");
			values.add("1");

			names.add("pagesize");
			values.add("20");

			names.add("back");
			values.add("json");
			// Runs off the main thread, and the returned text is passed to onPostExecute.
			return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			System.out.println("得到信息为：" + data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// 获取数据出现异常
			if (TextUtils.isEmpty(data)) {
				// An empty or null response is treated as a timeout.
				ToastUtil.showMsg(getActivity(), "连接超时");
				return;
			}
			if (data.equals("error")) {
				handler.sendEmptyMessage(105);
				return;
			}
			// Any result other than "succeed" is shown to the user as a toast.
			String str = JsonTools.getResult(data, handler);
			if (str.equals("succeed")) {
				// On success the data part is parsed into a new list that replaces infoArrayList,
				// and the adapter is built from that list when the handler receives 102.
				String resault = JsonTools.getData(data, handler);
				infoArrayList = JsonTools.getFreightTemplateData(resault,
						handler);
			} else {
				ToastUtil.showMsg(getActivity(), str);
			}

		}

	}

	// 删除运费模板
	class DeleteFreightTemplateDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("shipfee_remote");

			names.add("id");
			// The id may be a single id or a comma-joined list from the delete button.
			values.add(params[0]);

			names.add("type");
			values.add("1");

			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// 获取数据出现异常
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
				return;
			}
			if (data.equals("error")) {
				handler.sendEmptyMessage(105);
				return;
			}
			String str = JsonTools.getResult(data, handler);
			if (str.equals("succeed")) {
				ToastUtil.showMsg(getActivity(), "删除成功");
				// Clears the list and notifies the adapter so stale rows disappear before the
				// reload that follows.
				if (infoArrayList != null) {
					infoArrayList.clear();
				}
				if (freightTemplateAdapter != null) {
					freightTemplateAdapter.notifyDataSetChanged();
				}
				getFreghtTemplateData();
			} else {
				ToastUtil.showMsg(getActivity(), str);
			}

		}

	}

	// 判断用户还能不能添加运费模板(shipfee_add)
	class GetJudgeCanAddTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("shipfee_add");

			names.add("userid");
			values.add(String.valueOf(userid));

			names.add("back");
			values.add("json");

			names.add("judge");
			values.add("1");

			return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// 获取数据出现异常
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
				return;
			}
			if (data.equals("error")) {
				handler.sendEmptyMessage(105);
				return;
			}
			System.out.println("判断用户还能不能添加运费模板(shipfee_add)返回的数据为："
					+ data);
			String str = JsonTools.getResult(data, handler);
			if (str.equals("succeed")) {
				JsonTools.getData(data, handler);
				// On success, AddFreightTemplate opens with type 1 and request code 101, and
				// onActivityResult reloads the list when it returns code 1.
				intent=new Intent(getActivity(),AddFreightTemplate.class);
				intent.putExtra("type",1);
				startActivityForResult(intent,101);
			} else {
				ToastUtil.showMsg(getActivity(), str);
			}

		}

	}

	// 切换默认模板
	class SetDefaultDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("shipfee_edit");

			names.add("id");
			values.add(params[0]);

			names.add("userid");
			values.add("" + userid);

			names.add("moren");
			values.add("1");

			names.add("type");
			values.add("1");

			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// 获取数据出现异常
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
				return;
			}
			if (data.equals("error")) {
				handler.sendEmptyMessage(105);
				return;
			}
			String str = JsonTools.getResult(data, handler);
			if (str.equals("succeed")) {
				// Only redraws the rows from the current list and does not reload. The adapter is
				// non-null here because this task is started only from an adapter callback.
				freightTemplateAdapter.notifyDataSetChanged();
			} else {
				ToastUtil.showMsg(getActivity(), str);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters what init registered, so no events reach the fragment after it is destroyed.
		EventBus.getDefault().unregister(this);
	}
}
