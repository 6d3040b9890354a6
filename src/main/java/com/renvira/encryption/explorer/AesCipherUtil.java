/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding, and passes ciphertext around
 * as uppercase hex. encryptToHex turns the UTF-8 bytes of the text into ciphertext through
 * encryptBytes and then toHex. decryptFromHex reverses this through hexToBytes, decryptBytes and a
 * UTF-8 decode. Both cipher methods build a 256-bit key from the password text with makeKey. The
 * two hex methods print errors and return null instead of throwing them.
 */
package com.renvira.encryption.explorer;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherUtil {

	public static String encryptToHex(String text, String password) {
		
		byte[] textArray = null;
		try {
			textArray = text.getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		byte[] encrypted = encryptBytes(textArray, password);

		return encrypted == null ? null : toHex(encrypted);
	}

	/**
	 * Each byte is masked to 0..255 so negative bytes don't sign-extend, and single digits get a
	 * leading zero: the bytes {10, -1} give "0A" and "FF", so the result is "0AFF".
	 */
	public static String toHex(byte[] bytes) {
		StringBuffer buffer = new StringBuffer(bytes.length * 2);
		String str;

		for (int i = 0; i < bytes.length; i++) {
			str = Integer.toHexString(bytes[i] & 0xFF);
			if (str.length() == 1) {
				buffer.append("0");
			}
			buffer.append(str);
		}
		return buffer.toString().toUpperCase();
	}

	// pads the key text to 32 characters and keeps its first 32 bytes
	private static SecretKeySpec makeKey(String str) {
		byte[] bs = null;
		if (str == null) {
			str = "";
		}
		StringBuffer buffer = new StringBuffer(32);
		buffer.append(str);
		// For example, "abc" becomes "abc" followed by 29 '0' characters.
		while (buffer.length() < 32) {
			buffer.append("0");
		}
		if (buffer.length() > 32) {
			buffer.setLength(32);
		}

		try {
			bs = buffer.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A 32-character string always encodes to at least 32 bytes, so the slice at offset 0 with
		// length 32 fits and gives a 256-bit AES key.
		return new SecretKeySpec(bs, 0, 32, "AES");
	}

	public static byte[] encryptBytes(byte[] bytes, String key) {

		byte[] res = null;
		try {
			SecretKeySpec secretKeySpec = makeKey(key);
			// With PKCS5 padding the output length is rounded up to the next 16-byte block, and
			// aligned input gets a whole extra block, so 5 bytes give 16 and 16 bytes give 32.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
			res = cipher.doFinal(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static String decryptFromHex(String text, String password) {
		String result = null;
		byte[] encrypted = null;
		try {
			encrypted = hexToBytes(text);
		} catch (Exception e) {
			e.printStackTrace();
		}

		byte[] bytes = decryptBytes(encrypted, password);
		if(bytes != null) {
			try {
				result = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}

	private static byte[] hexToBytes(String hex) {
		// Null or one-character input yields an empty array. For odd lengths, integer division
		// drops the trailing digit, so "ABC" gives the single byte 0xAB.
		if (hex == null || hex.length() < 2) {
			return new byte[0];
		}

		hex = hex.toLowerCase();

		int resLen = hex.length() / 2;
		byte[] res = new byte[resLen];

		for (int i = 0; i < resLen; i++) {
			int j = i * 2;
			// A pair that isn't hex throws NumberFormatException, which the catch in
			// decryptFromHex prints.
			int k = Integer.parseInt(hex.substring(j, j + 2), 16);
			res[i] = (byte) (k & 0xFF);
		}

		return res;
	}

	public static byte[] decryptBytes(byte[] bytes, String key) {
		byte[] result = null;
		try {
			SecretKeySpec spec = makeKey(key);
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, spec);
			// A failure here, such as bad padding or input whose length isn't a multiple of 16, is
			// printed and the method returns null.
			result = cipher.doFinal(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
