/*
 * Shows the country and region names from the international_places array resource and returns the
 * tapped name unchanged. Leaving by Back gives the default cancelled result with no extra.
 */
package com.norteren.shanglv.seclectCity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norteren.shanglv.R;

/**
 * 选择国籍或证件签发地：从应用自带的国家/地区列表中选一项，以 pickedCity 返回
 */
public class InternationalCustomerIssueSelectActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_place);
		((TextView) findViewById(R.id.title_tv)).setText("选择国家/地区");
		findViewById(R.id.back_imgbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView lv_place = (ListView) findViewById(R.id.lv_place);
		// The list is read from resources each time the screen opens, so editing the array changes
		// the choices without any code change.
		lv_place.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.international_places)));
		lv_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is the array string itself, so the caller receives the display text,
				// not an index or a code.
				setResult(RESULT_OK, new Intent().putExtra("pickedCity", (String) parent.getItemAtPosition(position)));
				finish();
			}
		});
	}
}
