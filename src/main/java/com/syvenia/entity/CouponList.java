/*
 * Holds the date, money, name and type of a coupon as plain strings. It has no base class and is
 * not Serializable. Each getter returns exactly what its setter stored, or null if the setter was
 * never called.
 */
package com.syvenia.entity;

public class CouponList {
	private String  couponDate;
	private String  couponMoney;
	private String  couponName;
	private String  couponType;

	public String getCouponDate() {
		return couponDate;
	}

	public String getCouponMoney() {
		return couponMoney;
	}

	public String getCouponName() {
		return couponName;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponDate(String couponDate) {
		this.couponDate = couponDate;
	}

	public void setCouponMoney(String couponMoney) {
		this.couponMoney = couponMoney;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}
	
}
