package com.huawei.android.hms.agent;

/** Test code alone sets the Huawei pay stand-in to paid. */
public class TestPay {
    public static void setPaid(boolean paid) {
        HMSAgent.Pay.paid = paid;
    }
}
