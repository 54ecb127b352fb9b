/*
 * Lists the pages recorded by XWebViewActivity, reading the JSON array under key "list" in its
 * preferences file each time the screen resumes. names and urls are filled in step, so one row
 * position indexes both. A tap reopens that page in XWebViewActivity with the same "url" and
 * "name" extras. The clear button empties the preferences file and the on-screen list together.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * 浏览历史：XWebViewActivity 打开过的网页，点一条重新打开，可清空。
 */
public class WebHistoryActivity extends BasePublish {
	/**
	 * The adapter is built on this list object, so it is changed in place with clear and add,
	 * never replaced, or the adapter would keep showing the old list.
	 */
	private ArrayList<String> names = new ArrayList<String>();
	private ArrayList<String> urls = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web_history_layout);
		ListView listView = (ListView) findViewById(R.id.history_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(WebHistoryActivity.this, XWebViewActivity.class);
				intent.putExtra("url", urls.get(position));
				intent.putExtra("name", names.get(position));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume means a page reopened from here shows first when the user
		// comes back, because XWebViewActivity rewrites the list with the newest entry at the
		// front.
		names.clear();
		urls.clear();
		try {
			// A missing key yields "[]", so a fresh install shows an empty list instead of
			// failing.
			JSONArray list = new JSONArray(getSharedPreferences(XWebViewActivity.HISTORY, MODE_PRIVATE).getString("list", "[]"));
			for (int i = 0; i < list.length(); i++) {
				names.add(list.getJSONObject(i).getString("name"));
				urls.add(list.getJSONObject(i).getString("url"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_clear:
			// clear removes every key in the file, not only "list", and commit writes before
			// returning.
			getSharedPreferences(XWebViewActivity.HISTORY, MODE_PRIVATE).edit().clear().commit();
			names.clear();
			urls.clear();
			adapter.notifyDataSetChanged();
			break;
		}
	}
}
