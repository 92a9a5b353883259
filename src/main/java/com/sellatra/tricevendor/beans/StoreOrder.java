/*
 * Bundles an order: the app and user ids, delivery address, payment type, total, store amount and
 * delivery charge, a response code, and a list of StoreCheckout, each of which groups one store's
 * cart lines. It does not implement Serializable, while the StoreCheckout objects it holds do.
 */
package com.sellatra.tricevendor.beans;

import java.util.List;

public class StoreOrder {
	
	private Long appId;
	private Long userId;
	private String address;
	private Integer totalAmount;
	private Integer storeAmount;
	private Integer deleveryCharge;
	private String paymentType;
	private String responseCode;
	/**
	 * The list is stored by reference and not copied. The amounts here are set separately and are
	 * not summed from the checkouts in this class.
	 */
	private List<StoreCheckout> cartList;
	public Long getAppId() {
		return appId;
	}
	public Long getUserId() {
		return userId;
	}
	public String getAddress() {
		return address;
	}
	public Integer getTotalAmount() {
		return totalAmount;
	}
	public Integer getStoreAmount() {
		return storeAmount;
	}
	public Integer getDeleveryCharge() {
		return deleveryCharge;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public String getResponseCode() {
		return responseCode;
	}
	public List<StoreCheckout> getCartList() {
		return cartList;
	}
	public void setAppId(Long appId) {
		this.appId = appId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setTotalAmount(Integer totalAmount) {
		this.totalAmount = totalAmount;
	}
	public void setStoreAmount(Integer storeAmount) {
		this.storeAmount = storeAmount;
	}
	public void setDeleveryCharge(Integer deleveryCharge) {
		this.deleveryCharge = deleveryCharge;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
	public void setCartList(List<StoreCheckout> cartList) {
		this.cartList = cartList;
	}
	
}
