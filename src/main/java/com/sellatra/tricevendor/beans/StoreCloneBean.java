/*
 * Carries four Long ids: an app, a service, a vendor and a second app id, cloneAppId. Each is null
 * until set and is stored without checks.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class StoreCloneBean implements Serializable{
	
	private Long appId;
	private Long serviceId;
	private Long vendorId;
	/**
	 * This field is kept apart from appId, and setting one never changes the other.
	 */
	private Long cloneAppId;
	
	public Long getAppId() {
		return appId;
	}
	public Long getServiceId() {
		return serviceId;
	}
	public Long getVendorId() {
		return vendorId;
	}
	public Long getCloneAppId() {
		return cloneAppId;
	}
	public void setAppId(Long appId) {
		this.appId = appId;
	}
	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}
	public void setVendorId(Long vendorId) {
		this.vendorId = vendorId;
	}
	public void setCloneAppId(Long cloneAppId) {
		this.cloneAppId = cloneAppId;
	}
	
	
	
}
