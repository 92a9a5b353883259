/*
 * Holds one food item's values, such as names, prices, ratings, times and identifiers, in a flat,
 * mutable bean read and written through plain getters and setters. No method computes, checks or
 * converts anything: each setter stores its argument as given, including null, and each getter
 * returns the stored value. Any rule on these values therefore lives in the code that fills or
 * reads the bean. The class implements Serializable, so instances can be written with Java object
 * serialization, and that includes whatever the nested filterList holds.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class FoodItem implements Serializable{

    private String category;
    /**
     * Kept apart from availFor on the next line: each has its own accessors, and setting one
     * leaves the other unchanged. Code that reads one of them must be fed through the same one.
     */
    private String availableFor;
    private String availFor;
    private String orderFor;
    private String servesFor;
    /**
     * Primitive int, so it reads 0 until set, and a missing value cannot be told apart from a real
     * 0. The same holds for ratingCount, orderCount, closeHr, closeMin, offerPrice, chefPrice,
     * lowPrice and foodQty.
     */
    private int rating;
    private String avdate;
    /**
     * Price is kept as text, as are mrpPrice and adminPrice, while chefPrice, offerPrice and
     * lowPrice are ints. Arithmetic on the text prices needs parsing first:
     * Integer.parseInt("120") gives 120, but it throws NumberFormatException on null, on "" and on
     * text such as "120.50".
     */
    private String price;
    private String userId;
    private String status;
    /**
     * Serializing a FoodItem also writes this list and its GenericBean elements. If those elements
     * are not serializable, ObjectOutputStream.writeObject throws NotSerializableException.
     */
    private List<GenericBean> filterList;
    private String discount;
    private String ingredients;
    private String foodType;
    private String displayType;
    private String foodImg;
    private String spiceLevel;
    private String vegKichen;
    /**
     * Wrapper type, so it is null until set. Assigning getServiceCharge() to an int auto-unboxes
     * it and throws NullPointerException when the value is null. The same applies to the Long
     * fields foodAvailableId, timeSoltId and appId.
     */
    private Integer serviceCharge;
    private Long foodAvailableId;
    private int ratingCount;
    private int orderCount;
    /**
     * Text quantity, independent of the int foodQty further down. Setting one does not update the
     * other.
     */
    private String qty;
    private String description;
    private String address;
    private String comments;
    private String foodName;
    private String mrpPrice;
    private String chefMob;
    private String orderStatus;
    /**
     * The hour and minute are stored as given with no range check: setCloseHr(25) or
     * setCloseMin(-1) keeps exactly that value.
     */
    private int closeHr;
    private int closeMin;
    private String chefName;
    private String region;
    private String dpClosed;
    private String chefImag;
    private int offerPrice;
    private String halalStatus;
    private String portionSize;
    private String chefId;
    /**
     * A float, so a fractional rating such as 4.5f is kept exactly, but a value like 4.1f is
     * stored as the nearest binary float, which prints as 4.1 yet is not exactly 4.1.
     */
    private float chefRating;
    private Long timeSoltId;
    private int chefPrice;
    private String foodId;
    private int lowPrice;
    private Long appId;
    private String adminPrice;
    private int foodQty;
    private String dbMob;
    private String dbName;
    private String orderid;
    private String consumerMob;
    private String consumerName;
    private String deliveryBoyId;
    private String orderDate;
    private String mainOrderId;
    private String childFavorite;

    

    public String getAddress() {
		return address;
	}

	public String getAdminPrice() {
		return adminPrice;
	}

	public Long getAppId() {
		return appId;
	}

	public String getAvailFor() {
		return availFor;
	}

	public String getAvailableFor() {
		return availableFor;
	}

	public String getAvdate() {
		return avdate;
	}

	public String getCategory() {
		return category;
	}

	public String getChefId() {
		return chefId;
	}

	public String getChefImag() {
		return chefImag;
	}

	public String getChefMob() {
		return chefMob;
	}

	public String getChefName() {
		return chefName;
	}

	public int getChefPrice() {
		return chefPrice;
	}

	public float getChefRating() {
		return chefRating;
	}

	public String getChildFavorite() {
		return childFavorite;
	}

	public int getCloseHr() {
		return closeHr;
	}

	public int getCloseMin() {
		return closeMin;
	}

	public String getComments() {
		return comments;
	}

	public String getConsumerMob() {
		return consumerMob;
	}

	public String getConsumerName() {
		return consumerName;
	}

	public String getDbMob() {
		return dbMob;
	}

	public String getDbName() {
		return dbName;
	}

	public String getDeliveryBoyId() {
		return deliveryBoyId;
	}

	public String getDescription() {
		return description;
	}

	public String getDiscount() {
		return discount;
	}

	public String getDisplayType() {
		return displayType;
	}

	public String getDpClosed() {
		return dpClosed;
	}

	/**
	 * Returns the stored list itself, not a copy: adding to or removing from the returned list
	 * changes this bean's list. It returns null if setFilterList was never called or was given
	 * null.
	 */
	public List<GenericBean> getFilterList() {
		return filterList;
	}

	public Long getFoodAvailableId() {
		return foodAvailableId;
	}

	public String getFoodId() {
		return foodId;
	}

	public String getFoodImg() {
		return foodImg;
	}

	public String getFoodName() {
		return foodName;
	}

	public int getFoodQty() {
		return foodQty;
	}

	public String getFoodType() {
		return foodType;
	}

	public String getHalalStatus() {
		return halalStatus;
	}

	public String getIngredients() {
		return ingredients;
	}

	public int getLowPrice() {
		return lowPrice;
	}

	public String getMainOrderId() {
		return mainOrderId;
	}

	public String getMrpPrice() {
		return mrpPrice;
	}

	public int getOfferPrice() {
		return offerPrice;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public String getOrderFor() {
		return orderFor;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getPortionSize() {
		return portionSize;
	}

	public String getPrice() {
		return price;
	}

	public String getQty() {
		return qty;
	}

	public int getRating() {
		return rating;
	}

	public int getRatingCount() {
		return ratingCount;
	}

	public String getRegion() {
		return region;
	}

	public String getServesFor() {
		return servesFor;
	}

	public Integer getServiceCharge() {
		return serviceCharge;
	}

	public String getSpiceLevel() {
		return spiceLevel;
	}

	public String getStatus() {
		return status;
	}

	public Long getTimeSoltId() {
		return timeSoltId;
	}

	public String getUserId() {
		return userId;
	}

	public String getVegKichen() {
		return vegKichen;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAdminPrice(String adminPrice) {
		this.adminPrice = adminPrice;
	}

	public void setAppId(Long appId) {
		this.appId = appId;
	}

	public void setAvailFor(String availFor) {
		this.availFor = availFor;
	}

	public void setAvailableFor(String availableFor) {
		this.availableFor = availableFor;
	}

	public void setAvdate(String avdate) {
		this.avdate = avdate;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setChefId(String chefId) {
		this.chefId = chefId;
	}

	public void setChefImag(String chefImag) {
		this.chefImag = chefImag;
	}

	public void setChefMob(String chefMob) {
		this.chefMob = chefMob;
	}

	public void setChefName(String chefName) {
		this.chefName = chefName;
	}

	public void setChefPrice(int chefPrice) {
		this.chefPrice = chefPrice;
	}

	public void setChefRating(float chefRating) {
		this.chefRating = chefRating;
	}

	public void setChildFavorite(String childFavorite) {
		this.childFavorite = childFavorite;
	}

	public void setCloseHr(int closeHr) {
		this.closeHr = closeHr;
	}

	public void setCloseMin(int closeMin) {
		this.closeMin = closeMin;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setConsumerMob(String consumerMob) {
		this.consumerMob = consumerMob;
	}

	public void setConsumerName(String consumerName) {
		this.consumerName = consumerName;
	}

	public void setDbMob(String dbMob) {
		this.dbMob = dbMob;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public void setDeliveryBoyId(String deliveryBoyId) {
		this.deliveryBoyId = deliveryBoyId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	public void setDpClosed(String dpClosed) {
		this.dpClosed = dpClosed;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * through getFilterList. A null argument is stored as null.
	 */
	public void setFilterList(List<GenericBean> filterList) {
		this.filterList = filterList;
	}

	public void setFoodAvailableId(Long foodAvailableId) {
		this.foodAvailableId = foodAvailableId;
	}

	public void setFoodId(String foodId) {
		this.foodId = foodId;
	}

	public void setFoodImg(String foodImg) {
		this.foodImg = foodImg;
	}

	public void setFoodName(String foodName) {
		this.foodName = foodName;
	}

	public void setFoodQty(int foodQty) {
		this.foodQty = foodQty;
	}

	public void setFoodType(String foodType) {
		this.foodType = foodType;
	}

	public void setHalalStatus(String halalStatus) {
		this.halalStatus = halalStatus;
	}

	public void setIngredients(String ingredients) {
		this.ingredients = ingredients;
	}

	public void setLowPrice(int lowPrice) {
		this.lowPrice = lowPrice;
	}

	public void setMainOrderId(String mainOrderId) {
		this.mainOrderId = mainOrderId;
	}

	public void setMrpPrice(String mrpPrice) {
		this.mrpPrice = mrpPrice;
	}

	public void setOfferPrice(int offerPrice) {
		this.offerPrice = offerPrice;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public void setOrderFor(String orderFor) {
		this.orderFor = orderFor;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setPortionSize(String portionSize) {
		this.portionSize = portionSize;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setRatingCount(int ratingCount) {
		this.ratingCount = ratingCount;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setServesFor(String servesFor) {
		this.servesFor = servesFor;
	}

	/**
	 * Accepts null, which clears the charge. A later getServiceCharge() then returns null rather
	 * than 0.
	 */
	public void setServiceCharge(Integer serviceCharge) {
		this.serviceCharge = serviceCharge;
	}

	public void setSpiceLevel(String spiceLevel) {
		this.spiceLevel = spiceLevel;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Stores the Long reference as given. Null is allowed here, unlike the int setters below,
	 * which cannot receive null.
	 */
	public void setTimeSoltId(Long timeSoltId) {
		this.timeSoltId = timeSoltId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVegKichen(String vegKichen) {
		this.vegKichen = vegKichen;
	}

	
}
