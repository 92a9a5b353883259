/*
 * Carries a subscription's details in a serializable holder. Its fields repeat a subset of
 * SubscriptionBean's, with the same names and types, plus a billAmount. Each getter returns the
 * stored value and each setter overwrites it, with no checks, conversion or cross-field
 * calculation. No method converts between this class and SubscriptionBean, so moving data from one
 * to the other means copying each field by hand.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class SubscriptionResult  implements Serializable
{
    /**
     * billAmount and totalAmount are separate doubles, and neither is computed from price or
     * quantity; unset, both read 0.0, the same as a real zero.
     */
    private double billAmount;
    private String subscriptionFor;
    private String paymentStatus;
    /**
     * fromDate, toDate, subscribedOn and subscriptionDate are plain text, so no parsing, format or
     * ordering check happens here.
     */
    private String fromDate;
    private String toDate;
    /**
     * quantity is text while qtyValue is an Integer; they are not kept in step, so setting one
     * leaves the other unchanged.
     */
    private String quantity;
    private String subscribedOn;
    private String status;
    private String imageUrl;
    /**
     * responseCode is stored as text with no check on its content; callers decide what values it
     * may hold.
     */
    private String responseCode;
    private String userName;
    private String subscriberMobile;
    /**
     * Holds the caller's list reference; with SubscriptionQty being Serializable, the list's
     * elements serialize along with this object.
     */
    private java.util.List<SubscriptionQty> subscriptionQty;
    private String subscriberAddress;
    private Long menuId;
    private String title;
    private String subscriptionDate;
    /**
     * qtyValue reads null until set, so unboxing it to int before then throws a
     * NullPointerException.
     */
    private Integer qtyValue;
    private Long menuTypeId;
    private String subscriptionType;
    /**
     * The id fields are Long wrappers, so an unset id is null and compares unequal to any set
     * value; comparing two of them with == checks object identity rather than numeric value.
     */
    private Long subscriptionId;
    private double totalAmount;
    private Long userId;
    private String service;
    /**
     * price is a primitive double, so an unset price reads 0.0 and cannot be told apart from a
     * real zero price.
     */
    private double price;
    private String store;
    private Long serviceId;
    private Long storeId;
    private String qtyType;

    public double getBillAmount() {
        return billAmount;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Long getMenuId() {
        return menuId;
    }

    public Long getMenuTypeId() {
        return menuTypeId;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public double getPrice() {
        return price;
    }

    public String getQtyType() {
        return qtyType;
    }

    public Integer getQtyValue() {
        return qtyValue;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getService() {
        return service;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public String getStatus() {
        return status;
    }

    public String getStore() {
        return store;
    }

    public Long getStoreId() {
        return storeId;
    }

    public String getSubscribedOn() {
        return subscribedOn;
    }

    public String getSubscriberAddress() {
        return subscriberAddress;
    }

    public String getSubscriberMobile() {
        return subscriberMobile;
    }

    public String getSubscriptionDate() {
        return subscriptionDate;
    }

    public String getSubscriptionFor() {
        return subscriptionFor;
    }

    public Long getSubscriptionId() {
        return subscriptionId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object; it
     * is null until set.
     */
    public java.util.List<SubscriptionQty> getSubscriptionQty() {
        return subscriptionQty;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public String getTitle() {
        return title;
    }

    public String getToDate() {
        return toDate;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setBillAmount(double billAmount) {
        this.billAmount = billAmount;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMenuId(Long menuId) {
        this.menuId = menuId;
    }

    public void setMenuTypeId(Long menuTypeId) {
        this.menuTypeId = menuTypeId;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQtyType(String qtyType) {
        this.qtyType = qtyType;
    }

    public void setQtyValue(Integer qtyValue) {
        this.qtyValue = qtyValue;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setSubscribedOn(String subscribedOn) {
        this.subscribedOn = subscribedOn;
    }

    public void setSubscriberAddress(String subscriberAddress) {
        this.subscriberAddress = subscriberAddress;
    }

    public void setSubscriberMobile(String subscriberMobile) {
        this.subscriberMobile = subscriberMobile;
    }

    public void setSubscriptionDate(String subscriptionDate) {
        this.subscriptionDate = subscriptionDate;
    }

    public void setSubscriptionFor(String subscriptionFor) {
        this.subscriptionFor = subscriptionFor;
    }

    public void setSubscriptionId(Long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    /**
     * Stores the given reference as is; passing null clears the field, and later edits to the
     * caller's list show up here.
     */
    public void setSubscriptionQty(java.util.List<SubscriptionQty> subscriptionQty) {
        this.subscriptionQty = subscriptionQty;
    }

    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    /**
     * Any double is accepted, including negatives or NaN; nothing checks it against billAmount or
     * price.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
