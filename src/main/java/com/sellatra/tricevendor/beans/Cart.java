/*
 * Holder for cart line fields, namely ids and a quantity, set and read through accessors.
 */
package com.sellatra.tricevendor.beans;

/**
 * Does not implement Serializable, unlike most types in this package.
 */
public class Cart {

	private Long availablefoodId;
	private Long cartid;
	private Long optionId;
	/**
	 * Primitive int, so it reads 0 until set; no range check rejects negative values.
	 */
	private int quantity;
	private Long userid;

	public Long getAvailablefoodId() {
		return availablefoodId;
	}

	public Long getCartid() {
		return cartid;
	}

	public Long getOptionId() {
		return optionId;
	}

	public int getQuantity() {
		return quantity;
	}

	public Long getUserid() {
		return userid;
	}

	public void setAvailablefoodId(Long availablefoodId) {
		this.availablefoodId = availablefoodId;
	}

	public void setCartid(Long cartid) {
		this.cartid = cartid;
	}

	public void setOptionId(Long optionId) {
		this.optionId = optionId;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
	}
}
