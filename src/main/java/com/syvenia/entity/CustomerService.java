/*
 * Pairs a serviceNum string with a serviceValue string. Both are stored and returned unchanged.
 */
package com.syvenia.entity;

public class CustomerService {
	private String serviceNum;
	private String serviceValue;
	public String getServiceNum() {
		return serviceNum;
	}
	public String getServiceValue() {
		return serviceValue;
	}
	public void setServiceNum(String serviceNum) {
		this.serviceNum = serviceNum;
	}
	public void setServiceValue(String serviceValue) {
		this.serviceValue = serviceValue;
	}
	
}
