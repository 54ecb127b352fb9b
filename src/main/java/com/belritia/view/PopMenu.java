/*
 * Wraps a PopupWindow in one of three forms, chosen by constructor: a search box that reports the
 * entered text or the closing of the popup, a flat list of strings that reports the tapped string,
 * or a two-level list of TypeInfo where tapping a top-level type with a nonzero id opens its
 * subtypes in a second list. The caller sets the listener that matches the form, then opens the
 * popup with showAsDropDownp1 or showAsDropDownp. A list tap that reports a choice also dismisses
 * the popup. The single-argument constructor builds no window.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.belritia.adapter.PopValueListAdapter;
import com.belritia.adapter.TypeAdapter;
import com.belritia.app.R;
import com.belritia.entity.TypeInfo;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class PopMenu {

	/**
	 * Created by every constructor except PopMenu(Context), and used by the show methods and
	 * dismiss.
	 */
	private PopupWindow popupWindow;
	private EditText etSearch;
	private Context context;
	private ArrayList<TypeInfo> types;
	/**
	 * Replaced on each top-level tap; the second list's click handler reads it by position.
	 */
	private ArrayList<TypeInfo> smallTypes;
	private ListView listView;
	private ListView mainListView;
	private TypeAdapter adapter;
	private TypeAdapter adapter2;
	private SearchOnclickListener searchOnclickListener;
	private ItemOnclickListener itemOnclickListener;
	private UpDownOnclickListener upDownOnclickListener;
	/**
	 * The list click handler indexes this by the tapped position, and the same array is passed to
	 * PopValueListAdapter.
	 */
	private String[] stringValue;
	private String searchKey;
	private ArrayList<HashMap<String, String>> mylist;
	/**
	 * Holds the second-level list. showAsDropDownp1 hides it, and a tap on a nonzero-id type shows
	 * it. The search form never sets it.
	 */
	private LinearLayout pop_lay2;
	private PopValueListAdapter valueAdapter;

	public void setUpDownOnclickListener(
			UpDownOnclickListener upDownOnclickListener) {
		this.upDownOnclickListener = upDownOnclickListener;
	}

	public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
		this.itemOnclickListener = itemOnclickListener;
	}

	public void setSearchOnclickListener(
			SearchOnclickListener searchOnclickListener) {
		this.searchOnclickListener = searchOnclickListener;
	}

	/**
	 * Only stores the context; no layout or window is built.
	 */
	public PopMenu(Context context) {
		this.context = context;

	}

	/**
	 * aa is never read; the int parameter only selects the search-box form.
	 */
	public PopMenu(Context context, int aa) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);

		View contentView = inflater.inflate(R.layout.pop_search_layout,
				null);
		etSearch = (EditText) contentView.findViewById(R.id.et_search);
		// The search field takes focus so that the keyboard shown later types into it.
		etSearch.requestFocus();
		etSearch.setFocusable(true);
		etSearch.setFocusableInTouchMode(true);
		final InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard request is delayed 500 ms after construction, not after showing, and runs
		// on the Timer's own thread.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				imm.showSoftInput(etSearch, 0);
			}
		}, 500);

		etSearch.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the search key is handled; other editor actions fall through to return
				// false.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					searchKey=etSearch.getText().toString();
					// Empty text shows a toast and returns true, so the action is consumed and
					// getSearch is not called.
					if (TextUtils.isEmpty(searchKey)) {
						ToastUtil.showMsg(context, "内容不能为空.");
						return true;
					}else{
						// Called without a null check, so searchOnclickListener must be set before
						// the user can search. The popup stays open afterwards.
						searchOnclickListener.getSearch(searchKey);
					}
					
				

				}

				// Returning false leaves the editor's default handling in place.
				return false;
			}

		});

		popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 必须设置背景才会有外部能够取消的效果
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		// Runs on any dismissal, including outside touches and dismiss(), even after a successful
		// search. It drops touch focus, hides the keyboard and calls getCancel, so the search
		// listener must already be set.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				etSearch.setFocusableInTouchMode(false);
				etSearch.requestFocus();
				imm.hideSoftInputFromWindow(
						etSearch.getApplicationWindowToken(), 0);
				searchOnclickListener.getCancel();
			}
		});

	}

	/**
	 * itemOnclickListener is called without a null check, so it must be set before the first tap.
	 */
	public PopMenu(Context context, String[] stringValue) {
		this.context = context;
		this.stringValue = stringValue;
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.paixu_p1, null);
		mainListView = (ListView) contentView.findViewById(R.id.paixu_list);
		listView = (ListView) contentView.findViewById(R.id.paixu1_list);
		pop_lay2 = (LinearLayout) contentView.findViewById(R.id.pop_lay2);

		valueAdapter = new PopValueListAdapter(context, stringValue);

		mainListView.setAdapter(valueAdapter);
		mainListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				itemOnclickListener.onClick(stringValue[position]);
				PopMenu.this.dismiss();
			}

		});

		popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 必须设置背景才会有外部能够取消的效果
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Same as the string-array constructor, except that index goes to PopValueListAdapter.
	 */
	public PopMenu(Context context, String[] stringValue, int index) {
		this.context = context;
		this.stringValue = stringValue;
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.paixu_p1, null);
		mainListView = (ListView) contentView.findViewById(R.id.paixu_list);
		listView = (ListView) contentView.findViewById(R.id.paixu1_list);
		pop_lay2 = (LinearLayout) contentView.findViewById(R.id.pop_lay2);

		valueAdapter = new PopValueListAdapter(context, stringValue, index);

		mainListView.setAdapter(valueAdapter);
		mainListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				itemOnclickListener.onClick(stringValue[position]);
				PopMenu.this.dismiss();
			}

		});

		popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 必须设置背景才会有外部能够取消的效果
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

	}

	public PopMenu(Context context, ArrayList<TypeInfo> types) {
		this.context = context;
		this.types = types;
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.paixu_p1, null);
		mainListView = (ListView) contentView.findViewById(R.id.paixu_list);
		listView = (ListView) contentView.findViewById(R.id.paixu1_list);
		pop_lay2 = (LinearLayout) contentView.findViewById(R.id.pop_lay2);

		adapter = new TypeAdapter(context, types, 2);

		mainListView.setAdapter(adapter);
		mainListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				// Marks the tapped row as selected and redraws the first list.
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetInvalidated();
				final TypeInfo info = types.get(position);
				// Set before the branch, so smallTypes follows the last tapped type even when the
				// popup closes at once.
				smallTypes = info.getSmallTypeInfo();
				// A type with id 0 is reported directly and closes the popup without opening a
				// second list.
				if (info.getTypeId() == 0) {
					upDownOnclickListener.getMyContent(info);

					PopMenu.this.dismiss();
				} else {
					pop_lay2.setVisibility(View.VISIBLE);
					// Each tap builds a new adapter and listener, so the second list only ever
					// shows the subtypes of the latest tapped type.
					adapter2 = new TypeAdapter(context, smallTypes, 3);
					listView.setAdapter(adapter2);
					listView.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View itemView,
								int position, long itemId) {

							TypeInfo info2 = smallTypes.get(position);
							// Without a listener, a subtype tap reports nothing but still
							// dismisses.
							if (upDownOnclickListener != null) {

								// 子类型id为0时回传所属的大类型
								if (info2.getTypeId() != 0) {
									upDownOnclickListener.getMyContent(info2);

								} else {
									// info is the final top-level item captured from the outer
									// tap.
									upDownOnclickListener.getMyContent(info);
								}

							}
							PopMenu.this.dismiss();
						}
					});
					listView.setFocusableInTouchMode(true);
					listView.setFocusable(true);
				}

			}

		});

		popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 必须设置背景才会有外部能够取消的效果
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

	}

	/**
	 * Shows the popup 10 px right of and 1 px below the anchor. It then hides the second list so
	 * that each opening starts at the first level. The focus and outside-touch flags are set after
	 * showing, so update() applies them.
	 */
	public void showAsDropDownp1(View anchor) {

		popupWindow.showAsDropDown(anchor, 10, 1);
		pop_lay2.setVisibility(View.GONE);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	/**
	 * Same as showAsDropDownp1 with a 5 px vertical offset, but it leaves pop_lay2 alone, so it
	 * also suits the search form, which has none.
	 */
	public void showAsDropDownp(View anchor) {
		popupWindow.showAsDropDown(anchor, 10, 5);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();

	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public interface UpDownOnclickListener {
		void getMyContent(TypeInfo info);

	}

	public interface ItemOnclickListener {
		void onClick(String str);

	}

	/**
	 * getSearch receives only non-empty text; getCancel fires on every dismissal.
	 */
	public interface SearchOnclickListener {
		void getSearch(String str);
		void getCancel();

	}

}
