/*
 * List adapter for service shops. Each recycled row shows the shop's logo (loaded by Glide), name,
 * address, star rating and, when known, its distance. A flag set at construction can hide each
 * row's top and bottom divider lines.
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
import com.dorsalio.ddb.data.pojo.ServiceShopBean;
import com.dorsalio.ddb.utils.GlideUtils;
import com.hedgehog.ratingbar.RatingBar;

import java.util.ArrayList;

/**
 * 服务地址列表数据适配器
 */
public class ServiceShopAdapter extends BaseAdapter {
    private Context context;
    // 地址数据
    private ArrayList<ServiceShopBean> shops;
    // 是否隐藏分割线
    private boolean hideLines = false;

    /**
     * Shorthand that keeps divider lines visible.
     */
    public ServiceShopAdapter(ArrayList<ServiceShopBean> list,Context context){
        this(list, context, false);
    }

    public ServiceShopAdapter(ArrayList<ServiceShopBean> list,Context context,boolean hideLine){
        this.context = context;
        this.hideLines = hideLine;

        // A null list becomes empty, so getCount returns 0.
        if (list == null) {
            this.shops = new ArrayList<>();
        } else {
            this.shops = list;
        }
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int i) {
        return shops.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_addr_list, null);
            holder.logo = convertView.findViewById(R.id.item_service_addr_iv_image);
            holder.nameText = convertView.findViewById(R.id.item_service_addr_tv_addr_name);
            holder.addressText = convertView.findViewById(R.id.item_service_addr_tv_address);
            holder.distanceText = convertView.findViewById(R.id.item_service_addr_tv_distance);
            holder.ratingBar = convertView.findViewById(R.id.item_service_addr_ratingbar);
            holder.topLine = convertView.findViewById(R.id.item_service_addr_line_top);
            holder.bottomLine = convertView.findViewById(R.id.item_service_addr_line_bottom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Lines are only hidden here, never shown again. This works because hideLines is fixed for
        // the adapter's life, so every row gets the same treatment.
        if (hideLines) {
            holder.topLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.GONE);
        }

        holder.nameText.setText(shops.get(i).name);
        holder.addressText.setText(shops.get(i).show_address);
        // A distance of -1 marks an unknown distance and hides the text. Any other value is shown
        // through getDistanceStr, and the view is made visible again for recycled rows.
        if (-1 == shops.get(i).distance) {
            holder.distanceText.setVisibility(View.GONE);
        } else {
            holder.distanceText.setVisibility(View.VISIBLE);
            holder.distanceText.setText(shops.get(i).getDistanceStr());
        }
        // Set on every bind so a recycled row shows this shop's rating.
        holder.ratingBar.setStar(shops.get(i).star);

        // Glide replaces any request still running for a reused logo view, so a stale image does
        // not land on the new shop.
        Glide.with(context)
                .load(shops.get(i).head_img)
                .apply(GlideUtils.getRequestOptionsForListItem(GlideUtils.ListPosi.ServiceShop))
                .into(holder.logo);

        return convertView;
    }

    class ViewHolder {
        ImageView logo;
        TextView nameText;
        TextView addressText;
        TextView distanceText;
        RatingBar ratingBar;

        View topLine;
        View bottomLine;
    }
}
