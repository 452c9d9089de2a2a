/*
 * VIP status and level as ints, with an expiry date string.
 */
package com.dorsalio.ddb.data.pojo;

public class UserVipInfo {

	public int vip_status;
	public int vip_level;
	public String vip_expdate;
}
