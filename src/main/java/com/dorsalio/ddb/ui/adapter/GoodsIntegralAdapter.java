/*
 * Presents a single points-redeemable goods item on an order confirmation screen. The constructor
 * puts the one GoodsIntegralBean into a private list, so the ListView sees exactly one row showing
 * the name, point cost, quantity and a Glide-loaded image.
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
import com.dorsalio.ddb.data.pojo.GoodsIntegralBean;
import com.dorsalio.ddb.utils.GlideUtils;

import java.util.ArrayList;

public class GoodsIntegralAdapter extends BaseAdapter {

    /**
     * Created here and filled only by the constructor, so it always holds one element and getCount
     * returns 1.
     */
    private ArrayList<GoodsIntegralBean> goodsList = new ArrayList<>();
    private Context context;

    public GoodsIntegralAdapter(GoodsIntegralBean goodsBean, Context context) {
        this.context = context;
        goodsList.add(goodsBean);
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        GoodsIntegralViewHolder viewHolder;
        // The first bind inflates the row and caches its views in the tag, and later binds reuse
        // them.
        if(view == null){
            viewHolder = new GoodsIntegralViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_order_confirm_good_integral, null);
            viewHolder.imageView = (ImageView)view.findViewById(R.id.order_confirm_iv_integral_good);
            viewHolder.nameText = (TextView)view.findViewById(R.id.order_confirm_tv_integral_good_name);
            viewHolder.pointText = (TextView)view.findViewById(R.id.order_confirm_tv_integral_good_point);
            viewHolder.buyNumText = (TextView)view.findViewById(R.id.order_confirm_tv_integral_buy_num);
            view.setTag(viewHolder);
        }else{
            viewHolder = (GoodsIntegralViewHolder)view.getTag();
        }

        viewHolder.nameText.setText(goodsList.get(i).name);
        // Appending "" converts point and buy_num to String so that setText does not treat them as
        // resource ids.
        viewHolder.pointText.setText(goodsList.get(i).point+"");
        viewHolder.buyNumText.setText(goodsList.get(i).buy_num+"");

        // Uses the Integral request options from GlideUtils, so these images can be styled
        // differently from the other list images.
        Glide.with(context).load(goodsList.get(i).head_img).apply(GlideUtils.getRequestOptionsForListItem(GlideUtils.ListPosi.Integral)).into(viewHolder.imageView);


        return view;
    }

    class GoodsIntegralViewHolder{
        ImageView imageView;
        TextView nameText;
        TextView pointText;
        TextView buyNumText;
    }
}
