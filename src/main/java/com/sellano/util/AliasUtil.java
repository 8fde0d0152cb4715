/*
 * Gives books unique aliases made from PinyinUtil.getFullSpell of their names, adding a number
 * from 2 upward when the book service already counts that alias. getBookService must succeed
 * first: it decodes the id into a UUID and binds bs to that node's book service, which both alias
 * methods then count and update through.
 */
package com.sellano.util;

import com.cc.backend.center.CenterFactory;
import com.cc.backend.domain.BookResource;
import com.cc.backend.service.BookService;
import com.cc.backend.util.UUIDDecoder;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AliasUtil {
  private CenterFactory factory = CenterFactory.getInstance();
  private Log log = LogFactory.getLog(getClass());

  private BookService bs = null;

  public AliasUtil() {

  }

  /**
   * A decode or lookup failure is only logged at info level, leaving bs at its earlier value, null
   * if never bound.
   */
  public void getBookService(String mid) {
    UUIDDecoder.UUID uu = null;
    try {
      uu = UUIDDecoder.decode(mid);
      bs = this.factory.getResourceCenter().getBookService(uu.getNodeId());
    }
    catch (Exception e) {
      log.info(e.getMessage());
    }
  }

  public String offerAliasToBook(String name) {
    String t = PinyinUtil.getFullSpell(name);
    if (bs.getCountAlias(t) == 0) {
      return t;
    }
    else {
      int ix = 1;
      String si = null;
      boolean haveNo = true;
      // Example: with "abc" and "abc2" taken, ix becomes 2 then 3 and "abc3" is returned; the
      // number 1 is never tried.
      while (haveNo) {
        ix = ix + 1;
        si = t + ix;
        if (bs.getCountAlias(si) == 0) {
          haveNo = false;
        }
      }
      return si;
    }
  }

  /**
   * Each book is saved with its alias before the next book is checked.
   */
  public void offerAllAliasToBooks() {
    List bList = bs.getAllBooks();
    Iterator i = bList.iterator();
    while (i.hasNext()) {
      BookResource br = (BookResource) i.next();
      String t = PinyinUtil.getFullSpell(br.getName());
      if (bs.getCountAlias(t) == 0) {
        br.setAlias(PinyinUtil.getFullSpell(br.getName()));
        bs.update(br);
      }
      else {
        int ix = 1;
        String si = null;
        boolean haveNo = true;
        while (haveNo) {
          ix = ix + 1;
          si = t + ix;
          if (bs.getCountAlias(si) == 0) {
            haveNo = false;
            br.setAlias(si);
            bs.update(br);
          }
        }
      }

    }
  }

  public static void main(String[] args) {
  }
}
