/*
 * Holds four Long identifiers and one search key string with plain getters and setters; nothing is
 * checked or combined here, so each field stays null until it is set.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class TriceSearchBean implements Serializable {
	/**
	 * Boxed Long rather than long, so null can mark an identifier the caller left unset.
	 */
	private Long communityId, userId, storeId, serviceId;
	private String searchKey;

	public Long getCommunityId() {
		return communityId;
	}

	public String getSearchKey() {
		return searchKey;
	}

	public Long getServiceId() {
		return serviceId;
	}

	public Long getStoreId() {
		return storeId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setCommunityId(Long communityId) {
		this.communityId = communityId;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
