/*
 * Holds the drawable resource ID used as the notifications' small icon.
 */
package club.ixrirex.fp.getui;

public final class PushIcons {
  public static final int smallIconRes = R.drawable.push_small_icon;
}
