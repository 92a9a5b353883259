/*
 * Serializable holder for one classified listing: category and type ids, text fields, an image
 * list with thumbnail, a price and poster details.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassifiedsBean implements Serializable{

	/**
	 * Ids are boxed Long and start null.
	 */
	private Long catagoryId;
	private Long classifiedId;
	private Long classifiedTypeId;
	private String description;
	/**
	 * Declared as the concrete ArrayList, so setImages accepts only an ArrayList and not other
	 * List types; the reference is stored as given.
	 */
	private  ArrayList<String> images;
	private String postType;
	/**
	 * Plain text; no date parsing or format check happens here.
	 */
	private String postedOn;
	/**
	 * Primitive int: whole units only, 0 when unset, and no check rejects negative values.
	 */
	private int price;
	/**
	 * Kept as a String, not a boolean, so any text is accepted.
	 */
	private String priceNegotiation;
	private String thumbnailImage;
	private String title;
	private String usedType;
	/**
	 * userId and userName are separate fields; setting one does not update the other.
	 */
	private Long userId;
	private String userName;
	
	public Long getCatagoryId() {
		return catagoryId;
	}
	public Long getClassifiedId() {
		return classifiedId;
	}
	public Long getClassifiedTypeId() {
		return classifiedTypeId;
	}
	public String getDescription() {
		return description;
	}
	public ArrayList<String> getImages() {
		return images;
	}
	public String getPostType() {
		return postType;
	}
	public String getPostedOn() {
		return postedOn;
	}
	public int getPrice() {
		return price;
	}
	public String getPriceNegotiation() {
		return priceNegotiation;
	}
	public String getThumbnailImage() {
		return thumbnailImage;
	}
	public String getTitle() {
		return title;
	}
	public String getUsedType() {
		return usedType;
	}
	public Long getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setCatagoryId(Long catagoryId) {
		this.catagoryId = catagoryId;
	}
	public void setClassifiedId(Long classifiedId) {
		this.classifiedId = classifiedId;
	}
	public void setClassifiedTypeId(Long classifiedTypeId) {
		this.classifiedTypeId = classifiedTypeId;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setImages(ArrayList<String> images) {
		this.images = images;
	}
	public void setPostType(String postType) {
		this.postType = postType;
	}
	public void setPostedOn(String postedOn) {
		this.postedOn = postedOn;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setPriceNegotiation(String priceNegotiation) {
		this.priceNegotiation = priceNegotiation;
	}
	public void setThumbnailImage(String thumbnailImage) {
		this.thumbnailImage = thumbnailImage;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUsedType(String usedType) {
		this.usedType = usedType;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

}
