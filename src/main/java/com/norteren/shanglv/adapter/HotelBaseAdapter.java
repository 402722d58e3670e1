/*
 * Renders hotel search results. Each row shows name, rating, star label, price, area, an optional
 * distance, and a picture that Universal Image Loader displays into the row's image view. The list
 * is held by reference, not copied, so refreshListView just swaps the reference and redraws.
 * getJuli turns a distance in metres into display text.
 */
package com.norteren.shanglv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteren.shanglv.Common.StarLevel;
import com.norteren.shanglv.MyApplication;
import com.norteren.shanglv.R;
import com.norteren.shanglv.been.Hotel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class HotelBaseAdapter  extends BaseAdapter{

	private  Context context;
	private  List<Hotel> list;
	/**
	 * A single holder field is shared across calls and reassigned in each getView. It is
	 * meaningful only within the current call.
	 */
	private  ViewHolder viewHolder;
	public  HotelBaseAdapter(Context context,List<Hotel> list){
		this.context=context;
		this.list=list;
	}

	//刷新listview中的数据
	public void refreshListView(List<Hotel> list){
		this.list=list;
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
			viewHolder=new ViewHolder();
			convertView = View.inflate(context, R.layout.item_hotel_searchlist, null);
			viewHolder.hotel_pic_iv=(ImageView) convertView.findViewById(R.id.hotel_pic_iv);
			viewHolder.hotel_name_tv=(TextView) convertView.findViewById(R.id.hotel_name_tv);
			viewHolder.score_tv=(TextView) convertView.findViewById(R.id.score_tv);
			viewHolder.price_tv=(TextView) convertView.findViewById(R.id.price_tv);
			viewHolder.starlevel_tv=(TextView) convertView.findViewById(R.id.starlevel_tv);
			viewHolder.area_tv=(TextView) convertView.findViewById(R.id.area_tv);
			viewHolder.juli_tv=(TextView) convertView.findViewById(R.id.juli_tv);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		String jl = list.get(position).getJuli();

		// With a distance, the area is shown unchanged. Without one, the CBD text has "区域", ASCII
		// and full-width colons, and spaces removed.
		if (jl != null && jl.length() > 0) {
			viewHolder.juli_tv.setVisibility(View.VISIBLE);
			viewHolder.juli_tv.setText(getJuli(jl));
			viewHolder.area_tv.setText(list.get(position).getCBD());
		} else {
			viewHolder.juli_tv.setVisibility(View.GONE);
			viewHolder.area_tv.setText(list.get(position).getCBD().replace("区域", "").replace(":", "").replace("：", "").replace(" ", ""));
		}
		
		viewHolder.hotel_name_tv.setText(list.get(position).getName());
		// getHaoping must be a numeric string, or Float.valueOf throws NumberFormatException. The
		// value -1 shows the no-review text; otherwise the raw string gets "分" appended.
		viewHolder.score_tv.setText(
				Float.valueOf(list.get(position).getHaoping()) == -1 ? "暂无评论"
						: list.get(position).getHaoping() + "分");
		// The star label is looked up in StarLevel.Starlevel by the hotel's getStar value.
		viewHolder.starlevel_tv.setText(StarLevel.Starlevel.get(list.get(position).getStar()));
		viewHolder.price_tv.setText("￥" + list.get(position).getPrice());
		final String picUrl = list.get(position).getPicture();
		ImageLoader.getInstance().displayImage(picUrl, viewHolder.hotel_pic_iv, MyApplication.options2);
		return convertView;
	}

	/**
	 * juli must parse as an integer number of metres. Below 1000 it gets "米", e.g. "850米".
	 * Otherwise it is divided by 1000, formatted to one decimal with US symbols so the separator
	 * is a dot, and parsed back to float. So 12345 gives "12.3公里", and 2000 gives "2", then 2.0,
	 * then "2.0公里".
	 */
	private String getJuli(String juli) {
		int distance = Integer.valueOf(juli);
		if (distance < 1000) {
			juli = juli + "米";
		} else {
			float f = distance / 1000f;
			DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
			f = Float.parseFloat(df.format(f));

			juli = f + "公里";
		}

		return juli;
	}
	

	/**
	 * The holder is static, so it holds no reference to the adapter.
	 */
	private static final class ViewHolder {
		private ImageView hotel_pic_iv = null;
		private TextView hotel_name_tv = null;
		private TextView score_tv = null;
		private TextView price_tv = null;
		private TextView starlevel_tv = null;
		private TextView area_tv = null;
		private TextView juli_tv = null;

	}

}
