/*
 * Lists the goods inside one order. payType is fixed for the whole adapter and picks how each line
 * is priced. With "M", the price description is visible and goods_price goes through FormatUtil.
 * With "P", the description is hidden and goods_point is shown with a points suffix. Name,
 * quantity and a Glide-loaded head image are set on every row. The usual holder pattern caches the
 * five views on the tag.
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
import com.dorsalio.ddb.data.pojo.MyGoodsOrderGoodItemBean;
import com.dorsalio.ddb.utils.FormatUtil;
import com.dorsalio.ddb.utils.GlideUtils;

import java.util.ArrayList;

public class OrderGoodAdapter extends BaseAdapter {

    private ArrayList<MyGoodsOrderGoodItemBean> goods;
    private boolean flag = false;
    /**
     * Given once in the constructor, with no setter. A value other than "M" or "P" leaves the
     * price views as the layout inflated them.
     */
    private String payType = "";

    private Context context;

    public OrderGoodAdapter(ArrayList<MyGoodsOrderGoodItemBean> goods, Context context, String payType) {
        this.context = context;
        this.payType = payType;

        // Null input becomes an empty list, so getCount returns 0.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderGoodViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new OrderGoodViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myorder_item_good, null);

            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_myorder_item_good_iv_good);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_myorder_item_good_tv_good_name);
            viewHolder.numView = (TextView) convertView.findViewById(R.id.item_myorder_item_good_tv_buy_num);
            viewHolder.priceDescView = (TextView) convertView.findViewById(R.id.item_myorder_item_good_tv_price_desc);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.item_myorder_item_good_tv_price);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderGoodViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(goods.get(position).goods_name);

        // Joining with "" turns goods_num into text, so setText does not take its int overload.
        viewHolder.numView.setText("" + goods.get(position).goods_num);

        // "M".equals(payType) avoids a null check when payType is null; null falls through both
        // branches.
        if ("M".equals(payType)) {
            viewHolder.priceDescView.setVisibility(View.VISIBLE);
            // Money orders show the description label next to the formatted goods_price.
            viewHolder.priceView.setText(FormatUtil.formatPricePointsToTwoDecimal(goods.get(position).goods_price));
        } else if ("P".equals(payType)) {
            // Points orders hide the description and show the point cost with a suffix instead.
            viewHolder.priceDescView.setVisibility(View.GONE);
            viewHolder.priceView.setText(goods.get(position).goods_point + "积分");
        }

        // Uses the same GlideUtils argument (GoodList) as GoodsAdapter. The request replaces any
        // pending load on the recycled ImageView.
        Glide.with(context)
                .load(goods.get(position).head_img)
                .apply(GlideUtils.getRequestOptionsForListItem(GlideUtils.ListPosi.GoodList))
                .into(viewHolder.imageView);

        return convertView;
    }

    /**
     * Caches the five view lookups for one order line in its tag.
     */
    class OrderGoodViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView numView;
        TextView priceDescView;
        TextView priceView;
    }
}
