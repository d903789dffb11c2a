package com.obnelia.cultural.services.bean;

/**
 * One row of home/api/Shake: isshow "1" shows the shake entry.
 */
public class ShakeEntity {
    private String isshow;

    public String getIsshow() {
        return isshow;
    }
}
