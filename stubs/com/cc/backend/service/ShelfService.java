/*
 * Stand-in for the outside backend library com.cc.backend (not to be had): the shelves of the
 * members' studies, in ccbackend.shelf. A shelf's state is its access level, 0 the most open; the
 * state passed to the lists is the highest state the reader may see.
 */
package com.cc.backend.service;

import com.cc.backend.domain.Shelf;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class ShelfService extends JdbcService {
	private static final String SELECT = "SELECT shelf_id, member_id, parent_id, state, name, introduction FROM shelf ";

	private static Shelf map(ResultSet rs) throws SQLException {
		Shelf s = new Shelf();
		s.setShelfId(rs.getInt("shelf_id"));
		s.setMemberId(rs.getInt("member_id"));
		s.setParentId(rs.getInt("parent_id"));
		s.setState(rs.getInt("state"));
		s.setName(rs.getString("name"));
		s.setIntroduction(rs.getString("introduction"));
		return s;
	}

	public Shelf get(int shelfId) {
		return queryOne(SELECT + "WHERE shelf_id = ?", ShelfService::map, shelfId);
	}

	/** The member's shelves with state up to the given one, by id; never null. */
	public List<Shelf> getAllShelves(int memberId, int state) {
		return query(SELECT + "WHERE member_id = ? AND state <= ? ORDER BY shelf_id", ShelfService::map, memberId, state);
	}

	/** The shelves under parentId with id up to maxId and state up to the given one. */
	public List<Shelf> getChildrenShelves(int maxId, int parentId, int state) {
		return query(SELECT + "WHERE parent_id = ? AND shelf_id <= ? AND state <= ? ORDER BY shelf_id",
				ShelfService::map, parentId, maxId, state);
	}

	/** The new shelf's id; a shelfId above 0 is kept as the id. */
	public int add(Shelf shelf) {
		if (shelf.getShelfId() > 0) {
			insert("INSERT INTO shelf (shelf_id, member_id, parent_id, state, name, introduction) VALUES (?, ?, ?, ?, ?, ?)",
					shelf.getShelfId(), shelf.getMemberId(), shelf.getParentId(), shelf.getState(), shelf.getName(),
					shelf.getIntroduction());
			return shelf.getShelfId();
		}
		return insert("INSERT INTO shelf (member_id, parent_id, state, name, introduction) VALUES (?, ?, ?, ?, ?)",
				shelf.getMemberId(), shelf.getParentId(), shelf.getState(), shelf.getName(), shelf.getIntroduction());
	}

	/** Rows changed, here and in the update methods below. */
	public int remove(int shelfId) {
		return update("DELETE FROM shelf WHERE shelf_id = ?", shelfId);
	}

	public int updateName(int shelfId, String name) {
		return update("UPDATE shelf SET name = ? WHERE shelf_id = ?", name, shelfId);
	}

	/** The highest shelf id, 0 when there is no shelf. */
	public int getMaxId() {
		return queryInt("SELECT MAX(shelf_id) FROM shelf");
	}

	public int updateParentId(int shelfId, int parentId) {
		return update("UPDATE shelf SET parent_id = ? WHERE shelf_id = ?", parentId, shelfId);
	}

	public int updateState(int shelfId, int state) {
		return update("UPDATE shelf SET state = ? WHERE shelf_id = ?", state, shelfId);
	}

	public int updateIntroduction(int shelfId, String introduction) {
		return update("UPDATE shelf SET introduction = ? WHERE shelf_id = ?", introduction, shelfId);
	}

	/** Writes name, parent, state and introduction of the shelf with the shelf's id. */
	public boolean updateShelf(Shelf shelf) {
		return update("UPDATE shelf SET name = ?, parent_id = ?, state = ?, introduction = ? WHERE shelf_id = ?",
				shelf.getName(), shelf.getParentId(), shelf.getState(), shelf.getIntroduction(), shelf.getShelfId()) > 0;
	}
}
