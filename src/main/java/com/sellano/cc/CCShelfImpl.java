/*
 * Exposes shelf lookups and edits as static calls, each of which fetches a ShelfService through
 * CenterFactory, its StudyCenter and the node named by NODE_ID, then makes one call on it. No
 * service reference is cached, so every call repeats the chain. Failures never escape: a missing
 * link or a ServiceException (its stack trace is printed) gives null for lookups, -1 for int
 * results and false for updateShelf. Every write first reads DbUtil's read/write state, and when
 * it equals 2 (read-only) it returns that sentinel without touching the service.
 */
package com.sellano.cc;

import com.cc.backend.center.CenterFactory;
import com.cc.backend.center.StudyCenter;
import com.cc.backend.domain.Shelf;
import com.cc.backend.exception.ServiceException;
import com.cc.backend.service.ShelfService;
import com.sellano.util.DbUtil;

import java.util.List;

public class CCShelfImpl {
    /**
     * Passed to getShelfService on every lookup. It is public and not final, so reassigning it
     * redirects all later calls in this class but not CCStudyCommentImpl, which keeps its own
     * copy.
     */
    public static String NODE_ID = "1";

    private static CenterFactory getCenter() {
        return CenterFactory.getInstance();
    }

    /**
     * Returns null at the first missing link instead of throwing, which is why every caller tests
     * for null. A ServiceException is passed up to the caller's catch.
     */
    private static ShelfService getService() throws ServiceException {
        CenterFactory cFac = getCenter();
        if (cFac == null)
            return (null);
        StudyCenter studyC = cFac.getStudyCenter();
        if (studyC == null)
            return (null);
        return (studyC.getShelfService(NODE_ID));
    }

    /*
     * 根据书架id查找书架
     */
    public static Shelf get(int id) {
        // Callers cannot tell apart the three cases that return null: no service is available, a
        // ServiceException was thrown, or the service itself returned null.
        Shelf shelf = null;
        try {
            ShelfService shelfService = getService();
            if (shelfService == null)
                return (null);
            shelf = shelfService.get(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return shelf;
    }

    public static List<Shelf> getAllShelves(int start, int windowSize) {
        List<Shelf> list = null;
        try {
            ShelfService shelfService = getService();
            if (shelfService == null)
                return (null);
            // start and windowSize go to the service unchanged, so any paging rules are the
            // service's.
            list = shelfService.getAllShelves(start, windowSize);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<Shelf> getChildrenShelves(int maxId, int pid, int state) {
        // A failure gives null, not an empty list, so callers must test for null before iterating.
        List<Shelf> list = null;
        try {
            ShelfService shelfService = getService();
            if (shelfService == null)
                return (null);
            list = shelfService.getChildrenShelves(maxId, pid, state);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static int add(Shelf shelf) {
        // The read-only test runs before the service lookup, so in that state no service is
        // touched and -1 is returned at once.
        if (DbUtil.getInstance().getRwState() == 2) // 只允许读的状态
            return -1;

        // -1 stands for the read-only state, a missing service and a ServiceException alike;
        // otherwise the service's own result is returned.
        int count = -1;
        try {
            ShelfService shelfService = getService();
            if (shelfService == null)
                return (count);
            count = shelfService.add(shelf);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return count;
    }

    public static int remove(int id) {
        if (DbUtil.getInstance().getRwState() == 2) // 只允许读的状态
            return -1;

        int count = -1;
        try {
            ShelfService shelfService = getService();
            if (shelfService == null)
                return (count);
            count = shelfService.remove(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return count;
    }

    public static int updateName(int id, String name) {
        if (DbUtil.getInstance().getRwState() == 2) // 只允许读的状态
            return -1;

        int count = -1;
        try {
            ShelfService shelfService = getService();
            if (shelfService == null)
                return (count);
            count = shelfService.updateName(id, name);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return count;
    }

    public static int getMaxId() {
        // -1 is returned when the service is missing or throws.
        int id = -1;
        try {
            ShelfService shelfService = getService();
            if (shelfService == null)
                return (id);
            id = shelfService.getMaxId();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return id;
    }
    
    /*
     * 修改某个书架的父亲id
     */
     public static int updateParentId(int id, int parentId){
         if (DbUtil.getInstance().getRwState() == 2) // 只允许读的状态
             return -1;

         int count = -1;
         try {
             ShelfService shelfService = getService();
             if (shelfService == null)
                 return (count);
             count = shelfService.updateParentId(id, parentId);
         } catch (ServiceException e) {
             e.printStackTrace();
         }
         return count;
     }
     /*
      * 修改某个书架的状态
      */
     public static int updateState(int id, int state){
         if (DbUtil.getInstance().getRwState() == 2) // 只允许读的状态
             return -1;

         int count = -1;
         try {
             ShelfService shelfService = getService();
             if (shelfService == null)
                 return (count);
             count = shelfService.updateState(id, state);
         } catch (ServiceException e) {
             e.printStackTrace();
         }
         return count;
     }
     /*
      * 修改指定书架的介绍
      */
     public static int updateIntroduction(int id, String introduction){
         if (DbUtil.getInstance().getRwState() == 2) // 只允许读的状态
             return -1;

         int count = -1;
         try {
             ShelfService shelfService = getService();
             if (shelfService == null)
                 return (count);
             count = shelfService.updateIntroduction(id, introduction);
         } catch (ServiceException e) {
             e.printStackTrace();
         }
         return count;
     }
     /*
      * 更新整个书架的信息
      */
     public static boolean updateShelf(Shelf shelf){
         if (DbUtil.getInstance().getRwState() == 2) // 只允许读的状态
             return false;

         // false merges the read-only state, a missing service, a ServiceException and a false
         // from the service, and the boolean gives no way to tell them apart.
         boolean flag = false;
         try {
             ShelfService shelfService = getService();
             if (shelfService == null)
                 return (flag);
             flag = shelfService.updateShelf(shelf);
         } catch (ServiceException e) {
             e.printStackTrace();
         }
         return flag;
     }
}
