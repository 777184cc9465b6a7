/*
 * Drives one launch from start to finish. It builds the activity with push extras and installs a
 * printing handler on the push channel, then resumes the activity and makes two android_app_retain
 * calls in turn. The handler is set between create and resume because the push value reaches Dart
 * at the first resume, as MainActivityTest checks; if it were set later, the print would never
 * appear.
 */
package club.ixrirex.and.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.mapapi.SDKInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a push notification would, under Robolectric as the Android host, and plays
 * the Dart side: prints what reaches it and what its calls do. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

  @Test
  public void start() {
    Intent extras = new Intent().putExtra("jump_page", "order_detail").putExtra("jump_object", "1024");
    DartSide dart = DartSide.create(extras);
    dart.messenger.setDartHandler("club.ixrirex.and/push", (call, result) ->
        System.out.println("Dart got " + call.method + " on club.ixrirex.and/push: " + call.arguments));
    dart.app.start().resume();
    MainActivity activity = dart.app.get();
    System.out.println("MainActivity resumed");

    dart.call("android_app_retain", "initBaiDuSdk", null);
    // SDKInitializer keeps whatever context initBaiDuSdk passed, so this prints that context's
    // class; MainActivityTest expects the application context.
    System.out.println("initBaiDuSdk: Baidu map initialised with "
        + SDKInitializer.getContext().getClass().getSimpleName());

    dart.call("android_app_retain", "sendToBackground", null);
    System.out.println("sendToBackground: task moved to back = "
        + shadowOf(activity).isTaskMovedToBack());
  }
}
