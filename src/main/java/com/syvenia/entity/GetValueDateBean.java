/*
 * Carries three date strings, valueDate, arrivalDate and currentDate, with no parsing, comparison
 * or format checks. It is Serializable.
 */
package com.syvenia.entity;

import java.io.Serializable;

public class GetValueDateBean implements Serializable {

	private String valueDate;
	private String arrivalDate;
	private String currentDate;


	public String getArrivalDate() {
		return arrivalDate;
	}
	public String getCurrentDate() {
		return currentDate;
	}
	public String getValueDate() {
		return valueDate;
	}
	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}
	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}
	public void setValueDate(String valueDate) {
		this.valueDate = valueDate;
	}

}
