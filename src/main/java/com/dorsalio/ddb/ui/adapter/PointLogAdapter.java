/*
 * Shows point history rows: the remark as the title, create_date as the time, and the point amount
 * with a sign taken from the entry's type. getView inflates only without a recycled view and keeps
 * the three TextViews in PointLogViewHolder on the tag. All three are rewritten on each bind.
 */
package com.dorsalio.ddb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.pojo.IntegralLogItemBean;

import java.util.ArrayList;

public class PointLogAdapter extends BaseAdapter {

    private ArrayList<IntegralLogItemBean> logs;
    private Context context;

    public PointLogAdapter(ArrayList<IntegralLogItemBean> logs, Context context) {
        this.context = context;

        // Null input becomes an empty list, so the list simply draws no rows.
        if (logs == null) {
            this.logs = new ArrayList<>();
        } else {
            this.logs = logs;
        }
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public Object getItem(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PointLogViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new PointLogViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_point_log, null);

            viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_point_log_tv_title);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.item_point_log_tv_time);
            viewHolder.pointNumView = (TextView) convertView.findViewById(R.id.item_point_log_tv_point_num);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PointLogViewHolder) convertView.getTag();
        }

        viewHolder.titleView.setText(logs.get(position).remark);

        viewHolder.timeView.setText(logs.get(position).create_date);

        // Stays empty for any type other than "less" or "add", so such entries show the bare
        // number.
        String symbol = "";

        // Calling equals on the literal keeps a null type from throwing; null simply gets no sign.
        if ("less".equals(logs.get(position).type)) {
            symbol = "-";
        } else if ("add".equals(logs.get(position).type)) {
            symbol = "+";
        }

        // For example, type "less" with point 50 shows "-50", "add" shows "+50", and any other
        // type shows "50".
        viewHolder.pointNumView.setText(symbol + logs.get(position).point);

        return convertView;
    }

    class PointLogViewHolder {
        TextView titleView, timeView, pointNumView;
    }
}
