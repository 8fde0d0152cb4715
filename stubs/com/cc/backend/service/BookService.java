/*
 * Stand-in for the outside backend library com.cc.backend (not to be had): the books of the
 * resource center with their aliases, in ccbackend.book_resource.
 */
package com.cc.backend.service;

import com.cc.backend.domain.BookResource;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class BookService extends JdbcService {

	private static BookResource map(ResultSet rs) throws SQLException {
		BookResource b = new BookResource();
		b.setBookId(rs.getInt("book_id"));
		b.setName(rs.getString("name"));
		b.setAlias(rs.getString("alias"));
		return b;
	}

	public List<BookResource> getAllBooks() {
		return query("SELECT book_id, name, alias FROM book_resource ORDER BY book_id", BookService::map);
	}

	/** How many books carry the alias. */
	public int getCountAlias(String alias) {
		return queryInt("SELECT COUNT(*) FROM book_resource WHERE alias = ?", alias);
	}

	/** Writes the name and alias of the book with the book's id. */
	public void update(BookResource b) {
		update("UPDATE book_resource SET name = ?, alias = ? WHERE book_id = ?", b.getName(), b.getAlias(), b.getBookId());
	}
}
