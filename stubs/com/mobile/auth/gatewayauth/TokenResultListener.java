// Stand-in for the number-auth SDK's result listener.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
  void onTokenSuccess(String json);

  void onTokenFailed(String json);
}
