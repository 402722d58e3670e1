/*
 * Edits one passenger received in the intent extras, along with its list position. The fields are
 * filled from the passenger, and the two spinners select its current type and ID type. Confirm
 * writes the edits back into the same Passenger and returns it with the unchanged position as
 * RESULT_OK. The caller must supply both the passenger and position extras.
 */
package com.norteren.shanglv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.norteren.shanglv.Common.IdType;
import com.norteren.shanglv.been.Passenger;
import com.norteren.shanglv.utilTool.CustomToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * 国内机票、火车票的乘机人编辑：编辑 bundle 中的乘机人，连同它在列表中的位置带回
 */
public class ActivityInlandAirlineticketAddoreditPassengers extends BaseActivity {
	private static final String[] PASSENGER_TYPES = { "成人", "儿童" };
	private Passenger passenger;
	private int position;
	private EditText name_et, identification_num_et;
	private Spinner passenger_type_sp, identification_type_sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addoredit_passenger);
		Bundle bundle = getIntent().getExtras();
		passenger = (Passenger) bundle.getSerializable("passenger");
		position = bundle.getInt("position");
		((TextView) findViewById(R.id.title_tv)).setText("2".equals(bundle
				.getString("Inland0_International1_Train2")) ? "编辑乘车人" : "编辑乘机人");
		name_et = (EditText) findViewById(R.id.name_et);
		name_et.setText(passenger.getPassengerName());
		passenger_type_sp = spinner(R.id.passenger_type_sp, Arrays.asList(PASSENGER_TYPES),
				passenger.getPassengerType());
		identification_type_sp = spinner(R.id.identification_type_sp, idTypes(),
				passenger.getIdentificationType());
		identification_num_et = (EditText) findViewById(R.id.identification_num_et);
		identification_num_et.setText(passenger.getIdentificationNum());
		findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	/**
	 * 可选的证件类型，按代码排列
	 */
	protected List<String> idTypes() {
		// TreeMap orders the values by their integer code, and copying them into a new ArrayList
		// gives each caller a list it may modify.
		return new ArrayList<String>(new TreeMap<Integer, String>(IdType.IdType).values());
	}

	private Spinner spinner(int id, List<String> items, String selected) {
		Spinner spinner = (Spinner) findViewById(id);
		spinner.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, items));
		// A current value that is unknown or null makes indexOf return -1, so index 0, the first
		// item, is selected instead.
		spinner.setSelection(Math.max(0, items.indexOf(selected)));
		return spinner;
	}

	/**
	 * 姓名不能为空；保存后带回乘机人和位置
	 */
	private void save() {
		String name = name_et.getText().toString().trim();
		// Only the name is checked; the ID number may be empty.
		if (name.length() == 0) {
			CustomToast.createToast().showToast(this, "姓名不能为空");
			return;
		}
		passenger.setPassengerName(name);
		passenger.setPassengerType((String) passenger_type_sp.getSelectedItem());
		passenger.setIdentificationType((String) identification_type_sp.getSelectedItem());
		passenger.setIdentificationNum(identification_num_et.getText().toString().trim());
		Bundle bundle = new Bundle();
		bundle.putSerializable("passenger", passenger);
		bundle.putInt("position", position);
		// The position is sent back so the caller can replace the right list item.
		setResult(RESULT_OK, new Intent().putExtras(bundle));
		finish();
	}
}
