package com.obnelia.cultural.services.bean;

/**
 * Reply of collecting a venue (home/Api/Collect/Index): status "1" on success.
 */
public class VenueLikeBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }
}
