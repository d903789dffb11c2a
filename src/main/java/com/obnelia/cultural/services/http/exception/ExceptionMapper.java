/*
 * Maps a request failure to an Exception whose message is a user-facing Chinese text chosen by the
 * failure's type. The original throwable is kept as the cause.
 */
package com.obnelia.cultural.services.http.exception;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a request failure into an exception whose message can be shown to the user.
 */
public class ExceptionMapper {

    public static Exception map(Throwable e) {
        String message;
        if (e instanceof SocketTimeoutException) {
            message = "网络连接超时";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            message = "网络连接失败";
        } else if (e instanceof HttpException) {
            // Appends the HTTP status; for example, a 500 reply becomes the server-error text
            // followed by 500.
            message = "服务器错误" + ((HttpException) e).code();
        } else if (e instanceof JsonParseException) {
            message = "数据解析错误";
        } else {
            // Any other failure keeps its own message, which may be null.
            message = e.getMessage();
        }
        return new Exception(message, e);
    }
}
