/*
 * Renders the user's service orders. Each row shows the shop, service time, item name and title,
 * item price, a status label and an image, plus cancel and pay buttons when the order is unpaid.
 * getView reads the MyServiceOrderItemBean once into a final local, so the click listeners built
 * in the same call capture that bean. Unlike the goods order list, the callbacks identify orders
 * by order_id, so the caller does not need to map positions back into its list.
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
import com.dorsalio.ddb.data.pojo.MyServiceOrderItemBean;
import com.dorsalio.ddb.utils.FormatUtil;
import com.dorsalio.ddb.utils.GlideUtils;
import com.dorsalio.ddb.utils.OrderStatusUtil;

import java.util.ArrayList;

public class MyServiceOrderAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MyServiceOrderItemBean> serviceOrders;

    private OrderServiceActionListener listener;


    /**
     * A null list becomes an empty one, and otherwise the caller's list is used directly.
     */
    public MyServiceOrderAdapter(ArrayList<MyServiceOrderItemBean> serviceOrders, Context context, OrderServiceActionListener listener) {
        this.context = context;
        this.listener = listener;
        if(serviceOrders == null){
            this.serviceOrders = new ArrayList<>();
        }else{
            this.serviceOrders = serviceOrders;
        }
    }

    @Override
    public int getCount() {
        return serviceOrders.size();
    }

    @Override
    public Object getItem(int i) {
        return serviceOrders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        MyServiceOrderViewHolder viewHolder;
        if(view == null){
            viewHolder = new MyServiceOrderViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_myorder_service, null);
            viewHolder.headImage = (ImageView)view.findViewById(R.id.item_myorders_service_iv_head_img);
            viewHolder.shopNameText = (TextView)view.findViewById(R.id.item_myorders_service_tv_shop_name);
            viewHolder.orderStatusText = (TextView)view.findViewById(R.id.item_myorders_service_tv_order_status);
            viewHolder.serviceTimeText = (TextView)view.findViewById(R.id.item_myorders_service_tv_service_time);
            viewHolder.nameText = (TextView)view.findViewById(R.id.item_myorders_service_tv_name);
            viewHolder.descText = (TextView)view.findViewById(R.id.item_myorders_service_tv_desc);
            viewHolder.priceText = (TextView)view.findViewById(R.id.item_myorders_service_tv_price);
            viewHolder.leftButton = (TextView)view.findViewById(R.id.item_myorders_service_tv_order_btn_left);
            viewHolder.rightButton = (TextView)view.findViewById(R.id.item_myorders_service_tv_order_btn_right);
            viewHolder.statusDescText = (TextView)view.findViewById(R.id.item_myorders_service_tv_status_desc);
            view.setTag(viewHolder);
        }else{
            viewHolder = (MyServiceOrderViewHolder) view.getTag();
        }

        // Held in a final local so the anonymous listeners below can use it. They read order_id
        // and total_price from this captured bean at click time.
        final MyServiceOrderItemBean order = serviceOrders.get(position);
        if(order != null){
            viewHolder.orderStatusText.setText(OrderStatusUtil.getOrderServiceStatusStr(order.status));
            // The shop name and service time are shown after fixed labels, 服务门店 (service shop) and
            // 服务时间 (service time).
            viewHolder.shopNameText.setText("服务门店："+order.shop_name);
            viewHolder.serviceTimeText.setText("服务时间："+order.service_time);
            viewHolder.nameText.setText(order.name);
            viewHolder.descText.setText(order.title);
            // The row shows item_price, formatted by FormatUtil with a ￥ prefix, whereas the pay
            // callback receives total_price.
            viewHolder.priceText.setText("￥" + FormatUtil.formatPricePointsToTwoDecimal(order.item_price));

            Glide.with(context).load(order.head_img).apply(GlideUtils.getRequestOptionsForListItem(2)).into(viewHolder.headImage);

            // Only orders waiting for the shop's confirmation get the 等待商家确认 (waiting for merchant
            // confirmation) note. Other rows clear it, so a recycled row shows no stale note.
            if(order.status == OrderStatusUtil.OrderStatus_service_wait_shop_confirm){
                viewHolder.statusDescText.setText("等待商家确认");
            }else{
                viewHolder.statusDescText.setText("");
            }

            // Only status 0 shows cancel and pay. Pay passes total_price, the amount the order
            // charges (item_price times the number, less any coupon).
            if(order.status == OrderStatusUtil.OrderStatus_service_noPay){
                // The listeners are replaced on every bind, so a recycled row's buttons act on the
                // order bound last.
                viewHolder.leftButton.setVisibility(View.VISIBLE);
                viewHolder.leftButton.setText("取消订单");
                viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onCancelClick(order.order_id);
                    }
                });

                viewHolder.rightButton.setVisibility(View.VISIBLE);
                viewHolder.rightButton.setText("立即付款");
                viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onPayClick(order.order_id, order.total_price);
                    }
                });

            }else{
                // All other statuses hide both buttons. Their earlier listeners stay attached but
                // cannot be clicked while the buttons are GONE.
                viewHolder.leftButton.setVisibility(View.GONE);
                viewHolder.rightButton.setVisibility(View.GONE);
            }
        }
        return view;
    }

    class MyServiceOrderViewHolder{
        ImageView headImage;
        TextView shopNameText;
        TextView orderStatusText;
        TextView serviceTimeText;
        TextView nameText;
        TextView descText;
        TextView priceText;
        TextView leftButton;
        TextView rightButton;
        TextView statusDescText;
    }

    /**
     * Both callbacks carry the order id. price is the raw total_price, not the formatted text.
     */
    public interface OrderServiceActionListener{
        void onCancelClick(int orderId);
        void onPayClick(int orderId, int price);
    }
}
