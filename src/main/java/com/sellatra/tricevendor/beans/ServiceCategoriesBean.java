/*
 * Describes one service category: its name, code and Long id, with the list of ServiceBean entries
 * under it. The id is a Long here, but ServiceBean keeps categoryId as a String, so matching the
 * two needs a conversion.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class ServiceCategoriesBean implements Serializable { 
	
	private String category;
	
	private String code;
	
    private Long categoryId;
	
	private String type;
	
	private String service;
	
	private String status;
	
	private String multipleSkus;
	
	private String serviceId;
	
	/**
	 * serviceList is held by reference and is null until set.
	 */
	private List<ServiceBean> serviceList;
	

	public String getCategory() {
		return category;
	}

	public Long getCategoryId() {
		return categoryId;
	}

	public String getCode() {
		return code;
	}

	public List<ServiceBean> getServiceList() {
		return serviceList;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setServiceList(List<ServiceBean> serviceList) {
		this.serviceList = serviceList;
	}

	

	

	

}
