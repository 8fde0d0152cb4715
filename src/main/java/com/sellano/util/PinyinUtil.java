package com.sellano.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin spellings of Chinese text (pinyin4j), used for the aliases of books.
 */
public class PinyinUtil {

	private PinyinUtil() {
	}

	/**
	 * Full pinyin of every Chinese character, lower case, without tones and with "v" for "ü",
	 * joined without spaces ("三国演义" gives "sanguoyanyi"). A character with several readings
	 * takes the first; other characters are kept as they are. null gives "".
	 */
	public static String getFullSpell(String s) {
		if (s == null)
			return "";
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			String[] py = null;
			try {
				py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				throw new IllegalStateException(e);
			}
			if (py != null && py.length > 0)
				sb.append(py[0]);
			else
				sb.append(c);
		}
		return sb.toString();
	}
}
