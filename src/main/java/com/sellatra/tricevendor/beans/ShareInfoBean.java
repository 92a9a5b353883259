/*
 * Serializable holder for a share link: a numeric id, the URL to share, an image URL, a
 * description text and a response code. Each field has a plain getter and setter. Nothing is
 * checked or derived here, and every field starts as null.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

/**
 * The share link of a store, product or dish.
 */
public class ShareInfoBean implements Serializable {

    private Long id;
    private String shareUrl;
    private String imageUrl;
    private String description;
    private String responseCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }
}
