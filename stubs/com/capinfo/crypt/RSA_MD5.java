package com.capinfo.crypt;

/**
 * STAND-IN for the payment gateway's signature library (com.capinfo.crypt, its RSA/MD5 public key
 * check of the bank's answer), which cannot be had. Billing stand-in: it verifies nothing and
 * always answers "not verified" (-1), so no payment answer is ever taken as paid. No key, file or
 * setting makes it pass.
 */
public class RSA_MD5
{
	public static final int NOT_VERIFIED = -1;

	/**
	 * @param keyPath the folder of the gateway's public key (not read)
	 * @param text the signed text (not read)
	 * @param sign the signature (not read)
	 * @return always NOT_VERIFIED
	 */
	public int PublicVerifyMD5(String keyPath, String text, String sign)
	{
		return NOT_VERIFIED;
	}
}
