// Stand-in for the Tencent KYC toolkit (com.tencent.kyc.toolkit.WrapperInfo), written from its caller
// app/crypto/wrapper/CryptoWrapper.
package com.tencent.kyc.toolkit;

/** Handle of a native crypto wrapper. */
public class WrapperInfo {

    private final byte[] wrapperPtr;

    public WrapperInfo(byte[] wrapperPtr) {
        this.wrapperPtr = wrapperPtr;
    }

    public byte[] getWrapperPtr() {
        return wrapperPtr;
    }
}
