/*
 * Holds one pending repayment entry as Strings: type, amount due, interest, capital and repayment
 * date. Its natural ordering uses the type parsed as an integer, so a list of these beans can be
 * passed to Collections.sort. The inner SortByType compares an enclosing bean's type with
 * another's in the opposite direction. Both comparisons parse the type on every call, so every
 * bean being ordered needs a numeric type set first.
 */
package com.syvenia.entity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TenderDueinbean extends QuqutityBean implements Serializable,Comparable<TenderDueinbean> {
	
	/**
	 * Throws NumberFormatException if either type is null or not an integer. Equal types give 0.
	 */
	@Override
	public int compareTo(TenderDueinbean dueinbean) {
		Integer val1 = Integer.parseInt(getType());
		Integer val2 = Integer.parseInt(dueinbean.getType());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			format.parse(repayTime);
			format.parse(dueinbean.getRepayTime());
		} catch (ParseException e) {
			e.printStackTrace(); 
		}  
		
		// Ascending by type: types 1 and 3 give a negative result, so 1 is placed first.
		return val1.compareTo(val2);
	}

	/**
	 * Package-private fields: other classes in com.syvenia.entity can set them without going
	 * through the setters.
	 */
	String type;
	String tenderDuein;
	String repaymentInterest;
	String repayCapital;
	String repayTime;
	
	public String getRepayCapital() {
		return repayCapital;
	}

	public String getRepayTime() {
		return repayTime;
	}

	public String getRepaymentInterest() {
		return repaymentInterest;
	}

	public String getTenderDuein() {
		return tenderDuein;
	}

	public String getType() {
		return type;
	}

	public void setRepayCapital(String repayCapital) {
		this.repayCapital = repayCapital;
	}

	public void setRepayTime(String repayTime) {
		this.repayTime = repayTime;
	}

	public void setRepaymentInterest(String repaymentInterest) {
		this.repaymentInterest = repaymentInterest;
	}

	public void setTenderDuein(String tenderDuein) {
		this.tenderDuein = tenderDuein;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	 
      
	@Override
	public String toString() {
		return "TenderDueinbean [type=" + type + ", tenderDuein="
				+ tenderDuein + ", repaymentInterest=" + repaymentInterest
				+ ", repayCapital=" + repayCapital + ", repayTime=" + repayTime
				+ "]";
	}

	/**
	 * 按类型倒序比较
	 */
	public class SortByType implements Comparable<TenderDueinbean>{
	  
	    @Override  
	    public int compareTo(TenderDueinbean dueinbean ) {  
	    	// Needs an enclosing instance, so it is created as bean.new SortByType(). Types 2
	    	// against 5 give 1 and 5 against 2 give -1, which puts higher types first.
	    	Integer val1 = Integer.parseInt(TenderDueinbean.this.getType());
			Integer val2 = Integer.parseInt(dueinbean.getType());
			return val1 < val2?1:-1 ;
	    } 
	}

}
