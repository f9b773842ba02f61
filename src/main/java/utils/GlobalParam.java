/*
 * Gathers constants for a payment and login flow: two int screen-orientation flags, a pay id, a
 * signature-type name, two Base64 public keys for checking payment and login signatures, a
 * reassignable floating-window secret, two key-fetch endpoints, and the key names of payment
 * request parameters.
 */
package utils;

public class GlobalParam {
    public static final int PAY_ORI =1;
    public static final int PAY_ORI_LAND=2;

    public static final String PAY_ID="YOUR_PAY_ID";
    /**
     * The value of the signature type itself, not a key name.
     */
    public static final String SIGN_TYPE = "RSA256";

    /**支付验签公钥*/
    public static final String PAY_RSA_PUBLIC="MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiwUEjSHDD4t4hbzDOIgG3J/v/W4+gPrqGJB790FuFxT1aZ/Y9Ln2NrJtd8csfts7lEEVhQkO8tWPWHQ3sN4k+jpN0XvN655ScJFL60fTBv0hwel3C64vod89uaJNnoHA6NXsjn3Bt1lJ8svE34APVwl5idi1Prw1y7L9g2K9/7viPaLanLo/7BpE/kIShkggPzKSvEU+4BRI8tzOqsRu9GwRFukIq3/hfHHSAQzVnhv5qeiz3i9fPeHD3tPsp5RJtlajyuDzulW4MkFmULOK6iSypKPjcrIPAjhjJeXHKLd2i8YK1mSrVZLvke76z4NrQgeVkSmSsS7tyq8Vh5oksQIDAQAB";
    /**登陆验签公钥*/
    public static final String LOGIN_RSA_PUBLIC="MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmKLBMs2vXosqSR2rojMzioTRVt8oc1ox2uKjyZt6bHUK0u+OpantyFYwF3w1d0U3mCF6rGUnEADzXiX/2/RgLQDEXRD22er31ep3yevtL/r0qcO8GMDzy3RJexdLB6z20voNM551yhKhB18qyFesiPhcPKBQM5dnAOdZLSaLYHzQkQKANy9fYFJlLDo11I3AxefCBuoG+g7ilti5qgpbkm6rK2lLGWOeJMrF+Hu+cxd9H2y3cXWXxkwWM1OZZTgTq3Frlsv1fgkrByJotDpRe8SwkiVuRycR0AHsFfIsuZCFwZML16EGnHqm2jLJXMKIBgkZTzL8Z+201RmOheV4AQIDAQAB";

    /**悬浮窗私钥*/
    public static  String BUOY_SECRET = "YOUR_BUOY_PRIVATE_KEY";

    /**获取支付私钥的地址*/
    public static final String GET_PAY_PRIVATE_KEY="https://ip:port/HuaweiServerDemo/getPayPrivate";
    /**获取悬浮窗私钥的地址*/
    public static final String GET_BUOY_PRIVATE_KEY="https://ip:port/HuaweiServerDemo/getBuoyPrivate";

    /**
     * Key names for payment request parameters. Within this interface the unqualified SIGN_TYPE
     * means the key "signType", which hides the outer SIGN_TYPE value "RSA256". Code outside must
     * qualify the name to pick one.
     */
    public interface PayParams {


        public static final String URL_VER = "urlver";

        public static final String USER_NAME= "userName";

        public static final String USER_ID = "userID";

        public static final String AMOUNT = "amount";

        public static final String PRODUCT_DESC = "productDesc";

        public static final String APPLICATION_ID = "applicationID";

        public static final String PRODUCT_NAME = "productName";

        public static final String REQUEST_ID = "requestId";

        public static final String SERVICE_CATALOG= "serviceCatalog";

        public static final String SDK_CHANNEL = "sdkChannel";

        public static final String NOTIFY_URL = "notifyUrl";

        public static final String EXT_RESERVED = "extReserved";

        public static final String SIGN = "sign";

        public static final String SIGN_TYPE = "signType";

        public static final String SHOW_LOG="showLog";

        //支付屏幕方向 横竖装置标识
        public static final String SCREENT_ORIENT="screentOrient";
    }
}
