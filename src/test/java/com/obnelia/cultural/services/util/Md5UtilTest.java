package com.obnelia.cultural.services.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Log in, register and password changes send the password as Md5Util's hex digest. */
public class Md5UtilTest {
    @Test
    public void digestIsLowercaseHexWithLeadingZeros() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Util.md5("123456"));
        // 0x0c... digests keep their leading zero
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Md5Util.md5("a"));
    }
}
