/*
 * Describes one order: delivery and contact details, status fields, an amount and a list of
 * OrderMenuListBean lines. It is a Serializable bean whose accessors only read or replace fields,
 * so no value is checked or kept in step with another.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class OrderItemsBean implements Serializable {
    private String address;
    private double amount;
    private String deliveryBoyId;
    private String deliverySlot;
    private String mobileNumber;
    /**
     * Ids here are Strings, unlike the Long ids in the other beans, so any conversion to a number
     * happens outside this class.
     */
    private String orderId;
    private List<OrderMenuListBean> orderMenuList;
    private String paymentStatus;
    private String status;
    /**
     * totalItems is text and is not computed from orderMenuList, so the two can disagree if only
     * one of them is set.
     */
    private String totalItems;
    private String userId;
    private String userName;

    public String getAddress() {
        return address;
    }

    public double getAmount() {
        return amount;
    }

    public String getDeliveryBoyId() {
        return deliveryBoyId;
    }

    public String getDeliverySlot() {
        return deliverySlot;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Returns the stored list reference, or null if it was never set; callers share the same list
     * object with this bean.
     */
    public List<OrderMenuListBean> getOrderMenuList() {
        return orderMenuList;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalItems() {
        return totalItems;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setDeliveryBoyId(String deliveryBoyId) {
        this.deliveryBoyId = deliveryBoyId;
    }

    public void setDeliverySlot(String deliverySlot) {
        this.deliverySlot = deliverySlot;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderMenuList(List<OrderMenuListBean> orderMenuList) {
        this.orderMenuList = orderMenuList;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalItems(String totalItems) {
        this.totalItems = totalItems;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
