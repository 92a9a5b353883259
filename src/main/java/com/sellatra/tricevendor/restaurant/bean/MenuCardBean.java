/*
 * Holds one menu card's data together with order fields: a serving date and an open-till window,
 * delivery terms, an order number and count, OTP fields, sharing text, a list of time-slot strings
 * and a list of dish beans. Every method only stores or returns a field; no value is computed or
 * validated, and dates and times are kept as raw text. Unset int fields read 0 and unset Long ids
 * read null. FoodyResult holds this type both in its menuCard list and as its menuOrders map
 * values.
 */
package com.sellatra.tricevendor.restaurant.bean;

import java.io.Serializable;
import java.util.List;

public class MenuCardBean implements Serializable {

	private String responseCode;
	private String status;
	private String servingFor;
	private String orderNumber;
	private String otpStatus;
	/**
	 * openTillDate and openTillTime are separate strings with no combined form; comparing a moment
	 * against them needs both joined and parsed outside this class.
	 */
	private String openTillDate;
	private String servingDate;
	private String openTillTime;
	/**
	 * deliveryMode, deliveryAddress and deliveryTime are independent strings; nothing checks that
	 * an address is present for any particular mode.
	 */
	private String deliveryMode;
	private String deliveryAddress;
	private String dishMessage;
	private String shareURL;
	private String shareMessage;
	/**
	 * Stored as text, so leading zeros survive; "0421" stays four characters, where an int would
	 * become 421. otpStatus is a separate field that nothing updates from this one.
	 */
	private String orderOtp;
	/**
	 * A String, so a caller needs Integer.parseInt to do arithmetic on it. A value such as "03"
	 * stays as given.
	 */
	private String orderCount;
	private String deliveryTime;
	private String specialInstructions;
	/**
	 * communityId and partnerId are Longs, null until set; unboxing either in that state throws a
	 * NullPointerException.
	 */
	private Long communityId;
	private Long partnerId;
	/**
	 * deliveryCharge and orderCutOff are ints that read 0 when unset. No range check is made, so
	 * negative values are kept.
	 */
	private int deliveryCharge;
	private int orderCutOff;
	/**
	 * Kept by reference, with duplicates and order exactly as the caller supplied them.
	 */
	private List<String> timeSolts;
	/**
	 * Same element type as MenuSlotBean's dish list and FoodyResult's menuDishes map values; the
	 * list is held by reference.
	 */
	private List<FoodMenuDishBean> menuDishes;
	
	public Long getCommunityId() {
		return communityId;
	}
	public String getDeliveryAddress() {
		return deliveryAddress;
	}
	public int getDeliveryCharge() {
		return deliveryCharge;
	}
	public String getDeliveryMode() {
		return deliveryMode;
	}
	public String getDeliveryTime() {
		return deliveryTime;
	}
	public String getDishMessage() {
		return dishMessage;
	}
	public List<FoodMenuDishBean> getMenuDishes() {
		return menuDishes;
	}
	public String getOpenTillDate() {
		return openTillDate;
	}
	public String getOpenTillTime() {
		return openTillTime;
	}
	public String getOrderCount() {
		return orderCount;
	}
	public int getOrderCutOff() {
		return orderCutOff;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public String getOrderOtp() {
		return orderOtp;
	}
	public String getOtpStatus() {
		return otpStatus;
	}
	public Long getPartnerId() {
		return partnerId;
	}
	public String getResponseCode() {
		return responseCode;
	}
	public String getServingDate() {
		return servingDate;
	}
	public String getServingFor() {
		return servingFor;
	}
	public String getShareMessage() {
		return shareMessage;
	}
	public String getShareURL() {
		return shareURL;
	}
	public String getSpecialInstructions() {
		return specialInstructions;
	}
	public String getStatus() {
		return status;
	}
	public List<String> getTimeSolts() {
		return timeSolts;
	}
	public void setCommunityId(Long communityId) {
		this.communityId = communityId;
	}
	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}
	public void setDeliveryCharge(int deliveryCharge) {
		this.deliveryCharge = deliveryCharge;
	}
	public void setDeliveryMode(String deliveryMode) {
		this.deliveryMode = deliveryMode;
	}
	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}
	public void setDishMessage(String dishMessage) {
		this.dishMessage = dishMessage;
	}
	public void setMenuDishes(List<FoodMenuDishBean> menuDishes) {
		this.menuDishes = menuDishes;
	}
	public void setOpenTillDate(String openTillDate) {
		this.openTillDate = openTillDate;
	}
	public void setOpenTillTime(String openTillTime) {
		this.openTillTime = openTillTime;
	}
	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}
	public void setOrderCutOff(int orderCutOff) {
		this.orderCutOff = orderCutOff;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public void setOrderOtp(String orderOtp) {
		this.orderOtp = orderOtp;
	}
	public void setOtpStatus(String otpStatus) {
		this.otpStatus = otpStatus;
	}
	public void setPartnerId(Long partnerId) {
		this.partnerId = partnerId;
	}
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
	public void setServingDate(String servingDate) {
		this.servingDate = servingDate;
	}
	public void setServingFor(String servingFor) {
		this.servingFor = servingFor;
	}
	public void setShareMessage(String shareMessage) {
		this.shareMessage = shareMessage;
	}
	public void setShareURL(String shareURL) {
		this.shareURL = shareURL;
	}
	public void setSpecialInstructions(String specialInstructions) {
		this.specialInstructions = specialInstructions;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTimeSolts(List<String> timeSolts) {
		this.timeSolts = timeSolts;
	}
	
}
