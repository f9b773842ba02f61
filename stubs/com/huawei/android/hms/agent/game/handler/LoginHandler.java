/* Stand-in for Huawei HMS Agent (see HMSAgent), which the device runs: not Huawei's code. */
package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.entity.game.GameUserData;

public interface LoginHandler {
    /** rst 0 with the signed-in player; another rst and no player when nobody signed in. */
    void onResult(int rst, GameUserData userData);

    /** The device's user changed account after this login. */
    void onChange();
}
