/*
 * Describes a pack by total money, id, description and status, all as strings. It builds on
 * QuqutityBean and is Serializable, so instances can be kept in lists such as the couponpackslist
 * held by CacheObject.
 */
package com.syvenia.fiance.logic.user.eneity;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

import java.io.Serializable;

public class CouponPacksList extends QuqutityBean implements Serializable{
	private String totalMoney;
	private String packsId;
	private String detailDesc;
	private String status;
	public String getDetailDesc() {
		return detailDesc;
	}
	public String getPacksId() {
		return packsId;
	}
	public String getStatus() {
		return status;
	}
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setDetailDesc(String detailDesc) {
		this.detailDesc = detailDesc;
	}
	public void setPacksId(String packsId) {
		this.packsId = packsId;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	
}
