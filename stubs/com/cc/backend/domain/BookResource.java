/*
 * Stand-in for the outside backend library com.cc.backend (not to be had): a book of the resource center, with its alias
 * written from the calls the project makes; its records live in the MariaDB database ccbackend.
 */
package com.cc.backend.domain;

public class BookResource {
	private int bookId;
	private String name;
	private String alias;

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}
}
