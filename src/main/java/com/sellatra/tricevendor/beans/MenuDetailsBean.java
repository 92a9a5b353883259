/*
 * Holds one product record as plain properties with matching getters and setters and no logic, so
 * every rule about the values lives in the code that fills or reads the bean. Object-typed fields
 * (storeId, spicyLevel, days, the lists, the array and qtyPrice) start null and may stay null. The
 * primitive numbers start at 0, so an unset value cannot be told apart from a real zero. Because
 * the bean is Serializable, it serializes only if the types of its non-null object fields are
 * serializable too.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One store menu item (product): title, prices, GST, quantities, categories, delivery, images,
 * approval and promotion status.
 */
public class MenuDetailsBean implements Serializable {

    private String menuDetailsId;
    private String storeMenuId;
    /**
     * storeId is a boxed Long that may be null, unlike chefId below. Unboxing a null storeId into
     * a long throws NullPointerException.
     */
    private Long storeId;
    private String storeFrontId;
    /**
     * chefId is primitive, so an unset value reads as 0.
     */
    private long chefId;
    private String categoryId;
    private String subCategoryId;
    private String serviceId;
    private String regionId;
    private String title;
    private String description;
    private String encodeString;
    private String imageName;
    /**
     * The list is held by reference: setImages stores the caller's list and getImages returns that
     * same list, so a change through either reference shows in this bean.
     */
    private List<String> images;
    private String videoUrl;
    private String veg;
    /**
     * spicyLevel and days are Integer and may be null. Compare them with equals, because == on
     * boxed values compares references, which only happens to match inside the small cached range
     * of -128 to 127.
     */
    private Integer spicyLevel;
    /**
     * The array is stored as passed, and its elements can be changed through any reference to it.
     */
    private String[] cutsOptions;
    private Integer days;
    /**
     * Shares the caller's list in the same way as images.
     */
    private List<String> deliveryIds;
    private String deliveryServiceId;
    private String deliveryTime;
    private String deliveryType;
    private String productWiseDelivery;
    private String chargeType;
    /**
     * Both discounts are ints that default to 0 when never set.
     */
    private int discount;
    private int flatDiscount;
    /**
     * gst and platformCharge are binary doubles, so decimal amounts are not exact; for example,
     * 0.1 + 0.2 gives 0.30000000000000004. Rounding belongs wherever these values are summed or
     * shown.
     */
    private double gst;
    private String gstNumber;
    private double platformCharge;
    private int minValue;
    /**
     * The field, getter and setter all use this exact spelling; renaming it changes the accessor
     * names that callers use.
     */
    private double mininumQty;
    private double plusQty;
    /**
     * qtyPrice is held by reference. For this bean to serialize, QtyPriceBean must be
     * Serializable, or the field must be null.
     */
    private QtyPriceBean qtyPrice;
    private String subscription;
    /**
     * status, approveStatus, approveOnEdit and promotionStatus are free strings; nothing here
     * limits them to a fixed set of values.
     */
    private String status;
    private String approveStatus;
    private String approveOnEdit;
    private String promotionStatus;
    private String shareMessage;
    private String shareURL;

    /**
     * Each accessor below reads or writes its field directly, with no check, copy or default.
     */
    public String getMenuDetailsId() {
        return menuDetailsId;
    }

    public void setMenuDetailsId(String menuDetailsId) {
        this.menuDetailsId = menuDetailsId;
    }

    public String getStoreMenuId() {
        return storeMenuId;
    }

    public void setStoreMenuId(String storeMenuId) {
        this.storeMenuId = storeMenuId;
    }

    /**
     * Can return null; see storeId.
     */
    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getStoreFrontId() {
        return storeFrontId;
    }

    public void setStoreFrontId(String storeFrontId) {
        this.storeFrontId = storeFrontId;
    }

    public long getChefId() {
        return chefId;
    }

    public void setChefId(long chefId) {
        this.chefId = chefId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEncodeString() {
        return encodeString;
    }

    public void setEncodeString(String encodeString) {
        this.encodeString = encodeString;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVeg() {
        return veg;
    }

    public void setVeg(String veg) {
        this.veg = veg;
    }

    public Integer getSpicyLevel() {
        return spicyLevel;
    }

    public void setSpicyLevel(Integer spicyLevel) {
        this.spicyLevel = spicyLevel;
    }

    /**
     * Returns the same array the setter received, not a copy.
     */
    public String[] getCutsOptions() {
        return cutsOptions;
    }

    public void setCutsOptions(String[] cutsOptions) {
        this.cutsOptions = cutsOptions;
    }

    public Integer getDays() {
        return days;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public List<String> getDeliveryIds() {
        return deliveryIds;
    }

    public void setDeliveryIds(List<String> deliveryIds) {
        this.deliveryIds = deliveryIds;
    }

    public String getDeliveryServiceId() {
        return deliveryServiceId;
    }

    public void setDeliveryServiceId(String deliveryServiceId) {
        this.deliveryServiceId = deliveryServiceId;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getProductWiseDelivery() {
        return productWiseDelivery;
    }

    public void setProductWiseDelivery(String productWiseDelivery) {
        this.productWiseDelivery = productWiseDelivery;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getFlatDiscount() {
        return flatDiscount;
    }

    public void setFlatDiscount(int flatDiscount) {
        this.flatDiscount = flatDiscount;
    }

    public double getGst() {
        return gst;
    }

    public void setGst(double gst) {
        this.gst = gst;
    }

    public String getGstNumber() {
        return gstNumber;
    }

    public void setGstNumber(String gstNumber) {
        this.gstNumber = gstNumber;
    }

    public double getPlatformCharge() {
        return platformCharge;
    }

    public void setPlatformCharge(double platformCharge) {
        this.platformCharge = platformCharge;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /**
     * Returns 0.0 when never set.
     */
    public double getMininumQty() {
        return mininumQty;
    }

    public void setMininumQty(double mininumQty) {
        this.mininumQty = mininumQty;
    }

    public double getPlusQty() {
        return plusQty;
    }

    public void setPlusQty(double plusQty) {
        this.plusQty = plusQty;
    }

    /**
     * Returns the same QtyPriceBean instance that was set, or null.
     */
    public QtyPriceBean getQtyPrice() {
        return qtyPrice;
    }

    public void setQtyPrice(QtyPriceBean qtyPrice) {
        this.qtyPrice = qtyPrice;
    }

    public String getSubscription() {
        return subscription;
    }

    public void setSubscription(String subscription) {
        this.subscription = subscription;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getApproveOnEdit() {
        return approveOnEdit;
    }

    public void setApproveOnEdit(String approveOnEdit) {
        this.approveOnEdit = approveOnEdit;
    }

    public String getPromotionStatus() {
        return promotionStatus;
    }

    public void setPromotionStatus(String promotionStatus) {
        this.promotionStatus = promotionStatus;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }
}
