/*
 * Holds ten String fields, among them userType, store, walletBalance, citizenPoints and limit,
 * each with a plain getter and setter.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class UserTypeBean implements Serializable{
	/**
	 * Every field is a String that starts as null. No value is parsed or converted here, so
	 * callers that need numbers must parse the text themselves and handle null or malformed input.
	 */
	private String store,walletBalance,citizenPoints,homeMadeFood,classifieds,subscriptions,foodOrders,storeOrders,userType,limit;
	public String getCitizenPoints() {
		return citizenPoints;
	}
	public String getClassifieds() {
		return classifieds;
	}
	public String getFoodOrders() {
		return foodOrders;
	}
	public String getHomeMadeFood() {
		return homeMadeFood;
	}
	public String getLimit() {
		return limit;
	}
	public String getStore() {
		return store;
	}
	public String getStoreOrders() {
		return storeOrders;
	}
	public String getSubscriptions() {
		return subscriptions;
	}
	public String getUserType() {
		return userType;
	}
	public String getWalletBalance() {
		return walletBalance;
	}
	public void setCitizenPoints(String citizenPoints) {
		this.citizenPoints = citizenPoints;
	}
	public void setClassifieds(String classifieds) {
		this.classifieds = classifieds;
	}
	public void setFoodOrders(String foodOrders) {
		this.foodOrders = foodOrders;
	}
	public void setHomeMadeFood(String homeMadeFood) {
		this.homeMadeFood = homeMadeFood;
	}
	/**
	 * limit is stored as text exactly as passed; this class enforces no limit itself.
	 */
	public void setLimit(String limit) {
		this.limit = limit;
	}
	public void setStore(String store) {
		this.store = store;
	}
	public void setStoreOrders(String storeOrders) {
		this.storeOrders = storeOrders;
	}
	public void setSubscriptions(String subscriptions) {
		this.subscriptions = subscriptions;
	}
	/**
	 * This userType is independent of the userType on UserBean; nothing here links the two.
	 */
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public void setWalletBalance(String walletBalance) {
		this.walletBalance = walletBalance;
	}
	
}
