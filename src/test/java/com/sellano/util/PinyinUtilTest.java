package com.sellano.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PinyinUtilTest {

	@Test
	public void fullSpellOfChineseName() {
		assertEquals("zhangsanfeng", PinyinUtil.getFullSpell("张三丰"));
		// "ü" is spelled "v", other characters stay
		assertEquals("lvbu2", PinyinUtil.getFullSpell("吕布2"));
	}
}
