/*
 * The verified user that a login hands back, filled through setters. CSFloatViewManager shows its
 * user name in the float view, and logout passes that name to its callback. Several fields, among
 * them status, monney, register, session_id and extra, have a setter but no getter here.
 */
package com.cs.master.entity.user;

/** The logged-in user, as the game server verified it (see JsonParseUtil.parseLoginResponse). */
public class CSMasterGotUserInfo {
    private String status;
    private String token;
    private String userName;
    private int monney;
    private String timestamp;
    private int pay_times;
    private boolean register;
    private String session_id;
    private String extra;
    private String register_time;

    public void setStatus(String status) { this.status = status; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    /**
     * The text that the float view shows and that logout reports on success.
     */
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setMonney(int monney) { this.monney = monney; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    /**
     * An int count, so a reply without it leaves 0.
     */
    public int getPay_times() { return pay_times; }
    public void setPay_times(int pay_times) { this.pay_times = pay_times; }
    public void setRegister(boolean register) { this.register = register; }
    public void setSession_id(String session_id) { this.session_id = session_id; }
    public void setExtra(String extra) { this.extra = extra; }
    /** Seconds since the epoch of the first login, as text; "" when the server's time was unreadable. */
    public String getRegister_time() { return register_time; }
    public void setRegister_time(String register_time) { this.register_time = register_time; }
}
