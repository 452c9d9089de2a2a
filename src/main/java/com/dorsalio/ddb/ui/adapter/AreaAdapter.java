/*
 * Single-choice list adapter for areas. Each recycled row shows an area name beside a radio
 * button, which is checked for the row at selectedPosition. A tap on either the button or the name
 * reports the row's position through the list dialog's item callback.
 */
package com.dorsalio.ddb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.pojo.AreaBean;
import com.dorsalio.ddb.utils.ListDialogUtils;

import java.util.ArrayList;

/**
 * 区域数据适配器
 */
public class AreaAdapter extends BaseAdapter {
    private Context context;
    ListDialogUtils.IItemClickCallBack callback;

    // 区域数据
    private ArrayList<AreaBean> areas;
    // 默认选择
    private int selectedPosition = -1;

    /**
     * A selectedPosition of -1 leaves every row unchecked.
     */
    public AreaAdapter(Context context,ArrayList<AreaBean> areas,
                       int selectedPosition,ListDialogUtils.IItemClickCallBack callBack){
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.callback = callBack;

        // A null list becomes empty, so getCount returns 0.
        if (areas == null) {
            this.areas = new ArrayList<>();
        } else {
            this.areas = areas;
        }
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int i) {
        return areas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).
                    inflate(R.layout.item_list_dialog_area, null);
            viewHolder.radioButton = convertView.findViewById(R.id.item_list_dialog_rb);
            viewHolder.textView = convertView.findViewById(R.id.item_list_dialog_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches are needed, because a recycled row must be unchecked when it now shows
        // another area.
        if (selectedPosition == position) {
            viewHolder.radioButton.setChecked(true);
        } else {
            viewHolder.radioButton.setChecked(false);
        }
        viewHolder.textView.setText(areas.get(position).name);

        // One listener serves both the radio button and the label. It finds the radio button
        // through the clicked view's parent, which must contain it, checks it, then reports the
        // position. selectedPosition itself is not changed here, so a rebind checks rows by the
        // value given to the constructor.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadioButton rb = ((View) view.getParent()).findViewById(R.id.item_list_dialog_rb);
                rb.setChecked(true);
                callback.onItemClick(position);
            }
        };
        viewHolder.radioButton.setOnClickListener(listener);
        viewHolder.textView.setOnClickListener(listener);

        return convertView;
    }

    class ViewHolder {
        RadioButton radioButton;
        TextView textView;
    }
}
