/* Stand-in for Huawei HMS Agent (see HMSAgent), which the device runs: not Huawei's code. */
package com.huawei.android.hms.agent.common.handler;

public interface CheckUpdateHandler {
    void onResult(int rst);
}
