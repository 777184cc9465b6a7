// Stand-in for the identity SDK's answer: a code and its message.
package com.aliyun.identity.platform.api;

public class IdentityResponse {
  public final int code;
  public final String message;

  public IdentityResponse(int code, String message) {
    this.code = code;
    this.message = message;
  }
}
