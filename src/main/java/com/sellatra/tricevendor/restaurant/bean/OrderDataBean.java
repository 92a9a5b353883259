/*
 * Holds one order as a flat record of amounts, status strings, delivery and payment fields, an OTP
 * and a list of line-item beans. No amount is derived from another amount or from orderDetails;
 * each holds exactly what its setter received, so keeping them consistent falls to the caller.
 * Unset doubles and ints read 0, while an unset orderId reads null.
 */
package com.sellatra.tricevendor.restaurant.bean;

import java.util.List;

public class OrderDataBean {

	/**
	 * A Long, null until set; unboxing it into a long in that state throws a NullPointerException.
	 */
	private Long orderId;
	/**
	 * An int that reads 0 when unset; any int value is kept.
	 */
	private int plasticNeutral;
	/**
	 * deliveryCharge is an int while the other money fields are doubles. Mixing them in arithmetic
	 * promotes the int to double, and a fractional charge such as 12.5 cannot be stored here.
	 */
	private int deliveryCharge;
	private String partnerName;
	private String orderTime;
	private String deliveryInfo;
	/**
	 * Money values are binary doubles, so sums carry rounding; for example, 0.1 + 0.2 evaluates to
	 * 0.30000000000000004.
	 */
	private double orderAmount;
	private double gstAmount;
	private double paidAmount;
	private double dueAmount;
	private double itemsTotal;
	/**
	 * orderStatus and deliveryStatus are separate free-text fields; changing one never changes the
	 * other.
	 */
	private String orderStatus;
	private String deliveryStatus;
	private String deliveryMode;
	private String deliveryTime;
	private String paidthrough;
	private String pickupFrom;
	private String responseCode;
	/**
	 * Kept as text, so a leading zero survives: "0421" stays four characters.
	 */
	private String otp;
	private String orderPlaced;
	/**
	 * Held by reference. Its items' prices are not summed into itemsTotal or any other amount.
	 */
	private List<OrderDetailsBean> orderDetails;
	
	public int getDeliveryCharge() {
		return deliveryCharge;
	}
	public String getDeliveryInfo() {
		return deliveryInfo;
	}
	public String getDeliveryMode() {
		return deliveryMode;
	}
	public String getDeliveryStatus() {
		return deliveryStatus;
	}
	public String getDeliveryTime() {
		return deliveryTime;
	}
	public double getDueAmount() {
		return dueAmount;
	}
	public double getGstAmount() {
		return gstAmount;
	}
	public double getItemsTotal() {
		return itemsTotal;
	}
	public double getOrderAmount() {
		return orderAmount;
	}
	public List<OrderDetailsBean> getOrderDetails() {
		return orderDetails;
	}
	public Long getOrderId() {
		return orderId;
	}
	public String getOrderPlaced() {
		return orderPlaced;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public String getOtp() {
		return otp;
	}
	public double getPaidAmount() {
		return paidAmount;
	}
	public String getPaidthrough() {
		return paidthrough;
	}
	public String getPartnerName() {
		return partnerName;
	}
	public String getPickupFrom() {
		return pickupFrom;
	}
	public int getPlasticNeutral() {
		return plasticNeutral;
	}
	public String getResponseCode() {
		return responseCode;
	}
	public void setDeliveryCharge(int deliveryCharge) {
		this.deliveryCharge = deliveryCharge;
	}
	public void setDeliveryInfo(String deliveryInfo) {
		this.deliveryInfo = deliveryInfo;
	}
	public void setDeliveryMode(String deliveryMode) {
		this.deliveryMode = deliveryMode;
	}
	public void setDeliveryStatus(String deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}
	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}
	public void setDueAmount(double dueAmount) {
		this.dueAmount = dueAmount;
	}
	public void setGstAmount(double gstAmount) {
		this.gstAmount = gstAmount;
	}
	public void setItemsTotal(double itemsTotal) {
		this.itemsTotal = itemsTotal;
	}
	public void setOrderAmount(double orderAmount) {
		this.orderAmount = orderAmount;
	}
	public void setOrderDetails(List<OrderDetailsBean> orderDetails) {
		this.orderDetails = orderDetails;
	}
	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
	public void setOrderPlaced(String orderPlaced) {
		this.orderPlaced = orderPlaced;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public void setOtp(String otp) {
		this.otp = otp;
	}
	public void setPaidAmount(double paidAmount) {
		this.paidAmount = paidAmount;
	}
	public void setPaidthrough(String paidthrough) {
		this.paidthrough = paidthrough;
	}
	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}
	public void setPickupFrom(String pickupFrom) {
		this.pickupFrom = pickupFrom;
	}
	public void setPlasticNeutral(int plasticNeutral) {
		this.plasticNeutral = plasticNeutral;
	}
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
	
}
