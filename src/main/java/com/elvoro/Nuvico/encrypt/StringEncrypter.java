/*
 * Turns a password into Base64 text that holds a 12-byte random IV followed by the AES-GCM
 * ciphertext and its 128-bit tag, and turns that text back. The key is fixed for the process and
 * is taken from the SHA-256 digest of a constant seed.
 */
package com.elvoro.Nuvico.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored device passwords: AES-GCM with a random IV, as Base64 text (IV first).
 * Decrypting text that it did not make throws.
 */
public class StringEncrypter {
	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	private static final String KEY_SEED = "com.elvoro.Nuvico.devicepassword";
	private static final int IV_SIZE = 12;
	private static final int TAG_BITS = 128;

	private static StringEncrypter mInstance;

	private final SecretKeySpec mKey;
	private final SecureRandom mRandom = new SecureRandom();

	private StringEncrypter() throws GeneralSecurityException {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(StandardCharsets.UTF_8));
		// Only the first 16 of the 32 digest bytes are used, which gives an AES-128 key.
		mKey = new SecretKeySpec(digest, 0, 16, "AES");
	}

	public static synchronized StringEncrypter getInstance() throws GeneralSecurityException {
		if (null == mInstance) {
			mInstance = new StringEncrypter();
		}
		return mInstance;
	}

	public String encrypt(String plainText) throws GeneralSecurityException {
		byte[] iv = new byte[IV_SIZE];
		// A new IV on each call makes the same password give different text each time, so stored
		// values can't be compared to find equal passwords.
		mRandom.nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, mKey, new GCMParameterSpec(TAG_BITS, iv));
		byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));

		// For example, a 5-byte password gives 12 + 5 + 16 = 33 bytes, which NO_WRAP encodes as 44
		// characters with no line breaks.
		byte[] result = Arrays.copyOf(iv, IV_SIZE + encrypted.length);
		System.arraycopy(encrypted, 0, result, IV_SIZE, encrypted.length);
		return Base64.encodeToString(result, Base64.NO_WRAP);
	}

	/**
	 * Throws when the text is not Base64 or was not made by encrypt.
	 */
	public String decrypt(String encryptedText) throws GeneralSecurityException {
		byte[] data = Base64.decode(encryptedText, Base64.NO_WRAP);
		// Shorter input can't hold an IV. Input that has an IV but a missing or altered tag fails
		// instead in the tag check inside doFinal.
		if (data.length < IV_SIZE) {
			throw new GeneralSecurityException("not an encrypted text");
		}
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, mKey, new GCMParameterSpec(TAG_BITS, data, 0, IV_SIZE));
		byte[] plain = cipher.doFinal(data, IV_SIZE, data.length - IV_SIZE);
		return new String(plain, StandardCharsets.UTF_8);
	}
}
