/*
 * Holds six text values, all set once by the only constructor; no method here changes them
 * afterwards.
 */
package com.obnelia.cultural.services.bean;

/**
 * One row of the benefit-ticket list (sample data).
 */
public class HuiMinEntity {
    private String title;
    private String date;
    private String address;
    private String price;
    private String discount;
    private String count;

    /**
     * All six parameters are Strings, so swapping two of them, such as price and discount, still
     * compiles. Callers must keep this order.
     */
    public HuiMinEntity(String title, String date, String address, String price, String discount, String count) {
        this.title = title;
        this.date = date;
        this.address = address;
        this.price = price;
        this.discount = discount;
        this.count = count;
    }
}
