/*
 * Static facade over a favorites service obtained from CenterFactory, plus helpers that build the
 * string keys passed to it. getUUID turns a numeric store id, or another id string, into the form
 * NODE_ID-type-number. It picks the type from the id's numeric band, or treats ids that are not
 * positive numbers as albums. Every service wrapper first fetches the service through getService.
 * It returns a fixed fallback (null, false or -1) when the service is unavailable or throws
 * ServiceException. Writing wrappers also return that fallback without any service call when
 * DbUtil reports read-write state 2.
 */
package com.sellano.cc;

import com.cc.backend.domain.Favorite;
import com.cc.backend.domain.FavoriteQuery;
import com.sellano.impl.AlbumImpl;
import com.sellano.util.Convert;
import com.sellano.util.DbUtil;

import java.util.List;

public class CCFavoriteImpl {
	/**
	 * Shared by getUUID, which puts it at the front of every key, and by getService, which passes
	 * it to getFavoriteService. It is public and not final, so changing it at runtime affects
	 * both.
	 */
	public static String NODE_ID = "1";
	
	/**
	 * Maps qualifiers 0 to 5 onto the type names; any other value, such as -1 or 6, falls through
	 * to the initial "book".
	 */
	public static String getResourceType(int resourceQualifier){
		String resourceType="book";
		if(resourceQualifier == 0){
			resourceType = "book";
		}else if(resourceQualifier == 1){
			resourceType = "mp3";
		}else if(resourceQualifier == 2){
			resourceType = "doc";
		}else if(resourceQualifier == 3){
			resourceType = "video";
		}else if(resourceQualifier == 4){
			resourceType = "album";
		}else if(resourceQualifier == 5){
			resourceType = "summary";
		}
		return resourceType;
	}
	
	/*
	 * 将nStoreId转换为UUID
	 * resourceQualifier: 0 book; 1 mp3; 2 doc; 3 video; 4 album; 5 summary
	 */
	public static String getUUID(int nStoreId, int resourceQualifier)
	{
		StringBuilder uuid = new StringBuilder();
		
		// For nStoreId 42 and qualifier 1 this builds "1-mp3-42". The id is appended as plain
		// decimal, so getUUID(-5, 0) gives "1-book--5".
		uuid.append(NODE_ID).append("-").append(getResourceType(resourceQualifier)).append("-").append(nStoreId);
		
		return uuid.toString();
	}
	
	/*
	 * 将001开头的ID、其它数字ID或专辑ID转换为UUID
	 */
	public static String getUUID(String otherId)
	{
		// Both values start at 0, so any input whose number lands outside the listed bands ends up
		// with qualifier 0 and the book type.
		int nStoreId = 0;
		int resourceQualifier = 0;	
		
		if( otherId.startsWith("001") ){
			// When the id starts with "001", the prefix is dropped and the rest is read as a
			// number, defaulting to 0 when it cannot be read. For "00115000000", if the rest is
			// read as 15000000, it falls in the second band and the result is "1-mp3-15000000".
			nStoreId= Convert.strToInt(otherId.substring(3), 0);
			// Bands are half-open ranges of ten million. Below 10000000 is book, followed by mp3,
			// doc and video, and 50000000 up to 59999999 is summary. Numbers from 40000000 to
			// 49999999, and from 60000000 up, match no band and keep qualifier 0.
			if(nStoreId < 10000000){
				resourceQualifier = 0;	//book
			}else if(nStoreId >= 10000000 && nStoreId < 20000000){
				resourceQualifier = 1;	//mp3
			}else if(nStoreId >= 20000000 && nStoreId < 30000000){
				resourceQualifier = 2;	//doc
			}else if(nStoreId >= 30000000 && nStoreId < 40000000){
				resourceQualifier = 3;	//video
			}else if(nStoreId >= 50000000 && nStoreId < 60000000){
				resourceQualifier = 5;	//summary
			}
		}else{
			// Without the prefix, the whole string is tried as a number. Only a positive result
			// goes through the same banding as above, so "0", a negative number or unreadable text
			// goes to the album branch.
			if( Convert.strToInt(otherId, 0) > 0 ){
				nStoreId = Convert.strToInt(otherId, 0);
				if(nStoreId < 10000000){
					resourceQualifier = 0;	//book
				}else if(nStoreId >= 10000000 && nStoreId < 20000000){
					resourceQualifier = 1;	//mp3
				}else if(nStoreId >= 20000000 && nStoreId < 30000000){
					resourceQualifier = 2;	//doc
				}else if(nStoreId >= 30000000 && nStoreId < 40000000){
					resourceQualifier = 3;	//video
				}else if(nStoreId >= 50000000 && nStoreId < 60000000){
					resourceQualifier = 5;	//summary
				}
			}else{
				// When an "@" appears after the first character, the first five characters are
				// dropped before the album lookup; an "@" at index 0 leaves the string untouched.
				// A string shorter than five characters with such an "@" makes substring throw
				// StringIndexOutOfBoundsException.
				if( otherId.indexOf("@") > 0 )
					otherId = otherId.substring(5);
				// The number returned by AlbumImpl.getInnerId becomes the numeric part of the key,
				// paired with the album type, qualifier 4.
				nStoreId = AlbumImpl.getInnerId(otherId);
				resourceQualifier = 4;//4表示Album
			}
		}

		return getUUID(nStoreId, resourceQualifier);
	}
	
