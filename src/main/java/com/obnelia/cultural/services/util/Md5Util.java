/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters, or an empty
 * string if MD5 is unavailable.
 */
package com.obnelia.cultural.services.util;

import java.security.MessageDigest;

public class Md5Util {


    /** Same as md5. */
    public static String encode(String str) {
        return md5(str);
    }

    public static String md5(String str) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        //将字符串先转换成bytes[]数组
        char[] charArray = str.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        for (int i = 0; i < charArray.length; i++) {
            // Each char is narrowed to one byte by keeping its low 8 bits. For ASCII text, this
            // gives the same bytes as the string's UTF-8 encoding.
            byteArray[i] = (byte) charArray[i];
        }
        //计算摘要
        byte[] md5Bytes = digest.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            //将数组中的元素和0xff相与，转为无符号值
            int val = ((int) md5Bytes[i]) & 0xff;
            // Pads single-digit values so that byte 0x0a gives "0a" rather than "a", keeping two
            // characters per byte.
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));

        }
        return hexValue.toString();
    }
}
