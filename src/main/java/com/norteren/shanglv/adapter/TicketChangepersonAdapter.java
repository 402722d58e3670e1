/*
 * A list adapter for passenger rows with a checkbox image, used in one of two modes chosen at
 * construction. With changeTag true each row checks the passenger's CanCha value, otherwise its
 * CanRef value, and a passenger whose value is not "true" gets a text message in place of the box.
 * As in the flight adapter, the public list tag holds one "0" or "1" string per passenger;
 * changeTagData flips an entry, getPersonSelectedSize counts the "1" entries and refreshListView
 * resets them all to "0". Hiding a row's box does not touch tag, so changeTagData can still flip
 * that row's entry.
 */
package com.norteren.shanglv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteren.shanglv.R;
import com.norteren.shanglv.been.ChangeActivityInlandpsginfo;

import java.util.ArrayList;
import java.util.List;

public class TicketChangepersonAdapter extends BaseAdapter {
	private Context context;
	private	List<ChangeActivityInlandpsginfo> list;
	/**
	 * Holds the passenger bound most recently; getView sets it again for each row.
	 */
	private ChangeActivityInlandpsginfo changeActivityInlandpsginfo;
	private ViewHolder viewHolder;
	public List<String> tag = new ArrayList<String>();// tag 的内容是对应item是否选中，为1表示选中，0表示未选
	/**
	 * True shows the change permission (CanCha), false the refund permission (CanRef); it is fixed
	 * in the constructor.
	 */
	public boolean changeTag=true;
	
	public void changeTagData(int position) {
		// A position at or beyond the size of tag changes nothing, but the list is still redrawn.
		if (position < tag.size()) {
			if (tag.get(position).equals("0"))// 未选中改为选中
				tag.set(position, "1");
			else
				// 选中改为未选中
				tag.set(position, "0");
		}
		notifyDataSetChanged(); // 通知更新
	}
	// 得到对应的item是否选中,选中为"1",未选中为"0"
	public List<String> getPersonTag() {
		return tag;
	}
	// 得到选中的数量,选中的list中的标志量为1
	public int getPersonSelectedSize() {
		// For example, tag ["0","1","1"] gives 2.
		int count = 0;
		for (int i = 0; i < tag.size(); i++) {
			if (tag.get(i).equals("1")) {
				count++;
			}
		}
		return count;
	}
	public TicketChangepersonAdapter(Context context,	List<ChangeActivityInlandpsginfo> str,boolean changeTag) {
		this.context = context;
		// The list is kept by reference, not copied, while tag is built once from its size at this
		// point.
		list = str;
		this.changeTag=changeTag;
		for (int i = 0; i < list.size(); i++) {
			tag.add("0");// 默认item为未选中,选中的标志量为1,未选中的标志量为0
		}
	}
	public void refreshListView(List<ChangeActivityInlandpsginfo> str){
		list = str;
		// Clearing first stops selections of the old passengers from carrying over to the new
		// ones.
		tag.clear();
		for (int i = 0; i < list.size(); i++) {
			tag.add("0");// 默认item为未选中,选中的标志量为1,未选中的标志量为0
		}
		notifyDataSetChanged();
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
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_changeticket_person, null);
			viewHolder.changebox=(ImageView) convertView.findViewById(R.id.changebox);
			viewHolder.changePerson_name=(TextView) convertView.findViewById(R.id.changePerson_name_tv);
			viewHolder.permissions_tv=(TextView) convertView.findViewById(R.id.permissions_tv);
			viewHolder.changePerson_cardNo_tv=(TextView) convertView.findViewById(R.id.changePerson_cardNo_tv);
			
			convertView.setTag(viewHolder);// 将viewHolder存储在View中
		} else {
			viewHolder = (ViewHolder) convertView.getTag();// 重获取ViewHolder
		}
		changeActivityInlandpsginfo = list.get(position);
		// Each branch sets both views, since a recycled row may still show the other state from
		// its previous passenger.
		if(changeTag){
			String can = changeActivityInlandpsginfo.getCanCha();
			// Calling equals on the literal treats null, "" and "True" all as no permission.
			if("true".equals(can)){
				viewHolder.changebox.setVisibility(View.VISIBLE);
				viewHolder.permissions_tv.setVisibility(View.GONE);
			}else{
				viewHolder.changebox.setVisibility(View.GONE);
				viewHolder.permissions_tv.setVisibility(View.VISIBLE);
				// The message reads "no permission to change the ticket".
				viewHolder.permissions_tv.setText("没有改签权限");
			}
		}else{
			String can = changeActivityInlandpsginfo.getCanRef();
			if("true".equals(can)){
				viewHolder.changebox.setVisibility(View.VISIBLE);
				viewHolder.permissions_tv.setVisibility(View.GONE);
			}else{
				viewHolder.changebox.setVisibility(View.GONE);
				viewHolder.permissions_tv.setVisibility(View.VISIBLE);
				// The message reads "no permission to refund the ticket".
				viewHolder.permissions_tv.setText("没有退票权限");
			}
			
		}
		String nameString = changeActivityInlandpsginfo.getPsgName();
		// Joining with "" turns a null name into the text "null".
		viewHolder.changePerson_name.setText(""+nameString);
		String cardNo = changeActivityInlandpsginfo.getCardNo();
		viewHolder.changePerson_cardNo_tv.setText(""+cardNo);
		// Only "0" draws the empty box; any other value draws the checked box, even while the box
		// is hidden.
		if(tag.get(position).equals("0"))
			viewHolder.changebox.setImageDrawable(context.getResources().getDrawable(R.drawable.check));
		else
			viewHolder.changebox.setImageDrawable(context.getResources().getDrawable(R.drawable.checkover));
		return convertView;
	}

	private static final class ViewHolder {
		private ImageView changebox;
		private TextView changePerson_name = null;
		private TextView changePerson_cardNo_tv = null;
		private TextView permissions_tv;
	}

}
