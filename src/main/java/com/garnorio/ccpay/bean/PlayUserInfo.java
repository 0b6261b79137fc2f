package com.garnorio.ccpay.bean;

/**
 * The player's role in the game as the game reports it (create, enter, level up, exit) and the pay
 * flow sends it.
 */
public class PlayUserInfo {
    private int serverID;
    private String serverName;
    private int moneyNum;
    private long roleCreateTime;
    private int roleGender;
    private String roleID;
    private int roleLevel;
    private long roleLevelUpTime;
    private String roleName;
    /**
     * Held as text, while the role level is a number.
     */
    private String vip;
    /**
     * What the report tells: 2 create role, 3 enter server, 4 level up, 5 exit.
     */
    private int dataType;

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public int getRoleGender() {
        return roleGender;
    }

    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * Nothing here checks the value; only the codes listed on the field are meant.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
