/*
 * Records one delivery entry: its date and time as text, the delivered and extra quantities, a
 * status, and several money fields, each set and read on its own through getters and setters. None
 * of price, amount, total, paidAmount or billAmount is computed from the others here. For example,
 * setting deliveredQty to 2 and price to 30.0 leaves amount at 0.0 until a caller sets it to 60.0.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class SubscriptionDeliveryBean implements Serializable
{
    private Long deliveryId;
    /**
     * deliveryDate and deliveryTime are plain text with no parsing or format check.
     */
    private String deliveryDate;
    private String deliveryTime;
    /**
     * deliveredQty is a double while extraQty is an int, so adding them promotes the sum to
     * double; extraQty cannot be null and reads 0 when unset.
     */
    private double deliveredQty;
    private int extraQty;
    private String deliveryStatus;
    private double price;
    private double amount;
    private double total;
    /**
     * paidAmount and billAmount are independent, so any outstanding balance, such as billAmount
     * minus paidAmount, must be computed by the caller.
     */
    private double paidAmount;
    private double billAmount;

    public double getAmount() {
        return amount;
    }

    public double getBillAmount() {
        return billAmount;
    }

    public double getDeliveredQty() {
        return deliveredQty;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public Long getDeliveryId() {
        return deliveryId;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public int getExtraQty() {
        return extraQty;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public double getPrice() {
        return price;
    }

    public double getTotal() {
        return total;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBillAmount(double billAmount) {
        this.billAmount = billAmount;
    }

    public void setDeliveredQty(double deliveredQty) {
        this.deliveredQty = deliveredQty;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setDeliveryId(Long deliveryId) {
        this.deliveryId = deliveryId;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setExtraQty(int extraQty) {
        this.extraQty = extraQty;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
