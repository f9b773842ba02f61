/*
 * Turns CSPayParams into an HMS PayReq field by field and passes it to HMSAgent.Pay together with
 * the caller's handler.
 */
package utils;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;

public class GameBoxUtil {
    /** Starts Huawei pay for the order's parameters; the result reaches handler. */
    public static void pay(CSPayParams payParams, PayHandler handler) {
        PayReq payReq = new PayReq();
        payReq.productName = payParams.getProductName();
        payReq.productDesc = payParams.getProductDesc();
        payReq.merchantId = payParams.getMerchantId();
        payReq.merchantName = payParams.getMerchantName();
        payReq.applicationID = payParams.getApplicationID();
        // The only field that is reformatted; NumberUtil.getTwoDecimalsNormal turns the server's
        // amount text into PayReq's amount.
        payReq.amount = NumberUtil.getTwoDecimalsNormal(payParams.getAmount());
        payReq.requestId = payParams.getRequestId();
        payReq.sdkChannel = payParams.getSdkChannel();
        // PayReq's url takes the order's notifyUrl.
        payReq.url = payParams.getNotifyUrl();
        payReq.serviceCatalog = payParams.getServiceCatalog();
        payReq.extReserved = payParams.getExtReserved();
        payReq.sign = payParams.getSign();
        HMSAgent.Pay.pay(payReq, handler);
    }
}
