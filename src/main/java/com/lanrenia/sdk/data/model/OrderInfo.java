/*
 * A mutable bean for one purchase, filled field by field. Nothing here checks that the ids,
 * product and amount agree, and toString puts every field on one line.
 */
package com.lanrenia.sdk.data.model;

/**
 * One purchase: the game's (CP) and the platform's (SP) order ids, the product and its price.
 */
public class OrderInfo {
    /**
     * Both order ids start null until they are set.
     */
    private String orderIDFromCP;
    private String orderIDFromSP;
    private String productID;
    private String productName;
    private String itemTypes;
    private String extraData;
    /**
     * A double, so a price such as 0.99 is a binary approximation; currencyCode gives its unit.
     */
    private double amount;
    private String currencyCode;

    public String getOrderIDFromCP() {
        return orderIDFromCP;
    }

    public void setOrderIDFromCP(String orderIDFromCP) {
        this.orderIDFromCP = orderIDFromCP;
    }

    public String getOrderIDFromSP() {
        return orderIDFromSP;
    }

    public void setOrderIDFromSP(String orderIDFromSP) {
        this.orderIDFromSP = orderIDFromSP;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getItemTypes() {
        return itemTypes;
    }

    public void setItemTypes(String itemTypes) {
        this.itemTypes = itemTypes;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    @Override
    public String toString() {
        // E.g. cp "c1", product "gem6", amount 6 and currency "USD" with the rest unset give
        // OrderInfo{cp=c1, sp=null, product=gem6, name=null, type=null, extra=null, amount=6.0
        // USD}.
        return "OrderInfo{cp=" + orderIDFromCP + ", sp=" + orderIDFromSP + ", product=" + productID + ", name=" + productName
                + ", type=" + itemTypes + ", extra=" + extraData + ", amount=" + amount + " " + currencyCode + "}";
    }
}
