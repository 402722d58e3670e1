/*
 * Lists the currently chosen passengers with a name, a type label and one document line. A delete
 * tap is handed to the owning screen rather than acted on here: delete posts a Message with what
 * 100 and the row position in arg1 to the Handler given at construction. updateData replaces the
 * whole list and redraws. type picks the name format and the same document rules used by the
 * passenger picker.
 */
package com.norteren.shanglv.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norteren.shanglv.R;
import com.norteren.shanglv.data.PsgList;

import java.util.ArrayList;

public class CostomerCurAdapter extends BaseAdapter {

	/**
	 * 参与人列表
	 */
	public ArrayList<PsgList> data;
	private Context context;
	private Handler handler ;
	private int type ;
	
	public CostomerCurAdapter(Context context,Handler handler ,int type) {
		this.context = context;
		data = new ArrayList<PsgList>();
		this.handler = handler ;
		this.type = type ;
	}

	public void updateData(ArrayList<PsgList> data) {
		if (data != null) {
			this.data.clear();
			this.data.addAll(data);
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
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		ViewHolder vh;
		if (v == null) {
			vh = new ViewHolder();
			v = View.inflate(context, R.layout.item_customer_cur, null);
			vh.tv_en_name = (TextView) v.findViewById(R.id.tv_en_name);
			vh.tv_customer_type = (TextView) v
					.findViewById(R.id.tv_customer_type);
			vh.tv_huzhao = (TextView) v.findViewById(R.id.tv_huzhao);
			vh.tv_huzhao_validity_time = (TextView) v
					.findViewById(R.id.tv_huzhao_validity_time);
			vh.ll_delete = (LinearLayout) v.findViewById(R.id.ll_delete);
			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}
		
		final PsgList psgList = data.get(position);
		// Type 0 shows the Chinese and English names, type 1 only the English name, and any other
		// value only the Chinese name.
		if(type == 0){
			vh.tv_en_name.setText(psgList.getCName() +"  "+psgList.getEName());
		}else if(type == 1){
			vh.tv_en_name.setText(psgList.getEName());
		}else {
			vh.tv_en_name.setText(psgList.getCName());
		}
		
		String  psgType= psgList.getPsgType() ;
			if(TextUtils.equals(psgType, "2") ){
				vh.tv_customer_type.setText("(儿童)");
			}else if(TextUtils.equals(psgType, "3") ){
				vh.tv_customer_type.setText("(婴儿)");
			}else {
				// Any type other than "2" or "3", including null, is labelled adult here.
				vh.tv_customer_type.setText("(成人)");
			}
		
			// Every sex value other than "1", including null or empty, is shown as female.
			String sexString = "男";
			if (!TextUtils.equals(psgList.getSex(), "1")) {
				sexString = "女";
			} 
		vh.tv_huzhao.setText(null);
		vh.tv_huzhao_validity_time.setText(null);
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
			
			// A new listener is set on each bind, so a recycled row reports the position it
			// currently shows.
			vh.ll_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 删除人
					delete(position);
				}
			});
		return v;
	}

	/**
	 * Message.obtain takes a pooled message. Nothing here removes the row; data changes only if
	 * the handler's owner acts on what 100 and calls updateData.
	 */
	protected void delete(int position) {
		Message msg = Message.obtain() ;
		msg.what = 100 ;
		msg.arg1 = position ;
		handler.sendMessage(msg) ;
	}

	class ViewHolder {
		TextView tv_en_name; // 姓名
		TextView tv_customer_type; // 成人、儿童、婴儿
		TextView tv_huzhao; // 证件
		TextView tv_huzhao_validity_time;
		LinearLayout ll_delete;
	}
}
