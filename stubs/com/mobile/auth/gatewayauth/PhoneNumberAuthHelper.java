// Stand-in for Aliyun's number-auth SDK and its carrier gateway (a sign-in service), which can't be
// had here. The login page is not drawn: a run or a test plays its user through click(code) on the
// helper that shownLoginPage() gives. Results reach the listeners as JSON that reads into TokenRet.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import java.util.UUID;

public class PhoneNumberAuthHelper {
  public static final String CODE_BACK = "700000";
  public static final String CODE_SWITCH = "700001";
  public static final String CODE_LOGIN = "700002";
  public static final String CODE_CHECKBOX = "700003";

  private static PhoneNumberAuthHelper instance;

  private TokenResultListener tokenListener;
  private AuthUIControlClickListener clickListener;
  private AuthUIConfig uiConfig;
  private String key;
  private Context pageContext;
  private boolean pageShown;
  private boolean privacyChecked;

  public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
    if (instance == null) {
      instance = new PhoneNumberAuthHelper();
    }
    instance.tokenListener = listener;
    return instance;
  }

  /** The helper whose login page is shown, or null. */
  public static PhoneNumberAuthHelper shownLoginPage() {
    return instance != null && instance.pageShown ? instance : null;
  }

  public void setAuthListener(TokenResultListener listener) {
    tokenListener = listener;
  }

  public void setAuthSDKInfo(String key) {
    this.key = key;
  }

  /**
   * Only whether a key was set decides here, and type is ignored; the SDK itself checks the
   * device's mobile network.
   */
  public void checkEnvAvailable(int type) {
    if (hasKey()) {
      success("600024", null);
    } else {
      failed("600017");
    }
  }

  /**
   * Always reports success at once and ignores the timeout, while the SDK's pre-fetch can fail or
   * time out.
   */
  public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
    listener.onTokenSuccess(json("600000", null));
  }

  public void setAuthUIConfig(AuthUIConfig config) {
    uiConfig = config;
  }

  public AuthUIConfig getAuthUIConfig() {
    return uiConfig;
  }

  public void setUIClickListener(AuthUIControlClickListener listener) {
    clickListener = listener;
  }

  public void getLoginToken(Context context, int timeout) {
    if (!hasKey()) {
      failed("600017");
      return;
    }
    pageContext = context;
    pageShown = true;
    privacyChecked = uiConfig != null && Boolean.TRUE.equals(uiConfig.get("privacyState"));
    success("600001", null);
  }

  /** The page's user presses the control of that code: back, switch, login or the privacy box. */
  public void click(String code) {
    if (!pageShown) {
      return;
    }
    if (CODE_CHECKBOX.equals(code)) {
      privacyChecked = !privacyChecked;
    }
    if (clickListener != null) {
      clickListener.onClick(code, pageContext, "{\"isChecked\":" + privacyChecked + "}");
    }
    if (CODE_LOGIN.equals(code)) {
      success("600000", UUID.nameUUIDFromBytes(key.getBytes()) + "-" + System.nanoTime());
    } else if (CODE_BACK.equals(code)) {
      pageShown = false;
      failed(code);
    } else if (CODE_SWITCH.equals(code)) {
      failed(code);
    }
  }

  public void hideLoginLoading() {
    pageShown = false;
  }

  public void quitLoginPage() {
    pageShown = false;
  }

  private boolean hasKey() {
    return key != null && !key.isEmpty();
  }

  private void success(String code, String token) {
    if (tokenListener != null) {
      tokenListener.onTokenSuccess(json(code, token));
    }
  }

  private void failed(String code) {
    if (tokenListener != null) {
      tokenListener.onTokenFailed(json(code, null));
    }
  }

  private static String json(String code, String token) {
    return "{\"code\":\"" + code + "\"" + (token == null ? "" : ",\"token\":\"" + token + "\"") + "}";
  }
}
