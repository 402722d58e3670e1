/*
 * Shows the flight legs of an order as list rows. updateData copies the given records into the
 * adapter's own list and redraws. getView looks up the row's child views on every call and fills
 * in the date, times, city pair, ports with terminals, carrier, flight number and cabin. It picks
 * the leg icon by position.
 */
package com.norteren.shanglv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.R;
import com.norteren.shanglv.data.OrderDetailFlightsInfo;

import java.util.ArrayList;

public class InlandFlightInfoListAdapter extends BaseAdapter
{
    private LayoutInflater inflater;

    /**
     * Owned by the adapter. updateData copies records into it, so later changes to the caller's
     * list do not show until updateData runs again.
     */
    private ArrayList<OrderDetailFlightsInfo> data;

    public InlandFlightInfoListAdapter(Context context)
    {
        this.inflater = LayoutInflater.from(context);
        this.data = new ArrayList<OrderDetailFlightsInfo>();
    }

    public void updateData(ArrayList<OrderDetailFlightsInfo> data)
    {
        // A null argument keeps the current rows. An empty list clears them and redraws.
        if (data != null)
        {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    public int getCount()
    {
        return this.data.size();
    }

    public Object getItem(int position)
    {
        return this.data.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        try
        {
            if (convertView == null)
            {
                // Inflation happens only when no view is recycled. The lookups below still run on
                // every bind because no holder is cached.
                convertView = this.inflater.inflate(
                        R.layout.item_inland_orderdetail_flightinfo, null);
            }
            ImageView iv_flight_position = (ImageView) convertView
                    .findViewById(R.id.iv_flight_position);
            TextView tv_start_date = (TextView) convertView
                    .findViewById(R.id.tv_start_date);
            TextView tv_start_time = (TextView) convertView
                    .findViewById(R.id.tv_start_time);
            TextView tv_end_time = (TextView) convertView
                    .findViewById(R.id.tv_end_time);
            TextView tv_city = (TextView) convertView
                    .findViewById(R.id.tv_city);
            TextView tv_flight_name = (TextView) convertView
                    .findViewById(R.id.tv_flight_name);
            TextView tv_flight_no = (TextView) convertView
                    .findViewById(R.id.tv_flight_no);
            TextView tv_seat_type = (TextView) convertView
                    .findViewById(R.id.tv_seat_type);
            TextView tv_start_port = (TextView) convertView
                    .findViewById(R.id.tv_start_port);
            TextView tv_end_port = (TextView) convertView
                    .findViewById(R.id.tv_end_port);
            OrderDetailFlightsInfo flightInfo = this.data.get(position);
            tv_start_date
                    .setText(DateUtil.getDate2(flightInfo.getBeginDate()));
            tv_start_time.setText(flightInfo.getBeginTime());
            tv_end_time.setText(flightInfo.getArrvTime());
            // The city pair is the start and end names joined by a hyphen.
            tv_city.setText(flightInfo.getSCityName() + "-"
                    + flightInfo.getECityName());
            String sT = flightInfo.getST();
            // A null or empty terminal becomes "" so the label never reads "null". A start city
            // with no terminal then shows the name followed by two spaces.
            if (TextUtils.isEmpty(sT))
            {
                sT = "";
            }
            tv_start_port.setText(flightInfo.getSCityName() + "  " + sT);
            String eT = flightInfo.getET();
            if (TextUtils.isEmpty(eT))
            {
                eT = "";
            }
            tv_end_port.setText(flightInfo.getECityName() + "  " + eT);
            tv_flight_name.setText(flightInfo.getCarrName());
            tv_flight_no.setText(flightInfo.getFlightNo());
            // The cabin code is shown with 舱 appended.
            tv_seat_type.setText(flightInfo.getCabin() + "舱");
            // Only the first row gets the outbound icon. Every later row gets the return icon,
            // however many legs follow.
            if (position == 0)
            {
                iv_flight_position.setImageResource(R.drawable.aircraft_go_icon);
            }
            else
            {
                iv_flight_position
                        .setImageResource(R.drawable.aircraft_back_icon);
            }
        }
        catch (Exception e)
        {
            // Any exception is printed, and the partly filled view is still returned.
            e.printStackTrace();
        }
        return convertView;
    }

}