	private static com.cc.backend.center.CenterFactory getCenter() {
		return com.cc.backend.center.CenterFactory.getInstance();
	}
	
	/**
	 * Walks CenterFactory to its StudyCenter and asks it for the favorites service for NODE_ID. A
	 * null factory or study center yields null instead of an exception, and every wrapper below
	 * treats that null as failure.
	 */
	private static com.cc.backend.service.FavoriteService getService()
			throws com.cc.backend.exception.ServiceException {
		com.cc.backend.center.CenterFactory centerFactory = getCenter();
		if (centerFactory == null) {
			return null;
		}
		com.cc.backend.center.StudyCenter studyCenter = centerFactory
				.getStudyCenter();
		if (studyCenter == null) {
			return null;
		}
		com.cc.backend.service.FavoriteService service = studyCenter.getFavoriteService(NODE_ID);
		return service;
	}
	
	/**
	 * All wrappers share this shape: look the service up again on each call, return the fallback
	 * if it is null, and pass the arguments on unchanged. On ServiceException they print the stack
	 * trace and return the still-unset fallback, so callers cannot tell an absent favorite from an
	 * unreachable service.
	 */
	public static Favorite get(int nMemId, String uuid) {
		Favorite favorite = null;
		try {
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return null;
			}

			favorite = service.get(nMemId, uuid);

		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return favorite;
	}
	
	public static Favorite getById(int favoriteId) {
		Favorite favorite = null;
		try {
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return null;
			}

			favorite = service.getById(favoriteId);

		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return favorite;
	}
	
	/**
	 * Returns null rather than an empty list when the service is unavailable or fails, so callers
	 * must check for null before iterating.
	 */
	public static List<com.cc.backend.domain.Favorite> getFavorites(FavoriteQuery query) {
		List<com.cc.backend.domain.Favorite> favorites = null;
		try {
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return null;
			}

			favorites = service.getFavorites(query);

		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return favorites;
	}	
	

	public static List<com.cc.backend.domain.Favorite> getPublicFavoritesByUuid(String uuid, int offset, int limit)
	{
		List<com.cc.backend.domain.Favorite> favorites = null;

		try
		{
			com.cc.backend.service.FavoriteService service = getService();
			if(service == null)
			{
				return null;
			}

			favorites = service.getPublicFavoritesByUuid(uuid, offset, limit);
		}
		catch(com.cc.backend.exception.ServiceException e)
		{
			e.printStackTrace();
		}

		return favorites;
	}

	/**
	 * Offset and limit go straight to the service for paging; nothing here checks them for
	 * negative values.
	 */
	public static List<com.cc.backend.domain.Favorite> getAll(int nMemId, int nSortType, int nOffset, int nLimit) {
		List<com.cc.backend.domain.Favorite> favorites = null;

		try {
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return null;
			}

			favorites = service.getAll(nMemId, nSortType, nOffset, nLimit);

		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}

