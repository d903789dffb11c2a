package com.obnelia.cultural.services.bean;

/**
 * One order of the older order list, filled by hand from the order JSON. status is already the
 * display text ("未使用" ...); the list shows title as the name and subtitle as the place.
 */
public class OrderItem {
    private String orderId;
    private String code;
    private int shake;
    private String title;
    private String subtitle;
    private String addTime;
    private String status;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getShake() {
        return shake;
    }

    public void setShake(int shake) {
        this.shake = shake;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /** The title, shown as the row's name. */
    public String getName() {
        return title;
    }

    /** The subtitle (venue or room), shown under the name. */
    public String getInfo() {
        return subtitle;
    }
}
