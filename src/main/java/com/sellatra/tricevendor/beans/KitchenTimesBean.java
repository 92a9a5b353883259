package com.sellatra.tricevendor.beans;

import java.io.Serializable;

/**
 * Stores kitchen hours as given. No check keeps closeHr within 0–23 or closeMin within 0–59, or
 * keeps minHr at or below maxHr. Every int field reads 0 when unset, the same as an explicit 0.
 */
public class KitchenTimesBean implements Serializable {

    

	private String availableDate;
	private int closeHr;
	private int closeMin;
	private int maxHr;
	private int minHr;
	private String service;
	private String userId;

	/**
	 * @return the availableDate
	 */
	public String getAvailableDate() {
		return availableDate;
	}

	/**
	 * @return the closeHr
	 */
	public int getCloseHr() {
		return closeHr;
	}

	/**
	 * @return the closeMin
	 */
	public int getCloseMin() {
		return closeMin;
	}

	/**
	 * @return the maxHr
	 */
	public int getMaxHr() {
		return maxHr;
	}

	/**
	 * @return the minHr
	 */
	public int getMinHr() {
		return minHr;
	}

	/**
	 * @return the service
	 */
	public String getService() {
		return service;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param availableDate
	 *            the availableDate to set
	 */
	public void setAvailableDate(String availableDate) {
		this.availableDate = availableDate;
	}

	/**
	 * @param closeHr
	 *            the closeHr to set
	 */
	public void setCloseHr(int closeHr) {
		this.closeHr = closeHr;
	}

	/**
	 * @param closeMin
	 *            the closeMin to set
	 */
	public void setCloseMin(int closeMin) {
		this.closeMin = closeMin;
	}

	/**
	 * @param maxHr
	 *            the maxHr to set
	 */
	public void setMaxHr(int maxHr) {
		this.maxHr = maxHr;
	}

	/**
	 * @param minHr
	 *            the minHr to set
	 */
	public void setMinHr(int minHr) {
		this.minHr = minHr;
	}

	/**
	 * @param service
	 *            the service to set
	 */
	public void setService(String service) {
		this.service = service;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

}
