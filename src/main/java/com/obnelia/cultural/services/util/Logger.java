/*
 * Wraps android.util.Log so each message is tagged with the caller's file name and prefixed with
 * the method and line. The caller details are read from a stack trace into static fields and then
 * formatted. debug, info and logError are synchronized so that the update and the format happen
 * together. logIfNotNull skips the stack trace and logs the given key and value as they are.
 */
package com.obnelia.cultural.services.util;

import android.util.Log;

public class Logger {
	private static boolean enabled = true;
	private static String fileName;
	private static String methodName;
	private static int lineNumber;

	public static boolean isEnabled() {
		return enabled;
	}

	
	public static synchronized void debug(String msg) {
		if (!isEnabled()) {
			return;
		}
		updateCaller(Thread.currentThread().getStackTrace());
		Log.d(fileName, formatMessage(msg));
	}

	
	public static synchronized void info(String msg) {
		if (!isEnabled()) {
			return;
		}
		updateCaller(Thread.currentThread().getStackTrace());
		Log.i(fileName, formatMessage(msg));
	}

	private static String formatMessage(String msg) {
		StringBuffer sb = new StringBuffer();
		sb.append("[").append(methodName).append(":").append(lineNumber).append("]");
		sb.append(msg);
		return sb.toString();
	}


	/**
	 * Frame 3 is taken as the caller, which holds only while the public methods take the trace
	 * themselves and pass it straight here; adding another wrapper layer would shift the frame.
	 */
	private static void updateCaller(StackTraceElement[] trace) {
		fileName = trace[3].getFileName();
		methodName = trace[3].getMethodName();
		lineNumber = trace[3].getLineNumber();
	}


	public static synchronized void logError(Throwable throwable) {
		if (!isEnabled()) {
			return;
		}
		updateCaller(Thread.currentThread().getStackTrace());

		Log.e(fileName,
				formatMessage(String.format("Exception: %s. Caused by %s. Detail message: %s", throwable.toString(), throwable.getCause(), throwable.getMessage())));
	}

	
	/**
	 * Not synchronized, because it reads no shared caller fields.
	 */
	public static void logIfNotNull(String key, String value) {
		if (isEnabled() && value != null) {
			Log.d(key, value);
		}
	}

}
