/*
 * Adapter that shows one full-width image per row, taking row count from data and images from the
 * bitmaps array by the same position.
 */
package com.norteren.shanglv.Common;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

/**
 * 首页轮换图片的列表，每行一张图片
 */
public class ListViewAdapter extends BaseAdapter {
	private Context context;
	private List<String> data;
	/**
	 * Must hold at least as many entries as data, since getView indexes it by row position.
	 */
	private Bitmap[] bitmaps;

	public ListViewAdapter(Context context, List<String> data, ListView listView,
			Bitmap[] bitmaps) {
		this.context = context;
		this.data = data;
		this.bitmaps = bitmaps;
	}

	@Override
	public int getCount() {
		// Row count comes from data, while each row's picture comes from bitmaps.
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
		// Reused views can be cast because getView only ever returns ImageViews.
		ImageView imageView = convertView == null ? new ImageView(context)
				: (ImageView) convertView;
		imageView.setAdjustViewBounds(true);
		// FIT_XY stretches each bitmap to the view's bounds, ignoring its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageBitmap(bitmaps[position]);
		return imageView;
	}
}
