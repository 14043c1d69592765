/*
 * Describes one investable listing for display: title, amounts, term, progress, status and a
 * minimum and maximum profit rate, all as Strings. The only logic is getProfit, which builds the
 * rate text from the two bounds. QuqutityBean is not imported, so the base class is the one in
 * this same package.
 */
package com.syvenia.entity;

/**
 * 乐逊 Bean 类
 */
public class SyceeBean extends QuqutityBean {

	private String id; // 标的 ID

	private String title;// 标题
	private String remacount;// 剩余金额 元
	private String time;// 投资时间 月
	private String profit;// 预期收益
	private String progressNum;// 进度
	private String status;// 状态
	private String max_profit;// 最大利益
	private String min_profit;// 最小利益
	private String account;// 标的金额 元
	private String unStartTime;// 未开始时间

	public String getAccount() {
		return account;
	}

	public String getId() {
		return id;
	}

	public String getMax_profit() {
		return max_profit;
	}

	public String getMin_profit() {
		return min_profit;
	}

	/**
	 * Equal bounds give a single value, otherwise a range: min "6" and max "6" yield "6%", while
	 * min "5" and max "8" yield "5%~8%". min_profit must be non-null, since equals is called on
	 * it.
	 */
	public String getProfit() {
		return getMin_profit().equals(getMax_profit()) ? getMin_profit()
				+ "%" : getMin_profit() + "%~" + getMax_profit() + "%";
	}

	public String getProgressNum() {
		return progressNum;
	}

	public String getRemacount() {
		return remacount;
	}

	public String getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getUnStartTime() {
		return unStartTime;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMax_profit(String max_profit) {
		this.max_profit = max_profit;
	}

	public void setMin_profit(String min_profit) {
		this.min_profit = min_profit;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public void setProgressNum(String progressNum) {
		this.progressNum = progressNum;
	}

	public void setRemacount(String remacount) {
		this.remacount = remacount;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUnStartTime(String unStartTime) {
		this.unStartTime = unStartTime;
	}
}
