/* Stand-in for Huawei HMS Agent (see HMSAgent), which the device runs: not Huawei's code. */
package com.huawei.android.hms.agent.pay;

import com.huawei.hms.support.api.pay.PayResultInfo;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class PaySignUtil {
    /** The signed text of a pay result: its fields but the sign, in key order. */
    public static String getSignData(PayResultInfo info) {
        return "amount=" + info.amount + "&orderID=" + info.orderID + "&requestId=" + info.requestId
                + "&returnCode=" + info.returnCode + "&time=" + info.time;
    }

    /** Verifies the result's SHA256withRSA sign with the Base64 X.509 public key; false on any error. */
    public static boolean checkSign(PayResultInfo info, String publicKey) {
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            verifier.update(getSignData(info).getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(info.sign));
        } catch (Exception e) {
            return false;
        }
    }
}
