/*
 * Holds the activity detail reply: the activity's text fields, a rating summary, type labels, a
 * list of sessions and a list of the user's contacts, each kind in its own static nested class.
 * Callers read everything through getters. The only thing this code lets them change is the
 * ischecked flag on a session or contact row, which records a selection made on screen. The whole
 * object is written out as one Serializable value, so every nested class implements Serializable
 * too, and any list it holds must itself be of a serializable list type when it is sent.
 */
package com.obnelia.cultural.services.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the activity detail (postActivityDetails). Passed on to the sign-up screen as the
 * Serializable extra "date", so it and its nested rows are Serializable. All values are text.
 */
public class ActivityDetailsEntity implements Serializable {
    /**
     * This is separate from InfoBean.datetime: the two fields share a name but hold their own
     * values.
     */
    private String datetime;
    private InfoBean info;
    private StartDataBean startData;
    private List<String> hddxList;
    private TypeListBean typeList;
    private List<ScreenignsListBean> screenignsList;
    /**
     * None of these classes declares a serialVersionUID, so Java derives one from each class's
     * fields; adding, removing or renaming a field changes it, which matters only for data
     * serialized by a different build.
     */
    private List<PersonalListBean> personalList;

    public String getDatetime() {
        return datetime;
    }

    public InfoBean getInfo() {
        return info;
    }

    public StartDataBean getStartData() {
        return startData;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this
     * entity's data too; the same holds for the other list getters.
     */
    public List<String> getHddxList() {
        return hddxList;
    }

    public TypeListBean getTypeList() {
        return typeList;
    }

    public List<ScreenignsListBean> getScreenignsList() {
        return screenignsList;
    }

    public List<PersonalListBean> getPersonalList() {
        return personalList;
    }

    /**
     * The activity itself.
     */
    public static class InfoBean implements Serializable {
        /**
         * These fields have no setters, so nothing in this class changes an InfoBean once it has
         * been filled.
         */
        private String title;
        private String thumb;
        private String content;
        private String remark;
        private String address;
        private String roomname;
        private String ftitle;
        private String tel;
        private String type;
        private String people;
        private String date;
        private String end_date;
        private String datetime;
        private String qptime;
        private String cost;
        private String integral;
        private String votes;
        private String totalvotes;
        private String maxy;
        private String issign;
        private String gpurl;
        private String sponsor;
        private String organizer;
        private String teamname;
        private String isrealname;
        private String isrealname_remark;
        private String isscreenings_name;

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getContent() {
            return content;
        }

        public String getRemark() {
            return remark;
        }

        public String getAddress() {
            return address;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getFtitle() {
            return ftitle;
        }

        public String getTel() {
            return tel;
        }

        public String getType() {
            return type;
        }

        public String getPeople() {
            return people;
        }

        public String getDate() {
            return date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getQptime() {
            return qptime;
        }

        public String getCost() {
            return cost;
        }

        public String getIntegral() {
            return integral;
        }

        public String getVotes() {
            return votes;
        }

        public String getTotalvotes() {
            return totalvotes;
        }

        public String getMaxy() {
            return maxy;
        }

        public String getIssign() {
            return issign;
        }

        public String getGpurl() {
            return gpurl;
        }

        public String getSponsor() {
            return sponsor;
        }

        public String getOrganizer() {
            return organizer;
        }

        public String getTeamname() {
            return teamname;
        }

        public String getIsrealname() {
            return isrealname;
        }

        public String getIsrealname_remark() {
            return isrealname_remark;
        }

        public String getIsscreenings_name() {
            return isscreenings_name;
        }
    }

    /**
     * Rating summary: star_num (0-10) and the number of ratings.
     */
    public static class StartDataBean implements Serializable {
        /**
         * Like the other nested rows it is a static class, so it serializes without a hidden
         * reference to an enclosing ActivityDetailsEntity.
         */
        private String star_num;
        private String all_count;

        /**
         * The value is text, so a view that draws stars has to parse it first.
         */
        public String getStar_num() {
            return star_num;
        }

        public String getAll_count() {
            return all_count;
        }
    }

    /**
     * Labels of the activity types, by position.
     */
    public static class TypeListBean implements Serializable {
        private List<String> list;

        public List<String> getlist() {
            return list;
        }
    }

    /**
     * One session (screening); ischecked is the local selection.
     */
    public static class ScreenignsListBean implements Serializable {
        private String name;
        private String date;
        private String start_time;
        private String votes;
        private String remark;
        private String sex;
        private String minage;
        private String maxage;
        private String is_seat;
        /**
         * This is a primitive boolean, so it starts false on every row and each session begins
         * unselected until setIschecked is called.
         */
        private boolean ischecked;

        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getVotes() {
            return votes;
        }

        public String getRemark() {
            return remark;
        }

        public String getSex() {
            return sex;
        }

        public String getMinage() {
            return minage;
        }

        public String getMaxage() {
            return maxage;
        }

        public String getIs_seat() {
            return is_seat;
        }

        public boolean isIschecked() {
            return ischecked;
        }

        /**
         * This is the only setter on a session row. Selecting on screen flips the flag on the
         * shared row object, and the change is carried along when the entity is serialized
         * afterwards.
         */
        public void setIschecked(boolean ischecked) {
            this.ischecked = ischecked;
        }
    }

    /**
     * One of the user's contacts offered for sign-up; ischecked is the local selection.
     */
    public static class PersonalListBean implements Serializable {
        private String username;
        private String tel;
        private String sex;
        private String age;
        private String status;
        /**
         * It starts false like the session flag, so no contact is preselected.
         */
        private boolean ischecked;

        public String getUsername() {
            return username;
        }

        public String getTel() {
            return tel;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getStatus() {
            return status;
        }

        public boolean isIschecked() {
            return ischecked;
        }

        /**
         * This changes only the local selection; the contact's own fields stay as they were
         * received.
         */
        public void setIschecked(boolean ischecked) {
            this.ischecked = ischecked;
        }
    }
}
