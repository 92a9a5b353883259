/*
 * Holds one selectable entry with order-item and product ids, a product name, an image URL and a
 * selection flag that callers flip through its setter.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class FeedbackItemsBean implements Serializable {

	private Long orderItemId;
	private Long productId;
	private String product;
	private String imageURL;
	/**
	 * Primitive boolean, so a new bean starts unselected (false); its getter uses the is-prefix
	 * bean convention, so the property name is selectedStatus.
	 */
	private boolean selectedStatus;

	public String getImageURL() {
		return imageURL;
	}

	public Long getOrderItemId() {
		return orderItemId;
	}

	public String getProduct() {
		return product;
	}

	public Long getProductId() {
		return productId;
	}

	public boolean isSelectedStatus() {
		return selectedStatus;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public void setOrderItemId(Long orderItemId) {
		this.orderItemId = orderItemId;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public void setSelectedStatus(boolean selectedStatus) {
		this.selectedStatus = selectedStatus;
	}

}
