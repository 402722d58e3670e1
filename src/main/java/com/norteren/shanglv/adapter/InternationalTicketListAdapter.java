/*
 * Fills the rows of an international ticket search result list. The adapter owns its list, which
 * updateData replaces as a whole. Callers set the logo base URL with updateLogo and the price mode
 * with showShui. getView recycles rows through a tagged ViewHolder. For each ticket it shows
 * ports, departure and arrival clock times, airline, first flight number, total time, price and
 * tax label, and transfer info. It also shows ticket-shortage text, the logo, the tv_wangfan
 * marker driven by isFancheng, and the cross-day text.
 */
package com.norteren.shanglv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteren.shanglv.R;
import com.norteren.shanglv.data.InternationalTicketList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class InternationalTicketListAdapter extends BaseAdapter
{
    /**
     * Public and owned by the adapter. updateData copies records into it.
     */
    public ArrayList<InternationalTicketList> data;

    private Context context;

    private String logoBaseUrl;

    private boolean isFancheng;

    /**
     * Parsed once from the constructor's string. It matters only when picking the tax label, where
     * 1 is treated apart from every other count.
     */
    private int totalCustomerCount;

    /**
     * Chooses which price fields getView shows. It can be set directly or through
     * showShui(boolean); neither redraws, so rows already drawn change only after
     * notifyDataSetChanged.
     */
    public boolean showShui;

    public InternationalTicketListAdapter(Context context, boolean isFancheng, String totalCustomerCount)
    {
        data = new ArrayList<InternationalTicketList>();
        this.context = context;
        this.isFancheng = isFancheng;
        // Integer.parseInt throws NumberFormatException for a null or non-numeric count, so
        // construction fails on such input.
        this.totalCustomerCount = Integer.parseInt(totalCustomerCount);
    }

    public void updateData(ArrayList<InternationalTicketList> data)
    {
        // Null and empty lists are both ignored, so an empty result leaves the previous rows on
        // screen. A non-empty list replaces every row.
        if (data != null && data.size() > 0)
        {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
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
        if (convertView == null)
        {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_international_search_list, null);
            vh.tv_start_city = (TextView) convertView.findViewById(R.id.tv_start_city);
            vh.tv_end_city = (TextView) convertView.findViewById(R.id.tv_end_city);

            vh.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
            vh.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);

            vh.tv_fligt_name = (TextView) convertView.findViewById(R.id.tv_fligt_name);
            vh.tv_fligt_num = (TextView) convertView.findViewById(R.id.tv_fligt_num);
            vh.tv_fligt_total_time = (TextView) convertView.findViewById(R.id.tv_fligt_total_time);

            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            vh.tv_shui = (TextView) convertView.findViewById(R.id.tv_shui);

            vh.tv_zhuan = (TextView) convertView.findViewById(R.id.tv_zhuan);
            vh.tv_zhuan_city = (TextView) convertView.findViewById(R.id.tv_zhuan_city);
            vh.tv_ticket_count = (TextView) convertView.findViewById(R.id.tv_ticket_count);

            vh.tv_wangfan = (TextView) convertView.findViewById(R.id.tv_wangfan);
            vh.tv_cross_day = (TextView) convertView.findViewById(R.id.tv_cross_day);

            vh.iv_fligt = (ImageView) convertView.findViewById(R.id.iv_fligt);

            convertView.setTag(vh);
        }
        else
        {
            vh = (ViewHolder) convertView.getTag();
        }

        InternationalTicketList ticketDetail = data.get(position);
        vh.tv_start_city.setText(ticketDetail.getdPortName());
        vh.tv_end_city.setText(ticketDetail.getaPortName());

        // Takes the text after the first space and keeps its first five characters, so "<date>
        // 08:30:00" shows "08:30". The value needs a space and at least five characters after it,
        // or this line throws.
        vh.tv_start_time.setText(ticketDetail.getDepartTime().split(" ")[1].subSequence(0, 5));
        vh.tv_end_time.setText(ticketDetail.getArrivalTime().split(" ")[1].subSequence(0, 5));

        vh.tv_fligt_name.setText(ticketDetail.getAirlineName());
        String flightNo = ticketDetail.getFlightNo();
        // For comma-separated flight numbers only the first is shown, so "AB1,CD2" shows "AB1".
        vh.tv_fligt_num.setText(flightNo.contains(",") ? flightNo.split(",")[0] : flightNo);
        vh.tv_fligt_total_time.setText(ticketDetail.getTotalTimeString());

        // With showShui set, the fare and a separate tax line are shown. Otherwise the
        // tax-inclusive per-person price is shown, with a label that depends on whether exactly
        // one traveller is counted.
        if (showShui)
        {
            vh.tv_price.setText(ticketDetail.getPerFare());
            vh.tv_shui.setText("税费￥" + ticketDetail.getPerTax());
        }
        else
        {
            vh.tv_price.setText(ticketDetail.getPerPrice());
            if (totalCustomerCount == 1)
                vh.tv_shui.setText("含税价");
            else
                vh.tv_shui.setText("人均含税价");
        }

        // A count of 0 hides both transfer views and clears the text. A count of 1 shows the
        // transfer city. Any other value shows the count with 次, so "2" gives "2次". The count must
        // be a numeric string, or parseInt throws.
        if (Integer.parseInt(ticketDetail.getTrasferCount()) == 0)
        {
            vh.tv_zhuan.setVisibility(View.GONE);
            vh.tv_zhuan_city.setVisibility(View.GONE);
            vh.tv_zhuan_city.setText(null);
        }
        else if (Integer.parseInt(ticketDetail.getTrasferCount()) == 1)
        {
            vh.tv_zhuan.setVisibility(View.VISIBLE);
            vh.tv_zhuan_city.setVisibility(View.VISIBLE);
            vh.tv_zhuan_city.setText(ticketDetail.getTransferCity());
        }
        else
        {
            vh.tv_zhuan.setVisibility(View.VISIBLE);
            vh.tv_zhuan_city.setVisibility(View.VISIBLE);
            vh.tv_zhuan_city.setText(ticketDetail.getTrasferCount() + "次");
        }
        String ticketLackText = ticketDetail.getTicketLackText();
        // The text is set in both branches, so visibility alone decides whether the shortage line
        // appears.
        if (TextUtils.isEmpty(ticketLackText))
        {
            vh.tv_ticket_count.setVisibility(View.GONE);
        }
        else
        {
            vh.tv_ticket_count.setVisibility(View.VISIBLE);
        }
        vh.tv_ticket_count.setText(ticketLackText);

        //航班logo加载
        String imgUrl = logoBaseUrl + "/" + ticketDetail.getAirlineLogo();
        // updateLogo must run before rows bind, because logoBaseUrl starts null and would be
        // joined into the URL as the text null.
        ImageLoader.getInstance().displayImage(imgUrl, vh.iv_fligt);

        if (isFancheng)
        {
            vh.tv_wangfan.setVisibility(View.VISIBLE);
        }
        else
        {
            vh.tv_wangfan.setVisibility(View.GONE);
        }

        String crossDay = ticketDetail.getCrossDay();
        if (TextUtils.isEmpty(crossDay))
        {
            // Hidden rows also get empty text so a recycled row shows nothing left over from an
            // earlier ticket.
            vh.tv_cross_day.setVisibility(View.GONE);
            vh.tv_cross_day.setText("");
        }
        else
        {
            vh.tv_cross_day.setVisibility(View.VISIBLE);
            vh.tv_cross_day.setText(crossDay);
        }

        return convertView;
    }

    /**
     * Only stores the base URL. Rows already drawn keep their logos until the adapter redraws.
     */
    public void updateLogo(String airlineLogoUrl)
    {
        logoBaseUrl = airlineLogoUrl;
    }

    public void showShui(boolean showShui)
    {
        this.showShui = showShui;
    }

    public class ViewHolder
    {
        ImageView iv_fligt;
        TextView tv_start_city, tv_end_city;

        TextView tv_start_time, tv_end_time;

        TextView tv_fligt_name, tv_fligt_num, tv_fligt_total_time;

        TextView tv_price, tv_shui;

        TextView tv_zhuan, tv_zhuan_city, tv_ticket_count;

        TextView tv_wangfan, tv_cross_day;
    }

}
