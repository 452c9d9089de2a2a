/*
 * Shows the user's addresses in a ListView and reports taps on each row's controls by position.
 * The adapter never changes the list or the beans. Whoever owns the list must change the data in
 * the listener callbacks, and the rows must then be bound again to show the change.
 */
package com.dorsalio.ddb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorsalio.ddb.R;
import com.dorsalio.ddb.data.pojo.AddressInfoBean;

import java.util.ArrayList;

/**
 * List adapter for address management. Each row has a default checkbox plus edit and delete
 * actions, all reported to AddressActionListener by position.
 */
public class AddressManageAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied, so changes the caller makes to this list appear on the next
     * bind.
     */
    private ArrayList<AddressInfoBean> addresses;
    private Context context;

    private AddressActionListener listener;

    public AddressManageAdapter(ArrayList<AddressInfoBean> addresses, Context context, AddressActionListener listener) {
        this.context = context;
        // The listener is required: all three click handlers call it without a null check.
        this.listener = listener;

        if (addresses == null) {
            this.addresses = new ArrayList<>();
        } else {
            // A null list becomes an empty one, so getCount never reads null.
            this.addresses = addresses;
        }
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check: a position outside 0 to size-1 throws
        // IndexOutOfBoundsException.
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids shift when an earlier address is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddressViewHolder viewHolder = null;
        // Rows are recycled. A new row is inflated and its views looked up once; later binds reuse
        // the holder stored in the tag.
        if (convertView == null) {
            viewHolder = new AddressViewHolder();
            // With a null parent, the layout_ attributes on the row's root are not applied from
            // the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_manage_address, null);

            viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_manage_addr_name);
            viewHolder.phoneView = (TextView) convertView.findViewById(R.id.item_manage_addr_phone);
            viewHolder.addressView = (TextView) convertView.findViewById(R.id.item_manage_addr_address);
            viewHolder.defaultBox = (CheckBox) convertView.findViewById(R.id.item_manage_addr_default);
            viewHolder.editView = (TextView) convertView.findViewById(R.id.item_manage_addr_edit);
            viewHolder.deleteView = (TextView) convertView.findViewById(R.id.item_manage_addr_del);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }

        // Name and phone are set as they are; a null value shows as empty text.
        viewHolder.nameView.setText(addresses.get(position).link_name);
        viewHolder.phoneView.setText(addresses.get(position).link_phone);
        // show_address is trimmed before display, so it must not be null.
        viewHolder.addressView.setText(addresses.get(position).show_address.trim());
        // The checked state is set from the bean on every bind, so a recycled row never keeps
        // another row's tick.
        viewHolder.defaultBox.setChecked(addresses.get(position).checkIsDefault());

        // A CheckBox toggles itself before onClick runs, so isChecked() is the state after the
        // tap. The bean is not changed here; the listener must update the data and refresh the
        // list.
        viewHolder.defaultBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDefaultChange(position, ((CheckBox) v).isChecked());
            }
        });

        // The edit and delete handlers are replaced on each bind, so they carry the current row
        // position.
        viewHolder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditClick(position);
            }
        });

        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(position);
            }
        });

        return convertView;
    }

    /**
     * As a non-static inner class, each holder also keeps a reference to the adapter.
     */
    class AddressViewHolder {
        TextView nameView;
        TextView phoneView;
        TextView addressView;
        CheckBox defaultBox;
        TextView editView;
        TextView deleteView;
    }

    /**
     * Positions index the list passed to the constructor.
     */
    public interface AddressActionListener {
        void onEditClick(int position);
        void onDefaultChange(int position, boolean isDefault);
        void onDeleteClick(int position);
    }
}
