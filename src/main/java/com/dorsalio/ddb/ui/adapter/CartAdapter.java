/*
 * Shopping-cart list adapter. It binds each item's image, name, quantity and price, showing the
 * member price with a struck-through regular price when vip is set, and forwards check, quantity
 * and image taps to CartCallback. A row's checked state comes from one of two id strings:
 * selectedIds, set from outside, when useSelectedIds is on; otherwise the cached saved ids from
 * SPUtils, which are refreshed on every notifyDataSetChanged. Callers switch modes with
 * setUseSelectedIds and then notify to redraw.
 */
package com.dorsalio.ddb.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.pojo.CartBean;
import com.dorsalio.ddb.utils.FormatUtil;
import com.dorsalio.ddb.utils.GlideUtils;
import com.dorsalio.ddb.utils.SPUtils;

import java.util.ArrayList;

public class CartAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<CartBean> cartItems;
    private CartCallback callback;
    /**
     * Snapshot of the saved ids. It is read in the constructor and refreshed in notifyDataSetChanged
     * while useSelectedIds is false.
     */
    private String cachedSelectedIds = "";
    /**
     * Caller-supplied id string, used for checked states only while useSelectedIds is true. The
     * adapter never writes it itself.
     */
    private String selectedIds = "";
    private boolean vip = false;
    private boolean useSelectedIds = false; // 是否使用selectedIds代表已选择

    public CartAdapter(ArrayList<CartBean> cartItems, boolean vip,
                       Context context, CartCallback callback) {
        this.context = context;
        this.vip = vip;
        this.callback = callback;
        // Loaded once here so the first bind can show saved selections before any notify.
        this.cachedSelectedIds = SPUtils.getInstance().getCartSeletcedIds(context);

        if (cartItems == null) {
            this.cartItems = new ArrayList<>();
        } else {
            this.cartItems = cartItems;
        }
    }

    /**
     * setVip, setSelectedIds and setUseSelectedIds only store values. Rows change on the next
     * bind, normally after notifyDataSetChanged.
     */
    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setSelectedIds(String selectedIds) {
        this.selectedIds = selectedIds;
    }

    public String getSelectedIds() {
        return selectedIds;
    }

    public void setUseSelectedIds(boolean useSelectedIds) {
        this.useSelectedIds = useSelectedIds;
    }

    @Override
    public void notifyDataSetChanged() {
        // Reloads the saved ids before redrawing, so rows reflect selections stored since the last
        // refresh. In selectedIds mode the cache is left as it is.
        if (!useSelectedIds) {
            cachedSelectedIds = SPUtils.getInstance().getCartSeletcedIds(context);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cartItems.size();
    }

    @Override
    public Object getItem(int position) {
        return cartItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cart, null);
            holder.image = convertView.findViewById(R.id.item_cart_good_image);
            holder.name = convertView.findViewById(R.id.item_cart_good_name);
            holder.price = convertView.findViewById(R.id.item_cart_tv_good_price);
            holder.originalPrice = convertView.findViewById(R.id.item_cart_tv_good_original_price);
            holder.checkBox = convertView.findViewById(R.id.item_cart_check);
            holder.number = convertView.findViewById(R.id.item_cart_nums);
            holder.addButton = convertView.findViewById(R.id.item_cart_nums_add);
            holder.subButton = convertView.findViewById(R.id.item_cart_nums_sub);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The original price's visibility and strike-through are set on every bind, so a reused
        // row follows a changed vip flag.
        if (vip) {
            holder.originalPrice.setVisibility(View.VISIBLE);
            holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            holder.originalPrice.setVisibility(View.GONE);
        }

        holder.name.setText(cartItems.get(position).name);
        holder.number.setText("" + cartItems.get(position).goods_num);

        // Members see vip_price as the price and the regular price as the struck-through original.
        // Others see only the regular price, and the original-price text stays hidden.
        if (vip) {
            holder.price.setText(FormatUtil.formatPricePointsToTwoDecimal(cartItems.get(position).vip_price));
            holder.originalPrice.setText(FormatUtil.formatPricePointsToTwoDecimal(cartItems.get(position).price));
        } else {
            holder.price.setText(FormatUtil.formatPricePointsToTwoDecimal(cartItems.get(position).price));
        }

        // Checked state is set on every bind from the active id string, overwriting whatever a
        // recycled row showed before.
        if (useSelectedIds) {
            holder.checkBox.setChecked(SPUtils.isCartSelected(selectedIds, cartItems.get(position).id));
        } else {
            holder.checkBox.setChecked(SPUtils.isCartSelected(cachedSelectedIds, cartItems.get(position).id));
        }
        // Captured so the quantity callbacks can read or change this row's checkbox.
        final CheckBox checkBox = holder.checkBox;
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so isChecked here is
                // the new state.
                callback.onCheckChanged(position, ((CheckBox)v).isChecked());
            }
        });

        // Listeners are replaced on each bind so they carry the current position of a recycled
        // row.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onIncreaseClick(position, checkBox);
            }
        });
        holder.subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDecreaseClick(position, checkBox);
            }
        });

        // Loading into a reused ImageView makes Glide drop the request it had for the row's
        // previous item.
        Glide.with(context)
                .load(cartItems.get(position).head_img)
                .apply(GlideUtils.getRequestOptionsForListItem(GlideUtils.ListPosi.CartList))
                .into(holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onImageClick(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
        TextView originalPrice;
        CheckBox checkBox;
        TextView subButton;
        TextView number;
        TextView addButton;
    }

    /**
     * Implemented by the screen that owns the list. Positions index the list passed to the
     * constructor.
     */
    public interface CartCallback {
        void onIncreaseClick(int position, CheckBox checkBox);
        void onDecreaseClick(int position, CheckBox checkBox);
        void onImageClick(int position);
        void onCheckChanged(int position, boolean checked);
    }

}
