package com.sellano.valueobject;

/**
 * A book linked to a featured review, a row of comxiaoshuo.bookcommentprefect_a (bcpId is the
 * featured review's Id).
 */
public class CommentAboutBook
{
	private int id;
	private int bcpId;
	private int memberId;
	private String bookId;
	private String bookTitle;

	public CommentAboutBook( int id, int bcpId, int memberId, String bookId, String bookTitle )
	{
		this.id = id;
		this.bcpId = bcpId;
		this.memberId = memberId;
		this.bookId = bookId;
		this.bookTitle = bookTitle;
	}
}
