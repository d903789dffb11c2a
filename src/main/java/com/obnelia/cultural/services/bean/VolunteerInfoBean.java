/*
 * Models the user's saved volunteer registration, used to fill the form again. Plain personal
 * fields sit next to the chosen options, each a nested id-and-name pair. The major is the
 * exception: it is an int id plus separate text. There are only getters, so the values stay as
 * received.
 */
package com.obnelia.cultural.services.bean;

/**
 * Reply of the user's volunteer registration (course/mobile/volunteerInfo); data is null when
 * the user has not registered. birthday is milliseconds since 1970; lastStatus 0 pending,
 * 1 passed, 2 refused; serviceFlag "1"/"2".
 */
public class VolunteerInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String realName;
        private String idCard;
        private String gender;
        /**
         * Milliseconds since 1970, so a value of 0, which is also what an absent field leaves,
         * reads as 1 January 1970 when formatted, and callers check for it.
         */
        private long birthday;
        private String country;
        private String nation;
        private String phone;
        private String address;
        private String picture;
        private String graduateSchool;
        /**
         * The major arrives as an int id with its display text in majorStr, not as an OptionBean.
         */
        private int major;
        private String majorStr;
        private String professionName;
        /**
         * Text, so the check is "1".equals(...) or "2".equals(...), not a numeric comparison.
         */
        private String serviceFlag;
        private String serviceDuration;
        private String artResume;
        private String volunteerResume;
        /**
         * An int, so a reply without it leaves 0, which reads as pending under the class rule.
         */
        private int lastStatus;
        /**
         * These three stay null unless the reply carries them, so callers check before calling
         * getId or getName.
         */
        private OptionBean education;
        private OptionBean organization;
        private OptionBean politics;

        public int getId() {
            return id;
        }

        public String getRealName() {
            return realName;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getGender() {
            return gender;
        }

        public long getBirthday() {
            return birthday;
        }

        public String getCountry() {
            return country;
        }

        public String getNation() {
            return nation;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getPicture() {
            return picture;
        }

        public String getGraduateSchool() {
            return graduateSchool;
        }

        public int getMajor() {
            return major;
        }

        public String getMajorStr() {
            return majorStr;
        }

        public String getProfessionName() {
            return professionName;
        }

        public String getServiceFlag() {
            return serviceFlag;
        }

        public String getServiceDuration() {
            return serviceDuration;
        }

        public String getArtResume() {
            return artResume;
        }

        public String getVolunteerResume() {
            return volunteerResume;
        }

        public int getLastStatus() {
            return lastStatus;
        }

        public OptionBean getEducation() {
            return education;
        }

        public OptionBean getOrganization() {
            return organization;
        }

        public OptionBean getPolitics() {
            return politics;
        }
    }

    /**
     * One chosen option (education, street or political status): id and name. The id is kept as
     * text, as streets have text ids.
     */
    public static class OptionBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
