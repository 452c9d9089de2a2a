/*
 * Address record pairing each int province, city and area code with its name, plus address and
 * display text.
 */
package com.dorsalio.ddb.data.pojo;

public class AddressDefaultBean {
    public String link_name;
    public String link_phone;
    public int province;
    public String province_name;
    public int city;
    public String city_name;
    public int area;
    public String area_name;
    public String address;
    public String show_address;
}
