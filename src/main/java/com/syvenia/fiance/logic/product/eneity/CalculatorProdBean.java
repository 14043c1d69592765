/*
 * One-field result holder for the project return calculator; it keeps the computed gains as an
 * unparsed String.
 */
package com.syvenia.fiance.logic.product.eneity;

/**
 * 项目收益计算器
 */
public class CalculatorProdBean {
  private String arrivalGains; // 收益
  public String getArrivalGains() {
    return arrivalGains;
  }
  public void setArrivalGains(String arrivalGains) {
    this.arrivalGains = arrivalGains;
  }
}
