/*
 * Holds one availability entry (date, label, closing hour and minute, status and a FoodItem list)
 * and sorts entries by that label alone.
 */
package com.sellatra.tricevendor.beans;

import java.util.List;

public class DishMadeBean implements Comparable<DishMadeBean> {

	private String availDate;
	private String availFor;
	private int closeHr;
	private int closeMin;
	private String status;	
	private List<FoodItem> subList;
	
	/**
	 * Uses String.compareTo on availFor, so order is case-sensitive: "Dinner" precedes "Lunch"
	 * because 'D' < 'L'. A null availFor on either side throws NullPointerException, and equal
	 * labels compare as 0, so a TreeSet keeps only one of them.
	 */
	@Override
	public int compareTo(DishMadeBean bean) {
		return availFor.compareTo(bean.getAvailFor());
	}
	public String getAvailDate() {
		return availDate;
	}
	public String getAvailFor() {
		return availFor;
	}
	public int getCloseHr() {
		return closeHr;
	}
	public int getCloseMin() {
		return closeMin;
	}
	public String getStatus() {
		return status;
	}
	public List<FoodItem> getSubList() {
		return subList;
	}	
	public void setAvailDate(String availDate) {
		this.availDate = availDate;
	}
	public void setAvailFor(String availFor) {
		this.availFor = availFor;
	}
	public void setCloseHr(int closeHr) {
		this.closeHr = closeHr;
	}
	public void setCloseMin(int closeMin) {
		this.closeMin = closeMin;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSubList(List<FoodItem> subList) {
		this.subList = subList;
	}
		
}
