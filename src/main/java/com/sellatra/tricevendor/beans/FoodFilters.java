/*
 * Holds a food item's id together with its category, date, status, availability and grouping
 * settings and a list of GenericBean filter values. All of these are mutable fields with plain
 * getters and setters that do no validation.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class FoodFilters implements Serializable {

    private Long id;

    /**
     * classifiedId is a String here but a Long in FilterBean, and foodId below is a Long here but
     * a String in FoodBean, so values copied between these classes need conversion.
     */
    private String classifiedId;

    private Long foodId;

    private Long appId;

    private String catagoryId;

    /**
     * An unparsed String, so its format is whatever the caller set.
     */
    private String date;

    private String status;

    private String availableFor;

    private String groupingStatus;

    /**
     * Null until set, and getFilterList returns this same list object, so edits made through it
     * change this bean.
     */
    private List<GenericBean> filterList;

    public Long getAppId() {
        return appId;
    }

    public String getAvailableFor() {
        return availableFor;
    }

    public String getCatagoryId() {
        return catagoryId;
    }

    public String getClassifiedId() {
        return classifiedId;
    }

    public String getDate() {
        return date;
    }

    public List<GenericBean> getFilterList() {
        return filterList;
    }

    public Long getFoodId() {
        return foodId;
    }

    public String getGroupingStatus() {
        return groupingStatus;
    }

    public Long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setAvailableFor(String availableFor) {
        this.availableFor = availableFor;
    }

    public void setCatagoryId(String catagoryId) {
        this.catagoryId = catagoryId;
    }

    public void setClassifiedId(String classifiedId) {
        this.classifiedId = classifiedId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFilterList(List<GenericBean> filterList) {
        this.filterList = filterList;
    }

    public void setFoodId(Long foodId) {
        this.foodId = foodId;
    }

    public void setGroupingStatus(String groupingStatus) {
        this.groupingStatus = groupingStatus;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
