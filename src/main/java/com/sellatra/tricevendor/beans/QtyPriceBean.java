/*
 * Holds one set of quantity, price and tax values tied to a qtyPriceId and a menuId: quantity
 * fields, tax amounts and percentages, and regular, subscription, partner and weekly prices. It is
 * a Serializable bean whose getters return fields and whose setters overwrite them, so no price or
 * tax is recalculated when another value changes. Whoever fills the bean decides how the values
 * relate, and every setter accepts any number.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class QtyPriceBean implements Serializable {

    /**
     * availableQty, mrpPrice, qtyValue and weekPrice are Strings while the other amounts are
     * doubles, so any arithmetic on them needs parsing outside this class.
     */
    private String availableQty;
    private double cgst;
    /**
     * Percent and amount fields are independent. Setting cgstPercent to 2.5 on a new bean leaves
     * cgst at 0.0, and the same holds for sgst and sgstPercent.
     */
    private double cgstPercent;
    private String chargeType;
    /**
     * discount is an int, so a fractional discount cannot be stored; it reads 0 until set.
     */
    private int discount;
    private double gstPercent;
    /**
     * menuId and qtyPriceId are Longs and stay null until set, while the primitive amounts start
     * at 0.0.
     */
    private Long menuId;
    private String mrpPrice;
    /**
     * orderQty is a double, and nothing here ties it to availableQty or caps it.
     */
    private double orderQty;
    private double partnerPrice;
    private double partnerSubPrice;
    private double price;
    private Long qtyPriceId;
    private String qtyType;
    private String qtyValue;
    private double sgst;
    private double sgstPercent;
    private String status;
    /**
     * subcgst and subsgst are separate from cgst and sgst; nothing in this class copies or
     * computes one set from the other.
     */
    private double subcgst;
    private double subscriptionPrice;
    private double subsgst;
    /**
     * taxblePrice and taxbleSubPrice are plain doubles; neither is derived from price or from the
     * tax fields here.
     */
    private double taxblePrice;
    private double taxbleSubPrice;
    private double triceCharge;
    private double tricePrice;
    private double triceSubPrice;
    private double triceWeekPrice;
    /**
     * week is an Integer and may be null, whereas triceWeekPrice is a double that defaults to 0.0.
     */
    private Integer week;
    private String weekPrice;

    public String getAvailableQty() {
        return availableQty;
    }

    public double getCgst() {
        return cgst;
    }

    public double getCgstPercent() {
        return cgstPercent;
    }

    public String getChargeType() {
        return chargeType;
    }

    public int getDiscount() {
        return discount;
    }

    public double getGstPercent() {
        return gstPercent;
    }

    public Long getMenuId() {
        return menuId;
    }

    public String getMrpPrice() {
        return mrpPrice;
    }

    public double getOrderQty() {
        return orderQty;
    }

    public double getPartnerPrice() {
        return partnerPrice;
    }

    public double getPartnerSubPrice() {
        return partnerSubPrice;
    }

    public double getPrice() {
        return price;
    }

    public Long getQtyPriceId() {
        return qtyPriceId;
    }

    public String getQtyType() {
        return qtyType;
    }

    public String getQtyValue() {
        return qtyValue;
    }

    public double getSgst() {
        return sgst;
    }

    public double getSgstPercent() {
        return sgstPercent;
    }

    public String getStatus() {
        return status;
    }

    public double getSubcgst() {
        return subcgst;
    }

    public double getSubscriptionPrice() {
        return subscriptionPrice;
    }

    public double getSubsgst() {
        return subsgst;
    }

    public double getTaxblePrice() {
        return taxblePrice;
    }

    public double getTaxbleSubPrice() {
        return taxbleSubPrice;
    }

    public double getTriceCharge() {
        return triceCharge;
    }

    public double getTricePrice() {
        return tricePrice;
    }

    public double getTriceSubPrice() {
        return triceSubPrice;
    }

    public double getTriceWeekPrice() {
        return triceWeekPrice;
    }

    /**
     * Returns null for an unset week; unboxing it into an int in that case throws
     * NullPointerException.
     */
    public Integer getWeek() {
        return week;
    }

    public String getWeekPrice() {
        return weekPrice;
    }

    public void setAvailableQty(String availableQty) {
        this.availableQty = availableQty;
    }

    public void setCgst(double cgst) {
        this.cgst = cgst;
    }

    public void setCgstPercent(double cgstPercent) {
        this.cgstPercent = cgstPercent;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setGstPercent(double gstPercent) {
        this.gstPercent = gstPercent;
    }

    public void setMenuId(Long menuId) {
        this.menuId = menuId;
    }

    public void setMrpPrice(String mrpPrice) {
        this.mrpPrice = mrpPrice;
    }

    public void setOrderQty(double orderQty) {
        this.orderQty = orderQty;
    }

    public void setPartnerPrice(double partnerPrice) {
        this.partnerPrice = partnerPrice;
    }

    public void setPartnerSubPrice(double partnerSubPrice) {
        this.partnerSubPrice = partnerSubPrice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQtyPriceId(Long qtyPriceId) {
        this.qtyPriceId = qtyPriceId;
    }

    public void setQtyType(String qtyType) {
        this.qtyType = qtyType;
    }

    public void setQtyValue(String qtyValue) {
        this.qtyValue = qtyValue;
    }

    public void setSgst(double sgst) {
        this.sgst = sgst;
    }

    public void setSgstPercent(double sgstPercent) {
        this.sgstPercent = sgstPercent;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubcgst(double subcgst) {
        this.subcgst = subcgst;
    }

    public void setSubscriptionPrice(double subscriptionPrice) {
        this.subscriptionPrice = subscriptionPrice;
    }

    public void setSubsgst(double subsgst) {
        this.subsgst = subsgst;
    }

    public void setTaxblePrice(double taxblePrice) {
        this.taxblePrice = taxblePrice;
    }

    public void setTaxbleSubPrice(double taxbleSubPrice) {
        this.taxbleSubPrice = taxbleSubPrice;
    }

    public void setTriceCharge(double triceCharge) {
        this.triceCharge = triceCharge;
    }

    public void setTricePrice(double tricePrice) {
        this.tricePrice = tricePrice;
    }

    public void setTriceSubPrice(double triceSubPrice) {
        this.triceSubPrice = triceSubPrice;
    }

    public void setTriceWeekPrice(double triceWeekPrice) {
        this.triceWeekPrice = triceWeekPrice;
    }

    public void setWeek(Integer week) {
        this.week = week;
    }

    /**
     * Takes weekPrice as text and does not check it against triceWeekPrice.
     */
    public void setWeekPrice(String weekPrice) {
        this.weekPrice = weekPrice;
    }

}
