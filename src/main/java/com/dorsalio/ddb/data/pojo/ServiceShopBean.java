/*
 * Serializable shop entry whose int distance is shown in meters or kilometers through
 * getDistanceStr.
 */
package com.dorsalio.ddb.data.pojo;

import com.dorsalio.ddb.utils.FormatUtil;

import java.io.Serializable;

public class ServiceShopBean implements Serializable{
    public int shop_id;
    public String name;
    public String show_address;
    public String head_img;
    public int star;
    public int distance;

    /**
     * Integer division picks the unit. For 999, 999/1000 is 0, giving "999m". For 1500, 1500/1000
     * is 1, giving FormatUtil's text for 1500 with "km" appended.
     */
    public String getDistanceStr(){
        if(distance/1000>0){
            return FormatUtil.formatDistanceToKMWithOneDecimal(distance)+"km";
        }
        return distance+"m";
    }

}
