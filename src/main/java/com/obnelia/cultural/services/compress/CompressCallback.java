/*
 * Adapts Luban's OnCompressListener so subclasses implement only onFileReady, which receives each
 * successfully compressed file; start and error events do nothing.
 */
package com.obnelia.cultural.services.compress;

import java.io.File;

import top.zibin.luban.OnCompressListener;

public abstract class CompressCallback implements OnCompressListener {
    @Override
    public void onSuccess(File file) {
        onFileReady(file);
    }

    public abstract void onFileReady(File file);

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onStart() {

    }
}
