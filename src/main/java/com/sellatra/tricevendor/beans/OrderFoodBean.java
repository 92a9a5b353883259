/*
 * Carries one booked food item of an order as a mutable, Serializable bean: item and store
 * details, a quantity and a count, and several price and tax amounts kept side by side. Each
 * getter returns its field and each setter overwrites it. No amount is computed from another, so
 * whoever fills the bean must keep the totals consistent with price and quantity.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class OrderFoodBean implements Serializable {

    /**
     * Stored as plain text; no date parsing or format check happens in this class.
     */
    private String bookedOn;
    private double cgst;
    private String chefName;
    private String contactNo;
    private Long foodId;
    private String foodName;
    /**
     * gstAmount is not derived from cgst and sgst here; each of the three is set separately.
     */
    private double gstAmount;
    private String imgURL;
    /**
     * orderCount is a whole int while quantity is a double, so a fractional quantity fits only in
     * quantity.
     */
    private int orderCount;
    private String orderNumber;
    /**
     * The monetary fields are independent doubles. Setting price to 100 and quantity to 2 leaves
     * totalAmount and gstAmount at 0.0 until they are set explicitly.
     */
    private double price;
    private double quantity;
    private double sgst;
    private String status;
    private String storeName;
    private double totalAmount;
    private double triceCharge;
    private double tricePrice;
    private double vendorPrice;

    public String getBookedOn() {
        return bookedOn;
    }

    public double getCgst() {
        return cgst;
    }

    public String getChefName() {
        return chefName;
    }

    public String getContactNo() {
        return contactNo;
    }

    /**
     * Returns null when no food id has been set, since the field is a Long.
     */
    public Long getFoodId() {
        return foodId;
    }

    public String getFoodName() {
        return foodName;
    }

    public double getGstAmount() {
        return gstAmount;
    }

    public String getImgURL() {
        return imgURL;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public double getPrice() {
        return price;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getSgst() {
        return sgst;
    }

    public String getStatus() {
        return status;
    }

    public String getStoreName() {
        return storeName;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getTriceCharge() {
        return triceCharge;
    }

    public double getTricePrice() {
        return tricePrice;
    }

    public double getVendorPrice() {
        return vendorPrice;
    }

    public void setBookedOn(String bookedOn) {
        this.bookedOn = bookedOn;
    }

    public void setCgst(double cgst) {
        this.cgst = cgst;
    }

    public void setChefName(String chefName) {
        this.chefName = chefName;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setFoodId(Long foodId) {
        this.foodId = foodId;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public void setGstAmount(double gstAmount) {
        this.gstAmount = gstAmount;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setSgst(double sgst) {
        this.sgst = sgst;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTriceCharge(double triceCharge) {
        this.triceCharge = triceCharge;
    }

    public void setTricePrice(double tricePrice) {
        this.tricePrice = tricePrice;
    }

    /**
     * Like the other setters, this accepts any value, including negatives, with no rounding.
     */
    public void setVendorPrice(double vendorPrice) {
        this.vendorPrice = vendorPrice;
    }

}
