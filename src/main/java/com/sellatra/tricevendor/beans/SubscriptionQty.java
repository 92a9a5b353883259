/*
 * Pairs a numeric quantity with a text label, a subscribeId and a weekORDays Integer.
 * SubscriptionBean and SubscriptionResult hold lists of these, and the Serializable declaration
 * here lets those lists be serialized along with their owners.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class SubscriptionQty implements Serializable
{
    private Long subscribeId;
    /**
     * quantity is a double defaulting to 0.0, whereas weekORDays is an Integer that reads null
     * until set.
     */
    private double quantity;
    private String qtyLabel;
    private Integer weekORDays;
    public String getQtyLabel() {
        return qtyLabel;
    }

    public double getQuantity() {
        return quantity;
    }

    public Long getSubscribeId() {
        return subscribeId;
    }

    public Integer getWeekORDays() {
        return weekORDays;
    }

    public void setQtyLabel(String qtyLabel) {
        this.qtyLabel = qtyLabel;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setSubscribeId(Long subscribeId) {
        this.subscribeId = subscribeId;
    }

    public void setWeekORDays(Integer weekORDays) {
        this.weekORDays = weekORDays;
    }
}
