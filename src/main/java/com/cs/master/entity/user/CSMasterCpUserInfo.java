/*
 * Role data for an order. Callers get no setters: only the Builder writes the fields, and
 * onGotOrderInfo posts them as username, role_id, role_name, game_level, vip_level and balance.
 * All six fields are strings, so one left unset is null and is left out of the posted form.
 */
package com.cs.master.entity.user;

/** The paying role, as the game knows it. */
public class CSMasterCpUserInfo {
    private String roleName;
    private String roleId;
    private String userName;
    private String gameLevel;
    private String vipLevel;
    private String balance;

    public String getRoleName() { return roleName; }
    public String getRoleId() { return roleId; }
    public String getUserName() { return userName; }
    public String getGameLevel() { return gameLevel; }
    public String getVipLevel() { return vipLevel; }
    public String getBalance() { return balance; }

    public static class Builder {
        /**
         * Each Builder owns one instance and writes straight into it.
         */
        private final CSMasterCpUserInfo info = new CSMasterCpUserInfo();

        public Builder setRoleName(String roleName) { info.roleName = roleName; return this; }
        public Builder setRoleId(String roleId) { info.roleId = roleId; return this; }
        public Builder setUserName(String userName) { info.userName = userName; return this; }
        public Builder setGameLevel(String gameLevel) { info.gameLevel = gameLevel; return this; }
        public Builder setVipLevel(String vipLevel) { info.vipLevel = vipLevel; return this; }
        public Builder setBalance(String balance) { info.balance = balance; return this; }

        /**
         * Returns that same instance each time, so a setter called after build still changes the
         * built object.
         */
        public CSMasterCpUserInfo build() { return info; }
    }
}
