package com.sellano.impl;

import com.sellano.valueobject.OnlineChapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The older entry point of online reading; the book and chapter jobs live in OnlineReadImplNew,
 * which this reads through.
 */
public class OnlineReadImpl {

	private static Log log = LogFactory.getLog(OnlineReadImpl.class);

	private OnlineReadImpl() {
	}

	/**
	 * Every chapter and section of the book with its content, in reading order (OrderID). Empty,
	 * never null, when the book has none or the lookup fails.
	 */
	public static OnlineChapter[] getAllChaptersEx(int bookId) {
		List<OnlineChapter> chapters = new ArrayList<OnlineChapter>();
		List<Map<String, Object>> sections = OnlineReadImplNew.getAllSections(bookId);
		if (sections == null) {
			log.error("getAllChaptersEx(" + bookId + "): no chapter list");
			return new OnlineChapter[0];
		}
		for (Map<String, Object> section : sections) {
			OnlineChapter chapter = OnlineReadImplNew.getChapter(bookId, (Integer) section.get("id"));
			if (chapter != null) {
				chapters.add(chapter);
			}
		}
		return chapters.toArray(new OnlineChapter[chapters.size()]);
	}
}
