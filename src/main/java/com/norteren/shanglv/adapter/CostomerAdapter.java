/*
 * Backs a passenger-picking list of PsgList rows. Checked passenger IDs live in IDList, and three
 * counters hold how many checked adults, children and infants there are. updateData and addData
 * load records, then dealSortData recounts the checked ones and moves them ahead of the rest.
 * Tapping a row's select area toggles its ID in IDList, adjusts the matching counter and rewrites
 * the title view. Tapping the edit icon opens an edit screen, picked by type, with request code
 * 101.
 */
package com.norteren.shanglv.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.InlandCustomerListActivity;
import com.norteren.shanglv.InlandEditCustomerActivity;
import com.norteren.shanglv.InternationalCustomerListActivity;
import com.norteren.shanglv.InternationalEditCustomerActivity;
import com.norteren.shanglv.R;
import com.norteren.shanglv.TrainCustomerListActivity;
import com.norteren.shanglv.data.PsgList;
import com.norteren.shanglv.utilTool.CustomToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CostomerAdapter extends BaseAdapter {

	/**
	 * 参与人列表
	 */
	public ArrayList<PsgList> data;

	/**
	 * 选中的人员ID List
	 */
	public ArrayList<String> IDList;
	/**
	 * tempIDList is a copy of the constructor's IDs that later toggles leave alone. Its size is
	 * the position where getView shows ll_head. With the rows sorted, that is the first row after
	 * the preselected ones when each of those IDs is present in data.
	 */
	public ArrayList<String> tempIDList;
	/**
	 * These three counters hold checked passengers of PsgType "1", "2" and "3". dealSortData
	 * resets them and each select tap in getView changes them; other type values are counted
	 * nowhere.
	 */
	public int count_real_adult;
	public int count_real_child;
	public int count_real_baby;
	private Activity context;


	/**
	 * type also picks the document rules in getView, the edit screen and its extras, and whether
	 * the nine-passenger cap applies.
	 */
	private int type; //0 国内 1 国际 2 火车
	private TextView tv_title;

	/**
	 * The incoming IDs are copied into two new lists, so toggles never change the caller's list
	 * object. A null or empty IDList leaves both lists empty.
	 */
	public CostomerAdapter(Activity context, ArrayList<String> IDList,
			TextView tv_title,int type) {
		this.context = context;
		data = new ArrayList<PsgList>();
		this.IDList = new ArrayList<String>();
		if (IDList != null && IDList.size() > 0) {
			this.IDList.addAll(IDList);
		}
		
		tempIDList = new ArrayList<String>();
		if (IDList != null && IDList.size() > 0) {
			tempIDList.addAll(IDList);
		}
		
		this.tv_title = tv_title;
		this.type = type;
	}

	public void updateData(ArrayList<PsgList> data) {
		if (data != null) {
			this.data.clear();
			this.data.addAll(data);
			// Unlike addData, this path reassigns data to whatever
			// DateUtil.removeDuplicateWithOrder returns, cast to ArrayList, before recounting and
			// sorting.
			this.data = (ArrayList<PsgList>) DateUtil.removeDuplicateWithOrder(this.data);
			dealSortData();
			notifyDataSetChanged();
		}
	}
	/**
	 * Example: IDList [B] with data [A, B, C] gives sort keys 2, 1, 2, so the sort yields [B, A,
	 * C], and only B's type counter becomes 1. Collections.sort is stable, so A stays before C.
	 */
	private void dealSortData() {
		count_real_adult = 0;
		count_real_child = 0;
		count_real_baby = 0;
		//选中的在前面，默认的随后
		for (int i = 0; i < data.size(); i++) {
			PsgList temp = data.get(i);
			if(IDList.contains(temp.getPsgId())){
				temp.setSort(1);
				
				//计算选中数量
				String type = temp.getPsgType();
				if(TextUtils.equals(type, "1") ){
					count_real_adult ++;
				}else if(TextUtils.equals(type, "2") ){
					count_real_child ++;
				}else if(TextUtils.equals(type, "3") ){
					count_real_baby ++;
				}
			}else{
				temp.setSort(2);
			}
		}
		
		//进行排序
		Collections.sort(data, priceComparator);

	}
	
	/**
	 * 人员排序器，选中的排列在前，默认的排列在后
	 */
	Comparator<PsgList> priceComparator = new Comparator<PsgList>() {

		@Override
		public int compare(PsgList s1, PsgList s2) {
			// The result is the difference of the sort keys: negative when s1 is checked (1) and
			// s2 is not (2), and 0 for equal keys, which keeps their order.
			int result = 0 ;
			if(s1.getSort() != s2.getSort()){
				result = s1.getSort() - s2.getSort() ;
			}
			return result;
		}
	};

	/**
	 * New records are appended without the duplicate pass, then the whole list is recounted and
	 * sorted again.
	 */
	public void addData(ArrayList<PsgList> data) {
		if (data != null) {
			this.data.addAll(data);
			dealSortData();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the ID, so IDs shift whenever dealSortData reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder vh;
		if (v == null) {
			vh = new ViewHolder();
			v = View.inflate(context, R.layout.item_customer, null);
			vh.ll_head = (LinearLayout) v.findViewById(R.id.ll_head);
			vh.ll_select = (LinearLayout) v.findViewById(R.id.ll_select);
			vh.cb_select = (CheckBox) v.findViewById(R.id.cb_select);
			vh.tv_en_name = (TextView) v.findViewById(R.id.tv_en_name);
			vh.tv_customer_type = (TextView) v
					.findViewById(R.id.tv_customer_type);
			vh.tv_huzhao = (TextView) v.findViewById(R.id.tv_huzhao);
			vh.tv_huzhao_validity_time = (TextView) v
					.findViewById(R.id.tv_huzhao_validity_time);
			vh.iv_edit = (ImageView) v.findViewById(R.id.iv_edit);
			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}
		
		/**
		 * 默认已选在list的数量，帮忙显示头部
		 */
		if (position == tempIDList.size()) {
			vh.ll_head.setVisibility(View.VISIBLE);
		} else {
			vh.ll_head.setVisibility(View.GONE);
		}
		
		final PsgList psgList = data.get(position);
		vh.tv_en_name.setText(psgList.getCName() +" "+psgList.getEName());
		
		// sexString stays empty for sex values other than "1" and "2".
		String sexString = "";
		String  psgType= psgList.getPsgType() ;
			if(TextUtils.equals(psgType, "2") ){
				vh.tv_customer_type.setText("儿童");
				vh.tv_customer_type.setVisibility(View.VISIBLE);
			}else if(TextUtils.equals(psgType, "3") ){
				vh.tv_customer_type.setVisibility(View.VISIBLE);
				vh.tv_customer_type.setText("婴儿");
			}else{
				vh.tv_customer_type.setVisibility(View.GONE);
				vh.tv_customer_type.setText(null);
			}
		
		
		
		if (TextUtils.equals(psgList.getSex(), "1")) {
			sexString = "男";
		} else if (TextUtils.equals(psgList.getSex(), "2")) {
			sexString = "女";
		}
		// Both texts are cleared first because a recycled row would otherwise keep the previous
		// passenger's document when no branch below matches.
		vh.tv_huzhao.setText(null);
		vh.tv_huzhao_validity_time.setText(null);
		// The first non-empty document wins. The ID card comes first except for type 1, and 台胞证
		// and 回乡证 are skipped for type 2. The last ID-card branch is reached only for type 1: a
		// type-1 passenger with both ID card and passport shows the passport, and one with only an
		// ID card lands there.
		if(psgList.isIsVaild()){
			//身份证  港澳通行证  台湾通行证 台胞证  回乡证
			if(type != 1 && !TextUtils.isEmpty(psgList.getIDCard())){
				vh.tv_huzhao.setText("身份证" + "  " +psgList.getIDCard() +"  "+sexString);
			}else if(!TextUtils.isEmpty(psgList.getHuzhao())){
				vh.tv_huzhao.setText("护照"  + "  " +psgList.getHuzhao()+"  "+sexString);
				vh.tv_huzhao_validity_time.setText("有效期"  + "  " +psgList.getHzdate());
			}else if(!TextUtils.isEmpty(psgList.getGangao())){
				vh.tv_huzhao.setText("港澳通行证"  + "  " +psgList.getGangao()+"  "+sexString);
				vh.tv_huzhao_validity_time.setText("有效期"  + "  " +psgList.getGgdate());
			}else if(!TextUtils.isEmpty(psgList.getTwtxz())){
				vh.tv_huzhao.setText("台湾通行证"  + "  " +psgList.getTwtxz()+"  "+sexString);
				vh.tv_huzhao_validity_time.setText("有效期" + " " + psgList.getTwtxzdate());
			}else if(type != 2 && !TextUtils.isEmpty(psgList.getTaibao())){
				vh.tv_huzhao.setText("台胞证"  + "  " +psgList.getTaibao()+"  "+sexString);
				vh.tv_huzhao_validity_time.setText("有效期" + "  " +psgList.getTbdate());
			}else if(type != 2 && !TextUtils.isEmpty(psgList.getHxz())){
				vh.tv_huzhao.setText("回乡证" + "  " +psgList.getHxz()+"  "+sexString);
				vh.tv_huzhao_validity_time.setText("有效期"  + "  " +psgList.getHxzdate());
			}else if(!TextUtils.isEmpty(psgList.getIDCard())){
				vh.tv_huzhao.setText("身份证"  + "  " +psgList.getIDCard()+"  "+sexString);
			}
			vh.ll_select.setVisibility(View.VISIBLE);
		}else {
			// Incomplete records show this message, and the select area is made INVISIBLE (it
			// keeps its space), so the row cannot be toggled.
			vh.tv_huzhao.setText("信息不完整");
			vh.ll_select.setVisibility(View.INVISIBLE);
		}
		

		vh.iv_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = null;
				// context is cast to the list activity that matches type, so the adapter must be
				// built by that activity. Type 0 sends no trans_type extra.
				if (type == 1) {
					intent = new Intent(context,
							InternationalEditCustomerActivity.class);
					intent.putExtra("selectedCustomerList",
							((InternationalCustomerListActivity) context)
									.getSelectedPsg());
					intent.putExtra("trans_type", 1);
				} else if (type == 0) {
					intent = new Intent(context,
							InlandEditCustomerActivity.class);
					intent.putExtra(
							"selectedCustomerList",
							((InlandCustomerListActivity) context)
									.getSelectedPsg());
				} else if (type == 2) {
					intent = new Intent(context,
							InlandEditCustomerActivity.class);
					intent.putExtra(
							"selectedCustomerList",
							((TrainCustomerListActivity) context)
									.getSelectedPsg());
					intent.putExtra("trans_type", 2);
				}

				intent.putExtra("type", "update");
				intent.putExtra("customer_data", psgList);
				intent.putExtra("IDList", IDList);
				context.startActivityForResult(intent, 101);
			}
		});

		// This is a final copy of the holder so the click listener can capture it.
		final  ViewHolder tempVh = vh;
		vh.ll_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String id = psgList.getPsgId() ;
				String  psgType = psgList.getPsgType() ;
				// The checkbox's current state decides whether this tap removes or adds. The
				// counters move by one without recounting from IDList.
				if (tempVh.cb_select.isChecked()) {
					tempVh.cb_select.setChecked(false);
					
					if(IDList.contains(id)){
						IDList.remove(id);
					}
					
					if(TextUtils.equals(psgType, "1") ){
						count_real_adult --;
					}else if(TextUtils.equals(psgType, "2") ){
						count_real_child --;
					}else if(TextUtils.equals(psgType, "3") ){
						count_real_baby --;
					}
				}  else {
					// Only type 0 is capped. With 9 IDs already in IDList, the tenth tap shows the
					// toast and returns before the checkbox, list or counters change.
					if(type == 0 && IDList.size() >= 9 ){ //国际其实是不设置限制
						CustomToast.createToast().showToast(
								context,
								"国内机票每个订单乘机人最多9个人 !");
						return;
					}
					
					tempVh.cb_select.setChecked(true);
					if(!IDList.contains(id)){
						IDList.add(id);
					}
					if(TextUtils.equals(psgType, "1") ){
						count_real_adult ++;
					}else if(TextUtils.equals(psgType, "2") ){
						count_real_child ++;
					}else if(TextUtils.equals(psgType, "3") ){
						count_real_baby ++;
					}
					
				}
				
				// Example: 2 adults and 1 infant checked gives "已选:2成人1婴儿", and all zero gives
				// "选择乘客". The title is rewritten only here, not after updateData.
				String title = "";
				if(count_real_adult == 0 && count_real_child == 0&& count_real_baby == 0){
					title="选择乘客";
				}else {
					title = "已选:";
					if(count_real_adult > 0){
						title += count_real_adult + "成人" ;
					}
					if(count_real_child > 0){
						title += count_real_child + "儿童" ;
					}
					if(count_real_baby > 0){
						title += count_real_baby + "婴儿" ;
					}
				}
				tv_title.setText(title);
			}
		});
		
		//如果选中
		if(IDList.contains(psgList.getPsgId())){
			// Each bind resets the check from IDList, because a recycled row's checkbox still
			// holds the state of the passenger it showed before.
			tempVh.cb_select.setChecked(true);
		}else {
			tempVh.cb_select.setChecked(false);
		}

		return v;
	}

	/**
	 * The holder caches the row's child views in the view's tag, so findViewById runs only when a
	 * row is first inflated.
	 */
	class ViewHolder {
		LinearLayout ll_head;
		LinearLayout ll_select;
		CheckBox cb_select;
		TextView tv_en_name; // 姓名
		TextView tv_customer_type; // 儿童、婴儿
		TextView tv_huzhao; // 证件
		TextView tv_huzhao_validity_time;
		ImageView iv_edit;
	}
}
