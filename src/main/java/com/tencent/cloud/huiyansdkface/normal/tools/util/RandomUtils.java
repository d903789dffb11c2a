package com.tencent.cloud.huiyansdkface.normal.tools.util;

import java.security.SecureRandom;

public class RandomUtils {

    /**
     * 生成由大小写字母组成的随机字符串
     * @param count 生成字符串的长度
     */
    public static String randomLetters(int count) {
        String s = "";
        try {
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            StringBuffer str = new StringBuffer();
            for (int i = 0; i < count; i++) {
                // A signed int % 52 lies in -51..51, and abs maps it into 0..51. For example, -30
                // gives 30, then 30-26=4, which is 'e'. Values 0..25 map to 'A'..'Z'.
                int number = Math.abs(secureRandom.nextInt() % 52);
                if (number >= 26) { // 小写字母
                    str.append((char) (number - 26 + (char) 97));
                } else { // 大写字母
                    str.append((char) (number + (char) 65));
                }
            }
            s = str.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return s;
    }

    /**
     * 生成[0,range)之间的整数: [0,range)
     */
    public static int randomInt(int range) {
        int random;
        try {
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            // range must be positive. Otherwise nextInt throws, and 0 is returned.
            random = secureRandom.nextInt(range);
        } catch (Exception ex) {
            random = 0;
            ex.printStackTrace();
        }
        return random;
    }

    /**
     * 生成随机数字字符串，与时间无关
     */
    public static String randomDigits(int count) {
        String s = "";
        try {
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            for (int i = 0; i < count; i++) {
                // Each number drawn from [0,10) is a single digit. The loop stops
                // once the length reaches count, and substring trims any excess. A negative count
                // makes substring throw, so "" is returned.
                int range = 10;
                s = s + new Integer(secureRandom.nextInt(range)).toString();
                if (s.length() >= count) {
                    break;
                }
            }
            s = s.substring(0, count);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return s;
    }
}
