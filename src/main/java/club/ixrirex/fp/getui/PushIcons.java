package club.ixrirex.fp.getui;

public final class PushIcons {
  /**
   * Every notification PushNotifier posts uses this as its small icon.
   */
  public static final int smallIconRes;

  // Drawable resource id of the notification's small icon
  static {
    smallIconRes = R.drawable.push_small_icon;
  }
}
