/*
 * Serializable holder for one set of bank account fields, a response code and an owning user id,
 * with no logic beyond storing values.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class BankDetailsBean implements Serializable {
	/**
	 * Stored as text, so any leading zeros and separators in the number are kept exactly as given.
	 */
	private String accountNumber;
	/**
	 * A String id, while userId below is a Long, so the two are not interchangeable without
	 * conversion.
	 */
	private String bankDetailsId;
	private String bankName;
	private String branch;
	private String chequeURL;
	private String createdOn;
	private String ifscCode;
	private String nameOnAccount;
	private String responseCode;
	private Long userId;

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getBankDetailsId() {
		return bankDetailsId;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBranch() {
		return branch;
	}

	public String getChequeURL() {
		return chequeURL;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public String getIfscCode() {
		return ifscCode;
	}

	public String getNameOnAccount() {
		return nameOnAccount;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public Long getUserId() {
		return userId;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setBankDetailsId(String bankDetailsId) {
		this.bankDetailsId = bankDetailsId;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public void setChequeURL(String chequeURL) {
		this.chequeURL = chequeURL;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public void setIfscCode(String ifscCode) {
		this.ifscCode = ifscCode;
	}

	public void setNameOnAccount(String nameOnAccount) {
		this.nameOnAccount = nameOnAccount;
	}

	/**
	 * Stored as given; nothing here interprets the code or ties it to the other fields.
	 */
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
