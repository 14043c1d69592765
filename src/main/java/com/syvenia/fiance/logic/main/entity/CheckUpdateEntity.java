/*
 * Response holding newurl and a flag read from the JSON "statusCode" key.
 */
package com.syvenia.fiance.logic.main.entity;

import com.google.gson.annotations.SerializedName;

import xxd.base.entity.BaseEntity;

/**
 * 当前版本
 */

public class CheckUpdateEntity extends BaseEntity {

    private String newurl = ""; //下载链接

    public String getNewurl() {
        return newurl;
    }

    @SerializedName("statusCode")
    private String constraint="";//是否强制升级

    public boolean isConstraint() {
        // True only for the exact string "1"; the empty default gives false.
        return constraint.equals("1")?true:false;
    }
}
