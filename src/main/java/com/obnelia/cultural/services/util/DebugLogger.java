/*
 * logDebug has an empty body, so it prints nothing whatever isDebug is.
 */
package com.obnelia.cultural.services.util;

public class DebugLogger {

    public static void logDebug(boolean isDebug, String str) {
    }
}
