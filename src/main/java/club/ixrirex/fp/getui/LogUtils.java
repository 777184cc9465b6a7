/*
 * Static helpers forwarding tagged debug and error messages to Logcat.
 */
package club.ixrirex.fp.getui;

import android.util.Log;

public class LogUtils {

  public static void logDebug(String tag,String msg){
    Log.d(tag,msg);
  }

  public static void logError(String tag, String msg){
    Log.e(tag,msg);
  }
}
