/*
 * Holds the settings that shape how one service is set up and shown. These are category, cut and
 * quantity-type option lists, stock and minimum-order values, and a set of status and option flags
 * such as image, veg or non-veg, eggless, description and multiple images. Every value except the
 * three lists and detailsId is a String, so callers must compare and parse flags and numbers
 * themselves. Each accessor stores or returns the field unchanged, with no defaults or validation.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class ServiceDetailsBean implements Serializable {
	
	private String servefor;

	/**
	 * catagories, cuts and qtyTypes are stored by reference, so changes a caller makes after
	 * setting them show through the getters.
	 */
	private List<String> catagories;

	private List<String> cuts;

	private  List<String> qtyTypes;
	
	/**
	 * availableStock, minOrderAmount and minimumQty are numbers held as text. A blank or
	 * non-numeric value throws NumberFormatException if a caller parses it with Long.parseLong.
	 */
	private String availableStock;
	
	private String minOrderAmount;
	private String minimumQty;
	private String regionStatus;
	
	/**
	 * A response code travels in the same object as the service details.
	 */
	private String responseCode;
	private String multipleQuantity;
	private String imageStatus;
	private String vegNonvegStatus;
	
	private String egglessStatus;
	
	private String storeView;
	
	private String formType;
	
	private String deliveryType;
	
	private String serviceId;
	
	/**
	 * qtyTypeRequired and cutsOption are string flags separate from the qtyTypes and cuts lists,
	 * and nothing here keeps a flag and its list in step.
	 */
	private String qtyTypeRequired;

	private String cutsOption;
	private String descriptionStatus;
	private String multiImages;
	private String spricyStatus;
	
	private String service;
	
	/**
	 * detailsId is the only Long in this class and reads as null until set.
	 */
	private Long detailsId;
	
	

	public String getAvailableStock() {
		return availableStock;
	}

	public List<String> getCatagories() {
		return catagories;
	}

	public List<String> getCuts() {
		return cuts;
	}

	public String getCutsOption() {
		return cutsOption;
	}

	public String getDeliveryType() {
		return deliveryType;
	}

	public String getDescriptionStatus() {
		return descriptionStatus;
	}

	public Long getDetailsId() {
		return detailsId;
	}

	public String getEgglessStatus() {
		return egglessStatus;
	}

	public String getFormType() {
		return formType;
	}

	public String getImageStatus() {
		return imageStatus;
	}

	public String getMinOrderAmount() {
		return minOrderAmount;
	}

	public String getMinimumQty() {
		return minimumQty;
	}

	public String getMultiImages() {
		return multiImages;
	}

	public String getMultipleQuantity() {
		return multipleQuantity;
	}

	public String getQtyTypeRequired() {
		return qtyTypeRequired;
	}

	public List<String> getQtyTypes() {
		return qtyTypes;
	}

	public String getRegionStatus() {
		return regionStatus;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public String getServefor() {
		return servefor;
	}

	public String getService() {
		return service;
	}

	public String getServiceId() {
		return serviceId;
	}

	public String getSpricyStatus() {
		return spricyStatus;
	}

	public String getStoreView() {
		return storeView;
	}

	public String getVegNonvegStatus() {
		return vegNonvegStatus;
	}

	public void setAvailableStock(String availableStock) {
		this.availableStock = availableStock;
	}

	public void setCatagories(List<String> catagories) {
		this.catagories = catagories;
	}

	public void setCuts(List<String> cuts) {
		this.cuts = cuts;
	}

	public void setCutsOption(String cutsOption) {
		this.cutsOption = cutsOption;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public void setDescriptionStatus(String descriptionStatus) {
		this.descriptionStatus = descriptionStatus;
	}

	public void setDetailsId(Long detailsId) {
		this.detailsId = detailsId;
	}

	public void setEgglessStatus(String egglessStatus) {
		this.egglessStatus = egglessStatus;
	}

	public void setFormType(String formType) {
		this.formType = formType;
	}

	public void setImageStatus(String imageStatus) {
		this.imageStatus = imageStatus;
	}

	public void setMinOrderAmount(String minOrderAmount) {
		this.minOrderAmount = minOrderAmount;
	}

	public void setMinimumQty(String minimumQty) {
		this.minimumQty = minimumQty;
	}

	public void setMultiImages(String multiImages) {
		this.multiImages = multiImages;
	}

	public void setMultipleQuantity(String multipleQuantity) {
		this.multipleQuantity = multipleQuantity;
	}

	public void setQtyTypeRequired(String qtyTypeRequired) {
		this.qtyTypeRequired = qtyTypeRequired;
	}

	public void setQtyTypes(List<String> qtyTypes) {
		this.qtyTypes = qtyTypes;
	}

	public void setRegionStatus(String regionStatus) {
		this.regionStatus = regionStatus;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public void setServefor(String servefor) {
		this.servefor = servefor;
	}

	public void setService(String service) {
		this.service = service;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setSpricyStatus(String spricyStatus) {
		this.spricyStatus = spricyStatus;
	}

	public void setStoreView(String storeView) {
		this.storeView = storeView;
	}

	public void setVegNonvegStatus(String vegNonvegStatus) {
		this.vegNonvegStatus = vegNonvegStatus;
	}

	
}
