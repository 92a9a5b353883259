/*
 * Collects the outcome of a call in one mutable, serializable bean. It holds text status fields
 * (message, status, statusCode, responceCode), lists of related beans, and earning and payment
 * amounts. The accessors only store and return values; nothing here derives one field from another
 * or creates empty lists, so each list getter returns null until its setter is called.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;
import java.util.List;

public class FoodResult  implements Serializable{
    private String message;
    private String status;
    private String statusCode;
    /**
     * Each list field keeps whatever reference its setter received. Changes to that list, through
     * the setter's caller or through the getter's result, show up in this bean.
     */
    private List<OrderFoodBean> foodsList;
    private List<FoodItem> foodItemList;
    private List<ChefFoodHistory> chefFoodHistory;
    private List<VendorOrders> vendorOrders;
    private List<InvoiceList> invoiceList;
    /**
     * The earnings and received amounts are Integer and may be null, while pendingAmount and
     * paidAmount are text. Reading getTotalEarnings() into an int throws NullPointerException when
     * it was never set.
     */
    private Integer totalEarnings;
    private Integer received;
    private String pendingAmount;
    private String shareStatus;
    private String paidAmount;

    /**
     * responceCode is declared further down, after these accessors. Java lets methods use a field
     * declared later in the class, so the order does not matter. It is a separate field from
     * statusCode.
     */
    public String getResponceCode() {
        return responceCode;
    }

    public void setResponceCode(String responceCode) {
        this.responceCode = responceCode;
    }

    private String responceCode;



    public Integer getTotalEarnings() {
        return totalEarnings;
    }

    public void setTotalEarnings(Integer totalEarnings) {
        this.totalEarnings = totalEarnings;
    }

    public Integer getReceived() {
        return received;
    }

    public void setReceived(Integer received) {
        this.received = received;
    }

    public String getPendingAmount() {
        return pendingAmount;
    }

    public void setPendingAmount(String pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }



    public List<ChefFoodHistory> getChefFoodHistory() {
        return chefFoodHistory;
    }

    public void setChefFoodHistory(List<ChefFoodHistory> chefFoodHistory) {
        this.chefFoodHistory = chefFoodHistory;
    }




    public List<FoodItem> getFoodItemList() {
        return foodItemList;
    }



    public void setFoodItemList(List<FoodItem> foodItemList) {
        this.foodItemList = foodItemList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public List<OrderFoodBean> getFoodsList() {
        return foodsList;
    }

    public void setFoodsList(List<OrderFoodBean> foodsList) {
        this.foodsList = foodsList;
    }

    public List<VendorOrders> getVendorOrders() {
        return vendorOrders;
    }

    public void setVendorOrders(List<VendorOrders> vendorOrders) {
        this.vendorOrders = vendorOrders;
    }

	public List<InvoiceList> getInvoiceList() {
		return invoiceList;
	}

	public void setInvoiceList(List<InvoiceList> invoiceList) {
		this.invoiceList = invoiceList;
	}
    
}
