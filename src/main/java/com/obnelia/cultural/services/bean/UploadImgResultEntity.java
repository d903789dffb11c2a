package com.obnelia.cultural.services.bean;

/**
 * Reply of a comment image upload: id of the stored image.
 */
public class UploadImgResultEntity {
    private String id;

    public String getId() {
        return id;
    }
}
