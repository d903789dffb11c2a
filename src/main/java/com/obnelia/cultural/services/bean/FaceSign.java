/*
 * Holds a response envelope of code, message, timestamp and success flag around a ResultDTO of six
 * string fields. The envelope has the same shape as CulturelistEntity's but is a separate type.
 * Every accessor only reads or overwrites its field, so objects are filled through setters after
 * the default constructor, and unset fields read as null.
 */
package com.obnelia.cultural.services.bean;

public class FaceSign {

    private Integer code;
    private String message;
    private ResultDTO result;
    private Long timestamp;
    private Boolean success;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultDTO getResult() {
        return result;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the boxed value as stored; it is null when never set, and unboxing it then throws
     * NullPointerException.
     */
    public Boolean isSuccess() {
        return success;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ResultDTO result) {
        this.result = result;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * All six values are opaque strings here; none is generated, checked or derived from another
     * inside this class.
     */
    public static class ResultDTO {

        private String bizSeqNo;
        private String faceId;
        private String nonce;
        private String orderNo;
        private String sign;
        private String userId;

        public String getBizSeqNo() {
            return bizSeqNo;
        }

        public String getFaceId() {
            return faceId;
        }

        public String getNonce() {
            return nonce;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getSign() {
            return sign;
        }

        public String getUserId() {
            return userId;
        }

        public void setBizSeqNo(String bizSeqNo) {
            this.bizSeqNo = bizSeqNo;
        }

        public void setFaceId(String faceId) {
            this.faceId = faceId;
        }

        public void setNonce(String nonce) {
            this.nonce = nonce;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
