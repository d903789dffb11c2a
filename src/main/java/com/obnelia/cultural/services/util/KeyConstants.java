/*
 * Holds a key string and an IV string in mutable public static fields.
 */
package com.obnelia.cultural.services.util;

public class KeyConstants {

    public static String secretKey = "REPLACE_KEY_0016";
    public static String ivKey = "REPLACE_IV_00016";

}
