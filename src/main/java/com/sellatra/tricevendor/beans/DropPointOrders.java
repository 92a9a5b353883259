/*
 * Groups one drop point's order data: customer and booking details, three integer amounts, a
 * quantity, invoice fields, and the orders and food items both as lists and as string-keyed maps.
 * It only stores and returns values, and no method computes amounts or keeps the lists and maps in
 * step, so the code that fills it decides which view readers use.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Being Serializable, writing an instance also writes its lists and maps, which succeeds only if
 * the collection classes and every OrderBean and OrderFoodBean inside them are serializable too;
 * otherwise NotSerializableException is thrown.
 */
public class DropPointOrders implements Serializable {

	private String address;
	/**
	 * amount, billAmount and paidAmount are plain ints with no relation enforced: setting
	 * billAmount to 250 and paidAmount to 200 leaves amount at whatever it was. Int totals above
	 * 2,147,483,647 wrap to negative.
	 */
	private int amount;
	private String baseOrderId;
	private int billAmount;
	private String bookingDate;	
	/**
	 * cheffoods and myOrders are stored by reference, so the caller's map and the bean share
	 * entries; the same holds for foodsList and orders.
	 */
	private Map<String, List<OrderFoodBean>> cheffoods;
	private String contactNo;
	private List<OrderFoodBean> foodsList;
	private Long invoiceId;
	private String invoiceNumber;
	private Map<String, OrderBean> myOrders;
	private String orderDate;
	private List<OrderBean> orders;
	private int paidAmount;
	private String status;
	private String timeSlot;
	private int totalQty;
	private String transactionId;
	private String userId;
	private String userName;
	
	public String getAddress() {
		return address;
	}
	public int getAmount() {
		return amount;
	}
	public String getBaseOrderId() {
		return baseOrderId;
	}
	public int getBillAmount() {
		return billAmount;
	}
	public String getBookingDate() {
		return bookingDate;
	}
	public Map<String, List<OrderFoodBean>> getCheffoods() {
		return cheffoods;
	}
	public String getContactNo() {
		return contactNo;
	}
	public List<OrderFoodBean> getFoodsList() {
		return foodsList;
	}
	public Long getInvoiceId() {
		return invoiceId;
	}
	public String getInvoiceNumber() {
		return invoiceNumber;
	}
	public Map<String, OrderBean> getMyOrders() {
		return myOrders;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public List<OrderBean> getOrders() {
		return orders;
	}
	public int getPaidAmount() {
		return paidAmount;
	}
	public String getStatus() {
		return status;
	}
	public String getTimeSlot() {
		return timeSlot;
	}
	public int getTotalQty() {
		return totalQty;
	}
	public String getTransactionId() {
		return transactionId;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public void setBaseOrderId(String baseOrderId) {
		this.baseOrderId = baseOrderId;
	}
	public void setBillAmount(int billAmount) {
		this.billAmount = billAmount;
	}
	public void setBookingDate(String bookingDate) {
		this.bookingDate = bookingDate;
	}
	public void setCheffoods(Map<String, List<OrderFoodBean>> cheffoods) {
		this.cheffoods = cheffoods;
	}
	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}
	public void setFoodsList(List<OrderFoodBean> foodsList) {
		this.foodsList = foodsList;
	}
	public void setInvoiceId(Long invoiceId) {
		this.invoiceId = invoiceId;
	}
	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}
	public void setMyOrders(Map<String, OrderBean> myOrders) {
		this.myOrders = myOrders;
	}
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	public void setOrders(List<OrderBean> orders) {
		this.orders = orders;
	}
	public void setPaidAmount(int paidAmount) {
		this.paidAmount = paidAmount;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTimeSlot(String timeSlot) {
		this.timeSlot = timeSlot;
	}
	public void setTotalQty(int totalQty) {
		this.totalQty = totalQty;
	}
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
}
