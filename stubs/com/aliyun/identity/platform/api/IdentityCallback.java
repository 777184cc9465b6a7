// Stand-in for the identity SDK's callback of faceVerify.
package com.aliyun.identity.platform.api;

public interface IdentityCallback {
  boolean response(IdentityResponse response);
}
