/*
 * Serializable holder for checkout choices: delivery charge and type, a list of items, order date
 * and target, and a time slot id, label and flag.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class CheckoutBean implements Serializable {

	/**
	 * Boxed Integer, so it may be null; unboxing a null into int throws NullPointerException.
	 */
	private Integer deleveryCharge;

	private String deleveryType;
	private List<FoodItem> foodsList;
	private String orderDate;
	private String orderFor;
	/**
	 * Primitive boolean defaulting to false; its getter uses the is-prefix JavaBeans form for
	 * booleans.
	 */
	private boolean slotStatus;
	private Long timeSlotId;
	private String timeSolt;

	public Integer getDeleveryCharge() {
		return deleveryCharge;
	}

	public String getDeleveryType() {
		return deleveryType;
	}

	public List<FoodItem> getFoodsList() {
		return foodsList;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public String getOrderFor() {
		return orderFor;
	}

	public boolean isSlotStatus() {
		return slotStatus;
	}

	public Long getTimeSlotId() {
		return timeSlotId;
	}

	public String getTimeSolt() {
		return timeSolt;
	}

	public void setDeleveryCharge(Integer deleveryCharge) {
		this.deleveryCharge = deleveryCharge;
	}

	public void setDeleveryType(String deleveryType) {
		this.deleveryType = deleveryType;
	}

	/**
	 * Stores the caller's list reference without copying.
	 */
	public void setFoodsList(List<FoodItem> foodsList) {
		this.foodsList = foodsList;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public void setOrderFor(String orderFor) {
		this.orderFor = orderFor;
	}

	public void setSlotStatus(boolean slotStatus) {
		this.slotStatus = slotStatus;
	}

	public void setTimeSlotId(Long timeSlotId) {
		this.timeSlotId = timeSlotId;
	}

	public void setTimeSolt(String timeSolt) {
		this.timeSolt = timeSolt;
	}

}
