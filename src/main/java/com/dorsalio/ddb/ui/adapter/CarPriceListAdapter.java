/*
 * Shows a list of car price ranges, one text row per VipCarPriceBean, and highlights one chosen
 * row. The caller stores the chosen index with setSelectedPosition, and getView restyles each row
 * as it binds it: the chosen row gets white text and a background that depends on whether it is
 * first, last or in between, and every other row gets dark text on a transparent background.
 */
package com.dorsalio.ddb.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.pojo.VipCarPriceBean;

import java.util.ArrayList;

public class CarPriceListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<VipCarPriceBean> priceItems;
    /**
     * -1 matches no row, since positions start at 0, so nothing is highlighted until a position is
     * set.
     */
    private int selectedPosition = -1;

    public CarPriceListAdapter(Context context, ArrayList<VipCarPriceBean> priceItems) {
        this.context = context;
        if(priceItems == null){
            this.priceItems = new ArrayList<>();
        }else{
            this.priceItems = priceItems;
        }
    }

    /**
     * Only stores the index and redraws nothing, so the caller must refresh the list, for example
     * with notifyDataSetChanged, before the change shows.
     */
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
    }


    @Override
    public int getCount() {
        return priceItems.size();
    }

    @Override
    public Object getItem(int i) {
        return priceItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        CarPriceViewHolder viewHolder;
        // Each row is inflated once and its TextView is kept in the view's tag, so recycled rows
        // skip findViewById.
        if(view == null){
            viewHolder = new CarPriceViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_service_price_list, null);
            viewHolder.rangeText = (TextView)view.findViewById(R.id.item_service_price_list_tv);
            view.setTag(viewHolder);
        }else{
            viewHolder = (CarPriceViewHolder) view.getTag();
        }

        viewHolder.rangeText.setText(priceItems.get(position).car_price_range);

        if(selectedPosition == position){
            viewHolder.rangeText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));

            // With a single item, position 0 matches here first, so a lone row gets the top
            // background.
            if(position == 0){
                viewHolder.rangeText.setBackgroundResource(R.drawable.bg_price_list_item_service_top);
            }else if(position == priceItems.size() - 1){
                viewHolder.rangeText.setBackgroundResource(R.drawable.bg_price_list_item_service_bottom);
            }else{
                viewHolder.rangeText.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBgBlue));
            }
        }else{
            // Both the color and the background are reset because a recycled view may still carry
            // another row's selected styling.
            viewHolder.rangeText.setTextColor(ContextCompat.getColor(context, R.color.colorTextLightBlack));
            viewHolder.rangeText.setBackgroundResource(R.color.colorTrans);
        }


        return view;
    }

    class CarPriceViewHolder{
        TextView rangeText;
    }
}
