/*
 * Holds one membership card from VipCardListResult and builds two display strings from its
 * description list.
 */
package com.dorsalio.ddb.data.pojo;

import java.util.ArrayList;

public class VipCardBean {

    public int id;
    public String name;
    public String insurance_rebate;
    public String img;
    public String small_img;
    public int level;
    public ArrayList<String> description;

    /**
     * Joins the entries one per line, each prefixed with "| " and no trailing newline: ["A","B"]
     * gives "| A\n| B". An empty list gives an empty string, and a null list throws
     * NullPointerException.
     */
    public String getDescForVipDetail(){
        StringBuilder descBuilder = new StringBuilder();
        for(int i=0; i<description.size(); ++i){
            if(i != 0) descBuilder.append("\n");
            descBuilder.append("| ").append(description.get(i));
        }
        return descBuilder.toString();
    }

    /**
     * Starts from a fixed prefix with insurance_rebate placed before its last character, then
     * appends "+" and each entry. Rebate "9" with ["A"] ends in "商业险9折+A", and a null rebate is
     * inserted as "null".
     */
    public String getDescForVipBuy(){
        StringBuilder descBuilder = new StringBuilder("专享会员价+专业报价+商业险" + insurance_rebate + "折");
        for (int i=0; i<description.size(); ++i){
            descBuilder.append("+");
            descBuilder.append(description.get(i));
        }
        return descBuilder.toString();
    }
}
