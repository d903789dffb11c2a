/*
 * Checked exception that adds no members to those of Exception.
 */
package com.tencent.cloud.huiyansdkface.normal.tools.util;

public class SdkException extends Exception {
}
