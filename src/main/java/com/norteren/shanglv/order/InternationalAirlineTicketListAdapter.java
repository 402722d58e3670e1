/*
 * Shows international airline ticket orders in a list view. The constructor and the two refresh
 * methods fill the data list, getCount and getItem read from it, and getView inflates or reuses a
 * row. getView then writes the order number, departure date, route, price and status into that row
 * and colors the status text. Each row view keeps a ViewHolder in its tag, so the child lookups
 * happen once per inflated row, while the viewHolder field only holds the holder bound last. Every
 * getView call rebuilds the four status lists and checks them in the order red, green, blue, gray.
 */
package com.norteren.shanglv.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norteren.shanglv.Common.DateUtil;
import com.norteren.shanglv.R;
import com.norteren.shanglv.been.OrderList_AirlineTicket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InternationalAirlineTicketListAdapter extends BaseAdapter {
    /**
     * Kept only so getView can resolve color resources for the status text.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Row n of the list view shows data.get(n).
     */
    private List<OrderList_AirlineTicket> data;
    private ViewHolder viewHolder = null;

    public InternationalAirlineTicketListAdapter(Context context, List<OrderList_AirlineTicket> data) {
        this.inflater = LayoutInflater.from(context);
        // Copies the given elements into a new list, so the caller's list is not shared. A null
        // argument leaves the adapter empty.
        this.data = new ArrayList<OrderList_AirlineTicket>();
        if (data != null)
            this.data.addAll(data);
        this.context=context;
    }

    /**
     * Replaces the contents in place and redraws. A null argument is ignored, so the current rows
     * stay and no change is announced.
     */
    public void refreshListView(List<OrderList_AirlineTicket> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);

            notifyDataSetChanged();
        }
    }

    public void refreshData(List<OrderList_AirlineTicket> data) {

        // Unlike refreshListView, this keeps the caller's list itself as the backing list rather
        // than copying it.
        this.data=data;

        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an order's id changes when rows before it are added or
        // removed.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {


            // A fresh row is inflated and its child views are looked up once. The holder stored in
            // the tag lets later reuses skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_orderlist_airlineticket, null);

                viewHolder.orderId_tv = (TextView) convertView.findViewById(R.id.orderId_tv);
                viewHolder.startCity_tv = (TextView) convertView.findViewById(R.id.startCity_tv);
                viewHolder.endCity_tv = (TextView) convertView.findViewById(R.id.endCity_tv);

                viewHolder.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
                viewHolder.view_line = convertView.findViewById(R.id.view_line);

                viewHolder.startoff_date_tv = (TextView) convertView.findViewById(R.id.startoff_date_tv);

                viewHolder.state_tv = (TextView) convertView.findViewById(R.id.state_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.orderId_tv.setText(data.get(position).getOrderID());
            try {
                // If DateUtil.getDate throws on this value, the catch shows the raw StartOffDate
                // text instead, so one bad date still leaves the row filled.
                viewHolder.startoff_date_tv.setText(DateUtil.getDate(data.get(position).getStartOffDate()));
            } catch (Exception e) {
                e.printStackTrace();
                viewHolder.startoff_date_tv.setText(data.get(position).getStartOffDate());
            }

            viewHolder.startCity_tv.setText(data.get(position).getStartCity());
            // The end city gets a " - " prefix so it reads as the second half of the route after
            // the start city text.
            viewHolder.endCity_tv.setText(" - " + data.get(position).getEndCity());

            viewHolder.price_tv.setText("￥" + data.get(position).getAmount());
            viewHolder.state_tv.setText(data.get(position).getOrderStatus());

            // split(" +") treats any run of spaces as one separator, so the double spaces create
            // no empty entries. For example, "已取消 退票  已退款" yields exactly three statuses.
            List<String> red = Arrays.asList("需补款  暂不能出票 不能出票  改签  不能出票(退款中) 不能出票(已退款) 不能取消 充值失败 未付款".split(" +"));
            List<String> green = Arrays.asList("确认提交 后续支付 新订单  出票成功  退款成功 已受理  已入住  已确认 待入住 待出票 草稿单 充值成功 部分成功".split(" +"));
            List<String> blue = Arrays.asList("出票中 退款中 取消中 已离店 待处理 待处理 已撤单 充值中".split(" +"));
            List<String> gray = Arrays.asList("已取消 退票  已退款".split(" +"));
            // A status takes the color of the list that holds it as a whole entry, so 退款中 is
            // blue even though 不能出票(退款中) is red. Statuses found in no list use state_blue.
            if (red.contains(data.get(position).getOrderStatus())) {
                viewHolder.state_tv.setTextColor(context.getResources().getColor(R.color.red));

            } else if (green.contains(data.get(position).getOrderStatus())) {
                viewHolder.state_tv.setTextColor(context.getResources().getColor(R.color.green));

            } else if (blue.contains(data.get(position).getOrderStatus())) {
                viewHolder.state_tv.setTextColor(context.getResources().getColor(R.color.state_blue));
            } else if (gray.contains(data.get(position).getOrderStatus())) {
                viewHolder.state_tv.setTextColor(context.getResources().getColor(R.color.gray));
            } else {
                viewHolder.state_tv.setTextColor(context.getResources().getColor(R.color.state_blue));
            }

        } catch (Exception e) {
            // Any exception while binding is printed and dropped, and the view is returned with
            // whatever was filled before the failure.
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Holds the row's child views so a reused row can be rebound without searching its view tree
     * again.
     */
    class ViewHolder {

        private TextView orderId_tv, startCity_tv, state_tv, endCity_tv, price_tv, startoff_date_tv;
        private View view_line;

    }
}
