// Stand-in for the Getui SDK's push service, which can't be had here: the service the app extends.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
