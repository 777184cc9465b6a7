/*
 * Checks PhoneAuthPlugin's method and event channels against the PhoneNumberAuthHelper under
 * stubs, whose login page is played through click. Each result the helper reports arrives on the
 * event channel as a map with a short code, and sometimes data. The tests read events by index, so
 * the order and count of events are part of what they check.
 */
package phoneauth.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import club.ixrirex.and.app.DartSide;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneAuthPluginTest {
  private static final String METHOD = "example.app/pn_auth/method";
  private static final String EVENT = "example.app/pn_auth/event";

  private final DartSide dart = DartSide.start();

  private Object prepare(String clientKey) {
    // A null key sends an empty map rather than a null value, which Map.of would reject.
    return dart.call(METHOD, "prepare", clientKey == null ? Map.of() : Map.of("clientKey", clientKey));
  }

  @Test
  public void prepareChecksTheEnvironmentWithTheClientKey() {
    // This first call's event comes before listen, so the list below starts with the second call's
    // event.
    assertEquals(true, prepare("key-1"));

    List<Object> events = dart.listen(EVENT);
    assertEquals(true, prepare("key-1"));
    prepare(null);

    // A set key replies true and gives code "1"; the call without a key gives "-2".
    assertEquals(List.of(Map.of("code", "1"), Map.of("code", "-2")), events);
  }

  @Test
  public void launchOpensTheLoginPageAndReportsLoginOrBack() {
    List<Object> events = dart.listen(EVENT);
    prepare("key-1");
    // Cleared so that the indexes below count only the events of launch and the clicks.
    events.clear();

    assertEquals(true, dart.call(METHOD, "launch", null));
    PhoneNumberAuthHelper page = PhoneNumberAuthHelper.shownLoginPage();
    AuthUIConfig config = page.getAuthUIConfig();
    assertEquals("一键登录/注册", config.get("logBtnText"));
    assertEquals(Color.parseColor("#EFEDE1"), config.get("logBtnTextColor"));
    for (String image : new String[] {"logoImgPath", "logBtnBackgroundPath", "checkedImgPath",
        "uncheckedImgPath", "pageBackgroundPath"}) {
      // Each image setting must name an existing drawable of the app, since getIdentifier returns
      // 0 for an unknown name.
      assertTrue(dart.app.get().getResources()
          .getIdentifier((String) config.get(image), "drawable", dart.app.get().getPackageName()) != 0);
    }
    page.click(PhoneNumberAuthHelper.CODE_LOGIN);

    // Launch gives "2", then the login click gives "3" with the token as data. The helper's login
    // click leaves its page shown, so the null check below shows that the plugin closes the page
    // itself.
    assertEquals(Map.of("code", "2"), events.get(0));
    assertEquals("3", ((Map<?, ?>) events.get(1)).get("code"));
    assertNotNull(((Map<?, ?>) events.get(1)).get("data"));
    assertNull(PhoneNumberAuthHelper.shownLoginPage());

    dart.call(METHOD, "launch", null);
    PhoneNumberAuthHelper.shownLoginPage().click(PhoneNumberAuthHelper.CODE_BACK);
    dart.call(METHOD, "launch", null);
    PhoneNumberAuthHelper.shownLoginPage().click(PhoneNumberAuthHelper.CODE_CHECKBOX);
    PhoneNumberAuthHelper.shownLoginPage().click(PhoneNumberAuthHelper.CODE_BACK);

    // Events 2 to 5 are launch, the back click's "4" with isChecked false, launch again, and the
    // checkbox click's "4" with true. The token failure that back also raises adds no event, or
    // these indexes would shift.
    assertEquals(Map.of("code", "4", "data", "false"), events.get(3));
    assertEquals(Map.of("code", "4", "data", "true"), events.get(5));
  }

  @Test
  public void finishOrCancelReleasesTheHelper() {
    List<Object> events = dart.listen(EVENT);
    prepare("key-1");
    dart.call(METHOD, "launch", null);

    // finish replies true and closes the shown page.
    assertEquals(true, dart.call(METHOD, "finish", null));
    assertNull(PhoneNumberAuthHelper.shownLoginPage());
    int before = events.size();
    // After finish, neither prepare nor launch adds an event, so the finished helper's results no
    // longer reach the event sink.
    prepare("key-1");
    dart.call(METHOD, "launch", null);
    assertEquals(before, events.size());

    List<Object> cancelled = dart.listen(EVENT);
    // Cancelling the stream stops delivery: the list taken just before stays empty through the
    // next prepare.
    dart.messenger.cancel(EVENT, null);
    prepare("key-1");
    assertTrue(cancelled.isEmpty());
  }
}
