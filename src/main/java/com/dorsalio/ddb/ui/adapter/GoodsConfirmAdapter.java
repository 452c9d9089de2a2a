/*
 * Shows the goods being bought on an order confirmation screen, one row per GoodsConfirmBuyBean
 * with its name, formatted price, quantity and an image loaded by Glide. A null list is replaced
 * by an empty one, so the list shows no rows. Otherwise the caller's list object is kept and read
 * directly by position on each bind.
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
import com.dorsalio.ddb.data.pojo.GoodsConfirmBuyBean;
import com.dorsalio.ddb.utils.FormatUtil;
import com.dorsalio.ddb.utils.GlideUtils;

import java.util.ArrayList;

public class GoodsConfirmAdapter extends BaseAdapter {
    private ArrayList<GoodsConfirmBuyBean> goodsList;
    private Context context;

    public GoodsConfirmAdapter(ArrayList<GoodsConfirmBuyBean> goodsList, Context context) {
        this.context = context;
        if(goodsList == null){
            this.goodsList = new ArrayList<>();
        }else{
            this.goodsList = goodsList;
        }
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
        GoodsConfirmViewHolder viewHolder;
        // The holder stores the four child views in the row's tag, so findViewById runs only when
        // a row is first inflated.
        if(view == null){
            viewHolder = new GoodsConfirmViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_order_confirm_good, null);
            viewHolder.imageView = (ImageView)view.findViewById(R.id.order_confirm_iv_good);
            viewHolder.nameText = (TextView)view.findViewById(R.id.order_confirm_tv_good_name);
            viewHolder.priceText = (TextView)view.findViewById(R.id.order_confirm_tv_good_price);
            viewHolder.buyNumText = (TextView)view.findViewById(R.id.order_confirm_tv_buy_num);
            view.setTag(viewHolder);
        }else{
            viewHolder = (GoodsConfirmViewHolder) view.getTag();
        }

        viewHolder.nameText.setText(goodsList.get(i).name);
        // The price goes through FormatUtil's two-decimal formatting for display, and the bean's
        // value itself is left unchanged.
        viewHolder.priceText.setText(FormatUtil.formatPricePointsToTwoDecimal(goodsList.get(i).goods_price));
        // Appending "" turns the int into a String, because TextView.setText(int) would instead
        // look up a string resource with that id.
        viewHolder.buyNumText.setText(goodsList.get(i).goods_num+"");

        // Glide loads into the recycled ImageView, so a new request replaces whatever image the
        // row showed before, using the GoodList request options from GlideUtils.
        Glide.with(context).load(goodsList.get(i).head_img).apply(GlideUtils.getRequestOptionsForListItem(GlideUtils.ListPosi.GoodList)).into(viewHolder.imageView);


        return view;
    }

    class GoodsConfirmViewHolder{
        ImageView imageView;
        TextView nameText;
        TextView priceText;
        TextView buyNumText;
    }
}
