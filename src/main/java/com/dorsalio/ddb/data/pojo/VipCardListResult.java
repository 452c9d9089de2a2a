/*
 * Wraps the user's VIP info, a notice text and the card list returned by VipCardApi.getVipCards.
 */
package com.dorsalio.ddb.data.pojo;

import java.util.ArrayList;

public class VipCardListResult {

    public UserVipInfo user_info;
    public String vip_notice;
    public ArrayList<VipCardBean> list;
}
