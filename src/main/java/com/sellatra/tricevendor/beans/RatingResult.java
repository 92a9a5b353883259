/*
 * Wraps a list of Rating records with a message, a status, totalEarnings text and an int
 * totalRating. It is a Serializable bean with plain accessors.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class RatingResult implements Serializable {
    private String message;
    private List<Rating> rating ;
    private String status;
    /**
     * totalEarnings is a String and totalRating is an int. Neither is computed from the rating
     * list here, so either can disagree with it.
     */
    private String totalEarnings;
    private int totalRating;

    public String getMessage() {
        return message;
    }

    public List<Rating> getRating() {
        return rating;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalEarnings() {
        return totalEarnings;
    }

    public int getTotalRating() {
        return totalRating;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRating(List<Rating> rating) {
        this.rating = rating;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalEarnings(String totalEarnings) {
        this.totalEarnings = totalEarnings;
    }

    public void setTotalRating(int totalRating) {
        this.totalRating = totalRating;
    }

}
