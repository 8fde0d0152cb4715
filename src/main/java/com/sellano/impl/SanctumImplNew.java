/*
 * Maps a member's personal space of shelves and collected resources onto backend Favorite and
 * Shelf records, reached through the static calls of CCFavoriteImpl and CCShelfImpl.
 * formatFavorite and formatSanctumRecs convert between book ids with a short text prefix and
 * resource ids of the form "1-type-id". formatShelf and formatBookShelf convert shelves, shifting
 * the access level by one. The paged list methods fetch one page of favorites, ask separately for
 * the total count, convert each favorite, drop those that fail to convert, and wrap the result
 * with its page offset. Shelf changes first call getMemberShelf, which returns the shelf only if
 * it belongs to the given member. Several operations pass straight through to SanctumImpl.
 */
package com.sellano.impl;

import com.cc.backend.domain.Favorite;
import com.cc.backend.domain.Shelf;
import com.cc.backend.exception.ServiceException;
import com.sellano.cc.CCFavoriteImpl;
import com.sellano.cc.CCFriendImpl;
import com.sellano.cc.CCShelfImpl;
import com.sellano.util.Convert;
import com.sellano.valueobject.BookInfo;
import com.sellano.valueobject.BookInfoSet;
import com.sellano.valueobject.BookInfoSetList;
import com.sellano.valueobject.BookShelf;
import com.sellano.valueobject.BookShelfSet;
import com.sellano.valueobject.MediaInfo;
import com.sellano.valueobject.MediaInfoSetList;
import com.sellano.valueobject.SanctumInfoSet;
import com.sellano.valueobject.SanctumInfoSetList;
import com.sellano.valueobject.SanctumRecs;
import com.sellano.valueobject.SanctumRecsSet;
import com.sellano.valueobject.SanctumRecsSetList;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Title: 用户圣殿访问实现类
 * </p>
 * 
 * <p>
 * Description: 该类所有用户圣殿访问的静态方法，圣殿用于存放和访问用户自身的各种资源
 * </p>
 */
public class SanctumImplNew {
	/**
	 * Access flags are distinct powers of two (1, 2, 4), so they can be combined as bits.
	 */
	public static final byte BSP_PUBLIC = 1;
	public static final byte BSP_PROTECTED = 2;
	public static final byte BSP_PRIVATE = 4;
	// 书符类型
	public static final int BSP_BOOK = 0;
	/**
	 * Resource type codes used by formatFavorite and formatSanctumRecs. Code 3 has no constant
	 * here, yet both conversions treat it as video.
	 */
	public static final int BSP_MUSIC = 1;
	public static final int BSP_MANAGER = 2;
	public static final int BSP_ALBUM = 4;
	public static final int BSP_TABLOID = 5;
	// 虚拟书符
	public static final int BSP_IVISITED = 1000;
	/**
	 * Virtual type codes are grouped by tens, with related pairs sharing a decade, for example
	 * 1010 to 1012 for friends and friend requests.
	 */
	public static final int BSP_WHOVISITI = 1001;
	public static final int BSP_FRIEND = 1010;
	public static final int BSP_MYAPPLY = 1011;
	public static final int BSP_WHOAPPLYME = 1012;
	public static final int BSP_MYLABELS = 1020;
	public static final int BSP_WHOCOLLECTME = 1021;
	public static final int BSP_MYCLUB = 1030;
	public static final int BSP_ADVIEW = 1040;
	public static final int BSP_ADBUY = 1041;
	public static final int BSP_MYPRESENT = 1050;
	public static final int BSP_PRESENTME = 1051;
	public static final int BSP_MYGIFT = 1052;
	public static final int BSP_MYMAILGIFT = 1053;
	public static final int BSP_GIFTMAILTOME = 1054;
	public static final int BSP_MYMAILEDGIFT = 1055;
	public static final int BSP_GIFTIRECVED = 1056;
	public static final int BSP_MYINTEREST = 1060;
	public static final int BSP_MYCSS = 1070;
	public static final int BSP_MYSHOW = 1071;
	public static final int BSP_READQUEUE = 1080;
	public static final int BSP_ONLINEREAD = 1081;
	public static final int BSP_LUCKYVAL = 1090;
	public static final int BSP_MYVIEWBOOK = 1100;
	public static final int BSP_MYINTRESTBOOK = 1101;
	public static final int BSP_INTRESTARTICLE = 1110;
	public static final int BSP_COLLECTSANCTUM = 1120;
	public static final int BSP_COLLECTME = 1121;
	public static final int BSP_PAGEVIEW = 1130;
	public static final int BSP_MYCOLLECTVOLUME = 1140;
	private static Log log = LogFactory.getLog(SanctumImplNew.class);

	/**
	 * Has no instances; every member is static.
	 */
	private SanctumImplNew() {

	}

	/**
	 * Integer percentage of the subscription size taken by the member's book favorites. For
	 * example, 37 books with subsTime 200 gives 3700 / 200 = 18, because the division truncates. A
	 * subsTime of zero throws ArithmeticException.
	 */
	public static int getUsagePercent(long memberid, int subsTime) {
		int usagePercent = 0;
		usagePercent = getBookAmount(memberid) * 100 / subsTime;
		return usagePercent;
	}

