/*
 * Login data: user id, phone, VIP level and expiry date, plus a nested TokenResult.
 */
package com.dorsalio.ddb.data.pojo;

public class LoginResult {
    public String user_id;
    public String phone;
    public int vip_level;
    public String vip_expdate;
    public TokenResult token_info;
}
