/*
 * Flat record of an order's contact, shop, VIP and point details, with every field kept as a
 * string.
 */
package com.dorsalio.ddb.data;

public class PayAllOrderForSaveToLocaBean {

    public String order_id;
    public String order_no;
    public String order_type;
    public String link_name;
    public String link_phone;
    public String link_address;
    public String shop_name;
    public String shop_address;
    public String vip_level_name;
    public String vip_card_small_img;
    public String point_charge_num;
    public String timestamp;

    public String is_from_order_list;

    /**
     * True only for the exact string "1". Null or any other value gives false, and calling equals
     * on the literal keeps a null field from throwing.
     */
    public boolean isFromOrderList(){
        return "1".equals(is_from_order_list);
    }
}
