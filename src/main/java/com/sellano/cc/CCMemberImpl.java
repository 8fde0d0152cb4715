/*
 * Static facade over the MemberService taken from CenterFactory's member center, fetched anew on
 * every call. Each delegating method resolves the service through getService. When the factory,
 * center or service is null, it returns a fallback instead of calling through: null for lookups,
 * false for boolean calls, 0 for int reads and incVisitCountValue, and -1 for add and _add.
 * Methods that change member data first check DbUtil and give the same fallback when its
 * read/write state is 2; pure reads never check it. ServiceException is not caught here and
 * reaches the caller.
 */
package com.sellano.cc;

import com.cc.backend.center.CenterFactory;
import com.cc.backend.center.MemberCenter;
import com.cc.backend.domain.Member;
import com.cc.backend.exception.ServiceException;
import com.cc.backend.service.MemberService;
import com.sellano.util.DbUtil;

import java.util.List;

public class CCMemberImpl {
	
	private static CenterFactory getCenter() {
		return CenterFactory.getInstance();
	}
	
	/**
	 * Unlike the friend and message facades, the member service is not looked up by a node id. A
	 * null factory or center yields null.
	 */
	private static MemberService getService() throws ServiceException {
		CenterFactory center = getCenter();
		if(center == null)
			return null;
		
		MemberCenter studyCenter = center.getMemberCenter();
		if(studyCenter == null)
			return null;
		
		return studyCenter.getMemberService();
	}
	
	/**
	 * A null result can mean either that no service was resolved or that the service itself
	 * returned null.
	 */
	public static Member getById(int memberId) throws ServiceException {
		MemberService service = getService();
		if(service == null)
			return null;
		
		return service.getById(memberId);
	}
	
	/**
	 * The email is passed unchanged; no trimming or case folding happens in this layer.
	 */
	public static Member getByEmail(String email) throws ServiceException {
		MemberService service = getService();
		if(service == null)
			return null;
		
		return service.getByEmail(email);
	}

	public static boolean update(Member member) throws ServiceException {
		// The state check runs before the lookup, so in state 2 no service is touched and the call
		// returns false exactly as if the update had failed.
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.update(member);
	}
	
	public static int add(Member member) throws ServiceException {
		// Failure here is -1 rather than false, both for state 2 and for a missing service, so
		// callers should test for -1 before using the result.
		if (DbUtil.getInstance().getRwState() == 2) return -1;
		
		MemberService service = getService();
		if(service == null)
			return -1;
		
		return service.add(member);
	}
	
	/**
	 * Same guards and -1 fallback as add; the only difference in this layer is that it calls the
	 * service's _add.
	 */
	public static int _add(Member member) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return -1;
		
		MemberService service = getService();
		if(service == null)
			return -1;
		
