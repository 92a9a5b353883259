/*
 * Serializable holder for one partner offer: its code, label, details and percent, the amount and
 * order-count thresholds, the partner, user, store, kitchen, category, product and service it
 * belongs to, and its validity window. Every accessor just reads or writes one field, so any rule
 * linking fields, such as a start preceding an end, has to be kept by whoever fills the bean.
 */
package com.sellatra.tricevendor.restaurant.bean;

import java.io.Serializable;

public class PartnerOffersBean implements Serializable {
    /**
     * Category, sub-category, kitchen, product, service and store ids are strings stored as given,
     * null included.
     */
    private String categoryId;
    private String kitchenId;
    /**
     * maxAmount, minOrders and orderAmount are primitive ints, so an unset value reads as 0 and
     * cannot be told apart from an explicit zero.
     */
    private int maxAmount;
    private int minOrders;
    private String offerCode;
    private String offerDetails;
    private String offerFor;
    private String offerLabel;
    /**
     * Held as a string, unlike the int amounts, so it is neither parsed nor range-checked here;
     * "15" and "15%" would both be stored unchanged.
     */
    private String offerPercent;
    private int orderAmount;
    /**
     * partnerId and userId are boxed Longs that start as null; unboxing a null from getPartnerId
     * or getUserId into a long throws NullPointerException.
     */
    private Long partnerId;
    private String productId;
    private String serviceId;
    private String store;
    private String storeId;
    private String subCategoryId;
    private Long userId;
    /**
     * validity, validityStart and validityEnds are three independent strings; setting one leaves
     * the others untouched.
     */
    private String validity;
    private String validityEnds;
    private String validityStart;

    public String getCategoryId() {
        return categoryId;
    }

    public String getKitchenId() {
        return kitchenId;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public int getMinOrders() {
        return minOrders;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public String getOfferDetails() {
        return offerDetails;
    }

    public String getOfferFor() {
        return offerFor;
    }

    public String getOfferLabel() {
        return offerLabel;
    }

    public String getOfferPercent() {
        return offerPercent;
    }

    public int getOrderAmount() {
        return orderAmount;
    }

    public Long getPartnerId() {
        return partnerId;
    }

    public String getProductId() {
        return productId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getStore() {
        return store;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public Long getUserId() {
        return userId;
    }

    public String getValidity() {
        return validity;
    }

    public String getValidityEnds() {
        return validityEnds;
    }

    public String getValidityStart() {
        return validityStart;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setKitchenId(String kitchenId) {
        this.kitchenId = kitchenId;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMinOrders(int minOrders) {
        this.minOrders = minOrders;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public void setOfferDetails(String offerDetails) {
        this.offerDetails = offerDetails;
    }

    public void setOfferFor(String offerFor) {
        this.offerFor = offerFor;
    }

    public void setOfferLabel(String offerLabel) {
        this.offerLabel = offerLabel;
    }

    public void setOfferPercent(String offerPercent) {
        this.offerPercent = offerPercent;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * Null is accepted and clears the id.
     */
    public void setPartnerId(Long partnerId) {
        this.partnerId = partnerId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public void setValidityEnds(String validityEnds) {
        this.validityEnds = validityEnds;
    }

    public void setValidityStart(String validityStart) {
        this.validityStart = validityStart;
    }
}
