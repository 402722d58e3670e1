/*
 * List adapter for transaction records: updateData takes a copy of the records, and each row shows
 * the type, time and amount.
 */
package com.norteren.shanglv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norteren.shanglv.R;
import com.norteren.shanglv.been.TransationDetailData;

import java.util.ArrayList;

/**
 * 交易明细列表：每行交易类型、时间与金额
 */
public class TransationItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Starts empty, so the list shows nothing until updateData is called.
	 */
	private ArrayList<TransationDetailData> data = new ArrayList<TransationDetailData>();

	public TransationItemAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 显示这些记录（复制一份）
	 */
	public void updateData(ArrayList<TransationDetailData> list) {
		// Because of the copy, later changes to the caller's list don't show until the next
		// updateData.
		data = new ArrayList<TransationDetailData>(list);
		notifyDataSetChanged();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_transation, parent, false);
		}
		TransationDetailData item = data.get(position);
		((TextView) convertView.findViewById(R.id.tv_tradetype)).setText(item.getTradetype());
		((TextView) convertView.findViewById(R.id.tv_tradetime)).setText(item.getTradetime());
		((TextView) convertView.findViewById(R.id.tv_amount)).setText(item.getAmount() + "元");
		return convertView;
	}
}
