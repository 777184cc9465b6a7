// Stand-in for the number-auth SDK's login page settings: each setter's value kept by its name.
package com.mobile.auth.gatewayauth;

import java.util.HashMap;
import java.util.Map;

/**
 * Each setter's value is kept in a map under its setter's name and read back through get, where
 * the SDK's class has a typed getter for each setting; create copies the map, so later setter
 * calls don't change a config that was already built.
 */
public class AuthUIConfig {
  private final Map<String, Object> values;

  private AuthUIConfig(Map<String, Object> values) {
    this.values = values;
  }

  /** The value given to setX, under the name x. */
  public Object get(String name) {
    return values.get(name);
  }

  public static class Builder {
    private final Map<String, Object> values = new HashMap<>();

    private Builder put(String name, Object value) {
      values.put(name, value);
      return this;
    }

    public Builder setStatusBarHidden(boolean value) { return put("statusBarHidden", value); }
    public Builder setStatusBarColor(int value) { return put("statusBarColor", value); }
    public Builder setWebViewStatusBarColor(int value) { return put("webViewStatusBarColor", value); }
    public Builder setLightColor(boolean value) { return put("lightColor", value); }
    public Builder setBottomNavColor(int value) { return put("bottomNavColor", value); }
    public Builder setNavHidden(boolean value) { return put("navHidden", value); }
    public Builder setWebNavColor(int value) { return put("webNavColor", value); }
    public Builder setLogoOffsetY_B(int value) { return put("logoOffsetY_B", value); }
    public Builder setLogoImgPath(String value) { return put("logoImgPath", value); }
    public Builder setNumFieldOffsetY_B(int value) { return put("numFieldOffsetY_B", value); }
    public Builder setNumberSizeDp(int value) { return put("numberSizeDp", value); }
    public Builder setNumberColor(int value) { return put("numberColor", value); }
    public Builder setSloganOffsetY_B(int value) { return put("sloganOffsetY_B", value); }
    public Builder setSloganTextSizeDp(int value) { return put("sloganTextSizeDp", value); }
    public Builder setSloganTextColor(int value) { return put("sloganTextColor", value); }
    public Builder setLogBtnOffsetY_B(int value) { return put("logBtnOffsetY_B", value); }
    public Builder setLogBtnWidth(int value) { return put("logBtnWidth", value); }
    public Builder setLogBtnHeight(int value) { return put("logBtnHeight", value); }
    public Builder setLogBtnTextSizeDp(int value) { return put("logBtnTextSizeDp", value); }
    public Builder setLogBtnTextColor(int value) { return put("logBtnTextColor", value); }
    public Builder setLogBtnText(String value) { return put("logBtnText", value); }
    public Builder setLogBtnToastHidden(boolean value) { return put("logBtnToastHidden", value); }
    public Builder setLogBtnBackgroundPath(String value) { return put("logBtnBackgroundPath", value); }
    public Builder setSwitchOffsetY_B(int value) { return put("switchOffsetY_B", value); }
    public Builder setSwitchAccTextSizeDp(int value) { return put("switchAccTextSizeDp", value); }
    public Builder setSwitchAccTextColor(int value) { return put("switchAccTextColor", value); }
    public Builder setSwitchAccText(String value) { return put("switchAccText", value); }
    public Builder setPrivacyOffsetY_B(int value) { return put("privacyOffsetY_B", value); }
    public Builder setPrivacyTextSizeDp(int value) { return put("privacyTextSizeDp", value); }
    public Builder setCheckBoxWidth(int value) { return put("checkBoxWidth", value); }
    public Builder setCheckBoxHeight(int value) { return put("checkBoxHeight", value); }
    public Builder setCheckedImgPath(String value) { return put("checkedImgPath", value); }
    public Builder setUncheckedImgPath(String value) { return put("uncheckedImgPath", value); }
    public Builder setPrivacyState(boolean value) { return put("privacyState", value); }
    public Builder setAppPrivacyColor(int first, int second) { return put("appPrivacyColor", new Object[] {first, second}); }
    public Builder setVendorPrivacyPrefix(String value) { return put("vendorPrivacyPrefix", value); }
    public Builder setVendorPrivacySuffix(String value) { return put("vendorPrivacySuffix", value); }
    public Builder setAppPrivacyOne(String first, String second) { return put("appPrivacyOne", new Object[] {first, second}); }
    public Builder setAppPrivacyTwo(String first, String second) { return put("appPrivacyTwo", new Object[] {first, second}); }
    public Builder setPageBackgroundPath(String value) { return put("pageBackgroundPath", value); }

    public AuthUIConfig create() {
      return new AuthUIConfig(new HashMap<>(values));
    }
  }
}
