/*
 * Groups an order id, a list of Long order numbers, a refund reason and comment, and an updatedBy
 * value. It is a Serializable bean whose accessors only read or replace fields.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class OrderStatusBean implements Serializable{
    /**
     * orderId is a String while orderNumbers holds Longs; the class does not relate one to the
     * other.
     */
    private String orderId;
    private List<Long> orderNumbers;
    private String refundComment;
    private String refundReason;
    private String updatedBy;

    public String getOrderId(){
        return orderId;
    }
    public List<Long> getOrderNumbers(){
        return orderNumbers;
    }
    public String getRefundComment(){
        return refundComment;
    }
    public String getRefundReason(){
        return refundReason;
    }
    public String getUpdatedBy(){
        return updatedBy;
    }

    public void setOrderId(String orderId){
        this.orderId = orderId;
    }
    public void setOrderNumbers(List<Long> orderNumbers){
        this.orderNumbers = orderNumbers;
    }
    public void setRefundComment(String refundComment){
        this.refundComment = refundComment;
    }
    public void setRefundReason(String refundReason){
        this.refundReason = refundReason;
    }
    public void setUpdatedBy(String updatedBy){
        this.updatedBy = updatedBy;
    }
}
