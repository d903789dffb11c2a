/*
 * Six independent string fields, each with a getter and a setter and no logic. No constructor is
 * declared, so the implicit no-argument one is used and every field starts null.
 */
package com.obnelia.cultural.services.bean;

public class ScreenMessage {
    private String dateid;
    private String hot;
    private String issign;
    private String keyid;
    /**
     * Every value, including people and hot, is a String. Callers that need numbers must parse
     * them, and flag checks must compare text with equals.
     */
    private String people;
    private String process;
    public String getDateid() {
        return dateid;
    }
    public String getHot() {
        return hot;
    }
    public String getIssign() {
        return issign;
    }
    public String getKeyid() {
        return keyid;
    }
    public String getPeople() {
        return people;
    }
    public String getProcess() {
        return process;
    }
    public void setDateid(String dateid) {
        this.dateid = dateid;
    }
    public void setHot(String hot) {
        this.hot = hot;
    }
    public void setIssign(String issign) {
        this.issign = issign;
    }
    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }
    public void setPeople(String people) {
        this.people = people;
    }
    public void setProcess(String process) {
        this.process = process;
    }

}
