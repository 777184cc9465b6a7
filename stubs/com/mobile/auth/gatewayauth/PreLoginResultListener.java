// Stand-in for the number-auth SDK's listener of the login page's preloading.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
  void onTokenSuccess(String vendor);

  void onTokenFailed(String vendor, String error);
}
