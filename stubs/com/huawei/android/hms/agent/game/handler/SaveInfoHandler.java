/* Stand-in for Huawei HMS Agent (see HMSAgent), which the device runs: not Huawei's code. */
package com.huawei.android.hms.agent.game.handler;

public interface SaveInfoHandler {
    void onResult(int rst);
}
