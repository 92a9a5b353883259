/*
 * Carries one dish's details as a serializable bean. Each accessor reads or stores one field with
 * no validation, so absent values stay null for object fields and zero for menuPrice.
 */
package com.sellatra.tricevendor.restaurant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization succeeds only if the list stored in availableFor is of a serializable class,
 * since List itself is an interface.
 */
public class DishDetailsBean implements Serializable{

    private String approveStatus;
    private List<String> availableFor;
    /**
     * A String, while communityId, dishId and partnerId are Long, so callers comparing ids must
     * match these types.
     */
    private String categoryId;
    private Long communityId;
    private String description;
    private Long dishId;
    private String dishImageUrl;
    private String dishName;
    private String dishStatus;
    /**
     * An int defaulting to zero, so an unset price cannot be told apart from a price of zero.
     */
    private int menuPrice;
    private String packingQuantity;
    private Long partnerId;
    private String servesFor;
    private String vegNonVegType;

    public String getApproveStatus() {
        return approveStatus;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this bean's data too.
     */
    public List<String> getAvailableFor() {
        return availableFor;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public String getDescription() {
        return description;
    }

    public Long getDishId() {
        return dishId;
    }

    public String getDishImageUrl() {
        return dishImageUrl;
    }

    public String getDishName() {
        return dishName;
    }

    public String getDishStatus() {
        return dishStatus;
    }

    public int getMenuPrice() {
        return menuPrice;
    }

    public String getPackingQuantity() {
        return packingQuantity;
    }

    public Long getPartnerId() {
        return partnerId;
    }

    public String getServesFor() {
        return servesFor;
    }

    public String getVegNonVegType() {
        return vegNonVegType;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public void setAvailableFor(List<String> availableFor) {
        this.availableFor = availableFor;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDishId(Long dishId) {
        this.dishId = dishId;
    }

    public void setDishImageUrl(String dishImageUrl) {
        this.dishImageUrl = dishImageUrl;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public void setDishStatus(String dishStatus) {
        this.dishStatus = dishStatus;
    }

    public void setMenuPrice(int menuPrice) {
        this.menuPrice = menuPrice;
    }

    /**
     * Kept as a String and stored as given, with no trimming or format check.
     */
    public void setPackingQuantity(String packingQuantity) {
        this.packingQuantity = packingQuantity;
    }

    public void setPartnerId(Long partnerId) {
        this.partnerId = partnerId;
    }

    public void setServesFor(String servesFor) {
        this.servesFor = servesFor;
    }

    public void setVegNonVegType(String vegNonVegType) {
        // Any string is accepted; no fixed set of types is enforced.
        this.vegNonVegType = vegNonVegType;
    }
}
