/*
 * Holds one response envelope of a status code, message, success flag and timestamp around a list
 * of ResultDTO entries. Each entry pairs an image with content identifiers and three link strings.
 * Every field is exposed through a plain setter and getter with no checks, so values come back
 * exactly as set.
 */
package com.obnelia.cultural.services.bean;

import java.util.List;

public class BannerEntity {

    private Integer code;
    private String message;
    private Boolean success;
    private Long timestamp;
    private List<ResultDTO> result;

    /**
     * A static nested class, so entries can be created without a BannerEntity instance. type is
     * kept as Object so it accepts any value type, and callers must check its runtime type before
     * casting.
     */
    public static class ResultDTO {

        private Object type;
        private String contentid;
        private String classification;
        private String img;
        private String appurl;
        private String pcurl;
        private String touchurl;

        public void setType(Object type) {
            this.type = type;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public void setClassification(String classification) {
            this.classification = classification;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setAppurl(String appurl) {
            this.appurl = appurl;
        }

        public void setPcurl(String pcurl) {
            this.pcurl = pcurl;
        }

        public void setTouchurl(String touchurl) {
            this.touchurl = touchurl;
        }

        public Object getType() {
            return type;
        }

        public String getContentid() {
            return contentid;
        }

        public String getClassification() {
            return classification;
        }

        public String getImg() {
            return img;
        }

        public String getAppurl() {
            return appurl;
        }

        public String getPcurl() {
            return pcurl;
        }

        public String getTouchurl() {
            return touchurl;
        }
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setResult(List<ResultDTO> result) {
        this.result = result;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }


    /**
     * Returns the Boolean wrapper as set, or null before setSuccess runs. Using it directly in a
     * condition unboxes it and throws NullPointerException when it is null.
     */
    public Boolean isSuccess() {
        return success;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public List<ResultDTO> getResult() {
        return result;
    }

}
