/*
 * Holds one menu dish's data as a serializable bean: prices, delivery details, serving slots,
 * sharing text and a nested KitchenInfoBean. Each getter returns its field and each setter stores
 * its argument unchanged. No field is derived from another, so prices, counts and ids stay
 * consistent only if whoever fills the bean keeps them so.
 */
package com.sellatra.tricevendor.restaurant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization also writes kitchenInfo and timeSolts, so it fails with NotSerializableException
 * if either holds an object of a class that is not serializable.
 */
public class FoodMenuDishBean implements Serializable {

     /**
      * Boxed Long ids such as cartId stay null until set, while the int fields default to zero.
      */
     private Long cartId ;
     private Long communityId;
     /**
      * consumerPrice, discountPrice and menuPrice are independent ints; nothing here computes one
      * from another or checks their order.
      */
     private int consumerPrice;
     private int deliveryCharge;
     private String deliveryMode;
     private String description;
     private int discountPrice;
     private Long dishId;
     private String dishImageUrl;
     private Long dishMenuId;
     private String dishMessage;
     private String dishName;
     private String halalStatus;
     /**
      * Stored by reference; the object returned by getKitchenInfo is the same one, so changes to
      * it are seen through this bean.
      */
     private KitchenInfoBean kitchenInfo;
     private int menuPrice;
     private int noOfPortions;
     private int orderCutOff;
     /**
      * orders is an int count while ordersTime is a separate String; neither is updated when the
      * other changes.
      */
     private int orders;
     private String ordersTime;
     private String packingQuantity;
     private Long partnerId;
     private int rating;
     /**
      * A String field, as in EarningResult, stored as received.
      */
     private String responseCode;
     private String servesFor;
     /**
      * servesFor and servesForId are set separately, so they can disagree.
      */
     private String servesForId;
     /**
      * A plain String with no date parsing, so its format is whatever the setter was given.
      */
     private String servingDate;
     private String servingFor;
     private String shareMessage;
     /**
      * shareMessage and shareURL are separate fields; nothing combines them.
      */
     private String shareURL;
     private String slotId;
     /**
      * Any int is accepted, with no range check.
      */
     private int spiceLevel;
     private String status;
     /**
      * A list named timeSolts alongside a single slotId String; the bean ties neither to the
      * other.
      */
     private List<String> timeSolts;
     private String vegNonVegType;

    public Long getCartId() {
        return cartId;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public int getConsumerPrice() {
        return consumerPrice;
    }

    public int getDeliveryCharge() {
        return deliveryCharge;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public String getDescription() {
        return description;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public Long getDishId() {
        return dishId;
    }

    public String getDishImageUrl() {
        return dishImageUrl;
    }

    public Long getDishMenuId() {
        return dishMenuId;
    }

    public String getDishMessage() {
        return dishMessage;
    }

    public String getDishName() {
        return dishName;
    }

    public String getHalalStatus() {
        return halalStatus;
    }

    /**
     * Returns null until setKitchenInfo is called.
     */
    public KitchenInfoBean getKitchenInfo() {
        return kitchenInfo;
    }

    public int getMenuPrice() {
        return menuPrice;
    }

    public int getNoOfPortions() {
        return noOfPortions;
    }

    public int getOrderCutOff() {
        return orderCutOff;
    }

    public int getOrders() {
        return orders;
    }

    public String getOrdersTime() {
        return ordersTime;
    }

    public String getPackingQuantity() {
        return packingQuantity;
    }

    public Long getPartnerId() {
        return partnerId;
    }

    public int getRating() {
        return rating;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getServesFor() {
        return servesFor;
    }

    public String getServesForId() {
        return servesForId;
    }

    public String getServingDate() {
        return servingDate;
    }

    public String getServingFor() {
        return servingFor;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public String getShareURL() {
        return shareURL;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getSpiceLevel() {
        return spiceLevel;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this bean.
     */
    public List<String> getTimeSolts() {
        return timeSolts;
    }

    public String getVegNonVegType() {
        return vegNonVegType;
    }

    public void setCartId(Long cartId) {
        this.cartId = cartId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    /**
     * Accepts any int, negative included; the other price setters behave the same way.
     */
    public void setConsumerPrice(int consumerPrice) {
        this.consumerPrice = consumerPrice;
    }

    public void setDeliveryCharge(int deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setDishId(Long dishId) {
        this.dishId = dishId;
    }

    public void setDishImageUrl(String dishImageUrl) {
        this.dishImageUrl = dishImageUrl;
    }

    public void setDishMenuId(Long dishMenuId) {
        this.dishMenuId = dishMenuId;
    }

    public void setDishMessage(String dishMessage) {
        this.dishMessage = dishMessage;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public void setHalalStatus(String halalStatus) {
        this.halalStatus = halalStatus;
    }

    public void setKitchenInfo(KitchenInfoBean kitchenInfo) {
        this.kitchenInfo = kitchenInfo;
    }

    public void setMenuPrice(int menuPrice) {
        this.menuPrice = menuPrice;
    }

    public void setNoOfPortions(int noOfPortions) {
        this.noOfPortions = noOfPortions;
    }

    /**
     * Stores the value as given; nothing here compares it with ordersTime or the serving date.
     */
    public void setOrderCutOff(int orderCutOff) {
        this.orderCutOff = orderCutOff;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public void setOrdersTime(String ordersTime) {
        this.ordersTime = ordersTime;
    }

    public void setPackingQuantity(String packingQuantity) {
        this.packingQuantity = packingQuantity;
    }

    public void setPartnerId(Long partnerId) {
        this.partnerId = partnerId;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setServesFor(String servesFor) {
        this.servesFor = servesFor;
    }

    public void setServesForId(String servesForId) {
        this.servesForId = servesForId;
    }

    public void setServingDate(String servingDate) {
        this.servingDate = servingDate;
    }

    public void setServingFor(String servingFor) {
        this.servingFor = servingFor;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * No bounds are enforced on the level.
     */
    public void setSpiceLevel(int spiceLevel) {
        this.spiceLevel = spiceLevel;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Passing null sets the field to null; no empty list is created in its place.
     */
    public void setTimeSolts(List<String> timeSolts) {
        this.timeSolts = timeSolts;
    }

    public void setVegNonVegType(String vegNonVegType) {
        this.vegNonVegType = vegNonVegType;
    }
}
