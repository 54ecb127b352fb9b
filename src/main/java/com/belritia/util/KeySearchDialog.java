/*
 * A dialog with one search box that hands the trimmed keyword to a listener, either from the
 * search button or from the keyboard's search action. onCreate calls init, which inflates the
 * layout, looks up the three views and wires them. Both search paths meet in search, which shows a
 * prompt toast on blank input and otherwise calls doConfirm. Cancel only calls doCancel, and the
 * dialog never dismisses itself, so the listener decides when it closes.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belritia.app.R;

/**
 * 关键词搜索：输入关键词后点“搜索”或键盘的搜索键，把关键词交给 doConfirm
 */
public class KeySearchDialog extends Dialog {

	private Context context;
	private EditText etSearch;
	private TextView tvSearch;
	private TextView tvCancel;
	/**
	 * May stay null; search and the cancel handler both check it, so without a listener the
	 * buttons do nothing beyond the empty-input toast.
	 */
	private SearchListenerInterface searchListenerInterface;

	public KeySearchDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public interface SearchListenerInterface {
		public void doConfirm(String content);

		public void doCancel();
	}

	public void setSearchListener(SearchListenerInterface searchListenerInterface) {
		this.searchListenerInterface = searchListenerInterface;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.key_search_dialog, null);
		setContentView(view);
		etSearch = (EditText) view.findViewById(R.id.et_search);
		tvSearch = (TextView) view.findViewById(R.id.tv_search);
		tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		etSearch.setHint("请输入关键词");
		// The search action together with single-line mode makes the keyboard offer a search key
		// that arrives as IME_ACTION_SEARCH below, instead of inserting a newline.
		etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		etSearch.setSingleLine(true);
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					// Returning true consumes the search action; any other action returns false so
					// its default handling still runs.
					return true;
				}
				return false;
			}
		});
		tvSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				search();
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (searchListenerInterface != null) {
					searchListenerInterface.doCancel();
				}
			}
		});
	}

	private void search() {
		// Trimmed, so a keyword of only spaces counts as empty, e.g. "  " becomes "" and shows the
		// prompt instead of reaching doConfirm.
		String content = etSearch.getText().toString().trim();
		if (content.length() == 0) {
			ToastUtil.showMsg(context, "请输入关键词");
		} else if (searchListenerInterface != null) {
			searchListenerInterface.doConfirm(content);
		}
	}
}
