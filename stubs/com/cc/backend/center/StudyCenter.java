/*
 * Stand-in for the outside backend library com.cc.backend (not to be had): the study center
 * (favorites, shelves, friends, messages, study comments). There is one node here, so the node id
 * the callers pass ("1") picks nothing.
 */
package com.cc.backend.center;

import com.cc.backend.service.FavoriteService;
import com.cc.backend.service.FriendService;
import com.cc.backend.service.MessageService;
import com.cc.backend.service.ShelfService;
import com.cc.backend.service.StudyCommentService;

public class StudyCenter {
	private final FavoriteService favoriteService = new FavoriteService();
	private final FriendService friendService = new FriendService();
	private final MessageService messageService = new MessageService();
	private final ShelfService shelfService = new ShelfService();
	private final StudyCommentService studyCommentService = new StudyCommentService();

	StudyCenter() {
	}

	public FavoriteService getFavoriteService(String nodeId) {
		return favoriteService;
	}

	public FriendService getFriendService(String nodeId) {
		return friendService;
	}

	public MessageService getMessageService(String nodeId) {
		return messageService;
	}

	public ShelfService getShelfService(String nodeId) {
		return shelfService;
	}

	public StudyCommentService getStudyCommentService(String nodeId) {
		return studyCommentService;
	}
}
