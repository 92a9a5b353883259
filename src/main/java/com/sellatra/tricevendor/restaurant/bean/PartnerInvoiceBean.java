/*
 * Serializable holder for one partner invoice's amount, consumer, invoice id, order number and
 * received-on text; each field is read and written only through plain getters and setters that
 * neither check nor convert the value.
 */
package com.sellatra.tricevendor.restaurant.bean;

import java.io.Serializable;

public class PartnerInvoiceBean implements Serializable {
    /**
     * A primitive int, so an invoice whose amount was never set reads as 0, not null.
     */
    private int amount;
    private String consumer;
    private String invoiceId;
    private String orderNumber;
    /**
     * Kept exactly as the setter's string; nothing here parses it as a date or checks its format.
     */
    private String receivedOn;

    public int getAmount() {
        return amount;
    }

    public String getConsumer() {
        return consumer;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getReceivedOn() {
        return receivedOn;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setConsumer(String consumer) {
        this.consumer = consumer;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setReceivedOn(String receivedOn) {
        this.receivedOn = receivedOn;
    }
}
