/*
 * Plain holder of eight String fields, each with a getter and setter and no checks, so any field
 * not set stays null.
 */
package com.syvenia.fiance.logic.setting.eneity;

public class Accoutppt {

    /**
     * These four are reached only through their accessors, with no defaults; a caller reading them
     * before setting gets null.
     */
    private String shareTopic;
    private String shareUrl;
    private String switchLink;
    private String imgpath;

    private String title;
    private String pptUrl;

    /**
     * Kept as a String, so comparing two values compares text, where "10" comes before "9".
     */
    private String disOrder;
    private String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareTopic(String shareTopic) {
        this.shareTopic = shareTopic;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSwitchLink(String switchLink) {
        this.switchLink = switchLink;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getShareTopic() {
        return shareTopic;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSwitchLink() {
        return switchLink;
    }

    public String getImgpath() {
        return imgpath;
    }

    public String getTitle() {
        return title;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public void setPptUrl(String pptUrl) {
        this.pptUrl = pptUrl;
    }

    public String getDisOrder() {
        return disOrder;
    }

    public void setDisOrder(String disOrder) {
        this.disOrder = disOrder;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
