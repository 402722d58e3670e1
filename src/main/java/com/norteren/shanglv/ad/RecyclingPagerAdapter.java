/*
 * A PagerAdapter that keeps pages the pager removes and passes them back to getView as
 * convertView.
 */
package com.norteren.shanglv.ad;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用被移出的页面View的PagerAdapter，子类实现getView与getCount
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
	private final List<View> recycled = new ArrayList<View>();

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Takes the most recently removed view; getView must rebind it fully, since it may have
		// shown another position.
		View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		// The pool grows by one for each removal and shrinks by one for each reuse.
		recycled.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is identified by the View that instantiateItem returns.
		return view == object;
	}

	public abstract View getView(int position, View convertView, ViewGroup container);
}
