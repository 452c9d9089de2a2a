/*
 * Draws an order's status history as a vertical timeline, one row per OrderLogBean with its date
 * and a status text from OrderStatusUtil. getView uses the row's index and the list size to choose
 * which connector lines and which marker icon to show, so the rows join into one line that starts
 * at the first entry.
 */
package com.dorsalio.ddb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.pojo.OrderLogBean;
import com.dorsalio.ddb.utils.OrderStatusUtil;

import java.util.ArrayList;

public class OrderLogAdapter extends BaseAdapter {

    private ArrayList<OrderLogBean> logs;
    private Context context;

    public OrderLogAdapter(Context context, ArrayList<OrderLogBean> logs) {
        this.context = context;
        if(logs == null){
            this.logs = new ArrayList<>();
        }else{
            this.logs = logs;
        }
    }


    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public Object getItem(int i) {
        return logs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OrderLogViewHolder viewHolder;

        if(view == null){
            viewHolder = new OrderLogViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_list_order_detail_log, null);
            viewHolder.oldIcon = (ImageView)view.findViewById(R.id.item_order_detail_log_iv_old);
            viewHolder.currIcon = (ImageView)view.findViewById(R.id.item_order_detail_log_iv_curr);
            viewHolder.dateText = (TextView)view.findViewById(R.id.item_order_detail_log_tv_name);
            viewHolder.statusText = (TextView)view.findViewById(R.id.item_order_detail_log_tv_status);
            viewHolder.topLine = view.findViewById(R.id.item_order_detail_log_line_top);
            viewHolder.bottomLine = view.findViewById(R.id.item_order_detail_log_line_bottom);
            view.setTag(viewHolder);
        }else{
            viewHolder = (OrderLogViewHolder)view.getTag();
        }

        viewHolder.dateText.setText(logs.get(i).create_date);
        // The status text uses OrderStatusUtil's goods-order mapping.
        viewHolder.statusText.setText(OrderStatusUtil.getOrderGoodStatusStr(logs.get(i).status));
        // A single entry shows only the current marker, with no connectors. With three entries,
        // row 0 shows the marker and the bottom line, row 1 shows both lines and row 2 shows only
        // the top line, so the lines meet between rows.
        if(logs.size() == 1){
            viewHolder.currIcon.setVisibility(View.VISIBLE);
            viewHolder.topLine.setVisibility(View.GONE);
            viewHolder.bottomLine.setVisibility(View.GONE);
        }else{
            // Each branch sets all three visibilities, since a recycled row may come from any
            // other position.
            if(i == 0){
                viewHolder.currIcon.setVisibility(View.VISIBLE);
                viewHolder.topLine.setVisibility(View.GONE);
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            }else if(i == logs.size() - 1){
                viewHolder.currIcon.setVisibility(View.GONE);
                viewHolder.topLine.setVisibility(View.VISIBLE);
                viewHolder.bottomLine.setVisibility(View.GONE);
            }else{
                viewHolder.currIcon.setVisibility(View.GONE);
                viewHolder.topLine.setVisibility(View.VISIBLE);
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    class OrderLogViewHolder{
        ImageView oldIcon;
        ImageView currIcon;
        TextView dateText;
        TextView statusText;
        View topLine;
        View bottomLine;
    }
}
