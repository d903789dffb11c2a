// Stand-in for the Tencent KYC toolkit (com.tencent.kyc.toolkit.KycToolkit), written from its caller
// app/crypto/wrapper/CryptoWrapper. The native crypto library is not part of this build: nothing is
// wrapped or unsealed, so the face check it protects is reported as not done (null results).
package com.tencent.kyc.toolkit;

/** Native data wrapping for the face-verification SDK (not available: every call fails). */
public final class KycToolkit {

    private KycToolkit() {
    }

    /** Would wrap the data with the key; returns null (not available). */
    public static WrapperInfo wrapperData(boolean isGm, byte[] data, byte[] key) {
        return null;
    }

    /** Would process the data with the key; returns null (not available). */
    public static WrapperInfo processData(boolean isGm, byte[] data, byte[] key) {
        return null;
    }

    /** Frees a wrapper (nothing to free here). */
    public static void releaseData(byte[] wrapperPtr) {
    }

    /** Would unseal the data; returns null (not available). */
    public static byte[] unsealData(byte[] wrapperPtr, byte[] data, byte[] key) {
        return null;
    }
}
