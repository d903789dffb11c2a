/*
 * Hands out one LoggerFactory per class name. Each instance is cached in a static Hashtable, and a
 * verbose log line is written only the first time a name is requested.
 */
package com.obnelia.cultural.services.util;

import android.util.Log;

import java.util.Hashtable;

public class LoggerFactory {
    /**
     * The tag is computed once, when the class loads.
     */
    private static final String TAG = DateUtils.getTag();


    private static Hashtable<String, LoggerFactory> loggers = new Hashtable<String, LoggerFactory>();

    public static LoggerFactory getLogger(String className) {

        // Hashtable rejects null keys, so a null className throws NullPointerException here.
        LoggerFactory logger = (LoggerFactory) loggers.get(className);
        if (logger == null) {
            Log.v(TAG, "[MyLogger:] Create logger [" + className + "] ");
            logger = new LoggerFactory(className);
            loggers.put(className, logger);
        }
        return logger;
    }


    /**
     * 私有的logger.
     */
    private LoggerFactory(String className) {
    }


}
