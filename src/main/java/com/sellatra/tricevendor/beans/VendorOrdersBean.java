/*
 * Holds one vendor order group: ten String fields such as cluster, orderDate, orderId, storeId and
 * timeslot, plus the line items both as a flat list and as a map from String keys to lists of
 * VendorOrderDetails.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class VendorOrdersBean implements Serializable{
	/**
	 * orderCount and storeId are Strings, so counting or ID lookups need conversion by the caller;
	 * all these fields are null until set.
	 */
	private String claimProduct,cluster,deliveryStatus,orderCount,orderDate,orderId,specialInstructions,storeId,storeName,timeslot;
	/**
	 * ordersItems and ordersList are separate fields. Setting one does not fill or update the
	 * other, so a caller that needs both must set both.
	 */
	private List<VendorOrderDetails> ordersItems;
	/**
	 * The map and its inner lists are kept by reference, so changing them after setOrdersList also
	 * changes what getOrdersList returns.
	 */
	private Map<String,List<VendorOrderDetails>> ordersList;
	public String getClaimProduct() {
		return claimProduct;
	}
	public String getCluster() {
		return cluster;
	}
	public String getDeliveryStatus() {
		return deliveryStatus;
	}
	public String getOrderCount() {
		return orderCount;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public String getOrderId() {
		return orderId;
	}
	public List<VendorOrderDetails> getOrdersItems() {
		return ordersItems;
	}
	public Map<String, List<VendorOrderDetails>> getOrdersList() {
		return ordersList;
	}
	public String getSpecialInstructions() {
		return specialInstructions;
	}
	public String getStoreId() {
		return storeId;
	}
	public String getStoreName() {
		return storeName;
	}
	public String getTimeslot() {
		return timeslot;
	}
	public void setClaimProduct(String claimProduct) {
		this.claimProduct = claimProduct;
	}
	public void setCluster(String cluster) {
		this.cluster = cluster;
	}
	public void setDeliveryStatus(String deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}
	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOrdersItems(List<VendorOrderDetails> ordersItems) {
		this.ordersItems = ordersItems;
	}
	public void setOrdersList(Map<String, List<VendorOrderDetails>> ordersList) {
		this.ordersList = ordersList;
	}
	public void setSpecialInstructions(String specialInstructions) {
		this.specialInstructions = specialInstructions;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public void setTimeslot(String timeslot) {
		this.timeslot = timeslot;
	}
	
}
