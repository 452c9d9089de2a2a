/*
 * Order confirmation data: total, discount and express prices as ints, the default address and the
 * goods lines.
 */
package com.dorsalio.ddb.data.pojo;

import java.util.ArrayList;

public class ConfirmOrderInfoResult {

    public int total_price;
    public int discount_price;
    public int express_price;
    public AddressDefaultBean default_address;
    public ArrayList<GoodsConfirmBuyBean> goods_list;
}
