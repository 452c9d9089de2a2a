/*
 * Mall home data: an advert, a default keyword, banners, activity goods, service items and one gas
 * card entry.
 */
package com.dorsalio.ddb.data.pojo;

import java.util.ArrayList;

public class MallHomeResult {
    public MallAdvertInfoBean advert;
    public String default_keyword;
    public ArrayList<MallBannerBean> banner_list;
    public ArrayList<MallActGoodBean> act_goods;
    public ArrayList<ServiceItemInfoBean> item_list;
    public MallGasCardInfoBean gas_card;
}
