/*
 * Builds the app's home screen. The screen has a banner pager of ads with indicator dots, two
 * grids of service cells that each carry a ready-made Intent, and a list view whose images a timer
 * rotates. onCreate runs initView, which sizes and starts the pager, sets up both grids and the
 * bitmaps, and starts the Getad background request; its result supplies the pager adapter and the
 * dots. Grid taps open the cell's Intent only when the saved login flag is true, and otherwise
 * open the login screen. A registered broadcast receiver rebuilds both cell lists on logout or
 * login. onResume and onPause start and stop the auto scroll and the image timer.
 */
package com.norteren.shanglv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norteren.shanglv.Common.BitmapUtil;
import com.norteren.shanglv.Common.CommonFunc;
import com.norteren.shanglv.Common.MyGridView;
import com.norteren.shanglv.Common.TimeTaskScroll;
import com.norteren.shanglv.Enums.SPkeys;
import com.norteren.shanglv.NetAndJson.HttpUtilsOld;
import com.norteren.shanglv.ad.AutoScrollViewPager;
import com.norteren.shanglv.ad.ImagePagerAdapter;
import com.norteren.shanglv.adapter.HomeActivity_gridview_BaseAdapter;
import com.norteren.shanglv.been.ADBeen;
import com.norteren.shanglv.been.HomeGridCell;
import com.norteren.shanglv.http.HttpContance;
import com.norteren.shanglv.utilTool.AppInfo;
import com.norteren.shanglv.utilTool.AppManager;
import com.norteren.shanglv.utilTool.Helper;
import com.norteren.shanglv.utilTool.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HomeActivity extends BaseActivity{
	private Context context;
	private SharedPreferences sp;
	BroadcastReceive broadcastReceive = null;
	/**
	 * Created only in onResume when null, and cancelled and nulled in onPause, so at most one
	 * scroll task is scheduled while the screen is visible.
	 */
	private Timer timer;
	/**
	 * Time of the last back press that showed the exit prompt. Because it starts at 0, the first
	 * press always shows the prompt instead of exiting.
	 */
	private long mExitTime = 0L;
	private MyGridView gv_service_content;  // 加载商旅第一页
	private MyGridView gv_member_center;  // 加载商旅第二页
	private HomeActivity_gridview_BaseAdapter adapter1;
	private HomeActivity_gridview_BaseAdapter adapter2;
	/**
	 * The click listeners index these lists by grid position, so each must hold the same cells as
	 * its adapter; the receiver replaces both the list and the adapter data together.
	 */
	private ArrayList<HomeGridCell> cell_default;  // 默认单元格内容
	private ArrayList<HomeGridCell> cell_user;  // 用户中心单元格内容
	
	
	// 网页缓存---------
	private List<String> list;
	private Bitmap[] bitmap;
	private ListView listView;	
	
	// 画像素点
	private LinearLayout pointLayout;
	/**
	 * One dot per ad, rebuilt by showPoint. onPageSelected does nothing unless this size equals
	 * the ad count.
	 */
	private List<ImageView> pointViews = new ArrayList<ImageView>();
	AutoScrollViewPager viewPager; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_home);
			context  = this;
			AppManager.getAppManager().addActivity(this);
			PushAgent.getInstance(context).onAppStart();
			initView();
			// The receiver listens only for the "HomeRroadCast" action and is unregistered in
			// onDestroy.
			IntentFilter iFilter = new IntentFilter();
			broadcastReceive = new BroadcastReceive();
			iFilter.addAction("HomeRroadCast");
			registerReceiver(broadcastReceive, iFilter);
		
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	private void initView(){
		sp = getSharedPreferences(SPkeys.SPNAME.getString(),MODE_PRIVATE);
		viewPager = (AutoScrollViewPager) findViewById(R.id.home_pager_ad);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
		
		params.width = MyApplication.Phone_width;
		// The banner keeps a 640:200 ratio using integer division; for example, a width of 1080
		// gives 216000 / 640 = 337 pixels.
		params.height = MyApplication.Phone_width * 200 / 640;
		viewPager.setLayoutParams(params);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		// Scrolling starts before any adapter exists; Getad attaches the adapter later, once the
		// ads arrive.
		viewPager.startAutoScroll(); 
		
	    // 设置滚动间隔时间
		viewPager.setInterval(3000);  
	     // 设置滚动方向
		viewPager.setDirection(AutoScrollViewPager.RIGHT);
		
		pointLayout = (LinearLayout) findViewById(R.id.home_point_ll);
		// The request runs off the main thread; showPoint depends on listadBeens, so it is only
		// called from onPostExecute.
		new Getad().execute();
					
		
		cell_default = new ArrayList<HomeGridCell>();
		cell_user = new ArrayList<HomeGridCell>();
		gv_service_content = (MyGridView) findViewById(R.id.gv_service_content);
		gv_member_center = (MyGridView) findViewById(R.id.gv_member_center);
		
		
		// Replaces the empty lists created above with the built cells.
		cell_default = this.getDefaultCellsData();
		adapter1 = new HomeActivity_gridview_BaseAdapter(context, cell_default);
		gv_service_content.setAdapter(adapter1);
		
		cell_user = this.getCustomerCells();
		adapter2 = new HomeActivity_gridview_BaseAdapter(context, cell_user);
		gv_member_center.setAdapter(adapter2);
		
		gv_service_content.setOnItemClickListener(new ItemClickEvent());
		gv_member_center.setOnItemClickListener(new MyItemClick());
		
		// 网页缓存图片---------
		listView = (ListView) findViewById(R.id.list_view);
		// Two placeholder entries, "0" and "1", which are passed to TimeTaskScroll together with
		// the bitmaps.
		list = getList();
		setBitmap();
		
	}
	/**
	 * Clears the dots and rebuilds them to match the current ad list, all in the unselected state;
	 * onPageSelected later marks one of them.
	 */
	void showPoint(){
		
		pointLayout.removeAllViews();
		pointViews.clear();
		
		for(int i = 0; i < listadBeens.size(); i++){
			ImageView imageView = new ImageView(this);
			imageView.setId(i);  // 设置id之后，这个item就可以在代码中获取。
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.rightMargin = 10;  // 设置小圆点的间距
			//第一个正常加载的时候，就要将imageview 加载成未选中的状态
			imageView.setBackgroundResource(R.drawable.ad_indicator_n);
			pointLayout.addView(imageView, params);  // 把点添加在linearLayout
			pointViews.add(imageView); // 把imageView添加在list中。把imageview全部放在一个列表中控制。
		}

		
	}
	
	
	/**
	 * defaultImg, defaultText and defaultActivities are parallel arrays of eight entries each; the
	 * same index gives a cell's icon, label and target screen.
	 */
	int[]defaultImg = {R.drawable.home_guoneijipiao,R.drawable.home_guojijipiao,R.drawable.home_huochepiao,
			R.drawable.home_jiudian,R.drawable.home_lvyou,R.drawable.home_qianzheng,R.drawable.home_baoxian,
			R.drawable.home_huafeichongzhi};
	
	String[]defaultText = {"国内机票","国际机票","火车票","酒店","旅游","签证","保险",
			"话费充值"};
	
	Class<?>[]defaultActivities = {InlandSearchActivity.class,InternationalAirlineticketSearchActivity.class,
		ActivityTrain.class,ActivityHotel.class,Activity_Web.class,
		Activity_Web.class,Activity_Web.class,ActivityHuafeichongzhi.class};
	
	/**
	 * Builds one cell per entry in defaultImg. A web target gets "url" and "title" extras chosen
	 * by comparing its label text, so renaming an entry in defaultText changes which branch
	 * applies to it.
	 */
	private ArrayList<HomeGridCell> getDefaultCellsData(){
		ArrayList<HomeGridCell> arrayList = new ArrayList<HomeGridCell>();
		
		for (int i = 0; i < defaultImg.length; i++ ) {
			
			Intent intent = new Intent();
			
			String name = defaultText[i];
			//是一个H5页面
			if (name.equals("旅游")) {
				String url = HttpContance.getInstance().getH5Url(context, "Trip");
				intent.putExtra("url", url);
	    		intent.putExtra("title", name);
			}
			if(name.equals("保险")){
				intent.putExtra("title", name);
				intent.putExtra("url", getBaoXianUrl());
			}
			if(name.equals("签证")){
				intent.putExtra("title", name);
				intent.putExtra("url", getQianZhengUrl());
			}
			if(name.equals("商户联盟")){
				intent.putExtra("title", name);
				intent.putExtra("url", "http://m.travelshop.example/About/Construction.html");
			}
			if (name.equals("云商城")) {
				String url = HttpContance.getInstance().getH5Url(context, "Mall");
				intent.putExtra("url", url);
	    		intent.putExtra("title", name);
				
			}
			// The target class is set after the extras; the cell id is the array index.
			intent.setClass(this, defaultActivities[i]);
			HomeGridCell homeGridCell = new HomeGridCell(i, defaultImg[i], defaultText[i], intent);
			arrayList.add(homeGridCell);
		}
		
		return arrayList;
	}
	
	/**
	 * Builds the three member-center cells with id -1, each with its Intent set up here; the
	 * airline phone cell opens Activity_Web with an H5 URL that is also logged.
	 */
	private ArrayList<HomeGridCell> getCustomerCells(){
		ArrayList<HomeGridCell> cell = new ArrayList<HomeGridCell>();
		
		Intent intent = new Intent(context,AcountRechargeActivity.class);
		cell.add(new HomeGridCell(-1, R.drawable.home_qianbaochongzhi, "商旅钱包", intent));
		
		Intent intent1 = new Intent(context,ActivityClientManage.class);
		intent1.putExtra("DISPLAY_TYPENAME_STRING", "分销商");
		cell.add(new HomeGridCell(-1, R.drawable.home_fenxiaoshang, "分销商", intent1));
		
		String url = HttpContance.getInstance().getH5Url(context, "AirlinePhone");
		
		Intent intent2 = new Intent(context,Activity_Web.class);
		intent2.putExtra("url", url);
		intent2.putExtra("title", "航司电话");
		LogUtils.e(url);
		cell.add(new HomeGridCell(-1,R.drawable.flight_tel_icon,"航司电话",intent2));
		
		return cell;
	}
	
	
	
	
	/**
	 * 商旅保险
	 * @return	URL
	 */
	private String getBaoXianUrl() {
		//进入页面的地址 
		String mallUrl = HttpContance.getInstance().getH5Url(context, "/Insurance/Index");
		return mallUrl;
	}
	/**
	 * 商旅签证
	 * @return	URL
	 */
	private String getQianZhengUrl() {
		//进入页面的地址
		String mallUrl = HttpContance.getInstance().getH5Url(context, "/Visa/Index");
		return mallUrl;
	}
	
	
	
	
	/**
	 * 监听返回--是否退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here; any other key goes to the default handling.
		boolean flag;
		// 2秒内再按一次返回键退出应用程序
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Worked example: a press at 10000 ms shows the prompt and stores 10000. A press at
			// 11500 differs by 1500, which is 2000 or less, so the app exits. A press at 12500
			// instead differs by 2500, so the prompt shows again and the stored time resets.
			if ((System.currentTimeMillis() - mExitTime) > 2000) { 
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else{
				// Analytics is told about the process end before AppExit closes the activities.
				MobclickAgent.onKillProcess(context);
				AppManager.getAppManager().AppExit(this);
			}
			
			flag =  true;
		}else{
			flag =  super.onKeyDown(keyCode, event);
		}
		
		return flag;
	}
	
	public List<String> getList() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			list.add(String.valueOf(i));
		}
		return list;
	}
	// 设置定时器时用到的bitmap数组
	private void setBitmap() {
		// Decodes one bitmap for each id in image, in order, for the timer task.
		bitmap = new Bitmap[3];
		for (int j = 0; j < image.length; j++) {
			bitmap[j] = BitmapUtil.readBitMap(context, image[j]);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		new AppInfo(this);
		MobclickAgent.onPageStart("HomeActivity");
		if(viewPager!=null){
			// Resumes the scrolling that onPause stopped.
			viewPager.startAutoScroll();
		}
		
		// 网页图片轮换缓存---------
		if (timer == null) {
			timer = new Timer();
			// The first scroll runs after 50 ms and then repeats every 2000 ms.
			timer.schedule(new TimeTaskScroll(this, listView, list, bitmap), 50,
					2000);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeActivity");
		if(viewPager!=null){
			viewPager.stopAutoScroll();
		}
		
		
		if(timer != null){
			// A cancelled java.util.Timer cannot take new tasks, so the field is nulled to make
			// onResume create a fresh one.
			timer.cancel();
			timer.purge();
			timer = null;
		}

	}
	
	// 页头滚动图
	private int[] image = {R.drawable.ad_four,R.drawable.banner1};
	/**
	 * Starts empty so the dot code and page listener see zero ads until Getad supplies a list.
	 */
	private List<com.norteren.shanglv.been.ADBeen> listadBeens = new ArrayList<com.norteren.shanglv.been.ADBeen>(); 
	class Getad extends AsyncTask<String, String, List<ADBeen>>{
		
		@Override
		protected void onPostExecute(List<ADBeen> result) {
			super.onPostExecute(result);
			// A null result leaves the pager empty. A non-empty result becomes an infinitely
			// looping adapter with dots. An empty result falls back to stored offline ads, but
			// only when no network is detected.
			if(result != null){
				if(result.size() > 0){
					listadBeens = result;
					viewPager.setAdapter(new ImagePagerAdapter(HomeActivity.this, listadBeens).setInfiniteLoop(true));
					showPoint();
				}else{
					// 没有网络
					if(!HttpUtilsOld.checkNet(HomeActivity.this)){
						listadBeens = new Helper().getAdOffline(HomeActivity.this);
						if(listadBeens.size()>0){
							viewPager.setAdapter(new ImagePagerAdapter(HomeActivity.this, listadBeens).setInfiniteLoop(true));
							showPoint();
						}
					}
					
				}
			}
			
		}
		
		@Override
		protected List<ADBeen> doInBackground(String... params) {
			
			// The request body is the JSON {"type":"aa"}.
			String straa = "aa";
			String str = "{\"type\":\""+straa+"\"}";
			// The signature is the MD5 of userKey, then "adinfo", then the JSON string, joined
			// in that order.
			String sign = CommonFunc.MD5(userKey+"adinfo"+str);
			// The form sends the action, user key, raw JSON and signature as parameters.
			String pam = "action=adinfo&userkey="+userKey+"&str="+str+"&sign="+sign;
			Helper helper = new Helper();
			String jsoncone = HttpUtilsOld.getJsonContent(serverResourcesManager.getServeUrl(), pam);
			// Parsing happens here on the background thread; onPostExecute handles a null return.
			return helper.adjson_util(HomeActivity.this, jsoncone);	
			
		}
		
	}
	
	
	
	/**
	 * 动态改变页头图标的
	 * @ClassName: MyOnPageChangeListener
	 * @Description: ViewPager监听事件
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageScrollStateChanged(int state) {}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageSelected(int position) { 
			// Skips the update before ads load, or while the dots have not yet been rebuilt to
			// match the ad count.
			if (listadBeens == null || listadBeens.size() <= 0 || pointViews.size() != listadBeens.size()) {
				return  ;
			}
			// Infinite looping produces positions beyond the ad count; for example, position 7
			// with 3 ads gives 7 % 3 = 1, so the second dot is selected.
			int realPosition = position % listadBeens.size();
			// 获得当前点
			for (int i = 0; i < listadBeens.size(); i++) {
				if (i == realPosition) {
					(pointViews.get(realPosition)).setBackgroundResource(R.drawable.ad_indicator_s);
				} else {
					(pointViews.get(i)).setBackgroundResource(R.drawable.ad_indicator_n);
				}
			}
		}
	}
	 
	 /*
     * 九宫格点击事件
     */
    class ItemClickEvent implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			// This listener is only attached to gv_service_content, so that is the only id
			// handled.
			switch(parent.getId()){
			case R.id.gv_service_content:
				if (cell_default.get(position).getName() != "") {
					//判断登录状态
					if(!sp.getBoolean(SPkeys.loginState.getString(), false)){
						startActivity(new Intent(context,Activity_Login.class));
					}else {
						startActivity(cell_default.get(position).getIntent());
					}
				}
				break;
			}
		}
    }

    private class MyItemClick implements  AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Uses the same login check as the service grid, applied to the member-center cells.
			if (cell_user.get(position).getName() != "") {
				//判断登录状态
				if(!sp.getBoolean(SPkeys.loginState.getString(), false)){
					startActivity(new Intent(context,Activity_Login.class));
				}else {
					startActivity(cell_user.get(position).getIntent());
				}
			}
		}
    
    }
    
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	    // Matches the registration made in onCreate.
	    if(broadcastReceive!=null){
	    	unregisterReceiver(broadcastReceive);
	    }
	}
    
  //监听广播
    class BroadcastReceive extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Both "outlogin" and "longinCompletep" rebuild both cell lists, which re-reads the H5
			// URLs, and push them to the adapters. Any other value is ignored.
			String data = intent.getStringExtra("data");
			if("outlogin".equals(data)){  // 退出登录
				cell_default = getDefaultCellsData();
				adapter1.Refresh(cell_default);  // 第一页
				cell_user = getCustomerCells();
				adapter2.Refresh(cell_user);   // 第二页
			}else if("longinCompletep".equals(data)){  // 登录成功
				cell_default = getDefaultCellsData();
				adapter1.Refresh(cell_default);  // 第一页
				cell_user = getCustomerCells();
				adapter2.Refresh(cell_user);   // 第二页
			}
		}
    	
    }
    
}
