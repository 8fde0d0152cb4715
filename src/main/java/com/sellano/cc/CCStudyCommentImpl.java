/*
 * Static pass-through to the study comment service, reached through the same CenterFactory and
 * StudyCenter chain using this class's own NODE_ID. Unlike the shelf facade, ServiceException is
 * declared here and propagates to callers. Writes return false or -1 when DbUtil's read/write
 * state is 2, before any service lookup. Reads have no such check, so they still run in the
 * read-only state.
 */
package com.sellano.cc;

import com.cc.backend.center.CenterFactory;
import com.cc.backend.center.StudyCenter;
import com.cc.backend.domain.StudyComment;
import com.cc.backend.exception.ServiceException;
import com.cc.backend.service.StudyCommentService;
import com.sellano.util.DbUtil;

import java.util.List;

public class CCStudyCommentImpl {
    /**
     * Independent of CCShelfImpl.NODE_ID, so changing one does not affect the other.
     */
    public static String NODE_ID = "1";

    private static CenterFactory getCenter() {
        return CenterFactory.getInstance();
    }

    private static StudyCommentService getService() throws ServiceException {
        CenterFactory cFac = getCenter();
        if (cFac == null)
            return (null);
        StudyCenter studyC = cFac.getStudyCenter();
        if (studyC == null)
            return (null);
        return (studyC.getStudyCommentService(NODE_ID));
    }

    public static boolean add(StudyComment studyComment)
            throws ServiceException {
        if (DbUtil.getInstance().getRwState() == 2) // 只允许读的状态
            return false;

        return (getService().add(studyComment));
    }

    /**
     * int-returning variant of add. -1 comes from the read-only check here, and any other value
     * comes from the service.
     */
    public static int _add(StudyComment studyComment)
            throws ServiceException {
        if (DbUtil.getInstance().getRwState() == 2) // 只允许读的状态
            return -1;

        return (getService()._add(studyComment));
    }

    public static boolean remove(int commentId) throws ServiceException {
        if (DbUtil.getInstance().getRwState() == 2) // 只允许读的状态
            return false;

        return (getService().remove(commentId));
    }

    /**
     * Takes only the comment id, so the service chooses the new state, not the caller.
     */
    public static boolean updateState(int commentId)
            throws ServiceException {
        if (DbUtil.getInstance().getRwState() == 2) // 只允许读的状态
            return false;

        return (getService().updateState(commentId));
    }

    public static List<StudyComment> getStudyComments(int ownerId)
            throws ServiceException {
        return (getService().getStudyComments(ownerId));
    }

    public static int getStudyCommentsCount(int ownerId)
            throws ServiceException {
        return (getService().getStudyCommentsCount(ownerId));
    }

    public static int getNoReadStudyCommentsCount(int ownerId)
            throws ServiceException {
        return (getService().getNoReadStudyCommentsCount(ownerId));
    }

    /**
     * start and count go to the service unchanged.
     */
    public static List<StudyComment> getCommentByOwnerId(int ownerId,int start, int count)
    		throws ServiceException {
    	return (getService().getCommentByOwnerId(ownerId,start, count));
    }
}
