/*
 * Wraps a single int expire value.
 */
package com.dorsalio.ddb.data.pojo;

public class VerCodeResult {
    public int expire;
}
