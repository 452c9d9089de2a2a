/*
 * List adapter for choosing a shipping address. It binds each address's name, phone and text into
 * a recycled row, tags the default address, marks the chosen one, and reports edit taps through
 * AddressCallback. The chosen row is found while rows are bound, so selectedPosition is a side
 * effect of getView rather than something the caller sets.
 */
package com.dorsalio.ddb.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.pojo.AddressInfoBean;

import java.util.ArrayList;

/**
 * 选择收货地址，地址列表数据适配器
 */
public class AddressAdapter extends BaseAdapter {
    private Context context;
    // 地址数据
    private ArrayList<AddressInfoBean> addresses;
    // 选中的地址id
    private int selectedAddressId = 0;
    // 选中地址所在的下标
    private int selectedPosition = -1;
    private AddressCallback callback;

    public AddressAdapter(ArrayList<AddressInfoBean> addresses,int selectedAddrId,
                          Context context, AddressCallback callback){
        this.context = context;
        this.selectedAddressId = selectedAddrId;
        this.callback = callback;

        // A null list becomes an empty one, so getCount and getView never see null.
        if (addresses == null) {
            this.addresses = new ArrayList<>();
        } else {
            this.addresses = addresses;
        }
    }

    /**
     * Returns -1 until getView has bound a row that matches the selection. It reflects only rows
     * the list has actually drawn.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int i) {
        return addresses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_address, null);
            holder.nameText = convertView.findViewById(R.id.item_choose_addr_tv_name);
            holder.phoneText = convertView.findViewById(R.id.item_choose_addr_tv_phone);
            holder.addressText = convertView.findViewById(R.id.item_choose_addr_tv_addr);
            holder.selectedIcon = convertView.findViewById(R.id.item_choose_addr_iv_selected);
            holder.editIcon = convertView.findViewById(R.id.item_choose_addr_iv_edit);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameText.setText(addresses.get(position).link_name);
        holder.phoneText.setText(addresses.get(position).link_phone);
        // Default addresses get a blue [默认] prefix rendered from HTML; other addresses show the
        // plain text.
        if (addresses.get(position).checkIsDefault()) {
            holder.addressText.setText(Html.fromHtml(
                    "<font color=\"#3390eb\">[默认]</font>" + addresses.get(position).show_address));
        } else {
            holder.addressText.setText(addresses.get(position).show_address);
        }

        // An id of 0 means no explicit choice, so the default address is marked; otherwise the row
        // whose id matches is marked. For example, with id 0 and the default at row 2, binding row
        // 2 sets selectedPosition to 2.
        if (selectedAddressId == 0 && addresses.get(position).checkIsDefault()) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            selectedPosition = position;
        } else if (selectedAddressId == addresses.get(position).id) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            selectedPosition = position;
        } else {
            // Hidden explicitly because a recycled row may still show the icon from its previous
            // item.
            holder.selectedIcon.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind, so a recycled row reports its current position
        // rather than the one it was first created for.
        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onEditClick(position);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView nameText;
        TextView phoneText;
        TextView addressText;
        ImageView selectedIcon;
        ImageView editIcon;
    }

    public interface AddressCallback {
        void onEditClick(int position);
    }
}
