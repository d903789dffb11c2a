// Stand-in for the dou361 ijkplayer wrapper (com.dou361.ijkplayer.listener.OnShowThumbnailListener), written from the app's callers.
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

/** Lets the caller load the cover picture shown before playback. */
public interface OnShowThumbnailListener {

    void onShowThumbnail(ImageView ivThumbnail);
}
