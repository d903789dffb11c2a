// Stand-in for AppUpdate (com.azhon.appupdate.listener.OnDownloadListenerAdapter), written from the app's callers.
package com.azhon.appupdate.listener;

import java.io.File;

/** OnDownloadListener with empty methods; override the ones needed. */
public abstract class OnDownloadListenerAdapter implements OnDownloadListener {

    @Override
    public void start() {
    }

    @Override
    public void downloading(int progress, int max) {
    }

    @Override
    public void done(File apk) {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void error(Exception e) {
    }
}
