/*
 * Carries one reply whose filled fields depend on the call that built it: codes and a message,
 * store and user identifiers, store details, and lists of menus, food items, orders, notifications
 * and packing material. Nothing here checks which fields belong together, so unset object fields
 * read as null while amount reads as 0. Every setter stores the given reference as is and every
 * getter hands it back, so a list changed after setting is seen by later readers.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class ResultCall implements Serializable {

    private List<FoodCategoryBean> foodCategories;

    /**
     * cakesMenu holds MenuDishBean elements, a different element type from the PartyMenu entries
     * of storeMenu.
     */
    private List<MenuDishBean> cakesMenu;
    private List<FoodItem> foodItemList;
    private  List<CheckoutBean> checkoutFoodList;
    private String storeId;
    /**
     * responseCode and statusCode are two separate strings, so setting one leaves the other
     * untouched.
     */
    private String responseCode;
    private String statusCode;
    private String userId;
    private  String serviceId;
    private String rating;
    private String status;
    private String message;
    private List<OrderBean> orderItemList;
    private String address;
    private String description;
    private String image;
    private String name;
    /**
     * totalEarnings is a boxed Float, so it is null when unset, unlike amount below.
     */
    private Float totalEarnings;
    private List<StoreFrontBean> stores;

    private List<PartyMenu> storeMenu;

    private List<GenericBean> genericList;

    private List<NotificationBean> notifications;

    /**
     * A single user record, not a list, kept by reference.
     */
    private  UserBean userBean;
    
    private List<PackingMaterial> packingMaterial;
    private List<PackingMaterialRequest> packingMaterialRequests;
    
    /**
     * otp is held as text, which keeps any leading zeros that a numeric type would drop.
     */
    private String otp;
    /**
     * amount is a primitive int, so it defaults to 0 and cannot tell an unset value from zero. It
     * also holds only whole numbers, while totalEarnings can hold fractions.
     */
    private int amount;
    
	public String getAddress() {
		return address;
	}
	public int getAmount() {
		return amount;
	}
	public List<MenuDishBean> getCakesMenu() {
		return cakesMenu;
	}
	public List<CheckoutBean> getCheckoutFoodList() {
		return checkoutFoodList;
	}
	public String getDescription() {
		return description;
	}
	public List<FoodCategoryBean> getFoodCategories() {
		return foodCategories;
	}
	public List<FoodItem> getFoodItemList() {
		return foodItemList;
	}
	public List<GenericBean> getGenericList() {
		return genericList;
	}
	public String getImage() {
		return image;
	}
	public String getMessage() {
		return message;
	}
	public String getName() {
		return name;
	}
	public List<NotificationBean> getNotifications() {
		return notifications;
	}
	public List<OrderBean> getOrderItemList() {
		return orderItemList;
	}
	public String getOtp() {
		return otp;
	}
	public List<PackingMaterial> getPackingMaterial() {
		return packingMaterial;
	}
	public List<PackingMaterialRequest> getPackingMaterialRequests() {
		return packingMaterialRequests;
	}
	public String getRating() {
		return rating;
	}
	public String getResponseCode() {
		return responseCode;
	}
	public String getServiceId() {
		return serviceId;
	}
	public String getStatus() {
		return status;
	}
	public String getStatusCode() {
		return statusCode;
	}
	public String getStoreId() {
		return storeId;
	}
	public List<PartyMenu> getStoreMenu() {
		return storeMenu;
	}
	public List<StoreFrontBean> getStores() {
		return stores;
	}
	/**
	 * Returns the boxed value as is, so assigning it to a float when it was never set throws
	 * NullPointerException on unboxing.
	 */
	public Float getTotalEarnings() {
		return totalEarnings;
	}
	public UserBean getUserBean() {
		return userBean;
	}
	public String getUserId() {
		return userId;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public void setCakesMenu(List<MenuDishBean> cakesMenu) {
		this.cakesMenu = cakesMenu;
	}
	public void setCheckoutFoodList(List<CheckoutBean> checkoutFoodList) {
		this.checkoutFoodList = checkoutFoodList;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setFoodCategories(List<FoodCategoryBean> foodCategories) {
		this.foodCategories = foodCategories;
	}
	public void setFoodItemList(List<FoodItem> foodItemList) {
		this.foodItemList = foodItemList;
	}
	public void setGenericList(List<GenericBean> genericList) {
		this.genericList = genericList;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNotifications(List<NotificationBean> notifications) {
		this.notifications = notifications;
	}
	public void setOrderItemList(List<OrderBean> orderItemList) {
		this.orderItemList = orderItemList;
	}
	public void setOtp(String otp) {
		this.otp = otp;
	}
	public void setPackingMaterial(List<PackingMaterial> packingMaterial) {
		this.packingMaterial = packingMaterial;
	}
	public void setPackingMaterialRequests(List<PackingMaterialRequest> packingMaterialRequests) {
		this.packingMaterialRequests = packingMaterialRequests;
	}
	public void setRating(String rating) {
		this.rating = rating;
	}
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public void setStoreMenu(List<PartyMenu> storeMenu) {
		this.storeMenu = storeMenu;
	}
	public void setStores(List<StoreFrontBean> stores) {
		this.stores = stores;
	}
	public void setTotalEarnings(Float totalEarnings) {
		this.totalEarnings = totalEarnings;
	}
	public void setUserBean(UserBean userBean) {
		this.userBean = userBean;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
    
    


    
}
