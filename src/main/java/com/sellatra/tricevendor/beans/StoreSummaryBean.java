/*
 * Pairs a store name with a list of VendorOrderDetails. Both are null until set, and the list is
 * stored and returned by reference.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class StoreSummaryBean implements Serializable{
	
	private String storeName;
	private List<VendorOrderDetails> vendorOrderDetails;
	
	public String getStoreName() {
		return storeName;
	}
	public List<VendorOrderDetails> getVendorOrderDetails() {
		return vendorOrderDetails;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public void setVendorOrderDetails(List<VendorOrderDetails> vendorOrderDetails) {
		this.vendorOrderDetails = vendorOrderDetails;
	}
	
	

}
