/*
 * Serializable holder for four string fields: an app id, a community, a store front id and a store
 * id.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class CommunityBean implements Serializable {

	private String appId;
	private String community;
	private String storeFrontId;
	/**
	 * Held as a String here, so it is not numeric and may be null or any text.
	 */
	private String storeId;

	public String getAppId() {
		return appId;
	}

	public String getCommunity() {
		return community;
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

	public void setCommunity(String community) {
		this.community = community;
	}

	public void setStoreFrontId(String storeFrontId) {
		this.storeFrontId = storeFrontId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

}
