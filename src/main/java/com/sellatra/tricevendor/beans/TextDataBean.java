/*
 * Holds one item of text content: an id, a text code, a status code, a type, the main text, a list
 * of sub-texts, an image URL and a message. Each value goes in through a setter and comes out
 * through a getter unchanged, with no checks.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class TextDataBean implements Serializable {

    private Long dataId;
    private String textCode;
    /**
     * statusCode is stored as text, so any numeric comparison needs parsing by the caller.
     */
    private String statusCode;
    private String type;
    private String textData;
    /**
     * The list is held by reference, so entries added by the caller after setSubTextData appear
     * here too; it is null until set.
     */
    private java.util.List<String> subTextData;
    private String imageURL;
    private String message;

    public Long getDataId() {
        return dataId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Returns the stored list, not a copy, so edits made through the result change this bean.
     */
    public java.util.List<String> getSubTextData() {
        return subTextData;
    }

    public String getTextCode() {
        return textCode;
    }

    public String getTextData() {
        return textData;
    }

    public String getType() {
        return type;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Keeps the passed reference as is, so null, an empty list and lists with duplicate strings
     * are all accepted.
     */
    public void setSubTextData(java.util.List<String> subTextData) {
        this.subTextData = subTextData;
    }

    public void setTextCode(String textCode) {
        this.textCode = textCode;
    }

    public void setTextData(String textData) {
        this.textData = textData;
    }

    public void setType(String type) {
        this.type = type;
    }
}
