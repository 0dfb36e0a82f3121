/*
 * Stand-in for the XY game SDK (the aggregator: sign-in, billing and ad service, not served by a
 * registry): an order as the game gives it. dmoney is the order's total in yuan.
 */
package com.xy.group.xysdk.pay;

public class MPayInfo {
    private String currenty;
    private float dmoney;
    private String doid;
    private String drid;
    private String drname;
    private int drlevel;
    private String dsid;
    private String dsname;
    private String productId;
    private String productName;
    private int productNum;
    private String productDesc;
    private String notify_url;
    private String dext;

    public String getCurrenty() {
        return currenty;
    }

    public void setCurrenty(String currenty) {
        this.currenty = currenty;
    }

    public float getDmoney() {
        return dmoney;
    }

    public void setDmoney(float dmoney) {
        this.dmoney = dmoney;
    }

    public String getDoid() {
        return doid;
    }

    public void setDoid(String doid) {
        this.doid = doid;
    }

    public void setDrid(String drid) {
        this.drid = drid;
    }

    public void setDrname(String drname) {
        this.drname = drname;
    }

    public void setDrlevel(int drlevel) {
        this.drlevel = drlevel;
    }

    public void setDsid(String dsid) {
        this.dsid = dsid;
    }

    public void setDsname(String dsname) {
        this.dsname = dsname;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getDext() {
        return dext;
    }

    public void setDext(String dext) {
        this.dext = dext;
    }
}
