// Stand-in for the Getui SDK's message service, which can't be had here. The push server (a run or a
// test) starts the registered service with a transmitted message's payload bytes, or with a
// notification message's title and content.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
  public static final String EXTRA_PAYLOAD = "payload";
  public static final String EXTRA_TITLE = "title";
  public static final String EXTRA_CONTENT = "content";

  public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

  public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null && intent.hasExtra(EXTRA_PAYLOAD)) {
      onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra(EXTRA_PAYLOAD)));
    } else if (intent != null && intent.hasExtra(EXTRA_TITLE)) {
      onNotificationMessageArrived(this, new GTNotificationMessage(
          intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT)));
    }
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
