/*
 * Lists a service's prices by car price range in a ListView, one row per ServicePriceItemBean.
 * Rows are recycled, and each keeps its two text views in a holder stored in the view tag.
 */
package com.dorsalio.ddb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.pojo.ServicePriceItemBean;
import com.dorsalio.ddb.utils.FormatUtil;

import java.util.ArrayList;

/**
 * One row per car-price range, showing its service price.
 */
public class ServiceDetailPriceAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ServicePriceItemBean> priceItems;

    /**
     * A null list becomes an empty one, so getCount returns 0. A non-null list is kept by
     * reference.
     */
    public ServiceDetailPriceAdapter(Context context, ArrayList<ServicePriceItemBean> priceItems) {
        this.context = context;
        if(priceItems == null){
            this.priceItems = new ArrayList<>();
        }else{
            this.priceItems = priceItems;
        }
    }

    @Override
    public int getCount() {
        return priceItems.size();
    }

    @Override
    public Object getItem(int i) {
        // A position outside the list throws IndexOutOfBoundsException.
        return priceItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it is not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ServicePriceViewHolder viewHolder;
        // The holder is cached in the view tag, so findViewById runs only once per inflated row.
        if(view == null){
            viewHolder = new ServicePriceViewHolder();
            // With a null parent, the row's root layout_ attributes are not applied from the
            // ListView.
            view = LayoutInflater.from(context).inflate(R.layout.item_service_detail_price, null);
            viewHolder.rangeText = (TextView)view.findViewById(R.id.item_service_detail_price_tv_range);
            viewHolder.priceText = (TextView)view.findViewById(R.id.item_service_detail_price_tv_price);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ServicePriceViewHolder)view.getTag();
        }

        // car_price_range is shown as it is; null shows as empty text.
        viewHolder.rangeText.setText(priceItems.get(i).car_price_range);
        // The price goes through FormatUtil and is then prefixed with the yuan sign.
        viewHolder.priceText.setText("￥"+ FormatUtil.formatPricePointsToTwoDecimal(priceItems.get(i).price));
        return view;
    }

    class ServicePriceViewHolder{
        TextView rangeText;
        TextView priceText;
    }
}
