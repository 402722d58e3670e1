/*
 * Shows phone orders in a list view. The constructor copies the initial orders, refreshData swaps
 * in a new set, and getView inflates or reuses a row. getView then writes the phone number, add
 * time, price and status into that row and colors the status text. Each row view keeps a
 * ViewHolder in its tag for reuse. The status colors come from four lists that are rebuilt on
 * every getView call and checked red, green, blue, gray in that order.
 */
package com.norteren.shanglv.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norteren.shanglv.R;
import com.norteren.shanglv.been.OrderList_Phone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhoneListAdapter extends BaseAdapter {
    /**
     * Used only in getView to look up the status text colors.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<OrderList_Phone> data;
    private ViewHolder viewHolder = null;

    public PhoneListAdapter(Context context, List<OrderList_Phone> data) {
        this.inflater = LayoutInflater.from(context);
        // Takes a copy of the given elements. A null argument gives an empty adapter.
        this.data = new ArrayList<OrderList_Phone>();
        if (data != null)
            this.data.addAll(data);
        this.context = context;
    }

    /**
     * Clears and refills the existing list, then redraws. A null argument is ignored, leaving the
     * rows unchanged and sending no notice.
     */
    public void refreshData(List<OrderList_Phone> data) {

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
        // The position doubles as the row id, so ids are not tied to particular orders.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try{
        // Only a row that is not being reused is inflated and searched. Its holder goes into the
        // tag so the else branch can pick it up next time.
        if (convertView == null) {


            convertView = inflater.inflate(R.layout.item_orderlist_phone, null);
            viewHolder = new ViewHolder();
            viewHolder.phone_num_tv = (TextView) convertView.findViewById(R.id.phone_num_tv);
            viewHolder.price_tv = (TextView) convertView.findViewById(R.id.price_tv);

            viewHolder.chongzhi_time_tv = (TextView) convertView.findViewById(R.id.chongzhi_time_tv);

            viewHolder.state_tv = (TextView) convertView.findViewById(R.id.state_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.phone_num_tv.setText(data.get(position).getPhone());


        // The add time is shown exactly as getAddtime returns it, with no date formatting.
        viewHolder.chongzhi_time_tv.setText( data.get(position).getAddtime());

        // The amount is joined to the "￥" sign by string concatenation, so an amount of 50 shows
        // as "￥50".
        viewHolder.price_tv.setText("￥"+data.get(position).getAmount());
        viewHolder.state_tv.setText(data.get(position).getStatus());

            // Splitting on " +" merges repeated spaces, so entries such as 暂不能出票 and 改签 come out
            // without empty strings between them.
            List<String> red= Arrays.asList("需补款  暂不能出票 不能出票  改签  不能出票(退款中) 不能出票(已退款) 不能取消 充值失败 未付款".split(" +"));
            List<String> green= Arrays.asList("确认提交 后续支付 新订单  出票成功  退款成功 已受理  已入住  已确认 待入住 待出票 草稿单 充值成功 部分成功".split(" +"));
            List<String> blue= Arrays.asList("出票中 退款中 取消中 已离店 待处理 待处理 已撤单 充值中".split(" +"));
            List<String> gray= Arrays.asList("已取消 退票  已退款".split(" +"));
            // A status takes the color of the list that holds it as a whole entry, so 已退款 is
            // gray even though 不能出票(已退款) is red. A status in no list, or none, uses state_blue.
            if(red.contains( data.get(position).getStatus())){
                viewHolder.state_tv.setTextColor(context.getResources().getColor(R.color.red));

            }else if(green.contains( data.get(position).getStatus())){
                viewHolder.state_tv.setTextColor(context.getResources().getColor(R.color.green));

            }else if(blue.contains( data.get(position).getStatus())) {
                viewHolder.state_tv.setTextColor(context.getResources().getColor(R.color.state_blue));
            }

        else if(gray.contains( data.get(position).getStatus())) {
            viewHolder.state_tv.setTextColor(context.getResources().getColor(R.color.gray));
        }else{
                viewHolder.state_tv.setTextColor(context.getResources().getColor(R.color.state_blue));
            }
        }catch (Exception e){
            // An exception at any binding step is printed and dropped, and the partly filled row
            // is still returned.
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches the four text views of a row between reuses.
     */
    class ViewHolder {

        private TextView phone_num_tv, chongzhi_time_tv, price_tv, state_tv;

    }

}
