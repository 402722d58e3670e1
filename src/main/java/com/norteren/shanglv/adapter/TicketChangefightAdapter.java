/*
 * A list adapter for flight rows, each with a checkbox image, and the selection kept apart from
 * the flights. The public list tag holds one "0" or "1" string per flight at the same index.
 * changeTagData flips one entry and redraws, getFightSelectedSize counts the "1" entries, and
 * getFightTag hands the list itself to the caller. refreshListView swaps in new flights and resets
 * every entry to "0".
 */
package com.norteren.shanglv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteren.shanglv.R;
import com.norteren.shanglv.been.ChangeActivityInlandflights;

import java.util.ArrayList;
import java.util.List;

public class TicketChangefightAdapter extends BaseAdapter {
	private Context context;
	private List<ChangeActivityInlandflights> list;
	/**
	 * Holds the holder of the row bound most recently; it is only read inside getView.
	 */
	private ViewHolder viewHolder;
	/**
	 * getView reads tag at each row position, so it must have at least as many entries as list; it
	 * is public and returned directly, so outside changes show on the next redraw.
	 */
	public List<String> tag = new ArrayList<String>();// tag 的内容是对应item是否选中，为1表示选中，0表示未选
	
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

	/**
	 * 得到对应的item是否选中,选中为"1",未选中为"0"
	 * */
	public List<String> getFightTag() {
		return tag;
	}

	// 得到选中的数量,选中的list中的标志量为1
	public int getFightSelectedSize() {
		// For example, tag ["1","0","1"] gives 2.
		int count = 0;
		for (int i = 0; i < tag.size(); i++) {
			if (tag.get(i).equals("1")) {
				count++;
			}
		}
		return count;
	}
	public TicketChangefightAdapter(Context context,	List<ChangeActivityInlandflights> str) {
		this.context = context;
		// The list is kept by reference, not copied, while tag is built once from its size at this
		// point.
		list = str;
		for (int i = 0; i < list.size(); i++) {
			tag.add("0");// 默认item为未选中,选中的标志量为1,未选中的标志量为0
		}
	}
	public void refreshListView(List<ChangeActivityInlandflights> str){
		list = str;
		// Clearing first stops selections of the old flights from carrying over to the new ones.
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
		// A new row gets its views looked up once and stored as its tag; a recycled row reuses
		// them.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_changeticket_fight, null);
			viewHolder.change_fight_startCity=(TextView) convertView.findViewById(R.id.change_fight_startCity);
			viewHolder.change_fight_endCity=(TextView) convertView.findViewById(R.id.change_fight_endCity);
			viewHolder.change_fight_num=(TextView) convertView.findViewById(R.id.change_fight_num);
			viewHolder.change_fight_startdate_tv=(TextView) convertView.findViewById(R.id.change_fight_startdate_tv);
			viewHolder.box=(ImageView) convertView.findViewById(R.id.box);
			
			convertView.setTag(viewHolder);// 将viewHolder存储在View中
		} else {
			viewHolder = (ViewHolder) convertView.getTag();// 重获取ViewHolder
		}
		ChangeActivityInlandflights been = list.get(position);
		
		String startCity = list.get(position).getSCityName();
		String	endCity = " - "+been.getECityName();
		viewHolder.change_fight_startCity.setText(startCity);
		viewHolder.change_fight_endCity.setText(endCity);
		// For flight number X123 and cabin Y this shows "  X123  Y舱".
		viewHolder.change_fight_num.setText("  " +been.getFlightNo()+"  "+been.getCabin()+"舱");//航班号 和舱位
		// Joining with "" turns a null date into the text "null".
		viewHolder.change_fight_startdate_tv.setText(""+ been.getBeginDate());//日期
		
		// Only "0" draws the empty box; any other value draws the checked box.
		if(tag.get(position).equals("0"))
			viewHolder.box.setImageDrawable(context.getResources().getDrawable(R.drawable.check));
		else
			viewHolder.box.setImageDrawable(context.getResources().getDrawable(R.drawable.checkover));
		return convertView;
	}

	private static final class ViewHolder {
	private TextView change_fight_startCity = null;
	private TextView change_fight_endCity = null;
	private TextView change_fight_num = null;
	private TextView change_fight_startdate_tv = null;
	private ImageView box = null;
	}
}
