/*
 * Holds slot settings as twelve private fields with a getter and setter each, and no logic joining
 * them. Unlike CustomSlotsBean, which uses the same field names, id and storeId are strings here
 * and advancedDays is a primitive int. The selectStatus field adds a boolean with an is-style
 * getter.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class CustomTimeSlotBean implements Serializable {

	/**
	 * Primitive, so it starts at 0, and passing a null Integer to setAdvancedDays fails with a
	 * NullPointerException during unboxing.
	 */
	private int advancedDays;
	private Long appId;
	private String id;
	private Integer nonVegPrice;
	private String orderCutOff;
	private String orderDate;
	/**
	 * Defaults to false until set; JavaBeans tools see it as the property selectStatus through
	 * isSelectStatus.
	 */
	private boolean selectStatus;
	private String specialDay;
	private String storeId;
	/**
	 * Stored and returned by reference, not copied.
	 */
	private List<String> storeSlots;
	private Integer vegPrice;
	private String weekId;
	
	public int getAdvancedDays() {
		return advancedDays;
	}
	public Long getAppId() {
		return appId;
	}
	public String getId() {
		return id;
	}
	public Integer getNonVegPrice() {
		return nonVegPrice;
	}
	public String getOrderCutOff() {
		return orderCutOff;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public String getSpecialDay() {
		return specialDay;
	}
	public String getStoreId() {
		return storeId;
	}
	public List<String> getStoreSlots() {
		return storeSlots;
	}
	public Integer getVegPrice() {
		return vegPrice;
	}
	public String getWeekId() {
		return weekId;
	}
	public boolean isSelectStatus() {
		return selectStatus;
	}
	public void setAdvancedDays(int advancedDays) {
		this.advancedDays = advancedDays;
	}
	public void setAppId(Long appId) {
		this.appId = appId;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setNonVegPrice(Integer nonVegPrice) {
		this.nonVegPrice = nonVegPrice;
	}
	public void setOrderCutOff(String orderCutOff) {
		this.orderCutOff = orderCutOff;
	}
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	public void setSelectStatus(boolean selectStatus) {
		this.selectStatus = selectStatus;
	}
	public void setSpecialDay(String specialDay) {
		this.specialDay = specialDay;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public void setStoreSlots(List<String> storeSlots) {
		this.storeSlots = storeSlots;
	}
	public void setVegPrice(Integer vegPrice) {
		this.vegPrice = vegPrice;
	}
	public void setWeekId(String weekId) {
		this.weekId = weekId;
	}
	
}