	/**
	 * Counts the member's favorites under the resource-type string that getResourceType derives
	 * from the numeric code. The third argument 0 is the same value the other type queries in this
	 * class pass.
	 */
	public static int getMediaAmount(long memberId, int resType) {
		return CCFavoriteImpl.getCountByResourceType((int)memberId, CCFavoriteImpl
				.getResourceType(resType), 0);
	}

	/**
	 * Reads only page 1, with up to 100 favorites. It returns one entry per non-null favorite, so
	 * list positions follow the fetched order. Album entries are mapped to their album id; all
	 * other entries add an empty string. The result is null when the backend returns no list.
	 */
	public static List<String> getMediaIds(long memberId, int resType) {
		String albumId = "";
		List<String> resultList = null;
		List list = CCFavoriteImpl.getByResourceType((int)memberId, CCFavoriteImpl
				.getResourceType(resType), 0, 1, 100);
		if (list != null) {
			resultList = new ArrayList<String>();

			for (int i = 0; i < list.size(); i++) {
				Favorite collect = (Favorite) list.get(i);
				if (collect != null) {
					String resId = collect.getResourceId();
					// Reset on every pass so that a non-album favorite never carries over the
					// previous album id.
					albumId = "";
					if (resId.contains("album")) {
						// Skips the eight characters of "1-album-" and parses the rest. For
						// example, "1-album-42" gives getAlbumId(42). A suffix that is not numeric
						// throws NumberFormatException.
						albumId = AlbumImpl.getAlbumId((Integer
								.parseInt(resId.substring("1-album-".length()))));
					}
					resultList.add(albumId);
				}
			}
		}

		return resultList;
	}

	/**
	 * Counts every book favorite of the member across all shelves. getUsagePercent uses this
	 * total.
	 */
	public static int getBookAmount(long memberid) {
		int amount = 0;
		amount = CCFavoriteImpl.getAllCount((int)memberid, BSP_BOOK);
		return amount;
	}

	/**
	 * Counts book favorites on a single shelf. The overload taking a type delegates to SanctumImpl
	 * instead.
	 */
	public static int getBookCount(long memberid, long shelfid) {
		int count = 0;
		count = CCFavoriteImpl.getCountByShelfId((int)memberid, (int)shelfid, BSP_BOOK);
		return count;
	}

	public static int getPureBookCount(long memberid, long shelfid) {
		return SanctumImpl.getPureBookCount(memberid, shelfid);
	}

	public static int getBookCount(long memberid, long shelfid, int type) {
		int count = 0;
		count = SanctumImpl.getBookCount(memberid, shelfid, type);
		return count;
	}

	/**
	 * Returns null for null input. Every converted shelf gets parent id 0, so shelves built here
	 * are flat under the root. Ids are narrowed to int for the backend record.
	 */
	public static Shelf formatShelf(BookShelf f) {
		if (f == null)
			return null;
		Shelf s = new Shelf();
		s.setShelfId((int)f.getId());
		s.setMemberId((int)f.getMemberId());
		s.setName(f.getTitle());
		s.setParentId(0);// 父书符
		s.setIntroduction(f.getIntroduction());
		// State is the access level minus one, and formatBookShelf adds one on the way back.
		s.setState(f.getAccessLevel() - 1);
		return s;
	}

	/**
	 * Inverse of formatShelf. The parent id is not carried over, and state 0 becomes access level
	 * 1.
	 */
	public static BookShelf formatBookShelf(Shelf f) {
		if (f == null)
			return null;
		BookShelf s = new BookShelf();
		s.setId(f.getShelfId());
		s.setMemberId((int)f.getMemberId());
		s.setTitle(f.getName());
		s.setIntroduction(f.getIntroduction());
		s.setAccessLevel(f.getState() + 1);
		return s;
	}

