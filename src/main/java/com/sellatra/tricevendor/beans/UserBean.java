/*
 * Holds one user profile as flat fields: four Long identifiers, a long run of String fields for
 * contact, address, login, password, status and document details, a boolean flag and an int
 * rating. Each accessor pair only stores or returns its own field. No method validates, trims or
 * compares values, so nothing here checks password against confirmPassword or tests any other
 * value.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class UserBean implements Serializable {
	/**
	 * These boxed Longs start as null, unlike rating and checkstatus below, which start as 0 and
	 * false.
	 */
	private Long appid, blockId, createdBy, dpId;
	/**
	 * Each listed name becomes its own String field that starts as null. userId is a String here,
	 * while the other identifiers in this class are Long.
	 */
	private String userId, otp, address, signUpFrom, email, userName, currentPassword, mobileNumber, password,
			confirmPassword, vegy, firstName, flatNo, floorNo, userPassword, loginName, apartment, blockName,
			status, userType, role, professionId, profession, regids,chefName,chefDescription,chequeURL, fssaiNumber,expiryDate,gstNumber,fssaiType,imageUrl;
	/**
	 * Primitive boolean, so its getter uses the is-prefix form isCheckstatus and there is no unset
	 * state; an untouched instance reports false.
	 */
	private boolean checkstatus;
	/**
	 * Primitive int, so an unrated instance and one rated 0 look the same.
	 */
	private int rating;

	public int getRating() {
		return rating;
	}

	/**
	 * Accepts any int, including negatives; no range is enforced.
	 */
	public void setRating(int rating) {
		this.rating = rating;
	}

	public Long getAppid() {
		return appid;
	}

	public void setAppid(Long appid) {
		this.appid = appid;
	}

	public Long getBlockId() {
		return blockId;
	}

	public void setBlockId(Long blockId) {
		this.blockId = blockId;
	}

	public Long getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(Long createdBy) {
		this.createdBy = createdBy;
	}

	/**
	 * Returns the String form of userId; callers holding a Long ID must convert it themselves.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOtp() {
		return otp;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSignUpFrom() {
		return signUpFrom;
	}

	public void setSignUpFrom(String signUpFrom) {
		this.signUpFrom = signUpFrom;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCurrentPassword() {
		return currentPassword;
	}

	public void setCurrentPassword(String currentPassword) {
		this.currentPassword = currentPassword;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	/**
	 * password, confirmPassword, currentPassword and userPassword are four independent fields;
	 * setting one never updates the others.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public String getVegy() {
		return vegy;
	}

	public void setVegy(String vegy) {
		this.vegy = vegy;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getFlatNo() {
		return flatNo;
	}

	public void setFlatNo(String flatNo) {
		this.flatNo = flatNo;
	}

	public String getFloorNo() {
		return floorNo;
	}

	public void setFloorNo(String floorNo) {
		this.floorNo = floorNo;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getApartment() {
		return apartment;
	}

	public void setApartment(String apartment) {
		this.apartment = apartment;
	}

	public String getBlockName() {
		return blockName;
	}

	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public boolean isCheckstatus() {
		return checkstatus;
	}

	public void setCheckstatus(boolean checkstatus) {
		this.checkstatus = checkstatus;
	}

	/**
	 * professionId is a String kept apart from profession; setting one leaves the other unchanged.
	 */
	public String getProfessionId() {
		return professionId;
	}

	public void setProfessionId(String professionId) {
		this.professionId = professionId;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	/**
	 * regids is held as one String and returned exactly as it was set.
	 */
	public String getRegids() {
		return regids;
	}

	public void setRegids(String regids) {
		this.regids = regids;
	}

	public String getChefName() {
		return chefName;
	}

	public String getChefDescription() {
		return chefDescription;
	}

	public void setChefName(String chefName) {
		this.chefName = chefName;
	}

	public void setChefDescription(String chefDescription) {
		this.chefDescription = chefDescription;
	}

	/**
	 * dpId sits with the other Long fields and returns null until setDpId is called.
	 */
	public Long getDpId() {
		return dpId;
	}

	public String getChequeURL() {
		return chequeURL;
	}

	public String getFssaiNumber() {
		return fssaiNumber;
	}

	/**
	 * expiryDate is kept as a String, not a Date, so any date parsing or comparison happens
	 * outside this class.
	 */
	public String getExpiryDate() {
		return expiryDate;
	}

	public String getGstNumber() {
		return gstNumber;
	}

	public String getFssaiType() {
		return fssaiType;
	}

	public void setDpId(Long dpId) {
		this.dpId = dpId;
	}

	public void setChequeURL(String chequeURL) {
		this.chequeURL = chequeURL;
	}

	public void setFssaiNumber(String fssaiNumber) {
		this.fssaiNumber = fssaiNumber;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setGstNumber(String gstNumber) {
		this.gstNumber = gstNumber;
	}

	public void setFssaiType(String fssaiType) {
		this.fssaiType = fssaiType;
	}

	/**
	 * imageUrl and chequeURL are separate String fields; no format check is applied to either.
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
