/*
 * A mutable bean of role details that the game fills before reporting a role or paying.
 * NorsaDexSdk.sdkReportRoleInfo passes it to the module unchanged, and NorsaDexPayInfo carries one
 * with a purchase. Every value, numeric ones included, is held as the String given and is null
 * until set.
 */
package com.norsadex.gamesdk.core.open.entity;

/**
 * The game role reported to the channel. event is "1" enter game, "2" create role, "3" level up.
 */
public class NorsaDexRoleInfo {

    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * Level, VIP and combat values are text such as "10", "2" and "999"; no number or range check
     * happens here.
     */
    private String roleLevel;
    private String roleVip;
    private String combatNum;
    private String event;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleVip() {
        return roleVip;
    }

    public void setRoleVip(String roleVip) {
        this.roleVip = roleVip;
    }

    public String getCombatNum() {
        return combatNum;
    }

    public void setCombatNum(String combatNum) {
        this.combatNum = combatNum;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

}
