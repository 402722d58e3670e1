/*
 * Shows train ticket orders in a list view. The constructor copies the initial orders, refresh
 * replaces them, and getView inflates or reuses a row. For each row, getView copies the current
 * order into the orderTrainBeen field and writes its order number, train number, price, start and
 * end cities and times, start date and status. The status text is then colored by looking it up in
 * four lists checked in the order red, green, blue, gray. Each row view keeps a ViewHolder in its
 * tag, so the nine child lookups run only when a row is first inflated.
 */
package com.norteren.shanglv.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norteren.shanglv.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能描述：火车票订单列表的适配器
 */
public class TrainTicketListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Row n of the list view shows data.get(n), and getCount is its size.
     */
    private List<OrderTrainBeen> data;
    private ViewHolder viewHolder = null;
    /**
     * Overwritten with the current row's order on every getView call, so between calls it holds
     * the order bound last.
     */
    private OrderTrainBeen orderTrainBeen = new OrderTrainBeen();
    private Context context;

    public TrainTicketListAdapter(Context context, List<OrderTrainBeen> data) {
        this.context = context;
        // Copies the caller's elements into a list owned by the adapter. A null argument leaves it
        // empty.
        this.data = new ArrayList<OrderTrainBeen>();
        if (data != null)
            this.data.addAll(data);
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null argument is ignored. Otherwise the list is cleared, refilled and the view redrawn.
     */
    public void refresh(List<OrderTrainBeen> data) {

        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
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
        // Ids are plain positions, so they move when earlier orders are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                // Passing the parent with false gives the row layout parameters from the parent
                // without attaching it, since the list view adds the row itself.
                convertView = inflater.inflate(R.layout.item_orderlist_train,
                        parent, false);
                viewHolder = new ViewHolder();
                viewHolder.orderId_tv = (TextView) convertView
                        .findViewById(R.id.orderId_tv);
                viewHolder.train_name_tv = (TextView) convertView
                        .findViewById(R.id.train_name_tv);

                // The price field is bound to the train_price_tv view, not a view named price_tv.
                viewHolder.price_tv = (TextView) convertView
                        .findViewById(R.id.train_price_tv);

                viewHolder.train_startCity_tv = (TextView) convertView
                        .findViewById(R.id.train_startCity_tv);

                viewHolder.train_starttime_tv = (TextView) convertView
                        .findViewById(R.id.train_starttime_tv);

                viewHolder.train_endCity_tv = (TextView) convertView
                        .findViewById(R.id.train_endCity_tv);

                viewHolder.train_endtime_tv = (TextView) convertView
                        .findViewById(R.id.train_endtime_tv);

                viewHolder.train_startdate_tv = (TextView) convertView
                        .findViewById(R.id.train_startdate_tv);

                viewHolder.state_tv = (TextView) convertView
                        .findViewById(R.id.state_tv);

                convertView.setTag(viewHolder);

            } else {

                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The order is read once here, and every setText below uses this single reference.
            orderTrainBeen = data.get(position);
            viewHolder.orderId_tv.setText(orderTrainBeen.getOrderID());
            viewHolder.train_name_tv.setText(orderTrainBeen.getTrainNo());
            // The price text starts with a space before "￥", so an amount of 120 shows as " ￥120".
            viewHolder.price_tv.setText(" ￥" + orderTrainBeen.getAmount());
            viewHolder.train_startCity_tv.setText(orderTrainBeen.getSCity());
            viewHolder.train_starttime_tv.setText(orderTrainBeen.getSTime());
            // The " - " prefix joins the end city to the start city text to read as a route.
            viewHolder.train_endCity_tv.setText(" - " + orderTrainBeen.getECity());
            viewHolder.train_endtime_tv.setText(orderTrainBeen.getETime());
            viewHolder.train_startdate_tv.setText(orderTrainBeen.getSDate());
            viewHolder.state_tv.setText(orderTrainBeen.getStatus());

            // Splitting on " +" merges runs of spaces, so the double spaces in these strings
            // create no empty entries. The lists are rebuilt on every call.
            List<String> red = Arrays.asList("需补款  暂不能出票 不能出票  改签  不能出票(退款中) 不能出票(已退款) 不能取消 充值失败 未付款".split(" +"));
            List<String> green = Arrays.asList("确认提交 后续支付 新订单  出票成功  退款成功 已受理  已入住  已确认 待入住 待出票 草稿单 充值成功 部分成功".split(" +"));
            List<String> blue = Arrays.asList("出票中 退款中 取消中 已离店 待处理 待处理 已撤单 充值中".split(" +"));
            List<String> gray = Arrays.asList("已取消 退票  已退款".split(" +"));
            // A status takes the color of the list that holds it as a whole entry, so 退款中 is
            // blue even though 不能出票(退款中) is red. Statuses found in no list fall back to state_blue.
            if (red.contains(orderTrainBeen.getStatus())) {
                viewHolder.state_tv.setTextColor(context.getResources().getColor(R.color.red));

            } else if (green.contains(orderTrainBeen.getStatus())) {
                viewHolder.state_tv.setTextColor(context.getResources().getColor(R.color.green));

            } else if (blue.contains(orderTrainBeen.getStatus())) {
                viewHolder.state_tv.setTextColor(context.getResources().getColor(R.color.state_blue));
            } else if (gray.contains(orderTrainBeen.getStatus())) {
                viewHolder.state_tv.setTextColor(context.getResources().getColor(R.color.gray));
            } else {
                viewHolder.state_tv.setTextColor(context.getResources().getColor(R.color.state_blue));
            }

        } catch (Exception e) {
            // An exception at any binding step is printed and dropped, and the row is returned
            // with whatever was filled before it.
            e.printStackTrace();
        }
        return convertView;
    }


    /**
     * Keeps the row's nine text views so a reused row is rebound without findViewById.
     */
    class ViewHolder {
        private TextView orderId_tv, train_name_tv, train_startCity_tv, train_starttime_tv,
                train_endCity_tv, train_endtime_tv, train_startdate_tv, state_tv, price_tv;

    }
}
