/*
 * Bundles four independent lists of GenericBean slots (lunch, dinner, generic and time slots),
 * each set and read on its own. The setters store references without copying, filtering or
 * removing duplicates.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class TimeSlotBean implements Serializable
{
    /**
     * Each list is null until its setter is called, so a caller reading one before it is set gets
     * null rather than an empty list.
     */
    private java.util.List<GenericBean> lunchSlots;
    private java.util.List<GenericBean> dinnerSlots;
    private java.util.List<GenericBean> genericList;
    private java.util.List<GenericBean> timeSlots;

    public java.util.List<GenericBean> getDinnerSlots() {
        return dinnerSlots;
    }

    public java.util.List<GenericBean> getGenericList() {
        return genericList;
    }

    public java.util.List<GenericBean> getLunchSlots() {
        return lunchSlots;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean's timeSlots.
     */
    public java.util.List<GenericBean> getTimeSlots() {
        return timeSlots;
    }

    public void setDinnerSlots(java.util.List<GenericBean> dinnerSlots) {
        this.dinnerSlots = dinnerSlots;
    }

    public void setGenericList(java.util.List<GenericBean> genericList) {
        this.genericList = genericList;
    }

    public void setLunchSlots(java.util.List<GenericBean> lunchSlots) {
        this.lunchSlots = lunchSlots;
    }

    public void setTimeSlots(java.util.List<GenericBean> timeSlots) {
        this.timeSlots = timeSlots;
    }
}
