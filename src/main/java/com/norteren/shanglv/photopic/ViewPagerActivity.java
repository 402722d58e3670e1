/*
 * Shows the images at the paths in the data extra, one page each, starting at page id. Pages are
 * built from the files when the pager asks for them and removed when it drops them.
 */
package com.norteren.shanglv.photopic;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 逐张查看已选图片：data 为图片路径，id 为先显示的一张
 */
public class ViewPagerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ArrayList<String> paths = getIntent().getStringArrayListExtra("data");
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// A missing data extra gives an empty pager instead of a crash.
				return paths == null ? 0 : paths.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself, so identity decides which view
				// belongs to which page.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ViewPagerActivity.this);
				// Each page decodes its file at full size every time the page is created.
				image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// ViewPager clamps an id outside the page range to the nearest page; the default of 0
		// shows the first page.
		pager.setCurrentItem(getIntent().getIntExtra("id", 0));
		setContentView(pager);
	}
}
