/*
 * Holds one listing's type code, creation time, id and annual rate as Strings; the type codes
 * named in its comment are not checked, so any string is accepted.
 */
package com.syvenia.fiance.logic.product.eneity;

public class SelectTradeBean extends QuqutityBean {

	private String type;// 标的类型 1，房贷；2，车贷；12，ful贷
	private String createDate;// 创建时间
	private String tradeNum;// 标的ID
	private String apr;// 年化收益

	public String getApr() {
		return apr;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getTradeNum() {
		return tradeNum;
	}

	public String getType() {
		return type;
	}

	public void setApr(String apr) {
		this.apr = apr;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setTradeNum(String tradeNum) {
		this.tradeNum = tradeNum;
	}

	public void setType(String type) {
		this.type = type;
	}
}
