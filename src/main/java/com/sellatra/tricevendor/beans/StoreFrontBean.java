/*
 * Describes a store front as a mutable JavaBean: identity and contact data, approval and share
 * state, pricing settings such as flat discount and platform charge, location, slot and ordering
 * settings, and a nested ServiceDetailsBean. The fields are plain storage: each setter assigns and
 * each getter returns its field, with no checks and no derived values. Reference-typed fields are
 * null until set, while latitude and longitude are primitives that read 0.0 until set.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class StoreFrontBean implements Serializable{
	
	private Long storeFrontId;
	private String name;
	private String mobileNumber;
	private String address;
	private String image;
	private String status;
	private String approveStatus;
	private Long userId;
	private String userName;
	private String description;
	/**
	 * rating is a Float, and flatDiscount and platformCharge are Doubles, so any of them may be
	 * null, and unboxing one without a check throws NullPointerException.
	 */
	private Float rating;
	private Long appId;
	private Long serviceId;
	private String createdOn;
	private String gstNumber;
	/**
	 * encodeString is stored exactly as given, and the class does no encoding or decoding of it.
	 */
	private String encodeString;
	/**
	 * The accessors for tAndC and tAndCLabel are gettAndC, settAndC, gettAndCLabel and
	 * settAndCLabel: the get or set prefix followed by the unchanged field name. When renaming,
	 * keep each getter and setter matched.
	 */
	private String tAndC;
	private String tAndCLabel;
	private String shotDescription;
	private Double flatDiscount;
	private String responseCode;
	/**
	 * storeId is a String while storeFrontId is a Long, and they are separate fields, with neither
	 * filled from the other.
	 */
	private String storeId;
	/**
	 * shareURL and shareUrl are two distinct fields, each with its own accessor pair. Setting one
	 * leaves the other as it was, so callers must read the same one they wrote.
	 */
	private String shareURL;
	private String shareUrl;
	/**
	 * These are primitive doubles, so an unset location cannot be told apart from 0.0, 0.0.
	 */
	private double latitude;
	private double longitude;
	private String timeSlotDescription;
	private String chargeType;
	private Double platformCharge;
	private String slotType;
	/**
	 * setCustomSlots stores the array reference and getCustomSlots returns it, so a caller
	 * changing an element after either call changes what this bean holds.
	 */
	private String[] customSlots;
	private String shareStatus;
	private String shareMessage;
	private String webPageUrl;
	/**
	 * advancedDays, orderCutOff and timeslot are set independently, and nothing here checks that
	 * they agree with slotType or customSlots.
	 */
	private Integer advancedDays;
	private String orderCutOff;
	private String timeslot;
	/**
	 * The nested bean is held by reference, and getServiceDetails returns that same object, so
	 * changes to it made through either holder are shared.
	 */
	private ServiceDetailsBean serviceDetails;
	
	public ServiceDetailsBean getServiceDetails() {
		return serviceDetails;
	}

	public void setServiceDetails(ServiceDetailsBean serviceDetails) {
		this.serviceDetails = serviceDetails;
	}

	public String getOrderCutOff() {
		return orderCutOff;
	}

	public void setOrderCutOff(String orderCutOff) {
		this.orderCutOff = orderCutOff;
	}

	public String getTimeslot() {
		return timeslot;
	}

	public void setTimeslot(String timeslot) {
		this.timeslot = timeslot;
	}

	public Integer getAdvancedDays() {
		return advancedDays;
	}

	public void setAdvancedDays(Integer advancedDays) {
		this.advancedDays = advancedDays;
	}

	public Long getStoreFrontId() {
		return storeFrontId;
	}

	public String getName() {
		return name;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getAddress() {
		return address;
	}

	public String getImage() {
		return image;
	}

	public String getStatus() {
		return status;
	}

	public String getApproveStatus() {
		return approveStatus;
	}

	public Long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getDescription() {
		return description;
	}

	public Float getRating() {
		return rating;
	}

	public Long getAppId() {
		return appId;
	}

	public Long getServiceId() {
		return serviceId;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public String getGstNumber() {
		return gstNumber;
	}

	public String getEncodeString() {
		return encodeString;
	}

	public String gettAndC() {
		return tAndC;
	}

	public String gettAndCLabel() {
		return tAndCLabel;
	}

	public String getShotDescription() {
		return shotDescription;
	}

	public Double getFlatDiscount() {
		return flatDiscount;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getShareURL() {
		return shareURL;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getTimeSlotDescription() {
		return timeSlotDescription;
	}

	public String getChargeType() {
		return chargeType;
	}

	public Double getPlatformCharge() {
		return platformCharge;
	}

	public String getSlotType() {
		return slotType;
	}

	public String[] getCustomSlots() {
		return customSlots;
	}

	public String getShareStatus() {
		return shareStatus;
	}

	public String getShareMessage() {
		return shareMessage;
	}

	public String getWebPageUrl() {
		return webPageUrl;
	}

	public void setStoreFrontId(Long storeFrontId) {
		this.storeFrontId = storeFrontId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setApproveStatus(String approveStatus) {
		this.approveStatus = approveStatus;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setRating(Float rating) {
		this.rating = rating;
	}

	public void setAppId(Long appId) {
		this.appId = appId;
	}

	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public void setGstNumber(String gstNumber) {
		this.gstNumber = gstNumber;
	}

	public void setEncodeString(String encodeString) {
		this.encodeString = encodeString;
	}

	public void settAndC(String tAndC) {
		this.tAndC = tAndC;
	}

	public void settAndCLabel(String tAndCLabel) {
		this.tAndCLabel = tAndCLabel;
	}

	public void setShotDescription(String shotDescription) {
		this.shotDescription = shotDescription;
	}

	public void setFlatDiscount(Double flatDiscount) {
		this.flatDiscount = flatDiscount;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setShareURL(String shareURL) {
		this.shareURL = shareURL;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setTimeSlotDescription(String timeSlotDescription) {
		this.timeSlotDescription = timeSlotDescription;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	public void setPlatformCharge(Double platformCharge) {
		this.platformCharge = platformCharge;
	}

	public void setSlotType(String slotType) {
		this.slotType = slotType;
	}

	public void setCustomSlots(String[] customSlots) {
		this.customSlots = customSlots;
	}

	public void setShareStatus(String shareStatus) {
		this.shareStatus = shareStatus;
	}

	public void setShareMessage(String shareMessage) {
		this.shareMessage = shareMessage;
	}

	public void setWebPageUrl(String webPageUrl) {
		this.webPageUrl = webPageUrl;
	}
}
