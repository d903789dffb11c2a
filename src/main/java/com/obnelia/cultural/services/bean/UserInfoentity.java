/*
 * Holds the logged-in user's profile as read from the reply. All fields are private and only have
 * getters, so the object keeps the values it was given. Every field except ttstatus is text,
 * including region and job ids, which callers compare or look up as strings.
 */
package com.obnelia.cultural.services.bean;

/**
 * Reply of home/api/member/personalData: the logged-in user's profile. province, city, dist and
 * work are region/job ids as text; ttstatus 0 is a single user, else a group user.
 */
public class UserInfoentity {
    private String username;
    private String nickname;
    private String mobile;
    private String email;
    private String gender;
    private String birthday;
    private String photo;
    private String degrees;
    private String province;
    private String city;
    private String dist;
    private String work;
    private String type;
    /**
     * An int, so a reply without this field leaves it 0, and under the class rule that reads as a
     * single user.
     */
    private int ttstatus;
    private String newscount;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDegrees() {
        return degrees;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDist() {
        return dist;
    }

    public String getWork() {
        return work;
    }

    public String getType() {
        return type;
    }

    public int getTtstatus() {
        return ttstatus;
    }

    public String getNewscount() {
        return newscount;
    }
}
