/*
 * A mutable bean that the game fills with one order: the paying role, the price, the product, the
 * zone and its own callback data. onGotOrderInfo copies every field into the form it posts to the
 * game server. A null string field is therefore left out of the request, while the int fields
 * ratio and count are always sent, as 0 when unset. cpUserInfo must be set before an order is
 * placed.
 */
package com.cs.master.entity.pay;

import com.cs.master.entity.user.CSMasterCpUserInfo;

/** The game's order, sent to the game server before paying. */
public class CSMasterCpPayInfo {
    private CSMasterCpUserInfo cpUserInfo;
    private String developerUrl;
    /**
     * Text, sent unchanged as amount; the channel tests expect a buy of 650 to reach the server as
     * "6".
     */
    private String amount;
    /**
     * Sent as ratio; the channel tests expect "100" when the channel config has RATE 100, and "10"
     * when it has none.
     */
    private int ratio;
    /**
     * Sent as product_name; the channel tests expect count and name joined, e.g. 5 and "gems" as
     * "5gems".
     */
    private String productName;
    private String productNameNoCount;
    private int count;
    private String productId;
    private String appName;
    private String zoneId;
    private String zoneName;
    private String terminalId;
    /**
     * Sent as extra_data; the channel tests expect the game's order id here, e.g. "game-7".
     */
    private String extraData;

    public CSMasterCpUserInfo getCpUserInfo() { return cpUserInfo; }
    public void setCpUserInfo(CSMasterCpUserInfo cpUserInfo) { this.cpUserInfo = cpUserInfo; }
    public String getDeveloperUrl() { return developerUrl; }
    public void setDeveloperUrl(String developerUrl) { this.developerUrl = developerUrl; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public int getRatio() { return ratio; }
    public void setRatio(int ratio) { this.ratio = ratio; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductNameNoCount() { return productNameNoCount; }
    public void setProductNameNoCount(String productNameNoCount) { this.productNameNoCount = productNameNoCount; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getZoneId() { return zoneId; }
    public void setZoneId(String zoneId) { this.zoneId = zoneId; }
    public String getZoneName() { return zoneName; }
    public void setZoneName(String zoneName) { this.zoneName = zoneName; }
    public String getTerminalId() { return terminalId; }
    public void setTerminalId(String terminalId) { this.terminalId = terminalId; }
    public String getExtraData() { return extraData; }
    public void setExtraData(String extraData) { this.extraData = extraData; }
}
