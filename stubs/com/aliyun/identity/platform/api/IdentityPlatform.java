// Stand-in for Aliyun's identity-verification SDK and its service, which can't be had here. No face
// scan can be had: faceVerify answers at once, passing a verification id once the SDK is installed.
package com.aliyun.identity.platform.api;

import android.content.Context;
import android.os.Build;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class IdentityPlatform {
  public static final int CODE_PASSED = 1000;
  public static final int CODE_FAILED = 1001;

  private static final IdentityPlatform INSTANCE = new IdentityPlatform();

  private Context context;

  public static IdentityPlatform getInstance() {
    return INSTANCE;
  }

  /** Readies the SDK for the activity. */
  public void install(Context context) {
    this.context = context;
  }

  /** This device's meta info, as JSON. */
  public static String getMetaInfo(Context context) {
    try {
      return new JSONObject()
          .put("packageName", context.getPackageName())
          .put("deviceModel", Build.MODEL)
          .put("osVersion", Build.VERSION.RELEASE)
          .toString();
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  public void faceVerify(String certifyId, Map<String, String> extParams, IdentityCallback callback) {
    boolean passed = context != null && certifyId != null && !certifyId.trim().isEmpty();
    callback.response(passed
        ? new IdentityResponse(CODE_PASSED, "verified")
        : new IdentityResponse(CODE_FAILED, "not installed or no verification id"));
  }
}
