/*
 * List adapter for car price ranges at a service station. Each row shows one range, and the
 * selected row gets white text on a blue background shaped by its place in the list.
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
import com.dorsalio.ddb.data.pojo.ServicePriceItemBean;

import java.util.ArrayList;

/**
 * 服务站内价格范围数据适配器
 */
public class ServicePriceAdapter extends BaseAdapter {
    private Context context;
    // 默认选择
    private int selectedPosition = -1;
    // 价格范围数据
    private ArrayList<ServicePriceItemBean> prices;

    public ServicePriceAdapter(Context context,ArrayList<ServicePriceItemBean> prices){
        this.context = context;

        // A null list becomes empty, so getCount returns 0.
        if (prices == null) {
            this.prices = new ArrayList<>();
        } else {
            this.prices = prices;
        }
    }

    /**
     * Only stores the index; call notifyDataSetChanged to repaint. The initial value, -1, leaves
     * every row unselected.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return prices.size();
    }

    @Override
    public Object getItem(int i) {
        return prices.get(i);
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
                    inflate(R.layout.item_service_price_list, null);
            viewHolder.priceRangeText = convertView.findViewById(R.id.item_service_price_list_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.priceRangeText.setText(prices.get(i).car_price_range);

        if (selectedPosition == i) {
            viewHolder.priceRangeText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            // The first row uses the top-shaped drawable, the last row the bottom-shaped one, and
            // middle rows a plain blue fill. With 3 ranges, selecting index 2 picks the bottom
            // drawable. With a single range, index 0 takes the top branch first.
            if (i == 0) {
                viewHolder.priceRangeText.setBackgroundResource(R.drawable.bg_price_list_item_service_top);
            } else if (i == prices.size() - 1) {
                viewHolder.priceRangeText.setBackgroundResource(R.drawable.bg_price_list_item_service_bottom);
            } else {
                viewHolder.priceRangeText.setBackgroundColor(ContextCompat.getColor(context,
                        R.color.colorBgBlue));
            }
        } else {
            // Unselected rows are reset to dark text and a transparent background, so a recycled
            // row loses any earlier highlight.
            viewHolder.priceRangeText.setTextColor(ContextCompat.getColor(context,
                    R.color.colorTextLightBlack));
            viewHolder.priceRangeText.setBackgroundResource(R.color.colorTrans);
        }

        return convertView;
    }

    class ViewHolder {
        TextView priceRangeText;
    }
}
