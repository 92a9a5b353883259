/*
 * Holds one review of a dish as a serializable bean that only stores and returns its fields. It
 * links the review to a dish, order, partner and user through Long ids that stay null until set.
 */
package com.sellatra.tricevendor.restaurant.bean;

import java.io.Serializable;
import java.util.List;

public class DishReviewBean implements Serializable {

    private String comment;
    private Long dishId;
    private String dishName;
    /**
     * Stored by reference, so the getter hands back the same list, and a null list stays null.
     */
    private List<String> feedBack;
    /**
     * Both imageLetter and imageURL are kept independently; nothing here picks one over the other.
     */
    private String imageLetter;
    private String imageURL;
    private Long orderId;
    private Long partnerId;
    /**
     * An int with no range check, so any value, negative included, is stored; zero is also the
     * unset default.
     */
    private int rating;
    private Long userId;
    private String userName;

    public String getComment() {
        return comment;
    }

    public Long getDishId() {
        return dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public List<String> getFeedBack() {
        return feedBack;
    }

    public String getImageLetter() {
        return imageLetter;
    }

    public String getImageURL() {
        return imageURL;
    }

    public Long getOrderId() {
        return orderId;
    }

    public Long getPartnerId() {
        return partnerId;
    }

    public int getRating() {
        return rating;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Stored as given; an empty or null comment is kept unchanged.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDishId(Long dishId) {
        this.dishId = dishId;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public void setFeedBack(List<String> feedBack) {
        this.feedBack = feedBack;
    }

    public void setImageLetter(String imageLetter) {
        this.imageLetter = imageLetter;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setPartnerId(Long partnerId) {
        this.partnerId = partnerId;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
