/*
 * Collects the criteria for a search request: a free-text key, identifiers for user, store,
 * service, block, menu, app and vendor, a date range, and quantity and amount values. It also
 * holds a list of slot-grouped orders. Some identifiers are Long and some are String, so callers
 * must pass the matching type. Dates, quantity and amount are plain strings with no parsing or
 * checks here, so their format is whatever the caller supplies.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class SearchBean implements Serializable {
	
	
	private String searchKey;
	
	private String clusterId;
	/**
	 * The Long identifiers are boxed, so an unset one reads as null, and unboxing it into a long
	 * throws NullPointerException.
	 */
	private Long userId;
	private String menuTitle;
	private Long blockId;
	/**
	 * qty and amount are kept as text, so any arithmetic needs the caller to parse them first.
	 */
	private String qty;
	private String amount;
	
	private Long serviceId;
	private String serachId;
	private Long storeId;
	/**
	 * startDate and endDate are plain strings, and nothing here checks their format or that the
	 * start comes before the end.
	 */
	private String startDate;
	private String endDate;
	private Long storeMenuId;
	private String appId;
	private String vendorId;
	
	/**
	 * Each entry groups orders under a date and time slot; the list is stored and returned by
	 * reference.
	 */
	private List<SlotOrdersBean> slotWiseorders;

	

	public String getAmount() {
		return amount;
	}

	public String getAppId() {
		return appId;
	}



	public Long getBlockId() {
		return blockId;
	}



	public String getClusterId() {
		return clusterId;
	}



	public String getEndDate() {
		return endDate;
	}



	public String getMenuTitle() {
		return menuTitle;
	}



	public String getQty() {
		return qty;
	}



	public String getSearchKey() {
		return searchKey;
	}



	public String getSerachId() {
		return serachId;
	}



	public Long getServiceId() {
		return serviceId;
	}



	public List<SlotOrdersBean> getSlotWiseorders() {
		return slotWiseorders;
	}



	public String getStartDate() {
		return startDate;
	}



	public Long getStoreId() {
		return storeId;
	}



	public Long getStoreMenuId() {
		return storeMenuId;
	}



	public Long getUserId() {
		return userId;
	}



	public String getVendorId() {
		return vendorId;
	}



	public void setAmount(String amount) {
		this.amount = amount;
	}



	public void setAppId(String appId) {
		this.appId = appId;
	}



	public void setBlockId(Long blockId) {
		this.blockId = blockId;
	}



	public void setClusterId(String clusterId) {
		this.clusterId = clusterId;
	}



	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}



	public void setMenuTitle(String menuTitle) {
		this.menuTitle = menuTitle;
	}



	public void setQty(String qty) {
		this.qty = qty;
	}



	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}



	public void setSerachId(String serachId) {
		this.serachId = serachId;
	}



	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}



	public void setSlotWiseorders(List<SlotOrdersBean> slotWiseorders) {
		this.slotWiseorders = slotWiseorders;
	}



	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}



	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}



	public void setStoreMenuId(Long storeMenuId) {
		this.storeMenuId = storeMenuId;
	}



	public void setUserId(Long userId) {
		this.userId = userId;
	}



	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	
	
}
