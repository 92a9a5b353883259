/*
 * Holds one menu category of a store: response code and status, store and service ids, the
 * category name, id, order and details, a GST number, and the menu items as a list of
 * MenuDetailsBean. Values pass through unchanged: each getter returns what its setter stored, or
 * null before that.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class StoreMenu implements Serializable{
	
	private String responseCode;
	private String status;
	private String store;
	/**
	 * storeId is a Long while serviceId, categoryId and storeMenuId are Strings, so code comparing
	 * them with ids from other beans must convert types first.
	 */
	private Long storeId;
	private String subscription;
	private String serviceCategory;
	private String serviceId;
	/**
	 * The list reference is stored as given, so later changes the caller makes to it show through
	 * getMenuList.
	 */
	private List<MenuDetailsBean> menuList;
	private String category;
	private GenericBean categoryDetails;
	private String categoryId;
	private String storeMenuId;
	/**
	 * categoryOrder is a String, so sorting on it compares text: "10" sorts before "9" unless it
	 * is first converted to a number.
	 */
	private String categoryOrder;
	private String gstNumber;
	public String getResponseCode() {
		return responseCode;
	}
	public String getStatus() {
		return status;
	}
	public String getStore() {
		return store;
	}
	public Long getStoreId() {
		return storeId;
	}
	public String getSubscription() {
		return subscription;
	}
	public String getServiceCategory() {
		return serviceCategory;
	}
	public String getServiceId() {
		return serviceId;
	}
	public List<MenuDetailsBean> getMenuList() {
		return menuList;
	}
	public String getCategory() {
		return category;
	}
	public GenericBean getCategoryDetails() {
		return categoryDetails;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public String getStoreMenuId() {
		return storeMenuId;
	}
	public String getCategoryOrder() {
		return categoryOrder;
	}
	public String getGstNumber() {
		return gstNumber;
	}
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setStore(String store) {
		this.store = store;
	}
	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}
	
	public void setSubscription(String subscription) {
		this.subscription = subscription;
	}
	public void setServiceCategory(String serviceCategory) {
		this.serviceCategory = serviceCategory;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public void setMenuList(List<MenuDetailsBean> menuList) {
		this.menuList = menuList;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setCategoryDetails(GenericBean categoryDetails) {
		this.categoryDetails = categoryDetails;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public void setCategoryOrder(String categoryOrder) {
		this.categoryOrder = categoryOrder;
	}
	public void setGstNumber(String gstNumber) {
		this.gstNumber = gstNumber;
	}
	
	
}
