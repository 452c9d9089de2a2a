/*
 * Coupon user data: name, sex, three image strings, ID number, email and car model.
 */
package com.dorsalio.ddb.data.pojo;

public class UseCouponInfoResult {

	public String name;
	public int sex;
	public String id_img_front;
	public String id_img_back;
	public String driver_img;
	public String id_no;
	public String email;
	public String car_model;

	/**
	 * Only a sex value of 1 gives true; any other value gives false.
	 */
	public boolean isMan(){
		return sex==1;
	}

}
