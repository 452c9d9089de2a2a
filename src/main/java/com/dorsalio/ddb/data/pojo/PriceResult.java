/*
 * Wraps a single int price.
 */
package com.dorsalio.ddb.data.pojo;

public class PriceResult {
    public int price;
}
