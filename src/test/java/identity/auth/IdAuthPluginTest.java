/*
 * Checks IdAuthPlugin's id_auth channel against the IdentityPlatform under stubs. getMetaInfo
 * returns that class's JSON for this app, faceVerifyById returns the response code as a string,
 * and any other method is not implemented.
 */
package identity.auth;

import static org.junit.Assert.assertEquals;

import club.ixrirex.and.app.DartSide;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdAuthPluginTest {

  @Test
  public void getMetaInfoRepliesThisDevicesMetaInfo() throws JSONException {
    DartSide dart = DartSide.start();

    JSONObject metaInfo = new JSONObject((String) dart.call("id_auth", "getMetaInfo", null));

    assertEquals(dart.app.get().getPackageName(), metaInfo.getString("packageName"));
  }

  @Test
  public void faceVerifyByIdRepliesTheResponseCode() {
    DartSide dart = DartSide.start();
    dart.call("id_auth", "getMetaInfo", null);

    // A code of 1000 needs both an installed context and a non-blank id; the single space below is
    // blank after trim, so it gives 1001.
    assertEquals("1000", dart.call("id_auth", "faceVerifyById", "sha1a2b3c"));
    assertEquals("1001", dart.call("id_auth", "faceVerifyById", " "));
  }

  @Test
  public void otherMethodsAreNotImplemented() {
    // DartSide maps the notImplemented reply to its NOT_IMPLEMENTED marker.
    assertEquals(DartSide.NOT_IMPLEMENTED, DartSide.start().call("id_auth", "startScan", null));
  }
}
