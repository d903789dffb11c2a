// Stand-in for AppUpdate (com.azhon.appupdate.listener.OnDownloadListener), written from the app's callers.
package com.azhon.appupdate.listener;

import java.io.File;

/** Progress of the apk download; all calls come on the main thread. */
public interface OnDownloadListener {

    void start();

    /** progress bytes of max bytes are in (max is -1 when the server gives no length). */
    void downloading(int progress, int max);

    void done(File apk);

    void cancel();

    void error(Exception e);
}
