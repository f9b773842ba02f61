/* Stand-in for Huawei HMS Agent (see HMSAgent), which the device runs: not Huawei's code. */
package com.huawei.hms.support.api.entity.game;

/** A Huawei player; login fills ts and the auth sign. */
public class GameUserData {
    private final String displayName;
    private final String playerId;
    private final int playerLevel;
    private final int isAuth;
    private String ts;
    private String gameAuthSign;

    public GameUserData(String displayName, String playerId, int playerLevel, int isAuth) {
        this.displayName = displayName;
        this.playerId = playerId;
        this.playerLevel = playerLevel;
        this.isAuth = isAuth;
    }

    public String getDisplayName() { return displayName; }
    public String getPlayerId() { return playerId; }
    public int getPlayerLevel() { return playerLevel; }
    public int getIsAuth() { return isAuth; }
    public String getTs() { return ts; }
    public void setTs(String ts) { this.ts = ts; }
    public String getGameAuthSign() { return gameAuthSign; }
    public void setGameAuthSign(String gameAuthSign) { this.gameAuthSign = gameAuthSign; }
}
