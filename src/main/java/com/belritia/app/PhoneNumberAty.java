/*
 * Lets the user pick a phone contact and returns the chosen name and number to the calling
 * activity. Once READ_CONTACTS is granted, getPhoneContacts loads every non-empty number with its
 * display name into two parallel lists. Typing in the search box filters those lists by a
 * substring of name plus number, or by a prefix of CharacterParser's getSelling of that text.
 * mShownName and mShownNumber always point at the lists on screen, so a tapped position is looked
 * up in the filtered lists rather than the full ones. The result code depends on the "flag" extra:
 * 100 gives 101 and 200 gives 201.
 */
package com.belritia.app;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.belritia.adapter.AddressPhoneNumberListViewAdapter;
import com.belritia.developer.view.sortlistview.CharacterParser;
import com.belritia.developer.view.sortlistview.ClearEditText;
import com.belritia.util.RuntimePermissions;
import com.belritia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberAty extends BasePublish implements RuntimePermissions.PermissionsListener {
	private Intent intent;
	private ListView listview;   
	private ArrayList<String> mContactsName;  
	private ArrayList<String> mContactsNumber;
	/**
	 * These hold the lists currently shown; at start and with an empty filter they are the full
	 * contact lists themselves, not copies.
	 */
	private List<String> mShownName;
	private List<String> mShownNumber;
	private AddressPhoneNumberListViewAdapter adapter;
	private ClearEditText mClearEditText;
	private int flag;
	/**
	 * The column order must match the index constants below: display name at 0, number at 1.
	 */
	private static final String[] PHONES_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };
	/**
	 * This request code is matched in onRequestPermissionsResult; other codes are ignored there.
	 */
	private final int PERMISSIONS_REQUEST = 3;
	String[] initContactsPermissions = { Manifest.permission.READ_CONTACTS };

	private static final int PHONES_DISPLAY_NAME_INDEX = 0;
	private static final int PHONES_NUMBER_INDEX = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_number_aty);
		StringUtil.setColor(PhoneNumberAty.this,
				getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		listview = (ListView) findViewById(R.id.listview);
		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		mContactsNumber = new ArrayList<String>();
		mContactsName = new ArrayList<String>();
		mShownName = mContactsName;
		mShownNumber = mContactsNumber;
		intent = getIntent();
		flag = intent.getIntExtra("flag", 0);
		adapter = new AddressPhoneNumberListViewAdapter(this, mContactsName,
				mContactsNumber);
		// 打开通信录的时候判断用户是否授权，如果没有授权让用户授权
		RuntimePermissions.setPermissionsListener(PhoneNumberAty.this, this,
				initContactsPermissions, PERMISSIONS_REQUEST);
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				intent = new Intent();
				intent.putExtra("name", mShownName.get(position));
				// Spaces are removed from the number before it is returned; "138 0000 1111"
				// becomes "13800001111".
				intent.putExtra("phone", mShownNumber.get(position)
						.replace(" ", ""));
				// For any flag other than 100 or 200 no result is set before finishing.
				if (flag == 100) {
					setResult(101, intent);
				} else if (flag == 200) {
					setResult(201, intent);
				}
				PhoneNumberAty.this.finish();
			}
		});
		if (mContactsName != null) {
			listview.setAdapter(adapter);
		}
	}

	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			PhoneNumberAty.this.finish();
			break;

		default:
			break; 
		}
	}

	private void filterData(String filterStr) {
		List<String> filterDateList = new ArrayList<String>();
		List<String> filterDateListPhone = new ArrayList<String>();
		// For an empty filter the shown lists go back to the full lists themselves.
		List<String> filterDateListAll = new ArrayList<String>();

		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = mContactsName;
			filterDateListPhone = mContactsNumber;
		} else {
			filterDateList.clear();
			filterDateListPhone.clear();
			
			for (int i = 0; i < mContactsName.size(); i++) {
				// Name and number are joined with no separator, so a name "Li" and number "138 0"
				// give "Li138 0", and the filter "138" matches it by the substring test.
				filterDateListAll.add(mContactsName.get(i)
						+ mContactsNumber.get(i));
			}
			for (int i = 0; i < filterDateListAll.size(); i++) {
				// 如果用户输入的字符在手机通信录中存在就把其加到列表里面
				if (filterDateListAll.get(i).indexOf(filterStr.toString()) != -1
						|| CharacterParser.getInstance()
								.getSelling(filterDateListAll.get(i))
								.startsWith(filterStr.toString())) {
					filterDateList.add(mContactsName.get(i));
					filterDateListPhone.add(mContactsNumber.get(i));
				}
			}
		}
		mShownName = filterDateList;
		mShownNumber = filterDateListPhone;
		adapter.updateListView(filterDateList, filterDateListPhone);
	}

	/**得到手机通讯录联系人信息 **/
	private void getPhoneContacts() {   
		ContentResolver resolver = getContentResolver();
        // 获取手机联系人  
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
				PHONES_PROJECTION, null, null, null);
        if (phoneCursor != null) {  
            // One row is read per phone number, so a contact with two numbers appears twice; rows
            // with an empty number are skipped.
            while (phoneCursor.moveToNext()) { 
                //得到手机号码  
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);  
                //当手机号码为空的或者为空字段 跳过当前循环  
                if (TextUtils.isEmpty(phoneNumber))
                    continue;  
                //得到联系人名称  
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);  
                mContactsName.add(contactName);  
                mContactsNumber.add(phoneNumber);
            }  
            phoneCursor.close();  
            // Re-applying the current search text refreshes the adapter with the new rows and
            // keeps any text typed before loading finished.
            filterData(mClearEditText.getText().toString());
        } 
    } 

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
		case PERMISSIONS_REQUEST:
			for (int i = 0; i < grantResults.length; i++) {
				// A negative grant result counts as denied; the contacts are then not loaded at
				// all, and the settings dialog is offered only when the system will no longer show
				// a rationale for that permission.
				if (grantResults[i] < 0) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
							&& !shouldShowRequestPermissionRationale(permissions[i])) {
						AskForPermission();
					}
					return;
				}
			}
			getPhoneContacts();
			break;

		default:
			break;
		}
	}

	private void AskForPermission() {
		// The positive button opens this app's system details page through a "package:" URI; the
		// negative button only closes the dialog.
		Dialog alertDialog = new AlertDialog.Builder(PhoneNumberAty.this, 5).setTitle("需要获取授权!")
		.setPositiveButton("设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.setData(Uri.parse("package:" + getPackageName()));
				startActivity(intent);
			}
		}).setNegativeButton("取消", null).create();
		alertDialog.show();
	}

	@Override
	public void permissionsSuccess(int requestCode) {
		// Called once the listener reports the permission as granted, and it loads the contacts
		// the same way as a fully granted onRequestPermissionsResult.
		getPhoneContacts();
	}
}
