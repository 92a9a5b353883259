/*
 * Holds one serving period's timing: a list of available slot beans, a list of selected slot
 * strings, opening and closing times as text, an id, and status fields. Methods only store or
 * return fields. Nothing checks that the selected strings appear among the available slots, or
 * that the opening time comes before the closing time.
 */
package com.sellatra.tricevendor.restaurant.bean;

import com.sellatra.tricevendor.beans.GenericBean;

import java.io.Serializable;
import java.util.List;

public class KitchenTimingBean implements Serializable {

	private String servingFor;
	/**
	 * availableSolts holds GenericBean objects while selectedSolts holds plain strings, so
	 * matching the two is left to the caller.
	 */
	private List<GenericBean> availableSolts;
	private List<String> selectedSolts;
	/**
	 * Times are plain strings with no parsing, so "9:00" and "09:00" are different values to
	 * equals.
	 */
	private String kitchenOpenAt;
	private String kitchenClosedAt;
	private String responseCode;
	private String status;
	/**
	 * A Long, null until set; unboxing it in that state throws a NullPointerException.
	 */
	private Long id;
	
	public List<GenericBean> getAvailableSolts() {
		return availableSolts;
	}
	public Long getId() {
		return id;
	}
	public String getKitchenClosedAt() {
		return kitchenClosedAt;
	}
	public String getKitchenOpenAt() {
		return kitchenOpenAt;
	}
	public String getResponseCode() {
		return responseCode;
	}
	public List<String> getSelectedSolts() {
		return selectedSolts;
	}
	public String getServingFor() {
		return servingFor;
	}
	public String getStatus() {
		return status;
	}
	public void setAvailableSolts(List<GenericBean> availableSolts) {
		this.availableSolts = availableSolts;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setKitchenClosedAt(String kitchenClosedAt) {
		this.kitchenClosedAt = kitchenClosedAt;
	}
	public void setKitchenOpenAt(String kitchenOpenAt) {
		this.kitchenOpenAt = kitchenOpenAt;
	}
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
	public void setSelectedSolts(List<String> selectedSolts) {
		this.selectedSolts = selectedSolts;
	}
	public void setServingFor(String servingFor) {
		this.servingFor = servingFor;
	}
	public void setStatus(String status) {
		this.status = status;
	}

}
