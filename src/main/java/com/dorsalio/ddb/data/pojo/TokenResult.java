/*
 * A token string with an int expire value.
 */
package com.dorsalio.ddb.data.pojo;

public class TokenResult {
    public int expire;
    public String token;
}
