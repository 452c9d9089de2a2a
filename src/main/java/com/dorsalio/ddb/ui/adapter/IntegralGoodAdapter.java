/*
 * Lists GoodsBean items redeemed with points. Each row shows the name, the point cost, an exchange
 * count and a Glide-loaded head image. Like the other list adapters, getView inflates only when it
 * gets no recycled view, caches the lookups in IntegralGoodViewHolder on the tag, and rebinds all
 * four views on each call. A null goods list becomes empty, so the list shows no rows.
 */
package com.dorsalio.ddb.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.pojo.GoodsBean;
import com.dorsalio.ddb.utils.GlideUtils;

import java.util.ArrayList;

public class IntegralGoodAdapter extends BaseAdapter {

    private ArrayList<GoodsBean> goods;
    private Context context;
    /**
     * Fetched from resources once in the constructor.
     */
    private Drawable selectedIcon;

    public IntegralGoodAdapter(Context context, ArrayList<GoodsBean> goods) {
        this.context = context;
        // Null input becomes an empty list, so getCount and getItem stay on a real list.
        if (goods == null) {
            this.goods = new ArrayList<>();
        } else {
            this.goods = goods;
        }
        selectedIcon = ContextCompat.getDrawable(context, R.drawable.ic_filter_class_id_selected);
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IntegralGoodViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new IntegralGoodViewHolder();
            // Inflated with no parent, so the layout gets no layout parameters from the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_integral_good, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_integral_good_iv_image);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_integral_good_tv_name);
            viewHolder.pointView = (TextView) convertView.findViewById(R.id.item_integral_good_tv_point);
            viewHolder.salesNumView = (TextView) convertView.findViewById(R.id.item_integral_good_tv_sales_num);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IntegralGoodViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(goods.get(position).name);
        // Joining with "" turns point into a String, so setText takes it as text whatever its
        // numeric type.
        viewHolder.pointView.setText(goods.get(position).point + "");
        // The exchange count is joined to a fixed suffix in the same way.
        viewHolder.salesNumView.setText(goods.get(position).buy_nums + "人兑换");

        // This list passes Integral to GlideUtils, while the mall goods list passes GoodList. The
        // request replaces any pending load on the recycled ImageView.
        Glide.with(context)
                .load(goods.get(position).head_img)
                .apply(GlideUtils.getRequestOptionsForListItem(GlideUtils.ListPosi.Integral))
                .into(viewHolder.imageView);

        return convertView;
    }

    /**
     * Caches the four view lookups for one row in its tag.
     */
    class IntegralGoodViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView pointView;
        TextView salesNumView;
    }
}
