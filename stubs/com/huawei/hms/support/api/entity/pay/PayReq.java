/* Stand-in for Huawei HMS Agent (see HMSAgent), which the device runs: not Huawei's code. */
package com.huawei.hms.support.api.entity.pay;

/** One pay request. */
public class PayReq {
    public String productName;
    public String productDesc;
    public String merchantId;
    public String merchantName;
    public String applicationID;
    public String amount;
    public String requestId;
    public String sdkChannel;
    public String url;
    public String serviceCatalog;
    public String extReserved;
    public String sign;
}
