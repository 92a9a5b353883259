/*
 * Holds one line of a store cart as a mutable JavaBean: ids for the cart, store, cuts, menu type,
 * chef and menu item, display data, and quantity and money figures. Every field is a boxed type or
 * String with no initializer, so each getter returns null until its setter has run. Callers that
 * unbox price, orderQty or the amounts must set them first or check for null. No method derives
 * one value from another.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class StoreCartBean implements Serializable{
	
	private Long cartId;
	private Long storeId;
	private Long cutsId;
	private Long menuTypeId;
	private Long chefId;
	private Long menuId;
	private String title;
	private String veg;
	/**
	 * Money values are Integer, so they hold whole numbers only, and any fractional amount must be
	 * rounded before it is set.
	 */
	private Integer price;
	private String imageName;
	private String qtyLabel;
	private Integer orderQty;
	private Integer mininumQty;
	/**
	 * totalAmount, tricePrice and storeAmount are stored apart from price and orderQty. For
	 * example, setting orderQty to 3 with price 50 leaves totalAmount unchanged until a caller
	 * sets it to 150 itself.
	 */
	private Integer totalAmount;
	private Integer tricePrice;
	private Integer storeAmount;
	public Long getCartId() {
		return cartId;
	}
	public Long getStoreId() {
		return storeId;
	}
	public Long getCutsId() {
		return cutsId;
	}
	public Long getMenuTypeId() {
		return menuTypeId;
	}
	public Long getChefId() {
		return chefId;
	}
	public Long getMenuId() {
		return menuId;
	}
	public String getTitle() {
		return title;
	}
	public String getVeg() {
		return veg;
	}
	public Integer getPrice() {
		return price;
	}
	public String getImageName() {
		return imageName;
	}
	public String getQtyLabel() {
		return qtyLabel;
	}
	public Integer getOrderQty() {
		return orderQty;
	}
	public Integer getMininumQty() {
		return mininumQty;
	}
	public Integer getTotalAmount() {
		return totalAmount;
	}
	public Integer getTricePrice() {
		return tricePrice;
	}
	public Integer getStoreAmount() {
		return storeAmount;
	}
	public void setCartId(Long cartId) {
		this.cartId = cartId;
	}
	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}
	public void setCutsId(Long cutsId) {
		this.cutsId = cutsId;
	}
	public void setMenuTypeId(Long menuTypeId) {
		this.menuTypeId = menuTypeId;
	}
	public void setChefId(Long chefId) {
		this.chefId = chefId;
	}
	public void setMenuId(Long menuId) {
		this.menuId = menuId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setVeg(String veg) {
		this.veg = veg;
	}
	public void setPrice(Integer price) {
		this.price = price;
	}
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	public void setQtyLabel(String qtyLabel) {
		this.qtyLabel = qtyLabel;
	}
	public void setOrderQty(Integer orderQty) {
		this.orderQty = orderQty;
	}
	public void setMininumQty(Integer mininumQty) {
		this.mininumQty = mininumQty;
	}
	public void setTotalAmount(Integer totalAmount) {
		this.totalAmount = totalAmount;
	}
	public void setTricePrice(Integer tricePrice) {
		this.tricePrice = tricePrice;
	}
	public void setStoreAmount(Integer storeAmount) {
		this.storeAmount = storeAmount;
	}
	
	
}
