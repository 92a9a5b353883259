/*
 * Carries one id/value item as plain string properties with getters and setters and no validation.
 * Each use fills only the fields it needs, and any field left unset stays null.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

/**
 * A generic id/value item: categories, spinner entries, time slots, regions, the PAN number.
 */
public class GenericBean implements Serializable {

    /**
     * id is kept as text, so numeric ids compare as strings; for example, "10" sorts before "9".
     */
    private String id;
    private String value;
    private String type;
    private String subId;
    private String status;
    private String storeId;
    /**
     * Stored exactly as given; nothing here checks that it is a well-formed URL.
     */
    private String imageURL;
    /**
     * Stored as text like every other field; nothing here parses it.
     */
    private String multipleSkus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getMultipleSkus() {
        return multipleSkus;
    }

    public void setMultipleSkus(String multipleSkus) {
        this.multipleSkus = multipleSkus;
    }
}
