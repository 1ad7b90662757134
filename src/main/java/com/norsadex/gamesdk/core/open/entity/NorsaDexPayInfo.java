/*
 * A mutable bean that the game fills through setters before calling NorsaDexSdk.sdkPay, which
 * reads cpOrderId and hands the whole object to the channel module. Every value is kept exactly as
 * it was set and is null until then; nothing here checks it.
 */
package com.norsadex.gamesdk.core.open.entity;

/**
 * One purchase as the game asks for it, with the role that buys.
 */
public class NorsaDexPayInfo {

    private String currency;
    /**
     * NorsaDexSdk.sdkPay also uses this as the channel's order id, so a null value is passed on as
     * null.
     */
    private String cpOrderId;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Kept as text. In the tests, "6.00" reaches the channel as amount 6.0 and price 6.0.
     */
    private String productPrice;
    private String extString;
    /**
     * The buying role; it stays null unless setRoleInfo is called.
     */
    private NorsaDexRoleInfo roleInfo;

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setExtString(String extString) {
        this.extString = extString;
    }

    public NorsaDexRoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(NorsaDexRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

}
