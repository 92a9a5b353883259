/*
 * Holds one vendor order summary: bookedOn, orderNumber, foodName, sgst, cgst, status, storeName,
 * serachId and searchKey as strings, tricePrice, price and quantity as doubles, and a list of
 * SlotOrdersBean entries.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class VendorOrders implements Serializable{
	/**
	 * bookedOn, sgst and cgst are Strings, so no date or numeric parsing happens here. serachId is
	 * its own field, distinct from searchKey.
	 */
	private String bookedOn,orderNumber,foodName,sgst,cgst,status,serachId,searchKey,storeName;
	/**
	 * tricePrice and price are independent doubles that default to 0.0; nothing here derives one
	 * from the other or from quantity.
	 */
	private double tricePrice;
	private double price;
	private double quantity;
	/**
	 * Holds the list reference passed to setSlotWiseorders, not a copy. It is null until set, so
	 * callers iterating it must check for null.
	 */
	private List<SlotOrdersBean> slotWiseorders;
	public String getBookedOn() {
		return bookedOn;
	}
	public String getCgst() {
		return cgst;
	}
	public String getFoodName() {
		return foodName;
	}
	
	public String getOrderNumber() {
		return orderNumber;
	}
	public double getPrice() {
		return price;
	}
	public double getQuantity() {
		return quantity;
	}
	public String getSearchKey() {
		return searchKey;
	}
	public String getSerachId() {
		return serachId;
	}
	public String getSgst() {
		return sgst;
	}
	public List<SlotOrdersBean> getSlotWiseorders() {
		return slotWiseorders;
	}
	public String getStatus() {
		return status;
	}
	public String getStoreName() {
		return storeName;
	}
	public double getTricePrice() {
		return tricePrice;
	}
	public void setBookedOn(String bookedOn) {
		this.bookedOn = bookedOn;
	}
	public void setCgst(String cgst) {
		this.cgst = cgst;
	}
	public void setFoodName(String foodName) {
		this.foodName = foodName;
	}
	
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}
	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}
	public void setSerachId(String serachId) {
		this.serachId = serachId;
	}
	public void setSgst(String sgst) {
		this.sgst = sgst;
	}
	public void setSlotWiseorders(List<SlotOrdersBean> slotWiseorders) {
		this.slotWiseorders = slotWiseorders;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public void setTricePrice(double tricePrice) {
		this.tricePrice = tricePrice;
	}
	
}
