/*
 * Requests or gives up transient audio focus on the music stream and reports whether the system
 * granted it.
 */
package com.obnelia.cultural.services.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/**
 * 声音焦点管理
 */
public class AudioFocusUtil {
    /**
     * 申请或放弃声音焦点
     *
     * @param focus 是否申请焦点
     * @return 是否成功
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static boolean setAudioFocus(Context context, boolean focus) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result;
        // Both calls pass a null listener, so no focus-change callbacks are ever received.
        if (focus)
            result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        else
            result = am.abandonAudioFocus(null);
        // Abandoning also returns a request code, so true there means the granted code came back.
        return (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }
}
