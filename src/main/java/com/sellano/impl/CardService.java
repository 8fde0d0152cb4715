package com.sellano.impl;

/**
 * Hex helpers for GenCardNumber: a text of hex digits to bytes and bytes back to hex digits.
 */
public class CardService
{
	private static final char[] HEX_UPPER = "0123456789ABCDEF".toCharArray();
	private static final char[] HEX_LOWER = "0123456789abcdef".toCharArray();

	/**
	 * Two characters make one byte, the first the high half; an odd last character makes a byte
	 * of its own. A character that is not a hex digit (GenCardNumber seeds with "test" and the
	 * time) counts as its low four bits.
	 */
	public static byte[] HexStringToBytes(String hex)
	{
		byte[] result = new byte[(hex.length() + 1) / 2];
		for (int i = 0; i < hex.length(); i++)
		{
			char c = hex.charAt(i);
			int d = Character.digit(c, 16);
			if (d < 0)
			{
				d = c & 0x0F;
			}
			if (i % 2 == 0 && i + 1 < hex.length())
			{
				d <<= 4;
			}
			result[i / 2] |= (byte) d;
		}
		return result;
	}

	/**
	 * Two hex digits per byte, upper or lower case.
	 */
	public static String format(byte[] bytes, boolean upperCase)
	{
		char[] digits = upperCase ? HEX_UPPER : HEX_LOWER;
		StringBuffer sb = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++)
		{
			sb.append(digits[(bytes[i] >> 4) & 0x0F]);
			sb.append(digits[bytes[i] & 0x0F]);
		}
		return sb.toString();
	}
}
