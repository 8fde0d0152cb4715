/*
 * Static facade over a FriendService fetched anew on every call from CenterFactory's study center
 * for node NODE_ID. Every public method first resolves the service through getFriendService. If
 * the factory, the study center or the service is null, the method returns a fallback (false, null
 * or 0) instead of throwing. The apply, remove and confirm writes also return false without
 * touching the service when DbUtil reports read/write state 2; the reads skip that check. Any
 * ServiceException from the lookup or the service call passes straight to the caller.
 */
package com.sellano.cc;

import com.cc.backend.center.CenterFactory;
import com.cc.backend.center.StudyCenter;
import com.cc.backend.domain.Friend;
import com.cc.backend.exception.ServiceException;
import com.cc.backend.service.FriendService;
import com.sellano.util.DbUtil;

import java.util.List;

public class CCFriendImpl {
	/**
	 * Read on every lookup, so reassigning it sends all later calls in this class to another
	 * node's friend service.
	 */
	public static String NODE_ID = "1";
	
	private static CenterFactory getCenter() {
		return CenterFactory.getInstance();
	}
	
	/**
	 * Walks the factory, then the study center, then the service. A null at either step yields
	 * null, which each caller turns into its own fallback value.
	 */
	private static FriendService getFriendService() throws ServiceException {
		CenterFactory center = getCenter();
		if(center == null)
			return null;
		
		StudyCenter studyCenter = center.getStudyCenter();
		if(studyCenter == null)
			return null;
		
		return studyCenter.getFriendService(NODE_ID);
	}
	
	public static boolean apply(int 	memberId, int friendId, boolean isAdd) throws ServiceException {
		// The state check runs before the service lookup, so in state 2 no service is contacted
		// and the false result looks the same as a refused request.
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		FriendService service = CCFriendImpl.getFriendService();
		if(service == null)
			return false;
		
		return service.apply(memberId, friendId, isAdd);
	}
	
	public static boolean remove(int memberId, int friendId) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		FriendService service = CCFriendImpl.getFriendService();
		if(service == null)
			return false;
		
		return service.remove(memberId, friendId);
	}
	
	public static boolean confirm(int memberId, int friendId) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		FriendService service = CCFriendImpl.getFriendService();
		if(service == null)
			return false;
		
		return service.confirm(memberId, friendId);
	}
	
	/**
	 * Null can mean that no service was resolved or that the service returned null; start and
	 * count are passed through without range checks.
	 */
	public static List<Friend> getAllFriends(int memberId, int start, int count) throws ServiceException {
		FriendService service = CCFriendImpl.getFriendService();
		if(service == null)
			return null;
		
		return service.getAllFriends(memberId, start, count);
	}
	
	public static List<Friend> getGivenStateFriends(int memberId, int state, int start, int count) throws ServiceException {
		FriendService service = CCFriendImpl.getFriendService();
		if(service == null)
			return null;
		
		return service.getGivenStateFriends(memberId, state, start, count);
	}
	
	public static int getAllFriendsCount(int memberId) throws ServiceException {
		FriendService service = CCFriendImpl.getFriendService();
		if(service == null)
			return 0;
		
		return service.getAllFriendsCount(memberId);
	}
	
	public static int getGivenStateFriendsCount(int memberId, int state) throws ServiceException {
		FriendService service = CCFriendImpl.getFriendService();
		if(service == null)
			return 0;
		
		return service.getGivenStateFriendsCount(memberId, state);
	}
	
	public static boolean isFriend(int memberId, int friendId) throws ServiceException {
		FriendService service = CCFriendImpl.getFriendService();
		if(service == null)
			return false;
		
		return service.isFriend(memberId, friendId);
	}
	
	/**
	 * Returns 0 when no service is available, so callers cannot tell a missing service from a
	 * state value of 0.
	 */
	public static int getState(int memberId, int friendId) throws ServiceException {
		FriendService service = CCFriendImpl.getFriendService();
		if(service == null)
			return 0;
		
		return service.getState(memberId, friendId);
	}
}
