/*
 * Renders VipCouponBean rows in one of two shapes, chosen by the type string. "Y" rows show the
 * item name, a count of 1 and the phone passed to setPhone. "Z" rows show the rebate and the
 * remark. In select mode a "Y" row shows a tick when its coupon_id equals selectedCouponId, and
 * its use button is hidden. Outside select mode, unused "Y" coupons show a use button that sends
 * the row position to OnCouponUseListener. A final status check puts a used or overdue badge on
 * every row. The setters only change fields, so the caller must call notifyDataSetChanged to see
 * the change.
 */
package com.dorsalio.ddb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.pojo.VipCouponBean;
import com.dorsalio.ddb.utils.MyConstant;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter {

    private ArrayList<VipCouponBean> coupons;
    private Context context;
    private boolean selectMode = false;
    /**
     * Starts at -1, so no row shows a tick until a caller sets an id.
     */
    private int selectedCouponId = -1;

    /**
     * May stay null; the use button checks for that before calling it.
     */
    private OnCouponUseListener listener;

    /**
     * Read at bind time, so every "Y" row shows whatever value was set most recently before its
     * last bind.
     */
    private String phone = "";

    public void setListener(OnCouponUseListener listener) {
        this.listener = listener;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSelectedCouponId(int selectedCouponId) {
        this.selectedCouponId = selectedCouponId;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Starts in normal mode, where use buttons can appear and ticks stay hidden.
     */
    public CouponAdapter(ArrayList<VipCouponBean> coupons, Context context) {
        this(coupons, context, false);
    }

    public CouponAdapter(ArrayList<VipCouponBean> coupons, Context context, boolean selectMode) {
        this.context = context;
        this.selectMode = selectMode;
        if (coupons == null) {
            this.coupons = new ArrayList<>();
        } else {
            this.coupons = coupons;
        }
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CouponViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new CouponViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_list, null);
            viewHolder.hasUsedIcon = (ImageView) convertView.findViewById(R.id.item_coupon_iv_has_used);
            viewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.item_coupon_iv_selected);

            viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_coupon_tv_name);
            viewHolder.numView = (TextView) convertView.findViewById(R.id.item_coupon_tv_num);
            viewHolder.numTypeView = (TextView) convertView.findViewById(R.id.item_coupon_tv_num_type);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.item_coupon_tv_type);
            viewHolder.expireTimeView = (TextView) convertView.findViewById(R.id.item_coupon_tv_exp_time);
            viewHolder.limitPhoneView = (TextView) convertView.findViewById(R.id.item_coupon_tv_limit_phone);
            viewHolder.useButton = (TextView) convertView.findViewById(R.id.item_coupon_tv_use);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CouponViewHolder) convertView.getTag();
        }

        // Set for every row. The fields below are set only for types "Y" and "Z", so a row of any
        // other type keeps what those views held for the bean last bound to the recycled view.
        viewHolder.expireTimeView.setText("有效期至" + coupons.get(position).expire_date);

        // 优惠券
        if (coupons.get(position).type.equals("Y")) {
            // The same phone goes into every "Y" row; it is not taken from the bean.
            viewHolder.limitPhoneView.setText("仅限手机号" + phone + "使用");

            viewHolder.nameView.setText(coupons.get(position).item_name);
            // Fixed at 1 for every "Y" coupon rather than taken from the bean.
            viewHolder.numView.setText("1");
            viewHolder.numTypeView.setText("次");
            viewHolder.typeView.setText("优惠券");

            if (selectMode) {
                // For example, with selectedCouponId 12 only the row whose coupon_id is 12 shows
                // the tick, and every other row hides it.
                if (selectedCouponId == coupons.get(position).coupon_id) {
                    viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selectedIcon.setVisibility(View.GONE);
                }
                viewHolder.useButton.setVisibility(View.GONE);
            } else {
                viewHolder.selectedIcon.setVisibility(View.GONE);
                if (coupons.get(position).status == MyConstant.CouponStatus_No_Use) {
                    viewHolder.useButton.setVisibility(View.VISIBLE);
                    // Replaced on each bind so that a recycled button reports the current
                    // position. It passes the list position, not the coupon id, so the caller
                    // looks the coupon up in its own list.
                    viewHolder.useButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onCouponUse(position);
                            }
                        }
                    });
                } else {
                    // Used or overdue "Y" coupons get no use button.
                    viewHolder.useButton.setVisibility(View.GONE);
                }
            }
        } else if (coupons.get(position).type.equals("Z")) {
            // "Z" discount coupons put remark in the phone-limit line and rebate in the amount.
            // They never show a use button or a tick.
            viewHolder.limitPhoneView.setText(coupons.get(position).remark);

            viewHolder.nameView.setText("车辆商业险折扣券");
            viewHolder.numView.setText(coupons.get(position).rebate);
            viewHolder.numTypeView.setText("折");
            viewHolder.typeView.setText("折扣券");

            viewHolder.selectedIcon.setVisibility(View.GONE);
            viewHolder.useButton.setVisibility(View.GONE);
        }

        // 使用状态
        // 0未使用；1已使用；2已过期
        if (coupons.get(position).status == MyConstant.CouponStatus_No_Use) {
            // Any status other than used or overdue hides the badge, just as unused does.
            viewHolder.hasUsedIcon.setVisibility(View.GONE);
        } else if (coupons.get(position).status == MyConstant.CouponStatus_Has_Used) {    // 已使用
            viewHolder.hasUsedIcon.setVisibility(View.VISIBLE);
            // The image is set in both badge branches because a recycled badge may still hold the
            // other one.
            viewHolder.hasUsedIcon.setImageResource(R.drawable.ic_coupon_has_used);
        } else if (coupons.get(position).status == MyConstant.CouponStatus_overdue) {    // 已过期
            viewHolder.hasUsedIcon.setVisibility(View.VISIBLE);
            viewHolder.hasUsedIcon.setImageResource(R.drawable.ic_coupon_overdue);
        } else {
            viewHolder.hasUsedIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the view lookups for one row in the row's tag.
     */
    class CouponViewHolder {
        ImageView hasUsedIcon;
        ImageView selectedIcon;

        TextView nameView;
        TextView numView;
        TextView numTypeView;
        TextView typeView;
        TextView expireTimeView;
        TextView limitPhoneView;
        TextView useButton;
    }

    /**
     * Receives the index of the tapped row in the adapter's list.
     */
    public interface OnCouponUseListener {
        void onCouponUse(int position);
    }
}
