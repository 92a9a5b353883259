/*
 * Holds one rating record that links a chef, food, order and user by Long ids, along with a score,
 * comments, feedback strings, and display fields such as foodName and imageURL. Accessors only
 * read or replace fields.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

/**
 * This class is Serializable. rating is a primitive int, so an unset rating reads as 0, while
 * the Long ids default to null.
 */
public class Rating implements Serializable {

    private Long chefId;
    private String comments;
    /**
     * Declared as List<String>, but its accessors use the raw List type.
     */
    private List<String> feebBack;
    private Long foodId;
    private String foodName;
    private String imageURL;
    private Long orderId;
    private int rating;
    private Long ratingId;
    private Long userId;
    private String userName;

    public Long getChefId() {
        return chefId;
    }

    public String getComments() {
        return comments;
    }

    /**
     * Returns a raw List, so callers reading the elements as String need a cast.
     */
    public List getFeebBack() {
        return feebBack;
    }

    public Long getFoodId() {
        return foodId;
    }

    public String getFoodName() {
        return foodName;
    }

    /**
     * imageURL is stored as given, with no URL parsing.
     */
    public String getImageURL() {
        return imageURL;
    }

    public Long getOrderId() {
        return orderId;
    }

    /**
     * No range is enforced on the score; any int can be set.
     */
    public int getRating() {
        return rating;
    }

    public Long getRatingId() {
        return ratingId;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setChefId(Long chefId) {
        this.chefId = chefId;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Stores a raw List into the List<String> field without an element type check, so the list is
     * kept exactly as passed.
     */
    public void setFeebBack(List feebBack) {
        this.feebBack = feebBack;
    }

    public void setFoodId(Long foodId) {
        this.foodId = foodId;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setRatingId(Long ratingId) {
        this.ratingId = ratingId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
