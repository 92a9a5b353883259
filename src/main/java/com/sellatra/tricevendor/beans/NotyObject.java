package com.sellatra.tricevendor.beans;

/**
 * What MSGService reads from a comment push: the service code (e.g. "AdComment") and the id the
 * notification opens (the ad's id, passed on as "addId").
 */
public class NotyObject {

    private String orderId;
    private String serviceCode;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}
