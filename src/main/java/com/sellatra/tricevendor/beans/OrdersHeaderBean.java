/*
 * Groups baseOrderId, baseOrderFor, an int chefTime and lists of FeedbackBean and OrderBean
 * objects into one Serializable bean.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class OrdersHeaderBean implements Serializable {
    /**
     * These four fields are public, so code can set them directly and skip the setters. Only
     * chefTime is reachable solely through its accessors.
     */
    public String baseOrderFor;
    public String baseOrderId;
    /**
     * chefTime is a primitive int and reads 0 until set.
     */
    private int chefTime;
    public List<FeedbackBean> feedbackBeans;
    public List<OrderBean> orderBeans;

    public String getBaseOrderFor() {
        return baseOrderFor;
    }

    public String getBaseOrderId() {
        return baseOrderId;
    }

    public int getChefTime() {
        return chefTime;
    }

    public List<FeedbackBean> getFeedbackBeans() {
        return feedbackBeans;
    }

    public List<OrderBean> getOrderBeans() {
        return orderBeans;
    }

    public void setBaseOrderFor(String baseOrderFor) {
        this.baseOrderFor = baseOrderFor;
    }

    public void setBaseOrderId(String baseOrderId) {
        this.baseOrderId = baseOrderId;
    }

    public void setChefTime(int chefTime) {
        this.chefTime = chefTime;
    }

    public void setFeedbackBeans(List<FeedbackBean> feedbackBeans) {
        this.feedbackBeans = feedbackBeans;
    }

    public void setOrderBeans(List<OrderBean> orderBeans) {
        this.orderBeans = orderBeans;
    }

}
