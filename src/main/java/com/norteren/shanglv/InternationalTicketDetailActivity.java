/*
 * Shows the details of one chosen international flight option and moves the booking flow on. init
 * reads the trip data and the way type from the launching Intent. It always fills the outbound
 * section; only when the type is doubleWayBack does it also fill the return section and take the
 * price from the return data. The Book button either opens booking directly or, on the outbound
 * leg of a round trip, asks the user to go pick the return flight. In that case it passes the same
 * data object forward with the type changed to doubleWayBack.
 */
package com.norteren.shanglv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norteren.shanglv.Common.CustomerAlertDialog;
import com.norteren.shanglv.Enums.SingleOrDouble;
import com.norteren.shanglv.adapter.InternationalFlightDetailTimeAdapter;
import com.norteren.shanglv.data.InternationalFlightDetail;
import com.norteren.shanglv.data.InternationalTicketList;
import com.norteren.shanglv.data.InternationnalInActivitiesData;
import com.norteren.shanglv.defindview.InnerListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class InternationalTicketDetailActivity extends Activity {

	@ViewInject(R.id.tv_go_start_city)
	private TextView tv_go_start_city;
	@ViewInject(R.id.tv_go_end_city)
	private TextView tv_go_end_city;
	@ViewInject(R.id.tv_go_total_time)
	private TextView tv_go_total_time;
	@ViewInject(R.id.tv_ticket_count)
	private TextView tv_ticket_count;
	@ViewInject(R.id.tv_seat_type)
	private TextView tv_seat_type;
	
	@ViewInject(R.id.tv_return_start_city)
	private TextView tv_return_start_city;
	@ViewInject(R.id.tv_return_end_city)
	private TextView tv_return_end_city;
	@ViewInject(R.id.tv_return_total_time)
	private TextView tv_return_total_time;
	@ViewInject(R.id.view_return_flight)
	private View view_return_flight;
	@ViewInject(R.id.ll_return_flight)
	private LinearLayout ll_return_flight;
	@ViewInject(R.id.lv_go_flight)
	private InnerListView lv_go_flight;
	@ViewInject(R.id.lv_return_flight)
	private InnerListView lv_return_flight;
	@ViewInject(R.id.tv_go_cion)
	private TextView tv_go_cion;
	@ViewInject(R.id.tv_shui)
	private TextView tv_shui;
	@ViewInject(R.id.tv_price)
	private TextView tv_price;
	
	/**
	 * Trip data from the caller; it holds the outbound and return choices and the passenger
	 * counts, and is forwarded as is to the next screen.
	 */
	private InternationnalInActivitiesData internationnalInActivitiesData;
	private InternationalTicketList goFlightData;
	private InternationalTicketList returnFlightData;
	/**
	 * Which leg this screen shows; it is set from the "wayType" extra and decides both the layout
	 * in init and the next step in onClick.
	 */
	private SingleOrDouble currentType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_international_ticket_detail);
		// Injection must follow setContentView, because the annotated views are looked up in the
		// inflated layout and init uses them right after.
		ViewUtils.inject(this);
		init();
	}
	
	private void init(){

		// The Intent must carry both this extra and "wayType"; the passenger counts below are
		// strings parsed as integers, so a non-numeric count throws NumberFormatException during
		// start-up.
		internationnalInActivitiesData=(InternationnalInActivitiesData) getIntent().getSerializableExtra("InternationnalInActivitiesData");
		currentType=(SingleOrDouble) getIntent().getExtras().get("wayType");
		goFlightData=internationnalInActivitiesData.getGoData();
		boolean showShui = true;
		// Adult tax and fare are shown only for an adults-only party; with child count "0" and
		// baby count "1", showShui becomes false and the per-person tax-included price is shown
		// instead.
		if (Integer.parseInt(internationnalInActivitiesData.getChildCount()) > 0
				|| Integer.parseInt(internationnalInActivitiesData.getBabyCount()) > 0)
			showShui = false;
		// On the return leg of a round trip, the return section is shown and priced from the
		// return data; for singleWay and doubleWayGo it is hidden and the outbound data prices the
		// screen.
		if(currentType==SingleOrDouble.doubleWayBack){
		
			returnFlightData=internationnalInActivitiesData.getBackData();
			ArrayList<InternationalFlightDetail> returnflightDetails = returnFlightData.getFlightDetails();
			InternationalFlightDetailTimeAdapter returnFlightAdapter = new InternationalFlightDetailTimeAdapter(this, returnflightDetails, internationnalInActivitiesData.getAirlineLogoUrl());
			lv_return_flight.setAdapter(returnFlightAdapter);
			tv_return_start_city.setText(returnFlightData.getdCityName());
			tv_return_end_city.setText(returnFlightData.getaCityName());
			tv_return_total_time.setText(returnFlightData.getTotalTimeString());
			ll_return_flight.setVisibility(View.VISIBLE);
			view_return_flight.setVisibility(View.VISIBLE);
			tv_go_cion.setVisibility(View.VISIBLE);
			if (showShui) {
				tv_shui.setText("含税￥" + returnFlightData.getAdultTax());
				tv_price.setText(returnFlightData.getAdultFare());
			}
			else {
				tv_shui.setText("人均含税价");
				tv_price.setText(returnFlightData.getPerPrice());
			}
			
		}else{
			
			ll_return_flight.setVisibility(View.GONE);
			view_return_flight.setVisibility(View.GONE);
			tv_go_cion.setVisibility(View.GONE);
			if (showShui) {
				tv_shui.setText("含税￥" + goFlightData.getAdultTax());
				tv_price.setText(goFlightData.getAdultFare());
			}
			else {
				tv_shui.setText("人均含税价");
				tv_price.setText(goFlightData.getPerPrice());
			}
		}
		
		// The outbound section is filled for every way type, so on the return leg it appears
		// together with the return section.
		ArrayList<InternationalFlightDetail> flightDetails = goFlightData.getFlightDetails();
		tv_go_start_city.setText(goFlightData.getdCityName());
		InternationalFlightDetailTimeAdapter timeAdapter = new InternationalFlightDetailTimeAdapter(this, flightDetails, internationnalInActivitiesData.getAirlineLogoUrl());
		lv_go_flight.setAdapter(timeAdapter);
		tv_go_end_city.setText(goFlightData.getaCityName());
		tv_go_total_time.setText(goFlightData.getTotalTimeString());

		String ticketLackText = goFlightData.getTicketLackText();
		// The shortage notice is made visible only when there is text; otherwise the view keeps
		// the visibility the layout gives it.
		if (!TextUtils.isEmpty(ticketLackText)) {
			tv_ticket_count.setVisibility(View.VISIBLE);
			tv_ticket_count.setText(ticketLackText);
		}
		tv_seat_type.setText(goFlightData.getClassName());
	}
	
	@OnClick({ R.id.iv_left, R.id.tv_book })
	public void onClick(View view){
		
		switch(view.getId()){
			case R.id.iv_left:
				finish();
				break;
			case R.id.tv_book:
				// singleWay books straight away, passing on the data and type this screen was
				// given.
				if(currentType==SingleOrDouble.singleWay){
					Intent intent=new Intent(this, InternationalBookActivity.class);
					intent.putExtra("InternationnalInActivitiesData", internationnalInActivitiesData);
					intent.putExtra("wayType", currentType);
					startActivity(intent);
				}else if(currentType==SingleOrDouble.doubleWayGo){
					// The positive button moves on to choose the return flight; the negative one
					// only closes the dialog and leaves the user on this screen.
					final CustomerAlertDialog cad = new CustomerAlertDialog(this, false);
					cad.setTitle("已选择去程航班，点击“确定”选择返程航班");
					cad.setPositiveButton("确定", new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent=new Intent(InternationalTicketDetailActivity.this, InternationalTicketSearchListActivity.class);
							intent.putExtra("InternationnalInActivitiesData", internationnalInActivitiesData);
							// The same data object goes back to the search list with the type
							// switched to doubleWayBack, so the next detail screen shows both legs
							// and prices from the return choice.
							intent.putExtra("wayType", SingleOrDouble.doubleWayBack);
							startActivity(intent);
							cad.dismiss();
						}
					});
					cad.setNegativeButton1("稍等一会", new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							cad.dismiss();
						}
					});
				}else if(currentType==SingleOrDouble.doubleWayBack){
					// With the return leg chosen, booking opens with doubleWayBack and the data
					// that now holds both legs.
					Intent intent=new Intent(InternationalTicketDetailActivity.this, InternationalBookActivity.class);
					intent.putExtra("InternationnalInActivitiesData", internationnalInActivitiesData);
					intent.putExtra("wayType", SingleOrDouble.doubleWayBack);
					startActivity(intent);
				}
				break;
		}
	}
}
