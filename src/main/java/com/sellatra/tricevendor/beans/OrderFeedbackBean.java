/*
 * Holds one order's feedback as a mutable, Serializable bean: two integer ratings, a free-text
 * comment, a list of compliment strings, nested FeedbackItemsBean entries, and the Long ids that
 * tie it to an order, store, kitchen, user and feedback record. Each accessor only reads or writes
 * its own field. Nothing is validated or derived, so callers can fill the bean field by field in
 * any order.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class OrderFeedbackBean implements Serializable {
    private String comment;
    private List<String> compliments;
    /**
     * Kept as a String; no date format is parsed or checked here.
     */
    private String deliveredOn;
    /**
     * Primitive ints default to 0. A bean whose ratings were never set reports 0 for both, which
     * looks the same as an explicit rating of 0. No range is enforced.
     */
    private int deliveryRating;
    /**
     * Long ids stay null until set, unlike the int ratings that start at 0.
     */
    private Long feedbackId;
    private List<FeedbackItemsBean> feedbackItems;
    private Long kitchenId;
    private Long orderId;
    private int orderRating;
    private String orderType;
    private String responseCode;
    private Long storeId;
    private Long userId;

    public String getComment(){
        return comment;
    }
    public List<String> getCompliments(){
        return compliments;
    }
    public String getDeliveredOn(){
        return deliveredOn;
    }
    public int getDeliveryRating(){
        return deliveryRating;
    }
    public Long getFeedbackId(){
        return feedbackId;
    }
    /**
     * Returns the stored list itself, not a copy, so edits made by the caller change this bean's
     * contents.
     */
    public List<FeedbackItemsBean> getFeedbackItems(){
        return feedbackItems;
    }
    public Long getKitchenId(){
        return kitchenId;
    }
    public Long getOrderId(){
        return orderId;
    }
    public int getOrderRating(){
        return orderRating;
    }
    public String getOrderType(){
        return orderType;
    }
    public String getResponseCode(){
        return responseCode;
    }
    public Long getStoreId(){
        return storeId;
    }
    public Long getUserId(){
        return userId;
    }
    public void setComment(String comment){
        this.comment = comment;
    }

    public void setCompliments(List<String> compliments){
        this.compliments = compliments;
    }
    public void setDeliveredOn(String deliveredOn){
        this.deliveredOn = deliveredOn;
    }
    public void setDeliveryRating(int deliveryRating){
        this.deliveryRating = deliveryRating;
    }
    public void setFeedbackId(Long feedbackId){
        this.feedbackId = feedbackId;
    }
    public void setFeedbackItems(List<FeedbackItemsBean> feedbackItems){
        this.feedbackItems = feedbackItems ;
    }
    public void setKitchenId(Long kitchenId){
        this.kitchenId = kitchenId;
    }
    public void setOrderId(Long orderId){
        this.orderId = orderId;
    }
    public void setOrderRating(int orderRating){
        this.orderRating = orderRating;
    }
    public void setOrderType(String orderType){
        this.orderType = orderType;
    }
    public void setResponseCode(String responseCode){
        this.responseCode = responseCode;
    }
    public void setStoreId(Long storeId){
        this.storeId = storeId;
    }
    public void setUserId(Long userId){
        this.userId = userId;
    }

}
