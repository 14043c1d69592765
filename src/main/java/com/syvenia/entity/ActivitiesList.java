/*
 * Plain holder for one activity's name, type, amount and description, all as unchecked Strings
 * that stay null until set; it is not Serializable.
 */
package com.syvenia.entity;

/**
 * 活动的信息
 */
public class ActivitiesList {

	private String activitiesName;
	private String activitiesType;
	/**
	 * Text, not a number: "100" and "100.00" are unequal here, so compare only after parsing.
	 */
	private String activitiesMoney;
	private String activitiesDesc;
	
	public String getActivitiesDesc() {
		return activitiesDesc;
	}
	public String getActivitiesMoney() {
		return activitiesMoney;
	}
	public String getActivitiesName() {
		return activitiesName;
	}
	public String getActivitiesType() {
		return activitiesType;
	}
	public void setActivitiesDesc(String activitiesDesc) {
		this.activitiesDesc = activitiesDesc;
	}
	public void setActivitiesMoney(String activitiesMoney) {
		this.activitiesMoney = activitiesMoney;
	}
	public void setActivitiesName(String activitiesName) {
		this.activitiesName = activitiesName;
	}
	public void setActivitiesType(String activitiesType) {
		this.activitiesType = activitiesType;
	} 
	
}
