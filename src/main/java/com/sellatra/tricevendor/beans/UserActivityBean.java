/*
 * Holds one activity record as flat fields: identifiers as Long, two Date values, spentTime as
 * Integer and several type and status strings. Each getter and setter returns or stores its value
 * unchanged.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.Date;

public class UserActivityBean implements Serializable{
	private String activity;
	private Long activityId;
	/**
	 * Both Date fields keep the caller's object reference itself, so changing that Date after
	 * calling the setter also changes what the getter returns.
	 */
	private Date activityOn, foodDate;
	private Long foodId;
	private String foodStatus;
	private Long menuId;
	/**
	 * Integer rather than int, so null is possible, and unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer spentTime;
	private Long storeId;
	private String subType;
	private String type;
	private Long userId;
	/**
	 * action is separate from activity, type and subType; nothing here ties these strings together
	 * or limits their values.
	 */
	private String action;
	public String getAction() {
		return action;
	}
	public String getActivity() {
		return activity;
	}
	public Long getActivityId() {
		return activityId;
	}
	public Date getActivityOn() {
		return activityOn;
	}
	public Date getFoodDate() {
		return foodDate;
	}
	public Long getFoodId() {
		return foodId;
	}
	public String getFoodStatus() {
		return foodStatus;
	}
	public Long getMenuId() {
		return menuId;
	}
	public Integer getSpentTime() {
		return spentTime;
	}
	public Long getStoreId() {
		return storeId;
	}
	public String getSubType() {
		return subType;
	}
	public String getType() {
		return type;
	}
	public Long getUserId() {
		return userId;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setActivity(String activity) {
		this.activity = activity;
	}
	public void setActivityId(Long activityId) {
		this.activityId = activityId;
	}
	public void setActivityOn(Date activityOn) {
		this.activityOn = activityOn;
	}
	public void setFoodDate(Date foodDate) {
		this.foodDate = foodDate;
	}
	public void setFoodId(Long foodId) {
		this.foodId = foodId;
	}
	public void setFoodStatus(String foodStatus) {
		this.foodStatus = foodStatus;
	}
	public void setMenuId(Long menuId) {
		this.menuId = menuId;
	}
	public void setSpentTime(Integer spentTime) {
		this.spentTime = spentTime;
	}
	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}
	public void setSubType(String subType) {
		this.subType = subType;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