		return service._add(member);
	}
	
	public static String getName(int memberId) throws ServiceException {
		MemberService service = getService();
		if(service == null)
			return null;
		
		// A null or whitespace-only name falls back to the id as text. For example, memberId 42
		// with stored name "  " yields "42". Only a missing service returns null.
		String s = service.getMemberName(memberId);
		if(s == null || s.trim().equals(""))
			s = "" + memberId;
		return s;
	}
	
	/**
	 * The update and set methods share one shape: a state-2 check, then the lookup, then a single
	 * delegated call whose boolean is returned unchanged.
	 */
	public static boolean updatePoints(int memberId, int value) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.updatePoints(memberId, value);
	}
	
	public static boolean updateBonus(int memberId, int value) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.updateBonus(memberId, value);
	}
	
	public static boolean updateExtraspace(int memberId, int value) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.updateExtraspace(memberId, value);
	}
	
	public static boolean updateStudyspace(int memberId, int value) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.updateStudyspace(memberId, value);
	}
	
	/**
	 * The ip string is forwarded as given, behind the same state-2 and null-service guards as the
	 * numeric updates.
	 */
	public static boolean updateIp(int memberId, String ip) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.updateIp(memberId, ip);
	}
	
	public static boolean updateUsedspace(int memberId, int value) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.updateUsedspace(memberId, value);
	}
	
	public static boolean addSpace(int memberId, int value) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.addSpace(memberId, value);
	}
	
	/**
	 * Takes only the id; whatever time is stored is chosen by the service, not passed from here.
	 */
	public static boolean updateLoginTime(int memberId) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.updateLoginTime(memberId);
	}

	public static boolean setMemberFreeze(int memberId) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		// The service returns a number here, which counts as success only when it is above zero; 0
		// or a negative value both give false.
		return service.setMemberFreeze(memberId) > 0;
	}
	
	public static int incVisitCountValue(int memberId, int step) throws ServiceException {
		// Both state 2 and a missing service give 0, which cannot be told apart from a service
		// result of 0.
		if (DbUtil.getInstance().getRwState() == 2) return 0;
		
		MemberService service = getService();
		if(service == null)
			return 0;
		
		return service.incVisitCountValue(memberId, step);
	}
	
	public static String getIntro(int memberId) throws ServiceException {
		MemberService service = getService();
		if(service == null)
			return null;
		
		return service.getIntro(memberId);
	}
	
	public static Member getByMobile(String mobile) throws ServiceException {
		MemberService service = getService();
		if(service == null)
			return null;
		
		return service.getByMobile(mobile);
	}
	
	public static String getEmail(int memberId) throws ServiceException {
		MemberService service = getService();
		if(service == null)
			return null;
		
		return service.getEmail(memberId);
	}
	
	public static int getMaxId(String name) throws ServiceException {
		MemberService service = getService();
		if(service == null)
			return 0;
		
		return service.getMaxId(name);
	}
	
	public static boolean incRank(int memberId, int step) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.incRank(memberId, step);
	}
	
	/**
	 * The ticket argument is forwarded untouched alongside step; this layer validates neither.
	 */
	public static boolean incBonus(int memberId, int step, int ticket) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.incBonus(memberId, step, ticket);
	}
	
	public static boolean incBonusEx(int memberId, int step) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.incBonusEx(memberId, step);
	}
	
	public static boolean incSpace(int memberId, int step) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.incSpace(memberId, step);
	}
	
	public static boolean incExtraSpace(int memberId, int step) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.incExtraSpace(memberId, step);
	}
	
	public static boolean incUsedSpace(int memberId, int step) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.incUsedSpace(memberId, step);
	}
	
	public static boolean incPoints(int memberId, int step) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.incPoints(memberId, step);
	}
	
	public static List<Member> getMembersByBook(String bookid, int start, int count) throws ServiceException {
		MemberService service = getService();
		if(service == null)
			return null;
		
		// Delegates to the service's favorite-resource query, passing bookid as the resource id.
		return service.getMembersByFavoriteResourceId(bookid, start, count);
	}
	
	/**
	 * The where string goes to the service unchanged, and start and count are passed through as
	 * paging values with no range check here.
	 */
	public static List<Member> getMembers(String where, int start, int count) throws ServiceException {
		MemberService service = getService();
		if(service == null)
			return null;
		
		return service.getMembers(where, start, count);
	}
	
	/**
	 * The string argument goes to the service as is; 0 is the fallback when no service is
	 * resolved.
	 */
	public static int getMemberCount(String sql) throws ServiceException {
		MemberService service = getService();
		if(service == null)
			return 0;
		
		return service.getMemberCount(sql);
	}
	
	public static int getVisitCount(int memberId) throws ServiceException {
		MemberService service = getService();
		if(service == null)
			return 0;
		
		return service.getVisitCount(memberId);
	}
	
	/**
	 * False is returned when no service exists, so a false result does not prove the member is
	 * missing.
	 */
	public static boolean isExist(int memberId) throws ServiceException {
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.isExist(memberId);
	}
	
	/**
	 * Guarded by the state-2 check like setMemberFreeze, but returns the service's boolean
	 * directly instead of comparing a number with zero.
	 */
	public static boolean unFreezeMember(int memberId) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.unFreezeMember(memberId);
	}
	
	public static int getMemberRole(int memberId) throws ServiceException {
		return -1;
	}

	public static boolean setType(int memberId, int type) throws ServiceException {
		return true;
	}
	/**
	 * The 0 fallback for a missing service overlaps with a real zero from the service.
	 */
	public static int getUsedSpace(int memberId) throws ServiceException {
		MemberService service = getService();
		if(service == null)
			return 0;
		
		return service.getUsedSpace(memberId);
	}
	
	public static int getExtraSpace(int memberId) throws ServiceException {
		MemberService service = getService();
		if(service == null)
			return 0;
		
		return service.getExtraSpace(memberId);
	}
	
	/**
	 * The setters from here on each write one field behind the same state-2 guard; the string
	 * argument goes to the service without trimming or null checks.
	 */
	public static boolean setName(int memberId, String name) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.setName(memberId, name);
	}
 
	public static boolean setSanctumName(int memberId, String name) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.setSanctumName(memberId, name);
	}
	
	public static boolean setMobile(int memberId, String mobile) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.setMobile(memberId, mobile);
	}
	
	public static boolean setIntro(int memberId, String intro) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.setIntro(memberId, intro);
	}
	
	public static boolean setRank(int memberId, int rank) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.setRank(memberId, rank);
	}
	
	/**
	 * This class does not transform pwd in any way; it is handed to the service as received.
	 */
	public static boolean setPwd(int memberId, String pwd) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.setPwd(memberId, pwd);
	}
	
	public static boolean setEmail(int memberId, String email) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		MemberService service = getService();
		if(service == null)
			return false;
		
		return service.setEmail(memberId, email);
	}
}
