/*
 * Holds four nullable string values for one entry through plain getters and setters, plus a
 * toString for readable output, and unlike the other classes here it is neither Serializable nor
 * Parcelable.
 */
package com.syvenia.fiance.logic.product.eneity;

public class YueyuepaiRecordEntity {

    private String repayCapital;
    private String repayTime;
    private String repayIncome;
    private String status;

    public String getRepayCapital() {
        return repayCapital;
    }

    public void setRepayCapital(String repayCapital) {
        this.repayCapital = repayCapital;
    }

    public String getRepayTime() {
        return repayTime;
    }

    public void setRepayTime(String repayTime) {
        this.repayTime = repayTime;
    }

    public String getRepayIncome() {
        return repayIncome;
    }

    public void setRepayIncome(String repayIncome) {
        this.repayIncome = repayIncome;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Wraps each value in quotes, so a null field prints as 'null' and an empty one as '',
        // which keeps the two cases apart in the output.
        return "YueyuepaiRecordEntity{" +
                "repayCapital='" + repayCapital + '\'' +
                ", repayTime='" + repayTime + '\'' +
                ", repayIncome='" + repayIncome + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
