/*
 * Wraps the goods quantity as an int.
 */
package com.dorsalio.ddb.data.pojo;

public class UpdateCartNumResult {
    public int goods_num;
}
