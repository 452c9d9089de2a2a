package com.dorsalio.ddb.data.pojo;

import android.text.TextUtils;

/**
 * Region ids are Strings here, unlike the int ids in AddressInfoBean.
 */
public class AddressPostBean {
    public String link_name;
    public String link_phone;
    public String province;
    public String city;
    public String area;
    public String address;
    public int is_default;

    /**
     * Equal only when all six strings and is_default match by value, not by identity; unset
     * strings match only unset ones, and null or another type is never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AddressPostBean)) {
            return false;
        }
        AddressPostBean bean=(AddressPostBean) obj;
        if(   TextUtils.equals(this.link_name, bean.link_name )
           && TextUtils.equals(this.link_phone, bean.link_phone) 
           && TextUtils.equals(this.province, bean.province)
           && TextUtils.equals(this.city, bean.city)
           && TextUtils.equals(this.area, bean.area)
           && TextUtils.equals(this.address, bean.address)
           && this.is_default==bean.is_default
                ){
            return true;
        }
        return false;
    }
}
