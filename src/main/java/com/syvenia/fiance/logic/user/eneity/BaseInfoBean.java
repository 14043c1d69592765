/*
 * Serializable holder for a borrower's personal and credit details on top of QuqutityBean, with
 * every value a String and plain accessors. It can be filled all at once by the ten-argument
 * constructor or field by field through setters.
 */
package com.syvenia.fiance.logic.user.eneity;

import com.syvenia.fiance.logic.product.eneity.QuqutityBean;

import java.io.Serializable;

/**
 * 借款详情认证信息,信用资料
 */
public class BaseInfoBean extends QuqutityBean implements Serializable{

	private String acadermicYearSystem;//学制
	private String address;//户籍地址
	private String birthday;//出生年月
	private String carBuying;//机动车购买
	private String degree;//学历
	private String entranceTime;//入学时间
	private String headImg;//头像
	private String home;//房产
	private String income;//收入信息描述
	private String marryStatus;//婚姻状况
	private String school;//学校
	private String sex;//性别
	private String userName;//用户名
	/**
	 * The count is kept as text, so compare it numerically only after parsing; as strings, "10" is
	 * less than "9".
	 */
	private String shebaoNum;//社保数量
	
	/**
	 * Leaves all fourteen fields null; use the setters to fill them.
	 */
	public BaseInfoBean() {
	}

	/**
	 * Arguments are positional and all Strings, so swapped values still compile; the order is
	 * userName, headImg, sex, birthday, income, degree, marryStatus, shebaoNum, carBuying, home.
	 * acadermicYearSystem, address, entranceTime and school are not taken and stay null until set.
	 */
	public BaseInfoBean(String userName,String headImg, String sex, String birthday,
			String income, String degree, String marryStatus, String shebaoNum,
			String carBuying, String home) {
		// Runs QuqutityBean's no-argument constructor first, exactly as an implicit call would.
		super();
		this.userName = userName;
		this.headImg = headImg;
		this.sex = sex;
		this.birthday = birthday;
		this.income = income;
		this.degree = degree;
		this.marryStatus = marryStatus;
		this.shebaoNum = shebaoNum;
		this.carBuying = carBuying;
		this.home = home;
	}

	public String getAcadermicYearSystem() {
		return acadermicYearSystem;
	}

	public String getAddress() {
		return address;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCarBuying() {
		return carBuying;
	}

	public String getDegree() {
		return degree;
	}

	public String getEntranceTime() {
		return entranceTime;
	}

	public String getHeadImg() {
		return headImg;
	}
	
	public String getHome() {
		return home;
	}

	public String getIncome() {
		return income;
	}

	public String getMarryStatus() {
		return marryStatus;
	}

	public String getSchool() {
		return school;
	}

	public String getSex() {
		return sex;
	}

	public String getShebaoNum() {
		return shebaoNum;
	}

	public String getUserName() {
		return userName;
	}

	public void setAcadermicYearSystem(String acadermicYearSystem) {
		this.acadermicYearSystem = acadermicYearSystem;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCarBuying(String carBuying) {
		this.carBuying = carBuying;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public void setEntranceTime(String entranceTime) {
		this.entranceTime = entranceTime;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setHome(String home) {
		this.home = home;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public void setMarryStatus(String marryStatus) {
		this.marryStatus = marryStatus;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setShebaoNum(String shebaoNum) {
		this.shebaoNum = shebaoNum;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
}
