/*
 * Holds one invoice summary as a mutable, serializable bean with plain getters and setters.
 * Amounts are stored as doubles, and identifiers, dates and status are stored as text, with no
 * parsing or checks.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class InvoiceList implements Serializable{

	private String invoiceId;
	private String invoiceNumber;
	private String organisation;
	private String storeName;
	private String storeId;
	private String gstNumber;
	/**
	 * A Double wrapper, so it is null until set, while netPayableAmount is a primitive double that
	 * reads 0.0 until set. Unboxing a null getGstAmount() into a double throws
	 * NullPointerException.
	 */
	private Double gstAmount;
	private double netPayableAmount;
	private String status;
	/**
	 * The generation time is kept as text exactly as supplied. Nothing here parses or orders it,
	 * so comparing two invoices by it is a string comparison.
	 */
	private String generatedOn;

	public String getGeneratedOn() {
		return generatedOn;
	}
	public Double getGstAmount() {
		return gstAmount;
	}
	public String getGstNumber() {
		return gstNumber;
	}
	public String getInvoiceId() {
		return invoiceId;
	}
	public String getInvoiceNumber() {
		return invoiceNumber;
	}
	
	public double getNetPayableAmount() {
		return netPayableAmount;
	}
	public String getOrganisation() {
		return organisation;
	}
	public String getStatus() {
		return status;
	}
	public String getStoreId() {
		return storeId;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setGeneratedOn(String generatedOn) {
		this.generatedOn = generatedOn;
	}
	public void setGstAmount(Double gstAmount) {
		this.gstAmount = gstAmount;
	}
	public void setGstNumber(String gstNumber) {
		this.gstNumber = gstNumber;
	}
	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}
	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}
	
	public void setNetPayableAmount(double netPayableAmount) {
		this.netPayableAmount = netPayableAmount;
	}
	public void setOrganisation(String organisation) {
		this.organisation = organisation;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	
	
	
	
}
