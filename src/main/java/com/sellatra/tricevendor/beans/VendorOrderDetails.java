/*
 * Holds one line of a vendor order: text fields for cluster, community, orderId, product,
 * productImage, status, specialInstructions, quantityLabel and storeName, plus price and quantity
 * as double.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class VendorOrderDetails implements Serializable{
	private String  cluster, community,orderId, product, productImage,status, specialInstructions,quantityLabel,storeName;
	/**
	 * Primitive doubles default to 0.0, so an unset price or quantity reads the same as a real
	 * zero. No total is computed here, so multiplying price by quantity is left to the caller.
	 */
	private double price, quantity;
	public String getCluster() {
		return cluster;
	}
	public String getCommunity() {
		return community;
	}
	
	public String getOrderId() {
		return orderId;
	}
	public double getPrice() {
		return price;
	}
	public String getProduct() {
		return product;
	}
	public String getProductImage() {
		return productImage;
	}
	public double getQuantity() {
		return quantity;
	}
	/**
	 * quantityLabel is a separate String and is not derived from quantity; updating one does not
	 * change the other.
	 */
	public String getQuantityLabel() {
		return quantityLabel;
	}
	public String getSpecialInstructions() {
		return specialInstructions;
	}
	public String getStatus() {
		return status;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setCluster(String cluster) {
		this.cluster = cluster;
	}
	public void setCommunity(String community) {
		this.community = community;
	}
	
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}
	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}
	public void setQuantityLabel(String quantityLabel) {
		this.quantityLabel = quantityLabel;
	}
	public void setSpecialInstructions(String specialInstructions) {
		this.specialInstructions = specialInstructions;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
}
