/*
 * Describes one service offered by a store: ids for the service, store, community and app, display
 * data, slot settings, an hour window with start and end times, discount and charge settings,
 * delivery options and status fields. Primitive int fields read 0 until set and cannot be null,
 * while the Integer, Double, String and List fields start as null. No method checks or derives
 * values: a setter stores and a getter returns.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class StoreServiceBean implements Serializable{
	
	private String serviceId;
	private String storeId;
	private String service;
	private String community;
	private String communityId;
	private String slotType;
	/**
	 * cutoffDays is an int, and 0 is also what an unset bean reports, so a 0 cannot tell no cutoff
	 * apart from never set.
	 */
	private int cutoffDays;
	private String multipleSkus;
	private String defaultSlot;
	/**
	 * flatDiscount is an int here, while StoreFrontBean keeps a Double, so copying from that bean
	 * with an int cast drops any fraction; for example, 12.5 becomes 12.
	 */
	private int flatDiscount;
	private String chargeType;
	private String responseCode;
	private String serviceStatus;
	/**
	 * The list reference is stored as passed, so changes the caller makes afterwards are visible
	 * through getDeliveryOptions.
	 */
	private List<String> deliveryOptions;
	private String viewStatus;
	private String serviceIcon;
	/**
	 * maxEndHr and minStartHr are int hours stored apart from the String startTime and endTime.
	 * Nothing here keeps the two forms in agreement or checks that minStartHr is below maxEndHr.
	 */
	private int maxEndHr;
	private int minStartHr;
	private String startTime;
	private String endTime;
	private String appId;
	/**
	 * deliveryCharges is an Integer and platformCharge is a Double, so either may be null, and
	 * unboxing one without a check throws NullPointerException.
	 */
	private Integer deliveryCharges;
	private Double platformCharge;
	private String updatedBy;
	/**
	 * dcwaiveoffLimit is a primitive int with its own accessor pair, and it reads as 0 until set.
	 */
	private int dcwaiveoffLimit;
	
	public int getDcwaiveoffLimit() {
		return dcwaiveoffLimit;
	}

	public void setDcwaiveoffLimit(int dcwaiveoffLimit) {
		this.dcwaiveoffLimit = dcwaiveoffLimit;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public Double getPlatformCharge() {
		return platformCharge;
	}

	public void setPlatformCharge(Double platformCharge) {
		this.platformCharge = platformCharge;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public Integer getDeliveryCharges() {
		return deliveryCharges;
	}

	public void setDeliveryCharges(Integer deliveryCharges) {
		this.deliveryCharges = deliveryCharges;
	}

	public int getMaxEndHr() {
		return maxEndHr;
	}

	public void setMaxEndHr(int maxEndHr) {
		this.maxEndHr = maxEndHr;
	}

	public int getMinStartHr() {
		return minStartHr;
	}

	public void setMinStartHr(int minStartHr) {
		this.minStartHr = minStartHr;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getServiceIcon() {
		return serviceIcon;
	}

	public void setServiceIcon(String serviceIcon) {
		this.serviceIcon = serviceIcon;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getCommunityId() {
		return communityId;
	}

	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}

	public String getSlotType() {
		return slotType;
	}

	public void setSlotType(String slotType) {
		this.slotType = slotType;
	}

	public int getCutoffDays() {
		return cutoffDays;
	}

	public void setCutoffDays(int cutoffDays) {
		this.cutoffDays = cutoffDays;
	}

	public String getMultipleSkus() {
		return multipleSkus;
	}

	public void setMultipleSkus(String multipleSkus) {
		this.multipleSkus = multipleSkus;
	}

	public String getDefaultSlot() {
		return defaultSlot;
	}

	public void setDefaultSlot(String defaultSlot) {
		this.defaultSlot = defaultSlot;
	}

	public int getFlatDiscount() {
		return flatDiscount;
	}

	public void setFlatDiscount(int flatDiscount) {
		this.flatDiscount = flatDiscount;
	}

	public String getChargeType() {
		return chargeType;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getServiceStatus() {
		return serviceStatus;
	}

	public void setServiceStatus(String serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	public List<String> getDeliveryOptions() {
		return deliveryOptions;
	}

	public void setDeliveryOptions(List<String> deliveryOptions) {
		this.deliveryOptions = deliveryOptions;
	}

	public String getViewStatus() {
		return viewStatus;
	}

	public void setViewStatus(String viewStatus) {
		this.viewStatus = viewStatus;
	}
	
	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}
}
