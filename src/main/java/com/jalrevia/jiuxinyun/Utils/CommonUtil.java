/*
 * Treats a RecentContact's tag as a bit set: addTag ORs bits in, removeTag clears them.
 */
package com.jalrevia.jiuxinyun.Utils;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Collection;

public class CommonUtil {
  public static void addTag(RecentContact recentContact, long tag) {
    recentContact.setTag(recentContact.getTag() | tag);
  }

  public static void removeTag(RecentContact recentContact, long tag) {
    recentContact.setTag(recentContact.getTag() & ~tag);
  }

  public static boolean isTagSet(RecentContact recentContact, long tag) {
    // Every bit of the mask must be set, e.g. mask 6 against tag 4 gives false; a mask of 0 always
    // gives true.
    return (recentContact.getTag() & tag) == tag;
  }

  public static boolean isEmpty(Collection c) {
    return c == null || c.isEmpty();
  }
}
