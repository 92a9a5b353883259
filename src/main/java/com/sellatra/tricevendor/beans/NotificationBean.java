/*
 * Holds one notification's title, content, image and notifyOn as plain strings, set and read
 * through getters and setters without any checks.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

/**
 * One notification of the vendor.
 */
public class NotificationBean implements Serializable {

    private String title;
    private String content;
    private String image;
    /**
     * notifyOn is kept as a string and is not parsed into a time here.
     */
    private String notifyOn;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNotifyOn() {
        return notifyOn;
    }

    public void setNotifyOn(String notifyOn) {
        this.notifyOn = notifyOn;
    }
}
