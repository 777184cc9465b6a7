/*
 * Opened when a push notification is tapped, it hands the intent's "pushValue" map to Flutter as
 * onNotificationMessageClicked, then finishes at once.
 */
package club.ixrirex.fp.getui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * 接收推送后通知的点击事件
 * */
public class PushDataTransformActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // PushNotifier stores the parsed payload map under this key; without that extra the result is
    // null.
    Map<String,Object> message = (Map<String, Object>) intent.getSerializableExtra("pushValue");
    // 上传数据到Flutter
    FlutterPushManager.invokeFlutterMethod(message,"onNotificationMessageClicked");
    // 结束当前Activity
    finish();
  }
}
