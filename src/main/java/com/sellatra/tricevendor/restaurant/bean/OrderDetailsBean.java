/*
 * Holds one line item of an order: an id, a quantity, a price, a name, an image link and a type
 * string. Methods only store and return values, and no total is computed from price and quantity.
 * Because quantity is a double, fractional values such as 0.5 are kept as given.
 */
package com.sellatra.tricevendor.restaurant.bean;

public class OrderDetailsBean {

	/**
	 * A Long, null until set; unboxing it in that state throws a NullPointerException.
	 */
	private Long orderItemId;
	private double quantity;
	private double price;
	private String productName;
	private String imageUrl;
	private String vegNonVegType;
	public String getImageUrl() {
		return imageUrl;
	}
	public Long getOrderItemId() {
		return orderItemId;
	}
	public double getPrice() {
		return price;
	}
	public String getProductName() {
		return productName;
	}
	public double getQuantity() {
		return quantity;
	}
	public String getVegNonVegType() {
		return vegNonVegType;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setOrderItemId(Long orderItemId) {
		this.orderItemId = orderItemId;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}
	public void setVegNonVegType(String vegNonVegType) {
		this.vegNonVegType = vegNonVegType;
	}
	
}