	/**
	 * Returns null when the type is not one of the six handled codes or the book id is too short.
	 * Otherwise it sets the resource id and type string, collect time, shelf and state.
	 */
	public static Favorite formatFavorite(SanctumRecs r) {
		if (r == null)
			return null;
		Favorite f = new Favorite();
		f.setMemberId((int)r.getMemberId());

		String resourceId = "";

		// 资源标识格式：1-类型-id，书号去掉三位前缀
		if (r.getBookType() == BSP_BOOK) {
			resourceId = r.getBookId();
			// 用户收藏
			if (resourceId.length() <= 3) {
				return null;
			}

			// The first three characters of the book id are dropped. For example, "001123" becomes
			// "1-book-123", which formatSanctumRecs turns back into "001123".
			f.setResourceId("1-book-" + resourceId.substring(3));
			f.setResourceType("book");
		}
		else if (r.getBookType() == BSP_MUSIC) {
			resourceId = r.getBookId();
			if (resourceId.length() <= 3) {
				return null;
			}

			f.setResourceId("1-mp3-" + resourceId.substring(3));
			f.setResourceType("mp3");
		}
		else if (r.getBookType() == BSP_MANAGER) {
			resourceId = r.getBookId();
			if (resourceId.length() <= 3) {
				return null;
			}

			f.setResourceId("1-doc-" + resourceId.substring(3));
			f.setResourceType("doc");
		}
		else if (r.getBookType() == 3) {
			resourceId = r.getBookId();
			if (resourceId.length() <= 3) {
				return null;
			}

			f.setResourceId("1-video-" + resourceId.substring(3));
			f.setResourceType("video");
		}
		else if (r.getBookType() == BSP_ALBUM) {
			resourceId = r.getBookId();
			if (resourceId.length() <= 3) {
				return null;
			}
			// 专辑书号带五位前缀
			long albumId = AlbumImpl.getInnerId(resourceId.substring(5));
			// The five characters dropped match the "bj01@" prefix that formatSanctumRecs writes.
			// The remaining album id is replaced by the numeric inner id from getInnerId.
			f.setResourceId("1-album-" + albumId);
			f.setResourceType("album");
		}
		else if (r.getBookType() == BSP_TABLOID) {
			resourceId = r.getBookId();
			if (resourceId.length() <= 3) {
				return null;
			}

			f.setResourceId("1-summary-" + resourceId.substring(3));
			f.setResourceType("summary");
		}
		else {
			return null;
		}

		// Fields common to every type are set only after a branch has accepted the record. A new
		// favorite always starts in state 0.
		f.setCollectTime(r.getDownTime());
		f.setShelfId((int)r.getShelfId());
		f.setState(0);

		return f;
	}

	/**
	 * Strips the fixed-length prefix for each type ("1-book-" is 7 characters, "1-mp3-" and
	 * "1-doc-" are 6, "1-video-" and "1-album-" are 8, "1-summary-" is 10) and prepends "001". The
	 * prefix is cut by length, not checked against the text. A null resource id or an unknown type
	 * returns null, and the list methods then drop that favorite. The resource type must be
	 * non-null whenever the resource id is.
	 */
	public static SanctumRecs formatSanctumRecs(Favorite f) {
		if (f == null)
			return null;
		SanctumRecs r = new SanctumRecs();
		r.setMemberId(f.getMemberId());
		String resourceId = f.getResourceId();
		if (resourceId != null && f.getResourceType().equalsIgnoreCase("book")) {
			// 1-book-id
			r.setBookId("001" + resourceId.substring(7));
			r.setBookType(BSP_BOOK);
		} else if (resourceId != null && f.getResourceType().equalsIgnoreCase("mp3")) {
			r.setBookId("001" + resourceId.substring(6));
			r.setBookType(BSP_MUSIC);
		}
		else if (resourceId != null && f.getResourceType().equalsIgnoreCase("doc")) {
			r.setBookId("001" + resourceId.substring(6));
			r.setBookType(BSP_MANAGER);
		}
		else if (resourceId != null && f.getResourceType().equalsIgnoreCase("video")) {
			r.setBookId("001" + resourceId.substring(8));
			r.setBookType(3);
		}
		else if (resourceId != null && f.getResourceType().equalsIgnoreCase("album")) {
			// A numeric album suffix becomes the album id with a five-character "bj01@" prefix.
			// Text that cannot be parsed becomes 0 through the strToInt default.
			String albumId = AlbumImpl.getAlbumId(Convert.strToInt(resourceId.substring(8), 0));
			r.setBookId("bj01@" + albumId);
			r.setBookType(BSP_ALBUM);
		}
		else if (resourceId != null && f.getResourceType().equalsIgnoreCase("summary")) {
			r.setBookId("001" + resourceId.substring(10));
			r.setBookType(BSP_TABLOID);
		}
		else {
			return null;
		}

		r.setDownTime(f.getCollectTime());

		r.setShelfId(f.getShelfId());

		return r;
	}

	/**
	 * Returns null when the shelf is missing or belongs to another member.
	 */
	public static BookShelf getBookShelf(long memberid, long shelfid) {
		Shelf shelf = getMemberShelf(memberid, shelfid);
		return formatBookShelf(shelf);
	}

	/**
	 * Loads the shelf by id alone, then rejects it unless its owner matches. removeShelf,
	 * modifyShelf and updateShelfIntro rely on this as their ownership check.
	 */
	private static Shelf getMemberShelf(long memberid, long shelfid) {
		Shelf shelf = CCShelfImpl.get((int)shelfid);
		if (shelf == null || shelf.getMemberId() != (int)memberid) {
			return null;
		}
		return shelf;
	}

	/**
	 * Passes type - 1 to the backend, the same offset used between access level and state. Returns
	 * null, not an empty set, when the member has no shelves.
	 */
	public static BookShelfSet getBookShelfSet(long memberid, int type) {
		BookShelfSet bookShelfSet = null;
		List bookShelfList = CCShelfImpl.getAllShelves((int)memberid, type - 1);
		if (bookShelfList != null && bookShelfList.size() > 0) {
			bookShelfSet = new BookShelfSet();

			for (int i = 0; i < bookShelfList.size(); i++) {
				BookShelf shelf = formatBookShelf((Shelf) bookShelfList
						.get(i));
				if (shelf != null) {
					bookShelfSet.add(shelf);
				}
			}
		}
		return bookShelfSet;
	}

