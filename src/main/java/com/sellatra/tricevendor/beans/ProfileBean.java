/*
 * Carries an encoded string together with a file name, an image type and a Long userId in a
 * Serializable bean; no decoding or checking happens in this class.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class ProfileBean implements Serializable {

    /**
     * encodeString is held exactly as given; its length and content are not validated here.
     */
    private String encodeString;
    private String fileName;
    private String imageType;
    private Long userId;

    public String getEncodeString() {
        return encodeString;
    }

    public String getFileName() {
        return fileName;
    }

    public String getImageType() {
        return imageType;
    }

    public Long getUserId() {
        return userId;
    }

    public void setEncodeString(String encodeString) {
        this.encodeString = encodeString;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
