package com.dorsalio.ddb.data.pojo;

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
     * Equal only when all six strings and is_default match by value, not by identity.
     */
    @Override
    public boolean equals(Object obj) {
        AddressPostBean bean=(AddressPostBean) obj;
        if(   this.link_name.equals( bean.link_name )
           && this.link_phone.equals(bean.link_phone) 
           && this.province.equals(bean.province)
           && this.city.equals(bean.city)
           && this.area.equals(bean.area)
           && this.address.equals(bean.address)
           && this.is_default==bean.is_default
                ){
            return true;
        }
        return false;
    }
}
