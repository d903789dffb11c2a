/*
 * Pairs a team id with a team name. The only constructor sets both, the setters can replace either
 * one later, and neither value is checked.
 */
package com.obnelia.cultural.services.bean;

/**
 * 团队
 */
public class Teamgroup {
    private String teamid;
    private String team_name;
    public Teamgroup(String teamid , String team_name){
        this.teamid = teamid;
        this.team_name=team_name;
    }
    public String getTeam_name() {
        return team_name;
    }

    public String getTeamid() {
        return teamid;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setTeamid(String teamid) {
        this.teamid = teamid;
    }
}
