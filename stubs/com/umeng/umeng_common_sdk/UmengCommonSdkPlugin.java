// Stand-in for Umeng's Flutter plugin, which can't be had here: keeps the context it is given.
package com.umeng.umeng_common_sdk;

import android.content.Context;

public class UmengCommonSdkPlugin {
  private static Context context;

  public static void setContext(Context context) {
    UmengCommonSdkPlugin.context = context;
  }

  public static Context getContext() {
    return context;
  }
}
