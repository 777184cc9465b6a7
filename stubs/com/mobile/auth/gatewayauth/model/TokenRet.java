// Stand-in for the number-auth SDK's result, as its listeners' JSON reads into it.
package com.mobile.auth.gatewayauth.model;

public class TokenRet {
  public String code;
  public String msg;
  public String token;
}
