/*
 * Binds a list of InlandAirlineInfo records to the rows of a flight search result list. getView
 * inflates the row layout only when no view is recycled, caches the row's child views in a
 * ViewHolder kept as the view's tag, and fills the row from the record at that position. The row
 * shows the airline logo through ImageLoader, two flag-driven markers, departure and arrival
 * times, port names with terminals, discount text from discountDeal, fare, carrier, flight number,
 * plane type and the getYouHui value. The list is held by reference: refresh swaps it and redraws,
 * while updateData swaps it without telling the list view.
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

import com.norteren.shanglv.Common.AirportConvert;
import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.R;
import com.norteren.shanglv.been.InlandAirlineInfo;
import com.norteren.shanglv.http.HttpContance;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.List;

public class InlandAirlineTicketSearchListAdapter extends BaseAdapter
{
    private Context context;

    private List<InlandAirlineInfo> airlineInfos;

    /**
     * Holds the holder of the row being bound. getView reassigns it on every call before using it,
     * so it carries nothing from one row to the next.
     */
    private ViewHolder viewHolder;

    private LayoutInflater inflater;

    public InlandAirlineTicketSearchListAdapter(Context context,
            List<InlandAirlineInfo> airlineInfos)
    {
        this.context = context;
        this.airlineInfos = airlineInfos;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, then asks the list view to redraw.
     */
    public void refresh(List<InlandAirlineInfo> airlineInfos)
    {
        this.airlineInfos = airlineInfos;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list without notifying, so the view keeps drawing old rows until the caller calls
     * notifyDataSetChanged. getCount already reports the new size in the meantime.
     */
    public void updateData(List<InlandAirlineInfo> airlineInfos)
    {
        this.airlineInfos = airlineInfos;
    }

    public int getCount()
    {
        // A null list throws here, so a list must be supplied before the adapter is attached.
        return this.airlineInfos.size();
    }

    public Object getItem(int position)
    {
        return this.airlineInfos.get(position);
    }

    public long getItemId(int position)
    {
        // The position doubles as the id, so an id follows the slot, not the record, across a
        // refresh.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Any exception while binding is printed, and the view is returned filled only as far as
        // binding got. One bad record does not stop the rest of the list.
        try
        {
            // New rows are inflated and their child views looked up once. Recycled rows take the
            // cached holder from their tag.
            if (convertView == null)
            {
                convertView = this.inflater.inflate(
                        R.layout.item_inland_airlineticket_searchlist, null);
                this.viewHolder = new ViewHolder();
                this.viewHolder.teHui_iv = (ImageView) convertView
                        .findViewById(R.id.teHui_iv);
                this.viewHolder.iv_fligt = (ImageView) convertView
                        .findViewById(R.id.iv_fligt);
                this.viewHolder.startTime_tv = (TextView) convertView
                        .findViewById(R.id.startTime_tv);
                this.viewHolder.endTime_tv = (TextView) convertView
                        .findViewById(R.id.endTime_tv);
                this.viewHolder.startCity_tv = (TextView) convertView
                        .findViewById(R.id.startCity_tv);
                this.viewHolder.endCity_tv = (TextView) convertView
                        .findViewById(R.id.endCity_tv);
                this.viewHolder.discount_tv = (TextView) convertView
                        .findViewById(R.id.discount_tv);
                this.viewHolder.price_tv = (TextView) convertView
                        .findViewById(R.id.price_tv);
                this.viewHolder.FlightName_tv = (TextView) convertView
                        .findViewById(R.id.FlightName_tv);
                this.viewHolder.FlightNo_tv = (TextView) convertView
                        .findViewById(R.id.FlightNo_tv);
                this.viewHolder.PlaneTypeAndModel = (TextView) convertView
                        .findViewById(R.id.PlaneTypeAndModel);
                this.viewHolder.fanMoney_tv = (TextView) convertView
                        .findViewById(R.id.fanMoney_tv);
                this.viewHolder.tv_jingting = (TextView) convertView
                        .findViewById(R.id.tv_jingting);
                convertView.setTag(this.viewHolder);
            }
            else
            {
                this.viewHolder = (ViewHolder) convertView.getTag();
            }
            // HttpContance builds the logo URL from the airline code, and ImageLoader loads that
            // image into iv_fligt.
            ImageLoader.getInstance().displayImage(
                    HttpContance.getInstance().getFligtImgurl(
                            this.airlineInfos.get(position).getAirLineCode()),
                    this.viewHolder.iv_fligt);
            // equals is called on the flag itself, so a null getIsTeHui throws and the outer catch
            // skips the rest of the row. The byPass check below uses TextUtils.equals, which
            // accepts null.
            if (this.airlineInfos.get(position).getIsTeHui().equals("1"))
            {
                this.viewHolder.teHui_iv.setBackgroundDrawable(this.context
                        .getResources().getDrawable(R.drawable.te_hui_k));
                this.viewHolder.teHui_iv.setVisibility(View.VISIBLE);
            }
            else
            {
                // Both branches set visibility because a recycled row would otherwise keep the
                // marker state of its previous record.
                this.viewHolder.teHui_iv.setVisibility(View.GONE);
            }

            if (TextUtils.equals(this.airlineInfos.get(position).getByPass(),
                    "1"))
            {
                this.viewHolder.tv_jingting.setVisibility(View.VISIBLE);
            }
            else
            {
                this.viewHolder.tv_jingting.setVisibility(View.GONE);
            }

            // A time that fails to parse only leaves the two time labels empty. The rest of the
            // row is still bound.
            try
            {
                this.viewHolder.startTime_tv.setText(DateUtil
                        .getTime(this.airlineInfos.get(position).getOffTime()));
                this.viewHolder.endTime_tv.setText(DateUtil
                        .getTime(this.airlineInfos.get(position)
                                .getArriveTime()));
            }
            catch (ParseException e)
            {
                e.printStackTrace();
                this.viewHolder.startTime_tv.setText("");
                this.viewHolder.endTime_tv.setText("");
            }
            String startCity = this.airlineInfos.get(position)
                    .getStartPortName();
            String endCity = this.airlineInfos.get(position).getEndPortName();
            // If AirportConvert.AIRPORT has an entry for the port name, the mapped text replaces
            // the name. In either case the terminal is appended directly, with no separator.
            if (AirportConvert.AIRPORT.containsKey(startCity))
            {
                this.viewHolder.startCity_tv
                        .setText(AirportConvert.AIRPORT.get(startCity)
                                + this.airlineInfos.get(position).getStartT());
            }
            else
            {
                this.viewHolder.startCity_tv.setText(startCity
                        + this.airlineInfos.get(position).getStartT());
            }
            if (AirportConvert.AIRPORT.containsKey(endCity))
            {
                this.viewHolder.endCity_tv
                        .setText(AirportConvert.AIRPORT.get(endCity)
                                + this.airlineInfos.get(position).getEndT());
            }
            else
            {
                this.viewHolder.endCity_tv.setText(endCity
                        + this.airlineInfos.get(position).getEndT());
            }
            // If the two labels together exceed 10 characters, both are cut back to a space plus
            // the terminal. Example: a 4-character name plus "T3" and another plus "T2" give 6 + 6
            // = 12 > 10, so the labels become " T3" and " T2".
            if (this.viewHolder.startCity_tv.getText().toString().length()
                    + this.viewHolder.endCity_tv.getText().toString().length() > 10)
            {
                this.viewHolder.startCity_tv.setText(" "
                        + this.airlineInfos.get(position).getStartT());
                this.viewHolder.endCity_tv.setText(" "
                        + this.airlineInfos.get(position).getEndT());
            }
            // trim drops surrounding spaces so the length test in discountDeal counts only the
            // code itself.
            this.viewHolder.discount_tv.setText(discountDeal(this.airlineInfos
                    .get(position).getMinDiscount().trim()));
            this.viewHolder.price_tv.setText(this.airlineInfos.get(position)
                    .getMinFare());
            this.viewHolder.FlightName_tv.setText(this.airlineInfos
                    .get(position).getCarrinerName());
            this.viewHolder.FlightNo_tv.setText(this.airlineInfos.get(position)
                    .getFlightNo());
            // Plane type and model are joined with no separator.
            this.viewHolder.PlaneTypeAndModel.setText(this.airlineInfos.get(
                    position).getPlaneType()
                    + this.airlineInfos.get(position).getPlaneModel());
            this.viewHolder.fanMoney_tv.setText(this.airlineInfos.get(position)
                    .getYouHui());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Turns a discount code into display text. "100" becomes 全价. A two-character code gets a dot
     * after its first character and 折 appended, so "85" becomes "8.5折". Any other value gives an
     * empty string, and a null argument throws. "100" has three characters, so the second test
     * never overrides the first.
     */
    public static String discountDeal(String s)
    {
        String disStr = "";
        if (s.equals("100"))
        {
            disStr = "全价";
        }
        if (s.length() == 2)
        {
            disStr = s.substring(0, 1) + "." + s.substring(1) + "折";
        }
        return disStr;
    }

    /**
     * Caches a row's child views so a recycled row is filled without repeating findViewById. It is
     * stored as the row view's tag.
     */
    static class ViewHolder
    {
        private ImageView teHui_iv, iv_fligt;

        private TextView startTime_tv, endTime_tv, startCity_tv, endCity_tv,
                discount_tv, price_tv, FlightName_tv, FlightNo_tv,
                PlaneTypeAndModel, fanMoney_tv, tv_jingting;
    }
}
