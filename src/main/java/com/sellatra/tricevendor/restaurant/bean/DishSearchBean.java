/*
 * Holds search filters as a serializable bean of strings plus one list. Every id is a String here,
 * unlike DishDetailsBean where communityId and partnerId are Long, so callers convert when copying
 * between them.
 */
package com.sellatra.tricevendor.restaurant.bean;

import java.io.Serializable;
import java.util.List;

public class DishSearchBean implements Serializable {

    private String categoryId;
    private String communityId;
    /**
     * Dates are plain strings with no parsing, so nothing checks their format or that startDate
     * comes before endDate.
     */
    private String endDate;
    private String kitchenId;
    private String partnerId;
    /**
     * Stored exactly as given, with no trimming or case change.
     */
    private String searchKey;
    private String servingDate;
    private String servingFor;
    private String startDate;
    private String storeId;
    private String userId;
    /**
     * Stored by reference and null until set; the getter returns the same list.
     */
    private List<String> vegNVeg;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getKitchenId() {
        return kitchenId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public String getServingDate() {
        return servingDate;
    }

    public String getServingFor() {
        return servingFor;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getUserId() {
        return userId;
    }

    public List<String> getVegNVeg() {
        return vegNVeg;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setKitchenId(String kitchenId) {
        this.kitchenId = kitchenId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * Any value, including null or an empty string, is accepted.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setServingDate(String servingDate) {
        this.servingDate = servingDate;
    }

    public void setServingFor(String servingFor) {
        this.servingFor = servingFor;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Passing null sets the field back to null; the bean creates no empty list of its own.
     */
    public void setVegNVeg(List<String> vegNVeg) {
        this.vegNVeg = vegNVeg;
    }
}
