// Stand-in for the Getui SDK's entry point, which can't be had here: keeps the services it is given.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
  private static final PushManager INSTANCE = new PushManager();

  private Class<?> pushService;
  private Class<?> pushIntentService;

  public static PushManager getInstance() {
    return INSTANCE;
  }

  public void initialize(Context context, Class<?> pushService) {
    this.pushService = pushService;
  }

  public void registerPushIntentService(Context context, Class<?> intentService) {
    this.pushIntentService = intentService;
  }

  public Class<?> getPushService() {
    return pushService;
  }

  /** The service that the push server starts with each message. */
  public Class<?> getPushIntentService() {
    return pushIntentService;
  }
}
