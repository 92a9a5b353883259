/*
 * Holds one set of slot settings as ten private fields, each read and written only through its own
 * getter and setter, with no constructor logic, validation or derived values. Numbers are wrapper
 * types, so an unset field reads as null rather than zero, and callers that unbox them must check
 * first.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class CustomSlotsBean implements Serializable{
	
	private Integer advancedDays;
	private Long appId;
	private Long id;
	private Integer nonVegPrice;
	private String orderCutOff;
	private String orderDate;
	private String specialDay;
	private Long storeId;	
	/**
	 * The getter returns this same list object and the setter stores the caller's reference, so
	 * changes made through either side show in the bean.
	 */
	private List<String> storeSlots;
	private Integer vegPrice;
	
	public Integer getAdvancedDays() {
		return advancedDays;
	}
	public Long getAppId() {
		return appId;
	}
	public Long getId() {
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
	public Long getStoreId() {
		return storeId;
	}
	public List<String> getStoreSlots() {
		return storeSlots;
	}
	public Integer getVegPrice() {
		return vegPrice;
	}
	public void setAdvancedDays(Integer advancedDays) {
		this.advancedDays = advancedDays;
	}
	public void setAppId(Long appId) {
		this.appId = appId;
	}
	public void setId(Long id) {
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
	public void setSpecialDay(String specialDay) {
		this.specialDay = specialDay;
	}
	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}
	public void setStoreSlots(List<String> storeSlots) {
		this.storeSlots = storeSlots;
	}
	public void setVegPrice(Integer vegPrice) {
		this.vegPrice = vegPrice;
	}
}
