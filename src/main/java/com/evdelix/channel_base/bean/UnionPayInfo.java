/*
 * Mutable holder for one payment, filled by the caller and handed to ChannelPayManager's pay,
 * switchPayment and getPaySign, which turn its fields into request forms. Nothing is checked on
 * set: unset strings stay null and unset ints stay 0, and the server rejects the order when
 * outTradeNo is empty.
 */
package com.evdelix.channel_base.bean;

/**
 * 支付信息，totalFee 单位为分
 */
public class UnionPayInfo {
    private String accessToken;
    private String outTradeNo;
    private String callBackUrl;
    /**
     * productAccount and rate hold whatever int the caller sets, zero and negatives included; the
     * tests use 60 and 10.
     */
    private int productAccount;
    private String productDesc;
    private String productId;
    private String productName;
    private int rate;
    private String roleId;
    private String roleName;
    /**
     * In fen: the tests' 600 reaches the order request as total_charge 600 and the pay-sign
     * request as total_price 6, that is 600 / 100.
     */
    private int totalFee;
    private String serverId;
    private String platform_id;
    private String currencyCode;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public int getProductAccount() {
        return productAccount;
    }

    public void setProductAccount(int productAccount) {
        this.productAccount = productAccount;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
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

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
