/*
 * Carries one order line as plain string properties with getters and setters and no validation.
 * Fields never set stay null, and all of them, amount included, are stored as text.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

/**
 * One store order line: dish, quantity, amount, instructions, status and the service it belongs to.
 */
public class OrderBean implements Serializable {

    private String orderId;
    private String dishName;
    private String portionSize;
    /**
     * amount is a String, so arithmetic needs parsing first; for example, "120.50" becomes 120.5
     * through Double.parseDouble. A null value throws NullPointerException and non-numeric text
     * throws NumberFormatException.
     */
    private String amount;
    private String specialInstructions;
    /**
     * status and service are compared as text by any code that reads them; nothing here checks
     * their values.
     */
    private String status;
    private String service;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getPortionSize() {
        return portionSize;
    }

    public void setPortionSize(String portionSize) {
        this.portionSize = portionSize;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSpecialInstructions() {
        return specialInstructions;
    }

    public void setSpecialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }
}
