// Stand-in for the Flutter engine's messenger between Android and the Dart side, neither of which
// runs here: each channel's handlers are kept by name, in process, with no codec.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
  private final Map<String, MethodChannel.MethodCallHandler> androidHandlers = new HashMap<>();
  private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();
  private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();

  void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
    androidHandlers.put(channel, handler);
  }

  void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
    streamHandlers.put(channel, handler);
  }

  /** Android invokes a method on the Dart side; with no Dart handler it is not implemented. */
  void invokeDart(String channel, MethodCall call, MethodChannel.Result result) {
    deliver(dartHandlers.get(channel), call, result);
  }

  /** The Dart side: receives what Android invokes on the channel. */
  public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
    dartHandlers.put(channel, handler);
  }

  /** The Dart side: calls a method of the channel's Android handler. */
  public void callAndroid(String channel, String method, Object arguments, MethodChannel.Result result) {
    deliver(androidHandlers.get(channel), new MethodCall(method, arguments), result);
  }

  /** The Dart side: listens to an event channel. */
  public void listen(String channel, Object arguments, EventChannel.EventSink events) {
    EventChannel.StreamHandler handler = streamHandlers.get(channel);
    if (handler != null) {
      handler.onListen(arguments, events);
    }
  }

  /** The Dart side: cancels its listening to an event channel. */
  public void cancel(String channel, Object arguments) {
    EventChannel.StreamHandler handler = streamHandlers.get(channel);
    if (handler != null) {
      handler.onCancel(arguments);
    }
  }

  /**
   * Runs the handler at once on the caller's thread, where Flutter passes messages asynchronously,
   * so a reply can arrive before the sending call returns.
   */
  private static void deliver(
      MethodChannel.MethodCallHandler handler, MethodCall call, MethodChannel.Result result) {
    if (handler != null) {
      handler.onMethodCall(call, result != null ? result : new Ignored());
    } else if (result != null) {
      result.notImplemented();
    }
  }

  private static final class Ignored implements MethodChannel.Result {
    @Override public void success(Object result) {}
    @Override public void error(String errorCode, String errorMessage, Object errorDetails) {}
    @Override public void notImplemented() {}
  }
}
