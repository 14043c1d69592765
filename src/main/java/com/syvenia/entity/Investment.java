/*
 * Holds one investment's name, date, rate, time limit and status as strings. It offers an empty
 * constructor and one that fills all five fields.
 */
package com.syvenia.entity;

public class Investment {
	private String name,date,inrate,time_limit,status;

	/**
	 * Leaves all five fields null; fill them through the setters.
	 */
	public Investment() {
		super();
	}

	/**
	 * Sets the fields in parameter order, so swapping two string arguments silently stores them
	 * under the wrong fields.
	 */
	public Investment(String name, String date, String inrate,
			String time_limit, String status) {
		super();
		this.name = name;
		this.date = date;
		this.inrate = inrate;
		this.time_limit = time_limit;
		this.status = status;
	}

	public String getDate() {
		return date;
	}

	public String getInrate() {
		return inrate;
	}

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}

	public String getTime_limit() {
		return time_limit;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setInrate(String inrate) {
		this.inrate = inrate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTime_limit(String time_limit) {
		this.time_limit = time_limit;
	}
	
	
}
