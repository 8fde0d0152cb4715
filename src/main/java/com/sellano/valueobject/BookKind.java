package com.sellano.valueobject;

/**
 * A book kind, a row of comxiaoshuo.bookkind. Its id is the kind code the media tables keep in
 * their Kind column: a big kind has a three-digit code whose first digit is the media type
 * ("101"), and its small kinds extend that code ("101001").
 */
public class BookKind
{
	private String id;
	private String title;

	public BookKind( String id, String title )
	{
		this.id = id;
		this.title = title;
	}

	public String getId() { return id; }

	public String getTitle() { return title; }
}
