/*
 * Serializable holder for a classified post's id, title, a list of post types, a response code and
 * several status strings.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class ClassifiedForm implements Serializable {
	/**
	 * Boxed Long, null until set.
	 */
	private Long classifiedId;
	/**
	 * The status fields are free-form Strings; nothing here restricts them to fixed values or
	 * links them to the title or id.
	 */
	private String imageStatus;
	
	private String negotiationStatus;
	/**
	 * Element type GenericBean; the setter keeps the caller's list reference rather than a copy,
	 * so changes to that list show through getPostTypes.
	 */
	private List<GenericBean>  postTypes;
	private String priceStatus;
	private String responseCode;
	private String title;
	private String titleStatus;
	private String usedStatus;
	
	public Long getClassifiedId() {
		return classifiedId;
	}
	public String getImageStatus() {
		return imageStatus;
	}
	
	public String getNegotiationStatus() {
		return negotiationStatus;
	}
	public List<GenericBean> getPostTypes() {
		return postTypes;
	}
	public String getPriceStatus() {
		return priceStatus;
	}
	public String getResponseCode() {
		return responseCode;
	}
	public String getTitle() {
		return title;
	}
	public String getTitleStatus() {
		return titleStatus;
	}
	public String getUsedStatus() {
		return usedStatus;
	}
	public void setClassifiedId(Long classifiedId) {
		this.classifiedId = classifiedId;
	}
	public void setImageStatus(String imageStatus) {
		this.imageStatus = imageStatus;
	}

	public void setNegotiationStatus(String negotiationStatus) {
		this.negotiationStatus = negotiationStatus;
	}
	public void setPostTypes(List<GenericBean> postTypes) {
		this.postTypes = postTypes;
	}
	public void setPriceStatus(String priceStatus) {
		this.priceStatus = priceStatus;
	}
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTitleStatus(String titleStatus) {
		this.titleStatus = titleStatus;
	}
	public void setUsedStatus(String usedStatus) {
		this.usedStatus = usedStatus;
	}

}
