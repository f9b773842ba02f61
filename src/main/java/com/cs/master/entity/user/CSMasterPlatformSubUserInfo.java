/*
 * The role data that a game passes to submitUserInfo, which does nothing in the base SDK. Only the
 * Builder writes it. Of its sixteen fields, just roleName, gameLevel and zoneName have getters
 * here, and nothing in this class reads the other thirteen.
 */
package com.cs.master.entity.user;

/** The role that the game reports to the platform (entering a server, creating a role, levelling up). */
public class CSMasterPlatformSubUserInfo {
    private int power;
    private int professionId;
    private String profession;
    private String guildName;
    private int guildId;
    private int guildTitleId;
    private String guildTitleName;
    private String gender;
    private String userName;
    private String roleName;
    private String roleId;
    /**
     * Text, not a number: the channel tests send roleLevel 30 and expect "30" to reach HMS as the
     * rank.
     */
    private String gameLevel;
    private String zoneId;
    private String zoneName;
    private long roleCTime;
    private String vipLevel;

    /**
     * The channel tests expect these three values in HMS's saved player info as role, rank and
     * area, e.g. "Hero", "30" and "Zone 1".
     */
    public String getRoleName() { return roleName; }
    public String getGameLevel() { return gameLevel; }
    public String getZoneName() { return zoneName; }

    public static class Builder {
        /**
         * Each Builder owns one instance and writes straight into it; the unset int and long
         * fields stay 0.
         */
        private final CSMasterPlatformSubUserInfo info = new CSMasterPlatformSubUserInfo();

        public Builder setPower(int power) { info.power = power; return this; }
        public Builder setProfessionId(int professionId) { info.professionId = professionId; return this; }
        public Builder setProfession(String profession) { info.profession = profession; return this; }
        public Builder setGuildName(String guildName) { info.guildName = guildName; return this; }
        public Builder setGuildId(int guildId) { info.guildId = guildId; return this; }
        public Builder setGuildTitleId(int guildTitleId) { info.guildTitleId = guildTitleId; return this; }
        public Builder setGuildTitleName(String guildTitleName) { info.guildTitleName = guildTitleName; return this; }
        public Builder setGender(String gender) { info.gender = gender; return this; }
        public Builder setUserName(String userName) { info.userName = userName; return this; }
        public Builder setRoleName(String roleName) { info.roleName = roleName; return this; }
        public Builder setRoleId(String roleId) { info.roleId = roleId; return this; }
        public Builder setGameLevel(String gameLevel) { info.gameLevel = gameLevel; return this; }
        public Builder setZoneId(String zoneId) { info.zoneId = zoneId; return this; }
        public Builder setZoneName(String zoneName) { info.zoneName = zoneName; return this; }
        public Builder setRoleCTime(long roleCTime) { info.roleCTime = roleCTime; return this; }
        public Builder setVipLevel(String vipLevel) { info.vipLevel = vipLevel; return this; }

        /**
         * Returns that same instance each time, so a setter called after build still changes the
         * built object.
         */
        public CSMasterPlatformSubUserInfo build() { return info; }
    }
}
