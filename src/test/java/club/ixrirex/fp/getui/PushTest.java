/*
 * Exercises the push path from start to finish against the Getui classes under stubs. push starts
 * whatever service the app registered with PushManager, and that service posts a notification. The
 * notification's content intent is then replayed into PushDataTransformActivity to check what
 * reaches Dart on club.ixrirex.fp/getui. Robolectric's shadow NotificationManager collects every
 * posted notification for the checks.
 */
package club.ixrirex.fp.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import club.ixrirex.and.app.DartSide;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;

import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
  /**
   * JUnit makes a new instance per test, so each test starts a fresh MainActivity; attaching its
   * engine registers FlutterPushManager, and with it the services push relies on and the channel
   * the tap test listens on.
   */
  private final DartSide dart = DartSide.start();

  /** Plays the push server: starts the message service that the app registered. */
  @SuppressWarnings("unchecked")
  private static void push(Intent message) {
    Class<? extends Service> service =
        (Class<? extends Service>) PushManager.getInstance().getPushIntentService();
    // Robolectric's startCommand calls onStartCommand directly, so the notification is posted
    // before push returns; the flags 0 and start id 1 are not read by the service.
    Robolectric.buildService(service, message).create().startCommand(0, 1);
  }

  private static Intent payload(String json) {
    // The JSON strings here are plain ASCII, so the platform charset used by getBytes gives the
    // same payload bytes everywhere.
    return new Intent().putExtra(GTIntentService.EXTRA_PAYLOAD, json.getBytes());
  }

  private static List<Notification> posted() {
    return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
  }

  private static Intent tapOfOnlyNotification() {
    // Fails unless exactly one notification was posted and its tap opens
    // PushDataTransformActivity; the saved intent is returned so that a test can read its extras
    // or launch the activity with it.
    assertEquals(1, posted().size());
    Intent tap = shadowOf(posted().get(0).contentIntent).getSavedIntent();
    assertEquals(PushDataTransformActivity.class.getName(), tap.getComponent().getClassName());
    return tap;
  }

  @Test
  public void appStartInitialisesGetuiAndRegistersTheMessageService() {
    assertEquals(FlutterPushService.class, PushManager.getInstance().getPushService());
    assertEquals(FlutterIntentService.class, PushManager.getInstance().getPushIntentService());
  }

  @Test
  public void transmittedMessagePostsItsContent() {
    // The malformed payload posts nothing, so the single notification counted below is the valid
    // push's.
    push(payload("not json"));
    assertTrue(posted().isEmpty());

    push(payload("{\"content\":\"Parcel arrived\",\"jump_page\":\"order\",\"jump_object\":\"42\"}"));

    Intent tap = tapOfOnlyNotification();
    Notification notification = posted().get(0);
    assertEquals("some.id.channel.push", notification.getChannelId());
    // The payload carries no title, yet the notification shows "Some"; the payload's content key
    // becomes the text.
    assertEquals("Some", notification.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Parcel arrived", notification.extras.getString(Notification.EXTRA_TEXT));
    assertEquals(R.drawable.push_small_icon, notification.getSmallIcon().getResId());
    // All three payload keys travel in the tap intent as one serializable map under pushValue.
    assertEquals(Map.of("content", "Parcel arrived", "jump_page", "order", "jump_object", "42"),
        tap.getSerializableExtra("pushValue"));
  }

  @Test
  public void notificationMessagePostsItsTitleAndContent() {
    push(new Intent().putExtra(GTIntentService.EXTRA_TITLE, "Sale")
        .putExtra(GTIntentService.EXTRA_CONTENT, "Half price today"));

    // A notification message carries no payload, so its tap intent has no pushValue extra.
    assertFalse(tapOfOnlyNotification().hasExtra("pushValue"));
    assertEquals("Sale", posted().get(0).extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Half price today", posted().get(0).extras.getString(Notification.EXTRA_TEXT));
  }

  @Test
  public void eachNotificationOpensItsOwnPushValue() throws InterruptedException {
    push(payload("{\"jump_page\":\"a\"}"));
    Thread.sleep(2);
    push(payload("{\"jump_page\":\"b\"}"));
    Thread.sleep(2);
    // A title-only notification message: content is absent, so getStringExtra gives null for it.
    push(new Intent().putExtra(GTIntentService.EXTRA_TITLE, "Sale"));

    List<Object> values = new ArrayList<>();
    for (Notification notification : posted()) {
      values.add(shadowOf(notification.contentIntent).getSavedIntent().getSerializableExtra("pushValue"));
    }
    // Each notification must keep its own tap intent. The collected extras must include both maps
    // and the null of the title-only message; containsAll ignores the order in which the shadow
    // returns them.
    assertTrue(values.containsAll(Arrays.asList(Map.of("jump_page", "a"), Map.of("jump_page", "b"), null)));
  }

  @Test
  public void notificationTapSendsThePushValueToDart() {
    List<MethodCall> clicks = dart.receive("club.ixrirex.fp/getui");
    push(payload("{\"jump_page\":\"order\"}"));

    // The activity forwards pushValue and then finishes itself during onCreate.
    assertTrue(Robolectric.buildActivity(PushDataTransformActivity.class, tapOfOnlyNotification())
        .create().get().isFinishing());
    // A tap intent without pushValue still calls Dart, with null arguments, as the second recorded
    // call.
    Robolectric.buildActivity(PushDataTransformActivity.class, new Intent()).create();

    assertEquals("onNotificationMessageClicked", clicks.get(0).method);
    assertEquals(Map.of("jump_page", "order"), clicks.get(0).arguments);
    assertNull(clicks.get(1).arguments);
  }

  @Test
  public void payloadParserCopiesOnlyPresentKeysAndRejectsMalformedJson() throws JSONException {
    // "other" is dropped, and the absent jump_page and jump_object are not added, so the map holds
    // only content.
    assertEquals(Map.of("content", "hi"),
        PushPayloadParser.parsePayload("{\"content\":\"hi\",\"other\":\"x\"}"));
    // Truncated JSON is thrown to the caller, which is what lets FlutterIntentService skip the
    // notification.
    assertThrows(JSONException.class, () -> PushPayloadParser.parsePayload("{\"content\":"));
  }
}
