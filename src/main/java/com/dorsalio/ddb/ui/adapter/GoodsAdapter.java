/*
 * Shows GoodsBean rows for a product list: name, normal price and member price, a purchase-count
 * line, and a head image loaded by Glide. getView inflates a layout only when no recycled row is
 * offered, and caches the lookups in GoodsViewHolder on the view's tag. On every call it then
 * rebinds every field, so no text from an earlier row survives reuse. Rows take no click handling
 * here; any tap handling lies outside this adapter.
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
import com.dorsalio.ddb.data.pojo.GoodsBean;
import com.dorsalio.ddb.utils.FormatUtil;
import com.dorsalio.ddb.utils.GlideUtils;

import java.util.ArrayList;

public class GoodsAdapter extends BaseAdapter {

    /**
     * Held by reference when non-null; a null list is swapped for an empty one so that getCount
     * returns 0.
     */
    private ArrayList<GoodsBean> goods;
    private Context context;

    public GoodsAdapter(ArrayList<GoodsBean> goods, Context context) {
        this.context = context;
        if (goods == null) {
            this.goods = new ArrayList<>();
        } else {
            this.goods = goods;
        }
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
        GoodsViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new GoodsViewHolder();
            // Inflated with no parent, so the layout is built without a parent's layout
            // parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_list, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_goods_image);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_goods_name);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.item_goods_price);
            viewHolder.vipPriceView = (TextView) convertView.findViewById(R.id.item_goods_price_vip);
            viewHolder.salesNumView = (TextView) convertView.findViewById(R.id.item_goods_sales_num);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(goods.get(position).name);
        // Both prices go through the same FormatUtil method, so normal and member prices always
        // read in the same format.
        viewHolder.priceView.setText(FormatUtil.formatPricePointsToTwoDecimal(goods.get(position).price));
        viewHolder.vipPriceView.setText(FormatUtil.formatPricePointsToTwoDecimal(goods.get(position).vip_price));
        // The count is joined to a fixed suffix as text, which keeps setText on its text overload.
        viewHolder.salesNumView.setText(goods.get(position).buy_nums + "人购买");

        // A new Glide request into the same recycled ImageView replaces the pending one, so a fast
        // scroll does not leave an earlier row's image.
        Glide.with(context)
                .load(goods.get(position).head_img)
                .apply(GlideUtils.getRequestOptionsForListItem(GlideUtils.ListPosi.GoodList))
                .into(viewHolder.imageView);

        return convertView;
    }

    /**
     * One per inflated row, found again through the tag on reuse.
     */
    class GoodsViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView priceView;
        TextView vipPriceView;
        TextView salesNumView;
    }
}
