/*
 * Serializable saved address with an id, contact data, region codes with their names, and a
 * default flag.
 */
package com.dorsalio.ddb.data.pojo;

import java.io.Serializable;

public class AddressInfoBean implements Serializable {

    public int id;
    public String link_name;
    public String link_phone;
    public int province;
    public String province_name;
    public int city;
    public String city_name;
    public int area;
    public String area_name;
    public String address;
    public int is_default;
    public String show_address;

    /**
     * Only an is_default value of 2 counts as default; 0, 1 or any other value gives false.
     */
    public boolean checkIsDefault(){
        return is_default==2;
    }

}