	public static int getBookShelfCount(long memberid) {
		int ret = 0;
		return ret;
	}

	/**
	 * Fetches one page of book favorites on the shelf and, separately, the total count. It turns
	 * each favorite back into a book id and loads the BookInfo for it. Favorites that fail to
	 * convert or have no BookInfo are dropped, so the page may hold fewer than pageSize items
	 * while the count still includes them all.
	 */
	public static BookInfoSetList getBookSetList(long memberid, long shelfid,
			int pageno, int pageSize, int flag, int type) {
		BookInfoSetList ret = null;
		BookInfoSet infoSet = new BookInfoSet();

		// Pages start at 1. Clamping keeps the start offset (pageno - 1) * pageSize from going
		// negative.
		if (pageno <= 0) {
			pageno = 1;
		}
		List favorites = CCFavoriteImpl.getByShelfId((int)memberid, (int)shelfid,
				BSP_BOOK, pageno, pageSize);
		int num = 0;
		num = CCFavoriteImpl.getCountByShelfId((int)memberid, (int)shelfid,
				BSP_BOOK);
		if (favorites != null) {
			for (int i = 0; i < favorites.size(); i++) {
				Favorite f = (Favorite) favorites.get(i);
				SanctumRecs r = formatSanctumRecs(f);
				if (r != null) {
					BookInfo bs = BookInfoImpl.getBookInfo(r.getBookId());
					if (bs != null) {
						infoSet.add(bs);
					}
				}
			}
		}

		// The offset is the index of the first item. For example, page 3 with size 20 starts at
		// 40.
		ret = new BookInfoSetList(pageno, "bookInfoSetList", infoSet, num,
				(pageno - 1) * pageSize, pageSize);
		return ret;
	}

	/**
	 * Same paging as getBookSetList, but the favorites are chosen by resource-type string across
	 * all shelves and returned as SanctumRecs.
	 */
	public static SanctumRecsSetList getSpecBookSetList(long memberid,
			int booktype, int pageNo, int pageSize, int flag, int type) {
		SanctumRecsSetList ret = null;
		SanctumRecsSet sbSet = new SanctumRecsSet();

		if (pageNo <= 0) {
			pageNo = 1;
		}
		String pt = CCFavoriteImpl.getResourceType(booktype);
		List favorites = CCFavoriteImpl.getByResourceType((int)memberid, pt, 0, pageNo,
				pageSize);

		int num = 0;
		num = CCFavoriteImpl.getCountByResourceType((int)memberid, pt, 0);

		if (favorites != null) {
			for (int i = 0; i < favorites.size(); i++) {
				SanctumRecs r = formatSanctumRecs((Favorite) favorites.get(i));
				if (r != null) {
					sbSet.add(r);
				}
			}
		}

		ret = new SanctumRecsSetList(pageNo, "SanctumRecsSetList", sbSet, num,
				(pageNo - 1) * pageSize, pageSize);
		return ret;
	}

	public static SanctumRecsSetList getSpecBookSetList(long memberid,
			int booktype, String status, int pageNo, int pageSize, int ensure,
			int type) {
		return null;
	}

	public static SanctumRecsSetList getSpecBookSetList(long memberid,
			String bookId, int ensure, int pageno, int pageSize, int type) {
		return SanctumImpl.getSpecBookSetList(memberid, bookId, ensure,
				pageno, pageSize, type);
	}

	/**
	 * getUUID maps the book id to the backend resource id. When it yields null, the method returns
	 * false without querying.
	 */
	public static boolean isBookExist(long memberid, String bookid) {
		boolean ret = false;
		String resId = CCFavoriteImpl.getUUID(bookid);

		if (resId == null) {
			return ret;
		}
		ret = CCFavoriteImpl.exists((int)memberid, resId);

		return ret;
	}

	/**
	 * Removes the member's favorite that matches the resource id derived from the book id.
	 */
	public static void removeBook(long memberid, String bookid) {
		CCFavoriteImpl.remove((int)memberid, CCFavoriteImpl.getUUID(bookid));
	}

	/**
	 * Removes by book id through removeBook. The type does not narrow which favorite is removed.
	 */
	public static void removeBookByType(long memberid, String bookid, int type) {
		removeBook(memberid, bookid);
	}

	/**
	 * A null array does nothing. Otherwise each id is removed in array order.
	 */
	public static void removeBook(long memberid, String[] bookids) {
		if (bookids == null)
			return;
		for (int i = 0; i < bookids.length; i++) {
			removeBook(memberid, bookids[i]);
		}
	}

	public static void moveBook(long memberid, long shelfid, String bookid) {
		// A book that is not a favorite is skipped; moveResource returns false in that case.
		moveResource(memberid, bookid, 0, (int)shelfid);
	}

	/**
	 * A null array does nothing, and null ids are skipped. Each remaining id goes through
	 * moveResource.
	 */
	public static void moveBook(long memberid, long shelfid, String[] bookids) {
		if (bookids == null)
			return;

		for (int i = 0; i < bookids.length; i++) {
			if (bookids[i] == null)
				continue;
			moveBook(memberid, shelfid, bookids[i]);
		}
	}

