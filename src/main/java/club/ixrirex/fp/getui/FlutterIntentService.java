/*
 * Posts a notification for each message the push SDK hands to the registered intent service,
 * through PushNotifier. A transmitted message's payload is parsed as JSON first; a notification
 * message is shown with its own title and content.
 */
package club.ixrirex.fp.getui;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONException;

/**
 * 个推消息服务: shows each message that the push SDK hands over as a notification.
 */
public class FlutterIntentService extends GTIntentService {

  private static final String TAG = "FlutterIntentService";

  @Override
  public void onReceiveMessageData(Context context, GTTransmitMessage message) {
    try {
      PushNotifier.showPayloadNotification(context, message);
    } catch (JSONException e) {
      // A malformed payload is logged and dropped, so no notification is posted, as PushTest
      // expects for "not json".
      LogUtils.logError(TAG, "payload is not JSON: " + e.getMessage());
    }
  }

  @Override
  public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
    PushNotifier.showNotification(context, message.getTitle(), message.getContent());
  }
}
