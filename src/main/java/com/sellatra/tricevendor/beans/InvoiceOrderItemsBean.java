/*
 * Holds the values of one invoice line as a mutable bean: order identifiers, product text, tax
 * parts, prices and amounts split by payment route. Unlike the other beans here it does not
 * implement Serializable, so Java object serialization of an instance throws
 * NotSerializableException. Its accessors only store and return values.
 */
package com.sellatra.tricevendor.beans;

public class InvoiceOrderItemsBean {
	private String orderDate;
	private String skuLabel;
	/**
	 * A Long wrapper, so it is null until set. Every money field below is a primitive double and
	 * reads 0.0 instead.
	 */
	private Long orderNumber;
	private String product;
	/**
	 * The amounts are binary doubles, so decimal sums can drift: adding 0.1 ten times gives
	 * 0.9999999999999999, not 1.0. Round before comparing totals or printing them.
	 */
	private double sgstTCS;
	private double cgst;
	private double sgst;
	private double cgstTCS;
	private double totalAmount;
	private double gstAmount;
	private double vendorPrice;
	private double menuPrice;
	/**
	 * A double, so fractional quantities such as 1.5 are accepted as given.
	 */
	private double quantity;
	/**
	 * Text kept separately from the cash, wallet and online amounts. Nothing in this bean keeps
	 * the text and those numbers consistent, or makes the three amounts add up to totalAmount.
	 */
	private String paidthrough;
	private double consumerPrice;
	private double triceCharge;
	private double wallet;
	private double cash;
	private double online;
	
	public double getCash() {
		return cash;
	}
	public double getCgst() {
		return cgst;
	}
	public double getCgstTCS() {
		return cgstTCS;
	}
	public double getConsumerPrice() {
		return consumerPrice;
	}
	public double getGstAmount() {
		return gstAmount;
	}
	public double getMenuPrice() {
		return menuPrice;
	}
	public double getOnline() {
		return online;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public Long getOrderNumber() {
		return orderNumber;
	}
	public String getPaidthrough() {
		return paidthrough;
	}
	public String getProduct() {
		return product;
	}
	public double getQuantity() {
		return quantity;
	}
	public double getSgst() {
		return sgst;
	}
	public double getSgstTCS() {
		return sgstTCS;
	}
	public String getSkuLabel() {
		return skuLabel;
	}
	public double getTotalAmount() {
		return totalAmount;
	}
	public double getTriceCharge() {
		return triceCharge;
	}
	public double getVendorPrice() {
		return vendorPrice;
	}
	public double getWallet() {
		return wallet;
	}
	public void setCash(double cash) {
		this.cash = cash;
	}
	public void setCgst(double cgst) {
		this.cgst = cgst;
	}
	public void setCgstTCS(double cgstTCS) {
		this.cgstTCS = cgstTCS;
	}
	public void setConsumerPrice(double consumerPrice) {
		this.consumerPrice = consumerPrice;
	}
	public void setGstAmount(double gstAmount) {
		this.gstAmount = gstAmount;
	}
	public void setMenuPrice(double menuPrice) {
		this.menuPrice = menuPrice;
	}
	public void setOnline(double online) {
		this.online = online;
	}
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	public void setOrderNumber(Long orderNumber) {
		this.orderNumber = orderNumber;
	}
	public void setPaidthrough(String paidthrough) {
		this.paidthrough = paidthrough;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}
	public void setSgst(double sgst) {
		this.sgst = sgst;
	}
	public void setSgstTCS(double sgstTCS) {
		this.sgstTCS = sgstTCS;
	}
	public void setSkuLabel(String skuLabel) {
		this.skuLabel = skuLabel;
	}
	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}
	public void setTriceCharge(double triceCharge) {
		this.triceCharge = triceCharge;
	}
	public void setVendorPrice(double vendorPrice) {
		this.vendorPrice = vendorPrice;
	}
	public void setWallet(double wallet) {
		this.wallet = wallet;
	}
	
	
}