	public static boolean addResource(long memberid, String bookId, String name, int resType) {
		return false;
	}

	/**
	 * The account is used directly as the book id, so it must carry the prefix that formatFavorite
	 * strips for the given type.
	 */
	public static boolean addResource(long memberid, String memberAccount, int resType) {
		SanctumRecs sbsp = new SanctumRecs();
		sbsp.setBookId(memberAccount);
		sbsp.setMemberId(memberid);
		sbsp.setBookType(resType);
		return addResource(sbsp);
	}

	/**
	 * formatFavorite returns null for short ids or unknown types, and that value is passed to
	 * CCFavoriteImpl.add. The result of add is returned as is.
	 */
	public static boolean addResource(SanctumRecs sbsp) {
		return CCFavoriteImpl.add(formatFavorite(sbsp));
	}

	public static boolean addResource(long shelfid, long memberid, MediaInfo mi) {
		return false;
	}

	public static boolean addResource(long memberid, long shelfid, SanctumRecs sbp) {
		return false;
	}

	/**
	 * Same lookup as removeBook, but it returns the backend's result.
	 */
	public static boolean delResource(long memberid, String bookid, int resType) {
		return CCFavoriteImpl.remove((int)memberid, CCFavoriteImpl.getUUID(bookid));
	}

	public static boolean delResourceEx(long memberid, String bookid,
			int resType) {
		return SanctumImpl.delResource(memberid, bookid, resType);
	}

	public static boolean delResource(long memberid, int resType) {
		return SanctumImpl.delResource(memberid, resType);
	}

	/**
	 * Finds the member's favorite through the resource id derived from the book id, then moves it
	 * by favorite id. subType is the target shelf id. Returns false when the member has not
	 * collected the item.
	 */
	public static boolean moveResource(long memberid, String bookid,
			int resType, int subType) {
		Favorite f = CCFavoriteImpl.get((int)memberid, CCFavoriteImpl.getUUID(bookid));
		if (f != null) {
			return CCFavoriteImpl.moveShelf(f.getFavoriteId(), subType);
		}
		else {
			return false;
		}
	}

	public static boolean modifyResource(String bookid, String title,
			long operator, String intro, int type) {
		return false;
	}

	public static SanctumRecsSetList getResourceSetList(long memberid, String api,
			int resType, int pageno, int pageSize, int ensure, int type) {
		return null;
	}

	/**
	 * Pages through all of the member's favorites, whatever their type or shelf. The total comes
	 * from getAllCount with the same 0 argument.
	 */
	public static SanctumRecsSetList getResourceSetList(long memberid,
			int pageno, int pageSize, int ensure, int type) {
		SanctumRecsSetList ret = null;
		SanctumRecsSet sbSet = new SanctumRecsSet();
		if (pageno <= 0) {
			pageno = 1;
		}
		List favorites;
		int num = 0;

		favorites = CCFavoriteImpl.getAll((int)memberid, 0, pageno, pageSize);
		num = CCFavoriteImpl.getAllCount((int)memberid, 0);

		if (favorites != null) {
			for (int i = 0; i < favorites.size(); i++) {
				SanctumRecs sbsp = formatSanctumRecs((Favorite) favorites
						.get(i));
				if (sbsp != null) {
					sbSet.add(sbsp);
				}
			}
		}

		ret = new SanctumRecsSetList(pageno, "SanctumRecsSetList", sbSet, num,
				(pageno - 1) * pageSize, pageSize);
		return ret;
	}

	public static SanctumRecsSetList getNormalResourceSetList(long memberid,
			int pageno, int pageSize, int ensure, int type) {
		return null;
	}

	public static SanctumRecsSetList getNormalResourceSetList(long memberid,
			int resType, int pageno, int pageSize, int ensure, int type) {
		return null;
	}

	public static SanctumRecsSetList getNormalResourceSetList(long memberid,
			String sectionid, int pageno, int pageSize, int ensure, int type) {
		return null;
	}

	public static SanctumRecsSetList getNormalResourceSetList(long memberid,
			String sectionid, int resType, int pageno, int pageSize,
			int ensure, int type) {
		return null;
	}

	public static SanctumRecsSetList getResourceSetListEx(long memberid,
			int shelfid, int pageno, int pageSize, int ensure, int type) {
		return null;
	}

	/**
	 * Pages through one shelf's favorites. It passes 0 to the backend for the type argument, as
	 * getBookSetList does with BSP_BOOK.
	 */
	public static SanctumRecsSetList getResourceSetList(long memberid,
			int shelfid, int pageno, int pageSize, int resType, int type) {
		SanctumRecsSetList ret = null;
		SanctumRecsSet sbSet = new SanctumRecsSet();

		if (pageno <= 0) {
			pageno = 1;
		}
		List favorites = CCFavoriteImpl.getByShelfId((int)memberid, shelfid, 0,
				pageno, pageSize);
		int num = 0;
		num = CCFavoriteImpl.getCountByShelfId((int)memberid, shelfid, 0);
		if (favorites != null) {
			for (int i = 0; i < favorites.size(); i++) {
				SanctumRecs sbsp = formatSanctumRecs((Favorite) favorites
						.get(i));
				if (sbsp != null) {
					sbSet.add(sbsp);
				}
			}
		}

		ret = new SanctumRecsSetList(pageno, "SanctumRecsSetList", sbSet, num,
				(pageno - 1) * pageSize, pageSize);
		return ret;
	}

