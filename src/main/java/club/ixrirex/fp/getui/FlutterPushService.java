package club.ixrirex.fp.getui;

import com.igexin.sdk.PushService;

/**
 * 个推服务继承
 * */
public class FlutterPushService extends PushService {
}
