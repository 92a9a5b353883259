/*
 * Mutable serializable holder for one record's ids, contact details, media links, payment data and
 * status strings, read and written only through paired getters and setters that store and return
 * values unchanged.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it and stops older serialized instances from being read
 * back.
 */
public class AddSpaceBean implements Serializable {

	/**
	 * Id fields are boxed Long, so they start as null and a getter may return null; unboxing such
	 * a value into a long throws NullPointerException.
	 */
	private Long addSpaceId;
	/**
	 * Primitive double: an unset amount reads as 0.0, which cannot be told apart from an explicit
	 * zero, and binary floating point cannot hold most decimal fractions exactly, e.g. 0.1 + 0.2
	 * gives 0.30000000000000004.
	 */
	private double amount;
	private String approveStatus;
	private Long cityId;
	private Long clusterId;
	private Long communityId;
	private String contactName;
	/**
	 * Kept as free text; nothing here parses or checks it as a number.
	 */
	private String days;
	private String email;
	private String imageUrl;
	private Long menuId;
	private String menuTitle;
	private String mobileNumber;
	private String paymentType;
	private String postLabel;
	private String postTo;
	/**
	 * A plain string; no date format is enforced or parsed here.
	 */
	private String postedOn;
	private String promotionType;
	private String serviceCode;
	/**
	 * Unlike the Long ids, this one is a String, so it may hold non-numeric text and never needs
	 * unboxing.
	 */
	private String serviceId;
	private String status;
	private Long storeId;
	private String storeName;
	private String title;
	private String transactionId;
	private String userId;
	private String videoUrl;

	public Long getAddSpaceId() {
		return addSpaceId;
	}

	public double getAmount() {
		return amount;
	}

	public String getApproveStatus() {
		return approveStatus;
	}

	public Long getCityId() {
		return cityId;
	}

	public Long getClusterId() {
		return clusterId;
	}

	public Long getCommunityId() {
		return communityId;
	}

	public String getContactName() {
		return contactName;
	}

	public String getDays() {
		return days;
	}

	public String getEmail() {
		return email;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public Long getMenuId() {
		return menuId;
	}

	public String getMenuTitle() {
		return menuTitle;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public String getPostLabel() {
		return postLabel;
	}

	public String getPostTo() {
		return postTo;
	}

	public String getPostedOn() {
		return postedOn;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public String getServiceId() {
		return serviceId;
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

	public String getTitle() {
		return title;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public String getUserId() {
		return userId;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	/**
	 * Setters assign without validation or copying; null, empty or duplicate values are all
	 * accepted as given.
	 */
	public void setAddSpaceId(Long addSpaceId) {
		this.addSpaceId = addSpaceId;
	}

	/**
	 * Accepts any double, including negative values, NaN and infinity.
	 */
	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setApproveStatus(String approveStatus) {
		this.approveStatus = approveStatus;
	}

	public void setCityId(Long cityId) {
		this.cityId = cityId;
	}

	public void setClusterId(Long clusterId) {
		this.clusterId = clusterId;
	}

	public void setCommunityId(Long communityId) {
		this.communityId = communityId;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setMenuId(Long menuId) {
		this.menuId = menuId;
	}

	public void setMenuTitle(String menuTitle) {
		this.menuTitle = menuTitle;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public void setPostLabel(String postLabel) {
		this.postLabel = postLabel;
	}

	public void setPostTo(String postTo) {
		this.postTo = postTo;
	}

	public void setPostedOn(String postedOn) {
		this.postedOn = postedOn;
	}

	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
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

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
