/*
 * Serializable holder for an order history entry: amounts, status, vendor and contact details,
 * invoice and payment references, and the ordered items kept both as a list and grouped in a map.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ChefFoodHistory implements Serializable{
	
	/**
	 * amount, totalAmount and gstAmount are independent boxed Doubles; no method here computes one
	 * from the others, setting one leaves the rest unchanged, and any of them may be null.
	 */
	private Double amount;
	
	private String status;
	private String foodDate;
	private String vendorName;
	private String invoiceNumber;
	private String address;
	private String emailId;
	private String contactNumber;
	private Double totalAmount;
	private Double gstAmount;
	private String paymentId;
	private String transactionId;
	private String payThrough;
	/**
	 * Kept as a string exactly as supplied; this class does not interpret it.
	 */
	private String responceCode;
	/**
	 * foodsList and cheffoods hold OrderFoodBean lists separately; nothing here keeps the map's
	 * grouped lists in step with the flat list.
	 */
	private List<OrderFoodBean> foodsList;
	/**
	 * Keyed by String; the setter stores the given map reference, so later edits to that map, or
	 * to the lists in it, are visible through getCheffoods.
	 */
	private Map<String, List<OrderFoodBean>> cheffoods;
	private Long storeId;
	private String storeName;

	public String getAddress() {
		return address;
	}

	public Double getAmount() {
		return amount;
	}

	public Map<String, List<OrderFoodBean>> getCheffoods() {
		return cheffoods;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public String getEmailId() {
		return emailId;
	}

	public String getFoodDate() {
		return foodDate;
	}

	public List<OrderFoodBean> getFoodsList() {
		return foodsList;
	}

	public Double getGstAmount() {
		return gstAmount;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public String getPayThrough() {
		return payThrough;
	}

	public String getPaymentId() {
		return paymentId;
	}

	public String getResponceCode() {
		return responceCode;
	}

	public String getStatus() {
		return status;
	}

	public Long getStoreId() {
		return storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Accepts null; unboxing a null getAmount result into a double throws NullPointerException.
	 */
	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setCheffoods(Map<String, List<OrderFoodBean>> cheffoods) {
		this.cheffoods = cheffoods;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public void setFoodDate(String foodDate) {
		this.foodDate = foodDate;
	}

	public void setFoodsList(List<OrderFoodBean> foodsList) {
		this.foodsList = foodsList;
	}

	public void setGstAmount(Double gstAmount) {
		this.gstAmount = gstAmount;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public void setPayThrough(String payThrough) {
		this.payThrough = payThrough;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

	public void setResponceCode(String responceCode) {
		this.responceCode = responceCode;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}
}
