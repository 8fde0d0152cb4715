/*
 * Stand-in for the outside backend library com.cc.backend (not to be had): the favorites of the
 * members' studies and their backups, in ccbackend.favorite and ccbackend.favorite_backup.
 * resourceId is "1-<type>-<id>"; types are compared ignoring case. Paging: offset is a 1-based page
 * number and limit the page size. sortType is not a filter. State 0 is a public favorite.
 */
package com.cc.backend.service;

import com.cc.backend.domain.Favorite;
import com.cc.backend.domain.FavoriteQuery;
import com.cc.backend.util.UUIDDecoder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class FavoriteService extends JdbcService {
	private static final String COLUMNS = "favorite_id, member_id, resource_id, resource_type, shelf_id, collect_time, state";
	private static final String SELECT = "SELECT " + COLUMNS + " FROM favorite ";
	private static final String ORDER = " ORDER BY collect_time DESC, favorite_id DESC";
	private static final String SELECT_BACKUP = "SELECT backup_id AS favorite_id, member_id, resource_id, resource_type, shelf_id, collect_time, state FROM favorite_backup ";

	private static Favorite map(ResultSet rs) throws SQLException {
		Favorite f = new Favorite();
		f.setFavoriteId(rs.getInt("favorite_id"));
		f.setMemberId(rs.getInt("member_id"));
		f.setResourceId(rs.getString("resource_id"));
		f.setResourceType(rs.getString("resource_type"));
		f.setShelfId(rs.getInt("shelf_id"));
		f.setCollectTime(rs.getTimestamp("collect_time"));
		f.setState(rs.getInt("state"));
		return f;
	}

	public Favorite get(int memberId, String uuid) {
		return queryOne(SELECT + "WHERE member_id = ? AND resource_id = ?", FavoriteService::map, memberId, uuid);
	}

	public Favorite getById(int favoriteId) {
		return queryOne(SELECT + "WHERE favorite_id = ?", FavoriteService::map, favoriteId);
	}

	/** FavoriteQuery carries no criteria, so every favorite, newest first. */
	public List<Favorite> getFavorites(FavoriteQuery query) {
		return query(SELECT + ORDER, FavoriteService::map);
	}

	public List<Favorite> getPublicFavoritesByUuid(String uuid, int offset, int limit) {
		return query(SELECT + "WHERE resource_id = ? AND state = 0" + ORDER + " LIMIT ?, ?", FavoriteService::map,
				uuid, pageOffset(offset, limit), limit);
	}

	public List<Favorite> getAll(int memberId, int sortType, int offset, int limit) {
		return query(SELECT + "WHERE member_id = ?" + ORDER + " LIMIT ?, ?", FavoriteService::map,
				memberId, pageOffset(offset, limit), limit);
	}

	public List<Favorite> getByResourceType(int memberId, String resourceType, int sortType, int offset, int limit) {
		return query(SELECT + "WHERE member_id = ? AND LOWER(resource_type) = LOWER(?)" + ORDER + " LIMIT ?, ?",
				FavoriteService::map, memberId, resourceType, pageOffset(offset, limit), limit);
	}

	public List<Favorite> getByShelfId(int memberId, int shelfId, int sortType, int offset, int limit) {
		return query(SELECT + "WHERE member_id = ? AND shelf_id = ?" + ORDER + " LIMIT ?, ?", FavoriteService::map,
				memberId, shelfId, pageOffset(offset, limit), limit);
	}

	/** false for null or for a resource the member already keeps. */
	public boolean add(Favorite favorite) {
		if (favorite == null || exists(favorite.getMemberId(), favorite.getResourceId())) {
			return false;
		}
		Date time = favorite.getCollectTime() == null ? new Date() : favorite.getCollectTime();
		return insert("INSERT INTO favorite (member_id, resource_id, resource_type, shelf_id, collect_time, state) VALUES (?, ?, ?, ?, ?, ?)",
				favorite.getMemberId(), favorite.getResourceId(), favorite.getResourceType(), favorite.getShelfId(),
				time, favorite.getState()) > 0;
	}

	/** Adds the resource to the member's root shelf; the type is the middle part of the UUID. */
	public boolean addByMemberIdAndUUID(int memberId, String uuid) throws UUIDDecoder.UUIDException {
		UUIDDecoder.UUID u = UUIDDecoder.decode(uuid);
		Favorite f = new Favorite();
		f.setMemberId(memberId);
		f.setResourceId(uuid);
		f.setResourceType(u.getType());
		return add(f);
	}

	public boolean remove(int memberId, String uuid) {
		return update("DELETE FROM favorite WHERE member_id = ? AND resource_id = ?", memberId, uuid) > 0;
	}

	public boolean removeById(int favoriteId) {
		return update("DELETE FROM favorite WHERE favorite_id = ?", favoriteId) > 0;
	}

	public boolean exists(int memberId, String uuid) {
		return existsForId(memberId, uuid) > 0;
	}

	/** The favorite's id, 0 when the member does not keep the resource. */
	public int existsForId(int memberId, String uuid) {
		return queryInt("SELECT favorite_id FROM favorite WHERE member_id = ? AND resource_id = ?", memberId, uuid);
	}

	/** shelfId 0 is the root shelf. */
	public boolean moveShelf(int favoriteId, int shelfId) {
		return update("UPDATE favorite SET shelf_id = ? WHERE favorite_id = ?", shelfId, favoriteId) > 0;
	}

	public boolean updateState(int favoriteId, int state) {
		return update("UPDATE favorite SET state = ? WHERE favorite_id = ?", state, favoriteId) > 0;
	}

	public boolean updateLabels(int favoriteId, String labels) {
		return update("UPDATE favorite SET labels = ? WHERE favorite_id = ?", labels, favoriteId) > 0;
	}

	/** Appends to the labels already there, separated by a space. */
	public boolean addLabels(int favoriteId, String labels) {
		return update("UPDATE favorite SET labels = TRIM(CONCAT(IFNULL(labels, ''), ' ', ?)) WHERE favorite_id = ?",
				labels, favoriteId) > 0;
	}

	public String getLabels(int favoriteId) {
		return queryString("SELECT labels FROM favorite WHERE favorite_id = ?", favoriteId);
	}

	public int getAllCount(int memberId, int sortType) {
		return queryInt("SELECT COUNT(*) FROM favorite WHERE member_id = ?", memberId);
	}

	public int getCountByResourceType(int memberId, String resourceType, int sortType) {
		return queryInt("SELECT COUNT(*) FROM favorite WHERE member_id = ? AND LOWER(resource_type) = LOWER(?)",
				memberId, resourceType);
	}

	public int getCountByShelfId(int memberId, int shelfId, int sortType) {
		return queryInt("SELECT COUNT(*) FROM favorite WHERE member_id = ? AND shelf_id = ?", memberId, shelfId);
	}

	/** How many members keep the resource publicly (state 0). */
	public int getStudyCountPublic(String uuid) {
		return queryInt("SELECT COUNT(*) FROM favorite WHERE resource_id = ? AND state = 0", uuid);
	}

	/** Moves every favorite of the member on shelf sourceShelfId to destShelfId. */
	public boolean updateShelfIdBySourceShelfId(int memberId, int sourceShelfId, int destShelfId) {
		update("UPDATE favorite SET shelf_id = ? WHERE member_id = ? AND shelf_id = ?", destShelfId, memberId, sourceShelfId);
		return true;
	}

	// Backups: a copy of a favorite; the Favorite read back carries the backup's id as favoriteId.

	/** The newest backup of the member's favorite of uuid, or null. */
	public Favorite getBackup(int memberId, String uuid) {
		return queryOne(SELECT_BACKUP + "WHERE member_id = ? AND resource_id = ? ORDER BY backup_id DESC",
				FavoriteService::map, memberId, uuid);
	}

	public Favorite getBackup(int favoriteBackupId) {
		return queryOne(SELECT_BACKUP + "WHERE backup_id = ?", FavoriteService::map, favoriteBackupId);
	}

	public List<Favorite> getAllBackupByMemberId(int memberId) {
		return query(SELECT_BACKUP + "WHERE member_id = ? ORDER BY backup_id", FavoriteService::map, memberId);
	}

	/** Rows removed. */
	public int removeBackupByFavoriteBackupId(int favoriteBackupId) {
		return update("DELETE FROM favorite_backup WHERE backup_id = ?", favoriteBackupId);
	}

	public int removeAllBackupByMemberId(int memberId) {
		return update("DELETE FROM favorite_backup WHERE member_id = ?", memberId);
	}

	/** The new backup's id. */
	public int addBackup(Favorite favorite) {
		Date time = favorite.getCollectTime() == null ? new Date() : favorite.getCollectTime();
		return insert("INSERT INTO favorite_backup (favorite_id, member_id, resource_id, resource_type, shelf_id, collect_time, state) VALUES (?, ?, ?, ?, ?, ?, ?)",
				favorite.getFavoriteId(), favorite.getMemberId(), favorite.getResourceId(), favorite.getResourceType(),
				favorite.getShelfId(), time, favorite.getState());
	}
}
