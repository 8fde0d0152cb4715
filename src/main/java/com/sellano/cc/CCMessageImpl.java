/*
 * Static facade over the MessageService that CenterFactory's study center provides for node
 * NODE_ID, resolved again on every call. Unlike the other facades, no method here throws
 * ServiceException. Each method wraps the lookup and the call in a try block, prints the stack
 * trace on failure and returns its fallback (false, null or 0). The writes (add, the removals and
 * updateState) return false at once when DbUtil reports read/write state 2. send builds a Message
 * and routes it through add, so it inherits the same guard.
 */
package com.sellano.cc;

import com.cc.backend.center.CenterFactory;
import com.cc.backend.center.StudyCenter;
import com.cc.backend.domain.Message;
import com.cc.backend.exception.ServiceException;
import com.cc.backend.service.MessageService;
import com.sellano.util.DbUtil;

import java.util.List;

public class CCMessageImpl {
	/**
	 * Read on each lookup, so reassigning it sends later calls to another node's message service.
	 */
	public static String NODE_ID = "1";
	
	private static CenterFactory getCenter() {
		return CenterFactory.getInstance();
	}
	
	private static MessageService getService() throws ServiceException {
		CenterFactory center = getCenter();
		if(center == null)
			return null;
		
		StudyCenter studyCenter = center.getStudyCenter();
		if(studyCenter == null)
			return null;
		
		return studyCenter.getMessageService(NODE_ID);
	}
	
	public static boolean send(int senderId, int receiverId, int type,
			String title, String content) {
		Message item = new Message();
		item.setSenderId(senderId);
		item.setReceiveId(receiverId);
		item.setType(type);
		item.setTitle(title);
		// Every message created through send starts in state 1; the title and content are stored
		// as given.
		item.setState(1);
		item.setContent(content);

		return CCMessageImpl.add(item);
	}

	public static boolean add(Message item) {
		if (DbUtil.getInstance().getRwState() == 2) return false;

		// Starts false so that a missing service and a ServiceException both surface as the same
		// false result.
		boolean isOk = false;
		try {
			MessageService service = getService();
			if(service == null)
				return isOk;
			isOk = service.add(item);
		} catch (ServiceException e) {
			// The exception is printed and swallowed, so the caller sees only false and never the
			// cause.
			e.printStackTrace();
		}

		return isOk;
	}

	public static boolean remove(int messageId) {
		if (DbUtil.getInstance().getRwState() == 2) return false;

		boolean isOk = false;
		try {
			MessageService service = getService();
			if(service == null)
				return isOk;
			isOk = service.remove(messageId);
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		return isOk;
	}

	public static boolean removeByMemberId(int memberId) {
		if (DbUtil.getInstance().getRwState() == 2) return false;

		boolean isOk = false;
		try {
			MessageService service = getService();
			if(service == null)
				return isOk;
			isOk = service.removeByMemberId(memberId);
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		return isOk;
	}

	/**
	 * The whole id array is passed in one call; this layer does not check for a null or empty
	 * array.
	 */
	public static boolean removeItems(int[] ids) {
		if (DbUtil.getInstance().getRwState() == 2) return false;

		boolean isOk = false;
		try {
			MessageService service = getService();
			if(service == null)
				return isOk;
			isOk = service.removeItems(ids);
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		return isOk;
	}

	public static List<Message> getReceiveMessagesByMemberId(int memberId,
			int start, int count) {
		// Stays null if the service throws, so null here means either no service or a failed call,
		// not necessarily that there are no messages.
		List<Message> list = null;
		try {
			MessageService service = getService();
			if(service == null)
				return null;
			list = service.getReceiveMessagesByMemberId(memberId, start, count);
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		return list;
	}

	public static List<Message> getReceiveMessagesByTypeMemberId(int memberId,
			int type, int start, int count) {
		List<Message> list = null;
		try {
			MessageService service = getService();
			if(service == null)
				return null;
			list = service.getReceiveMessagesByTypeMemberId(memberId, type,
					start, count);
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		return list;
	}

	public static List<Message> getSendMessagesByMemberId(int memberId,
			int start, int count) {
		List<Message> list = null;
		try {
			MessageService service = getService();
			if(service == null)
				return null;
			list = service.getSendMessagesByMemberId(memberId, start, count);
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		return list;
	}

	public static Message get(int messageId) {
		Message item = null;
		try {
			MessageService service = getService();
			if(service == null)
				return null;
			item = service.get(messageId);
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		return item;
	}

	public static int getReceiveMessagesCountByMemberId(int memberId) {
		// Stays 0 on an exception, so a failure reads the same as zero received messages.
		int count = 0;
		try {
			MessageService service = getService();
			if(service == null)
				return 0;
			count = service.getReceiveMessagesCountByMemberId(memberId);
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		return count;
	}

	public static int getUnReadMessagesCount(int memberId) {
		int count = 0;
		try {
			MessageService service = getService();
			if(service == null)
				return 0;
			count = service.getUnReadMessagesCount(memberId);
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		return count;
	}

	/**
	 * Only the item id is passed; the new state value is chosen by the service, not by this
	 * caller.
	 */
	public static boolean updateState(int itemId) {
		if (DbUtil.getInstance().getRwState() == 2) return false;

		boolean isOk = false;
		try {
			MessageService service = getService();
			if(service == null)
				return isOk;
			isOk = service.updateState(itemId);
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		return isOk;
	}

	public static int getReceiveMessagesCountByTypeMemberId(int memberId,
			int type) {
		int count = 0;
		try {
			MessageService service = getService();
			if(service == null)
				return 0;
			count = service.getReceiveMessagesCountByTypeMemberId(memberId,
					type);
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		return count;
	}
}
