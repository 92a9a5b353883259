/*
 * Groups a checkout for one store: the store identity, delivery type and time slot, an order date
 * and message, the cart lines as a list of StoreCartBean, and the store amount, total and delivery
 * charge. Ids here are Strings, while StoreCartBean holds storeId as a Long, so code copying
 * between the two must convert. Setters store values as given, including the menuList reference,
 * without any checks.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class StoreCheckout implements Serializable{
	
	private String storeId;
	private String storeName;
	private String serviceId;
	private String slotType;
	/**
	 * This is a primitive boolean, so it reads false until set and can never be null, and its
	 * getter takes the is prefix, isSlotStatus.
	 */
	private boolean slotStatus;
	private String deliveryType;
	private Long timeSlotId;
	private String timeSolt;
	private String orderDate;
	private String message;
	/**
	 * The list reference is kept as passed, so later changes the caller makes to that list are
	 * seen through getMenuList.
	 */
	private List<StoreCartBean> menuList;
	private Integer storeAmount;
	private Integer totalAmount;
	/**
	 * Nothing here sums storeAmount and deleveryCharge into totalAmount, and each one is set
	 * separately.
	 */
	private Integer deleveryCharge;
	private Integer advancedDays;
	
	public Integer getAdvancedDays() {
		return advancedDays;
	}
	public void setAdvancedDays(Integer advancedDays) {
		this.advancedDays = advancedDays;
	}
	public String getStoreId() {
		return storeId;
	}
	public String getStoreName() {
		return storeName;
	}
	public String getServiceId() {
		return serviceId;
	}
	public String getSlotType() {
		return slotType;
	}
	
	
	public boolean isSlotStatus() {
		return slotStatus;
	}
	public void setSlotStatus(boolean slotStatus) {
		this.slotStatus = slotStatus;
	}
	public String getDeliveryType() {
		return deliveryType;
	}
	public Long getTimeSlotId() {
		return timeSlotId;
	}
	public String getTimeSolt() {
		return timeSolt;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public String getMessage() {
		return message;
	}
	public List<StoreCartBean> getMenuList() {
		return menuList;
	}
	public Integer getStoreAmount() {
		return storeAmount;
	}
	public Integer getTotalAmount() {
		return totalAmount;
	}
	public Integer getDeleveryCharge() {
		return deleveryCharge;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public void setSlotType(String slotType) {
		this.slotType = slotType;
	}
	
	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}
	public void setTimeSlotId(Long timeSlotId) {
		this.timeSlotId = timeSlotId;
	}
	public void setTimeSolt(String timeSolt) {
		this.timeSolt = timeSolt;
	}
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setMenuList(List<StoreCartBean> menuList) {
		this.menuList = menuList;
	}
	public void setStoreAmount(Integer storeAmount) {
		this.storeAmount = storeAmount;
	}
	public void setTotalAmount(Integer totalAmount) {
		this.totalAmount = totalAmount;
	}
	public void setDeleveryCharge(Integer deleveryCharge) {
		this.deleveryCharge = deleveryCharge;
	}
	
	
}
