/*
 * Read-only object with no setters or constructor, so reflection fills it. Compare status as
 * "1".equals(status), so that a null gives false instead of an exception.
 */
package com.obnelia.cultural.services.bean;

/**
 * One contact of home/api/member/personalList; status "1" means real-name verified.
 */
public class UserContactBean {
    private String id;
    private String username;
    private String tel;
    private String status;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getTel() {
        return tel;
    }

    public String getStatus() {
        return status;
    }
}
