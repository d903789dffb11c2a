// Stand-in for Luban (top.zibin.luban.OnCompressListener), written from the app's callers.
package top.zibin.luban;

import java.io.File;

/** Progress of a Luban run; all calls come on the main thread. */
public interface OnCompressListener {

    /** The run starts. */
    void onStart();

    /** One image is done (one call per image). */
    void onSuccess(File file);

    /** One image could not be compressed. */
    void onError(Throwable e);
}
