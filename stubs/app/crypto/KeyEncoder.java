// Stand-in for the key encoder of the Tencent face-verification SDK (app.crypto.KeyEncoder), written from
// its caller app/crypto/wrapper/CryptoWrapper. The vendor's key encryption is not part of this build.
package app.crypto;

import java.nio.charset.Charset;

/** Turns a session key into the bytes the unseal call takes. */
public final class KeyEncoder {

    private KeyEncoder() {
    }

    /** The key's UTF-8 bytes (empty for null). */
    public static byte[] encode(String key) {
        return key == null ? new byte[0] : key.getBytes(Charset.forName("UTF-8"));
    }
}
