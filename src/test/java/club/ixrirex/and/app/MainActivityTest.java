/*
 * Checks MainActivity's own wiring under Robolectric. It covers the plugins registered on its
 * engine, the Umeng setup done on start, the two methods of the android_app_retain channel, and
 * the one-time forwarding of push extras to Dart on club.ixrirex.and/push. Each test builds its
 * own activity through DartSide.
 */
package club.ixrirex.and.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import club.ixrirex.fp.getui.FlutterPushManager;

import com.baidu.mapapi.SDKInitializer;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umeng_common_sdk.UmengCommonSdkPlugin;

import identity.auth.IdAuthPlugin;

import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.MethodCall;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phoneauth.plugin.PhoneAuthPlugin;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void startRegistersPluginsAndInitialisesUmeng() {
    DartSide dart = DartSide.start();
    MainActivity activity = dart.app.get();

    PluginRegistry plugins = activity.getFlutterEngine().getPlugins();
    assertTrue(plugins.has(FlutterPushManager.class));
    assertTrue(plugins.has(IdAuthPlugin.class));
    assertTrue(plugins.has(PhoneAuthPlugin.class));
    // getMetaInfo reads the activity that the plugin was attached to.
    assertTrue(((String) dart.call("id_auth", "getMetaInfo", null)).contains(activity.getPackageName()));
    assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.getAppKey());
    assertEquals("yingyongbao", UMConfigure.getChannel());
    assertTrue(UMConfigure.isLogEnabled());
    // The Umeng plugin must hold the activity itself, not another context, since this compares by
    // identity.
    assertSame(activity, UmengCommonSdkPlugin.getContext());
  }

  @Test
  public void sendToBackgroundMovesTheTaskBack() {
    DartSide dart = DartSide.start();
    assertFalse(shadowOf(dart.app.get()).isTaskMovedToBack());

    // sendToBackground replies success with null. A notImplemented reply would return
    // DartSide.NOT_IMPLEMENTED, and no reply would return "unanswered"; both fail here.
    assertNull(dart.call("android_app_retain", "sendToBackground", null));

    assertTrue(shadowOf(dart.app.get()).isTaskMovedToBack());
  }

  @Test
  public void initBaiDuSdkInitialisesTheMapWithTheApplication() {
    DartSide dart = DartSide.start();

    assertNull(dart.call("android_app_retain", "initBaiDuSdk", null));

    // The map must be initialised with the application context; passing the activity would fail
    // this identity check.
    assertSame(dart.app.get().getApplicationContext(), SDKInitializer.getContext());
  }

  @Test
  public void pushJumpReachesDartOnceAtTheFirstResume() {
    // jump_object is a single space, and the expected arguments below hold only jump_page, so a
    // blank jump_object is left out of the map sent to Dart.
    Intent extras = new Intent().putExtra("jump_page", "order").putExtra("jump_object", " ");
    DartSide dart = DartSide.create(extras);
    // Hooked up after create but before resume, so the call sent at the first resume is recorded.
    List<MethodCall> pushes = dart.receive("club.ixrirex.and/push");

    dart.app.start().resume();
    // A later pause and resume must not send again: the size check below expects exactly one call.
    dart.app.pause().resume();

    assertEquals(1, pushes.size());
    assertEquals("pushValue", pushes.get(0).method);
    assertEquals(Map.of("jump_page", "order"), pushes.get(0).arguments);

    // A launch without extras sends nothing on the push channel.
    DartSide plain = DartSide.create(null);
    List<MethodCall> none = plain.receive("club.ixrirex.and/push");
    plain.app.start().resume();
    assertTrue(none.isEmpty());
  }
}
