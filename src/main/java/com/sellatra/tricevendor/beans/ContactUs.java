/*
 * Serializable holder for contact details: address, email, phone number and a Long id.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class ContactUs  implements Serializable{
	private String address;
	/**
	 * Email and phone are stored as plain strings; no format check is made on either.
	 */
	private String contactEmailId ;
	private String contactNumber;
	/**
	 * Boxed Long, so it reads null until set.
	 */
	private Long contactusId;
	public String getAddress() {
		return address;
	}
	public String getContactEmailId() {
		return contactEmailId;
	}
	public String getContactNumber() {
		return contactNumber;
	}
	public Long getContactusId() {
		return contactusId;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setContactEmailId(String contactEmailId) {
		this.contactEmailId = contactEmailId;
	}
	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}
	public void setContactusId(Long contactusId) {
		this.contactusId = contactusId;
	}
	
}
