/*
 * Timer task whose run posts a message to a Handler; run executes on the timer's thread. The
 * Handler scrolls the list by its height plus one pixel, then jumps to the next of rows 0, 1 and 2
 * in turn. The constructor builds and attaches the adapter.
 */
package com.norteren.shanglv.Common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import java.util.List;
import java.util.TimerTask;

public class TimeTaskScroll extends TimerTask {
	private ListView listView;
	private ListViewAdapter listAdapter;
	private int cont = 0;
	/**
	 * 给listView设置adapter
	 * context
	 * listView 要设置adapter的对象
	 * listView_data 数据
	 * bitmap_ids 图片
	 */
	public TimeTaskScroll(Context context,ListView listView,List<String> listView_data,Bitmap[] bitmap_ids) {	
		this.listView = listView;
		listAdapter = new ListViewAdapter(context, listView_data, this.listView,bitmap_ids);
		this.listView.setAdapter(listAdapter);
	}
	@Override
	public void run() {
		Message msg = handler.obtainMessage();
		handler.sendMessage(msg);
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			listView.smoothScrollBy(listView.getHeight() + 1, 1000);    
			listView.setSelectionFromTop(cont, 0);
			cont++;
			if (cont == 3){
				cont = 0;
			}
		};
	};

}