		return favorites;
	}

	public static List<com.cc.backend.domain.Favorite> getByResourceType(int nMemId, String resourceType, int nSortType, int nOffset, int nLimit) {
		List<com.cc.backend.domain.Favorite> favorites = null;

		try {
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return null;
			}

			favorites = service.getByResourceType(nMemId, resourceType, nSortType, nOffset, nLimit);

		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}

		return favorites;
	}
	
	public static List<com.cc.backend.domain.Favorite> getByShelfId(int nMemId, int nShelfId, int nSortType, int nOffset, int nLimit) {
		List<com.cc.backend.domain.Favorite> favorites = null;

		try {
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return null;
			}

			favorites = service.getByShelfId(nMemId, nShelfId, nSortType, nOffset, nLimit);

		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}

		return favorites;
	}

	public static boolean add(com.cc.backend.domain.Favorite favorite) {
		boolean bSucess = false;
		// Writing wrappers check DbUtil's read-write state before anything else. When it equals 2
		// they return false at once, and the service is never fetched.
		if(DbUtil.getInstance().getRwState()==2) {return bSucess;}
		try {
			
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return bSucess;
			}
			
			bSucess = service.add(favorite);			

		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return bSucess;
	}

	/**
	 * Unlike the other wrappers, this one declares UUIDDecoder.UUIDException and does not catch
	 * it, so that exception reaches the caller; only ServiceException is turned into false.
	 */
	public static boolean addByMemberIdAndUUID(int accountId, String uuid) throws com.cc.backend.util.UUIDDecoder.UUIDException {
		boolean bSucess = false;
		if(DbUtil.getInstance().getRwState()==2) {return bSucess;}
		try {
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return bSucess;
			}

			bSucess = service.addByMemberIdAndUUID(accountId, uuid);

		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return bSucess;
	}

	public static boolean remove(int nMemId, String uuid) {
		boolean bSucess = false;
		if(DbUtil.getInstance().getRwState()==2) {return bSucess;}
		try {
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return bSucess;
			}

			bSucess = service.remove(nMemId, uuid);

		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return bSucess;
	}

	/**
	 * The int argument is passed unchanged to service.removeById. Setting false before the early
	 * return repeats the initial value.
	 */
	public static boolean removeById(int nMemId) {
		boolean bSucess = false;
		if(DbUtil.getInstance().getRwState()==2) {return bSucess;}
		try {
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				bSucess = false;
				return bSucess;
			}

			bSucess = service.removeById(nMemId);

		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return bSucess;
		
	}

	/**
	 * Returns false both when the service answers no and when it cannot be reached; existsForId
	 * below uses -1 for the failure case instead.
	 */
	public static boolean exists(int nMemId, String uuid) {
		boolean bResult = false;
		try {

			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return bResult;
			}

			bResult = service.exists(nMemId, uuid);

		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	/**
	 * -1 is the fallback when the service is missing or throws; any other value is whatever
	 * service.existsForId returned.
	 */
	public static int existsForId(int nMemId, String uuid) {
		int nCcFavId = -1;
		try {
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return nCcFavId;
			}

			nCcFavId = service.existsForId(nMemId, uuid);

		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return nCcFavId;
	}
	
	public static boolean moveShelf(int nCcFavId, int nCcShelfId)
	{
		boolean bResult = false;
		// Gets the same read-write state check as the other writes, and returns false without
		// moving anything when that check blocks it.
		if(DbUtil.getInstance().getRwState()==2) {return bResult;}
		try
		{
			com.cc.backend.service.FavoriteService service = getService();
			if(service == null)
			{
				return bResult;
			}

			bResult = service.moveShelf(nCcFavId, nCcShelfId);
		}
		catch(com.cc.backend.exception.ServiceException e)
		{
			e.printStackTrace();
		}

		return bResult;
	}

	public static boolean updateState(int nCcFavId, int nStatus) {
		boolean bResult = false;
		if(DbUtil.getInstance().getRwState()==2) {return bResult;}
		try {
			
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return bResult;
			}

			bResult = service.updateState(nCcFavId, nStatus);

		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return bResult;
	}
	
	public static boolean updateLabels(int nCcFavId, String sLables) {
		boolean bResult = false;
		if(DbUtil.getInstance().getRwState()==2) {return bResult;}
		try {
			
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return bResult;
			}

			bResult = service.updateLabels(nCcFavId, sLables);

		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return bResult;
		
	}
	
	/**
	 * Has the same guard and fallback as updateLabels. The label string is forwarded as given,
	 * with no splitting or trimming here.
	 */
	public static boolean addLabels(int nCcFavId, String sLables){
		boolean bResult = false;
		if(DbUtil.getInstance().getRwState()==2) {return bResult;}
		try {
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return bResult;
			}
			bResult = service.addLabels(nCcFavId, sLables);
		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return bResult;		
	}
	
	/**
	 * Returns null both for an unreachable service and for a failed call, so a null result alone
	 * says nothing about the stored labels.
	 */
	public static String getLabels(int nCcFavId) {
		String sLables = null;
		try {

			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return sLables;
			}

			sLables = service.getLabels(nCcFavId);

		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return sLables;
		
	}

	/**
	 * Counts start at -1, so a failure can be told apart from a real count of zero. The other
	 * count wrappers below use the same sentinel.
	 */
	public static int getAllCount(int nMemId, int nSortType) {
		int nCount = -1;
		try {
			
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return nCount;
			}

			nCount = service.getAllCount(nMemId, nSortType);

		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return nCount;
	}
	
	public static int getCountByResourceType(int nMemId, String resourceType, int nSortType) {
		int nCount = -1;
		try {
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return nCount;
			}

			nCount = service.getCountByResourceType(nMemId, resourceType, nSortType);
		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return nCount;
	}
	
	public static int getCountByShelfId(int nMemId, int nShelfId, int nSortType) {
		int nCount = -1;
		try {
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return nCount;
			}

			nCount = service.getCountByShelfId(nMemId, nShelfId, nSortType);

		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}

		return nCount;
	}

	public static int getStudyCountPublic(String uuid) {
		int nCount = -1;
		try {
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return nCount;
			}

			nCount = service.getStudyCountPublic(uuid);

		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return nCount;
	}
	
	/**
	 * Forwards the member id, source shelf id and destination shelf id unchanged. Like every other
	 * write, it is blocked by read-write state 2.
	 */
	public static boolean updateShelfIdBySourceShelfId(int nMemId, int sourceShelfId, int destShelfId) {
		boolean bResult = false;
		if(DbUtil.getInstance().getRwState()==2) {return bResult;}
		try {
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return bResult;
			}
			bResult = service.updateShelfIdBySourceShelfId(nMemId, sourceShelfId, destShelfId);
		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	
	public static Favorite getBackup(int nMemId, String uuid) {
		Favorite favorite = null;
		try {
			
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return favorite;
			}

			favorite = service.getBackup(nMemId, uuid);

		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return favorite;
	}
	
	/**
	 * Uses a raw List, so elements come back untyped and callers must cast them; the result is
	 * null on failure.
	 */
	public static List getAllBackupByMemberId(int accountId) {
		List favoriteList = null;
		try {
			
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return favoriteList;
			}

			favoriteList = service.getAllBackupByMemberId(accountId);

		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return favoriteList;	
		
	}
	
	/**
	 * This overload looks up a backup by its backup id rather than by a member and uuid pair; both
	 * overloads return null on failure.
	 */
	public static Favorite getBackup(int favoriteBackupId) {
		Favorite favorite = null;
		try {
			
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return favorite;
			}

			favorite = service.getBackup(favoriteBackupId);

		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return favorite;
		
	}
	
	public static int removeBackupByFavoriteBackupId(int favoriteBackupId){
		int result=-1;
		// Writes that return an int use -1 both for the read-write block and for service failure;
		// any other value comes from the service as is.
		if(DbUtil.getInstance().getRwState()==2) {return result;}
		try {
			
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return result;
			}

			result = service.removeBackupByFavoriteBackupId(favoriteBackupId);

		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return result;		
	}
	
	public static int removeAllBackupByMemberId(int accountId){
		int result = -1;
		if(DbUtil.getInstance().getRwState()==2) {return result;}
		try{
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return result;
			}
			result = service.removeAllBackupByMemberId(accountId);
		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return result;		
		
	}

	public static int addBackup(Favorite favorite){
		int result=-1;
		if(DbUtil.getInstance().getRwState()==2) {return result;}
		try{
			com.cc.backend.service.FavoriteService service = getService();
			if (service == null) {
				return result;
			}
			result = service.addBackup(favorite);
		} catch (com.cc.backend.exception.ServiceException e) {
			e.printStackTrace();
		}
		return result;		
	
	}
	
	public static void main(String[] args) {
		
	}
}
