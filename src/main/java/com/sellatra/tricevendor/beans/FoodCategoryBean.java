/*
 * Describes one food category together with the service it belongs to, as mutable fields with one
 * getter and one setter each and no logic between them.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class FoodCategoryBean implements Serializable
{
	
	/**
	 * These boxed Long ids read as null until set, so callers that unbox foodCategoryId or
	 * serviceId must check for null first.
	 */
	private Long foodCategoryId;

	private String foodCategory;

	private Long serviceId;

	/**
	 * spiceStatus, status and the type strings below are free-form Strings, and the class enforces
	 * no set of allowed values.
	 */
	private String spiceStatus;

	/**
	 * serviceType and serviceIcon are stored separately from serviceId, so changing the id does
	 * not change them.
	 */
	private String serviceType;

	private String categoryType;

	private String categoryImage;

	private String status;

	private String serviceIcon;

	private String groupType;

	public String getCategoryImage() {
		return categoryImage;
	}

	public String getCategoryType() {
		return categoryType;
	}

	public String getFoodCategory() {
		return foodCategory;
	}

	public Long getFoodCategoryId() {
		return foodCategoryId;
	}

	public String getGroupType() {
		return groupType;
	}

	public String getServiceIcon() {
		return serviceIcon;
	}

	public Long getServiceId() {
		return serviceId;
	}

	public String getServiceType() {
		return serviceType;
	}

	public String getSpiceStatus() {
		return spiceStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setCategoryImage(String categoryImage) {
		this.categoryImage = categoryImage;
	}

	public void setCategoryType(String categoryType) {
		this.categoryType = categoryType;
	}

	public void setFoodCategory(String foodCategory) {
		this.foodCategory = foodCategory;
	}

	public void setFoodCategoryId(Long foodCategoryId) {
		this.foodCategoryId = foodCategoryId;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public void setServiceIcon(String serviceIcon) {
		this.serviceIcon = serviceIcon;
	}

	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public void setSpiceStatus(String spiceStatus) {
		this.spiceStatus = spiceStatus;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	

}
