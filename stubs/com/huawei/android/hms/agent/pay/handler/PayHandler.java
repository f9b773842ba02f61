/* Stand-in for Huawei HMS Agent (see HMSAgent), which the device runs: not Huawei's code. */
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

public interface PayHandler {
    /** retCode 0 with the signed result when paid; another code and no result when not. */
    void onResult(int retCode, PayResultInfo payInfo);
}
