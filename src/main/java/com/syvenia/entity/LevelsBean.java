/*
 * Holds three counters and a level, all as strings, so no count is checked or converted. A caller
 * that needs a numeric value must parse it, and must handle null while a field is unset.
 */
package com.syvenia.entity;

import java.io.Serializable;

//逾期次数等级
public class LevelsBean implements Serializable{
	private String borrowyes;//成功借款次数
	private String creditLevel;//信用回收等级
	private String overdue;//逾期次数

	public String getBorrowyes() {
		return borrowyes;
	}
	public String getCreditLevel() {
		return creditLevel;
	}
	public String getOverdue() {
		return overdue;
	}
	public void setBorrowyes(String borrowyes) {
		this.borrowyes = borrowyes;
	}
	public void setCreditLevel(String creditLevel) {
		this.creditLevel = creditLevel;
	}
	public void setOverdue(String overdue) {
		this.overdue = overdue;
	}

}
