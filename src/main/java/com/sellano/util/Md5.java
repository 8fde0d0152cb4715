package com.sellano.util;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 and HMAC-MD5 (RFC 2104) for the payment gateways' signatures. The last result is kept and
 * read with getDigest(); stringify turns it into lower-case hex.
 */
public class Md5 {
	private static final String ENCODING = "GBK";

	private byte[] digest;

	/**
	 * Starts with the MD5 of the given string as the digest.
	 */
	public Md5(String inStr) {
		try {
			digest = md5(inStr.getBytes(ENCODING));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * HMAC-MD5 of text under key, both taken as GBK bytes; the result becomes the digest.
	 */
	public void hmac_Md5(String text, String key) throws IOException {
		byte[] k = key.getBytes(ENCODING);
		if (k.length > 64)
			k = md5(k);
		byte[] ipad = new byte[64];
		byte[] opad = new byte[64];
		for (int i = 0; i < 64; i++) {
			byte b = i < k.length ? k[i] : 0;
			ipad[i] = (byte) (b ^ 0x36);
			opad[i] = (byte) (b ^ 0x5c);
		}
		MessageDigest md = newDigest();
		md.update(ipad);
		md.update(text.getBytes(ENCODING));
		byte[] inner = md.digest();
		md.update(opad);
		md.update(inner);
		digest = md.digest();
	}

	public byte[] getDigest() {
		return digest;
	}

	/**
	 * Lower-case hex of the bytes, two digits each.
	 */
	public static String stringify(byte[] buf) {
		StringBuffer sb = new StringBuffer(buf.length * 2);
		for (int i = 0; i < buf.length; i++) {
			int v = buf[i] & 0xff;
			if (v < 0x10)
				sb.append('0');
			sb.append(Integer.toHexString(v));
		}
		return sb.toString();
	}

	private static byte[] md5(byte[] b) {
		return newDigest().digest(b);
	}

	private static MessageDigest newDigest() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
