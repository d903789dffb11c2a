package com.obnelia.cultural.services.bean;

import java.util.List;

/**
 * Reply of the people list of one session (hdggwh-os/content/activity/personalList): the sign-up
 * conditions and the user's contacts, each marked as allowed or not.
 */
public class ReaponsePeopleBean {
    private ResultDTO result;

    public ResultDTO getResult() {
        return result;
    }

    /**
     * conditions is the text shown above the list.
     */
    public static class ResultDTO {
        private String conditions;
        private List<PersonalListDTO> personalList;

        public String getConditions() {
            return conditions;
        }

        public List<PersonalListDTO> getPersonalList() {
            return personalList;
        }

        /**
         * One contact; checkStatus "yes" means it may sign up, checkTxt says why not. ischked is the
         * local tick.
         */
        public static class PersonalListDTO {
            private String id;
            private String username;
            private String tel;
            private String checkStatus;
            private String checkTxt;
            private boolean ischked;

            public String getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public String getTel() {
                return tel;
            }

            public String getCheckStatus() {
                return checkStatus;
            }

            public String getCheckTxt() {
                return checkTxt;
            }

            public boolean isIschked() {
                return ischked;
            }

            public void setIschked(boolean ischked) {
                this.ischked = ischked;
            }
        }
    }
}
