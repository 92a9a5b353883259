/*
 * Groups the dishes for one serving date and time slot: the slot's id, its text label and a list
 * of dish beans held by reference. It only stores and returns values. Unlike MenuCardBean, it does
 * not implement Serializable.
 */
package com.sellatra.tricevendor.restaurant.bean;

import java.util.List;

public class MenuSlotBean {

	private String servingDate;
	private Long timeSlotId;
	private String timeSlot;
	private List<FoodMenuDishBean> menuDishes;
	
	public List<FoodMenuDishBean> getMenuDishes() {
		return menuDishes;
	}
	public String getServingDate() {
		return servingDate;
	}
	public String getTimeSlot() {
		return timeSlot;
	}
	public Long getTimeSlotId() {
		return timeSlotId;
	}
	public void setMenuDishes(List<FoodMenuDishBean> menuDishes) {
		this.menuDishes = menuDishes;
	}
	public void setServingDate(String servingDate) {
		this.servingDate = servingDate;
	}
	public void setTimeSlot(String timeSlot) {
		this.timeSlot = timeSlot;
	}
	public void setTimeSlotId(Long timeSlotId) {
		this.timeSlotId = timeSlotId;
	}
	
}
