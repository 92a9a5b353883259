/*
 * Holds one store's order group: orderId, status, specialInstructions and storeName, plus separate
 * lists of VendorOrderDetails, VendorOrders, GenericBean and OrderBean, each with its own getter
 * and setter.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class VendorStoreGroup implements Serializable{
	private String orderId,specialInstructions,status,storeName;
	private List<VendorOrderDetails> vendorOrderDetails;
	/**
	 * subList and subList1 hold different element types and are set independently; nothing in the
	 * class links them.
	 */
	private List<VendorOrders> subList;
	private List<GenericBean> genericBeanList;
	/**
	 * The fully qualified OrderBean names the same type as the unqualified OrderBean in
	 * getSubList1 and setSubList1, because both sit in this package.
	 */
	private List<com.sellatra.tricevendor.beans.OrderBean> subList1;

	/**
	 * Each list getter returns the stored reference, or null if it was never set; no empty list is
	 * substituted.
	 */
	public List<VendorOrderDetails> getVendorOrderDetails() {
		return vendorOrderDetails;
	}

	public List<GenericBean> getGenericBeanList() {
		return genericBeanList;
	}

	public void setGenericBeanList(List<GenericBean> genericBeanList) {
		this.genericBeanList = genericBeanList;
	}

	public String getOrderId() {
		return orderId;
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

	public List<VendorOrders> getSubList() {
		return subList;
	}

	public List<OrderBean> getSubList1() {
		return subList1;
	}

	public void setVendorOrderDetails(List<VendorOrderDetails> vendorOrderDetails) {
		this.vendorOrderDetails = vendorOrderDetails;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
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

	public void setSubList(List<VendorOrders> subList) {
		this.subList = subList;
	}

	public void setSubList1(List<OrderBean> subList1) {
		this.subList1 = subList1;
	}
}