	public static SanctumRecsSetList getNomalResourceSetList(long memberid,
			int shelfid, int pageno, int pageSize, int resType, int type) {
		return null;
	}

	public static SanctumRecsSetList getResourceSetListEx(long memberid,
			int shelfid, int resType, int pageno, int pageSize, int ensure,
			int type) {
		return null;
	}

	/**
	 * Same paging and conversion as getSpecBookSetList, selected by the type string from
	 * getResourceType.
	 */
	public static SanctumRecsSetList getResourceSetListByType(long memberid,
			int resType, int pageno, int pageSize, int ensure, int type) {
		SanctumRecsSetList ret = null;
		SanctumRecsSet sbSet = new SanctumRecsSet();

		if (pageno <= 0) {
			pageno = 1;
		}
		String pt = CCFavoriteImpl.getResourceType(resType);
		List favorites = CCFavoriteImpl.getByResourceType((int)memberid, pt, 0, pageno,
				pageSize);
		int num = 0;
		num = CCFavoriteImpl.getCountByResourceType((int)memberid, pt, 0);
		if (favorites != null) {
			for (int i = 0; i < favorites.size(); i++) {
				SanctumRecs sbsp = formatSanctumRecs((Favorite) favorites
						.get(i));
				if (sbsp != null) {
					sbSet.add(sbsp);
				}
			}
		}

		ret = new SanctumRecsSetList(pageno, "SanctumRecsSetList", sbSet, num,
				(pageno - 1) * pageSize, pageSize);
		return ret;
	}

	public static SanctumRecsSetList getResourceSetList(long memberid,
			int shelfid, int pageno, int pageSize, int resType, int ensure,
			int type) {
		return null;
	}

	public static SanctumRecs getResource(long memberid, String account,
			String accountType, int resType) {
		return null;
	}

	public static SanctumRecs getResource(long memberid, String memberAccount) {
		return null;
	}

	/**
	 * Asks for a single favorite of the type (page 1, size 1) and returns it if it converts.
	 * Returns null when there is none or the conversion fails.
	 */
	public static SanctumRecs getResource(long memberid, int resType) {
		SanctumRecs sbsp = null;
		List favorites = CCFavoriteImpl.getByResourceType((int)memberid,
				CCFavoriteImpl.getResourceType(resType), 0, 1, 1);
		if (favorites != null) {
			for (int i = 0; i < favorites.size(); i++) {
				sbsp = formatSanctumRecs((Favorite) favorites.get(i));
				if (sbsp != null) {
					return sbsp;
				}
			}
		}
		return sbsp;
	}

	public static SanctumRecs getResourceMatch(long memberid, String account,
			int ensure) {
		return null;
	}

	public static SanctumRecsSet getResourceSetMatch(long memberid,
			String account, int ensure) {
		return null;
	}

	/**
	 * Reads up to 1000 favorites of the type from page 1. Returns an empty set rather than null
	 * when there are none.
	 */
	public static SanctumRecsSet getResourceSet(long memberid, int resType) {
		SanctumRecsSet sbSet = new SanctumRecsSet();
		List favorites = CCFavoriteImpl.getByResourceType((int)memberid,
				CCFavoriteImpl.getResourceType(resType), 0, 1, 1000);
		if (favorites != null) {
			for (int i = 0; i < favorites.size(); i++) {
				SanctumRecs sbsp = formatSanctumRecs((Favorite) favorites
						.get(i));
				if (sbsp != null) {
					sbSet.add(sbsp);
				}
			}
		}
		return sbSet;
	}

	public static int getResourceSetCount(long memberid, int resType) {
		return CCFavoriteImpl.getCountByResourceType((int)memberid, CCFavoriteImpl
				.getResourceType(resType), 0);
	}

	public static SanctumRecsSet getResourceSet(long memberid, String bookid) {
		return null;
	}

	/**
	 * A missing favorite gives null, which formatSanctumRecs passes through as null.
	 */
	public static SanctumRecs getResource(long memberid, String bookid,
			int resType) {
		Favorite f = CCFavoriteImpl.get((int)memberid, CCFavoriteImpl.getUUID(bookid));
		SanctumRecs r = formatSanctumRecs(f);
		return r;
	}

	public static SanctumRecs getResource(long memberid, String bookid,
			String taskId) {
		return null;
	}

	public static int getResourceCount(long memberid, int resType) {
		return CCFavoriteImpl.getCountByResourceType((int)memberid, CCFavoriteImpl
				.getResourceType(resType), 0);
	}

	public static boolean addBook(long memberid, String account) {
		return SanctumImpl.addBook(memberid, account);
	}

