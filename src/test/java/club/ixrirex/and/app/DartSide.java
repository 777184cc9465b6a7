/*
 * Test helper that plays Flutter's Dart side over the binary messenger of a Robolectric-built
 * MainActivity's engine. create only builds and creates the activity, so receive and listen can be
 * hooked up before start and resume deliver anything; start does all three for tests that need no
 * such hooks. call, receive and listen then talk over channels by name.
 */
package club.ixrirex.and.app;

import android.content.Intent;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Plays the Dart side of the app as Robolectric starts MainActivity from a launcher intent. */
public final class DartSide {
  public static final String NOT_IMPLEMENTED = "notImplemented";

  public final ActivityController<MainActivity> app;
  public final BinaryMessenger messenger;

  private DartSide(ActivityController<MainActivity> app) {
    this.app = app;
    // Read once, right after create, so the activity must have built its engine in onCreate,
    // otherwise this throws a NullPointerException; every helper below shares this messenger.
    this.messenger = app.get().getFlutterEngine().getDartExecutor().getBinaryMessenger();
  }

  /** Creates MainActivity; the caller starts and resumes it. */
  public static DartSide create(Intent extras) {
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    if (extras != null) {
      // The extras are merged onto the launcher intent, so the activity reads them as its own
      // intent's extras; null extras give a plain launch.
      launcher.putExtras(extras);
    }
    return new DartSide(Robolectric.buildActivity(MainActivity.class, launcher).create());
  }

  public static DartSide start() {
    DartSide dart = create(null);
    dart.app.start().resume();
    return dart;
  }

  /** Calls the Android side and gives its reply: the value, NOT_IMPLEMENTED or "unanswered". */
  public Object call(String channel, String method, Object arguments) {
    // A one-element array lets the anonymous Result write the reply. reply[0] is read as soon as
    // callAndroid returns, so only an answer given during that call is seen; a later answer or an
    // error reply leaves "unanswered".
    Object[] reply = {"unanswered"};
    messenger.callAndroid(channel, method, arguments, new MethodChannel.Result() {
      @Override public void success(Object result) { reply[0] = result; }
      @Override public void error(String code, String message, Object details) {}
      @Override public void notImplemented() { reply[0] = NOT_IMPLEMENTED; }
    });
    return reply[0];
  }

  /** What the Android side invokes on the channel from now on. */
  public List<MethodCall> receive(String channel) {
    List<MethodCall> calls = new ArrayList<>();
    // Answers every call with success(null) and records it. The list fills as calls arrive, so
    // check it after the action that should trigger them.
    messenger.setDartHandler(channel, (call, result) -> {
      calls.add(call);
      result.success(null);
    });
    return calls;
  }

  /** Listens to the event channel: the events that arrive from now on. */
  public List<Object> listen(String channel) {
    List<Object> events = new ArrayList<>();
    // Errors and end of stream are ignored, so the list holds only successful events, in arrival
    // order; null is passed as the listen argument.
    messenger.listen(channel, null, new EventChannel.EventSink() {
      @Override public void success(Object event) { events.add(event); }
      @Override public void error(String code, String message, Object details) {}
      @Override public void endOfStream() {}
    });
    return events;
  }
}
