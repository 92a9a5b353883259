/*
 * Holds earnings and count figures as a serializable bean in which every field, counts and amounts
 * alike, is a String, so any arithmetic needs parsing by the caller first.
 */
package com.sellatra.tricevendor.restaurant.bean;

import java.io.Serializable;

public class EarningResult implements Serializable {

    private String adsCount;
    private String menuCount;
    /**
     * Kept as text, so comparisons against codes must be string comparisons.
     */
    private String responseCode;
    private String settledAmount;
    private String subscriptionCount;
    /**
     * Amounts are strings stored as received, so their format, such as decimals, is whatever was
     * set.
     */
    private String totalDue;
    private String totalEarning;
    /**
     * Counts are strings too; a null field means it was never set, not zero.
     */
    private String totalOrders;
    private String totalPurchases;

    public String getAdsCount() {
        return adsCount;
    }

    public String getMenuCount() {
        return menuCount;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getSettledAmount() {
        return settledAmount;
    }

    public String getSubscriptionCount() {
        return subscriptionCount;
    }

    public String getTotalDue() {
        return totalDue;
    }

    public String getTotalEarning() {
        return totalEarning;
    }

    public String getTotalOrders() {
        return totalOrders;
    }

    public String getTotalPurchases() {
        return totalPurchases;
    }

    public void setAdsCount(String adsCount) {
        this.adsCount = adsCount;
    }

    public void setMenuCount(String menuCount) {
        this.menuCount = menuCount;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setSettledAmount(String settledAmount) {
        this.settledAmount = settledAmount;
    }

    public void setSubscriptionCount(String subscriptionCount) {
        this.subscriptionCount = subscriptionCount;
    }

    public void setTotalDue(String totalDue) {
        this.totalDue = totalDue;
    }

    public void setTotalEarning(String totalEarning) {
        this.totalEarning = totalEarning;
    }

    public void setTotalOrders(String totalOrders) {
        this.totalOrders = totalOrders;
    }

    /**
     * Each setter stores its argument unchanged, with no parsing or checks.
     */
    public void setTotalPurchases(String totalPurchases) {
        this.totalPurchases = totalPurchases;
    }
}
