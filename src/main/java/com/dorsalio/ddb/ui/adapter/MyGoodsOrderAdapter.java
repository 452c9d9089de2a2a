/*
 * Renders the user's goods orders. Each row holds an order header, a nested ListView of that
 * order's goods, a total and up to two action buttons. getView builds a fresh OrderGoodAdapter for
 * the nested list on every bind and resizes that list, then picks the total's format by order type
 * and the buttons by order status. Clicks are not handled here: each one is forwarded to the
 * OrderGoodsActionListener with the outer row position, so the caller looks the order up in the
 * same list it passed in.
 */
package com.dorsalio.ddb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.pojo.MyGoodsOrderItemBean;
import com.dorsalio.ddb.utils.FormatUtil;
import com.dorsalio.ddb.utils.ListViewInListViewUtil;
import com.dorsalio.ddb.utils.OrderStatusUtil;

import java.util.ArrayList;

public class MyGoodsOrderAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MyGoodsOrderItemBean> goodsOrders;

    /**
     * Receives every click from this adapter and is called without a null check, so a listener
     * must be supplied.
     */
    private OrderGoodsActionListener listener;

    public MyGoodsOrderAdapter(ArrayList<MyGoodsOrderItemBean> goodsOrders, Context context, OrderGoodsActionListener listener) {
        this.context = context;
        this.listener = listener;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if(goodsOrders == null){
            this.goodsOrders = new ArrayList<>();
        }else {
            this.goodsOrders = goodsOrders;
        }
    }

    @Override
    public int getCount() {
        return goodsOrders.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsOrders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        MyGoodsOrderViewHolder viewHolder;
        if(view == null){
            viewHolder = new MyGoodsOrderViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_myorder_good, null);
            viewHolder.orderTimeText = (TextView)view.findViewById(R.id.item_myorders_tv_order_time);
            viewHolder.orderStatusText = (TextView)view.findViewById(R.id.item_myorders_tv_order_status);
            viewHolder.goodsListView = (ListView)view.findViewById(R.id.item_myorders_lv_goods);
            viewHolder.orderTotalText = (TextView)view.findViewById(R.id.item_myorders_tv_order_total);
            viewHolder.leftButton = (TextView)view.findViewById(R.id.item_myorders_tv_order_btn_left);
            viewHolder.rightButton = (TextView)view.findViewById(R.id.item_myorders_tv_order_btn_right);
            view.setTag(viewHolder);
        }else{
            viewHolder = (MyGoodsOrderViewHolder) view.getTag();
        }

        if(goodsOrders.get(position) != null){

            //add subList adapter
            OrderGoodAdapter orderGoodAdapter = new OrderGoodAdapter(goodsOrders.get(position).goods_list, context, goodsOrders.get(position).type);
            // A new inner adapter is set on every bind because a recycled row may have shown
            // another order's goods.
            viewHolder.goodsListView.setAdapter(orderGoodAdapter);
            // The inner list's height is recomputed after its adapter is attached, since the
            // number of goods differs between orders and this list sits inside another list's row.
            ListViewInListViewUtil.setListViewHeightBasedOnChildren(viewHolder.goodsListView);
            //add goods item click
            viewHolder.goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int j, long l) {
                    // The tapped goods index j is not used, so a tap on any item reports the whole
                    // order by its outer position.
                    listener.onGoodsItemClick(position);
                }
            });

            // Types M and C show the money total through FormatUtil with the 合计 (total) label and
            // a ￥ sign, and type P shows total_point followed by 积分 (points).
            if(goodsOrders.get(position).type.equals("M") || goodsOrders.get(position).type.equals("C")){
                viewHolder.orderTotalText.setText("合计：￥"+ FormatUtil.formatPricePointsToTwoDecimal(goodsOrders.get(position).total_price));
            }else if(goodsOrders.get(position).type.equals("P")){
                viewHolder.orderTotalText.setText("合计：" + goodsOrders.get(position).total_point + "积分");
            }

            viewHolder.orderStatusText.setText(OrderStatusUtil.getOrderGoodStatusStr(goodsOrders.get(position).status));
            viewHolder.orderTimeText.setText("下单时间："+goodsOrders.get(position).create_date);

            // The type check limits cancel and pay-now to money orders, so an unpaid points order
            // moves on to the later tests.
            if(goodsOrders.get(position).status == OrderStatusUtil.OrderStatus_good_noPay && ("M".equals(goodsOrders.get(position).type) || "C".equals(goodsOrders.get(position).type))){
                viewHolder.leftButton.setVisibility(View.VISIBLE);
                viewHolder.leftButton.setText("取消订单");
                viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onCancelClick(position);
                    }
                });

                viewHolder.rightButton.setVisibility(View.VISIBLE);
                viewHolder.rightButton.setText("立即付款");
                viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onPayClick(position);
                    }
                });
            }else if(goodsOrders.get(position).status == OrderStatusUtil.OrderStatus_good_pay_success || goodsOrders.get(position).status == OrderStatusUtil.OrderStatus_good_wait_user_confirm_good){
                // Paid orders and orders awaiting receipt show only the right button, relabelled
                // 确认收货 (confirm receipt) and given a new listener.
                viewHolder.leftButton.setVisibility(View.GONE);
                viewHolder.rightButton.setVisibility(View.VISIBLE);
                viewHolder.rightButton.setText("确认收货");
                viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onConfirmReceiptClick(position);
                    }
                });
            }else{
                // Every branch sets the visibility of both buttons, so a recycled row never keeps
                // another order's buttons.
                viewHolder.leftButton.setVisibility(View.GONE);
                viewHolder.rightButton.setVisibility(View.GONE);
            }
        }

        return view;
    }

    class MyGoodsOrderViewHolder{
        TextView orderTimeText;
        TextView orderStatusText;
        ListView goodsListView;
        TextView orderTotalText;
        TextView leftButton;
        TextView rightButton;
    }

    /**
     * Every callback receives the adapter position of the order row, not an order id.
     */
    public interface OrderGoodsActionListener{
        void onCancelClick(int position);
        void onPayClick(int position);
        void onConfirmReceiptClick(int position);
        void onGoodsItemClick(int position);
    }
}
