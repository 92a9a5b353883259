/*
 * Carries a store's slot response: community, store and service ids, the slot type, a response
 * code, and two lists, timeSlots of GenericBean and storeSlots of CustomTimeSlotBean.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class StoreResponseBean implements Serializable{
	
	private String communityId;
	private String storeId;
	/**
	 * slotType is a free String, and nothing here ties it to which slot list is filled.
	 */
	private String slotType;
	private String responseCode;
	private String serviceId;
	/**
	 * The two slot lists are independent fields, so filling one leaves the other null, and each
	 * list reference is kept as passed without copying.
	 */
	private List<GenericBean> timeSlots;
	private List<CustomTimeSlotBean> storeSlots;
	
	public String getCommunityId() {
		return communityId;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getSlotType() {
		return slotType;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public String getServiceId() {
		return serviceId;
	}

	public List<GenericBean> getTimeSlots() {
		return timeSlots;
	}

	public List<CustomTimeSlotBean> getStoreSlots() {
		return storeSlots;
	}

	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setSlotType(String slotType) {
		this.slotType = slotType;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setTimeSlots(List<GenericBean> timeSlots) {
		this.timeSlots = timeSlots;
	}

	public void setStoreSlots(List<CustomTimeSlotBean> storeSlots) {
		this.storeSlots = storeSlots;
	}

}
