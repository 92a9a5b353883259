/*
 * Describes one service offered by a store: its name and code, icon, image and video links,
 * category and store ids, status flags and the app it belongs to. Most values are strings,
 * including storeId, categoryId and serviceId, while subscriptionId is a Long and activeCount an
 * int. Each getter returns its field and each setter replaces it, with no checks.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class ServiceBean implements Serializable {

	private String service;
	private String iconURL;
	private String imageURL;
	private String storeId;
	private String serviceCode;
	private String categoryId;
	private String status;
	/**
	 * activeCount is a primitive int, so it reads as 0 when never set rather than null.
	 */
	private int activeCount;

	/**
	 * vipStatus, and multipleSkus below, are free text rather than booleans, so callers must
	 * compare them by string value.
	 */
	private String vipStatus;

	private String videoUrl;

	private String multipleSkus;

	/**
	 * subscriptionId is the only Long in this class; it is boxed and stays null until set.
	 */
	private Long subscriptionId;
	
	private String serviceId;

	private String fileType;

	private String type;
	
	private String appId;

	public int getActiveCount() {
		return activeCount;
	}

	public String getAppId() {
		return appId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getFileType() {
		return fileType;
	}

	public String getIconURL() {
		return iconURL;
	}

	public String getImageURL() {
		return imageURL;
	}

	public String getMultipleSkus() {
		return multipleSkus;
	}

	public String getService() {
		return service;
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

	public String getStoreId() {
		return storeId;
	}

	public Long getSubscriptionId() {
		return subscriptionId;
	}

	public String getType() {
		return type;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getVipStatus() {
		return vipStatus;
	}

	public void setActiveCount(int activeCount) {
		this.activeCount = activeCount;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public void setMultipleSkus(String multipleSkus) {
		this.multipleSkus = multipleSkus;
	}

	public void setService(String service) {
		this.service = service;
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

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setSubscriptionId(Long subscriptionId) {
		this.subscriptionId = subscriptionId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setVipStatus(String vipStatus) {
		this.vipStatus = vipStatus;
	}



}
