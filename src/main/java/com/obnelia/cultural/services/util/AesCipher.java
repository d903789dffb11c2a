/*
 * Encrypts a string with AES in CBC mode and returns the result as Base64. Because the cipher is
 * set to NoPadding, the input is zero-padded to whole blocks before encryption. encrypt applies
 * the key and IV held in the static fields loaded from KeyConstants.
 */
package com.obnelia.cultural.services.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
	private static String secretKey = KeyConstants.secretKey;
	private static String ivKey = KeyConstants.ivKey;

	public static String encryptAes(String plaintext, String aesKey,
			String ivKey) {
		try {
			Cipher aesCipher = Cipher.getInstance("AES/CBC/NoPadding");
			int blockSize = aesCipher.getBlockSize();
			// getBytes() uses the platform default charset, and both key and IV are converted the
			// same way.
			byte[] dataBytes = plaintext.getBytes();
			int plaintextLength = dataBytes.length;
			// zero-pad the input up to a whole number of blocks
			if (plaintextLength % blockSize != 0) {
				// Example with a 16-byte block: 20 bytes become 20 + (16 - 4) = 32, while 32 bytes
				// stay 32. The added bytes are zeros from the new array.
				plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
			}
			byte[] plaintextBytes = new byte[plaintextLength];
			System.arraycopy(dataBytes, 0, plaintextBytes, 0, dataBytes.length);
			SecretKeySpec keyspec = new SecretKeySpec(aesKey.getBytes(), "AES");
			IvParameterSpec ivspec = new IvParameterSpec(ivKey.getBytes());
			// 1 is Cipher.ENCRYPT_MODE. AES needs a 16, 24 or 32 byte key and a 16 byte IV; other
			// lengths make init throw, which leads to the null return.
			aesCipher.init(1, keyspec, ivspec);
			byte[] encrypt = aesCipher.doFinal(plaintextBytes);
		// Flag 0 is Base64.DEFAULT, which wraps the output at 76 characters and ends it with a
		// newline.
		return Base64.encodeToString(encrypt, 0);

		} catch (Exception e) {
			e.printStackTrace();

			// Every failure returns null, so callers must check the result.
			return null;
		}
	}
	public static String encrypt(String plaintext) {
		return encryptAes(plaintext, secretKey, ivKey);
	}

}
