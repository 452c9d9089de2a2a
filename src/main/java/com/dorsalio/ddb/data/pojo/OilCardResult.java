/*
 * Oil card description text, plus one OilCardBean held in the field detaill.
 */
package com.dorsalio.ddb.data.pojo;

public class OilCardResult {
    public String desc;
    public OilCardBean detaill;
}