	public static boolean addBookToShelf(long memberid, String account,
			int shelfid) {
		return SanctumImpl.addBookToShelf(memberid, account, shelfid);
	}

	public static boolean updateDownTime(long memberid, String account,
			int recstype) {
		return SanctumImpl.updateDownTime(memberid, account, recstype);
	}

	/**
	 * Returns only 1 or -1. An id that is not numeric parses to 0 and gives -1; for example, "abc"
	 * gives -1. A ServiceException is printed, and the member is then treated as not a friend,
	 * giving -1.
	 */
	public static int getFriendShip(long memberid, String api_id) {
		int id = Convert.strToInt(api_id, 0);
		if (id <= 0) {
			return -1;
		}
		int friend = 0;
		try {
			friend = CCFriendImpl.isFriend((int)memberid, id) ? 1 : 0;
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		if (friend == 0) {
			return -1;
		}
		return 1;
	}

	public static boolean updateBookType(long memberid, String bookid,
			int oldrecstype, int newrecstype) {
		return false;
	}

	public static boolean updateBookId(long memberid, String oldbookid,
			int rectype, String newbookid) {
		return SanctumImpl.updateBookId(memberid, oldbookid, rectype, newbookid);
	}

	public static int getViewTimes(long memberid, String bookid, int resType) {
		return -1;
	}

	public static boolean incViewTimes(long memberid, int resType,
			int bookcount) {
		return false;
	}

	public static boolean updateViewTimes(long memberid, int type,
			int bookcount, int count) {
		return false;
	}

	/**
	 * A null shelf becomes null through formatShelf before it reaches the backend.
	 */
	public static void addShelf(BookShelf shelf) {
		CCShelfImpl.add(formatShelf(shelf));
	}

	/**
	 * Silently does nothing when the shelf is missing or owned by someone else.
	 */
	public static void removeShelf(long memberid, long shelfid) {
		if (getMemberShelf(memberid, shelfid) == null) {
			return;
		}
		CCShelfImpl.remove((int)shelfid);
	}

	/**
	 * The ownership check runs only when a shelf was given. A shelf owned by another member leaves
	 * the record unchanged.
	 */
	public static void modifyShelf(BookShelf shelf) {
		Shelf s = formatShelf(shelf);
		if (s != null && getMemberShelf(shelf.getMemberId(), shelf.getId()) == null) {
			return;
		}
		CCShelfImpl.updateShelf(s);
	}

	public static SanctumInfoSetList getSanctumInfoSetList(long memberid,
			String name, int start, int range, int type, int ensure) {
		return null;
	}

	public static SanctumInfoSet getTopSanctumInfoSet(long memberid,
			String sort, int ensure) {
		return null;
	}

	public static void createSanctumTable(String name) {

	}

	private static void updateSanctumTable(long memberid, String tbinfo) {

	}

	/**
	 * The introduction is updated only after getMemberShelf confirms the member owns the shelf.
	 */
	public static void updateShelfIntro(long memberid, long shelfid,
			String intro) {
		if (getMemberShelf(memberid, shelfid) == null) {
			return;
		}
		CCShelfImpl.updateIntroduction((int)shelfid, intro);
	}

	public static void transform(long memberid, long shelfid, String flag) {
	}

	private static void transform(long memberid, String oldInfo, String newinfo) {

	}

	public static void main(String[] args) {
	}

	/**
	 * Uses flag true and mobile type 0 when calling the full overload.
	 */
	public static MediaInfoSetList getMediaSetList(long memberid, long shelfid,
			int ensure, int range, int resType, int type) {
		return getMediaSetList(memberid, shelfid, ensure, range, resType, type,
				true, 0);
	}

	/**
	 * Same as the shorter overload, but passes the caller's mobile type.
	 */
	public static MediaInfoSetList getMediaSetList(long memberid, long shelfid,
			int ensure, int range, int resType, int type, int mobiletype) {
		return getMediaSetList(memberid, shelfid, ensure, range, resType, type,
				true, mobiletype);
	}

	public static MediaInfoSetList getMediaSetList(long memberid, long shelfid,
			int ensure, int range, int resType, int category, boolean flag,
			int mobiletype) {
		return null;
	}

	// 多媒体查询
	public static MediaInfoSetList getMediaSetListByQuery(String query,
			String s_id, long memberid, long shelfid, int ensure, int range,
			int queryType,
			int resType, int mobiletype) {
		return null;
	}

	// 多媒体查询
	public static MediaInfoSetList getFriendMediaSetListByQuery(String query,
			String s_id, long memberid, long shelfid, int ensure, int range,
			int queryType,
			int resType, int mobiletype, int state) {
		return null;
	}

    /**
     * 删除多媒体文件
     * 
     * @param memberid
     *            long：用户标识
     * @param bookid
     *            String：图书标识
     * @param subaccount
     *            String： 图书子标识
     * 
     */
	public static void removeMedia(long memberid, String bookid,
			String subaccount) {
		// Only the book id selects the favorite. The sub-account does not narrow the removal.
		CCFavoriteImpl.remove((int)memberid, CCFavoriteImpl.getUUID(bookid));
	}

        /**
     * 删除多媒体文件
     * 
     * @param memberid
     *            long:用户标识
     * @param bookinfos
     *            String[]：图书信息数组 例如：bookifos[1]="张三的日志~短信
     *            “~”前面是图书标识，“~”后面是图书子标识
     */
	public static void removeMedia(long memberid, String[] bookinfos) {
		String bookid = "";
		String subid = "";
		String[] arr = new String[2];

		if (bookinfos == null) {
			return;
		}

		for (int i = 0; i < bookinfos.length; i++) {
			// Each entry must contain "~". For example, "abc~xyz" gives book id "abc" and sub id
			// "xyz". An entry without "~" splits into one element, so reading arr[1] throws
			// ArrayIndexOutOfBoundsException.
			arr = bookinfos[i].split("~");
			bookid = arr[0];
			subid = arr[1];
			removeMedia(memberid, bookid, subid);

		}
	}

	/**
	 * The type is the first character of the sub-account minus one. For example, "2abc" gives 1.
	 * An empty or null sub-account uses "0", which gives -1. A first character that is not a digit
	 * throws NumberFormatException.
	 */
	public static boolean isMediaExist(long memberid, String bookid,
			String subaccount) {
		boolean ret = false;
		String resType = "0";

		int resKey = 0;
		if (subaccount != null && subaccount.length() > 0) {
			resType = subaccount.substring(0, 1);
		}
		resKey = Integer.parseInt(resType) - 1;

		ret = isMediaExist(memberid, bookid, resKey);

		return ret;
	}

	/**
	 * Checks existence by book id alone. The type does not narrow the check.
	 */
	public static boolean isMediaExist(long memberid, String bookid, int type) {
		boolean ret = false;
		ret = CCFavoriteImpl.exists((int)memberid, CCFavoriteImpl.getUUID(bookid));

		return ret;
	}

	/**
	 * Builds a record with the book id and type and stores it through addResource. The book id
	 * must carry the prefix that formatFavorite strips.
	 */
	public static boolean addMedia(long account, String bookid, int type) {
		SanctumRecs sbsp = new SanctumRecs();
		sbsp.setBookId(bookid);
		sbsp.setMemberId(account);
		sbsp.setBookType(type);
		return addResource(sbsp);
	}

	/**
	 * Same first-digit-minus-one rule as isMediaExist. For example, "3" gives BSP_MANAGER. A null
	 * or empty type gives 0, which is BSP_BOOK, where isMediaExist would give -1.
	 */
	public static boolean addMedia(long account, String bookid, String type) {
		int n = 0;
		if (type != null && type.length() != 0) {
			n = Integer.parseInt(type.substring(0, 1));
			n -= 1;
		}
		return addMedia(account, bookid, n);
	}

    /**
     * 移动多媒体文件
     * 
     * @param memberid
     *            long：用户标识
     * @param shelfid
     *            long：书符标识 :0表示根目录
     * @param bookid
     *            String：图书标识
     * @param subaccount
     *            String：图书子标识
     * 
     */
	public static void moveMedia(long memberid, long shelfid, String bookid,
			String subaccount) {
		// The sub-account plays no part. The book id and target shelf go to moveResource.
		SanctumImplNew.moveResource(memberid, bookid, 0, (int)shelfid);
	}

    /**
     * 移动多媒体文件
     * 
     * @param memberid
     *            long：用户标识
     * @param shelfid
     *            long：书符标识 :0表示根目录
     * @param bookinfos
     *            String[]：图书信息数组 例如：bookifos[1]="张三的日志~短信
     *            “~”前面是图书标识，“~”后面是图书子标识
     * 
     */
	public static void moveMedia(long memberid, long shelfid, String[] bookinfos) {

		String bookid = "";
		String subid = "";
		String[] arr = new String[2];

		if (bookinfos == null) {
			return;
		}

		for (int i = 0; i < bookinfos.length; i++) {
			// The same "~" rule applies as in removeMedia: every entry must contain it, or arr[1]
			// throws.
			arr = bookinfos[i].split("~");
			bookid = arr[0];
			subid = arr[1];
			moveMedia(memberid, shelfid, bookid, subid);
		}
	}

	// 推荐圣殿加库
	public static void addSanctumNominate(int sortid) {
		// Delegates to SanctumImpl.
		SanctumImpl.addSanctumNominate(sortid);
	}

	// 推荐圣殿删库
	public static void removeSanctumNominate(int sortid) {
		SanctumImpl.removeSanctumNominate(sortid);
	}

	public static String[] getSanTbls() {
		return SanctumImpl.getSanTbls();
	}

	public static ArrayList getTables(String hsql) {
		return SanctumImpl.getTables(hsql);
	}

	public static void resetPageView(long memberid) {
		SanctumImpl.resetPageView(memberid);
	}

	public static void incPageView(long memberid) {
		// Adds one view through the overload that takes a count.
		incPageView(memberid, 1);
	}

	/**
	 * Delegates to SanctumImpl with the given number of views.
	 */
	public static void incPageView(long memberid, int remPageView) {
		SanctumImpl.incPageView(memberid, remPageView);
	}
}
