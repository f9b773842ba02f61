/* Stand-in for Huawei HMS Agent (see HMSAgent), which the device runs: not Huawei's code. */
package com.huawei.hms.support.api.entity.game;

/** The role that the game saves to Huawei: its server area, rank and name. */
public class GamePlayerInfo {
    public String area;
    public String rank;
    public String role;
}
