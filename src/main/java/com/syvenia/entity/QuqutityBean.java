/*
 * Holds a single static int total_count, shared by every subclass and starting at 0.
 */
package com.syvenia.entity;

public class QuqutityBean {
	public static int total_count;

	public static int getTotal_count() {
		return total_count;
	}

	public static void setTotal_count(int total_count) {
		QuqutityBean.total_count = total_count;
	}

}
