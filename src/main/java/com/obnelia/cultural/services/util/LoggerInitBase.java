/*
 * Its static initializer registers a logger named "[====BaseFile====]" once, when this class or a
 * subclass is first initialized.
 */
package com.obnelia.cultural.services.util;

public class LoggerInitBase {
    static {
        LoggerFactory.getLogger("[====BaseFile====]");
    }
}
