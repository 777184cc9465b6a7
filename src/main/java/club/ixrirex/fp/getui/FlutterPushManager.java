/*
 * Flutter plugin that, on attach to an engine, opens the club.ixrirex.fp/getui method channel,
 * starts the push SDK with FlutterPushService and registers FlutterIntentService to receive
 * messages. The channel is kept in a static field, so static callers that hold no engine can reach
 * Dart through invokeFlutterMethod.
 */
package club.ixrirex.fp.getui;

import android.content.Context;

import com.igexin.sdk.PushManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * 个推插件: starts the push SDK and carries push events to Flutter.
 */
public class FlutterPushManager implements FlutterPlugin {

  /**
   * Holds one engine's channel at a time: a second attach replaces it, and detaching any engine
   * clears it.
   */
  private static MethodChannel channel;

  @Override
  public void onAttachedToEngine(FlutterPluginBinding binding) {
    channel = new MethodChannel(binding.getBinaryMessenger(), "club.ixrirex.fp/getui");
    Context context = binding.getApplicationContext();
    PushManager.getInstance().initialize(context, FlutterPushService.class);
    PushManager.getInstance().registerPushIntentService(context, FlutterIntentService.class);
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
    channel = null;
  }

  /** Sends the method to Flutter, fire-and-forget; does nothing while no engine is attached. */
  public static void invokeFlutterMethod(Map<String, Object> arguments, String method) {
    if (channel != null) {
      channel.invokeMethod(method, arguments);
    }
  }
}
