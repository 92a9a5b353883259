/*
 * Pairs a Long productId with start and end dates kept as Strings and an Integer cutoff, in a
 * Serializable bean with plain accessors.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class ProductSlotBean implements Serializable {
    /**
     * cutoff is an Integer, so it is null until set. Auto-unboxing a null result into an int
     * throws NullPointerException.
     */
    private Integer cutoff;
    private String endDate;
    private Long productId;
    private String startDate;

    public Integer getCutoff(){
        return cutoff;
    }
    public String getEndDate(){
        return endDate;
    }
    public Long getProductId(){
        return productId;
    }
    public String getStartDate(){
        return startDate;
    }

    public void setCutoff(Integer cutoff){
        this.cutoff = cutoff;
    }
    public void setEndDate(String endDate){
        this.endDate = endDate;
    }

    public void setProductId(Long productId){
        this.productId = productId;
    }

    public void setStartDate(String startDate){
        this.startDate = startDate;
    }
}
