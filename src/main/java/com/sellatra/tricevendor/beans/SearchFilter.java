/*
 * Holds the filter values for an order search. The block, dish and person names, who the order is
 * for, a mobile number, a date range, a status and an app id are strings, while userId and dpId
 * are Long. Each field is set and read on its own, with no validation or defaults.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class SearchFilter implements Serializable {

	private String blockName;
	private String disheName;
	private String name;
	private String orderFor;
	/**
	 * mobileNumber is text, so a leading zero or plus sign is kept exactly as given.
	 */
	private String mobileNumber;
	private String startDate;
	private String endDate;
	private String status;
	private String appId;
	
	/**
	 * userId and dpId are boxed Longs and stay null until set.
	 */
	private Long userId;
	private Long dpId;
	
	
	public String getAppId() {
		return appId;
	}
	public String getBlockName() {
		return blockName;
	}
	public String getDisheName() {
		return disheName;
	}
	public Long getDpId() {
		return dpId;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}
	public String getName() {
		return name;
	}
	public String getOrderFor() {
		return orderFor;
	}
	public String getStartDate() {
		return startDate;
	}
	public String getStatus() {
		return status;
	}
	public Long getUserId() {
		return userId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}
	public void setDisheName(String disheName) {
		this.disheName = disheName;
	}
	public void setDpId(Long dpId) {
		this.dpId = dpId;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrderFor(String orderFor) {
		this.orderFor = orderFor;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
	
	
	
	
	
	
}
