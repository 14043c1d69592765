/*
 * Wraps one set of coupon results. Gson's SerializedName maps the JSON key total_count to
 * totalCount, while data and quota are read under their own field names.
 */
package com.syvenia.fiance.logic.user.eneity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConponData {
	@SerializedName("total_count")
	private String totalCount;
	private List<SelectCoupon> data;
	private String quota;

	public String getQuota() {
		return quota;
	}

	 public void setQuota(String quota) {
	 this.quota = quota;
	 }

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public List<SelectCoupon> getData() {
		return data;
	}

	public void setData(List<SelectCoupon> data) {
		this.data = data;
	}
}
