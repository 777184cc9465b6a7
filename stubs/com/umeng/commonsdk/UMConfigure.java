// Stand-in for Umeng's analytics SDK, which can't be had here: keeps the settings it is given.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
  private static String appKey;
  private static String channel;
  private static boolean logEnabled;

  public static void preInit(Context context, String appKey, String channel) {
    UMConfigure.appKey = appKey;
    UMConfigure.channel = channel;
  }

  public static void setLogEnabled(boolean enabled) {
    logEnabled = enabled;
  }

  public static String getAppKey() {
    return appKey;
  }

  public static String getChannel() {
    return channel;
  }

  public static boolean isLogEnabled() {
    return logEnabled;
  }
}
