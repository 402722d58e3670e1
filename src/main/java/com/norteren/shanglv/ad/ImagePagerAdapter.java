/*
 * Feeds a pager with one ImageView per ad entry, loading each entry's image path through the
 * shared ImageLoader instance and opening the entry's link in a web page activity on tap. Views
 * are recycled through a holder stored as the view's tag. When infinite looping is switched on via
 * setInfiniteLoop, the count becomes Integer.MAX_VALUE and every pager position is folded back
 * onto the list with a modulo, so the list must not be empty once looping is on.
 */
package com.norteren.shanglv.ad;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norteren.shanglv.Activity_Web_Frame;
import com.norteren.shanglv.MyApplication;
import com.norteren.shanglv.been.ADBeen;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 广告条viewpager的adapter
 * 
 *
 */
public class ImagePagerAdapter extends RecyclingPagerAdapter {
	private Context context;
	private List<ADBeen> imageIdList;
	private int size;
	private boolean isInfiniteLoop;

	public ImagePagerAdapter(Context context, List<ADBeen> imageIdList) {
		this.context = context;
		this.imageIdList = imageIdList;
		// The size is read once here, so later changes to the list do not reach getCount.
		this.size = imageIdList.size();
		isInfiniteLoop = false;
	}

	@Override
	public int getCount() {
		return isInfiniteLoop ? Integer.MAX_VALUE : size;
	}	

	private int getPosition(int position) {
		// Example: with 3 ads, pager position 7 maps to 7 % 3 = 1.
		return isInfiniteLoop ? position % size : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			
			holder = new ViewHolder();
			view = holder.imageView = new ImageView(context);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		String urlsString = imageIdList.get(getPosition(position)).getPath();
		ImageLoader.getInstance().displayImage(urlsString, holder.imageView,
				MyApplication.options);
		holder.imageView.setOnClickListener(new MyOnclick(getPosition(position)));

		return view;
	}
	
	class MyOnclick implements View.OnClickListener{
		int id;//识别的位置
		MyOnclick(Integer id)
		{
			this.id = id;
		}
		@Override
		public void onClick(View v) {
			String url = imageIdList.get(id).getUrl();
			Intent intent = new Intent(context,Activity_Web_Frame.class);
			intent.putExtra("url", url);
			context.startActivity(intent);
		}
	}

	/**
	 * @return the isInfiniteLoop
	 */
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * @param isInfiniteLoop the isInfiniteLoop to set
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	private static class ViewHolder {
		ImageView imageView;
	}

}
