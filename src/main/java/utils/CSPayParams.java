/*
 * A mutable bean for one order's HMS pay fields, all of them strings. GameBoxUtil.pay copies every
 * field into a PayReq. notifyUrl becomes PayReq.url, and amount passes through
 * NumberUtil.getTwoDecimalsNormal first; the other fields keep their names and values.
 */
package utils;

/** The Huawei pay parameters of one order, as the game server gave them (see PayParamUtil). */
public class CSPayParams {
    /**
     * Text as the server gave it; GameBoxUtil reformats it before paying.
     */
    private String amount;
    private String applicationID;
    /**
     * Set on the PayReq as url, not under its own name.
     */
    private String notifyUrl;
    private String productDesc;
    private String productName;
    private String requestId;
    /**
     * Passed on unchanged, so the other fields must reach the PayReq as they were when signed.
     */
    private String sign;
    private String merchantId;
    private String merchantName;
    private String extReserved;
    private String sdkChannel;
    private String serviceCatalog;

    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getApplicationID() { return applicationID; }
    public void setApplicationID(String applicationID) { this.applicationID = applicationID; }
    public String getNotifyUrl() { return notifyUrl; }
    public void setNotifyUrl(String notifyUrl) { this.notifyUrl = notifyUrl; }
    public String getProductDesc() { return productDesc; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public String getMerchantId() { return merchantId; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
    public String getMerchantName() { return merchantName; }
    public void setMerchantName(String merchantName) { this.merchantName = merchantName; }
    public String getExtReserved() { return extReserved; }
    public void setExtReserved(String extReserved) { this.extReserved = extReserved; }
    public String getSdkChannel() { return sdkChannel; }
    public void setSdkChannel(String sdkChannel) { this.sdkChannel = sdkChannel; }
    public String getServiceCatalog() { return serviceCatalog; }
    public void setServiceCatalog(String serviceCatalog) { this.serviceCatalog = serviceCatalog; }
}
