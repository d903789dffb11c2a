/*
 * Global status codes; SUCCESS is the only constant and pairs the string code "1" with the integer
 * value 1.
 */
package com.obnelia.cultural.services.constant;

/**
 * 全局状态码
 */
public enum ResultCode {

    SUCCESS("1", 1),;

    private String code;
    private Integer value;

    ResultCode(String code, Integer value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public Integer getValue() {
        return value;
    }
}
