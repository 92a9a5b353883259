/*
 * Holds the result of an order lookup: a code and a message, plus the same kind of order record in
 * up to three shapes: a flat list, a map of lists keyed by a string, and a two-level map of lists.
 * Each accessor only stores or returns the reference it is given, so callers share any list or map
 * they pass in.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ResponseRes implements Serializable {

	private String responceCode;
	private String message;
	private List<DropPointOrders> ordersList;
	private Map<String, List<DropPointOrders>> orders;
	/**
	 * Two string keys in turn lead to one list of orders; until it is set, the getter returns
	 * null.
	 */
	private Map<String, Map<String, List<DropPointOrders>>> slotOrders;
	public String getMessage() {
		return message;
	}
	public Map<String, List<DropPointOrders>> getOrders() {
		return orders;
	}
	public List<DropPointOrders> getOrdersList() {
		return ordersList;
	}
	public String getResponceCode() {
		return responceCode;
	}
	public Map<String, Map<String, List<DropPointOrders>>> getSlotOrders() {
		return slotOrders;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setOrders(Map<String, List<DropPointOrders>> orders) {
		this.orders = orders;
	}
	public void setOrdersList(List<DropPointOrders> ordersList) {
		this.ordersList = ordersList;
	}
	public void setResponceCode(String responceCode) {
		this.responceCode = responceCode;
	}
	public void setSlotOrders(Map<String, Map<String, List<DropPointOrders>>> slotOrders) {
		this.slotOrders = slotOrders;
	}
	
	

}
