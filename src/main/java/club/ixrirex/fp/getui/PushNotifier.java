/*
 * Builds and posts system notifications. showPayloadNotification parses a push payload into a map,
 * attaches it to an intent for PushDataTransformActivity and shows its "content"; showNotification
 * posts a given title and text with no extra. Both wrap the intent in a PendingIntent from the
 * shared requestCode counter and pass it to postNotification, which uses a channel on Android O
 * and later and the compat builder before that.
 */
package club.ixrirex.fp.getui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.igexin.sdk.message.GTTransmitMessage;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;

public class PushNotifier {
  /**
   * Incremented per notification so each PendingIntent gets its own request code; with
   * FLAG_UPDATE_CURRENT a shared code would let newer extras replace older ones.
   */
  private static int requestCode = (int) System.currentTimeMillis();

  /** 显示通知 */
  static void showPayloadNotification(Context context, GTTransmitMessage message)
      throws JSONException {

    // Bytes are decoded with the platform default charset; invalid JSON throws JSONException
    // before anything is posted.
    Map<String, Object> data = PushPayloadParser.parsePayload(new String(message.getPayload()));

    Intent intent = new Intent(context, PushDataTransformActivity.class);
    intent.setAction(Intent.ACTION_MAIN);
    intent.setFlags(
        Intent.FLAG_ACTIVITY_CLEAR_TOP |
            Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    intent.putExtra("pushValue", (Serializable) data);

    PendingIntent pendingIntent =
        PendingIntent.getActivity(context, requestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    // A payload without "content" shows the text "null", because String.valueOf turns the missing
    // value into that string.
    postNotification(context,"Some",String.valueOf(data.get("content")), pendingIntent);
  }

  static void showNotification(Context context, String title, String content) {
    Intent intent = new Intent(context, PushDataTransformActivity.class);
    intent.setAction(Intent.ACTION_MAIN);
    intent.setFlags(
        Intent.FLAG_ACTIVITY_CLEAR_TOP |
            Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    PendingIntent pendingIntent =
        PendingIntent.getActivity(context, requestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    postNotification(context, title, content, pendingIntent);
  }

  private static void postNotification(
      Context context, String title, String msg, PendingIntent intent) {
    NotificationManager manager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notification;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel =
          new NotificationChannel(
              "some.id.channel.push",
              "SOME推送通知",
              NotificationManager.IMPORTANCE_HIGH);
      channel.setDescription("接收SOME重要消息通知");
      // Creating a channel whose ID already exists adds no second channel, so repeating this for
      // every notification keeps one.
      manager.createNotificationChannel(channel);

      notification =
          new Notification.Builder(context, "some.id.channel.push")
              .setSmallIcon(PushIcons.smallIconRes)
              .setContentTitle(title)
              .setContentText(msg)
              .setContentIntent(intent)
              .setAutoCancel(true)
              .setTicker(msg)
              .setGroup("some_notification_group")
              .build();
    } else {
      NotificationCompat.Builder builder =
          new NotificationCompat.Builder(context, "some.id.channel.push");
      builder.setSmallIcon(PushIcons.smallIconRes);
      builder.setContentTitle(title);
      builder.setContentText(msg);
      builder.setContentIntent(intent);
      builder.setAutoCancel(true);
      builder.setTicker(msg);
      // Before O there are no channels, so this priority alone decides how prominently the
      // notification appears.
      builder.setPriority(NotificationCompat.PRIORITY_MAX);
      builder.setGroup("some_notification_group");

      notification = builder.build();
    }
    // A fresh clock-derived ID under the fixed tag keeps earlier notifications from being
    // replaced.
    int notifyId = (int) System.currentTimeMillis();
    NotificationManagerCompat.from(context).notify("Some_Notify", notifyId, notification);
  }
}
