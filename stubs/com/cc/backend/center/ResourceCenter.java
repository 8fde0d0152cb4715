/*
 * Stand-in for the outside backend library com.cc.backend (not to be had): the resource center
 * (resource comments, books). There is one node here, so the node id passed picks nothing.
 */
package com.cc.backend.center;

import com.cc.backend.service.BookService;
import com.cc.backend.service.ResourceCommentService;

public class ResourceCenter {
	private final ResourceCommentService resourceCommentService = new ResourceCommentService();
	private final BookService bookService = new BookService();

	ResourceCenter() {
	}

	public ResourceCommentService getResourceCommentService(String nodeId) {
		return resourceCommentService;
	}

	public BookService getBookService(String nodeId) {
		return bookService;
	}
}
