/*
 * Describes one selectable service entry with a name, a number and a selected flag. Because the
 * accessors are named isSelected/setSelected, bean-style tools see a property called selected.
 */
package com.syvenia.fiance.logic.user.eneity;

public class VipApply {
    /**
     * 服务名称
     */
    private  String serviceValue;
    /**
     * 服务编号
     */
    private  String serviceNum;
    /**
     * 是否选中
     */
    private  boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(String serviceNum) {
        this.serviceNum = serviceNum;
    }

    public String getServiceValue() {
        return serviceValue;
    }

    public void setServiceValue(String serviceValue) {
        this.serviceValue = serviceValue;
    }
}
