/*
 * Models the option lists for the volunteer form, one list per choice. Education, major and
 * political status options carry int ids, while streets carry text ids. Each list stays null
 * unless the reply carries it.
 */
package com.obnelia.cultural.services.bean;

import java.util.List;

/**
 * Reply of the volunteer form options (course/mobile/pemo): education, major, street
 * (organization) and political-status lists.
 */
public class VolunTeerBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<EducationBean> education;
        private List<MajorBean> major;
        private List<OrganizeBean> organize;
        private List<PoliticsBean> politics;

        public List<EducationBean> getEducation() {
            return education;
        }

        public List<MajorBean> getMajor() {
            return major;
        }

        public List<OrganizeBean> getOrganize() {
            return organize;
        }

        public List<PoliticsBean> getPolitics() {
            return politics;
        }

        /**
         * The int ids here do not match VolunteerInfoBean.OptionBean, which keeps ids as text. To
         * match a saved education against this list, compare String.valueOf(getId()) with the
         * saved id; for example 3 becomes "3".
         */
        public static class EducationBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class MajorBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Streets have text ids.
         */
        public static class OrganizeBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class PoliticsBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
