/*
 * RecyclerView adapter for goods on the home screen. onCreateViewHolder inflates a row and caches
 * its image, name and price views in the holder. onBindViewHolder loads the image through Glide
 * with HomeGood options, sets the name and a yen-prefixed formatted price, and attaches a click
 * listener that reports the bound position to the OnItemClickListener set through setListener.
 * Unlike the ListView adapters, the list is stored exactly as given.
 */
package com.dorsalio.ddb.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.pojo.MainHomeGoodBean;
import com.dorsalio.ddb.utils.FormatUtil;
import com.dorsalio.ddb.utils.GlideUtils;

import java.util.ArrayList;

public class MainHomeGoodAdapter extends RecyclerView.Adapter<MainHomeGoodAdapter.MainHomeGoodViewHolder> {

    private ArrayList<MainHomeGoodBean> goods;
    private Context context;
    private LayoutInflater inflater;

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public MainHomeGoodAdapter(Context context, ArrayList<MainHomeGoodBean> goods) {
        this.context = context;
        // Built once from the context and reused for every row inflation.
        inflater = LayoutInflater.from(context);

        this.goods = goods;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public MainHomeGoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout take its params from the
        // RecyclerView, which adds the view itself.
        View view = inflater.inflate(R.layout.item_main_home_good, parent, false);

        MainHomeGoodViewHolder viewHolder = new MainHomeGoodViewHolder(view);

        viewHolder.imageView = (ImageView) view.findViewById(R.id.item_main_home_iv_integral);
        viewHolder.nameView = (TextView) view.findViewById(R.id.item_main_home_tv_integral_name);
        viewHolder.priceView = (TextView) view.findViewById(R.id.item_main_home_tv_integral_point);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MainHomeGoodViewHolder holder, final int position) {

        // A new request into the holder's ImageView replaces any pending load left from its
        // previous binding.
        Glide.with(context)
                .load(goods.get(position).head_img)
                .apply(GlideUtils.getRequestOptionsForListItem(GlideUtils.ListPosi.HomeGood))
                .into(holder.imageView);
        holder.nameView.setText(goods.get(position).goods_name);
        // The formatted price gets a leading yen sign, unlike the list adapters, which show the
        // formatter's output bare.
        holder.priceView.setText("￥" + FormatUtil.formatPricePointsToTwoDecimal(goods.get(position).price));

        // 监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this holder was last bound.
                listener.onItemClick(v, position);
            }
        });
    }

    public class MainHomeGoodViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView priceView;

        /**
         * Holds the same view that the base ViewHolder keeps in its own itemView field.
         */
        View itemView;

        public MainHomeGoodViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
        }
    }

    /**
     * Receives the clicked row view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
