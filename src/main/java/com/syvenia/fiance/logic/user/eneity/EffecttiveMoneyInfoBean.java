/*
 * Holds a per-product breakdown of earnings for one user account, each amount as a String, plus a
 * total in sumStep. Nothing here adds the parts together, so sumStep matches them only if the
 * caller sets it that way.
 */
package com.syvenia.fiance.logic.user.eneity;

/**
 * 此类描述的是： “个人中心” 累计收益处 详情实体类
 */
public class EffecttiveMoneyInfoBean {
    private String userAccount;
    private String xinshoubiao; //新手标
    private String xinxinbao; // 欣欣宝
    private String sanbiao; //散标
    private String xinyuanbao; // 新元宝
    private String yuejindoujin;//约斤豆金
    private String qitiandasheng;//七天大胜
    private String sumStep;//总收益
    /**
     * The accessors for this field are named getYueyuepai and setYueyuepai. Bean-property tools
     * therefore see a property called yueyuepai, while anything that maps by field name uses yyp.
     */
    private String yyp;//约约拍

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getXinshoubiao() {
        return xinshoubiao;
    }

    public void setXinshoubiao(String xinshoubiao) {
        this.xinshoubiao = xinshoubiao;
    }

    public String getXinxinbao() {
        return xinxinbao;
    }

    public void setXinxinbao(String xinxinbao) {
        this.xinxinbao = xinxinbao;
    }

    public String getSanbiao() {
        return sanbiao;
    }

    public void setSanbiao(String sanbiao) {
        this.sanbiao = sanbiao;
    }

    public String getXinyuanbao() {
        return xinyuanbao;
    }

    public void setXinyuanbao(String xinyuanbao) {
        this.xinyuanbao = xinyuanbao;
    }

    public String getYuejindoujin() {
        return yuejindoujin;
    }

    public void setYuejindoujin(String yuejindoujin) {
        this.yuejindoujin = yuejindoujin;
    }

    public String getQitiandasheng() {
        return qitiandasheng;
    }

    public void setQitiandasheng(String qitiandasheng) {
        this.qitiandasheng = qitiandasheng;
    }

    public String getSumStep() {
        return sumStep;
    }

    public void setSumStep(String sumStep) {
        this.sumStep = sumStep;
    }

    public String getYueyuepai() {
        return yyp;
    }

    public void setYueyuepai(String yyp) {
        this.yyp = yyp;
    }
}
