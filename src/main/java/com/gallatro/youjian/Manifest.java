/*
 * Constants for custom permission names, each built from the application id and used by the push
 * messaging parts; the nested permission class only groups these strings and holds no logic.
 */
package com.gallatro.youjian;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.gallatro.youjian.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.gallatro.youjian.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG = "com.gallatro.youjian.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER = "com.gallatro.youjian.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER = "com.gallatro.youjian.permission.PUSH_WRITE_PROVIDER";
  }
}
