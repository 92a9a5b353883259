/*
 * Carries a status, a response code and a message together with many lists and maps of other
 * beans, plus a few single values, in one mutable Serializable object that callers fill through
 * setters and read through getters. No method does any work beyond storing or returning a field,
 * so calls can come in any order. A field that was never set reads as null, or as 0 for charge.
 * Collections are held by reference: each getter returns the very list or map its setter received,
 * so a change made through either side shows up in both.
 */
package com.sellatra.tricevendor.restaurant.bean;

import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.OrderFeedbackBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class FoodyResult implements Serializable {

	/**
	 * responseCode, status and message are three independent strings. None is set from another, so
	 * a caller must fill in each one it wants the receiver to see.
	 */
	private String responseCode;
	private String status;
	private String message;
	private String storeId;
	private String dishId;
	/**
	 * menuCard and the values of menuOrders share the MenuCardBean element type, but they are
	 * separate collections; filling one does not fill the other.
	 */
	private List<MenuCardBean> menuCard;
	/**
	 * Keyed by String. The bean neither sorts nor checks the keys, so the iteration order depends
	 * on the Map implementation handed to setMenuOrders. A put with an existing key replaces that
	 * key's list.
	 */
	private Map<String, List<MenuCardBean>> menuOrders;
	private List<String> servingForOptions;
	private List<DishDetailsBean> dishesList;
	private List<MenuSlotBean> menuList;
	private List<KitchenInfoBean> restaurants;
	private List<OrderDataBean> myOrders;
	private List<PartnerOffersBean> partnerOffers;
	private List<OrderFeedbackBean> orderFeedbacks;
	private List<PartnerInvoiceBean> invoices;
	/**
	 * bankDeatils and bankDetailsId are separate fields; setting one leaves the other as it was.
	 */
	private String bankDeatils;
	private String bankDetailsId;
	private List<GenericBean> genericList;
	private List<DishReviewBean> dishReviews;
	/**
	 * Same shape as menuOrders, but each key maps to FoodMenuDishBean lists, the element type that
	 * MenuCardBean and MenuSlotBean also hold in their own menuDishes lists.
	 */
	private Map<String, List<FoodMenuDishBean>> menuDishes;
	/**
	 * charge is a primitive int, so an unset charge reads 0 and cannot be told apart from a charge
	 * of zero. Negative values are stored as given.
	 */
	private int charge;
	/**
	 * tandcStatus, foodTandC and fssaiStatus also appear on KitchenInfoBean. Nothing copies values
	 * between the two beans, so each must be set on its own.
	 */
	private String tandcStatus;
	private String foodTandC;
	private String fssaiStatus;
	
	public String getBankDeatils() {
		return bankDeatils;
	}
	public String getBankDetailsId() {
		return bankDetailsId;
	}
	public int getCharge() {
		return charge;
	}
	public String getDishId() {
		return dishId;
	}
	public List<DishReviewBean> getDishReviews() {
		return dishReviews;
	}
	public List<DishDetailsBean> getDishesList() {
		return dishesList;
	}
	public String getFoodTandC() {
		return foodTandC;
	}
	public String getFssaiStatus() {
		return fssaiStatus;
	}
	public List<GenericBean> getGenericList() {
		return genericList;
	}
	public List<PartnerInvoiceBean> getInvoices() {
		return invoices;
	}
	public List<MenuCardBean> getMenuCard() {
		return menuCard;
	}
	public Map<String, List<FoodMenuDishBean>> getMenuDishes() {
		return menuDishes;
	}
	public List<MenuSlotBean> getMenuList() {
		return menuList;
	}
	public Map<String, List<MenuCardBean>> getMenuOrders() {
		return menuOrders;
	}
	public String getMessage() {
		return message;
	}
	public List<OrderDataBean> getMyOrders() {
		return myOrders;
	}
	public List<OrderFeedbackBean> getOrderFeedbacks() {
		return orderFeedbacks;
	}
	public List<PartnerOffersBean> getPartnerOffers() {
		return partnerOffers;
	}
	public String getResponseCode() {
		return responseCode;
	}
	public List<KitchenInfoBean> getRestaurants() {
		return restaurants;
	}
	public List<String> getServingForOptions() {
		return servingForOptions;
	}
	public String getStatus() {
		return status;
	}
	public String getStoreId() {
		return storeId;
	}
	public String getTandcStatus() {
		return tandcStatus;
	}
	/**
	 * Stores the argument with no check. Passing null clears the field, and an empty string is
	 * kept as it is.
	 */
	public void setBankDeatils(String bankDeatils) {
		this.bankDeatils = bankDeatils;
	}
	public void setBankDetailsId(String bankDetailsId) {
		this.bankDetailsId = bankDetailsId;
	}
	public void setCharge(int charge) {
		this.charge = charge;
	}
	public void setDishId(String dishId) {
		this.dishId = dishId;
	}
	public void setDishReviews(List<DishReviewBean> dishReviews) {
		this.dishReviews = dishReviews;
	}
	
	public void setDishesList(List<DishDetailsBean> dishesList) {
		this.dishesList = dishesList;
	}
	public void setFoodTandC(String foodTandC) {
		this.foodTandC = foodTandC;
	}
	public void setFssaiStatus(String fssaiStatus) {
		this.fssaiStatus = fssaiStatus;
	}
	public void setGenericList(List<GenericBean> genericList) {
		this.genericList = genericList;
	}
	public void setInvoices(List<PartnerInvoiceBean> invoices) {
		this.invoices = invoices;
	}
	
	public void setMenuCard(List<MenuCardBean> menuCard) {
		this.menuCard = menuCard;
	}
	/**
	 * Stores the map reference itself, so later puts on the caller's map change what getMenuDishes
	 * returns.
	 */
	public void setMenuDishes(Map<String, List<FoodMenuDishBean>> menuDishes) {
		this.menuDishes = menuDishes;
	}
	public void setMenuList(List<MenuSlotBean> menuList) {
		this.menuList = menuList;
	}
	public void setMenuOrders(Map<String, List<MenuCardBean>> menuOrders) {
		this.menuOrders = menuOrders;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setMyOrders(List<OrderDataBean> myOrders) {
		this.myOrders = myOrders;
	}
	public void setOrderFeedbacks(List<OrderFeedbackBean> orderFeedbacks) {
		this.orderFeedbacks = orderFeedbacks;
	}
	public void setPartnerOffers(List<PartnerOffersBean> partnerOffers) {
		this.partnerOffers = partnerOffers;
	}
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
	public void setRestaurants(List<KitchenInfoBean> restaurants) {
		this.restaurants = restaurants;
	}
	public void setServingForOptions(List<String> servingForOptions) {
		this.servingForOptions = servingForOptions;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public void setTandcStatus(String tandcStatus) {
		this.tandcStatus = tandcStatus;
	}
	
}
