/*
 * Holds one menu item for display: its price, quantity, name, availability date and image, all as
 * Strings, passed through plain getters and setters with no checks.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class TodayMenuBean  implements Serializable
{
    /**
     * chefPrice and foodQty are text, not numbers, so any arithmetic needs parsing by the caller,
     * which must handle null or non-numeric values itself.
     */
    private String chefPrice;
    private String foodQty;
    private String foodName;
    /**
     * avdate is plain text with no date parsing or format check.
     */
    private String avdate;
    private String foodImg;

    public String getAvdate() {
        return avdate;
    }

    public String getChefPrice() {
        return chefPrice;
    }

    public String getFoodImg() {
        return foodImg;
    }

    public String getFoodName() {
        return foodName;
    }

    public String getFoodQty() {
        return foodQty;
    }

    public void setAvdate(String avdate) {
        this.avdate = avdate;
    }

    public void setChefPrice(String chefPrice) {
        this.chefPrice = chefPrice;
    }

    public void setFoodImg(String foodImg) {
        this.foodImg = foodImg;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public void setFoodQty(String foodQty) {
        this.foodQty = foodQty;
    }
}
