/*
 * Binds passengers to rows with a select toggle and an edit button, and tracks selection in a map
 * from list position to Boolean. The map is rebuilt with every position false whenever the list is
 * set. Each select tap flips one entry and refreshes the list, and getSelecterPassenger then walks
 * positions 0 to map size minus 1 and collects the passengers marked true. The edit button starts
 * the passenger edit screen for a result with request code 10, passing the passenger, its position
 * and the system type. The context passed in must be an Activity, since it is cast to one.
 */
package com.norteren.shanglv.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.shanglv.ActivityInlandAirlineticketAddoreditPassengers;
import com.norteren.shanglv.ActivityInterNationalAirlineticketAddoreditPassengers;
import com.norteren.shanglv.R;
import com.norteren.shanglv.been.Passenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择乘机人页面
 * 
 * 
 */
public class ActivitySelecetePassenageAdapter extends BaseAdapter {
	boolean isHasBookingPassenger = false;//是否包含订机人
	private List<Passenger> list;
	private Passenger passenger = null;
	private ViewHolder viewHolder = null;
	private LayoutInflater inflater;
	private Context context;
	private Activity activity;
	private HashMap<Integer, Boolean> isSelected;
	private String systype = "0";//"0"国内机票 "1"国际机票 "2"火车票

	public ActivitySelecetePassenageAdapter(Context context,
			List<Passenger> list,String systype,boolean isHasBookingPassenger) {
		this.context = context;
		this.activity = (Activity)context;
		this.list = list;
		this.systype = systype;
		this.isHasBookingPassenger = isHasBookingPassenger;
		inflater = LayoutInflater.from(context);
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}
	
	/**
	 * 传递数据 刷新界面
	 * 
	 * @param list
	 */
	public void refreshListView(List<Passenger> list) {
		this.list = list;
		// Must run before notifyDataSetChanged so that getView finds a key for every new position.
		initDate();
		this.notifyDataSetChanged();
	}

	/**
	 * initDateissSelected数据
	 */
	private void initDate() {
		// Keys are list positions, not passengers, so selection follows the index if the list is
		// reordered. Keys of a longer earlier list are dropped.
		isSelected.clear();
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		try {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_inland_airlineticket_select_passenger_list,
						null);
				viewHolder = new ViewHolder();
				viewHolder.select_imgbtn = (ImageButton) convertView
						.findViewById(R.id.select_imgbtn);// 选择
				viewHolder.passengerName = (TextView) convertView
						.findViewById(R.id.passengerName_tv);// 乘机人名称
				viewHolder.passengerType = (TextView) convertView
						.findViewById(R.id.passengerType_tv);// 成人或者儿童（）
				viewHolder.identificationType = (TextView) convertView
						.findViewById(R.id.identificationType_tv);// 证件类型，默认是身份证
				viewHolder.identificationNum = (TextView) convertView
						.findViewById(R.id.identificationNum_tv);// 证件号码
				viewHolder.passenger_rl = (RelativeLayout) convertView
						.findViewById(R.id.passenger_rl);// 包含passenger
															// 永源，可以选择
				viewHolder.edit_imgbtn = (ImageButton) convertView
						.findViewById(R.id.edit_imgbtn);// 编辑按钮
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// This is a shared field overwritten for each row and carries nothing between calls.
			passenger = list.get(position);
			viewHolder.passengerName.setText(passenger.getPassengerName());
			viewHolder.passengerType.setText("(" + passenger.getPassengerType()
					+ ")");
			viewHolder.identificationType.setText(passenger
					.getIdentificationType());
			viewHolder.identificationNum.setText(passenger
					.getIdentificationNum());
			
			// New listeners are made on every bind, so a recycled view's buttons act on the
			// position now shown, not the one it was inflated for.
			viewHolder.edit_imgbtn.setOnClickListener(new MyEdit_imgbtn(position));
			viewHolder.select_imgbtn.setOnClickListener(new MySelect_imgbtn(position));

			// 判断选中状体
			if (isSelected.get(position).equals(true)) {
				viewHolder.select_imgbtn.setSelected(true);
			} else {
				viewHolder.select_imgbtn.setSelected(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}
	/**
	 * 改变选中
	 *
	 */
	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		// Replaces the map as a whole. The new map needs a key for every position from 0 to
		// getCount() - 1, since getView and the select toggle unbox each entry directly.
		this.isSelected = isSelected;
	}
	
	/**
	 * 获取选中的
	 * 
	 * @return
	 */
	public HashMap<Integer, Boolean> getIsSelected() {
		// Returns the live map, not a copy, so a caller's changes affect what the rows show.
		return this.isSelected;
	}

	/**
	 * 获取选中的乘机人
	 * 
	 * @return
	 */
	public List<Passenger> getSelecterPassenger() {
		List<Passenger> list_selected = new ArrayList<Passenger>();
		// The loop relies on the keys being exactly 0 to size - 1. Example: a map {0:false,
		// 1:true, 2:true} yields the passengers at positions 1 and 2.
		for (int i = 0; i < isSelected.size(); i++) {
			if (isSelected.get(i).equals(true)) {
				list_selected.add(list.get(i));
			}
		}
		return list_selected;
	}

	/**
	 * 编辑按钮的点击事件
	 *
	 */
	class MyEdit_imgbtn implements View.OnClickListener {
			private int id;//列表的位置
			
			MyEdit_imgbtn(int position){
				id = position;
			}
			
			@Override
			public void onClick(View v) { // 跳转到编辑页
				Intent intent = new Intent();
				// Type "1" opens the international editor, while "0" and "2" share the inland one.
				if("1".equals(systype)){
					intent.setClass(context, ActivityInterNationalAirlineticketAddoreditPassengers.class);
				}else if("0".equals(systype)||"2".equals(systype)){
					intent.setClass(context, ActivityInlandAirlineticketAddoreditPassengers.class);
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("passenger", list.get(id));
				bundle.putInt("position", id);
				bundle.putString("Inland0_International1_Train2", systype);
				intent.putExtras(bundle);
				// Request code 10 identifies this launch in the hosting activity's
				// onActivityResult.
				activity.startActivityForResult(intent, 10);// 启动页面，带回乘机人的数据
			}
	}
	/**
	 * select ImageButton的点击事件
	 *
	 */
	class MySelect_imgbtn implements View.OnClickListener {
			private int id = 0;
			public MySelect_imgbtn(int position){
				this.id = position;
			}
			
			@Override
			public void onClick(View v) {

				// Flips the stored flag for this row, and the refresh redraws the list so the
				// button's selected state matches the map.
				if (isSelected.get(id).equals(true)) {
					isSelected.put(id, false);
				} else {
					isSelected.put(id, true);
				}
				notifyDataSetChanged();
			}
	}
	
	class ViewHolder {
		private TextView passengerName;// 姓名
		private TextView passengerType;// 成人还是儿童（）
		private TextView identificationType;// 证件类型
		private TextView identificationNum;// 证件号码
		private ImageButton edit_imgbtn, select_imgbtn;// 编辑，选择 点击图片
		private RelativeLayout passenger_rl;// 整块区域，都可以点击选择
	}
}
