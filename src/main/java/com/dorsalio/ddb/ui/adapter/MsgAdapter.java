/*
 * Binds MyMsgBean messages to rows of type label, creation date and content. getView inflates only
 * when it gets no recycled view and caches the three TextViews in MsgViewHolder on the view's tag.
 * It then rewrites all three on each call, so reused rows never show an earlier message's text.
 */
package com.dorsalio.ddb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.pojo.MyMsgBean;

import java.util.ArrayList;

public class MsgAdapter extends BaseAdapter {

    private ArrayList<MyMsgBean> messages;
    private Context context;

    public MsgAdapter(ArrayList<MyMsgBean> messages, Context context) {
        this.context = context;
        // Null input becomes an empty list, so the list shows no rows.
        if (messages == null) {
            this.messages = new ArrayList<>();
        } else {
            this.messages = messages;
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new MsgViewHolder();
            // Inflated with no parent, so no layout params come from the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_msg, null);

            viewHolder.typeView = (TextView) convertView.findViewById(R.id.msg_tv_type);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.msg_tv_time);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.msg_tv_content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MsgViewHolder) convertView.getTag();
        }

        // The label comes from the bean's getTypeForShow rather than a raw field, so the mapping
        // from type to text lives in the bean.
        viewHolder.typeView.setText(messages.get(position).getTypeForShow());
        viewHolder.timeView.setText(messages.get(position).create_date);
        viewHolder.contentView.setText(messages.get(position).content);

        return convertView;
    }

    /**
     * Caches the row's three TextViews in its tag.
     */
    class MsgViewHolder {
        TextView typeView, timeView, contentView;
    }
}
