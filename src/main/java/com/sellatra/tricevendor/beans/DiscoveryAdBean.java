/*
 * Holds one post's display data, owner details, counts, links, media and status strings as
 * thirty-five private fields. Each field has a plain getter and setter, with no logic between
 * them. The class does not implement Serializable, so Java object serialization of an instance
 * fails with NotSerializableException.
 */
package com.sellatra.tricevendor.beans;

import java.util.List;

public class DiscoveryAdBean{

	/**
	 * The id fields are Long wrappers, so each is null until set and needs a null check before
	 * unboxing into a long.
	 */
	private Long adId;
	/**
	 * adImages is stored and returned by reference, so the list a caller passes in stays shared
	 * with the bean, and later edits to it show through getAdImages.
	 */
	private List<String> adImages;
	/**
	 * adShareURL and shareURL are separate fields with no link between them; setting one does not
	 * fill the other.
	 */
	private String adShareURL;
	private String adUserId;
	private String adUserImage;
	private String adUserName;
	private String approveStatus;
	private String buttonLabel;
	private Long categoryId;
	/**
	 * commentsCount, likesCount and shareCount are primitive ints, so an unset count reads as 0,
	 * and nothing here stops a negative value or ties the count to any list.
	 */
	private int commentsCount;
	private String description;
	private String fileType;
	private String imageLetter;
	private String imageURL;	
	private Long kitchenId;
	/**
	 * likeStatus, approveStatus and postStatus are free strings: the bean accepts any value,
	 * including null, and compares nothing.
	 */
	private String likeStatus;	
	private int likesCount;
	private String postStatus;
	private String postType;
	/**
	 * postedOn and servingDate are strings with no format checks, so parsing or sorting them by
	 * date is left to the caller. Plain string order matches date order only when the format puts
	 * the year first and uses fixed widths.
	 */
	private String postedOn;
	private Long productId;
	/**
	 * productPrice is a double, so it defaults to 0.0 and cannot mark a missing price, and decimal
	 * amounts such as 0.1 are held only approximately.
	 */
	private double productPrice;
	/**
	 * The accessors getRejectCommnet and setRejectCommnet define the bean property name, so
	 * renaming them changes what bean-based readers and writers look for, even if the field is
	 * left alone.
	 */
	private String rejectCommnet;
	private String responseCode;
	private String serviceCode;
	private Long serviceId;
	private String servingDate;
	private String servingFor;
	private int shareCount;
	private String shareMessage;
	private String shareURL;	
	private Long storeId;
	private Long subCategoryId;
	private String title;	
	private String videoUrl;
	
	public Long getAdId() {
		return adId;
	}
	public List<String> getAdImages() {
		return adImages;
	}
	public String getAdShareURL() {
		return adShareURL;
	}
	public String getAdUserId() {
		return adUserId;
	}
	public String getAdUserImage() {
		return adUserImage;
	}
	public String getAdUserName() {
		return adUserName;
	}
	public String getApproveStatus() {
		return approveStatus;
	}
	public String getButtonLabel() {
		return buttonLabel;
	}
	public Long getCategoryId() {
		return categoryId;
	}
	public int getCommentsCount() {
		return commentsCount;
	}
	public String getDescription() {
		return description;
	}
	public String getFileType() {
		return fileType;
	}
	public String getImageLetter() {
		return imageLetter;
	}
	public String getImageURL() {
		return imageURL;
	}
	public Long getKitchenId() {
		return kitchenId;
	}
	public String getLikeStatus() {
		return likeStatus;
	}
	public int getLikesCount() {
		return likesCount;
	}
	public String getPostStatus() {
		return postStatus;
	}
	public String getPostType() {
		return postType;
	}
	public String getPostedOn() {
		return postedOn;
	}
	public Long getProductId() {
		return productId;
	}
	public double getProductPrice() {
		return productPrice;
	}
	public String getRejectCommnet() {
		return rejectCommnet;
	}
	public String getResponseCode() {
		return responseCode;
	}
	public String getServiceCode() {
		return serviceCode;
	}
	public Long getServiceId() {
		return serviceId;
	}
	public String getServingDate() {
		return servingDate;
	}
	public String getServingFor() {
		return servingFor;
	}
	public int getShareCount() {
		return shareCount;
	}
	public String getShareMessage() {
		return shareMessage;
	}
	public String getShareURL() {
		return shareURL;
	}
	public Long getStoreId() {
		return storeId;
	}
	public Long getSubCategoryId() {
		return subCategoryId;
	}	
	public String getTitle() {
		return title;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setAdId(Long adId) {
		this.adId = adId;
	}
	public void setAdImages(List<String> adImages) {
		this.adImages = adImages;
	}
	public void setAdShareURL(String adShareURL) {
		this.adShareURL = adShareURL;
	}
	public void setAdUserId(String adUserId) {
		this.adUserId = adUserId;
	}
	public void setAdUserImage(String adUserImage) {
		this.adUserImage = adUserImage;
	}
	public void setAdUserName(String adUserName) {
		this.adUserName = adUserName;
	}
	public void setApproveStatus(String approveStatus) {
		this.approveStatus = approveStatus;
	}
	public void setButtonLabel(String buttonLabel) {
		this.buttonLabel = buttonLabel;
	}
	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}
	public void setCommentsCount(int commentsCount) {
		this.commentsCount = commentsCount;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public void setImageLetter(String imageLetter) {
		this.imageLetter = imageLetter;
	}
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
	public void setKitchenId(Long kitchenId) {
		this.kitchenId = kitchenId;
	}
	public void setLikeStatus(String likeStatus) {
		this.likeStatus = likeStatus;
	}
	public void setLikesCount(int likesCount) {
		this.likesCount = likesCount;
	}
	public void setPostStatus(String postStatus) {
		this.postStatus = postStatus;
	}
	public void setPostType(String postType) {
		this.postType = postType;
	}
	public void setPostedOn(String postedOn) {
		this.postedOn = postedOn;
	}
	public void setProductId(Long productId) {
		this.productId = productId;
	}
	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}
	public void setRejectCommnet(String rejectCommnet) {
		this.rejectCommnet = rejectCommnet;
	}
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}
	public void setServingDate(String servingDate) {
		this.servingDate = servingDate;
	}
	public void setServingFor(String servingFor) {
		this.servingFor = servingFor;
	}
	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}
	public void setShareMessage(String shareMessage) {
		this.shareMessage = shareMessage;
	}
	public void setShareURL(String shareURL) {
		this.shareURL = shareURL;
	}
	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}
	public void setSubCategoryId(Long subCategoryId) {
		this.subCategoryId = subCategoryId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}		
	
}
