/*
 * Backs a single-choice filter list of ClassBean rows: tapping a row selects its class_id, and
 * tapping the selected row again clears the choice to 0. The choice lives only in selectedClassId.
 * Each click handler made in getView writes that field and calls notifyDataSetChanged, so every
 * visible row is rebound and restyled against the new value. Callers preset the choice through the
 * constructor or setSelectedClassId and read it back with getSelectedClassId; the setter does not
 * refresh the list by itself.
 */
package com.dorsalio.ddb.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.pojo.ClassBean;

import java.util.ArrayList;

public class ClassFilterAdapter extends BaseAdapter {

    /**
     * Held by reference when non-null, so rows the caller adds to this same list appear after the
     * next notifyDataSetChanged.
     */
    private ArrayList<ClassBean> classes;
    private Context context;
    /**
     * Holds the chosen class_id, or 0 once the chosen row has been tapped a second time.
     */
    private int selectedClassId;
    private Drawable selectedIcon;

    public void setSelectedClassId(int selectedClassId) {
        this.selectedClassId = selectedClassId;
    }

    public int getSelectedClassId() {
        return selectedClassId;
    }

    public ClassFilterAdapter(Context context, ArrayList<ClassBean> classes, int selectedClassId) {
        this.context = context;
        this.selectedClassId = selectedClassId;
        // A null list becomes empty, so getCount returns 0 and the list draws no rows.
        if (classes == null) {
            this.classes = new ArrayList<>();
        } else {
            this.classes = classes;
        }
        // Loaded once and shared by every row drawn as selected.
        selectedIcon = ContextCompat.getDrawable(context, R.drawable.ic_filter_class_id_selected);
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public Object getItem(int position) {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ClassViewHolder viewHolder = null;
        // A fresh row is inflated once and its view lookup is cached in the tag; a recycled row
        // reuses the cached holder.
        if (convertView == null) {
            viewHolder = new ClassViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fliter_class, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_filter_class_cb);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ClassViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(classes.get(position).content);

        // A new listener is set on each bind, so a recycled row reports the position it now shows.
        // For example, with 3 selected, a tap on class_id 3 sets 0 and a tap on class_id 5 sets 5.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int class_id = classes.get(position).class_id;
                if (class_id == selectedClassId) {
                    selectedClassId = 0;
                } else {
                    selectedClassId = class_id;
                }
                notifyDataSetChanged();
            }
        });

        // Both branches set icon, color and background, because a recycled row may still carry the
        // other styling.
        if (selectedClassId == classes.get(position).class_id) {
            viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(selectedIcon, null, null, null);
            viewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlue));
            convertView.setBackgroundResource(R.drawable.bg_filter_class_selected);
        } else {
            viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            viewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack8));
            convertView.setBackgroundResource(R.drawable.bg_filter_class_unselected);
        }

        return convertView;
    }

    class ClassViewHolder {
        TextView nameView;
    }
}
