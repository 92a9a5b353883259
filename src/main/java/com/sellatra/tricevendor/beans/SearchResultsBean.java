/*
 * Groups products under one category for a search reply, with the category's name, id and icon and
 * a service code. categoryId is a String here, while ServiceCategoriesBean keeps it as a Long, so
 * comparing the two needs a conversion.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class SearchResultsBean implements Serializable {
	
	private String serviceCode;
	
	private String category;
	
	/**
	 * products is stored and returned by reference and is null until set.
	 */
	private List<MenuDetailsBean> products;

	
	private String categoryId;
	private String categoryIcon;

	public String getCategory() {
		return category;
	}

	public String getCategoryIcon() {
		return categoryIcon;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public List<MenuDetailsBean> getProducts() {
		return products;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCategoryIcon(String categoryIcon) {
		this.categoryIcon = categoryIcon;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setProducts(List<MenuDetailsBean> products) {
		this.products = products;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	
	
	
}
