/*
 * Carries one subscription's details as a mutable, serializable holder. Each private field is read
 * or replaced only through its paired getter and setter, which pass values straight through with
 * no checks, conversion or derived results. The double fields start at 0.0, while Long, Integer,
 * String, array and list fields start as null, so an unset amount cannot be told apart from a real
 * zero but an unset id can. No call order is required, because each setter overwrites only its own
 * field. The subscriptionQty list and subscriptionTyps array are held by reference, so changes
 * made through the caller's reference show up here.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class SubscriptionBean implements Serializable
{
    /**
     * totalAmount is not worked out from price, weekPrice, deliveryCharge or any quantity in this
     * class; whatever a caller sets comes back unchanged, so keeping it consistent with those
     * fields is the caller's job.
     */
    private double totalAmount;
    private String service;
    private Long serviceId;
    private Long menuTypeId;
    private Long menuId;
    private String title;
    /**
     * fromDate and toDate are plain text, so no parsing, format check or ordering check happens
     * here; a toDate earlier than fromDate is stored exactly as given.
     */
    private String fromDate;
    private String toDate;
    private String status;
    private String balanceStatus;
    /**
     * qtyValue is an Integer and reads null until set, so a caller that unboxes it to int before
     * any setQtyValue call gets a NullPointerException.
     */
    private Integer qtyValue;
    private String qtyType;
    private Long subscriptionId;
    private String deviceId;
    private String subscriberAddress;
    private String store;
    private String deviceType;
    private String subscriptionType;
    /**
     * price and weekPrice are independent doubles; setting price to 30.0 leaves weekPrice at 0.0
     * until it is set too, since nothing here multiplies one into the other.
     */
    private double price;
    private double weekPrice;
    private Long storeId;
    private String subscriptionFor;
    private String paymentStatus;
    private String plan;
    /**
     * quantity and extQty are text while plusQty is a double, so any arithmetic on them needs
     * parsing by the caller, which must itself handle null or non-numeric text.
     */
    private String quantity;
    private String subscribedOn;
    private String imageUrl;
    private String responseCode;
    private String extQty;
    private String userName;
    /**
     * Holds per-entry quantities as SubscriptionQty objects; serializing this bean also serializes
     * each element, which works because SubscriptionQty implements Serializable.
     */
    private java.util.List<SubscriptionQty> subscriptionQty;

    private String deliveryTime;
    private String stopComment;
    private String stopReason;
    private Long userId;
    private Long pauseId;
    private String pauseOption;
    /**
     * week is an Integer and may be null, unlike the double fields further down, which default to
     * 0.0.
     */
    private Integer week;
    private String subscriberMobile;
    private String subscriptionDate;
    /**
     * An array of String held by reference; a null array and an empty array are both stored as
     * given, and the two mean different things to a caller that calls length.
     */
    private String[] subscriptionTyps;
    /**
     * These are primitive doubles, so sums of them carry binary rounding: for example 0.1 + 0.2
     * gives 0.30000000000000004, so exact equality checks on totals built from them can fail.
     */
    private double deliveryCharge;
    private double plusQty;
    /**
     * availableBalance and minBalance are stored side by side but are never compared here, and
     * nothing in this class sets balanceStatus from them.
     */
    private double availableBalance;
    private double minBalance;
    private String subscriptionOptions;

    public double getAvailableBalance() {
        return availableBalance;
    }

    public String getBalanceStatus() {
        return balanceStatus;
    }

    public double getDeliveryCharge() {
        return deliveryCharge;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getExtQty() {
        return extQty;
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

    public double getMinBalance() {
        return minBalance;
    }

    public Long getPauseId() {
        return pauseId;
    }

    public String getPauseOption() {
        return pauseOption;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPlan() {
        return plan;
    }

    public double getPlusQty() {
        return plusQty;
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

    public String getStopComment() {
        return stopComment;
    }

    public String getStopReason() {
        return stopReason;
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

    public String getSubscriptionOptions() {
        return subscriptionOptions;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * returned list changes this bean; it is null until setSubscriptionQty is called.
     */
    public java.util.List<SubscriptionQty> getSubscriptionQty() {
        return subscriptionQty;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    /**
     * Returns the stored array itself, so writing to an element through the result changes what
     * later callers read.
     */
    public String[] getSubscriptionTyps() {
        return subscriptionTyps;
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

    public Integer getWeek() {
        return week;
    }

    public double getWeekPrice() {
        return weekPrice;
    }

    /**
     * Accepts any double, including negatives, NaN or infinities, with no check against
     * minBalance.
     */
    public void setAvailableBalance(double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public void setBalanceStatus(String balanceStatus) {
        this.balanceStatus = balanceStatus;
    }

    public void setDeliveryCharge(double deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setExtQty(String extQty) {
        this.extQty = extQty;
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

    public void setMinBalance(double minBalance) {
        this.minBalance = minBalance;
    }

    public void setPauseId(Long pauseId) {
        this.pauseId = pauseId;
    }

    public void setPauseOption(String pauseOption) {
        this.pauseOption = pauseOption;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setPlusQty(double plusQty) {
        this.plusQty = plusQty;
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

    public void setStopComment(String stopComment) {
        this.stopComment = stopComment;
    }

    public void setStopReason(String stopReason) {
        this.stopReason = stopReason;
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

    public void setSubscriptionOptions(String subscriptionOptions) {
        this.subscriptionOptions = subscriptionOptions;
    }

    /**
     * Stores the caller's list reference directly; a later change to that list is visible through
     * getSubscriptionQty, and passing null clears the field.
     */
    public void setSubscriptionQty(java.util.List<SubscriptionQty> subscriptionQty) {
        this.subscriptionQty = subscriptionQty;
    }

    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    /**
     * Keeps the caller's array reference rather than a copy, so edits the caller makes afterwards
     * also show up in this bean.
     */
    public void setSubscriptionTyps(String[] subscriptionTyps) {
        this.subscriptionTyps = subscriptionTyps;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    /**
     * No check is made against the other amounts; a negative or mismatched total is stored as
     * given.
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

    public void setWeek(Integer week) {
        this.week = week;
    }

    public void setWeekPrice(double weekPrice) {
        this.weekPrice = weekPrice;
    }
}
