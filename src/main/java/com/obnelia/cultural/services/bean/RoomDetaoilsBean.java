package com.obnelia.cultural.services.bean;

import java.util.List;

/**
 * Reply of a room's booking details (home/Api/Room/roomDetail/roomid/N): whether it can be
 * booked, the member's own data and the teams the member belongs to.
 */
public class RoomDetaoilsBean {
    private InfoBean info;
    private MemberInfoBean memberInfo;
    private List<Teamgroup> teamList;

    public InfoBean getInfo() {
        return info;
    }

    public MemberInfoBean getMemberInfo() {
        return memberInfo;
    }

    public List<Teamgroup> getTeamList() {
        return teamList;
    }

    /**
     * isorder "1" means the room can be booked.
     */
    public static class InfoBean {
        private String isorder;

        public String getIsorder() {
            return isorder;
        }
    }

    /**
     * The logged-in member as the booking form shows it.
     */
    public static class MemberInfoBean {
        private String username;
        private String truename;
        private String mobile;
        private String team_name;
        private String status;

        public String getUsername() {
            return username;
        }

        public String getTruename() {
            return truename;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTeam_name() {
            return team_name;
        }

        public String getStatus() {
            return status;
        }
    }
}
