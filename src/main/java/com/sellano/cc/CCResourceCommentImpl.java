/*
 * Static facade over the ResourceCommentService that CenterFactory's resource center supplies for
 * node NODE_ID, fetched anew on each call. Every method resolves the service first. When the
 * factory, center or service is null, it returns a fallback of null, false or 0, and update simply
 * returns. add, update and remove also stop without touching the service when DbUtil reports
 * read/write state 2; reads never check it. ServiceException propagates to the caller.
 */
package com.sellano.cc;

import com.cc.backend.center.CenterFactory;
import com.cc.backend.center.ResourceCenter;
import com.cc.backend.domain.ResourceComment;
import com.cc.backend.exception.ServiceException;
import com.cc.backend.service.ResourceCommentService;
import com.sellano.util.DbUtil;

import java.util.List;

public class CCResourceCommentImpl {
	/**
	 * Read on every lookup, so changing it redirects later calls to another node's comment
	 * service.
	 */
	public static String NODE_ID = "1";
	
	private static CenterFactory getCenter() {
		return CenterFactory.getInstance();
	}
	
	private static ResourceCommentService getService() throws ServiceException {
		CenterFactory center = getCenter();
		if(center == null)
			return null;
		
		ResourceCenter resCenter = center.getResourceCenter();
		if(resCenter == null)
			return null;
		
		return resCenter.getResourceCommentService(NODE_ID);
	}
	
	public static ResourceComment get(int resourceCommentId) throws ServiceException {
		ResourceCommentService service = getService();
		if(service == null)
			return null;
		
		return service.get(resourceCommentId);
	}

	public static boolean add(ResourceComment item) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		ResourceCommentService service = getService();
		if(service == null)
			return false;
		
		return service.add(item);
	}
	
	/**
	 * Returns nothing, so a caller cannot tell state 2, a missing service or a completed update
	 * apart; only an exception signals failure.
	 */
	public static void update(ResourceComment item) throws ServiceException { 
		if (DbUtil.getInstance().getRwState() == 2) return;
		
		ResourceCommentService service = getService();
		if(service == null)
			return;
		
		service.update(item);
	}

	public static boolean remove(int resourceCommentId) throws ServiceException {
		if (DbUtil.getInstance().getRwState() == 2) return false;
		
		ResourceCommentService service = getService();
		if(service == null)
			return false;
		
		return service.remove(resourceCommentId);
	}

	public static List<ResourceComment> getResourceCommentsByMember(int memberId) throws ServiceException {
		ResourceCommentService service = getService();
		if(service == null)
			return null;
		
		return service.getResourceCommentsByMember(memberId);
	}

	/**
	 * Resource ids are strings here while member ids are ints; the id goes to the service
	 * unchanged.
	 */
	public static List<ResourceComment> getResourceComments(String resourceId) throws ServiceException {
		ResourceCommentService service = getService();
		if(service == null)
			return null;
		
		return service.getResourceComments(resourceId);
	}
	
	public static List<ResourceComment> getLastComments(int start, int count) throws ServiceException {
		ResourceCommentService service = getService();
		if(service == null)
			return null;
		
		return service.getLastComments(start, count);
	}
	
	public static List<ResourceComment> getNewestComments(int start, int count) throws ServiceException {
		ResourceCommentService service = getService();
		if(service == null)
			return null;
		
		return service.getNewestComments(start, count);
	}
	
	/**
	 * The three score arguments are forwarded in order; this layer gives them no meaning or
	 * bounds.
	 */
	public static List<ResourceComment> getBestComments(int p1Score, int p2Score, int p3Score) throws ServiceException {
		ResourceCommentService service = getService();
		if(service == null)
			return null;
		
		return service.getBestComments(p1Score, p2Score, p3Score);
	}

	/**
	 * Takes the same resourceId as getResourceComments plus start and count, which reach the
	 * service without range checks.
	 */
	public static List<ResourceComment> getCommentByResourceId(String resourceId,
			int start, int count) throws ServiceException {
		ResourceCommentService service = getService();
		if(service == null)
			return null;
		
		return service.getCommentByResourceId(resourceId, start, count);
	}

	public static List<ResourceComment> getResourceCommentsByMemberId(int memberId,
			int start, int count) throws ServiceException {
		ResourceCommentService service = getService();
		if(service == null)
			return null;
		
		return service.getResourceCommentsByMemberId(memberId, start, count);
	}
	
	/**
	 * 0 is both the no-service fallback and a possible real zero count.
	 */
	public static int getCommentCount(String resourceId) throws ServiceException {
		ResourceCommentService service = getService();
		if(service == null)
			return 0;
		
		return service.getCommentCount(resourceId);
	}

	/**
	 * Null when no service is resolved; otherwise whatever the service returns for this resource.
	 */
	public static ResourceComment getLastComment(String resourceId) throws ServiceException {
		ResourceCommentService service = getService();
		if(service == null)
			return null;
		
		return service.getLastComment(resourceId);
	}
}
