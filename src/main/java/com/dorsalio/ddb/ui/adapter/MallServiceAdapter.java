/*
 * Lists the services offered in the mall, one row per ServiceItemInfoBean with a name, a title
 * line and an image. getView reads each bean by position, rewrites the prefix of its head_img and
 * hands the result to Glide with the ServiceList request options.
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
import com.dorsalio.ddb.data.pojo.ServiceItemInfoBean;
import com.dorsalio.ddb.utils.GlideUtils;

import java.util.ArrayList;

public class MallServiceAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ServiceItemInfoBean> serviceItems;

    /**
     * Keeps the caller's list itself rather than a copy, so edits to it followed by
     * notifyDataSetChanged appear without a new adapter. A null list becomes an empty one.
     */
    public MallServiceAdapter(ArrayList<ServiceItemInfoBean> serviceItems, Context context) {
        this.context = context;
        if(serviceItems == null){
            this.serviceItems = new ArrayList<>();
        }else{
            this.serviceItems = serviceItems;
        }
    }

    @Override
    public int getCount() {
        return serviceItems.size();
    }

    @Override
    public Object getItem(int i) {
        return serviceItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MallServiceViewHolder viewHolder;
        if(view == null){
            viewHolder = new MallServiceViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_mall_service, null);
            viewHolder.nameText = (TextView)view.findViewById(R.id.item_mall_service_tv_name);
            viewHolder.descText = (TextView)view.findViewById(R.id.item_mall_service_tv_desc);
            viewHolder.imageView = (ImageView)view.findViewById(R.id.item_mall_service_iv);
            view.setTag(viewHolder);
        }else{
            viewHolder = (MallServiceViewHolder) view.getTag();
        }

        viewHolder.nameText.setText(serviceItems.get(i).name);
        // The description line shows the bean's title field.
        viewHolder.descText.setText(serviceItems.get(i).title);
        // swap the LAN address in image paths for the public API host
        String url = serviceItems.get(i).head_img.replace("http://192.168.1.134/api/public/", "http://api.carservice.example/");
        // String.replace returns head_img unchanged when it lacks that prefix, so other paths load
        // exactly as given.
        Glide.with(context).load(url).apply(GlideUtils.getRequestOptionsForListItem(GlideUtils.ListPosi.ServiceList)).into(viewHolder.imageView);

        return view;
    }

    class MallServiceViewHolder{
        TextView nameText;
        TextView descText;
        ImageView imageView;
    }
}
