/*
 * Holds one block's subscription figures: counts and prices for today, tomorrow and the month,
 * plus a label, id and quantity text. Plain getters and setters pass each value through with no
 * checks or derived values. SubscriptionGroupBean collects instances of this class in its
 * subscriptionData list.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class SubscriptionDataBean implements Serializable
{
    private String block;
    private Long id;
    /**
     * The count fields are doubles rather than integers, so fractional counts can be stored, and
     * unset counts read 0.0.
     */
    private double monthSubscription;
    private String subscription;
    private double todayDaySubscription;
    private double tomorrowSubscriptions;
    /**
     * Prices are never derived from counts; setting todayDaySubscription to 3 leaves todayDayPrice
     * at 0.0 until a caller sets it.
     */
    private double monthlyPrice;
    private double tomorrowPrice;
    private double todayDayPrice;
    /**
     * subscriptionQty here is a single String, unlike the List of SubscriptionQty with the same
     * name in SubscriptionBean, so values cannot be moved between the two without conversion by
     * the caller.
     */
    private String subscriptionQty;

    public String getBlock() {
        return block;
    }

    public Long getId() {
        return id;
    }

    public double getMonthSubscription() {
        return monthSubscription;
    }

    public double getMonthlyPrice() {
        return monthlyPrice;
    }

    public String getSubscription() {
        return subscription;
    }

    public String getSubscriptionQty() {
        return subscriptionQty;
    }

    public double getTodayDayPrice() {
        return todayDayPrice;
    }

    public double getTodayDaySubscription() {
        return todayDaySubscription;
    }

    public double getTomorrowPrice() {
        return tomorrowPrice;
    }

    public double getTomorrowSubscriptions() {
        return tomorrowSubscriptions;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMonthSubscription(double monthSubscription) {
        this.monthSubscription = monthSubscription;
    }

    public void setMonthlyPrice(double monthlyPrice) {
        this.monthlyPrice = monthlyPrice;
    }

    public void setSubscription(String subscription) {
        this.subscription = subscription;
    }

    public void setSubscriptionQty(String subscriptionQty) {
        this.subscriptionQty = subscriptionQty;
    }

    public void setTodayDayPrice(double todayDayPrice) {
        this.todayDayPrice = todayDayPrice;
    }

    public void setTodayDaySubscription(double todayDaySubscription) {
        this.todayDaySubscription = todayDaySubscription;
    }

    public void setTomorrowPrice(double tomorrowPrice) {
        this.tomorrowPrice = tomorrowPrice;
    }

    public void setTomorrowSubscriptions(double tomorrowSubscriptions) {
        this.tomorrowSubscriptions = tomorrowSubscriptions;
    }
}
