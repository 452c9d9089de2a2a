/*
 * Wraps a single cart count as a public int.
 */
package com.dorsalio.ddb.data.pojo;

public class AddToCartResult {
    public int cart_num;
}
