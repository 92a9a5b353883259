/*
 * Groups the vendor orders that share one order date and time slot, keeping the slot's label and
 * id with them. The date, slot and id are plain strings and the order list is held by reference,
 * so sorting or grouping by date is left to callers.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class SlotOrdersBean implements Serializable {
	
	private String orderDate;
	
	private String timeslot;
	
	private String timeslotId;
	
	private List<VendorOrdersBean> orders;
	

	public String getOrderDate() {
		return orderDate;
	}

	public List<VendorOrdersBean> getOrders() {
		return orders;
	}

	public String getTimeslot() {
		return timeslot;
	}

	public String getTimeslotId() {
		return timeslotId;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public void setOrders(List<VendorOrdersBean> orders) {
		this.orders = orders;
	}

	public void setTimeslot(String timeslot) {
		this.timeslot = timeslot;
	}

	public void setTimeslotId(String timeslotId) {
		this.timeslotId = timeslotId;
	}

	
	
	
	

}
