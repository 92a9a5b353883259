/*
 * Holds one charge option: a double amount, a label and an int day count, each read and replaced
 * through plain accessors.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class PostingChargesBean implements Serializable {
    private double amount;
    private String chargeLabel;
    /**
     * days is a primitive int, so an unset value reads 0.
     */
    private int days;

    public double getAmount(){
        return amount;
    }

    public String getChargeLabel(){
        return chargeLabel;
    }

    public int getDays(){
        return days;
    }

    public void setAmount(double amount){
        this.amount = amount;
    }

    public void setChargeLabel(String chargeLabel){
        this.chargeLabel = chargeLabel;
    }

    public void setDays(int days){
        this.days = days;
    }

}
