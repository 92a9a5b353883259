/*
 * Groups one order's user and app IDs, address, payment type and a list of CheckoutBean items.
 * Unlike most beans beside it, it does not implement Serializable.
 */
package com.sellatra.tricevendor.beans;

import java.util.List;

public class UserOrder {

	private Long userId;
	private Long appId;
	private String address;
	private String paymentType;
	private java.util.List<CheckoutBean> checkoutFoodList;

	public String getAddress() {
		return address;
	}

	public Long getAppId() {
		return appId;
	}

	public List<CheckoutBean> getCheckoutFoodList() {
		return checkoutFoodList;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public Long getUserId() {
		return userId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAppId(Long appId) {
		this.appId = appId;
	}

	/**
	 * Keeps the caller's list reference, so later adds or removes on that list show through
	 * getCheckoutFoodList; a null list stays null.
	 */
	public void setCheckoutFoodList(List<CheckoutBean> checkoutFoodList) {
		this.checkoutFoodList = checkoutFoodList;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
