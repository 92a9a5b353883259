/*
 * Describes one kitchen as a flat set of fields: identity and text, delivery terms, discount
 * values, map coordinates, a display order, and two nested lists of timing and delivery-option
 * beans. Each method only stores or returns a field, so values stay exactly as set and no field is
 * derived from another. The primitive fields (rating, deliveryCharge, latitude, longitude, order,
 * discountPercent, freeDeliveryAmt) read as 0 until set, while partnerId reads as null. Both
 * nested lists are held by reference.
 */
package com.sellatra.tricevendor.restaurant.bean;

import java.io.Serializable;
import java.util.List;

public class KitchenInfoBean implements Serializable {

	/**
	 * status and responseCode here belong to this one item and are independent of the same-named
	 * fields on FoodyResult, so a list entry can carry a status different from the result's.
	 */
	private String status;
	private String responseCode;
	private String servingFor;
	private String restaurantId;
	private String foodTandC;
	private String tandcStatus;
	private String fssaiNumber;
	private String fssaiStatus;
	private String address;
	private String description;
	private String partnerDescription;
	/**
	 * A Long, so it is null until set. Auto-unboxing getPartnerId() into a long in that state
	 * throws a NullPointerException.
	 */
	private Long partnerId;
	private String partner;
	/**
	 * No range is enforced: 4.5 is stored as given, and so are -1 and 12.
	 */
	private double rating;
	private String partnerImage;
	/**
	 * deliveryType and deliveryTime are free text with no parsing or allowed-value check.
	 */
	private String deliveryType;
	private String deliveryTime;
	/**
	 * deliveryCharge and freeDeliveryAmt are whole-number ints with no link between them in this
	 * class; setting one never adjusts the other.
	 */
	private int deliveryCharge;
	/**
	 * Kept by reference. Null and an empty list are both stored as given, so readers must handle
	 * both.
	 */
	private List<KitchenTimingBean> kitchenTimings;
	private List<DeliveryOptionBean> kitchenDeliveries;
	private String timeLabel;
	private String shareMessage;
	/**
	 * shareURL and shareUrl are two fields. Under JavaBeans naming, getShareURL maps to the
	 * property "shareURL" and getShareUrl maps to "shareUrl", so anything that works by property
	 * name sees two distinct values. Setting one does not change the other.
	 */
	private String shareURL;
	private String shareUrl;
	/**
	 * Kept by reference. Duplicate labels are not removed, and the list order is whatever the
	 * caller built.
	 */
	private List<String> discountLabel;
	/**
	 * openFor and openForLabel are separate strings; neither is formatted from the other.
	 */
	private String openFor;
	private String openForLabel;
	/**
	 * latitude and longitude default to 0.0, so a missing position and a real point at 0,0 look
	 * the same.
	 */
	private double latitude;
	private double longitude;
	/**
	 * order is only stored. Nothing here sorts by it or keeps it unique, so two kitchens can hold
	 * the same value.
	 */
	private int order;
	/**
	 * An int with no range check: 150 or -5 is stored as given, and a fractional percent such as
	 * 12.5 cannot be held.
	 */
	private int discountPercent;
	private int freeDeliveryAmt;
	/**
	 * Kept as raw text with no date parsing, so any string, including an empty one, is accepted.
	 */
	private String expiryDate;
	/**
	 * Stored as a full String; nothing limits it to a single character.
	 */
	private String imageLetter;
	public String getAddress() {
		return address;
	}
	public int getDeliveryCharge() {
		return deliveryCharge;
	}
	public String getDeliveryTime() {
		return deliveryTime;
	}
	public String getDeliveryType() {
		return deliveryType;
	}
	public String getDescription() {
		return description;
	}
	public List<String> getDiscountLabel() {
		return discountLabel;
	}
	public int getDiscountPercent() {
		return discountPercent;
	}
	public String getExpiryDate() {
		return expiryDate;
	}
	public String getFoodTandC() {
		return foodTandC;
	}
	public int getFreeDeliveryAmt() {
		return freeDeliveryAmt;
	}
	public String getFssaiNumber() {
		return fssaiNumber;
	}
	public String getFssaiStatus() {
		return fssaiStatus;
	}
	public String getImageLetter() {
		return imageLetter;
	}
	public List<DeliveryOptionBean> getKitchenDeliveries() {
		return kitchenDeliveries;
	}
	public List<KitchenTimingBean> getKitchenTimings() {
		return kitchenTimings;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public String getOpenFor() {
		return openFor;
	}
	public String getOpenForLabel() {
		return openForLabel;
	}
	public int getOrder() {
		return order;
	}
	public String getPartner() {
		return partner;
	}
	public String getPartnerDescription() {
		return partnerDescription;
	}
	public Long getPartnerId() {
		return partnerId;
	}
	public String getPartnerImage() {
		return partnerImage;
	}
	public double getRating() {
		return rating;
	}
	public String getResponseCode() {
		return responseCode;
	}
	public String getRestaurantId() {
		return restaurantId;
	}
	public String getServingFor() {
		return servingFor;
	}
	public String getShareMessage() {
		return shareMessage;
	}
	public String getShareURL() {
		return shareURL;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public String getStatus() {
		return status;
	}
	public String getTandcStatus() {
		return tandcStatus;
	}
	public String getTimeLabel() {
		return timeLabel;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setDeliveryCharge(int deliveryCharge) {
		this.deliveryCharge = deliveryCharge;
	}
	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}
	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDiscountLabel(List<String> discountLabel) {
		this.discountLabel = discountLabel;
	}
	public void setDiscountPercent(int discountPercent) {
		this.discountPercent = discountPercent;
	}
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
	public void setFoodTandC(String foodTandC) {
		this.foodTandC = foodTandC;
	}
	public void setFreeDeliveryAmt(int freeDeliveryAmt) {
		this.freeDeliveryAmt = freeDeliveryAmt;
	}
	public void setFssaiNumber(String fssaiNumber) {
		this.fssaiNumber = fssaiNumber;
	}
	public void setFssaiStatus(String fssaiStatus) {
		this.fssaiStatus = fssaiStatus;
	}
	public void setImageLetter(String imageLetter) {
		this.imageLetter = imageLetter;
	}
	public void setKitchenDeliveries(List<DeliveryOptionBean> kitchenDeliveries) {
		this.kitchenDeliveries = kitchenDeliveries;
	}
	public void setKitchenTimings(List<KitchenTimingBean> kitchenTimings) {
		this.kitchenTimings = kitchenTimings;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setOpenFor(String openFor) {
		this.openFor = openFor;
	}
	public void setOpenForLabel(String openForLabel) {
		this.openForLabel = openForLabel;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public void setPartner(String partner) {
		this.partner = partner;
	}
	public void setPartnerDescription(String partnerDescription) {
		this.partnerDescription = partnerDescription;
	}
	public void setPartnerId(Long partnerId) {
		this.partnerId = partnerId;
	}
	public void setPartnerImage(String partnerImage) {
		this.partnerImage = partnerImage;
	}
	public void setRating(double rating) {
		this.rating = rating;
	}
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
	public void setRestaurantId(String restaurantId) {
		this.restaurantId = restaurantId;
	}
	public void setServingFor(String servingFor) {
		this.servingFor = servingFor;
	}
	public void setShareMessage(String shareMessage) {
		this.shareMessage = shareMessage;
	}
	public void setShareURL(String shareURL) {
		this.shareURL = shareURL;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTandcStatus(String tandcStatus) {
		this.tandcStatus = tandcStatus;
	}
	public void setTimeLabel(String timeLabel) {
		this.timeLabel = timeLabel;
	}
	
}
