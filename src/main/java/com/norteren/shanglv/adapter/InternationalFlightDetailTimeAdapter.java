/*
 * Lists the segments of an international flight itinerary. The adapter keeps the caller's list and
 * a logo base URL, both given at construction. getView recycles rows through a tagged ViewHolder.
 * It fills each row with the airline logo, name, flight number, craft type, class, flight time and
 * the departure and arrival date, time and airport.
 */
package com.norteren.shanglv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteren.shanglv.R;
import com.norteren.shanglv.data.InternationalFlightDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class InternationalFlightDetailTimeAdapter extends BaseAdapter
{
    /**
     * Held by reference and never replaced by this class, so whoever owns the list must call
     * notifyDataSetChanged after changing it.
     */
    private ArrayList<InternationalFlightDetail> data;

    private Context context;

    /**
     * Prefix for logo images. Each row's URL is this value, a slash, and the segment's logo name.
     */
    private String logoBaseUrl;

    public InternationalFlightDetailTimeAdapter(Context context, ArrayList<InternationalFlightDetail> data, String logoBaseUrl)
    {
        this.data = data;
        this.context = context;
        this.logoBaseUrl = logoBaseUrl;
    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public Object getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder vh;
        // Child views are looked up only for a newly inflated row. Recycled rows take the holder
        // from their tag.
        if (convertView == null)
        {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_international_flight_detail_time, null);
            vh.iv_fligt = (ImageView) convertView.findViewById(R.id.iv_fligt);
            vh.tv_fligt_name = (TextView) convertView.findViewById(R.id.tv_fligt_name);
            vh.tv_fligt_num = (TextView) convertView.findViewById(R.id.tv_fligt_num);

            vh.tv_flight_type = (TextView) convertView.findViewById(R.id.tv_flight_type);
            vh.tv_seat_type = (TextView) convertView.findViewById(R.id.tv_seat_type);

            vh.tv_stay_time = (TextView) convertView.findViewById(R.id.tv_stay_time);

            vh.tv_start_date = (TextView) convertView.findViewById(R.id.tv_start_date);
            vh.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
            vh.tv_start_airport = (TextView) convertView.findViewById(R.id.tv_start_airport);

            vh.tv_end_date = (TextView) convertView.findViewById(R.id.tv_end_date);
            vh.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
            vh.tv_end_airport = (TextView) convertView.findViewById(R.id.tv_end_airport);

            convertView.setTag(vh);
        }
        else
        {
            vh = (ViewHolder) convertView.getTag();
        }

        InternationalFlightDetail flightDetail = data.get(position);
        //航班logo加载
        String imgUrl = logoBaseUrl + "/" + flightDetail.getAirlineLogo();
        ImageLoader.getInstance().displayImage(imgUrl, vh.iv_fligt);
        vh.tv_fligt_name.setText(flightDetail.getAirlineName());
        vh.tv_fligt_num.setText(flightDetail.getFlightNo());

        vh.tv_flight_type.setText(flightDetail.getCraftType());
        vh.tv_seat_type.setText(flightDetail.getClassName());

        vh.tv_stay_time.setText(flightDetail.getFlightTime());

        // The departure text must contain a space. The part before the first space is shown as the
        // date and the part after it as the time, so a value shaped "day time" fills both labels.
        // A value with no space throws ArrayIndexOutOfBoundsException, and nothing in getView
        // catches it.
        vh.tv_start_date.setText(flightDetail.getDepartDate().split(" ")[0]);
        vh.tv_start_time.setText(flightDetail.getDepartDate().split(" ")[1]);
        vh.tv_start_airport.setText(flightDetail.getdPortName());

        // The arrival text follows the same space-separated rule as the departure text.
        vh.tv_end_date.setText(flightDetail.getArrivelDate().split(" ")[0]);
        vh.tv_end_time.setText(flightDetail.getArrivelDate().split(" ")[1]);
        vh.tv_end_airport.setText(flightDetail.getaPortName());

        return convertView;
    }

    /**
     * Non-static inner holder for a row's views. One is created per inflated row and kept as the
     * row's tag.
     */
    class ViewHolder
    {
        ImageView iv_fligt;
        TextView tv_fligt_name, tv_fligt_num;

        TextView tv_flight_type, tv_seat_type;

        TextView tv_stay_time;

        TextView tv_start_date, tv_start_time, tv_start_airport;

        TextView tv_end_date, tv_end_time, tv_end_airport;
    }
}
