/*
 * Scans the device contacts for display names that contain a given text and collects one entry for
 * each of their non-empty phone numbers. It walks the contacts table first, then runs a phone
 * query for each matching contact that has a phone number.
 */
package com.belritia.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.belritia.entity.AddressInfo;

import java.util.ArrayList;

public class AddressBookQuery {
   private static final String[] PHONES_PROJECTION = new String[] {
    ContactsContract.PhoneLookup.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.Contacts.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
	static AddressInfo addressInfo ;
	static ArrayList<AddressInfo> contactList ;

	//按名称查询联系人的电话号码
	public static ArrayList<AddressInfo> queryNumber(String Name,Context context) {
		// Each call replaces the shared static list and entry with fresh objects, so earlier
		// results are not added to.
		contactList = new ArrayList<AddressInfo>();
		addressInfo = new AddressInfo();
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
				null, null, null, null);
		Cursor pCur = null;

		if (cursor != null) {
			while (cursor.moveToNext()) {
				String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				// The match is a plain substring test and is case-sensitive. Contacts with no
				// display name are skipped.
				if (name == null || !name.contains(Name)){
					continue;
				}
				Log.e("nameoooo",name);
				int hasPhoneNumber = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				// Contacts flagged as having no phone number skip the second query entirely.
				if (hasPhoneNumber > 0) {
					// The selection is built by joining the column name and the contact id as
					// text.
					pCur = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);

					if (pCur.moveToFirst()) {
						do {
							String number = pCur.getString(
									pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
							);
							// Each number becomes its own entry, so a contact with two numbers
							// appears twice with the same name.
							if (!TextUtils.isEmpty(number)) {
								addressInfo = new AddressInfo(name, number);
								contactList.add(addressInfo);
							}
						}
						while (pCur.moveToNext());
					}
					// The phone cursor is closed after each contact and cleared, so the check
					// below only matters if the loop stops before reaching this close.
					pCur.close();
					pCur = null;
				}
			}
			cursor.close();
		}
		if (pCur != null) {
			pCur.close();
		}
		Log.e("gggg",contactList.size()+"%");
		return contactList;
	}

}
