/*
 * Carries an order submission's activity id, venue id, ticket count, perid and source through
 * plain setters, and prints them all through toString.
 */
package com.obnelia.cultural.services.bean;

public class RequestOrderSubmit {

    private String activityId;
    private String venueId;
    /**
     * Integer wrapper, so an unset count stays null and unboxing it throws NullPointerException.
     */
    private Integer ticketNum;
    private String perid;
    private String source;

    public String getActivityId() {
        return activityId;
    }

    public String getVenueId() {
        return venueId;
    }

    public Integer getTicketNum() {
        return ticketNum;
    }

    public String getPerid() {
        return perid;
    }

    public String getSource() {
        return source;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public void setTicketNum(Integer ticketNum) {
        this.ticketNum = ticketNum;
    }

    public void setPerid(String perid) {
        this.perid = perid;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ticketNum is not, with nulls printed as
        // text: activityId "a1", ticketNum 2 and the rest unset gives
        // RequestOrderSubmit{activityId='a1', venueId='null', ticketNum=2, perid='null',
        // source='null'}.
        return "RequestOrderSubmit{" +
                "activityId='" + activityId + '\'' +
                ", venueId='" + venueId + '\'' +
                ", ticketNum=" + ticketNum +
                ", perid='" + perid + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}
