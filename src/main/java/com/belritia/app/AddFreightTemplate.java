/*
 * Screen for creating or editing a freight-charge template, made up of a title, base quantity and
 * charge, additional quantity and charge, and optional per-area exception rows. When the intent
 * extra "flag" is true, it pre-fills the form from a serialized FreightTemplateInfo and lists that
 * template's exception rows read-only. Rows added in this session go to addLists and are edited
 * inline. On save, the header fields and the rows are flattened into strings and posted by an
 * AsyncTask with action shipfee_add or shipfee_edit. chooseAreaIdMaps is shared by both lists and
 * the area picker so an area cannot be chosen twice.
 */
package com.belritia.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenbetec.select.CityList;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.entity.ExceptFreightTemplateInfo;
import com.belritia.entity.FreightTemplateInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class AddFreightTemplate extends BasePublish {
	private ListView lvExcept,lvShow;
	private EditText etFreightTemplateTitle,etSumTop,etPriceTop,etSumBottom,etPriceBottom;
	private Button btnSave,btnAdd,Cancel,Confirm;
	private Intent intent;
	private ArrayList<ExceptFreightTemplateInfo> exceptInfoLists = null;
	private HashMap<String,String> areaIdMaps = null;  //地区名对应ID
	/**
	 * Rows added in this session. The same list object is handed to ExceptListViewAdapter, whose
	 * text watchers write the typed values straight into these entries.
	 */
	private ArrayList<ExceptFreightTemplateInfo> addLists = null;
	private ExceptListViewAdapter exceptAdapter;
	private WaitProgressDialog dialog;
	/**
	 * True when editing an existing template. It selects the edit action, adds the template id to
	 * the request and picks the success message.
	 */
	private boolean flag;
	private Bundle bundle;
	private FreightTemplateInfo info = null;
	private AddFreightTemplateAdapter adapter;
	/**
	 * Request values, assigned on the UI thread just before sendDataToServer and read later by
	 * doInBackground.
	 */
	private String strExcept = "",strTitle,strSumTop,strPriceTop,strSumBottom,strPriceBottom;
	/**
	 * Reset to true before each serialization; appendExceptInfoString clears it when any row is
	 * missing an area, quantity or charge.
	 */
	private boolean exceptRowsFilled = true;
	/**
	 * Areas already in use, keyed by area name with the area id as value. The picker's Confirm
	 * consults it to reject duplicates, and delete buttons remove entries so an area can be picked
	 * again.
	 */
	private HashMap<String,String> chooseAreaIdMaps = null;
	private int userid;

	private Dialog dlg;
	private WheelView mExceptArea;
	private String[] arrayExceptAreas;
	private View mContent;
	@Override
	@Nullable
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_freight_template);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}
	
	/**
	 * Views and collections are created before the intent is read, because edit-mode pre-filling
	 * writes into chooseAreaIdMaps and looks names up in areaIdMaps.
	 */
	private void init(){
		etFreightTemplateTitle = (EditText) findViewById(R.id.et_freight_template_title);
		etSumTop = (EditText) findViewById(R.id.et_sum_top);
		etPriceTop = (EditText) findViewById(R.id.et_price_top);
		etSumBottom = (EditText) findViewById(R.id.et_sum_bottom);
		etPriceBottom = (EditText) findViewById(R.id.et_price_bottom);
		btnSave = (Button) findViewById(R.id.btn_save_template);
		btnAdd = (Button) findViewById(R.id.btn_add_except_area);
		lvShow = (ListView) findViewById(R.id.lv_show);
		lvExcept = (ListView) findViewById(R.id.lv_except);
		lvExcept.setVisibility(View.GONE);
		userid = StringUtil.getUserInfo(AddFreightTemplate.this).getUserId();
		dialog = new WaitProgressDialog(this);
		addLists = new ArrayList<ExceptFreightTemplateInfo>();
		exceptInfoLists = new ArrayList<ExceptFreightTemplateInfo>();
		chooseAreaIdMaps = new HashMap<String,String>();
		if(areaIdMaps == null){
			CityList list = new CityList();
			areaIdMaps = list.getAreaIdMaps();
		}
		intent = getIntent();
		// Without the extra, flag is false and the screen opens empty in add mode.
		flag = intent.getBooleanExtra("flag", false);
		if(flag){
			// Edit mode expects a bundle under "FreigthTemplateInfo" holding the template under
			// "info".
			bundle = intent.getBundleExtra("FreigthTemplateInfo");
			info = (FreightTemplateInfo) bundle.getSerializable("info");
			if(info != null){
				etFreightTemplateTitle.setText(info.getName());
				etSumTop.setText(info.getMetrics());
				etPriceTop.setText(info.getCharge());
				etSumBottom.setText(info.getAddmetrics());
				etPriceBottom.setText(info.getAddcharge());
				// Replaces the empty list created above with the template's own rows; the later
				// null checks cover a template that has no list.
				exceptInfoLists = info.getExceptLists();
				if(exceptInfoLists!=null && exceptInfoLists.size() != 0){
					// The read-only adapter is only attached when the template has rows, so lvShow
					// stays empty otherwise.
					adapter = new AddFreightTemplateAdapter(AddFreightTemplate.this);
					lvShow.setAdapter(adapter);
					for (int i = 0; i < exceptInfoLists.size(); i++) {
						ExceptFreightTemplateInfo exceptInfo = exceptInfoLists.get(i);
						// Seeds the used-area map so the picker refuses areas that the template
						// already has.
						chooseAreaIdMaps.put(exceptInfo.getAreaname(),areaIdMaps.get(exceptInfo.getAreaname()));
					}
				}
			}
		}
		exceptAdapter = new ExceptListViewAdapter(this, addLists);
		lvExcept.setAdapter(exceptAdapter);
		// Save has two paths. With no new rows, only existing rows are serialized and isNull
		// checks just title, base quantity and base charge. With new rows, all five header fields
		// are required and any incomplete row blocks the upload.
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cleared on every click so values from an earlier attempt are not resent.
				strExcept = "";
				exceptRowsFilled = true;
				if(addLists.size() == 0){
					StringBuilder strB = new StringBuilder();
					if(flag && exceptInfoLists != null && exceptInfoLists.size() != 0){
						// In edit mode the existing rows are sent again, so the request carries
						// the complete set of exception areas.
						strB = appendExceptInfoString(strB, exceptInfoLists);
					}
					String str = strB.toString();
					if(str.length() != 0){
						// Drops the trailing "|" separator, e.g. "A:..|B:..|" becomes "A:..|B:..".
						strExcept = str.substring(0, str.length()-1);
					}
					isNull();
				}else{
					strExcept = "";
					exceptRowsFilled = true;
					StringBuilder strB = new StringBuilder();
					// New rows come first and existing rows follow, in one string.
					strB = appendExceptInfoString(strB, addLists);
					if(flag && exceptInfoLists != null && exceptInfoLists.size() != 0){
						strB = appendExceptInfoString(strB, exceptInfoLists);
					}
					strTitle = etFreightTemplateTitle.getText().toString().trim();
					strSumTop = etSumTop.getText().toString().trim();
					strPriceTop = etPriceTop.getText().toString().trim();
					strSumBottom = etSumBottom.getText().toString().trim();
					strPriceBottom = etPriceBottom.getText().toString().trim();
					// Unlike isNull, this path also requires the additional quantity and
					// additional charge.
					if(!strTitle.equals("") && !strSumTop.equals("") && !strPriceTop.equals("") && !strSumBottom.equals("") &&!strPriceBottom.equals("")){
						String str = strB.toString();
						if(str.length() != 0){
							strExcept = str.substring(0, str.length()-1);
						}
						// Set to false by appendExceptInfoString when a new or existing row lacked
						// a required field.
						if(exceptRowsFilled){
							//上传信息到服务器
							sendDataToServer();
						}else{
							ToastUtil.showMsg(AddFreightTemplate.this, "请填写完整信息");
						}
					}else{
						ToastUtil.showMsg(AddFreightTemplate.this, "请填写完整信息");
					}
				}
			}
		});
		
		btnAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Appends a blank entry; its fields are filled later through the row's text
				// watchers.
				addLists.add(new ExceptFreightTemplateInfo());
				lvExcept.setVisibility(View.VISIBLE);
				exceptAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Click dispatcher keyed by view id. It repeats the save and add logic of the listeners set in
	 * init and also handles the back button by finishing.
	 */
	public void onAction(View v){
		int id = v.getId();
		if(id == R.id.btn_save_template){
			strExcept = "";
			exceptRowsFilled = true;
			if(addLists.size() == 0){
				StringBuilder strB = new StringBuilder();
				if(flag && exceptInfoLists != null && exceptInfoLists.size() != 0){
					strB = appendExceptInfoString(strB, exceptInfoLists);
				}
				String str = strB.toString();
				if(str.length() != 0){
					strExcept = str.substring(0, str.length()-1);
				}
				isNull();
			}else{
				strExcept = "";
				exceptRowsFilled = true;
				StringBuilder strB = new StringBuilder();
				strB = appendExceptInfoString(strB, addLists);
				if(flag && exceptInfoLists != null && exceptInfoLists.size() != 0){
					strB = appendExceptInfoString(strB, exceptInfoLists);
				}
				strTitle = etFreightTemplateTitle.getText().toString().trim();
				strSumTop = etSumTop.getText().toString().trim();
				strPriceTop = etPriceTop.getText().toString().trim();
				strSumBottom = etSumBottom.getText().toString().trim();
				strPriceBottom = etPriceBottom.getText().toString().trim();
				if(!strTitle.equals("") && !strSumTop.equals("") && !strPriceTop.equals("") && !strSumBottom.equals("") &&!strPriceBottom.equals("")){
					String str = strB.toString();
					if(str.length() != 0){
						strExcept = str.substring(0, str.length()-1);
					}
					if(exceptRowsFilled){
						//上传信息到服务器
						sendDataToServer();
					}else{
						ToastUtil.showMsg(AddFreightTemplate.this, "请填写完整信息");
					}
				}else{
					ToastUtil.showMsg(AddFreightTemplate.this, "请填写完整信息");
				}
			}
		}else if(id == R.id.btn_add_except_area){
			addLists.add(new ExceptFreightTemplateInfo());
			lvExcept.setVisibility(View.VISIBLE);
			exceptAdapter.notifyDataSetChanged();
		}else if(id == R.id.btn_return){
			finish();
		}
	}
	
	/**
	 * Writes each complete row as "area:areaId:metrics:charge:addmetrics:addcharge|". A blank
	 * additional quantity becomes 1 and a blank additional charge becomes 0. Example: area X with
	 * id 12, metrics 1, charge 5, empty addmetrics and addcharge 2 gives "X:12:1:5:1:2|".
	 * Incomplete rows are skipped and clear exceptRowsFilled. The parameter shadows the field of
	 * the same name, and the same builder is returned.
	 */
	private StringBuilder appendExceptInfoString(StringBuilder strB, ArrayList<ExceptFreightTemplateInfo> addLists){
		for (ExceptFreightTemplateInfo info : addLists) {
			if(isEmpty(info)){
				exceptRowsFilled = false;
				continue;
			}
				strB.append(info.getAreaname());
				// The id is looked up by area name, so the name must be one of the keys CityList
				// supplies.
				strB.append(":"+areaIdMaps.get(info.getAreaname()));
				strB.append(":"+info.getExceptMetrics());
				strB.append(":"+info.getExceptCharge());
				if(info.getExceptAddmetrics() == null || info.getExceptAddmetrics().length()==0){
					strB.append(":1");
				}else{
					strB.append(":"+info.getExceptAddmetrics());
				}
				if(info.getExceptAddcharge() == null||info.getExceptAddcharge().length()==0){
					strB.append(":0");
				}else{
					strB.append(":"+info.getExceptAddcharge());
				}
				strB.append("|");
		}
		return strB;
	}
	
	/**
	 * Only area name, base quantity and base charge are required for a row; the additional fields
	 * get defaults in appendExceptInfoString.
	 */
	private boolean isEmpty(ExceptFreightTemplateInfo info){
		if(info.getAreaname()==null || info.getAreaname().length()==0){
			return true;
		}
		if(info.getExceptMetrics() == null || info.getExceptMetrics().length()==0){
			return true;
		}
		if(info.getExceptCharge() == null || info.getExceptCharge().length()==0){
			return true;
		}
		return false;
	}
	
	/**
	 * Validates the header for the no-new-rows path and then sends. Base quantity must be at least
	 * 1. An empty or zero additional quantity becomes "1", so "" and "0" both become "1" while "3"
	 * stays "3". The additional charge is sent as typed, even if empty.
	 */
	private void isNull(){
		strTitle = etFreightTemplateTitle.getText().toString().trim();
		strSumTop = etSumTop.getText().toString().trim();
		strPriceTop = etPriceTop.getText().toString().trim();
		strSumBottom = etSumBottom.getText().toString().trim();
		strPriceBottom = etPriceBottom.getText().toString().trim();
		if(!strTitle.equals("") && !strSumTop.equals("") && !strPriceTop.equals("")){
			//上传到服务器
			if(Integer.valueOf(strSumTop) < 1){
				ToastUtil.showMsg(this, "数量不能为\"0\"");
				return;
			}else{
				if(TextUtils.isEmpty(strSumBottom)){
					strSumBottom = "1";
				}else{
					if(Integer.valueOf(strSumBottom) == 0){
						strSumBottom = "1";
					}
				}
				sendDataToServer();
			}
		}else{
			ToastUtil.showMsg(this, "请填写完整信息");
		}
	}
	
	/**
	 * Starts a thread that sleeps 100 ms and then posts an empty runnable back through a Handler
	 * bound to the calling thread's looper.
	 */
	private void sendScroll() {
		final Handler handler = new Handler();
		Thread GPSThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.post(new Runnable() {

					@Override
					public void run() {
					}
				});
			}
		});
		GPSThread.start();
	}
	
	private void sendDataToServer(){
		// When there is no connection, no task is started and only a message is shown.
		if(NetStates.isNetworkConnected(this)){
			new AddFreightTimplateTask().execute();
		}else{
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	//上传数据到服务器
	class AddFreightTimplateTask extends AsyncTask<String, Void, String>{

		/**
		 * Shows the wait dialog on the UI thread before the request begins.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		/**
		 * Builds parallel name and value lists, where entry i of one pairs with entry i of the
		 * other, so every add must happen in matching order. The id is included only in edit mode.
		 * The strings read here were set on the UI thread before execute.
		 */
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			if(flag){
				name.add("action");
				value.add("shipfee_edit");
				name.add("id");
				value.add(info.getId());
			}else{
				name.add("action");
				value.add("shipfee_add");
			}
			name.add("userid");
			value.add(userid+"");
			name.add("name");
			value.add(strTitle);
			name.add("metrics");
			value.add(strSumTop);
			name.add("charge");
			value.add(strPriceTop);
			name.add("addmetrics");
			value.add(strSumBottom);
			name.add("addcharge");
			value.add(strPriceBottom);
			name.add("except");
			value.add(strExcept);
			name.add("type");
			value.add("1");
			name.add("back");
			value.add("json");
			// Returns the raw response text, which onPostExecute interprets.
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",
					name, value);
		}
		
		/**
		 * An empty response is reported as a timeout. The literal "error" goes to the handler as
		 * code 105. Anything else is parsed by JsonTools.getResult, which also receives the
		 * handler. "succeed" sets result code 1 on the launching intent and finishes; any other
		 * result text is shown to the user.
		 */
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			System.out.println("发布信息为：" + data);
			// The dialog is closed before any outcome is reported.
			if(dialog.isShowing()){
				dialog.cancel();
			}
			if(TextUtils.isEmpty(data)){
				ToastUtil.showMsg(AddFreightTemplate.this, "连接超时");
			}else{
				if(data.equals("error")){
					handler.sendEmptyMessage(105);
				}else{
					String msg = JsonTools.getResult(data,handler);
					if(msg.equals("succeed")){
						if(!flag){
							ToastUtil.showMsg(AddFreightTemplate.this, "添加成功");
							setResult(1, intent);
							finish();
						}else{
							ToastUtil.showMsg(AddFreightTemplate.this, "修改成功");
							setResult(1, intent);
							finish();
						}
					}else{
						ToastUtil.showMsg(AddFreightTemplate.this, msg);
					}
				}
			}
		}
	}
	
	/**
	 * Created as a field on the UI thread, so its toasts run there. Codes 103, 104 and 105 map to
	 * messages, and other codes are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(AddFreightTemplate.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(AddFreightTemplate.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(AddFreightTemplate.this, "获取数据异常");
				break;
			}
		};
	};
	
	/**
	 * Read-only list of the loaded template's exception rows, backed live by exceptInfoLists.
	 * Views are recycled through ViewHolder. Deleting a row also frees its area in
	 * chooseAreaIdMaps.
	 */
	class AddFreightTemplateAdapter extends BaseAdapter{
		private Context context;
		private ExceptFreightTemplateInfo exceptInfo = null;
		private LayoutInflater inflater;
		
		public AddFreightTemplateAdapter(Context context) {
			super();
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reads the outer field at each call, so removals show up after notifyDataSetChanged.
			return exceptInfoLists.size();
		}

		@Override
		public Object getItem(int position) {
			return exceptInfoLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// A new view is inflated only when there is no recycled one; otherwise the holder
			// comes from the view's tag.
			if(convertView == null){
				vh = new ViewHolder();
				convertView = inflater.inflate(R.layout.freight_template_item, null);
				vh.cbChooseIcon = (CheckBox) convertView.findViewById(R.id.cb_choose_icon);
				vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_freight_template_title);
				vh.etSumTop = (EditText) convertView.findViewById(R.id.et_sum_top);
				vh.etPriceTop = (EditText) convertView.findViewById(R.id.et_price_top);
				vh.etSumBottom = (EditText) convertView.findViewById(R.id.et_sum_bottom);
				vh.etPriceBottom = (EditText) convertView.findViewById(R.id.et_price_bottom);
				vh.relDeleteIcon = (RelativeLayout) convertView.findViewById(R.id.rel_delete_icon);
				vh.relEditIcon = (RelativeLayout) convertView.findViewById(R.id.rel_edit);
				convertView.setTag(vh);
			}else{
				vh = (ViewHolder) convertView.getTag();
			}
			// All fields are disabled and unfocusable so existing rows are display-only, and the
			// edit icon is hidden.
			vh.tvTitle.setEnabled(false);
			vh.etSumTop.setEnabled(false);
			vh.etPriceTop.setEnabled(false);
			vh.etSumBottom.setEnabled(false);
			vh.etPriceBottom.setEnabled(false);
			vh.relEditIcon.setVisibility(View.INVISIBLE);
			vh.cbChooseIcon.setFocusable(false);
			vh.tvTitle.setFocusable(false);
			vh.etSumTop.setFocusable(false);
			vh.etPriceTop.setFocusable(false);
			vh.etSumBottom.setFocusable(false);
			vh.etPriceBottom.setFocusable(false);
			// The tag is reset on every bind, so a recycled view's delete button refers to the row
			// it currently shows.
			vh.relDeleteIcon.setTag(position);
			vh.relDeleteIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int pos = (int) v.getTag();
					ExceptFreightTemplateInfo info = exceptInfoLists.get(pos);
					chooseAreaIdMaps.remove(info.getAreaname());
					exceptInfoLists.remove(pos);
					// adapter is the field holding this adapter instance, so this refreshes
					// lvShow.
					adapter.notifyDataSetChanged();
				}
			});
			exceptInfo = exceptInfoLists.get(position);
			vh.tvTitle.setText(exceptInfo.getAreaname());
			vh.etSumTop.setText(exceptInfo.getExceptMetrics());
			vh.etPriceTop.setText(exceptInfo.getExceptCharge());
			vh.etSumBottom.setText(exceptInfo.getExceptAddmetrics());
			vh.etPriceBottom.setText(exceptInfo.getExceptAddcharge());
			return convertView;
		}
		
		class ViewHolder{
			CheckBox cbChooseIcon;
			RelativeLayout relDeleteIcon,relEditIcon;
			TextView tvTitle;
			EditText etSumTop,etPriceTop,etSumBottom,etPriceBottom;
		}
		
	}
	
	/**
	 * Editable rows for addLists. getView inflates a fresh view each time without reusing
	 * convertView, so each set of watchers is bound only to the entry it was created for.
	 */
	class ExceptListViewAdapter extends BaseAdapter{
		private Context context = null;
		/**
		 * Shadows the outer field but holds the same list passed from init.
		 */
		private ArrayList<ExceptFreightTemplateInfo> addLists = null;
		private LayoutInflater inflater = null;
		
		public ExceptListViewAdapter(Context context,ArrayList<ExceptFreightTemplateInfo> addLists) {
			this.context = context;
			this.addLists = addLists;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return addLists.size();
		}

		@Override
		public Object getItem(int position) {
			return addLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final View view = inflater.inflate(R.layout.freight_template_item, null);
			final TextView tvTitle = (TextView) view.findViewById(R.id.tv_freight_template_title);
			final EditText etSumTop = (EditText) view.findViewById(R.id.et_sum_top);
			final EditText etPriceTop = (EditText) view.findViewById(R.id.et_price_top);
			final EditText etSumBottom = (EditText) view.findViewById(R.id.et_sum_bottom);
			final EditText etPriceBottom = (EditText) view.findViewById(R.id.et_price_bottom);
			RelativeLayout relDeleteIcon = (RelativeLayout) view.findViewById(R.id.rel_delete_icon);
			RelativeLayout relEditIcon = (RelativeLayout) view.findViewById(R.id.rel_edit);
			ImageView ivSelectAreaIcon = (ImageView) view.findViewById(R.id.iv_select_area_icon);
			ivSelectAreaIcon.setVisibility(View.VISIBLE);
			relEditIcon.setVisibility(View.GONE);
			// Tapping the area name opens the picker, which writes the chosen area into this
			// TextView; the watcher below then copies it into the entry.
			tvTitle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					chooseExceptAreaWheel(tvTitle);
				}
			});
			
			relDeleteIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Frees the shown area name before removing the entry by the position captured
					// when this view was bound.
					chooseAreaIdMaps.remove(tvTitle.getText().toString());
					addLists.remove(position);
					// Hides the list once the last new row is gone.
					if(addLists.size() == 0){
						lvExcept.setVisibility(View.GONE);
					}
					exceptAdapter.notifyDataSetChanged();
				}
			});
			final ExceptFreightTemplateInfo exceptInfo = addLists.get(position);
			exceptInfo.setPosition(position);
			// Text is set only for non-empty values, so blank fields keep whatever the layout
			// defines.
			if(exceptInfo.getAreaname()!=null && exceptInfo.getAreaname().length()!=0){
				tvTitle.setText(exceptInfo.getAreaname());
			}
			if(exceptInfo.getExceptMetrics()!=null && exceptInfo.getExceptMetrics().length()!=0){
				etSumTop.setText(exceptInfo.getExceptMetrics());
			}
			if(exceptInfo.getExceptCharge() != null && exceptInfo.getExceptCharge().length()!=0){
				etPriceTop.setText(exceptInfo.getExceptCharge());
			}
			if(exceptInfo.getExceptAddmetrics() != null && exceptInfo.getExceptAddmetrics().length()!=0){
				etSumBottom.setText(exceptInfo.getExceptAddmetrics());
			}
			if(exceptInfo.getExceptAddcharge() != null && exceptInfo.getExceptAddcharge().length()!=0){
				etPriceBottom.setText(exceptInfo.getExceptAddcharge());
			}
			
			// Watchers are added after the initial setText calls, so filling the row does not
			// write back into the entry.
			tvTitle.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// This is how a picked area name reaches the entry that appendExceptInfoString
					// and isEmpty read.
					exceptInfo.setAreaname(s.toString());
				}
			});
			
			etSumTop.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					exceptInfo.setExceptMetrics(s.toString());
				}
			});
			
			etPriceTop.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					exceptInfo.setExceptCharge(s.toString());
				}
			});
			
			etSumBottom.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					exceptInfo.setExceptAddmetrics(s.toString());
				}
			});
			
			etPriceBottom.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					exceptInfo.setExceptAddcharge(s.toString());
				}
			});
			return view;
		}
		
	}

	/**
	 * Builds a new bottom-anchored dialog with a wheel of area names on every call. Cancel just
	 * dismisses. Confirm rejects an area already in chooseAreaIdMaps and keeps the dialog open;
	 * otherwise it sets the text and records the area.
	 */
	private void chooseExceptAreaWheel(final TextView tv){
		if(arrayExceptAreas == null){
			CityList cityList = new CityList();
			// The area list is loaded once and reused by later calls.
			arrayExceptAreas = cityList.getEaceptArea();
		}
		dlg = new Dialog(this, R.style.ActionSheet);
		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		mExceptArea = (WheelView) mContent.findViewById(R.id.id_province);
		Cancel = (Button) mContent.findViewById(R.id.cancel);
		Confirm = (Button) mContent.findViewById(R.id.confirm);
		mExceptArea.setViewAdapter(new ArrayWheelAdapter<String>(this, arrayExceptAreas));
		// Starts at index 2 with five rows visible, and updateExceptArea keeps that index.
		mExceptArea.setCurrentItem(2);
		mExceptArea.setVisibleItems(5);
		updateExceptArea();
		// The oversized minimum width and the negative y offset with bottom gravity stretch the
		// sheet across the window and pin it to the bottom.
		mContent.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(mContent);
		dlg.show();
		Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});
		Confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pCurrent1 = mExceptArea.getCurrentItem();
				// Names the user already picked or loaded from the template are refused with a
				// message.
				if(chooseAreaIdMaps.containsKey(arrayExceptAreas[pCurrent1])){
					ToastUtil.showMsg(AddFreightTemplate.this, "记录己存在");
				}else{
					tv.setText(arrayExceptAreas[pCurrent1]);
					// The area is recorded before dismissing, so the next picker call for another
					// row rejects it.
					chooseAreaIdMaps.put(arrayExceptAreas[pCurrent1], areaIdMaps.get(arrayExceptAreas[pCurrent1]));
					dlg.dismiss();
				}
			}
		});
	}
	/**
	 * Reads the current index first, then resets the wheel adapter and restores that index so the
	 * selection does not jump.
	 */
	private void updateExceptArea() {
		int pCurrent = mExceptArea.getCurrentItem();
		mExceptArea.setViewAdapter(new ArrayWheelAdapter<String>(this, arrayExceptAreas));
		// 设置当前显示项
		mExceptArea.setCurrentItem(pCurrent);
	}
	/**
	 * Refreshes only when the changed wheel is the area wheel; other wheels are ignored.
	 */
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mExceptArea) {
			updateExceptArea();
		}
	}
}
