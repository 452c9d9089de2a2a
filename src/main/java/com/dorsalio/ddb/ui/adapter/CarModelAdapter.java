/*
 * List adapter for car models. Each recycled row splits the model name at single spaces and shows
 * the first two pieces in separate text views.
 */
package com.dorsalio.ddb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.pojo.CarItemBean;

import java.util.ArrayList;

/**
 * 汽车型号数据适配器
 */
public class CarModelAdapter extends BaseAdapter {
    private Context context;
    // 车型数据
    private ArrayList<CarItemBean> models;

    public CarModelAdapter(Context context,ArrayList<CarItemBean> models){
        this.context = context;

        // A null list becomes empty, so getCount returns 0.
        if (models == null) {
            this.models = new ArrayList<>();
        } else {
            this.models = models;
        }
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int i) {
        return models.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).
                    inflate(R.layout.item_list_dialog_car_model, null);
            viewHolder.firstPartText = convertView.findViewById(R.id.item_list_dialog_car_model_tv1);
            viewHolder.secondPartText = convertView.findViewById(R.id.item_list_dialog_car_model_tv2);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Splitting "GL 1.6L Auto" gives GL, 1.6L and Auto; the row shows GL and 1.6L and drops
        // Auto. A name with no space, e.g. "GL", shows GL with an empty second part. Two spaces in
        // a row, as in "GL  1.6L", yield an empty second piece.
        String modelName = models.get(i).name;
        String[] parts = modelName.split(" ");
        if (parts != null) {
            viewHolder.firstPartText.setText(parts.length > 0 ? parts[0] : modelName);
            // The second text is always set, even to empty, so a recycled row does not keep the
            // previous model's suffix.
            viewHolder.secondPartText.setText(parts.length > 1 ? parts[1] : "");
        } else {
            viewHolder.firstPartText.setText(modelName);
        }

        return convertView;
    }

    class ViewHolder {
        TextView firstPartText;
        TextView secondPartText;
    }
}
