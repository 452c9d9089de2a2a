/*
 * List adapter for car brands. Each recycled row shows a brand name and its logo, which Glide
 * loads from the item's logo field using the app's car-model request options. Rows hold no
 * selection or click logic.
 */
package com.dorsalio.ddb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.pojo.CarItemBean;
import com.dorsalio.ddb.utils.GlideUtils;

import java.util.ArrayList;

/**
 * 汽车品牌数据适配器
 */
public class CarBrandAdapter extends BaseAdapter {
    private Context context;
    // 汽车品牌数据
    private ArrayList<CarItemBean> brands;

    public CarBrandAdapter(Context context,ArrayList<CarItemBean> brands){
        this.context = context;

        // A null list becomes empty, so getCount returns 0 instead of throwing.
        if (brands == null) {
            this.brands = new ArrayList<>();
        } else {
            this.brands = brands;
        }
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int i) {
        return brands.get(i);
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
                    inflate(R.layout.item_list_dialog_car_brand, null);
            viewHolder.logo = convertView.findViewById(R.id.item_list_dialog_car_brand_iv);
            viewHolder.nameText = convertView.findViewById(R.id.item_list_dialog_car_brand_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Name and image are set on every bind, so a recycled row never keeps the previous brand's
        // content.
        viewHolder.nameText.setText(brands.get(i).name);

        // Glide is tied to the adapter's context and loads into the row's ImageView. Loading into
        // a reused view makes Glide drop that view's earlier request, so an old logo cannot arrive
        // late.
        Glide.with(context)
                .load(brands.get(i).logo)
                .apply(GlideUtils.getRequestOptionsForCarModel())
                .into(viewHolder.logo);

        return convertView;
    }

    class ViewHolder {
        ImageView logo;
        TextView nameText;
    }
}
