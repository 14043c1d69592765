/*
 * Plain holder of five string values (price, product id, service number, terms and trade id), with
 * a toString for logging.
 */
package com.syvenia.fiance.logic.records.eneity;

public class XplanQuit {

    private String price;
    private String productId;
    private String servicenum;
    private String terms;
    private String tradeid;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getServicenum() {
        return servicenum;
    }

    public void setServicenum(String servicenum) {
        this.servicenum = servicenum;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getTradeid() {
        return tradeid;
    }

    public void setTradeid(String tradeid) {
        this.tradeid = tradeid;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes and a null field prints as 'null', e.g.
        // XplanQuit{price='100', productId='null', ...}. The quotes also make empty strings
        // visible as ''.
        return "XplanQuit{" + "price='" + price + '\'' + ", productId='" + productId + '\'' + ", servicenum='" + servicenum + '\''
                + ", terms='" + terms + '\'' + ", tradeid='" + tradeid + '\'' + '}';
    }
}
