/*
 * Carries a batch of dashboard figures as thirty-two independent fields with a getter and setter
 * each. Nothing computes, checks or links them, so whoever fills the bean must keep related
 * figures consistent. Most counts and amounts are strings, while a few are int or double, so the
 * two kinds behave differently when unset: strings stay null and numbers stay zero. Being
 * Serializable with no declared serialVersionUID, its stream identity is computed from the class
 * shape, so adding or renaming a field changes it.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class DashboardBean implements Serializable {

	/**
	 * Primitive int, so an unset count reads as 0 and cannot be told apart from a real zero; the
	 * same holds for menuCount, subscriptionCount and totalOrders.
	 */
	private int adsCount;
	/**
	 * Stored as text, so any arithmetic on it needs parsing by the caller, and a null or
	 * non-numeric value makes Integer.parseInt throw.
	 */
	private String apartcount;
	private String availableDinner;
	private String availableLunch;
	private String chefcount;
	/**
	 * date and endDate are plain strings with no format enforced here, so any ordering or range
	 * check between them is up to the code that sets them.
	 */
	private String date;
	private String dateList;
	private String dinnerAmount;
	private String dinnercount;
	private String endDate;	
	private String lunchAmount;
	private String lunchCount;
	private int menuCount;
	private String months;
	private String orderDinner;
	/**
	 * The text after get/set in getoDinnerAmount and setoDinnerAmount is oDinnerAmount, which
	 * already starts lower case, so java.beans introspection names the property oDinnerAmount;
	 * oLunchAmount follows the same rule.
	 */
	private String oDinnerAmount;
	private String orderFood;
	private String orderLunch;
	private String oLunchAmount;
	private String orderlist;
	private String pricelist;
	/**
	 * Set like any other field; the bean itself never fills or interprets it.
	 */
	private String responseCode;
	private int subscriptionCount;
	private String totalDays;
	/**
	 * totalDue, totalEarning and totalPurchases are double, so sums built from them can carry
	 * binary rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double totalDue;
	private double totalEarning;
	private String totalFood;
	private int totalOrders;
	/**
	 * totalPurchase (a string) and totalPurchases (a double) are separate fields, and setting one
	 * leaves the other unchanged, so callers must pick the one their reader expects.
	 */
	private String totalPurchase;
	private double totalPurchases;
	private String totalSubscribers;
	private String usercount;

	
	public int getAdsCount() {
		return adsCount;
	}
	public String getApartcount() {
		return apartcount;
	}
	public String getAvailableDinner() {
		return availableDinner;
	}
	public String getAvailableLunch() {
		return availableLunch;
	}
	public String getChefcount() {
		return chefcount;
	}
	public String getDate() {
		return date;
	}
	public String getDateList() {
		return dateList;
	}
	public String getDinnerAmount() {
		return dinnerAmount;
	}
	public String getDinnercount() {
		return dinnercount;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getLunchAmount() {
		return lunchAmount;
	}
	public String getLunchCount() {
		return lunchCount;
	}
	public int getMenuCount() {
		return menuCount;
	}
	public String getMonths() {
		return months;
	}
	public String getOrderDinner() {
		return orderDinner;
	}
	public String getOrderFood() {
		return orderFood;
	}
	public String getOrderLunch() {
		return orderLunch;
	}
	public String getOrderlist() {
		return orderlist;
	}
	public String getPricelist() {
		return pricelist;
	}
	public String getResponseCode() {
		return responseCode;
	}
	public int getSubscriptionCount() {
		return subscriptionCount;
	}
	public String getTotalDays() {
		return totalDays;
	}
	public double getTotalDue() {
		return totalDue;
	}
	public double getTotalEarning() {
		return totalEarning;
	}
	public String getTotalFood() {
		return totalFood;
	}
	public int getTotalOrders() {
		return totalOrders;
	}
	public String getTotalPurchase() {
		return totalPurchase;
	}
	public double getTotalPurchases() {
		return totalPurchases;
	}
	public String getTotalSubscribers() {
		return totalSubscribers;
	}
	public String getUsercount() {
		return usercount;
	}
	public String getoDinnerAmount() {
		return oDinnerAmount;
	}
	public String getoLunchAmount() {
		return oLunchAmount;
	}
	public void setAdsCount(int adsCount) {
		this.adsCount = adsCount;
	}
	public void setApartcount(String apartcount) {
		this.apartcount = apartcount;
	}
	public void setAvailableDinner(String availableDinner) {
		this.availableDinner = availableDinner;
	}
	public void setAvailableLunch(String availableLunch) {
		this.availableLunch = availableLunch;
	}
	public void setChefcount(String chefcount) {
		this.chefcount = chefcount;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setDateList(String dateList) {
		this.dateList = dateList;
	}
	public void setDinnerAmount(String dinnerAmount) {
		this.dinnerAmount = dinnerAmount;
	}
	public void setDinnercount(String dinnercount) {
		this.dinnercount = dinnercount;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setLunchAmount(String lunchAmount) {
		this.lunchAmount = lunchAmount;
	}
	public void setLunchCount(String lunchCount) {
		this.lunchCount = lunchCount;
	}
	public void setMenuCount(int menuCount) {
		this.menuCount = menuCount;
	}
	public void setMonths(String months) {
		this.months = months;
	}
	public void setOrderDinner(String orderDinner) {
		this.orderDinner = orderDinner;
	}
	public void setOrderFood(String orderFood) {
		this.orderFood = orderFood;
	}
	public void setOrderLunch(String orderLunch) {
		this.orderLunch = orderLunch;
	}
	public void setOrderlist(String orderlist) {
		this.orderlist = orderlist;
	}
	public void setPricelist(String pricelist) {
		this.pricelist = pricelist;
	}
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
	public void setSubscriptionCount(int subscriptionCount) {
		this.subscriptionCount = subscriptionCount;
	}
	public void setTotalDays(String totalDays) {
		this.totalDays = totalDays;
	}
	public void setTotalDue(double totalDue) {
		this.totalDue = totalDue;
	}
	public void setTotalEarning(double totalEarning) {
		this.totalEarning = totalEarning;
	}
	public void setTotalFood(String totalFood) {
		this.totalFood = totalFood;
	}
	public void setTotalOrders(int totalOrders) {
		this.totalOrders = totalOrders;
	}
	public void setTotalPurchase(String totalPurchase) {
		this.totalPurchase = totalPurchase;
	}
	public void setTotalPurchases(double totalPurchases) {
		this.totalPurchases = totalPurchases;
	}
	public void setTotalSubscribers(String totalSubscribers) {
		this.totalSubscribers = totalSubscribers;
	}
	public void setUsercount(String usercount) {
		this.usercount = usercount;
	}
	public void setoDinnerAmount(String oDinnerAmount) {
		this.oDinnerAmount = oDinnerAmount;
	}
	public void setoLunchAmount(String oLunchAmount) {
		this.oLunchAmount = oLunchAmount;
	}
	
}
