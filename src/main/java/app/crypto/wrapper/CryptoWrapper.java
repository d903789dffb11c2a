/*
 * Holds at most one native toolkit handle and uses it to decrypt a payload into a JSON-mapped
 * object. wrapData or processData must succeed first, and each success releases any earlier handle
 * before storing the new one. decryptData uses up the wrapped state in a single unseal attempt, so
 * each further decrypt needs a fresh wrap.
 */
package app.crypto.wrapper;

import android.text.TextUtils;

import app.crypto.KeyEncoder;

import app.json.JsonConverter;

import com.tencent.cloud.huiyansdkface.normal.tools.Logger;
import com.tencent.kyc.toolkit.KycToolkit;
import com.tencent.kyc.toolkit.WrapperInfo;

public class CryptoWrapper {
    /**
     * Native handle from the last successful wrap, meaningful only while wrapped is true.
     */
    private byte[] wrapperPtr;
    private boolean wrapped;

    public WrapperInfo wrapData(String data, String key) {
        // A null or empty key or data returns null and leaves any held handle untouched.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(data)) {
            WrapperInfo info = KycToolkit.wrapperData(false, data.getBytes(), key.getBytes()); /* keep the native wrapper for a later unseal or release */
            if (info != null) {
                release();
                wrapperPtr = info.getWrapperPtr();
                wrapped = true;
            }
            return info;
        } else {
            return null;
        }
    }

    public WrapperInfo processData(String data, String key) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(data)) {
            WrapperInfo info = KycToolkit.processData(false, data.getBytes(), key.getBytes()); /* keep the native wrapper for a later unseal or release */
            if (info != null) {
                release();
                wrapperPtr = info.getWrapperPtr();
                wrapped = true;
            }
            return info;
        } else {
            return null;
        }
    }

    public void release() {
        // Repeated calls do nothing, so the same handle is never freed twice.
        if (!wrapped) {
            return;
        }
        KycToolkit.releaseData(wrapperPtr);
        wrapped = false;
    }

    public <T> T decryptData(String data, String key, Class<T> clazz) {
        // Returns null if no wrap has succeeded or if an earlier decrypt already used the handle.
        if (!wrapped) {
            return null;
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(data)) {
                JsonConverter converter = new JsonConverter();
                byte[] bytes = KycToolkit.unsealData(wrapperPtr, data.getBytes(),
                        KeyEncoder.encode(key));
                /* the wrapper serves a single unseal */
                wrapped = false;
                if (bytes == null) {
                    Logger.w("GmHelper", "symmetricDecry failed!");
                    return null;
                }
                try {
                    // The plaintext is read as UTF-8 and mapped to clazz; if conversion fails, the
                    // error is printed and the method falls through to return null.
                    T t = converter.fromJson(new String(bytes, "utf8"),
                            clazz);
                    return t;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return null;
            }

        return null;
    }
}
