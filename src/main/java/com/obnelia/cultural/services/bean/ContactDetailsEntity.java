/*
 * Read-only reply object with no setters and no constructor, so values can only reach its private
 * fields by reflection, as a JSON reader like Gson does, and callers read them through the
 * getters. Every field is text, so any key missing from the reply leaves that field null.
 */
package com.obnelia.cultural.services.bean;

/**
 * Reply of one contact's details (home/api/member/getPersonalInfo). province, city and dist are
 * region ids as text; view is the reason when the real-name check was refused.
 */
public class ContactDetailsEntity {
    private String username;
    private String tel;
    private String sex;
    private String type;
    private String typeid;
    private String document_number;
    private String profession;
    private String degrees;
    /**
     * province, city and dist are kept as text. A caller that needs numeric region ids must parse
     * them and handle null or non-numeric values itself.
     */
    private String province;
    private String city;
    private String dist;
    private String status;
    private String view;

    public String getUsername() {
        return username;
    }

    public String getTel() {
        return tel;
    }

    public String getSex() {
        return sex;
    }

    public String getType() {
        return type;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getDocument_number() {
        return document_number;
    }

    public String getProfession() {
        return profession;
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

    public String getStatus() {
        return status;
    }

    public String getView() {
        return view;
    }
}
