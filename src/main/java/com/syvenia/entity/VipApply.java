/*
 * Holds one vip service option as a number string and a value string, plus a selection flag, all
 * read and set through accessors.
 */
package com.syvenia.entity;

public class VipApply {
	private String serviceNum;
	private String serviceValue;
	/**
	 * Starts false until setSelected is called.
	 */
	private boolean isSelected;

	public String getServiceNum() {
		return serviceNum;
	}

	public String getServiceValue() {
		return serviceValue;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setServiceNum(String serviceNum) {
		this.serviceNum = serviceNum;
	}

	public void setServiceValue(String serviceValue) {
		this.serviceValue = serviceValue;
	}

}
