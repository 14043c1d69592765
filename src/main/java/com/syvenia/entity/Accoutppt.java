/*
 * Plain holder for one carousel entry's order and two URLs, all kept as text; unlike several
 * sibling beans it is not Serializable.
 */
package com.syvenia.entity;

/**
 * ppt轮播图bean类
 */
public class Accoutppt {
	private String disOrder;
	private String pptUrl;
	private String url;
	

	public String getDisOrder() {
		return disOrder;
	}

	public String getPptUrl() {
		return pptUrl;
	}

	public String getUrl() {
		return url;
	}
	
	public void setDisOrder(String disOrder) {
		this.disOrder = disOrder;
	}

	public void setPptUrl(String pptUrl) {
		this.pptUrl = pptUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
