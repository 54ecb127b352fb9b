/*
 * Lists every phone-number row from the contacts provider and opens an SMS draft, prefilled with
 * the "text" extra, for the tapped row. onCreate reads all rows once into two parallel lists, and
 * the click listener uses the tapped position to pick the number.
 */
package com.belritia.app;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 通讯录好友：列出手机联系人，点一位即用短信把邀请文字 "text" 发给他。
 */
public class PhoneFriends extends BasePublish {
	/**
	 * Display labels, one per number row; index i here matches index i in numbers, so a contact
	 * with two numbers appears twice.
	 */
	private ArrayList<String> names = new ArrayList<String>();
	private ArrayList<String> numbers = new ArrayList<String>();
	private String text;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_friends_layout);
		text = getIntent().getStringExtra("text");
		// Null selection and sort order return all phone rows in provider order; projection column
		// 0 is the name and column 1 the number.
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
				null, null, null);
		// A null cursor leaves both lists empty, so the screen shows an empty list.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0) + "  " + cursor.getString(1));
				numbers.add(cursor.getString(1));
			}
			cursor.close();
		}
		ListView listView = (ListView) findViewById(R.id.friends_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An smsto: URI with an sms_body extra opens a draft in the messaging app rather
				// than sending anything itself.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers.get(position)));
				intent.putExtra("sms_body", text);
				startActivity(intent);
			}
		});
	}

	public void onAction(View v) {
		if (v.getId() == R.id.btn_return) {
			finish();
		}
	}
}
