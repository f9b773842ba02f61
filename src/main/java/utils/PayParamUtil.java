/*
 * Parses a JSON payment response into a CSPayParams and warns the user with a Toast when the
 * product name holds special characters. Parse errors are logged, and a parameters object is still
 * returned.
 */
package utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PayParamUtil {
    /*
     * 获取充值的参数
     * 
     */
    public static CSPayParams getPayParams(Context ctx,String result){
        
        CSPayParams payParams = new CSPayParams();
        String productName = null;
        try {
            // getString throws on the first missing key, so the setters run only after all twelve
            // reads succeed. A failure leaves payParams without these fields.
            JSONObject payParamsJson = new JSONObject(result);
            String sign = payParamsJson.getString("sign");
            String productDesc = payParamsJson.getString("productDesc");
            productName = payParamsJson.getString("productName");
            // The notify URL is read from the key "url".
            String notifyUrl = payParamsJson.getString("url");
            String amount = payParamsJson.getString("amount");
            String applicationID = payParamsJson.getString("applicationID");
            String requestId =payParamsJson.getString("requestId");
            String merchantId =payParamsJson.getString("merchantId");
            String merchantName =payParamsJson.getString("merchantName");
            String extReserved =payParamsJson.getString("extReserved");
            String sdkChannel =payParamsJson.getString("sdkChannel");
            String serviceCatalog=payParamsJson.getString("serviceCatalog");
            payParams.setAmount(amount);
            payParams.setApplicationID(applicationID);
            payParams.setNotifyUrl( notifyUrl );
            payParams.setProductDesc(productDesc);
            payParams.setProductName(productName);
            payParams.setRequestId(requestId);
            payParams.setSign(sign);
            payParams.setMerchantId(merchantId);
            payParams.setMerchantName(merchantName);
            payParams.setExtReserved(extReserved);
            payParams.setSdkChannel(sdkChannel);
            payParams.setServiceCatalog(serviceCatalog);
        } catch (JSONException e) {
            Log.e("tag", "返回数据解析错误");
            e.printStackTrace();
        }
        // Matches any name containing one of # $ ^ & * ) = | " , / < > ? : so "Gold, 100" matches
        // because of its comma.
        Pattern specialChars = Pattern
                .compile(".*[#\\$\\^&*)=|\",/<>\\?:].*");
        // productName may already be set even when a later key failed, so the check can still run
        // after a parse error. Toast.makeText needs a thread with a Looper.
        if (productName != null && specialChars.matcher(productName).matches()) {
            String msg = "商品名有特殊符号存在";
            Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
        }
        
        // Returned even after a warning or a parse error.
        return payParams;
    }

}
