/*
 * Lists every phone number in the contacts provider, sorted by name, once READ_CONTACTS is
 * available, and returns the tapped number with spaces and hyphens removed. Without the permission
 * the list stays empty and the empty view shows. Back closes the screen with no result.
 */
package com.norteren.shanglv.seclectCity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.norteren.shanglv.R;
import com.norteren.shanglv.utilTool.CustomToast;

/**
 * 从手机通讯录选一个电话号码，以 pickedPhoneNum 返回
 */
public class ContactListActivity extends Activity {
	private ListView lv_contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_list);
		((TextView) findViewById(R.id.title_tv)).setText("选择联系人");
		findViewById(R.id.back_imgbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_contact = (ListView) findViewById(R.id.lv_contact);
		lv_contact.setEmptyView(findViewById(R.id.tv_nodata));
		// Below API 23 the permission is granted at install, so the list loads at once. From 23 on
		// it is requested at run time, and loading continues in onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT < 23
				|| checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
			showContacts();
		} else {
			requestPermissions(new String[] { Manifest.permission.READ_CONTACTS }, 0);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty grantResults, as when the request is interrupted, is treated as a refusal.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			showContacts();
		} else {
			CustomToast.createToast().showToast(this, "未获得读取通讯录的权限");
		}
	}

	private void showContacts() {
		// The provider returns one row per number, so a contact with two numbers is listed twice.
		// _ID is selected because CursorAdapter requires an _id column.
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.DISPLAY_NAME);
		if (cursor == null) {
			return;
		}
		// Flag 0 turns off automatic requery, so the list does not follow later changes to the
		// contacts.
		lv_contact.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, new int[] { android.R.id.text1, android.R.id.text2 }, 0));
		lv_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For a cursor adapter the item is the cursor itself, already moved to the tapped
				// row.
				Cursor c = (Cursor) parent.getItemAtPosition(position);
				// 去掉号码里的空格和横线
				String number = c.getString(c.getColumnIndex(Phone.NUMBER)).replaceAll("[\\s-]", "");
				// A number such as 123 456-7890 is returned as 1234567890; a leading + and
				// brackets are kept.
				setResult(RESULT_OK, new Intent().putExtra("pickedPhoneNum", number));
				finish();
			}
		});
	}
}
