/*
 * Home screen data: weather strings, banners, sale and VIP descriptions, activity goods and a shop
 * list. Each list stays null until it is set.
 */
package com.dorsalio.ddb.data.pojo;

import java.util.ArrayList;

public class MainHomeResult {

    public String weather_city;
    public String weather_info;
    public ArrayList<MallBannerBean> banner_list;
    public String sale_desc;
    public ArrayList<MainHomeGoodBean> act_goods;
    public String vip_desc;
    public ArrayList<ServiceShopBean> shop_list;

}
