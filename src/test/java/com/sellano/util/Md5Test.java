package com.sellano.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class Md5Test {

	@Test
	public void md5HexAndHmacMd5() throws Exception {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", new MD5Algorithm().getMD5ofStr("abc"));

		// RFC 2104 / RFC 2202 test case 2, the signature form of Payment and Netpay
		Md5 md5 = new Md5("");
		md5.hmac_Md5("what do ya want for nothing?", "Jefe");
		assertEquals("750c783e6ab0b503eaa86e310a5db738", Md5.stringify(md5.getDigest()));
		// a key longer than a block is hashed first, as in the JDK's HmacMD5
		String key = "merchant-key-0123456789-merchant-key-0123456789-merchant-key-0123456789";
		Mac mac = Mac.getInstance("HmacMD5");
		mac.init(new SecretKeySpec(key.getBytes("GBK"), "HmacMD5"));
		md5 = new Md5("");
		md5.hmac_Md5("CNY20260101100", key);
		assertArrayEquals(mac.doFinal("CNY20260101100".getBytes("GBK")), md5.getDigest());
	}
}
