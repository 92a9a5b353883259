/*
 * Holds five string ids: app, filter, service, store front and store. Plain getters and setters
 * expose them with no checks or defaults, so unset fields stay null.
 */
package com.sellatra.tricevendor.store;

import java.io.Serializable;

/**
 * Serializable lets instances go through Java serialization, for example as an Intent extra. No
 * serialVersionUID is declared, so one is computed from the class shape.
 */
public class ServiceFilterBean implements Serializable {

	private String appId;
	private String filterId;
	private String serviceId;
	private String storeFrontId;
	private String storeId;

	public String getAppId() {
		return appId;
	}
	public String getFilterId() {
		return filterId;
	}
	public String getServiceId() {
		return serviceId;
	}
	public String getStoreFrontId() {
		return storeFrontId;
	}
	public String getStoreId() {
		return storeId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setFilterId(String filterId) {
		this.filterId = filterId;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public void setStoreFrontId(String storeFrontId) {
		this.storeFrontId = storeFrontId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}



}
