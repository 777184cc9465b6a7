/*
 * Turns a push payload JSON string into a map holding only the jump_page, jump_object and content
 * keys, each as a string.
 */
package club.ixrirex.fp.getui;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushPayloadParser {

  public static Map<String, Object> parsePayload(String payload) throws JSONException {
    Map<String, Object> map = new HashMap<>();
    // Invalid JSON throws here; absent keys stay out of the map, so {"content":"hi","x":1} gives
    // {content=hi}.
    JSONObject object = new JSONObject(payload);

    if (object.has("jump_page")) {
      map.put("jump_page", object.getString("jump_page"));
    }
    if (object.has("jump_object")) {
      map.put("jump_object", object.getString("jump_object"));
    }
    if (object.has("content")) {
      map.put("content", object.getString("content"));
    }
    return map;
  }
}
