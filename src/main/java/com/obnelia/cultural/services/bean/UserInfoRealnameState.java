/*
 * Holds eight string fields for one user's real-name record: a name, a type id, a card number and
 * date, card_fimg, card_bimg, a card status and a view value. The accessors only read and write
 * fields, with no validation.
 */
package com.obnelia.cultural.services.bean;

public class UserInfoRealnameState {
    private String truename;
    private String typeid;
    /**
     * card_number is kept as text, so leading zeros or letters in it survive unchanged.
     */
    private String card_number;
    private String card_date;
    private String card_fimg;
    private String card_bimg;
    /**
     * card_status is a String, so any status check must compare text with equals. Null means the
     * status was never set.
     */
    private String card_status;
    private String view;

    public String getTruename() {
        return truename;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getCard_date() {
        return card_date;
    }

    public String getCard_fimg() {
        return card_fimg;
    }

    public String getCard_bimg() {
        return card_bimg;
    }

    public String getCard_status() {
        return card_status;
    }

    public String getView() {
        return view;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public void setCard_date(String card_date) {
        this.card_date = card_date;
    }

    public void setCard_fimg(String card_fimg) {
        this.card_fimg = card_fimg;
    }

    public void setCard_bimg(String card_bimg) {
        this.card_bimg = card_bimg;
    }

    public void setCard_status(String card_status) {
        this.card_status = card_status;
    }

    public void setView(String view) {
        this.view = view;
    }
}
